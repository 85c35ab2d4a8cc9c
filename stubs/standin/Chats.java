// Part of the backend stand-in (see StandInServer): conversations between two users and groups, with
// their messages ("task logs" in the app's words), members, unread counts, pins and mutes.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import standin.StandInServer.Refused;
import standin.StandInServer.Request;
import standin.StandInServer.User;

import static standin.StandInServer.map;

public final class Chats {

    /** A conversation: type 0 = between two users (each sees the other's userId as chatId), 1 = group. */
    static final class Chat {
        int chatId;
        int chatType;
        String name;
        int createUserId;
        long createTime;
        final List<Integer> members = new ArrayList<>();
        /** TaskLogBean-shaped maps, oldest first. */
        final List<Map<String, Object>> logs = new ArrayList<>();
        final Map<Integer, Integer> read = new HashMap<>();
        final Set<Integer> top = new HashSet<>();
        final Set<Integer> muted = new HashSet<>();
        final Set<Integer> hidden = new HashSet<>();
        /** SiderNewsBean-shaped notices of the group's events, oldest first, each with the members yet to read it. */
        final List<Map<String, Object>> news = new ArrayList<>();
        final Map<Map<String, Object>, Set<Integer>> newsUnread = new HashMap<>();
        /** The members who haven't seen the notice board since it changed. */
        final Set<Integer> boardUnread = new HashSet<>();
        /** A member's own name in the group (ModifyUserNameApi). */
        final Map<Integer, String> memberNames = new HashMap<>();
    }

    private final StandInServer server;
    private final Map<String, Chat> chats = new LinkedHashMap<>();
    private final List<Map<String, Object>> complaints = new ArrayList<>();
    private int nextChatId = 1;
    private int nextLogId = 1;

    Chats(StandInServer server) {
        this.server = server;
        server.endpoints.put("project/chatCreate", this::chatCreate);
        server.endpoints.put("projectTask/messageBoxList", this::messageBoxList);
        server.endpoints.put("projectTask/top", this::top);
        server.endpoints.put("projectTask/setIsdisturb", this::setIsdisturb);
        server.endpoints.put("projectTask/deleteMessageBox", this::deleteMessageBox);
        server.endpoints.put("projectFriends/newsNumber", this::newsNumber);
        server.endpoints.put("projectTask/messageList", this::messageList);
        server.endpoints.put("projectTask/chatDetail", this::chatDetail);
        server.endpoints.put("projectFriends/chatUserList", this::chatUserList);
        server.endpoints.put("projectFriends/chatUserListByPage", this::chatUserList);
        server.endpoints.put("projectTask/unreadTozero", this::unreadTozero);
        server.endpoints.put("projectNews/sendTaskChat", this::sendTaskChat);
        server.endpoints.put("project/chatNameEdit", this::chatNameEdit);
        server.endpoints.put("project/modifyUserName", this::modifyUserName);
        server.endpoints.put("projectCommon/complaint", this::complaint);
        server.endpoints.put("project/quitChat", this::quitChat);
        server.endpoints.put("projectTask/deleteChat", this::deleteChat);
        server.endpoints.put("projectTaskLogSearch/searchTaskLogText", this::searchTaskLogText);
        server.endpoints.put("projectTaskLogSearch/searchTaskLogTextPage", this::searchTaskLogTextPage);
        server.endpoints.put("projectTaskLogSearch/searchTaskLog", this::searchTaskLog);
        server.endpoints.put("projectNews/queryNews", this::queryNews);
        server.endpoints.put("projectTaskLogSearch/searchTaskLogFile", r -> searchFiles(r, 6));
        server.endpoints.put("projectTaskLogSearch/searchTaskLogPic", r -> searchFiles(r, 9));
    }

    /* ------------ test-only calls (never endpoints) -------------- */

    /** A group of the creator and the members, as ChatCreateApi makes it; returns its chatId. */
    public int addGroup(int creatorId, Integer... memberIds) {
        synchronized (server) {
            return addMembers(null, server.users.get(creatorId), java.util.Arrays.asList(memberIds)).chatId;
        }
    }

    /** The messages of a chat as the user's MessageListApi answers them, newest first. */
    public List<Map<String, Object>> messages(int userId, int chatType, int chatId) {
        synchronized (server) {
            User user = server.users.get(userId);
            return page(chatOf(user, chatType, chatId, false), user, chatOf(user, chatType, chatId, false).logs, Integer.MAX_VALUE);
        }
    }

    /* ------------ for the other areas -------------- */

    /** A plain text message (logType 4), to hand to post. */
    static Map<String, Object> text(String work) {
        return map("logType", 4, "work", work);
    }

    /** A group event shown in grey after the user's name (logType 2), to hand to post. */
    static Map<String, Object> event(String work) {
        return map("logType", 2, "work", work);
    }

    /** The chat between two users, made at its first use. */
    Chat privateChat(int userId, int otherUserId) {
        Chat chat = chats.get(privateKey(userId, otherUserId));
        if (chat == null) {
            chat = newChat(0, privateKey(userId, otherUserId));
            chat.members.add(userId);
            chat.members.add(otherUserId);
        }
        return chat;
    }

    /** The group chat of that id, or null. */
    Chat group(int chatId) {
        return chats.get("1:" + chatId);
    }

    /** The groups the user is in, oldest first. */
    List<Chat> groupsOf(User user) {
        List<Chat> groups = new ArrayList<>();
        for (Chat chat : chats.values()) {
            if (chat.chatType == 1 && chat.members.contains(user.userId)) {
                groups.add(chat);
            }
        }
        return groups;
    }

    /** The chat that (chatType, chatId) names for the user; refused if the user isn't in it. */
    Chat chatOf(User user, int chatType, int chatId) {
        Chat chat = chatType == 0 ? chats.get(privateKey(user.userId, chatId)) : group(chatId);
        if (chat == null || !chat.members.contains(user.userId)) {
            throw new Refused("fail", "会话不存在");
        }
        return chat;
    }

    /** As chatOf; a chat between two users that has no message yet is made (and kept) when asked to. */
    Chat chatOf(User user, int chatType, int chatId, boolean make) {
        if (chatType == 0 && server.users.containsKey(chatId) && chatId != user.userId
                && !chats.containsKey(privateKey(user.userId, chatId))) {
            if (!make) {
                Chat chat = new Chat();
                chat.members.add(user.userId);
                chat.members.add(chatId);
                return chat;
            }
            privateChat(user.userId, chatId);
        }
        return chatOf(user, chatType, chatId);
    }

    /** Adds a message (a TaskLogBean-shaped map) from the user to the chat: id, sender and time are filled in. */
    Map<String, Object> post(Chat chat, User from, Map<String, Object> log) {
        log.put("id", nextLogId++);
        log.put("fromUserId", from.userId);
        log.put("userName", from.userName);
        log.put("thumbnail", from.thumbnail);
        log.put("createTime", System.currentTimeMillis());
        log.put("chatType", chat.chatType);
        chat.logs.add(log);
        chat.read.put(from.userId, chat.logs.size());
        chat.hidden.clear();
        return log;
    }

    /** A group event: shown in the chat after the user's name, and a notice for the other members. */
    void notice(Chat chat, User from, String work) {
        post(chat, from, event(work));
        Map<String, Object> news = map("id", nextLogId++, "type", 2, "chatId", chat.chatId, "chatType", chat.chatType,
                "userId", from.userId, "content", work, "updateTime", System.currentTimeMillis());
        Set<Integer> unread = new HashSet<>(chat.members);
        unread.remove(from.userId);
        chat.news.add(news);
        chat.newsUnread.put(news, unread);
    }

    /* ------------ conversations -------------- */

    private static String privateKey(int userId, int otherUserId) {
        return "0:" + Math.min(userId, otherUserId) + "-" + Math.max(userId, otherUserId);
    }

    private Chat newChat(int chatType, String key) {
        Chat chat = new Chat();
        chat.chatType = chatType;
        chat.createTime = System.currentTimeMillis();
        chats.put(key, chat);
        return chat;
    }

    private int unread(Chat chat, int userId) {
        int unread = 0;
        for (int i = chat.read.getOrDefault(userId, 0); i < chat.logs.size(); i++) {
            if ((Integer) chat.logs.get(i).get("fromUserId") != userId) {
                unread++;
            }
        }
        return unread;
    }

    /** MessageBoxBean of the chat as the user sees it. */
    private Map<String, Object> messageBox(Chat chat, User user) {
        Map<String, Object> box = new LinkedHashMap<>();
        if (chat.chatType == 0) {
            User other = server.users.get(chat.members.get(0) == user.userId ? chat.members.get(1) : chat.members.get(0));
            box.put("chatId", other.userId);
            String name = Objects.toString(server.friends.remark(user, other.userId), other.userName);
            box.put("name", name);
            box.put("chatName", name);
            box.put("photo", other.thumbnail);
        } else {
            box.put("chatId", chat.chatId);
            box.put("name", chat.name);
            box.put("chatName", chat.name);
        }
        box.put("chatType", chat.chatType);
        box.put("unreadMessageNum", unread(chat, user.userId));
        box.put("istop", chat.top.contains(user.userId) ? 1 : 0);
        box.put("isdisturb", chat.muted.contains(user.userId) ? 1 : 0);
        if (chat.logs.isEmpty()) {
            box.put("lastSendTime", chat.createTime);
        } else {
            Map<String, Object> last = chat.logs.get(chat.logs.size() - 1);
            User sender = server.users.get((Integer) last.get("fromUserId"));
            box.put("lastSendTime", last.get("createTime"));
            box.put("messageContent", last.get("work"));
            box.put("updateUserId", sender.userId);
            box.put("updateusername", sender.userName);
            box.put("updateuserthumbnail", sender.thumbnail);
        }
        return box;
    }

    /** Makes a group chat of the caller and to_users, or (chat_type 1 with chat_id) adds to_users to one. */
    private Object chatCreate(Request r) {
        User me = r.user();
        List<Integer> toUsers = new ArrayList<>();
        for (String id : r.param("to_users").split(",")) {
            User user = server.users.get(Integer.parseInt(id.trim()));
            if (user == null) {
                throw new Refused("fail", "用户不存在");
            }
            toUsers.add(user.userId);
        }
        Chat chat = r.intParam("chat_type") == 1 && r.intParam("chat_id") > 0 ? chatOf(me, 1, r.intParam("chat_id")) : null;
        if (chat != null) {
            StringBuilder names = new StringBuilder();
            for (int userId : toUsers) {
                names.append(names.length() > 0 ? "、" : "").append(chat.members.contains(userId) ? "" : server.users.get(userId).userName);
            }
            notice(chat, me, "邀请 成员 " + names);
        }
        return map("PMessageBox", messageBox(addMembers(chat, me, toUsers), me));
    }

    /** Adds the users to the group (a new one of the creator's, without one, named after its members). */
    private Chat addMembers(Chat chat, User creator, List<Integer> toUsers) {
        boolean isNew = chat == null;
        if (isNew) {
            chat = newChat(1, "1:" + nextChatId);
            chat.chatId = nextChatId++;
            chat.createUserId = creator.userId;
            chat.members.add(creator.userId);
        }
        for (int userId : toUsers) {
            if (!chat.members.contains(userId)) {
                chat.members.add(userId);
            }
        }
        StringBuilder name = new StringBuilder();
        for (int userId : chat.members) {
            name.append(name.length() > 0 ? "、" : "").append(server.users.get(userId).userName);
        }
        chat.name = isNew ? name.toString() : chat.name;
        return chat;
    }

    private Object messageBoxList(Request r) {
        User me = r.user();
        List<Map<String, Object>> boxes = new ArrayList<>();
        for (Chat chat : chats.values()) {
            if (chat.members.contains(me.userId) && !chat.hidden.contains(me.userId)) {
                boxes.add(messageBox(chat, me));
            }
        }
        boxes.sort((a, b) -> a.get("istop").equals(b.get("istop"))
                ? Long.compare((Long) b.get("lastSendTime"), (Long) a.get("lastSendTime"))
                : Integer.compare((Integer) b.get("istop"), (Integer) a.get("istop")));
        return map("messageBox", boxes);
    }

    private Object top(Request r) {
        User me = r.user();
        Chat chat = chatOf(me, r.intParam("chatType"), r.intParam("chatId"));
        if (r.intParam("istop") == 1) {
            chat.top.add(me.userId);
        } else {
            chat.top.remove(me.userId);
        }
        return map();
    }

    private Object setIsdisturb(Request r) {
        User me = r.user();
        Chat chat = chatOf(me, r.intParam("chatType"), r.intParam("chatId"));
        if (r.intParam("type") == 1) {
            chat.muted.add(me.userId);
        } else {
            chat.muted.remove(me.userId);
        }
        return map();
    }

    /** Hides the conversation for the caller (read up to now) until a new message comes. */
    private Object deleteMessageBox(Request r) {
        User me = r.user();
        Chat chat = chatOf(me, r.intParam("chatType"), r.intParam("chatId"));
        chat.hidden.add(me.userId);
        chat.read.put(me.userId, chat.logs.size());
        return map();
    }

    /** Unread messages over the caller's shown, not muted conversations. */
    private Object newsNumber(Request r) {
        User me = r.user();
        int unread = 0;
        for (Chat chat : chats.values()) {
            if (chat.members.contains(me.userId) && !chat.hidden.contains(me.userId) && !chat.muted.contains(me.userId)) {
                unread += unread(chat, me.userId);
            }
        }
        return map("chatnum", unread, "newsnumber", unread);
    }

    /* ------------ inside a chat -------------- */

    /** ChatInfoBean of a group as the member sees it: whether the notice board changed, how many notices are new. */
    private Map<String, Object> chatInfo(Chat chat, User me) {
        int unread = 0;
        for (Set<Integer> members : chat.newsUnread.values()) {
            unread += members.contains(me.userId) ? 1 : 0;
        }
        return map("chatId", chat.chatId, "chatName", chat.name, "createTime", chat.createTime, "createUserId", chat.createUserId,
                "users", chat.members.size(), "readflag", chat.boardUnread.contains(me.userId) ? 1 : 0, "sidebarflag", unread);
    }

    /** UserInfoBean of a member as the viewer sees it, with the member's own name in the group. */
    private Map<String, Object> member(Chat chat, int userId, User viewer) {
        Map<String, Object> user = server.userJson(server.users.get(userId), viewer);
        String chatUserName = chat.memberNames.get(userId);
        user.put("chatUserName", chatUserName);
        user.put("friendRemark", chatUserName != null ? chatUserName : user.get("userName"));
        return user;
    }

    /** The logs as the user sees them: newest first, with whether a task's log names the user. */
    private List<Map<String, Object>> page(Chat chat, User me, List<Map<String, Object>> logs, int max) {
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = logs.size() - 1; i >= 0 && page.size() < max; i--) {
            Map<String, Object> log = new LinkedHashMap<>(logs.get(i));
            User from = server.users.get((Integer) log.get("fromUserId"));
            log.put("userName", from.userName);
            log.put("thumbnail", from.thumbnail == null ? "" : from.thumbnail);
            log.put("chatId", chat.chatType == 0 ? chat.members.get(chat.members.get(0) == me.userId ? 1 : 0) : chat.chatId);
            String users = "," + log.get("linkusers") + "," + log.get("tousers") + ",";
            log.put("linkme", users.contains("," + me.userId + ","));
            page.add(log);
        }
        return page;
    }

    private List<Map<String, Object>> before(Chat chat, String startId) {
        List<Map<String, Object>> logs = new ArrayList<>();
        for (Map<String, Object> log : chat.logs) {
            if (startId == null || startId.isEmpty() || (Integer) log.get("id") < Integer.parseInt(startId)) {
                logs.add(log);
            }
        }
        return logs;
    }

    /** MessageListApi: 20 messages before startId (the newest without), the group and its members. */
    private Object messageList(Request r) {
        User me = r.user();
        Chat chat = chatOf(me, r.intParam("chatType"), r.intParam("chatId"), false);
        List<Object> userList = new ArrayList<>();
        for (int userId : chat.members) {
            userList.add(member(chat, userId, me));
        }
        return map("chat", chat.chatType == 1 ? chatInfo(chat, me) : null, "userList", userList,
                "tasklogList", page(chat, me, before(chat, r.param("startId")), 20));
    }

    /** SearchTaskLogTextPageApi: around a found message: type 1 the 20 before startId, type 2 the 20 from it on. */
    private Object searchTaskLogTextPage(Request r) {
        User me = r.user();
        Chat chat = chatOf(me, r.intParam("chatType"), r.intParam("chatId"), false);
        int startId = r.param("startId") == null ? 0 : Integer.parseInt(r.param("startId"));
        List<Map<String, Object>> logs = new ArrayList<>();
        for (Map<String, Object> log : chat.logs) {
            if (r.intParam("type") == 1 ? (Integer) log.get("id") < startId : (Integer) log.get("id") > startId) {
                logs.add(log);
            }
        }
        List<Map<String, Object>> page;
        if (r.intParam("type") == 1) {
            page = page(chat, me, logs, 20);
        } else {
            page = page(chat, me, logs.subList(0, Math.min(20, logs.size())), 20);
            java.util.Collections.reverse(page);
        }
        return map("chat", chat.chatType == 1 ? chatInfo(chat, me) : null, "tasklogList", page);
    }

    private Object chatDetail(Request r) {
        User me = r.user();
        Chat chat = chatOf(me, r.intParam("chatType"), r.intParam("chatId"), false);
        return map("PChatDetail", map("chatType", chat.chatType, "chatId", r.intParam("chatId"),
                "istop", chat.top.contains(me.userId) ? 1 : 0, "isdisturb", chat.muted.contains(me.userId) ? 1 : 0,
                "chatUserName", chat.memberNames.getOrDefault(me.userId, me.userName),
                "chat", chat.chatType == 1 ? chatInfo(chat, me) : null));
    }

    /** The members of a group (ChatUserListApi; the paged form answers them all). */
    private Object chatUserList(Request r) {
        User me = r.user();
        Chat chat = chatOf(me, 1, r.intParam("chatId"));
        List<Object> list = new ArrayList<>();
        for (int userId : chat.members) {
            list.add(member(chat, userId, me));
        }
        return map("list", list);
    }

    private Object unreadTozero(Request r) {
        User me = r.user();
        Chat chat = chatOf(me, r.intParam("chat_type"), r.intParam("chat_id"), false);
        chat.read.put(me.userId, chat.logs.size());
        return map();
    }

    /** A text, or (with taskId) a reply about a task; linkusers are the @-mentioned. */
    private Object sendTaskChat(Request r) {
        User me = r.user();
        Chat chat = chatOf(me, r.intParam("chat_type"), r.intParam("chat_id"), true);
        String content = r.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Refused("fail", "消息不能为空");
        }
        Map<String, Object> log = text(content);
        if (r.intParam("taskId") > 0) {
            log.put("logType", 3);
            log.put("taskId", r.intParam("taskId"));
        }
        log.put("linkusers", r.param("linkusers"));
        return map("PTaskLog", post(chat, me, log));
    }

    private Object chatNameEdit(Request r) {
        User me = r.user();
        Chat chat = chatOf(me, 1, r.intParam("chatId"));
        String name = r.param("chatName");
        if (name == null || name.trim().isEmpty()) {
            throw new Refused("fail", "名称不能为空");
        }
        notice(chat, me, "更新 工作组名称['" + chat.name + "' 修改为 '" + name + "']");
        chat.name = name;
        return map();
    }

    private Object modifyUserName(Request r) {
        User me = r.user();
        Chat chat = chatOf(me, 1, r.intParam("chatId"));
        chat.memberNames.put(me.userId, r.param("chatUserName"));
        return map();
    }

    /** A report or complaint about a chat, kept for the platform's staff. */
    private Object complaint(Request r) {
        User me = r.user();
        if (r.param("content") == null || r.param("content").trim().isEmpty()) {
            throw new Refused("fail", "请填写内容");
        }
        complaints.add(map("userId", me.userId, "type", r.intParam("type"), "id", r.intParam("id"),
                "reason", r.param("reason"), "content", r.param("content"), "picurls", r.param("picurls")));
        return map();
    }

    /** Leaves a group; the creator may instead name a member (toUserId) to take out. */
    private Object quitChat(Request r) {
        User me = r.user();
        Chat chat = chatOf(me, 1, r.intParam("chatId"));
        String toUserId = r.param("toUserId");
        if (toUserId != null && !toUserId.isEmpty() && chat.createUserId != me.userId) {
            throw new Refused("fail", "只有创建者可以移除成员");
        }
        List<Integer> leaving = new ArrayList<>();
        for (String id : toUserId == null || toUserId.isEmpty() ? new String[]{String.valueOf(me.userId)} : toUserId.split(",")) {
            leaving.add(Integer.parseInt(id.trim()));
        }
        for (int userId : leaving) {
            User user = server.users.get(userId);
            notice(chat, me, userId == me.userId ? "退出了工作组" : "移除 成员 " + user.userName);
            chat.members.remove((Integer) userId);
        }
        return map();
    }

    /** Dissolves a group: only its creator may. */
    private Object deleteChat(Request r) {
        User me = r.user();
        Chat chat = chatOf(me, 1, r.intParam("id"));
        if (chat.createUserId != me.userId) {
            throw new Refused("fail", "只有创建者可以解散工作组");
        }
        chats.remove("1:" + chat.chatId);
        return map();
    }

    /** The texts of a chat that hold the keyword, newest first, 20 from start. */
    private Object searchTaskLogText(Request r) {
        User me = r.user();
        Chat chat = chatOf(me, r.intParam("chatType"), r.intParam("chatId"), false);
        String keyword = r.param("keyword") == null ? "" : r.param("keyword");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> log : chat.logs) {
            int logType = (Integer) log.get("logType");
            if ((logType == 3 || logType == 4) && String.valueOf(log.get("work")).contains(keyword)) {
                found.add(log);
            }
        }
        return map("tasklogList", from(page(chat, me, found, Integer.MAX_VALUE), r.intParam("start")));
    }

    private static <T> List<T> from(List<T> list, int start) {
        return list.subList(Math.min(start, list.size()), Math.min(start + 20, list.size()));
    }

    /** The chat's tasks whose name holds the keyword, newest first, 20 from start. */
    private Object searchTaskLog(Request r) {
        User me = r.user();
        Chat chat = chatOf(me, r.intParam("chatType"), r.intParam("chatId"), false);
        String keyword = r.param("keyword") == null ? "" : r.param("keyword");
        List<Object> found = new ArrayList<>();
        for (Tasks.Task task : server.tasks.tasksOf(chat)) {
            if (task.name.contains(keyword)) {
                found.add(server.tasks.taskInfo(task, me));
            }
        }
        return map("taskList", from(found, r.intParam("start")));
    }

    /** The files (control type 6) or pictures (9) in the chat's tasks whose name holds the keyword, newest first. */
    private Object searchFiles(Request r, int controlType) {
        User me = r.user();
        Chat chat = chatOf(me, r.intParam("chatType"), r.intParam("chatId"), false);
        String keyword = r.param("keyword") == null ? "" : r.param("keyword");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Tasks.Task task : server.tasks.tasksOf(chat)) {
            List<Tasks.Control> controls = new ArrayList<>(task.controls);
            for (Tasks.Control control : task.controls) {
                controls.addAll(control.links);
            }
            for (Tasks.Control control : controls) {
                for (Map<String, Object> file : control.type == controlType ? control.files : new ArrayList<Map<String, Object>>()) {
                    if (String.valueOf(file.get("filename")).contains(keyword)) {
                        Map<String, Object> item = new LinkedHashMap<>(file);
                        item.put("chatId", r.intParam("chatId"));
                        item.put("chatType", chat.chatType);
                        found.add(item);
                    }
                }
            }
        }
        found.sort((a, b) -> Long.compare((Long) b.get("createTime"), (Long) a.get("createTime")));
        return map("fileList", from(found, r.intParam("start")));
    }

    /** The group's notices, newest first, 20 before startId; those shown count as read from then on. */
    private Object queryNews(Request r) {
        User me = r.user();
        Chat chat = chatOf(me, r.intParam("chatType"), r.intParam("chatId"), false);
        String startId = r.param("startId");
        List<Object> list = new ArrayList<>();
        for (int i = chat.news.size() - 1; i >= 0 && list.size() < 20; i--) {
            Map<String, Object> news = chat.news.get(i);
            if (startId == null || startId.isEmpty() || (Integer) news.get("id") < Integer.parseInt(startId)) {
                User from = server.users.get((Integer) news.get("userId"));
                Map<String, Object> item = new LinkedHashMap<>(news);
                item.put("userName", from.userName);
                item.put("thumbnail", from.thumbnail);
                item.put("isread", !chat.newsUnread.get(news).remove(me.userId));
                list.add(item);
            }
        }
        return map("newsList", list);
    }
}
