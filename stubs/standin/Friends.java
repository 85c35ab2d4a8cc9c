// Part of the backend stand-in (see StandInServer): friends, friend requests and their answers, remark names,
// and which numbers of a phone's contacts belong to users.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.StandInServer.Refused;
import standin.StandInServer.Request;
import standin.StandInServer.User;

import static standin.StandInServer.map;

public final class Friends {

    /** A friend request; status as FriendsApplyBean has it: 1 waiting, 2 agreed, 3 rejected. */
    private static final class Apply {
        int id;
        int sendUserId;
        int recUserId;
        String sendRemark;
        /** The remark name that the sender gives the receiver once they are friends. */
        String friendRemark;
        int status = 1;
        long createTime;
    }

    private final StandInServer server;
    /** Newest first. */
    private final List<Apply> applies = new ArrayList<>();
    /** userId to (friend's userId to the remark name that the user gave the friend). */
    private final Map<Integer, Map<Integer, String>> remarks = new HashMap<>();
    /** Users who matched their phone's contacts or asked not to be reminded. */
    private final Set<Integer> checkedPhones = new HashSet<>();
    private int nextApplyId = 1;

    Friends(StandInServer server) {
        this.server = server;
        server.endpoints.put("projectFriends/friendsList", this::friendsList);
        server.endpoints.put("projectFriends/friendsApply", this::friendsApply);
        server.endpoints.put("projectFriends/friendsApplyList", this::friendsApplyList);
        server.endpoints.put("projectFriends/friendsApplyDo", this::friendsApplyDo);
        server.endpoints.put("projectFriends/updateFriend", this::updateFriend);
        server.endpoints.put("projectFriends/checkPhones", this::checkPhones);
        server.endpoints.put("projectFriends/noRemindcheckPhones", this::noRemindcheckPhones);
    }

    /* ------------ for the other areas -------------- */

    /** The remark name that the user gave the other user, or null. */
    String remark(User user, int otherUserId) {
        Map<Integer, String> names = remarks.get(user.userId);
        return names == null ? null : names.get(otherUserId);
    }

    /** UserInfoBean's ischeckphones: 1 once the user matched the phone's contacts or skipped it. */
    int ischeckphones(User user) {
        return checkedPhones.contains(user.userId) ? 1 : 0;
    }

    /* ------------ friends -------------- */

    private Object friendsList(Request r) {
        User me = r.user();
        Chats.Chat inChat = server.chats.group(r.intParam("chatId"));
        List<Object> list = new ArrayList<>();
        for (int friendId : me.friends) {
            User friend = server.users.get(friendId);
            String first = friend.userName == null || friend.userName.isEmpty() ? "#" : initial(friend.userName.charAt(0));
            String remark = remark(me, friendId);
            list.add(map("id", friendId, "userId", me.userId, "friendUserId", friendId, "userName", friend.userName,
                    "thumbnail", friend.thumbnail, "firstword", first.matches("[A-Z]") ? first : "#",
                    "createTime", friend.createTime, "isInChat", inChat != null && inChat.members.contains(friendId) ? 1 : 0,
                    "friendRemark", remark, "updateremark", remark != null ? 1 : 0));
        }
        return map("list", list);
    }

    /** The initial of the character's pinyin (its first reading), upper case; the character itself when it has none. */
    private static String initial(char c) {
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        return (pinyin != null && pinyin.length > 0 ? pinyin[0].substring(0, 1) : String.valueOf(c)).toUpperCase();
    }

    private void setRemark(User user, int friendId, String remark) {
        if (remark == null || remark.trim().isEmpty()) {
            remarks.computeIfAbsent(user.userId, id -> new HashMap<>()).remove(friendId);
        } else {
            remarks.computeIfAbsent(user.userId, id -> new HashMap<>()).put(friendId, remark.trim());
        }
    }

    private Object updateFriend(Request r) {
        User me = r.user();
        if (!me.friends.contains(r.intParam("friendUserId"))) {
            throw new Refused("fail", "对方不是您的好友");
        }
        setRemark(me, r.intParam("friendUserId"), r.param("friendRemark"));
        return map();
    }

    /* ------------ requests -------------- */

    private Object friendsApply(Request r) {
        User me = r.user();
        User to = server.users.get(r.intParam("rec_user_id"));
        if (to == null) {
            throw new Refused("fail", "用户不存在");
        }
        if (to == me) {
            throw new Refused("fail", "不能添加自己为好友");
        }
        if (me.friends.contains(to.userId)) {
            throw new Refused("fail", "对方已经是您的好友");
        }
        Apply apply = new Apply();
        apply.id = nextApplyId++;
        apply.sendUserId = me.userId;
        apply.recUserId = to.userId;
        apply.sendRemark = r.param("send_remark");
        apply.friendRemark = r.param("friendRemark");
        apply.createTime = System.currentTimeMillis();
        applies.add(0, apply);
        return map();
    }

    /** The requests the caller sent or received, newest first, each with the other user's name, picture and phone. */
    private Object friendsApplyList(Request r) {
        User me = r.user();
        List<Object> list = new ArrayList<>();
        for (Apply apply : applies) {
            if (apply.sendUserId == me.userId || apply.recUserId == me.userId) {
                User other = server.users.get(apply.sendUserId == me.userId ? apply.recUserId : apply.sendUserId);
                list.add(map("id", apply.id, "sendUserId", apply.sendUserId, "recUserId", apply.recUserId,
                        "createTime", apply.createTime, "sendRemark", apply.sendRemark, "status", apply.status,
                        "userName", other.userName, "thumbnail", other.thumbnail, "phone", other.phone,
                        "friendRemark", apply.sendUserId == me.userId ? apply.friendRemark : null));
            }
        }
        return map("list", list);
    }

    /** The receiver answers a waiting request: type 2 agrees (they become friends), 3 rejects. */
    private Object friendsApplyDo(Request r) {
        User me = r.user();
        Apply apply = null;
        for (Apply each : applies) {
            if (each.id == r.intParam("id") && each.recUserId == me.userId) {
                apply = each;
            }
        }
        if (apply == null) {
            throw new Refused("fail", "申请不存在");
        }
        if (apply.status != 1) {
            throw new Refused("fail", "该申请已处理");
        }
        int type = r.intParam("type");
        if (type != 2 && type != 3) {
            throw new Refused("fail", "处理状态错误");
        }
        apply.status = type;
        if (type == 2) {
            server.makeFriends(apply.sendUserId, apply.recUserId);
            setRemark(server.users.get(apply.sendUserId), apply.recUserId, apply.friendRemark);
        }
        return map();
    }

    /* ------------ phone contacts -------------- */

    /** phones: JSON [{phone, phonename}] of the phone's contacts; answers those that are other users. */
    private Object checkPhones(Request r) {
        User me = r.user();
        List<Map<String, String>> phones = r.param("phones") == null || r.param("phones").isEmpty() ? new ArrayList<>()
                : new Gson().fromJson(r.param("phones"), new TypeToken<List<Map<String, String>>>() { }.getType());
        List<Object> pPhones = new ArrayList<>();
        for (Map<String, String> contact : phones) {
            User user = server.byPhone(contact.get("phone"));
            if (user != me) {
                pPhones.add(map("userId", user != null ? user.userId : 0, "userName", user != null ? user.userName : null,
                        "thumbnail", user != null ? user.thumbnail : null, "phonename", contact.get("phonename"),
                        "openproject", user != null ? 1 : 0, "isfriend", user != null && me.friends.contains(user.userId) ? 1 : 0));
            }
        }
        checkedPhones.add(me.userId);
        return map("pPhones", pPhones);
    }

    private Object noRemindcheckPhones(Request r) {
        checkedPhones.add(r.user().userId);
        return map();
    }
}
