// Part of the backend stand-in (see StandInServer): what goes with a task sheet besides its controls: the task's
// discussion (its chat's messages about it), reminders on its controls, tags, sharing to chats, the drafts and the
// recycle bin lists, members added to tasks or removed from a group with their tasks, the groups to pick from, and the
// courseware of teaching tasks (made on the web, so a test adds it). The tasks themselves stay in Tasks; this area
// reads and changes them.
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import standin.StandInServer.Endpoint;
import standin.StandInServer.Refused;
import standin.StandInServer.Request;
import standin.StandInServer.User;
import standin.Tasks.Control;
import standin.Tasks.Task;

import static standin.StandInServer.map;

public final class TaskExtras {

    /** A reminder on a control (RemindBean): ptype 1 once, 2 daily, 3 weekly (rangee weekdays), 4 monthly (rangee days). */
    static final class Remind {
        int id;
        int userId;
        int taskId;
        int conId;
        int ptype;
        long remindTime;
        long startTime;
        long endTime;
        long createTime;
        String toUsers;
        String content;
        String rangee;
        /** The recipients who closed it. */
        final Set<Integer> done = new HashSet<>();
    }

    private final StandInServer server;
    private final Map<Integer, Remind> reminds = new LinkedHashMap<>();
    /** Per task, the id of the newest message of its discussion that each user has read. */
    private final Map<Integer, Map<Integer, Integer>> discussionRead = new HashMap<>();
    /** Per teaching task, its courseware (TeachShowBean-shaped maps). */
    private final Map<Integer, List<Map<String, Object>>> courseware = new HashMap<>();
    private int nextRemindId = 1;
    private int nextCoursewareId = 1;

    TaskExtras(StandInServer server) {
        this.server = server;
        Endpoint taskDetail = server.endpoints.get("projectTask/taskDetail");
        server.endpoints.put("projectTask/taskDetail", r -> taskDetail(r, taskDetail));
        Endpoint clearDeleteTask = server.endpoints.get("projectTask/clearDeleteTask");
        server.endpoints.put("projectTask/clearDeleteTask", r -> clearDeleteTask(r, clearDeleteTask));
        Endpoint sendTaskChat = server.endpoints.get("projectNews/sendTaskChat");
        server.endpoints.put("projectNews/sendTaskChat", r -> sendTaskChat(r, sendTaskChat));
        server.endpoints.put("projectNews/taskMessageList", this::taskMessageList);
        Endpoint textPage = server.endpoints.get("projectTaskLogSearch/searchTaskLogTextPage");
        server.endpoints.put("projectTaskLogSearch/searchTaskLogTextPage",
                r -> r.intParam("taskId") > 0 ? discussionAround(r) : textPage.answer(r));
        server.endpoints.put("projectTask/myTags", this::myTags);
        server.endpoints.put("projectTask/doTags", this::doTags);
        server.endpoints.put("remind/remindCreate", this::saveRemind);
        server.endpoints.put("remind/remindEdit", this::saveRemind);
        server.endpoints.put("remind/remindConList", this::remindConList);
        server.endpoints.put("remind/remindList", this::remindList);
        server.endpoints.put("remind/doRemind", this::doRemind);
        server.endpoints.put("remind/deleteRemind", this::deleteRemind);
        server.endpoints.put("projectTask/shareTask", this::shareTask);
        server.endpoints.put("projectFriends/chatGoupList", this::chatGoupList);
        server.endpoints.put("projectDraft/draftList", this::draftList);
        server.endpoints.put("projectTask/queryDeleteTaskList", this::queryDeleteTaskList);
        server.endpoints.put("projectTask/batchToTask", this::batchToTask);
        server.endpoints.put("project/removeUser", this::removeUser);
        server.endpoints.put("projectTeach/fileList", this::fileList);
        // GetresourcesurlApi: the outside resource host can't be had, so no returnurl: the app opens the link itself
        server.endpoints.put("projectTeach/getresourcesurl", r -> {
            r.user();
            return map();
        });
    }

    /* ------------ test-only calls (never endpoints) -------------- */

    /**
     * Makes the task a teaching task (taskType 2) and adds a piece of courseware to it, as its author does on the
     * web: type 1 a video or 2 a file (fileName), 3 a link (content "name|url").
     */
    public void addCourseware(int taskId, int type, String content, String fileName) {
        synchronized (server) {
            Task task = server.tasks.task(taskId);
            task.taskType = 2;
            Map<String, Object> file = fileName == null ? null : map("id", nextCoursewareId, "filename", fileName,
                    "url", "pmcs/teach/" + fileName, "filetype", fileName.substring(fileName.lastIndexOf('.') + 1),
                    "filesize", 1, "createTime", System.currentTimeMillis());
            courseware.computeIfAbsent(task.id, id -> new ArrayList<>()).add(map("id", nextCoursewareId++, "taskId", task.id,
                    "type", type, "content", content, "file", file, "createTime", System.currentTimeMillis()));
        }
    }

    /* ------------ the sheet -------------- */

    /** The task's detail with the reminders of each control and the viewer's unread messages of its discussion. */
    @SuppressWarnings("unchecked")
    private Object taskDetail(Request r, Endpoint taskDetail) {
        Map<String, Object> answer = (Map<String, Object>) taskDetail.answer(r);
        Task task = server.tasks.task(r.intParam("taskId"));
        ((Map<String, Object>) answer.get("task")).put("taskchatnum", unread(task, r.user()));
        for (Object control : (List<Object>) answer.get("taskDeatails")) {
            Map<String, Object> json = (Map<String, Object>) control;
            json.put("remindList", remindsOf(task, (Integer) json.get("id")));
        }
        return answer;
    }

    /* ------------ discussion -------------- */

    /** The messages about the task in its chat (logType 3), oldest first. */
    private List<Map<String, Object>> discussion(Task task) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (task.chat != null) {
            for (Map<String, Object> log : task.chat.logs) {
                if (Objects.equals(log.get("logType"), 3) && Objects.equals(log.get("taskId"), task.id)) {
                    list.add(log);
                }
            }
        }
        return list;
    }

    private int unread(Task task, User user) {
        int read = discussionRead.getOrDefault(task.id, new HashMap<>()).getOrDefault(user.userId, 0);
        int unread = 0;
        for (Map<String, Object> log : discussion(task)) {
            if ((Integer) log.get("id") > read && (Integer) log.get("fromUserId") != user.userId) {
                unread++;
            }
        }
        return unread;
    }

    /** A message about a task (taskId) goes to the chat with the task's name and state, as the chat shows it. */
    @SuppressWarnings("unchecked")
    private Object sendTaskChat(Request r, Endpoint sendTaskChat) {
        Task task = r.intParam("taskId") > 0 ? visibleTask(r.user(), r.intParam("taskId")) : null;
        Map<String, Object> answer = (Map<String, Object>) sendTaskChat.answer(r);
        if (task != null) {
            Map<String, Object> log = (Map<String, Object>) answer.get("PTaskLog");
            log.put("taskName", task.name);
            log.put("levelStatus", task.levelStatus);
            log.put("processStatus", task.processStatus);
        }
        return answer;
    }

    /** The 20 messages before startId (the newest without one, which the user has then read), newest first. */
    private Object taskMessageList(Request r) {
        User user = r.user();
        Task task = visibleTask(user, r.intParam("taskId"));
        List<Map<String, Object>> discussion = discussion(task);
        List<Object> page = new ArrayList<>();
        for (int i = discussion.size() - 1; i >= 0 && page.size() < 20; i--) {
            if (r.intParam("startId") == 0 || (Integer) discussion.get(i).get("id") < r.intParam("startId")) {
                page.add(shown(discussion.get(i)));
            }
        }
        if (r.intParam("startId") == 0 && !discussion.isEmpty()) {
            discussionRead.computeIfAbsent(task.id, id -> new HashMap<>())
                    .put(user.userId, (Integer) discussion.get(discussion.size() - 1).get("id"));
        }
        return map("taskMessageList", page);
    }

    /** The task's discussion around a message found: type 1 the 20 before startId, newest first, else the 20 after it. */
    private Object discussionAround(Request r) {
        Task task = visibleTask(r.user(), r.intParam("taskId"));
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> log : discussion(task)) {
            if (r.intParam("type") == 1 ? (Integer) log.get("id") < r.intParam("startId") : (Integer) log.get("id") > r.intParam("startId")) {
                page.add(r.intParam("type") == 1 ? 0 : page.size(), shown(log));
            }
        }
        return map("tasklogList", page.subList(0, Math.min(20, page.size())));
    }

    /** A message as the app shows it: with its sender's current name and picture. */
    private Map<String, Object> shown(Map<String, Object> log) {
        Map<String, Object> copy = new LinkedHashMap<>(log);
        User from = server.users.get((Integer) log.get("fromUserId"));
        copy.put("userName", from.userName);
        copy.put("thumbnail", Objects.toString(from.thumbnail, ""));
        return copy;
    }

    /* ------------ tags -------------- */

    private Map<String, Object> tag(String name) {
        return map("id", server.tasks.tagId(name), "tagName", name);
    }

    /** The tags on the user's tasks, in the order they were first used. */
    private List<String> tagsOf(User user) {
        List<String> names = new ArrayList<>();
        for (Task task : server.tasks.all()) {
            if (!task.deleted && task.members.contains(user.userId)) {
                for (String name : task.tags) {
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                }
            }
        }
        names.sort((a, b) -> Integer.compare(server.tasks.tagId(a), server.tasks.tagId(b)));
        return names;
    }

    private Object myTags(Request r) {
        List<Object> list = new ArrayList<>();
        for (String name : tagsOf(r.user())) {
            list.add(tag(name));
        }
        return map("tagList", list);
    }

    /** Adds tags by name and removes tags by id; a tag that isn't among the user's yet is a custom one, for VIPs. */
    private Object doTags(Request r) {
        User user = r.user();
        Task task = server.tasks.editable(user, r.intParam("taskId"));
        List<String> mine = tagsOf(user);
        List<String> added = new ArrayList<>();
        for (String name : Objects.toString(r.param("addtags"), "").split("[,;]")) {
            if (!name.trim().isEmpty() && !task.tags.contains(name.trim())) {
                if (user.userVip != 1 && !mine.contains(name.trim())) {
                    throw new Refused("fail", "VIP才能添加标签");
                }
                added.add(name.trim());
            }
        }
        boolean removed = false;
        for (String id : Objects.toString(r.param("deletetagIds"), "").split("[,;]")) {
            if (id.trim().matches("\\d+")) {
                removed |= task.tags.remove(server.tasks.tagName(Integer.parseInt(id.trim())));
            }
        }
        task.tags.addAll(added);
        if (added.isEmpty() && !removed) {
            throw new Refused("NOmodify", "标签没有修改");
        }
        server.tasks.logChange(task, user, 105, "修改任务：" + task.name, "修改了标签");
        List<Object> list = new ArrayList<>();
        for (String name : task.tags) {
            list.add(tag(name));
        }
        return map("tagList", list);
    }

    /* ------------ reminders -------------- */

    private static long time(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text.trim()).getTime();
        } catch (ParseException e) {
            throw new Refused("fail", "时间格式不正确");
        }
    }

    /** RemindBean of the reminder, with its recipients' names and pictures in the order of toUsers. */
    private Map<String, Object> remindJson(Remind remind) {
        Task task = server.tasks.task(remind.taskId);
        Control control = server.tasks.control(task, remind.conId);
        User creator = server.users.get(remind.userId);
        List<String> names = new ArrayList<>();
        List<String> photos = new ArrayList<>();
        for (String id : remind.toUsers.split(",")) {
            User to = server.users.get(Integer.parseInt(id));
            names.add(to.userName);
            photos.add(Objects.toString(to.thumbnail, ""));
        }
        return map("id", remind.id, "userId", remind.userId, "taskId", remind.taskId, "conId", remind.conId,
                "ptype", remind.ptype, "remindTime", remind.remindTime, "startTime", remind.startTime,
                "endTime", remind.endTime, "createTime", remind.createTime, "toUsers", remind.toUsers,
                "content", remind.content, "rangee", remind.rangee, "taskName", task.name,
                "conName", control == null ? null : control.remark, "userName", creator.userName,
                "userPhoto", creator.thumbnail, "toUsersName", String.join(",", names), "toUsersPhoto", String.join(",", photos));
    }

    private List<Object> remindsOf(Task task, int conId) {
        List<Object> list = new ArrayList<>();
        for (Remind remind : reminds.values()) {
            if (remind.taskId == task.id && remind.conId == conId) {
                list.add(remindJson(remind));
            }
        }
        return list;
    }

    /** RemindCreateApi: a reminder on a control of a task the user may edit (remindId set: changes that one). */
    private Object saveRemind(Request r) {
        User user = r.user();
        Task task = server.tasks.editable(user, r.intParam("taskId"));
        if (server.tasks.control(task, r.intParam("conId")) == null) {
            throw new Refused("deleted", "控件已被删除");
        }
        int ptype = r.intParam("pType") == 0 ? 1 : r.intParam("pType");
        long remindTime = time(r.param("remindTime"));
        if (remindTime == 0) {
            throw new Refused("fail", "提醒时间不能为空");
        }
        if (ptype == 1 && remindTime <= System.currentTimeMillis()) {
            throw new Refused("fail", "提醒时间不能小于当前时间");
        }
        if ((ptype == 3 || ptype == 4) && Objects.toString(r.param("rangee"), "").isEmpty()) {
            throw new Refused("fail", "请选择日期数据");
        }
        String content = Objects.toString(r.param("content"), "").trim();
        if (content.isEmpty() || content.length() > 80) {
            throw new Refused("fail", content.isEmpty() ? "内容不能为空" : "提醒描述不能超过80字");
        }
        StringBuilder toUsers = new StringBuilder();
        for (String id : Objects.toString(r.param("toUsers"), "").split(",")) {
            if (!id.trim().matches("\\d+") || !task.members.contains(Integer.parseInt(id.trim()))) {
                throw new Refused("fail", id.trim().isEmpty() ? "提醒人不能为空" : "提醒人不是任务参与人");
            }
            toUsers.append(toUsers.length() > 0 ? "," : "").append(id.trim());
        }
        Remind remind;
        if (r.param("remindId") != null && !r.param("remindId").isEmpty()) {
            remind = reminds.get(r.intParam("remindId"));
            if (remind == null || remind.conId != r.intParam("conId")) {
                throw new Refused("fail", "提醒不存在");
            }
            remind.done.clear();
        } else {
            remind = new Remind();
            remind.id = nextRemindId++;
            remind.userId = user.userId;
            remind.taskId = task.id;
            remind.conId = r.intParam("conId");
            remind.createTime = System.currentTimeMillis();
            reminds.put(remind.id, remind);
        }
        remind.ptype = ptype;
        remind.remindTime = remindTime;
        remind.startTime = time(r.param("startTime"));
        remind.endTime = time(r.param("endTime"));
        remind.rangee = ptype == 3 || ptype == 4 ? r.param("rangee") : null;
        remind.toUsers = toUsers.toString();
        remind.content = content;
        return map("remind", remindJson(remind));
    }

    private Object remindConList(Request r) {
        User user = r.user();
        for (Task task : server.tasks.all()) {
            if (server.tasks.control(task, r.intParam("conId")) != null && server.tasks.canSee(task, user)) {
                return map("remindlist", remindsOf(task, r.intParam("conId")));
            }
        }
        throw new Refused("deleted", "控件已被删除");
    }

    /** The reminders for the user not closed yet, by time: all of them (isAll 1) or a chat's, a control's, 20 from start. */
    private Object remindList(Request r) {
        User user = r.user();
        Chats.Chat chat = r.intParam("isAll") == 1 ? null : server.chats.chatOf(user, r.intParam("chatType"), r.intParam("chatId"));
        String keyword = Objects.toString(r.param("keyword"), "");
        List<Remind> found = new ArrayList<>();
        for (Remind remind : reminds.values()) {
            Task task = server.tasks.task(remind.taskId);
            if (("," + remind.toUsers + ",").contains("," + user.userId + ",") && !remind.done.contains(user.userId)
                    && !task.deleted && (chat == null || task.chat == chat)
                    && (r.intParam("conId") == 0 || remind.conId == r.intParam("conId")) && remind.content.contains(keyword)) {
                found.add(remind);
            }
        }
        found.sort((a, b) -> Long.compare(a.remindTime, b.remindTime) * (r.intParam("sort") == 2 ? -1 : 1));
        List<Object> list = new ArrayList<>();
        for (int i = r.intParam("start"); i < Math.min(found.size(), r.intParam("start") + 20); i++) {
            list.add(remindJson(found.get(i)));
        }
        return map("remindlist", list);
    }

    /** Closes a reminder for the recipient. */
    private Object doRemind(Request r) {
        User user = r.user();
        Remind remind = reminds.get(r.intParam("remindId"));
        if (remind == null || !("," + remind.toUsers + ",").contains("," + user.userId + ",")) {
            throw new Refused("fail", "提醒不存在");
        }
        remind.done.add(user.userId);
        return map();
    }

    /** Deletes a reminder: a member who may edit its task may. */
    private Object deleteRemind(Request r) {
        User user = r.user();
        Remind remind = reminds.get(r.intParam("remindId"));
        if (remind == null) {
            throw new Refused("fail", "提醒不存在");
        }
        server.tasks.editable(user, remind.taskId);
        reminds.remove(remind.id);
        return map();
    }

    /* ------------ sharing -------------- */

    /** Shares a task (shareType 1) into the groups of chatIds and the chats with the users of userIds. */
    private Object shareTask(Request r) {
        User user = r.user();
        int shareType = r.intParam("shareType");
        Task task = null;
        String name;
        if (shareType == 1) {
            task = visibleTask(user, r.intParam("id"));
            if (task.deleted || task.draft) {
                throw new Refused("fail", "任务已被删除");
            }
            if (task.hide == 1) {
                throw new Refused("fail", "隐私模板不能分享");
            }
            name = task.name;
        } else if (shareType == 2) {
            name = server.market.teachPackage(r.intParam("id")).title;
        } else if (shareType == 4) {
            Favorites.Folder folder = server.favorites.folder(r.intParam("id"));
            if (folder.userId != user.userId) {
                throw new Refused("fail", "只能分享自己的收藏包");
            }
            name = folder.name;
        } else {
            throw new Refused("fail", "不支持的分享类型");
        }
        List<Chats.Chat> chats = new ArrayList<>();
        for (String id : Objects.toString(r.param("chatIds"), "").split(",")) {
            if (!id.trim().isEmpty()) {
                chats.add(server.chats.chatOf(user, 1, Integer.parseInt(id.trim())));
            }
        }
        for (String id : Objects.toString(r.param("userIds"), "").split(",")) {
            if (!id.trim().isEmpty()) {
                if (!server.users.containsKey(Integer.parseInt(id.trim()))) {
                    throw new Refused("fail", "用户不存在");
                }
                chats.add(server.chats.privateChat(user.userId, Integer.parseInt(id.trim())));
            }
        }
        if (chats.isEmpty()) {
            throw new Refused("fail", "请选择对象");
        }
        Map<String, Object> log = null;
        for (Chats.Chat chat : chats) {
            log = map("logType", 1, "shareType", shareType, "taskId", r.intParam("id"), "taskName", name, "work", r.param("work"));
            if (task != null) {
                task.sharedTo.add(chat);
                log.putAll(map("taskType", task.taskType, "levelStatus", task.levelStatus,
                        "processStatus", task.processStatus, "createuserId", task.userId));
            }
            log = server.chats.post(chat, user, log);
        }
        return map("taskLog", log);
    }

    /** The groups the user is in (ChatInfoBean). */
    private Object chatGoupList(Request r) {
        List<Object> list = new ArrayList<>();
        for (Chats.Chat chat : server.chats.groupsOf(r.user())) {
            list.add(map("chatId", chat.chatId, "chatName", chat.name, "createUserId", chat.createUserId,
                    "createTime", chat.createTime, "users", chat.members.size()));
        }
        return map("list", list);
    }

    /* ------------ courseware -------------- */

    /** The courseware of a teaching task (teachId), by kind. */
    private Object fileList(Request r) {
        r.user();
        Map<Integer, List<Object>> kinds = new HashMap<>();
        for (int type = 1; type <= 3; type++) {
            kinds.put(type, new ArrayList<>());
        }
        for (Map<String, Object> piece : courseware.getOrDefault(r.intParam("teachId"), new ArrayList<>())) {
            kinds.get((Integer) piece.get("type")).add(piece);
        }
        return map("videoList", kinds.get(1), "fileList", kinds.get(2), "linkList", kinds.get(3));
    }

    /* ------------ drafts and the recycle bin -------------- */

    private List<Object> page(List<Task> tasks, User viewer, int start) {
        List<Object> list = new ArrayList<>();
        for (int i = start; i < Math.min(tasks.size(), start + 20); i++) {
            list.add(server.tasks.taskInfo(tasks.get(i), viewer));
        }
        return list;
    }

    /** The user's drafts, newest change first, by keyword, 20 from start. */
    private Object draftList(Request r) {
        User user = r.user();
        List<Task> found = new ArrayList<>();
        for (Task task : server.tasks.all()) {
            if (task.draft && !task.deleted && task.userId == user.userId
                    && task.name.contains(Objects.toString(r.param("keyword"), ""))) {
                found.add(task);
            }
        }
        found.sort((a, b) -> Long.compare(b.updateTime, a.updateTime));
        return map("list", page(found, user, r.intParam("start")));
    }

    /** The tasks that the user made and deleted, last deleted first, by keyword, 20 from start. */
    private Object queryDeleteTaskList(Request r) {
        User user = r.user();
        List<Task> found = new ArrayList<>();
        for (Task task : server.tasks.all()) {
            if (task.deleted && task.userId == user.userId && task.name.contains(Objects.toString(r.param("keyword"), ""))) {
                found.add(task);
            }
        }
        found.sort((a, b) -> Long.compare(b.deleteTime, a.deleteTime));
        return map("taskList", page(found, user, r.intParam("start")));
    }

    /** Without taskIds, empties the user's whole recycle bin; the reminders of the tasks deleted for good go with them. */
    private Object clearDeleteTask(Request r, Endpoint clearDeleteTask) {
        if (Objects.toString(r.param("taskIds"), "").trim().isEmpty()) {
            StringBuilder ids = new StringBuilder();
            for (Task task : server.tasks.all()) {
                if (task.deleted && task.userId == r.user().userId) {
                    ids.append(ids.length() > 0 ? "," : "").append(task.id);
                }
            }
            r.params.put("taskIds", ids.toString());
        }
        Object answer = clearDeleteTask.answer(r);
        reminds.values().removeIf(remind -> server.tasks.all().stream().noneMatch(task -> task.id == remind.taskId));
        return answer;
    }

    /* ------------ members -------------- */

    private Task visibleTask(User user, int taskId) {
        Task task = server.tasks.task(taskId);
        if (!server.tasks.canSee(task, user)) {
            throw new Refused("fail", "您没有权限查看该任务");
        }
        return task;
    }

    /** Adds a member of the group to the group's tasks of taskIds. */
    private Object batchToTask(Request r) {
        User user = r.user();
        Chats.Chat chat = server.chats.chatOf(user, 1, r.intParam("chatId"));
        int userId = r.intParam("userId");
        if (!chat.members.contains(userId)) {
            throw new Refused("fail", "该用户不在工作组中");
        }
        Map<String, Object> log = null;
        for (String id : Objects.toString(r.param("taskIds"), "").split("[,;]")) {
            Task task = server.tasks.editable(user, Integer.parseInt(id.trim()));
            if (task.chat != chat) {
                throw new Refused("fail", "任务不在该工作组中");
            }
            if (!task.members.contains(userId)) {
                task.members.add(userId);
                log = server.tasks.logChange(task, user, 102, "修改任务：" + task.name, "添加了参与人");
            }
        }
        if (log == null) {
            throw new Refused("fail", "该用户已是所选任务的参与人");
        }
        return map("taskLog", log);
    }

    /**
     * The group's creator takes a member (userId) out of the group: the member's tasks in it go to toUserId, or
     * without one to the member's recycle bin.
     */
    private Object removeUser(Request r) {
        User user = r.user();
        Chats.Chat chat = server.chats.chatOf(user, 1, r.intParam("chatId"));
        if (chat.createUserId != user.userId) {
            throw new Refused("fail", "只有创建者可以移除成员");
        }
        int userId = r.intParam("userId");
        int toUserId = r.param("toUserId") == null || r.param("toUserId").isEmpty() ? 0 : r.intParam("toUserId");
        if (userId == user.userId || !chat.members.contains(userId) || toUserId != 0 && !chat.members.contains(toUserId)) {
            throw new Refused("fail", "该用户不在工作组中");
        }
        for (Task task : server.tasks.all()) {
            if (task.chat == chat && !task.deleted && task.userId == userId) {
                if (toUserId == 0) {
                    task.deleted = true;
                    task.deleteTime = System.currentTimeMillis();
                } else {
                    task.userId = toUserId;
                    if (!task.members.contains(toUserId)) {
                        task.members.add(toUserId);
                    }
                }
            }
            if (task.chat == chat && task.userId != userId) {
                task.members.remove((Integer) userId);
            }
        }
        server.chats.notice(chat, user, "移除 成员 " + server.users.get(userId).userName);
        chat.members.remove((Integer) userId);
        return map();
    }
}
