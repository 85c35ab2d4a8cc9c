// Stand-in for the PMCS backend server (not in the repo): an in-memory HTTP server on 127.0.0.1 that answers
// the paths of the app's Api classes (getApi()) in the app's HttpData shape {message, describe, contents},
// computed from what earlier calls stored. Also stores the OSS uploads (PUT/GET /oss/<bucket>/<objectKey>).
// Runs on its own (main, port as args[0]) or from a test (new StandInServer(0).start(), url(), stop()).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    /** Bucket that OssCommon.BucketNameHead names: head pictures go there. */
    private static final String HEAD_BUCKET = "sample-img-icon";

    /** An endpoint: answers the contents of a "success", or throws Refused. */
    interface Endpoint {
        Object answer(Request r);
    }

    static final class Refused extends RuntimeException {
        final String message;
        final Object contents;

        Refused(String message, String describe) {
            this(message, describe, null);
        }

        Refused(String message, String describe, Object contents) {
            super(describe);
            this.message = message;
            this.contents = contents;
        }
    }

    static final class User {
        int userId;
        String phone;
        String passwordMd5;
        String hxPwd;
        String userName;
        String userRealName;
        String userCardNo;
        String thumbnail;
        boolean usercode;
        int userVip;
        long vipStartDate;
        long vipEndDate;
        long createTime;
        final Set<Integer> friends = new HashSet<>();
    }

    final class Request {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String session;

        String param(String name) {
            return params.get(name);
        }

        int intParam(String name) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
        }

        /** The session's user, or null. */
        User sessionUser() {
            Integer userId = session == null ? null : sessions.get(session);
            return userId == null ? null : users.get(userId);
        }

        /** The session's user; refuses with "nologin" without one. */
        User user() {
            User user = sessionUser();
            if (user == null) {
                throw new Refused("nologin", "请先登录");
            }
            return user;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final HttpServer server;
    final Map<String, Endpoint> endpoints = new HashMap<>();

    final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Map<String, Object>> versions = new ArrayList<>();
    final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, Map<String, Object>> enquires = new HashMap<>();
    private int nextUserId = 1;
    int nextObject = 1;

    /** The areas of the backend, each in its own file: they register their endpoints in the constructor. */
    public final Chats chats = new Chats(this);
    public final Search search = new Search(this);
    public final Favorites favorites = new Favorites(this);
    public final Friends friends = new Friends(this);
    public final GiftCards giftCards = new GiftCards(this);
    public final Profiles profiles = new Profiles(this);
    public final Activation activation = new Activation(this);
    public final Tasks tasks = new Tasks(this);
    public final TaskExtras taskExtras = new TaskExtras(this);
    public final Market market = new Market(this);

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);

        endpoints.put("project/start", this::checkVersion);
        endpoints.put("project/loginAuth", this::login);
        endpoints.put("user/logout", this::logout);
        endpoints.put("project/getUserById", this::userInfo);
        endpoints.put("project/registerHX", this::registerHx);
        endpoints.put("project/resetHXpassword", this::registerHx);
        endpoints.put("code/get", this::getCode);
        endpoints.put("project/confirmAuthCode", this::confirmAuthCode);
        endpoints.put("project/mobileRegisterGeren", this::register);
        endpoints.put("project/resetPassword", this::resetPassword);
        endpoints.put("project/updatePassword", this::updatePassword);
        endpoints.put("project/sendAuthcode", this::sendAuthcode);
        endpoints.put("projectTeach/queryEnquire", this::queryEnquire);
        endpoints.put("projectTeach/addEnquire", this::saveEnquire);
        endpoints.put("projectTeach/editEnquire", this::saveEnquire);
        endpoints.put("project/fileUploadAccount", this::fileUploadAccount);
        endpoints.put("project/upLoadPic", this::upLoadPic);
        endpoints.put("order/orderQuery", this::orderQuery);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(Integer.parseInt(args[0]));
        server.start();
        System.out.println(server.url());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /* ------------ test-only calls (never endpoints) -------------- */

    /** Creates a user as RegisterApi does, without the SMS step; returns the userId. */
    public synchronized int addUser(String phone, String password, String userName) {
        return createUser(phone, password, userName, null, null, null).userId;
    }

    public synchronized int userId(String phone) {
        return byPhone(phone).userId;
    }

    /** The user as UserInfoApi answers it (UserInfoBean fields), or null. */
    public synchronized Map<String, Object> user(String phone) {
        User user = byPhone(phone);
        return user == null ? null : userJson(user, user);
    }

    /** Marks the user's activation code bound: the only way (BindUserCodeApi always refuses). */
    public synchronized void activate(String phone) {
        byPhone(phone).usercode = true;
    }

    public synchronized void setVip(String phone, boolean vip) {
        User user = byPhone(phone);
        long now = System.currentTimeMillis();
        if (vip) {
            profiles.addVip(user, 4, now, now + 365L * 24 * 3600 * 1000);
        } else {
            user.userVip = 0;
            user.vipStartDate = 0;
            user.vipEndDate = 0;
        }
    }

    /** Makes two users friends, as an accepted friend request does. */
    public synchronized void makeFriends(int userId, int otherUserId) {
        users.get(userId).friends.add(otherUserId);
        users.get(otherUserId).friends.add(userId);
    }

    /** The last SMS code issued for the phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Holds a released version; clientUpdate 1 = forced, 2 = optional. */
    public synchronized void addVersion(String version, String describe, String fileurl, boolean force) {
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("version", version);
        dto.put("packageDescribe", describe);
        dto.put("fileurl", fileurl);
        dto.put("clientUpdate", force ? 1 : 2);
        versions.add(dto);
    }

    /** A message between two users; the chat is made at its first message. */
    public synchronized void addPrivateMessage(int fromUserId, int toUserId, String text) {
        chats.post(chats.privateChat(fromUserId, toUserId), users.get(fromUserId), Chats.text(text));
    }

    /** Stored bytes of an OSS object, or null. */
    public synchronized byte[] object(String bucket, String objectKey) {
        return objects.get(bucket + "/" + objectKey);
    }

    /** Stores an OSS object as an upload does (a task's file or picture). */
    public synchronized void putObject(String bucket, String objectKey, byte[] data) {
        objects.put(bucket + "/" + objectKey, data);
    }

    /* ------------ HTTP -------------- */

    private void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = readAll(exchange.getRequestBody());
        byte[] answer;
        int status = 200;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            if (path.startsWith("oss/")) {
                type = "application/octet-stream";
                if ("PUT".equals(exchange.getRequestMethod())) {
                    objects.put(path.substring(4), body);
                    exchange.getResponseHeaders().add("ETag", Integer.toHexString(Arrays.hashCode(body)));
                    exchange.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
                    answer = new byte[0];
                } else {
                    // a picture asked for in a style (OssCommon's "@!small200", "@!flow450"…) is served as it is
                    answer = objects.get(path.substring(4).replaceFirst("@!\\w+$", ""));
                    if (answer == null) {
                        status = 404;
                        answer = new byte[0];
                    }
                }
            } else if (endpoints.containsKey(path)) {
                answer = gson.toJson(call(endpoints.get(path), request(exchange, body))).getBytes(StandardCharsets.UTF_8);
            } else {
                status = 404;
                answer = ("no endpoint " + path).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private Map<String, Object> call(Endpoint endpoint, Request request) {
        Map<String, Object> data = new LinkedHashMap<>();
        try {
            Object contents = endpoint.answer(request);
            data.put("message", "success");
            data.put("describe", "成功");
            data.put("contents", contents);
        } catch (Refused e) {
            data.put("message", e.message);
            data.put("describe", e.getMessage());
            data.put("contents", e.contents);
        }
        return data;
    }

    private Request request(HttpExchange exchange, byte[] body) {
        Request request = new Request();
        request.session = exchange.getRequestHeaders().getFirst("loginUserCode");
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            readMultipart(request, body, contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    request.params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        return request;
    }

    private static void readMultipart(Request request, byte[] body, String boundary) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
        // the first delimiter has no leading CRLF
        int start = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            int headersEnd = indexOf(body, headerEnd, headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + headerEnd.length, next);
            Matcher nameMatcher = name.matcher(headers);
            Matcher fileNameMatcher = fileName.matcher(headers);
            if (nameMatcher.find()) {
                if (fileNameMatcher.find()) {
                    request.files.put(nameMatcher.group(1), content);
                    request.fileNames.put(nameMatcher.group(1), fileNameMatcher.group(1));
                } else {
                    request.params.put(nameMatcher.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next + 2;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /* ------------ users -------------- */

    User byPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    User createUser(String phone, String password, String userName, String realName, String cardNo, String thumbnail) {
        User user = new User();
        user.userId = nextUserId++;
        user.phone = phone;
        user.passwordMd5 = md5(password);
        user.hxPwd = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        user.userName = userName;
        user.userRealName = realName;
        user.userCardNo = cardNo;
        user.thumbnail = thumbnail;
        user.createTime = System.currentTimeMillis();
        users.put(user.userId, user);
        return user;
    }

    /** UserInfoBean as the viewer sees it: password fields only for oneself. */
    Map<String, Object> userJson(User user, User viewer) {
        boolean self = user == viewer;
        return profiles.addTo(user, map("userId", user.userId, "loginName", user.phone, "phone", user.phone,
                "userPassword", self ? user.passwordMd5 : null, "hxPwd", self ? user.hxPwd : null,
                "userName", user.userName, "userRealName", user.userRealName, "userCardNo", user.userCardNo,
                "thumbnail", user.thumbnail, "usercode", user.usercode, "userVip", user.userVip, "sign", market.lecturer(user) ? 1 : 0,
                "vipStartDate", user.vipStartDate, "vipEndDate", user.vipEndDate, "createTime", user.createTime,
                "isfriend", viewer.friends.contains(user.userId), "friendRemark", friends.remark(viewer, user.userId),
                "updateremark", friends.remark(viewer, user.userId) != null ? 1 : 0, "ischeckphones", self ? friends.ischeckphones(user) : null));
    }

    String checkSmsCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new Refused("fail", "验证码错误");
        }
        return code;
    }

    private Object checkVersion(Request r) {
        String appVersion = r.param("version");
        Map<String, Object> newest = null;
        for (Map<String, Object> version : versions) {
            String name = (String) version.get("version");
            if (compareVersions(name, newest == null ? appVersion : (String) newest.get("version")) > 0) {
                newest = version;
            }
        }
        Map<String, Object> dto = new LinkedHashMap<>(newest != null ? newest : map("version", appVersion, "clientUpdate", 0));
        dto.putAll(profiles.vipPrices());
        return map("appdownDto", dto);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String s) {
        return s.matches("\\d+") ? Integer.parseInt(s) : 0;
    }

    private Object login(Request r) {
        if (r.param("username") == null || r.param("username").isEmpty() || r.param("password") == null || r.param("password").isEmpty()) {
            throw new Refused("fail", "账号和密码不能为空");
        }
        User user = byPhone(r.param("username"));
        if (user == null) {
            throw new Refused("fail", "该账号未注册");
        }
        if (!user.passwordMd5.equals(r.param("password"))) {
            throw new Refused("fail", "密码错误");
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, user.userId);
        return map("user", userJson(user, user), "loginUserCode", session);
    }

    private Object logout(Request r) {
        sessions.remove(r.session);
        return map();
    }

    private Object userInfo(Request r) {
        User viewer = r.user();
        User user = users.get(r.intParam("userId"));
        if (user == null) {
            throw new Refused("fail", "用户不存在");
        }
        return map("user", userJson(user, viewer));
    }

    /** RegisterHXApi / ResetHXpasswordApi: the IM account of the user goes by its stored hxPwd. */
    private Object registerHx(Request r) {
        r.user();
        if (!users.containsKey(r.intParam("userId"))) {
            throw new Refused("fail", "用户不存在");
        }
        return map();
    }

    private Object getCode(Request r) {
        String phone = r.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Refused("fail", "手机号格式不正确");
        }
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return map();
    }

    private Object confirmAuthCode(Request r) {
        checkSmsCode(r.param("loginName"), r.param("authCode"));
        return map();
    }

    private Object register(Request r) {
        String phone = r.param("phone");
        if (byPhone(phone) != null) {
            throw new Refused("fail", "该手机号已注册");
        }
        checkSmsCode(phone, r.param("code"));
        smsCodes.remove(phone);
        User user = createUser(phone, r.param("userPassword"), r.param("userName"), r.param("userRealName"),
                r.param("userCardNo"), r.param("thumbnail"));
        return map("user", userJson(user, user));
    }

    private Object resetPassword(Request r) {
        String phone = r.param("loginName");
        User user = byPhone(phone);
        if (user == null) {
            throw new Refused("fail", "该账号未注册");
        }
        checkSmsCode(phone, r.param("authCode"));
        smsCodes.remove(phone);
        user.passwordMd5 = md5(r.param("password"));
        return map();
    }

    private Object updatePassword(Request r) {
        User user = r.user();
        if (!user.passwordMd5.equals(md5(r.param("oldpassword")))) {
            throw new Refused("fail", "原密码错误");
        }
        user.passwordMd5 = md5(r.param("password"));
        return map();
    }

    /** AuthcodeApi names the phone loginName; otherwise as code/get. */
    private Object sendAuthcode(Request r) {
        r.params.put("phone", r.param("loginName"));
        return getCode(r);
    }

    /** The user's enquiry of a type (and resource id), as stored by addEnquire / editEnquire. */
    private Object queryEnquire(Request r) {
        Map<String, Object> enquire = enquires.get(enquireKey(r));
        if (enquire == null) {
            throw new Refused("fail", "咨询未找到");
        }
        return map("PEnquire", enquire);
    }

    /** Stores the user's enquiry (one per type and resource id); the SMS code is checked when one is sent. */
    private Object saveEnquire(Request r) {
        String key = enquireKey(r);
        if (r.param("code") != null) {
            checkSmsCode(r.param("phone"), r.param("code"));
        }
        // identities is a number (1-4); the app sends "null" when none was picked
        String identities = r.param("identities") != null && r.param("identities").matches("\\d+") ? r.param("identities") : null;
        Map<String, Object> old = enquires.get(key);
        Map<String, Object> enquire = map("id", old != null ? old.get("id") : String.valueOf(nextObject++),
                "enquireType", r.intParam("enquireType"), "paramId", r.param("paramId"), "name", r.param("name"),
                "phone", r.param("phone"), "identities", identities, "school", r.param("school"),
                "content", r.param("content"));
        enquires.put(key, enquire);
        return map("PEnquire", enquire);
    }

    private String enquireKey(Request r) {
        String paramId = r.param("paramId");
        return r.user().userId + "/" + r.intParam("enquireType") + "/" + (paramId == null || "0".equals(paramId) ? "" : paramId);
    }

    /** STS account for the OSS client, which PUTs to this server's /oss/ path (the app's server setting). */
    private Object fileUploadAccount(Request r) {
        User user = r.user();
        return map("AccessKeyId", "STS." + user.userId, "AccessKeySecret", UUID.randomUUID().toString(),
                "SecurityToken", UUID.randomUUID().toString(), "expirationTime", System.currentTimeMillis() + 3600 * 1000L);
    }

    /** OrderQueryApi: the caller's stored order (VIP, template or gift card) if a test's pay call paid it, else refused. */
    private Object orderQuery(Request r) {
        User user = r.user();
        String orderNum = r.param("orderNum");
        List<Map<String, Object>> orders = profiles.vipOrders(user.phone);
        orders.addAll(market.orders(user.phone));
        Map<String, Object> cardOrder = giftCards.order(orderNum);
        if (cardOrder != null && cardOrder.get("userId").equals(user.userId)) {
            orders.add(map("orderNum", orderNum, "paid", cardOrder.get("paid")));
        }
        for (Map<String, Object> order : orders) {
            if (order.get("orderNum").equals(orderNum) && Boolean.TRUE.equals(order.get("paid"))) {
                return map("orderNum", orderNum, "orderStatus", 2);
            }
        }
        throw new Refused("fail", "订单未支付");
    }

    /** A head picture (multipart "Filedata"): stored in the head bucket, and as the session user's thumbnail. */
    private Object upLoadPic(Request r) {
        byte[] data = r.files.get("Filedata");
        if (data == null) {
            throw new Refused("fail", "请选择图片");
        }
        String fileName = r.fileNames.get("Filedata");
        String key = "pmcs/head/" + System.currentTimeMillis() + "_" + nextObject++
                + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
        objects.put(HEAD_BUCKET + "/" + key, data);
        User user = r.sessionUser();
        if (user != null) {
            user.thumbnail = key;
        }
        return map("picurl", url() + "oss/" + HEAD_BUCKET + "/" + key + "||" + key);
    }
}
