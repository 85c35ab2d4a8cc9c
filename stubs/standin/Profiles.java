// Part of the backend stand-in (see StandInServer): the users' profiles (finishInfo), the personal exponent,
// the province and city lists, account deletion requests, VIP orders (stored unpaid until a test's pay call) and
// VIP records.
package standin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Refused;
import standin.StandInServer.Request;
import standin.StandInServer.User;

import static standin.StandInServer.map;

public final class Profiles {

    /** VIP prices in fen, as project/start hands them to the app (AppdownDto). */
    static final long PRICE_MONTH = 1800;
    static final long PRICE_YEAR = 16800;

    /** Provinces (code, name) and their cities (code, name): the area lists the app picks from. */
    private static final String[][][] AREAS = {
            {{"110000", "北京市"}, {"110100", "北京市"}},
            {{"310000", "上海市"}, {"310100", "上海市"}},
            {{"330000", "浙江省"}, {"330100", "杭州市"}, {"330200", "宁波市"}, {"330300", "温州市"}},
            {{"440000", "广东省"}, {"440100", "广州市"}, {"440300", "深圳市"}, {"440600", "佛山市"}},
            {{"510000", "四川省"}, {"510100", "成都市"}, {"510700", "绵阳市"}},
    };

    /** UserInfoUpdateApi fields stored as they come, and the UserInfoBean names they are answered under. */
    private static final String[][] FIELDS = {{"sex", "userSex"}, {"personalDescribe", "personalDescribe"},
            {"email", "email"}, {"ownedEnterprises", "ownedEnterprises"}, {"userPosition", "userPosition"},
            {"identity", "identity"}, {"address", "address"}};

    private final StandInServer server;
    /** UserInfoBean fields of each user beyond the core's, by userId. */
    private final Map<Integer, Map<String, Object>> profiles = new HashMap<>();
    /** Account deletion requests: userId to the time asked. */
    private final Map<Integer, Long> resetRequests = new HashMap<>();
    private final Map<String, Map<String, Object>> vipOrders = new LinkedHashMap<>();
    /** Each user's VIP records (VipRecordBean), newest first: type 1 bought, 4 opened by the platform (setVip). */
    private final Map<Integer, List<Map<String, Object>>> vipRecords = new HashMap<>();

    Profiles(StandInServer server) {
        this.server = server;
        server.endpoints.put("project/finishInfo", this::finishInfo);
        server.endpoints.put("project/personalExponent", this::personalExponent);
        server.endpoints.put("project/getProvinceList", this::provinceList);
        server.endpoints.put("project/getCitysByProvince", this::cityList);
        server.endpoints.put("project/resetuser", this::resetuser);
        server.endpoints.put("order/userBuyVip", this::userBuyVip);
        server.endpoints.put("project/vipRecordList", this::vipRecordList);
    }

    /* ------------ test-only calls (never endpoints) -------------- */

    /** The user's VIP orders (orderNum, userId, timeType, price, paid), oldest first. */
    public List<Map<String, Object>> vipOrders(String phone) {
        synchronized (server) {
            List<Map<String, Object>> orders = new ArrayList<>();
            for (Map<String, Object> order : vipOrders.values()) {
                if (order.get("userId").equals(server.byPhone(phone).userId)) {
                    orders.add(new LinkedHashMap<>(order));
                }
            }
            return orders;
        }
    }

    /** Marks the VIP order paid, the only way: VIP for its month or year, from now or the end of a running VIP. */
    public void pay(String orderNum) {
        synchronized (server) {
            Map<String, Object> order = vipOrders.get(orderNum);
            if (Boolean.TRUE.equals(order.get("paid"))) {
                return;
            }
            order.put("paid", true);
            User user = server.users.get((Integer) order.get("userId"));
            long now = System.currentTimeMillis();
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(user.userVip == 1 && user.vipEndDate > now ? user.vipEndDate : now);
            long from = end.getTimeInMillis();
            end.add(order.get("timeType").equals(1) ? Calendar.MONTH : Calendar.YEAR, 1);
            addVip(user, 1, from, end.getTimeInMillis());
        }
    }

    /** Whether the user asked for the account to be deleted. */
    public boolean resetRequested(String phone) {
        synchronized (server) {
            return resetRequests.containsKey(server.byPhone(phone).userId);
        }
    }

    /* ------------ for the core -------------- */

    /** Adds the user's profile to the UserInfoBean json; province and city are "" until chosen. */
    Map<String, Object> addTo(User user, Map<String, Object> json) {
        json.put("province", "");
        json.put("city", "");
        json.putAll(profiles.getOrDefault(user.userId, map()));
        return json;
    }

    /** Makes the user VIP from from (the end of a running VIP, or now) to end, recorded as opened that way. */
    void addVip(User user, int type, long from, long end) {
        if (user.userVip != 1 || user.vipEndDate < from) {
            user.vipStartDate = from;
        }
        user.userVip = 1;
        user.vipEndDate = end;
        vipRecords.computeIfAbsent(user.userId, id -> new ArrayList<>()).add(0, map("type", type,
                "createTime", System.currentTimeMillis(), "endTime", end, "days", (end - from) / (24 * 3600 * 1000L)));
    }

    /** The VIP prices of AppdownDto. */
    Map<String, Object> vipPrices() {
        return map("priceMonth", PRICE_MONTH, "priceYear", PRICE_YEAR);
    }

    /* ------------ profiles -------------- */

    private Object finishInfo(Request r) {
        User user = r.user();
        String userName = r.param("userName");
        if (userName != null && userName.trim().isEmpty()) {
            throw new Refused("fail", "昵称不能为空");
        }
        String[] city = r.param("coder") == null ? null : city(r.param("coder"));
        if (r.param("coder") != null && city == null) {
            throw new Refused("fail", "地区不存在");
        }
        Map<String, Object> profile = profiles.computeIfAbsent(user.userId, id -> new LinkedHashMap<>());
        if (userName != null) {
            user.userName = userName;
        }
        if (r.param("thumbnail") != null) {
            user.thumbnail = r.param("thumbnail");
        }
        for (String[] field : FIELDS) {
            if (r.param(field[0]) != null) {
                profile.put(field[1], r.param(field[0]));
            }
        }
        if (city != null) {
            profile.put("provinceCoder", city[0]);
            profile.put("province", city[1]);
            profile.put("coder", city[2]);
            profile.put("city", city[3]);
        }
        return server.userJson(user, user);
    }

    /** {provinceCode, province, cityCode, city} of a city code, or null. */
    private static String[] city(String coder) {
        for (String[][] province : AREAS) {
            for (int i = 1; i < province.length; i++) {
                if (province[i][0].equals(coder)) {
                    return new String[]{province[0][0], province[0][1], province[i][0], province[i][1]};
                }
            }
        }
        return null;
    }

    private Object provinceList(Request r) {
        List<Object> list = new ArrayList<>();
        for (String[][] province : AREAS) {
            list.add(map("provinceCoder", province[0][0], "province", province[0][1]));
        }
        return map("list", list);
    }

    private Object cityList(Request r) {
        for (String[][] province : AREAS) {
            if (province[0][0].equals(r.param("provinceCoder"))) {
                List<Object> list = new ArrayList<>();
                for (int i = 1; i < province.length; i++) {
                    list.add(map("provinceCoder", province[0][0], "province", province[0][1],
                            "coder", province[i][0], "city", province[i][1]));
                }
                return map("list", list);
            }
        }
        throw new Refused("fail", "省份不存在");
    }

    /**
     * The personal exponent (PersonalExponentBean), each index counted from what is stored, its maximum the most that
     * any user has (at least 1): the groups the user is in (team), friends (relations), the changes the user logged on
     * tasks (task activity), the user's unfinished tasks (pressure), finished ones (efficiency), teaching tasks (knowledge).
     */
    private Object personalExponent(Request r) {
        r.user();
        User user = server.users.get(r.intParam("userId"));
        if (user == null) {
            throw new Refused("fail", "用户不存在");
        }
        String[] names = {"teamnum", "humanrelations", "taskactive", "workingpressure", "workefficiency", "knowledge"};
        int[] most = {1, 1, 1, 1, 1, 1};
        for (User other : server.users.values()) {
            int[] counts = exponent(other);
            for (int i = 0; i < most.length; i++) {
                most[i] = Math.max(most[i], counts[i]);
            }
        }
        int[] mine = exponent(user);
        Map<String, Object> json = map();
        for (int i = 0; i < names.length; i++) {
            json.put(names[i], mine[i]);
            json.put(names[i] + "max", most[i]);
        }
        return map("PPersonalExponent", json);
    }

    /** The user's indices: groups, friends, task changes, unfinished, finished (processStatus 3) and teaching tasks. */
    private int[] exponent(User user) {
        int[] counts = {server.chats.groupsOf(user).size(), user.friends.size(), 0, 0, 0, 0};
        for (Tasks.Task task : server.tasks.all()) {
            for (Map<String, Object> log : task.logs) {
                counts[2] += Integer.valueOf(user.userId).equals(log.get("fromUserId")) ? 1 : 0;
            }
            if (task.members.contains(user.userId) && !task.deleted && !task.draft) {
                counts[task.processStatus == 3 ? 4 : 3]++;
                counts[5] += task.taskType == 2 || task.teachId > 0 ? 1 : 0;
            }
        }
        return counts;
    }

    /** Records the request to delete the account: the platform reviews it later, nothing is deleted here. */
    private Object resetuser(Request r) {
        resetRequests.put(r.user().userId, System.currentTimeMillis());
        return map();
    }

    /* ------------ VIP -------------- */

    /** A VIP order, stored unpaid: only a test's pay call pays it (WeChat pay is not reached). */
    private Object userBuyVip(Request r) {
        User user = r.user();
        String orderNum = "V" + user.userId + "-" + (vipOrders.size() + 1);
        vipOrders.put(orderNum, map("orderNum", orderNum, "userId", user.userId, "timeType", r.intParam("timeType"),
                "price", r.intParam("timeType") == 1 ? PRICE_MONTH : PRICE_YEAR, "paid", false));
        return map("orderResponse", map("orderNum", orderNum, "payType", r.intParam("payType"),
                "weixinOrderResponse", map("prepayid", orderNum, "timestamp", String.valueOf(System.currentTimeMillis() / 1000))));
    }

    /** The user's VIP records, newest first, all on the first page. */
    private Object vipRecordList(Request r) {
        User user = r.user();
        List<Object> list = new ArrayList<>();
        if (r.intParam("start") == 0) {
            list.addAll(vipRecords.getOrDefault(user.userId, new ArrayList<>()));
        }
        return map("list", list);
    }
}
