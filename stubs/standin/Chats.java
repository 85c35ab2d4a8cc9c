// Part of the backend stand-in (see StandInServer): conversations between two users and groups, with
// their messages ("task logs" in the app's words), members, unread counts, pins and mutes.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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
    }

    private final StandInServer server;
    private final Map<String, Chat> chats = new LinkedHashMap<>();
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
    }

    /* ------------ for the other areas -------------- */

    /** A plain text message (logType 4), to hand to post. */
    static Map<String, Object> text(String work) {
        return map("logType", 4, "work", work);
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

    /** The chat that (chatType, chatId) names for the user; refused if the user isn't in it. */
    Chat chatOf(User user, int chatType, int chatId) {
        Chat chat = chatType == 0 ? chats.get(privateKey(user.userId, chatId)) : group(chatId);
        if (chatType == 0 && chat == null && server.users.containsKey(chatId)) {
            chat = privateChat(user.userId, chatId);
        }
        if (chat == null || !chat.members.contains(user.userId)) {
            throw new Refused("fail", "会话不存在");
        }
        return chat;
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
            box.put("name", other.userName);
            box.put("chatName", other.userName);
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
        Chat chat;
        if (r.intParam("chat_type") == 1 && r.intParam("chat_id") > 0) {
            chat = chatOf(me, 1, r.intParam("chat_id"));
        } else {
            chat = newChat(1, "1:" + nextChatId);
            chat.chatId = nextChatId++;
            chat.createUserId = me.userId;
            chat.members.add(me.userId);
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
        chat.name = name.toString();
        return map("PMessageBox", messageBox(chat, me));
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
}
