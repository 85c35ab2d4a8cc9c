// Part of the backend stand-in (see StandInServer): task sheets ("templates") with their controls (widgets),
// members, locks, colour, privacy, state level, deletion state and drafts, the group notice board of a chat,
// and the screens (devices) with the control each one shows. A task's change logs go into its chat (Chats.post).
package standin;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import standin.StandInServer.Refused;
import standin.StandInServer.Request;
import standin.StandInServer.User;

import static standin.StandInServer.map;

public final class Tasks {

    /** Days a deleted task stays in the recycle bin. */
    private static final int RECYCLE_DAYS = 30;

    /** A task sheet; chat is null for a draft kept outside any chat. */
    static final class Task {
        int id;
        String name;
        int userId;
        Chats.Chat chat;
        int taskType = 1;
        int teachId;
        String colour = "";
        int hide;
        String levelStatus = "";
        int processStatus;
        int locknum;
        boolean draft;
        boolean deleted;
        long deleteTime;
        long createTime;
        long updateTime;
        int updateUserId;
        final List<Integer> members = new ArrayList<>();
        final List<Control> controls = new ArrayList<>();
        final List<String> tags = new ArrayList<>();
        final Set<Integer> read = new HashSet<>();
        /** The chats it was shared to: their members may look at it. */
        final List<Chats.Chat> sharedTo = new ArrayList<>();
        /** TaskLogBean-shaped maps, oldest first (also posted to the chat). */
        final List<Map<String, Object>> logs = new ArrayList<>();
    }

    /** A control (widget) of a task or of a chat's notice board; links are the controls of its related area. */
    static final class Control {
        int id;
        int taskId;
        int userId;
        int type;
        String remark = "";
        String content = "";
        String unit = "";
        String screens = "";
        int timetype = 1;
        int countdown;
        int updatenum;
        int lockUserId;
        final List<Control> links = new ArrayList<>();
        /** PicListBean-shaped maps of a file or picture control. */
        final List<Map<String, Object>> files = new ArrayList<>();
    }

    /** A screen (device) of a user, and the control it shows. */
    static final class Screen {
        int id;
        int userId;
        String screenNo;
        String screenName;
        long createTime;
        Control showing;
        Task showingTask;
        int showUserId;
        long startTime;
    }

    private final StandInServer server;
    private final Gson gson = new Gson();
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private final Map<Integer, List<Control>> notices = new LinkedHashMap<>();
    private final List<Screen> screens = new ArrayList<>();
    private final List<String> tagNames = new ArrayList<>();
    private int nextTaskId = 1;
    private int nextControlId = 1;
    private int nextDetailId = 1;
    private int nextFileId = 1;

    Tasks(StandInServer server) {
        this.server = server;
        server.endpoints.put("projectTask/createTask", r -> saveTask(r, false));
        server.endpoints.put("projectTask/editTask", r -> saveTask(r, false));
        server.endpoints.put("projectDraft/draftCreate", r -> saveTask(r, true));
        server.endpoints.put("projectDraft/draftEdit", r -> saveTask(r, true));
        server.endpoints.put("projectTask/taskDetail", this::taskDetail);
        server.endpoints.put("projectTask/mytaskList", this::mytaskList);
        server.endpoints.put("projectTask/getTaskLog", this::getTaskLog);
        server.endpoints.put("projectTask/getLinks", this::getLinks);
        server.endpoints.put("projectTask/deleteLinkarea", this::deleteLinkarea);
        server.endpoints.put("projectTask/deleteControl", this::deleteControl);
        server.endpoints.put("projectTask/getlock", this::getlock);
        server.endpoints.put("projectTask/loselock", this::loselock);
        server.endpoints.put("projectTask/deleteTask", this::deleteTask);
        server.endpoints.put("projectDraft/deleteDraft", this::deleteTask);
        server.endpoints.put("projectTask/backDeleteTask", this::backDeleteTask);
        server.endpoints.put("projectTask/clearDeleteTask", this::clearDeleteTask);
        server.endpoints.put("projectTask/setcolour", this::setColour);
        server.endpoints.put("projectTask/setHide", this::setHide);
        server.endpoints.put("projectTask/queryTaskUserkList", this::queryTaskUserkList);
        server.endpoints.put("projectChat/taskNoticeDetail", this::taskNoticeDetail);
        server.endpoints.put("projectChat/editNotice", this::editNotice);
        server.endpoints.put("projectChat/deleteNoticeControl", this::deleteNoticeControl);
        server.endpoints.put("screen/getUserScreen", this::getUserScreen);
        server.endpoints.put("screen/screenShow", this::screenShow);
        server.endpoints.put("screen/screenShowByscreen", this::screenShow);
        server.endpoints.put("screen/endShowTaskByUserCon", this::endShow);
    }

    /* ------------ test-only calls (never endpoints) -------------- */

    /** A task made in the chat as CreateTaskApi makes it, with text controls (title, content pairs); returns its id. */
    public int addTask(int userId, int chatType, int chatId, String name, int[] memberIds, String... titlesAndContents) {
        synchronized (server) {
            User user = server.users.get(userId);
            List<Map<String, Object>> controls = new ArrayList<>();
            for (int i = 0; i < titlesAndContents.length; i += 2) {
                controls.add(map("type", 1, "remark", titlesAndContents[i], "content", titlesAndContents[i + 1]));
            }
            StringBuilder members = new StringBuilder();
            for (int memberId : memberIds) {
                members.append(members.length() > 0 ? "," : "").append(memberId);
            }
            Task task = newTask(user, server.chats.chatOf(user, chatType, chatId), false);
            task.name = name;
            List<Map<String, Object>> details = new ArrayList<>();
            details.add(detail(101, 1, 0, name, name));
            update(task, user, controls, "[]", members.toString(), null, details);
            return task.id;
        }
    }

    /** Adds a file (controlType 6) or picture (9) control with one uploaded file to the task, as an edit does. */
    public void addFile(int userId, int taskId, int controlType, String title, String fileName) {
        synchronized (server) {
            Map<String, Object> file = map("type", 0, "sort", 0, "filename", fileName, "url", "pmcs/attach/" + fileName,
                    "filetype", fileName.substring(fileName.lastIndexOf('.') + 1), "filesize", 1);
            List<Map<String, Object>> controls = new ArrayList<>();
            controls.add(map("type", controlType, "remark", title, "fileJson", java.util.Collections.singletonList(file)));
            update(task(taskId), server.users.get(userId), controls, "[]", null, null, new ArrayList<>());
        }
    }

    /** A screen (device) bound to the user. */
    public void addScreen(int userId, String screenNo, String screenName) {
        synchronized (server) {
            Screen screen = new Screen();
            screen.id = screens.size() + 1;
            screen.userId = userId;
            screen.screenNo = screenNo;
            screen.screenName = screenName;
            screen.createTime = System.currentTimeMillis();
            screens.add(screen);
        }
    }

    /** The name of the task that the screen shows now, or null. */
    public String shownTask(String screenNo) {
        synchronized (server) {
            Screen screen = screen(screenNo);
            return screen != null && showing(screen) != null ? screen.showingTask.name : null;
        }
    }

    /* ------------ for the other areas -------------- */

    /** The task of that id, or a refusal. */
    Task task(int taskId) {
        Task task = tasks.get(taskId);
        if (task == null) {
            throw new Refused("fail", "任务不存在");
        }
        return task;
    }

    /** The tasks made in the chat, newest first (not deleted, not drafts). */
    List<Task> tasksOf(Chats.Chat chat) {
        List<Task> list = new ArrayList<>();
        for (Task task : tasks.values()) {
            if (task.chat == chat && !task.deleted && !task.draft) {
                list.add(0, task);
            }
        }
        return list;
    }

    /** TaskInfoBean of the task as the viewer sees it. */
    Map<String, Object> taskInfo(Task task, User viewer) {
        User creator = server.users.get(task.userId);
        User updater = server.users.get(task.updateUserId);
        List<Object> tags = new ArrayList<>();
        for (String tag : task.tags) {
            tags.add(map("id", tagNames.indexOf(tag) + 1, "tagName", tag));
        }
        StringBuilder tousers = new StringBuilder();
        for (int memberId : task.members) {
            tousers.append(tousers.length() > 0 ? "," : "").append(memberId);
        }
        long days = (System.currentTimeMillis() - task.deleteTime) / (24 * 3600 * 1000L);
        return map("id", task.id, "chatType", task.chat == null ? 0 : task.chat.chatType, "chatId", chatId(task, viewer),
                "from", from(task, viewer), "name", task.name, "userId", task.userId, "userName", creator.userName,
                "thumbnail", creator.thumbnail, "createusername", creator.userName, "createuserthumbnail", creator.thumbnail,
                "updateUserId", task.updateUserId, "updateusername", updater.userName, "updateuserthumbnail", updater.thumbnail,
                "createTime", task.createTime, "updateTime", task.updateTime, "tousers", tousers.toString(),
                "locknum", task.locknum, "taskType", task.taskType, "teachId", task.teachId, "colour", task.colour,
                "hide", task.hide, "draft", task.draft ? 1 : 0, "tags", tags, "deleteFlag", task.deleted ? 1 : 0,
                "deleteDays", task.deleted ? Math.max(0, RECYCLE_DAYS - days) : 0,
                "levelStatus", task.levelStatus, "processStatus", task.processStatus);
    }

    /* ------------ tasks -------------- */

    private Task newTask(User user, Chats.Chat chat, boolean draft) {
        Task task = new Task();
        task.id = nextTaskId++;
        task.userId = user.userId;
        task.chat = chat;
        task.draft = draft;
        task.createTime = System.currentTimeMillis();
        task.members.add(user.userId);
        tasks.put(task.id, task);
        return task;
    }

    /** The chat's id as the viewer names it: the other user of a chat between two, the group's id. */
    private int chatId(Task task, User viewer) {
        if (task.chat == null) {
            return 0;
        }
        if (task.chat.chatType == 1) {
            return task.chat.chatId;
        }
        int first = task.chat.members.get(0);
        return first == viewer.userId ? task.chat.members.get(1) : first;
    }

    /** The name of the task's chat for the viewer, or null when the viewer is not in it. */
    private String from(Task task, User viewer) {
        if (task.chat == null || !task.chat.members.contains(viewer.userId)) {
            return null;
        }
        return task.chat.chatType == 1 ? task.chat.name : server.users.get(chatId(task, viewer)).userName;
    }

    /** Whether the viewer may see the task: a member, or in its chat when it isn't private. */
    private boolean visible(Task task, User viewer) {
        boolean shared = false;
        for (Chats.Chat chat : task.sharedTo) {
            shared |= chat.members.contains(viewer.userId);
        }
        return task.members.contains(viewer.userId) || task.hide == 0 && !task.draft
                && (task.chat != null && task.chat.members.contains(viewer.userId) || shared);
    }

    private Task visibleTask(Request r, int taskId) {
        Task task = task(taskId);
        if (!visible(task, r.user())) {
            throw new Refused("fail", "您没有权限查看该任务");
        }
        return task;
    }

    private Task editableTask(User user, int taskId) {
        Task task = task(taskId);
        if (task.deleted) {
            throw new Refused("fail", "任务已被删除");
        }
        if (!task.members.contains(user.userId)) {
            throw new Refused("fail", "您没有权限编辑");
        }
        return task;
    }

    /** CreateTaskApi: makes a task (taskId 0) or edits one; as a draft on the projectDraft paths. */
    private Object saveTask(Request r, boolean draft) {
        User user = r.user();
        List<Map<String, Object>> controls = parse(r.param("controls"));
        Task task;
        List<Map<String, Object>> details = new ArrayList<>();
        if (r.intParam("taskId") > 0) {
            task = editableTask(user, r.intParam("taskId"));
            String name = r.param("name");
            if (name != null && !name.trim().isEmpty() && !name.equals(task.name)) {
                task.name = name;
                details.add(detail(101, 2, 0, name, name));
            }
        } else {
            String name = r.param("name");
            if (name == null || name.trim().isEmpty()) {
                throw new Refused("fail", "请输入任务标题");
            }
            int chatId = r.intParam("chat_id");
            Chats.Chat chat = chatId == 0 && draft ? null : server.chats.chatOf(user, r.intParam("chat_type"), chatId);
            task = newTask(user, chat, draft);
            task.name = name;
            task.taskType = r.intParam("task_type") == 0 ? 1 : r.intParam("task_type");
            task.teachId = r.intParam("teach_id");
            task.hide = r.intParam("hide");
            task.locknum = r.intParam("locknum");
            details.add(detail(101, 1, 0, name, name));
        }
        if (r.param("colour") != null) {
            task.colour = r.param("colour");
        }
        String levelStatus = r.param("levelStatus") != null ? r.param("levelStatus") : task.levelStatus;
        int processStatus = r.param("processStatus") != null ? r.intParam("processStatus") : task.processStatus;
        if (r.intParam("taskId") > 0 && (!levelStatus.equals(task.levelStatus) || processStatus != task.processStatus)) {
            details.add(detail(105, 2, 0, task.name, "修改了状态标签"));
        }
        task.levelStatus = levelStatus;
        task.processStatus = processStatus;
        if (r.param("addtags") != null) {
            for (String tag : r.param("addtags").split(",")) {
                if (!tag.isEmpty() && !task.tags.contains(tag)) {
                    task.tags.add(tag);
                }
                if (!tag.isEmpty() && !tagNames.contains(tag)) {
                    tagNames.add(tag);
                }
            }
        }
        List<Integer> removed = ids(r.param("delete_users"));
        removed.remove((Integer) task.userId);
        if (task.members.removeAll(removed)) {
            details.add(detail(102, 2, 0, task.name, "移除了参与人"));
        }
        if (!ids(r.param("add_users")).isEmpty()) {
            details.add(detail(102, 2, 0, task.name, "添加了参与人"));
        }
        Map<String, Object> log = update(task, user, controls, r.param("sortJson"),
                join(r.param("to_users"), r.param("add_users")), null, details);
        if (log == null) {
            throw new Refused("NOmodify", "任务没有修改");
        }
        return map("taskLog", log);
    }

    /**
     * Applies the controls (new ones without id, changed ones with their id) and the order of sortJson to the task
     * (or to the related area of parent), adds the members, and logs the details of what changed; null when nothing
     * did. A control that another member has locked refuses the whole change.
     */
    private Map<String, Object> update(Task task, User user, List<Map<String, Object>> controls, String sortJson,
                                       String members, Control parent, List<Map<String, Object>> details) {
        for (Map<String, Object> json : controls) {
            Control control = find(task.controls, num(json.get("id")));
            if (control != null && control.lockUserId != 0 && control.lockUserId != user.userId) {
                throw new Refused("fail", server.users.get(control.lockUserId).userName + "正在编辑该控件");
            }
        }
        List<Control> added = new ArrayList<>();
        for (Map<String, Object> json : controls) {
            int id = num(json.get("id"));
            Control control = id == 0 ? null : find(task.controls, id);
            if (id != 0 && control == null) {
                throw new Refused("deleted", "控件已被删除");
            }
            if (control == null) {
                control = new Control();
                control.id = nextControlId++;
                control.taskId = task.id;
                control.userId = user.userId;
                control.type = num(json.get("type"));
                added.add(control);
            }
            boolean changed = apply(control, json, user);
            if (id == 0) {
                details.add(withFiles(detail(control.type, 1, control.id, control.remark, control.content), control));
            } else if (changed) {
                control.updatenum++;
                details.add(withFiles(detail(control.type, 2, control.id, control.remark, control.content), control));
            }
            List<Map<String, Object>> links = list(json.get("controlLinkJson"));
            if (!links.isEmpty()) {
                List<Map<String, Object>> linkDetails = new ArrayList<>();
                update(task, user, links, str(json.get("sortJson")), null, control, linkDetails);
                for (Map<String, Object> linkDetail : linkDetails) {
                    linkDetail.put("conIdP", control.id);
                    linkDetail.put("controlTypeP", control.type);
                    linkDetail.put("conTitleP", control.remark);
                }
                details.addAll(linkDetails);
            }
            control.lockUserId = 0;
        }
        if (sort(parent == null ? task.controls : parent.links, added, sortJson) && parent == null && task.updateTime != 0) {
            details.add(detail(103, 2, 0, task.name, ""));
        }
        for (int memberId : ids(members)) {
            if (server.users.containsKey(memberId) && !task.members.contains(memberId)) {
                task.members.add(memberId);
            }
        }
        if (parent != null || details.isEmpty()) {
            return null;
        }
        String work = (task.updateTime == 0 ? "新建任务：" : "修改任务：") + task.name;
        task.updateTime = System.currentTimeMillis();
        task.updateUserId = user.userId;
        task.read.clear();
        task.read.add(user.userId);
        return log(task, user, work, details);
    }

    /**
     * Puts the added controls into the list, in the order of sortJson ([{id, sort}], id 0 for each new control in
     * turn; without one, at the end); true when the order of the controls already there changed.
     */
    private boolean sort(List<Control> into, List<Control> added, String sortJson) {
        List<Control> before = new ArrayList<>(into);
        List<Control> sorted = new ArrayList<>();
        Iterator<Control> newOnes = added.iterator();
        for (Map<String, Object> entry : parse(sortJson)) {
            int id = num(entry.get("id"));
            Control control = id == 0 ? (newOnes.hasNext() ? newOnes.next() : null) : find(before, id);
            if (control != null && !sorted.contains(control) && (id == 0 || into.contains(control))) {
                sorted.add(control);
            }
        }
        for (Control control : before) {
            if (!sorted.contains(control)) {
                sorted.add(control);
            }
        }
        newOnes.forEachRemaining(sorted::add);
        into.clear();
        into.addAll(sorted);
        List<Control> after = new ArrayList<>(sorted);
        after.retainAll(before);
        return !after.equals(before);
    }

    /** Takes the fields the app sends (TaskDetailBean's exposed ones) into the control; true when one changed. */
    private boolean apply(Control control, Map<String, Object> json, User user) {
        String before = state(control);
        control.remark = json.containsKey("remark") ? str(json.get("remark")) : control.remark;
        control.content = json.containsKey("content") ? str(json.get("content")) : control.content;
        control.unit = json.containsKey("unit") ? str(json.get("unit")) : control.unit;
        control.screens = json.containsKey("screens") ? str(json.get("screens")) : control.screens;
        control.timetype = json.containsKey("timetype") ? num(json.get("timetype")) : control.timetype;
        control.countdown = json.containsKey("countdown") ? num(json.get("countdown")) : control.countdown;
        for (Map<String, Object> file : list(json.get("fileJson"))) {
            Map<String, Object> old = null;
            for (Map<String, Object> stored : control.files) {
                if (stored.get("id").equals(num(file.get("id")))) {
                    old = stored;
                }
            }
            int type = num(file.get("type"));
            if (type == 1) {
                control.files.remove(old);
            } else if (type == 2 && old != null) {
                old.put("sort", num(file.get("sort")));
            } else if (type == 0) {
                control.files.add(map("id", nextFileId++, "sort", num(file.get("sort")), "filename", file.get("filename"),
                        "url", file.get("url"), "filetype", file.get("filetype"), "filesize", num(file.get("filesize")),
                        "width", num(file.get("width")), "height", num(file.get("height")), "taskId", control.taskId,
                        "conId", control.id, "userId", user.userId, "username", user.userName,
                        "createTime", System.currentTimeMillis()));
            }
        }
        control.files.sort((a, b) -> Integer.compare((Integer) a.get("sort"), (Integer) b.get("sort")));
        return !before.equals(state(control));
    }

    private String state(Control control) {
        return Arrays.asList(control.remark, control.content, control.unit, control.screens, control.timetype,
                control.countdown, control.files.toString()).toString();
    }

    /** A TaskLogDetailBean-shaped map: type 1 made, 2 changed, 3 deleted, 4/5 screen shown/ended. */
    private Map<String, Object> detail(int controlType, int type, int conId, String title, String content) {
        return map("id", nextDetailId++, "controlType", controlType, "type", type, "conId", conId, "title", title,
                "conTitle", title, "content", content, "createTime", System.currentTimeMillis());
    }

    /** The detail names a file or picture control's files as TaskLogDetailBean reads them: "url>name>type>id|...". */
    private static Map<String, Object> withFiles(Map<String, Object> detail, Control control) {
        StringBuilder files = new StringBuilder();
        for (Map<String, Object> file : control.files) {
            files.append(file.get("url")).append('>').append(file.get("filename")).append('>')
                    .append(file.get("filetype")).append('>').append(file.get("id")).append('|');
        }
        detail.put("files", files.toString());
        detail.put("filesNum", control.files.size());
        return detail;
    }

    /** A change log of the task (logType 0), kept with the task and posted to its chat. */
    private Map<String, Object> log(Task task, User user, String work, List<Map<String, Object>> details) {
        for (Map<String, Object> detail : details) {
            detail.put("taskId", task.id);
        }
        Map<String, Object> log = map("logType", 0, "taskId", task.id, "taskName", task.name, "work", work,
                "taskType", task.taskType, "details", details, "levelStatus", task.levelStatus,
                "processStatus", task.processStatus, "createuserId", task.userId);
        if (task.chat != null && !task.draft && task.chat.members.contains(user.userId)) {
            server.chats.post(task.chat, user, log);
        } else {
            log.put("fromUserId", user.userId);
            log.put("userName", user.userName);
            log.put("createTime", System.currentTimeMillis());
        }
        for (Map<String, Object> detail : details) {
            detail.put("logId", log.get("id"));
        }
        task.logs.add(log);
        return log;
    }

    /** TaskDetailBean of the control as the viewer sees it. */
    private Map<String, Object> controlJson(Control control) {
        List<Object> links = new ArrayList<>();
        for (Control link : control.links) {
            links.add(controlJson(link));
        }
        List<Object> users = new ArrayList<>();
        if (control.type == 10) {
            for (int userId : ids(control.content)) {
                if (server.users.containsKey(userId)) {
                    users.add(map("userId", userId, "userName", server.users.get(userId).userName,
                            "thumbnail", server.users.get(userId).thumbnail));
                }
            }
        }
        List<Object> screenList = new ArrayList<>();
        Screen shown = null;
        for (String screenNo : control.screens.split(",")) {
            Screen screen = screen(screenNo);
            if (screen != null) {
                screenList.add(screenJson(screen));
                if (showing(screen) == control) {
                    shown = screen;
                }
            }
        }
        User shower = shown == null ? null : server.users.get(shown.showUserId);
        return map("id", control.id, "taskId", control.taskId, "userId", control.userId, "type", control.type,
                "remark", control.remark, "content", control.content, "unit", control.unit, "timetype", control.timetype,
                "countdown", control.countdown, "updatenum", control.updatenum, "islock", control.lockUserId != 0 ? 1 : 0,
                "userlock", control.lockUserId, "islink", !control.links.isEmpty(), "controlLinkList", links,
                "fileList", control.files, "userList", users, "remindList", new ArrayList<>(), "screens", control.screens,
                "screenList", screenList, "screenstatus", shown != null ? 1 : 0,
                "screenuserid", shower == null ? 0 : shower.userId, "screenusername", shower == null ? null : shower.userName,
                "screenuserthumbnail", shower == null ? null : shower.thumbnail,
                "screenstarttime", shown == null ? 0 : shown.startTime);
    }

    private List<Object> controlsJson(List<Control> controls) {
        List<Object> list = new ArrayList<>();
        for (Control control : controls) {
            list.add(controlJson(control));
        }
        return list;
    }

    /** The control of that id among the controls and their related areas, or null. */
    private static Control find(List<Control> controls, int id) {
        for (Control control : controls) {
            if (control.id == id) {
                return control;
            }
            Control link = find(control.links, id);
            if (link != null) {
                return link;
            }
        }
        return null;
    }

    /** The task that holds the control of that id and is open to the user, or a refusal. */
    private Task taskOfControl(User user, int conId) {
        for (Task task : tasks.values()) {
            if (find(task.controls, conId) != null) {
                return editableTask(user, task.id);
            }
        }
        throw new Refused("deleted", "控件已被删除");
    }

    private Object taskDetail(Request r) {
        User user = r.user();
        Task task = visibleTask(r, r.intParam("taskId"));
        if (task.deleted && r.intParam("seeType") != 2) {
            throw new Refused("fail", "任务已被删除");
        }
        if (task.members.contains(user.userId)) {
            task.read.add(user.userId);
        }
        List<Object> users = new ArrayList<>();
        for (int memberId : task.members) {
            User member = server.users.get(memberId);
            users.add(map("taskId", task.id, "userId", memberId, "userName", member.userName, "thumbnail", member.thumbnail,
                    "isread", task.read.contains(memberId) ? 1 : 0));
        }
        return map("task", taskInfo(task, user), "taskDeatails", controlsJson(task.controls), "taskUsers", users);
    }

    /** MytaskListApi: the tasks of a chat (isAll 0) or all the user's tasks, by keyword and tag ids, 20 from start. */
    private Object mytaskList(Request r) {
        User user = r.user();
        Chats.Chat chat = r.intParam("isAll") == 1 || r.intParam("chatId") == 0 ? null : server.chats.chatOf(user, r.intParam("chatType"), r.intParam("chatId"));
        String keyword = r.param("keyword");
        List<Integer> tagIds = ids(r.param("tagId"));
        List<Task> found = new ArrayList<>();
        for (Task task : tasks.values()) {
            boolean tagged = tagIds.isEmpty();
            for (String tag : task.tags) {
                tagged |= tagIds.contains(tagNames.indexOf(tag) + 1);
            }
            if (!task.deleted && !task.draft && (chat == null ? task.members.contains(user.userId) : task.chat == chat && visible(task, user))
                    && (keyword == null || task.name.contains(keyword)) && tagged) {
                found.add(task);
            }
        }
        found.sort((a, b) -> Long.compare(b.updateTime, a.updateTime));
        List<Object> list = new ArrayList<>();
        for (int i = r.intParam("start"); i < Math.min(found.size(), r.intParam("start") + 20); i++) {
            list.add(taskInfo(found.get(i), user));
        }
        return map("taskList", list);
    }

    /** The task's change logs, newest first, 20 after the log startId. */
    private Object getTaskLog(Request r) {
        Task task = visibleTask(r, r.intParam("taskId"));
        List<Object> list = new ArrayList<>();
        boolean started = r.intParam("startId") == 0;
        for (int i = task.logs.size() - 1; i >= 0 && list.size() < 20; i--) {
            if (started) {
                list.add(task.logs.get(i));
            }
            started |= Objects.equals(task.logs.get(i).get("id"), r.intParam("startId"));
        }
        return map("logList", list);
    }

    /** The controls of a control's related area. */
    private Object getLinks(Request r) {
        User user = r.user();
        for (Task task : tasks.values()) {
            Control control = find(task.controls, r.intParam("id"));
            if (control != null && visible(task, user)) {
                return map("controlLinkList", controlsJson(control.links));
            }
        }
        throw new Refused("deleted", "控件已被删除");
    }

    private Object deleteLinkarea(Request r) {
        User user = r.user();
        Task task = taskOfControl(user, r.intParam("id"));
        Control control = find(task.controls, r.intParam("id"));
        control.links.clear();
        List<Map<String, Object>> details = new ArrayList<>();
        details.add(detail(104, 3, control.id, control.remark, ""));
        return map("taskLog", log(task, user, "删除关联区：" + control.remark, details));
    }

    private Object deleteControl(Request r) {
        User user = r.user();
        Task task = taskOfControl(user, r.intParam("id"));
        Control control = find(task.controls, r.intParam("id"));
        if (control.lockUserId != 0 && control.lockUserId != user.userId) {
            throw new Refused("fail", server.users.get(control.lockUserId).userName + "正在编辑该控件");
        }
        if (!task.controls.remove(control)) {
            for (Control parent : task.controls) {
                parent.links.remove(control);
            }
        }
        List<Map<String, Object>> details = new ArrayList<>();
        details.add(detail(control.type, 3, control.id, control.remark, control.content));
        return map("taskLog", log(task, user, "删除控件：" + control.remark, details));
    }

    /** Locks a control for the caller's edit: refused while another member holds it, or when it changed meanwhile. */
    private Object getlock(Request r) {
        User user = r.user();
        Task task = taskOfControl(user, r.intParam("id"));
        Control control = find(task.controls, r.intParam("id"));
        if (control.lockUserId != 0 && control.lockUserId != user.userId) {
            throw new Refused("fail", server.users.get(control.lockUserId).userName + "正在编辑该控件");
        }
        if (r.param("updatenum") != null && r.intParam("updatenum") != control.updatenum) {
            throw new Refused("updated", "控件已被修改", map("PTaskDetail", controlJson(control)));
        }
        control.lockUserId = user.userId;
        return map();
    }

    /** Releases the caller's locks on the controls of ids. */
    private Object loselock(Request r) {
        User user = r.user();
        for (int id : ids(r.param("ids"))) {
            for (Task task : tasks.values()) {
                Control control = find(task.controls, id);
                if (control != null && control.lockUserId == user.userId) {
                    control.lockUserId = 0;
                }
            }
        }
        return map();
    }

    /** Moves the task (or draft) to the recycle bin: only its creator may. */
    private Object deleteTask(Request r) {
        User user = r.user();
        Task task = task(r.intParam("id"));
        if (task.userId != user.userId) {
            throw new Refused("fail", "只有创建者可以删除任务");
        }
        if (task.deleted) {
            throw new Refused("fail", "任务已被删除");
        }
        task.deleted = true;
        task.deleteTime = System.currentTimeMillis();
        List<Map<String, Object>> details = new ArrayList<>();
        details.add(detail(101, 3, 0, task.name, task.name));
        log(task, user, "删除任务：" + task.name, details);
        return map();
    }

    /** Restores a task from the recycle bin; one whose chat the creator has left comes back as a draft. */
    private Object backDeleteTask(Request r) {
        User user = r.user();
        Task task = task(r.intParam("taskId"));
        if (task.userId != user.userId || !task.deleted) {
            throw new Refused("fail", "回收站中没有该任务");
        }
        task.deleted = false;
        if (task.chat != null && !task.chat.members.contains(user.userId)) {
            task.draft = true;
            task.chat = null;
        }
        return map();
    }

    /** Deletes tasks of the recycle bin for good (ids split by ',' or ';'). */
    private Object clearDeleteTask(Request r) {
        User user = r.user();
        for (int taskId : ids(r.param("taskIds"))) {
            Task task = task(taskId);
            if (task.userId != user.userId || !task.deleted) {
                throw new Refused("fail", "回收站中没有该任务");
            }
            tasks.remove(taskId);
        }
        return map();
    }

    private Object setColour(Request r) {
        Task task = editableTask(r.user(), r.intParam("taskId"));
        task.colour = r.param("colour") == null ? "" : r.param("colour");
        return map();
    }

    /** Privacy: only the creator may switch it; a private task is seen by its members only. */
    private Object setHide(Request r) {
        User user = r.user();
        Task task = editableTask(user, r.intParam("taskId"));
        if (task.userId != user.userId) {
            throw new Refused("fail", "只有创建者可以设置隐私模式");
        }
        task.hide = r.intParam("hide") == 1 ? 1 : 0;
        return map();
    }

    private Object queryTaskUserkList(Request r) {
        User user = r.user();
        Task task = visibleTask(r, r.intParam("taskId"));
        List<Object> list = new ArrayList<>();
        for (int memberId : task.members) {
            Map<String, Object> member = server.userJson(server.users.get(memberId), user);
            member.put("isread", task.read.contains(memberId) ? 1 : 0);
            list.add(member);
        }
        return map("taskUsers", list);
    }

    /* ------------ a chat's notice board -------------- */

    private Chats.Chat groupOf(User user, int chatId) {
        return server.chats.chatOf(user, 1, chatId);
    }

    private Object taskNoticeDetail(Request r) {
        groupOf(r.user(), r.intParam("chatId")).boardUnread.remove(r.user().userId);
        return map("tasknoticeDeatails", controlsJson(notices.getOrDefault(r.intParam("chatId"), new ArrayList<>())));
    }

    /** Only the group's creator edits its notice board; the answer's work is the board's first content. */
    private Object editNotice(Request r) {
        User user = r.user();
        Chats.Chat chat = groupOf(user, r.intParam("chat_id"));
        if (chat.createUserId != user.userId) {
            throw new Refused("fail", "只有群主可以编辑公示板");
        }
        Task board = new Task();
        board.controls.addAll(notices.getOrDefault(chat.chatId, new ArrayList<>()));
        update(board, user, parse(r.param("controls")), r.param("sortJson"), null, null, new ArrayList<>());
        notices.put(chat.chatId, board.controls);
        chat.boardUnread.addAll(chat.members);
        chat.boardUnread.remove(user.userId);
        server.chats.notice(chat, user, "更新了公示板");
        return map("work", board.controls.isEmpty() ? "" : board.controls.get(0).content);
    }

    private Object deleteNoticeControl(Request r) {
        User user = r.user();
        Chats.Chat chat = groupOf(user, r.intParam("chatId"));
        if (chat.createUserId != user.userId) {
            throw new Refused("fail", "只有群主可以编辑公示板");
        }
        List<Control> board = notices.getOrDefault(chat.chatId, new ArrayList<>());
        if (!board.remove(find(board, r.intParam("id")))) {
            throw new Refused("deleted", "控件已被删除");
        }
        return map();
    }

    /* ------------ screens -------------- */

    private Screen screen(String screenNo) {
        for (Screen screen : screens) {
            if (screen.screenNo.equals(screenNo)) {
                return screen;
            }
        }
        return null;
    }

    /** The control the screen shows now: none once its countdown (minutes) has run out or the control is gone. */
    private Control showing(Screen screen) {
        if (screen.showing == null || screen.showingTask.deleted || find(screen.showingTask.controls, screen.showing.id) == null
                || System.currentTimeMillis() > screen.startTime + screen.showing.countdown * 60_000L) {
            return null;
        }
        return screen.showing;
    }

    /** ScreenBean, with what it shows as its ScreenTaskBean. */
    private Map<String, Object> screenJson(Screen screen) {
        Control control = showing(screen);
        Map<String, Object> screenTask = null;
        if (control != null) {
            User user = server.users.get(screen.showUserId);
            screenTask = map("id", screen.id, "screenId", screen.id, "createTime", screen.startTime,
                    "startTime", screen.startTime, "endTime", screen.startTime + control.countdown * 60_000L,
                    "taskDetailId", control.id, "userId", user.userId, "userName", user.userName,
                    "thumbnail", user.thumbnail, "countdown", control.countdown, "content", control.content);
        }
        return map("id", screen.id, "screenNo", screen.screenNo, "screenName", screen.screenName,
                "createTime", screen.createTime, "useflag", control != null ? 1 : 0, "screenTask", screenTask);
    }

    private Object getUserScreen(Request r) {
        User user = r.user();
        List<Object> list = new ArrayList<>();
        for (Screen screen : screens) {
            if (screen.userId == user.userId) {
                list.add(screenJson(screen));
            }
        }
        return map("userScreens", list);
    }

    /** Shows screen controls (conIds) on their screens, or one control (conId) on one screen (screenno). */
    private Object screenShow(Request r) {
        User user = r.user();
        List<Object> logs = new ArrayList<>();
        for (int conId : ids(r.param("conIds") != null ? r.param("conIds") : r.param("conId"))) {
            Task task = taskOfControl(user, conId);
            Control control = find(task.controls, conId);
            if (task.draft || control.type != 11 || control.content.isEmpty() || control.countdown <= 0) {
                throw new Refused("fail", "该控件不能投屏");
            }
            List<Object> screenList = new ArrayList<>();
            for (String screenNo : (r.param("screenno") != null ? r.param("screenno") : control.screens).split(",")) {
                Screen screen = screen(screenNo);
                if (screen == null || screen.userId != user.userId) {
                    throw new Refused("fail", "设备不存在");
                }
                screen.showing = control;
                screen.showingTask = task;
                screen.showUserId = user.userId;
                screen.startTime = System.currentTimeMillis();
                screenList.add(screenJson(screen));
            }
            Map<String, Object> detail = detail(11, 4, conId, control.remark, control.content);
            detail.put("screenList", screenList);
            List<Map<String, Object>> details = new ArrayList<>();
            details.add(detail);
            logs.add(log(task, user, "开始投屏：" + control.remark, details));
        }
        return map("taskLogs", logs, "taskLog", logs.isEmpty() ? null : logs.get(0));
    }

    /** Ends the showing of the control (id) on every screen. */
    private Object endShow(Request r) {
        User user = r.user();
        Task task = taskOfControl(user, r.intParam("id"));
        Control control = find(task.controls, r.intParam("id"));
        List<Object> screenList = new ArrayList<>();
        for (Screen screen : screens) {
            if (showing(screen) == control) {
                screen.showing = null;
                screenList.add(screenJson(screen));
            }
        }
        if (screenList.isEmpty()) {
            throw new Refused("fail", "投屏已结束");
        }
        Map<String, Object> detail = detail(11, 5, control.id, control.remark, control.content);
        detail.put("screenList", screenList);
        List<Map<String, Object>> details = new ArrayList<>();
        details.add(detail);
        return map("taskLog", log(task, user, "结束投屏：" + control.remark, details));
    }

    /* ------------ values -------------- */

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> parse(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<>();
        }
        List<Map<String, Object>> list = gson.fromJson(json, List.class);
        return list == null ? new ArrayList<>() : list;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object value) {
        return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<>();
    }

    private static int num(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value instanceof String && ((String) value).matches("-?\\d+") ? Integer.parseInt((String) value) : 0;
    }

    private static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** The numbers of a list split by ',' or ';'. */
    private static List<Integer> ids(String text) {
        List<Integer> ids = new ArrayList<>();
        if (text != null) {
            for (String id : text.split("[,;]")) {
                if (id.trim().matches("\\d+")) {
                    ids.add(Integer.parseInt(id.trim()));
                }
            }
        }
        return ids;
    }

    private static String join(String a, String b) {
        return Objects.toString(a, "") + "," + Objects.toString(b, "");
    }

    /* ------------ for the market -------------- */

    /** The task's controls as TaskDetailBean maps, as taskDetail answers them. */
    List<Object> controlsOf(Task task) {
        return controlsJson(task.controls);
    }

    /* ------------ for search and favourites -------------- */

    /** Every stored task, oldest first. */
    java.util.Collection<Task> all() {
        return tasks.values();
    }

    /* ------------ for TaskExtras -------------- */

    boolean canSee(Task task, User viewer) {
        return visible(task, viewer);
    }

    Task editable(User user, int taskId) {
        return editableTask(user, taskId);
    }

    /** The control of that id in the task or its related areas, or null. */
    Control control(Task task, int conId) {
        return find(task.controls, conId);
    }

    /** The id of a tag name, named at its first use, as taskInfo shows it. */
    int tagId(String name) {
        if (!tagNames.contains(name)) {
            tagNames.add(name);
        }
        return tagNames.indexOf(name) + 1;
    }

    /** The name of the tag of that id, or null. */
    String tagName(int id) {
        return id > 0 && id <= tagNames.size() ? tagNames.get(id - 1) : null;
    }

    /** Logs a change of the task as a whole (controlType 101 title, 102 members, 105 tags) by the user. */
    Map<String, Object> logChange(Task task, User user, int controlType, String work, String content) {
        List<Map<String, Object>> details = new ArrayList<>();
        details.add(detail(controlType, 2, 0, task.name, content));
        task.updateTime = System.currentTimeMillis();
        task.updateUserId = user.userId;
        return log(task, user, work, details);
    }
}
