// Part of the backend stand-in (see StandInServer): search over what the other areas store (friends, groups and
// tasks by a word, users by phone), and the templates a user bought or sold, computed from the market's paid orders.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Refused;
import standin.StandInServer.Request;
import standin.StandInServer.User;

import static standin.StandInServer.map;

public final class Search {

    private static final int PAGE = 20;

    private final StandInServer server;

    Search(StandInServer server) {
        this.server = server;
        server.endpoints.put("project/search", this::search);
        server.endpoints.put("project/searchUser", this::searchUser);
        server.endpoints.put("projectTask/taskByparamList", this::taskByparamList);
    }

    /* ------------ search -------------- */

    private static String keyword(Request r, String name) {
        String keyword = r.param(name) == null ? "" : r.param(name).trim();
        if (keyword.isEmpty()) {
            throw new Refused("fail", "搜索不能为空");
        }
        return keyword;
    }

    private static boolean has(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    /** SearchApi: the friends (by name or remark), groups (by name or a member's name) and tasks (by name) of the user. */
    private Object search(Request r) {
        User me = r.user();
        String keyword = keyword(r, "param");
        List<Object> friends = new ArrayList<>();
        for (int friendId : me.friends) {
            User friend = server.users.get(friendId);
            String remark = server.friends.remark(me, friendId);
            if (has(friend.userName, keyword) || has(remark, keyword)) {
                friends.add(map("id", friendId, "userId", me.userId, "friendUserId", friendId, "userName", friend.userName,
                        "thumbnail", friend.thumbnail, "createTime", friend.createTime, "friendRemark", remark,
                        "updateremark", remark != null ? 1 : 0));
            }
        }
        List<Object> groups = new ArrayList<>();
        for (Chats.Chat chat : server.chats.groupsOf(me)) {
            StringBuilder members = new StringBuilder();
            for (int memberId : chat.members) {
                String name = server.users.get(memberId).userName;
                if (has(name, keyword)) {
                    members.append(members.length() > 0 ? "、" : "").append(name);
                }
            }
            if (has(chat.name, keyword) || members.length() > 0) {
                groups.add(map("chatId", chat.chatId, "chatName", chat.name, "createTime", chat.createTime,
                        "createUserId", chat.createUserId, "users", chat.members.size(), "secondleveContent", members.toString()));
            }
        }
        List<Tasks.Task> found = new ArrayList<>();
        for (Tasks.Task task : server.tasks.all()) {
            if (task.members.contains(me.userId) && !task.deleted && !task.draft && has(task.name, keyword)) {
                found.add(task);
            }
        }
        found.sort((a, b) -> Long.compare(b.updateTime, a.updateTime));
        return map("friends", friends, "chatGoups", groups, "tasks", page(found, me, 0));
    }

    /** SearchUserApi: the user of that phone number. */
    private Object searchUser(Request r) {
        User me = r.user();
        User user = server.byPhone(keyword(r, "param"));
        List<Object> list = new ArrayList<>();
        if (user != null) {
            list.add(server.userJson(user, me));
        }
        return map("list", list);
    }

    /* ------------ bought and sold -------------- */

    /**
     * TaskByparamListApi: searchtype 4 the templates the user bought, 3 those of the user's that others bought;
     * newest order first, by keyword, 20 after the task startId.
     */
    private Object taskByparamList(Request r) {
        User me = r.user();
        int searchtype = r.intParam("searchtype");
        if (searchtype != 3 && searchtype != 4) {
            throw new Refused("fail", "查询类型错误");
        }
        String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim();
        List<Tasks.Task> found = new ArrayList<>();
        List<Market.Order> paid = server.market.paidOrders();
        for (int i = paid.size() - 1; i >= 0; i--) {
            Tasks.Task task = server.tasks.task(paid.get(i).caseId);
            boolean mine = searchtype == 4 ? paid.get(i).userId == me.userId : task.userId == me.userId;
            if (mine && !found.contains(task) && !task.deleted && has(task.name, keyword)) {
                found.add(task);
            }
        }
        int start = 0;
        for (int i = 0; r.param("startId") != null && i < found.size(); i++) {
            if (found.get(i).id == r.intParam("startId")) {
                start = i + 1;
            }
        }
        return map("taskList", page(found, me, start));
    }

    private List<Map<String, Object>> page(List<Tasks.Task> tasks, User viewer, int start) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = start; i < Math.min(tasks.size(), start + PAGE); i++) {
            list.add(server.tasks.taskInfo(tasks.get(i), viewer));
        }
        return list;
    }
}
