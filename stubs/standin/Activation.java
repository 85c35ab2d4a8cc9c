// Part of the backend stand-in (see StandInServer): activation codes. A code belongs to a batch that grants
// VIP days; the app shows what a code would unlock and the codes its user holds. Binding a code is the
// licence check and is always refused: only a test's own call (bind) gives a user a code.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.StandInServer.Refused;
import standin.StandInServer.Request;
import standin.StandInServer.User;

import static standin.StandInServer.map;

public final class Activation {

    static final class Code {
        int id;
        String code;
        int vipdays;
        /** The template it unlocks (a market order's code), or 0. */
        int taskId;
        int userId;
        long createTime;
        long updateTime;
    }

    private final StandInServer server;
    private final Map<String, Code> codes = new LinkedHashMap<>();

    Activation(StandInServer server) {
        this.server = server;
        server.endpoints.put("project/codelist", this::codelist);
        server.endpoints.put("project/codePachageTasklist", this::codePachageTasklist);
        server.endpoints.put("project/bindUserCode", this::bindUserCode);
    }

    /* ------------ test-only calls (never endpoints) -------------- */

    /** Issues a code of a batch that grants vipdays days of VIP. */
    public void addCode(String code, int vipdays) {
        synchronized (server) {
            Code c = new Code();
            c.id = codes.size() + 1;
            c.code = code;
            c.vipdays = vipdays;
            c.createTime = System.currentTimeMillis();
            codes.put(code, c);
        }
    }

    /** Gives the code to the user, who counts as activated: the only way (BindUserCodeApi always refuses). */
    public void bind(String phone, String code) {
        synchronized (server) {
            User user = server.byPhone(phone);
            Code c = codes.get(code);
            c.userId = user.userId;
            c.updateTime = System.currentTimeMillis();
            user.usercode = true;
        }
    }

    /* ------------ for the other areas -------------- */

    /** A new code of 8 characters (as the activation screen takes them) that unlocks vipdays of VIP and the template. */
    Code issue(int vipdays, int taskId) {
        String code;
        do {
            code = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        } while (codes.containsKey(code));
        addCode(code, vipdays);
        codes.get(code).taskId = taskId;
        return codes.get(code);
    }

    /* ------------ endpoints -------------- */

    /** The codes the user holds (CodeListBean), newest first. */
    private Object codelist(Request r) {
        User user = r.user();
        List<Object> list = new ArrayList<>();
        for (Code c : codes.values()) {
            if (c.userId == user.userId) {
                list.add(0, map("id", c.id, "batchId", c.id, "code", c.code, "vipdays", c.vipdays, "userId", user.userId,
                        "userName", user.userName, "thumbnail", user.thumbnail, "createTime", c.createTime, "updateTime", c.updateTime));
            }
        }
        return map("list", list);
    }

    /**
     * What a code unlocks: its batch (VIP days), the template of a market order's code, and the code with its holder
     * (times in seconds, as the beans hold ints).
     */
    private Object codePachageTasklist(Request r) {
        r.user();
        Code c = codes.get(r.param("code"));
        if (c == null) {
            throw new Refused("fail", "激活码无效");
        }
        return map("batch", map("id", c.id, "num", 1, "vipdays", c.vipdays, "createTime", (int) (c.createTime / 1000)),
                "tasklist", c.taskId == 0 ? new ArrayList<>() : List.of(server.tasks.taskInfo(server.tasks.task(c.taskId), r.user())),
                "code", map("id", c.id, "batchId", c.id, "code", c.code, "userId", c.userId, "createTime", (int) (c.createTime / 1000)));
    }

    /** Activation codes are a licence check: always refused. */
    private Object bindUserCode(Request r) {
        r.user();
        throw new Refused("fail", "激活码无效");
    }
}
