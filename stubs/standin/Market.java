// Part of the backend stand-in (see StandInServer): the market. What users published: templates (stored tasks
// marked published, with a price and an introduction) and teaching packages (a teacher's tasks, with a price,
// a cover and the number of accounts they bind). From them: the selections, the package and template pages,
// search, a teacher's templates and the package details. Orders of templates stay unpaid (WeChat pay is not
// reached) until a test's pay call; a paid order bought for others holds one activation code per account. Free
// templates, teaching tasks and packages are claimed.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.StandInServer.Endpoint;
import standin.StandInServer.Refused;
import standin.StandInServer.Request;
import standin.StandInServer.User;

import static standin.StandInServer.map;

public final class Market {

    private static final int PAGE = 20;
    /** How many of a kind the selections and the "newest" and "hottest" rows hold. */
    private static final int SELECTED = 10;

    /** A stored task published for sale; price in fen. */
    static final class Template {
        int taskId;
        int price;
        String introduction;
        int readamount;
        int sale;
    }

    /** A teaching package: its publisher's tasks at one price; bought through an enquiry (BuyConsultActivity). */
    static final class Package {
        int id;
        int userId;
        String title;
        String content;
        String webpic;
        int price;
        int accountnum;
        long createTime;
        int readamount;
        final List<Integer> taskIds = new ArrayList<>();
    }

    /** An order of a template (caseType 2) for num accounts, with VIP years for each; fees in fen. */
    static final class Order {
        int id;
        String orderNum;
        int userId;
        int caseId;
        int teacherId;
        String caseSubject;
        int singleFee;
        int totalFee;
        int sellnum;
        int vipyears;
        int selforother;
        int payType;
        long createTime;
        long timeEnd;
        boolean paid;
        /** One code per account of a paid order bought for others (CodeListBean-shaped maps). */
        final List<Map<String, Object>> codes = new ArrayList<>();
    }

    private final StandInServer server;
    private final Map<Integer, Template> templates = new LinkedHashMap<>();
    private final Map<Integer, Package> packages = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** Per user, the free items claimed: "1:" + a task's id (a template or a teaching task), "2:" + a package's id. */
    private final Map<Integer, Set<String>> claims = new HashMap<>();
    private int nextId = 1;

    Market(StandInServer server) {
        this.server = server;
        server.endpoints.put("projectShop/selectedHome", this::selectedHome);
        server.endpoints.put("projectShop/packageHome", this::packageHome);
        server.endpoints.put("projectShop/taskHome", this::taskHome);
        server.endpoints.put("projectShop/shopPackages", this::shopPackages);
        server.endpoints.put("projectShop/shopTasks", this::shopTasks);
        server.endpoints.put("projectShop/teacherTasks", this::teacherTasks);
        server.endpoints.put("projectTeach/queryPackageDetail", this::queryPackageDetail);
        server.endpoints.put("projectTeach/queryPackageTaskList", this::queryPackageTaskList);
        server.endpoints.put("order/userBuyTask", this::userBuyTask);
        server.endpoints.put("order/myOrder", this::myOrder);
        server.endpoints.put("order/myOrderUserCode", this::myOrderUserCode);
        server.endpoints.put("projectTeach/buy", this::buyTeach);
        server.endpoints.put("projectTeach/queryPackage", this::queryPackage);
        // a published task opens in the market for everyone, not only for its members
        Endpoint sheetDetail = server.endpoints.get("projectTask/taskDetail");
        server.endpoints.put("projectTask/taskDetail", r -> taskDetail(r, sheetDetail));
    }

    /* ------------ test-only calls (never endpoints) -------------- */

    /** Its creator publishes the stored task as a template at price (fen), with its introduction (HTML). */
    public void publishTemplate(int taskId, int price, String introduction) {
        synchronized (server) {
            Template template = new Template();
            template.taskId = server.tasks.task(taskId).id;
            template.price = price;
            template.introduction = introduction;
            templates.put(taskId, template);
        }
    }

    /** The teacher publishes a package of the tasks at price (fen) for up to accountnum accounts; returns its id. */
    public int publishPackage(int userId, String title, String content, String webpic, int price, int accountnum, int... taskIds) {
        synchronized (server) {
            Package p = new Package();
            p.id = nextId++;
            p.userId = server.users.get(userId).userId;
            p.title = title;
            p.content = content;
            p.webpic = webpic;
            p.price = price;
            p.accountnum = accountnum;
            p.createTime = System.currentTimeMillis();
            for (int taskId : taskIds) {
                p.taskIds.add(server.tasks.task(taskId).id);
            }
            packages.put(p.id, p);
            return p.id;
        }
    }

    /** The user's orders (orderNum, caseId, sellnum, vipyears, totalFee, paid), oldest first. */
    public List<Map<String, Object>> orders(String phone) {
        synchronized (server) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order o : ordersOf(server.byPhone(phone).userId)) {
                list.add(map("orderNum", o.orderNum, "caseId", o.caseId, "sellnum", o.sellnum, "vipyears", o.vipyears,
                        "totalFee", o.totalFee, "paid", o.paid));
            }
            return list;
        }
    }

    /** The user claims the free package, as BuyTeachApi does. */
    public void claimPackage(int userId, int packageId) {
        synchronized (server) {
            claims.computeIfAbsent(userId, u -> new HashSet<>()).add("2:" + packageId);
        }
    }

    /** An unpaid order of the published template for the user, as PayOrderActivity places one; its number. */
    public String placeOrder(int userId, int taskId) {
        synchronized (server) {
            return newOrder(server.users.get(userId), templates.get(taskId), 1, 0, 0, 1).orderNum;
        }
    }

    /** Marks the order paid: the only way. One bought for others gets an activation code per account. */
    public void pay(String orderNum) {
        synchronized (server) {
            Order o = orders.get(orderNum);
            if (o.paid) {
                return;
            }
            o.paid = true;
            o.timeEnd = System.currentTimeMillis();
            templates.get(o.caseId).sale += o.sellnum;
            User teacher = server.users.get(o.teacherId);
            for (int i = 0; o.selforother == 1 && i < o.sellnum; i++) {
                o.codes.add(map("id", nextId++, "batchId", o.id, "code", server.activation.issue(o.vipyears * 365, o.caseId).code,
                        "createTime", o.timeEnd, "updateTime", o.timeEnd, "userId", 0, "vipdays", o.vipyears * 365,
                        "packageNames", o.caseSubject, "teacheNames", teacher.userName));
            }
        }
    }

    /* ------------ for the other areas -------------- */

    /** The user's orders (paid or not), oldest first: what the user bought, for the lists of bought items. */
    /** The teaching package of that id, or a refusal. */
    Package teachPackage(int id) {
        Package p = packages.get(id);
        if (p == null) {
            throw new Refused("fail", "教学包不存在");
        }
        return p;
    }

    /** UserInfoBean's sign: a user whose templates or packages are published in the market is a signed lecturer. */
    boolean lecturer(User user) {
        for (Template template : templates()) {
            if (server.tasks.task(template.taskId).userId == user.userId) {
                return true;
            }
        }
        for (Package p : packages.values()) {
            if (p.userId == user.userId) {
                return true;
            }
        }
        return false;
    }

    /** The paid orders, oldest first. */
    List<Order> paidOrders() {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.paid) {
                list.add(o);
            }
        }
        return list;
    }

    List<Order> ordersOf(int userId) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId == userId) {
                list.add(o);
            }
        }
        return list;
    }

    /* ------------ what is on sale -------------- */

    /** The published templates whose tasks still stand, newest first. */
    private List<Template> templates() {
        List<Template> list = new ArrayList<>();
        for (Template template : templates.values()) {
            if (standing(template.taskId) != null) {
                list.add(0, template);
            }
        }
        return list;
    }

    /** The packages, newest first. */
    private List<Package> packages() {
        List<Package> list = new ArrayList<>();
        for (Package p : packages.values()) {
            list.add(0, p);
        }
        return list;
    }

    /** The task if it still stands: neither deleted (or cleared from the recycle bin) nor a draft. */
    private Tasks.Task standing(int taskId) {
        try {
            Tasks.Task task = server.tasks.task(taskId);
            return task.deleted || task.draft ? null : task;
        } catch (Refused gone) {
            return null;
        }
    }

    /** The task if the market shows it: a published template or in a package, and still standing. */
    private Tasks.Task marketTask(int taskId) {
        boolean inPackage = false;
        for (Package p : packages.values()) {
            inPackage |= p.taskIds.contains(taskId);
        }
        return templates.containsKey(taskId) || inPackage ? standing(taskId) : null;
    }

    private boolean claimed(User user, String item) {
        return claims.getOrDefault(user.userId, new HashSet<>()).contains(item);
    }

    private boolean bought(User user, int taskId) {
        if (claimed(user, "1:" + taskId)) {
            return true;
        }
        for (Order o : ordersOf(user.userId)) {
            if (o.paid && o.caseId == taskId && o.selforother == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * TaskInfoBean of a market task: the sheet's, with its price, sales and reads; showflag 1 = on sale alone; a
     * published template has its own id as teachId.
     */
    private Map<String, Object> taskJson(Tasks.Task task, User viewer) {
        Template template = templates.get(task.id);
        Map<String, Object> json = server.tasks.taskInfo(task, viewer);
        json.put("signUserId", task.userId);
        json.put("showflag", template != null ? 1 : 0);
        json.put("price", template != null ? template.price : 0);
        json.put("introduction", template != null ? template.introduction : "");
        json.put("sale", template != null ? template.sale : 0);
        json.put("readamount", template != null ? template.readamount : 0);
        json.put("buy", bought(viewer, task.id));
        if (template != null) {
            json.put("teachId", task.id); // a market item: the app claims it by its teachId
        }
        return json;
    }

    private List<Object> tasksJson(List<Template> list, User viewer) {
        List<Object> json = new ArrayList<>();
        for (Template template : list) {
            json.add(taskJson(server.tasks.task(template.taskId), viewer));
        }
        return json;
    }

    /** Its publisher, then the creators of its tasks. */
    private Set<Integer> teachers(Package p) {
        Set<Integer> teachers = new LinkedHashSet<>();
        teachers.add(p.userId);
        for (int taskId : p.taskIds) {
            Tasks.Task task = standing(taskId);
            if (task != null) {
                teachers.add(task.userId);
            }
        }
        return teachers;
    }

    /** PackageBean; a free one is claimed, a priced one goes through an enquiry (nothing in the app buys it here). */
    private Map<String, Object> packageJson(Package p, User viewer) {
        List<Object> users = new ArrayList<>();
        for (int teacherId : teachers(p)) {
            users.add(server.userJson(server.users.get(teacherId), viewer));
        }
        return map("id", p.id, "signUserId", p.userId, "title", p.title, "content", p.content, "webpic", p.webpic,
                "price", p.price, "accountnum", p.accountnum, "createTime", p.createTime, "updateTime", p.createTime,
                "sale", 0, "readamount", p.readamount, "showflag", 1, "buy", claimed(viewer, "2:" + p.id), "users", users);
    }

    private List<Object> packagesJson(List<Package> list, User viewer) {
        List<Object> json = new ArrayList<>();
        for (Package p : list) {
            json.add(packageJson(p, viewer));
        }
        return json;
    }

    /** The banner: packages with a cover, newest first (SelectedMarketBean type 2, content = the package's id). */
    private List<Object> rotations() {
        List<Object> list = new ArrayList<>();
        for (Package p : packages()) {
            if (p.webpic != null && !p.webpic.isEmpty() && list.size() < 5) {
                list.add(map("type", 2, "content", String.valueOf(p.id), "pic", p.webpic, "title", p.title));
            }
        }
        return list;
    }

    private static <T> List<T> first(List<T> list, int count) {
        return new ArrayList<>(list.subList(0, Math.min(count, list.size())));
    }

    private static <T> List<T> page(List<T> list, int start) {
        return new ArrayList<>(list.subList(Math.min(start, list.size()), Math.min(start + PAGE, list.size())));
    }

    private static boolean matches(String text, String keyword) {
        return keyword == null || keyword.isEmpty() || text != null && text.toLowerCase().contains(keyword.toLowerCase());
    }

    /* ------------ the market's pages -------------- */

    /** The best sold templates and packages, and the teachers who sold most (SelectedMarketBean lists). */
    private Object selectedHome(Request r) {
        User user = r.user();
        List<Template> hot = templates();
        hot.sort(Comparator.comparingInt((Template t) -> t.sale).thenComparingInt(t -> t.readamount).reversed());
        List<Object> selectedTask = new ArrayList<>();
        Map<Integer, Integer> sales = new LinkedHashMap<>();
        for (Template template : hot) {
            Tasks.Task task = server.tasks.task(template.taskId);
            selectedTask.add(map("task", taskJson(task, user), "title", task.name));
            sales.merge(task.userId, template.sale, Integer::sum);
        }
        List<Package> hotPackages = packages();
        hotPackages.sort(Comparator.comparingInt((Package p) -> p.readamount).reversed());
        List<Object> selectedPackage = new ArrayList<>();
        for (Package p : first(hotPackages, SELECTED)) {
            selectedPackage.add(map("ppackage", packageJson(p, user), "title", p.title, "pic", p.webpic));
            sales.putIfAbsent(p.userId, 0);
        }
        List<Integer> teachers = new ArrayList<>(sales.keySet());
        teachers.sort(Comparator.comparingInt((Integer id) -> sales.get(id)).reversed());
        List<Object> selectedSignUser = new ArrayList<>();
        for (int teacherId : first(teachers, SELECTED)) {
            User teacher = server.users.get(teacherId);
            selectedSignUser.add(map("userInfo", server.userJson(teacher, user), "title", teacher.userName, "pic", teacher.thumbnail));
        }
        return map("rotations", rotations(), "selectedPackage", selectedPackage, "selectedSignUser", selectedSignUser,
                "selectedTask", first(selectedTask, 3 * SELECTED / 2));
    }

    private Object packageHome(Request r) {
        User user = r.user();
        List<Package> hot = packages();
        hot.sort(Comparator.comparingInt((Package p) -> p.readamount).reversed());
        return map("rotations", rotations(), "packagesnew", packagesJson(first(packages(), SELECTED), user),
                "packageshot", packagesJson(first(hot, SELECTED), user), "packagesall", packagesJson(first(packages(), PAGE), user));
    }

    private Object taskHome(Request r) {
        User user = r.user();
        List<Template> hot = templates();
        hot.sort(Comparator.comparingInt((Template t) -> t.sale).thenComparingInt(t -> t.readamount).reversed());
        return map("tasksnew", tasksJson(first(templates(), SELECTED), user), "tasksshot", tasksJson(first(hot, SELECTED), user),
                "tasksall", tasksJson(first(templates(), PAGE), user));
    }

    /** MarketSearchApi, packages: by keyword in the title, newest first, 20 from start. */
    private Object shopPackages(Request r) {
        User user = r.user();
        List<Package> found = new ArrayList<>();
        for (Package p : packages()) {
            if (matches(p.title, r.param("keyword"))) {
                found.add(p);
            }
        }
        return map("shoppackages", packagesJson(page(found, r.intParam("start")), user));
    }

    /** MarketSearchApi, templates: by keyword in the task's name, newest first, 20 from start. */
    private Object shopTasks(Request r) {
        User user = r.user();
        List<Template> found = new ArrayList<>();
        for (Template template : templates()) {
            if (matches(server.tasks.task(template.taskId).name, r.param("keyword"))) {
                found.add(template);
            }
        }
        return map("shoptasks", tasksJson(page(found, r.intParam("start")), user));
    }

    /** The templates that the teacher (userId) published, newest first. */
    private Object teacherTasks(Request r) {
        User user = r.user();
        List<Template> found = new ArrayList<>();
        for (Template template : templates()) {
            if (server.tasks.task(template.taskId).userId == r.intParam("userId")) {
                found.add(template);
            }
        }
        return map("tasks", tasksJson(page(found, r.intParam("start")), user));
    }

    private Package pack(Request r) {
        Package p = packages.get(r.intParam("packageId"));
        if (p == null) {
            throw new Refused("fail", "教学包不存在");
        }
        return p;
    }

    /** A package's detail; a read by anyone but its publisher counts. */
    private Object queryPackageDetail(Request r) {
        User user = r.user();
        Package p = pack(r);
        if (p.userId != user.userId) {
            p.readamount++;
        }
        return map("ppackage", packageJson(p, user));
    }

    /** The package's tasks that still stand, by keyword in the name. */
    private Object queryPackageTaskList(Request r) {
        User user = r.user();
        List<Object> list = new ArrayList<>();
        for (int taskId : pack(r).taskIds) {
            Tasks.Task task = marketTask(taskId);
            if (task != null && matches(task.name, r.param("keyword"))) {
                list.add(taskJson(task, user));
            }
        }
        return map("taskList", list);
    }

    /**
     * TaskDetailApi of a market task: as the sheet answers it for its members, else its controls; the task with its
     * market fields. A read by anyone but its creator counts.
     */
    @SuppressWarnings("unchecked")
    private Object taskDetail(Request r, Endpoint sheetDetail) {
        Tasks.Task task = marketTask(r.intParam("taskId"));
        if (task == null) {
            Map<String, Object> answer = (Map<String, Object>) sheetDetail.answer(r);
            ((Map<String, Object>) answer.get("task")).put("buy", bought(r.user(), r.intParam("taskId")));
            return answer;
        }
        User user = r.user();
        Map<String, Object> answer;
        try {
            answer = (Map<String, Object>) sheetDetail.answer(r);
        } catch (Refused notAMember) {
            answer = map("taskDeatails", server.tasks.controlsOf(task), "taskUsers", new ArrayList<>());
        }
        Template template = templates.get(task.id);
        if (template != null && task.userId != user.userId) {
            template.readamount++;
        }
        answer.put("task", taskJson(task, user));
        return answer;
    }

    /* ------------ free claims -------------- */

    /**
     * BuyTeachApi: claims a free template or teaching task (type 1, by its id) or package (type 2) for the user. The
     * stored price counts: an item with a price is not claimed but bought, and nothing here pays.
     */
    private Object buyTeach(Request r) {
        User user = r.user();
        int id = r.intParam("id");
        boolean isPackage = r.intParam("type") == 2;
        Template template = isPackage ? null : templates.get(server.tasks.task(id).id);
        if ((isPackage ? teachPackage(id).price : template != null ? template.price : 0) > 0) {
            throw new Refused("fail", "订单未支付");
        }
        claims.computeIfAbsent(user.userId, u -> new HashSet<>()).add((isPackage ? "2:" : "1:") + id);
        return map();
    }

    /**
     * QueryPackageApi: type 2 the packages the user claimed, 1 the user's packages that others claimed; by keyword,
     * 20 after the package startId.
     */
    private Object queryPackage(Request r) {
        User user = r.user();
        List<Object> list = new ArrayList<>();
        int start = 0;
        for (Package p : packages()) {
            boolean claimedByOthers = false;
            for (Map.Entry<Integer, Set<String>> claim : claims.entrySet()) {
                claimedByOthers |= claim.getKey() != user.userId && claim.getValue().contains("2:" + p.id);
            }
            boolean mine = r.intParam("type") == 2 ? claimed(user, "2:" + p.id) : p.userId == user.userId && claimedByOthers;
            if (mine && matches(p.title, r.param("keyword"))) {
                list.add(packageJson(p, user));
                start = p.id == r.intParam("startId") ? list.size() : start;
            }
        }
        return map("packageList", page(list, start));
    }

    /* ------------ orders -------------- */

    /** UserBuyTaskApi: an order of num accounts (selfOrOther 0 = for oneself), stored unpaid; the fee is the server's. */
    private Object userBuyTask(Request r) {
        User user = r.user();
        Template template = templates.get(r.intParam("taskId"));
        if (template == null || marketTask(template.taskId) == null) {
            throw new Refused("fail", "模板已下架");
        }
        int num = r.intParam("num");
        if (num < 1) {
            throw new Refused("fail", "请选择账户数");
        }
        Order o = newOrder(user, template, num, r.intParam("vipyears"), r.intParam("selfOrOther"), r.intParam("payType"));
        return map("orderResponse", map("orderNum", o.orderNum, "payType", o.payType,
                "weixinOrderResponse", map("prepayid", o.orderNum, "timestamp", String.valueOf(o.createTime / 1000))));
    }

    /** An unpaid order of the template, stored. */
    private Order newOrder(User user, Template template, int num, int vipyears, int selfOrOther, int payType) {
        Order o = new Order();
        o.id = nextId++;
        o.orderNum = "T" + user.userId + "-" + o.id;
        o.userId = user.userId;
        o.caseId = template.taskId;
        o.teacherId = server.tasks.task(template.taskId).userId;
        o.caseSubject = server.tasks.task(template.taskId).name;
        o.singleFee = template.price;
        o.sellnum = num;
        o.vipyears = vipyears;
        o.selforother = selfOrOther == 0 ? 0 : 1;
        o.totalFee = (int) (template.price * num + Profiles.PRICE_YEAR * num * o.vipyears);
        o.payType = payType;
        o.createTime = System.currentTimeMillis();
        orders.put(o.orderNum, o);
        return o;
    }

    /** OrderBean; orderStatus 1 = unpaid, 2 = paid. */
    private Map<String, Object> orderJson(Order o) {
        User user = server.users.get(o.userId);
        return map("userId", o.userId, "orderId", String.valueOf(o.id), "orderNum", o.orderNum, "tradeType", "APP",
                "caseType", 2, "caseId", o.caseId, "caseSubject", o.caseSubject, "totalFee", o.totalFee,
                "singleFee", o.singleFee, "payType", o.payType, "prepayId", o.orderNum, "createTime", o.createTime,
                "timeEnd", o.timeEnd, "orderStatus", o.paid ? 2 : 1, "sellnum", o.sellnum, "vipyears", o.vipyears,
                "selforother", o.selforother, "userName", user.userName, "userVip", user.userVip);
    }

    /** The caller's orders, newest first; a keyword is the order's number or in its subject. */
    private Object myOrder(Request r) {
        User user = r.user();
        String keyword = r.param("keyword");
        List<Object> list = new ArrayList<>();
        for (Order o : ordersOf(user.userId)) {
            if (o.orderNum.equalsIgnoreCase(keyword) || matches(o.caseSubject, keyword)) {
                list.add(0, orderJson(o));
            }
        }
        return map("orderlist", page(list, r.intParam("start")));
    }

    /** The activation codes of the caller's order; useflag 1 = bound by someone, 0 = not yet. */
    private Object myOrderUserCode(Request r) {
        User user = r.user();
        Order order = null;
        for (Order o : ordersOf(user.userId)) {
            if (String.valueOf(o.id).equals(r.param("orderId"))) {
                order = o;
            }
        }
        if (order == null) {
            throw new Refused("fail", "订单不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> code : order.codes) {
            boolean used = !Integer.valueOf(0).equals(code.get("userId"));
            if (r.param("useflag") == null || r.intParam("useflag") == (used ? 1 : 0)) {
                list.add(code);
            }
        }
        return map("usercodelist", page(list, r.intParam("start")));
    }
}
