// Part of the backend stand-in (see StandInServer): gift cards. The platform publishes official cards
// (publishCard); a user buys them in orders that stay unpaid (WeChat pay is not reached) until a test's
// pay call; a paid order gives the buyer one card per unit. The buyer sends a card as a QR poster that
// holds its orcodeurl; whoever scans it claims the card with a phone number on a page that is not the
// app's (claim, a test call).
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.StandInServer.Refused;
import standin.StandInServer.Request;
import standin.StandInServer.User;

import static standin.StandInServer.map;

public final class GiftCards {

    private static final int PAGE = 20;
    private static final long DAY = 24 * 3600 * 1000L;

    /** A card that a user holds (CardUserBean): bought in an order, sent as a poster, claimed by someone. */
    static final class UserCard {
        int id;
        int userId;
        String orderNum;
        Map<String, Object> card;
        String cardno;
        long createTime;
        long termTime;
        String sendword;
        long getTime;
        String orcodeurl;
        int useUserId;
        String useUserName;
        String usePhone;
        long useTime;

        boolean expired() {
            return useUserId == 0 && termTime != 0 && termTime <= System.currentTimeMillis();
        }
    }

    private final StandInServer server;
    /** GiftCardBean-shaped maps of the official cards, by id. */
    private final Map<Integer, Map<String, Object>> cards = new LinkedHashMap<>();
    /** Orders by orderNum: userId, cardId, num, price (cents, for all), paid. */
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final Map<Integer, UserCard> userCards = new LinkedHashMap<>();
    private int nextId = 1;

    GiftCards(StandInServer server) {
        this.server = server;
        server.endpoints.put("card/officialCardList", this::officialCardList);
        server.endpoints.put("order/userBuyCard", this::userBuyCard);
        server.endpoints.put("card/userCardList", this::userCardList);
        server.endpoints.put("card/sendCard", this::sendCard);
        server.endpoints.put("card/queryPCardUserByOrderNum", this::queryPCardUserByOrderNum);
    }

    /* ------------ test-only calls (never endpoints) -------------- */

    /** The platform publishes a card for sale; usetype 1 = for all, 2 = new users, 3 = old users; price in cents. */
    public int publishCard(String cardname, int usetype, int price, int termdays) {
        synchronized (server) {
            int id = nextId++;
            cards.put(id, map("id", id, "cardname", cardname, "usetype", usetype, "useflag", 1, "termdays", termdays,
                    "price", price, "createTime", System.currentTimeMillis()));
            return id;
        }
    }

    /** The stored order (userId, cardId, num, price, paid), or null. */
    public Map<String, Object> order(String orderNum) {
        synchronized (server) {
            return orders.get(orderNum);
        }
    }

    /** Marks the order paid: the only way. The buyer gets one card per unit. */
    public void pay(String orderNum) {
        synchronized (server) {
            Map<String, Object> order = orders.get(orderNum);
            if (Boolean.TRUE.equals(order.put("paid", true))) {
                return;
            }
            Map<String, Object> card = cards.get((Integer) order.get("cardId"));
            for (int i = 0; i < (Integer) order.get("num"); i++) {
                UserCard userCard = new UserCard();
                userCard.id = nextId++;
                userCard.userId = (Integer) order.get("userId");
                userCard.orderNum = orderNum;
                userCard.card = card;
                userCard.cardno = String.format("PM%08d", userCard.id);
                userCard.createTime = System.currentTimeMillis();
                int termdays = (Integer) card.get("termdays");
                userCard.termTime = termdays > 0 ? userCard.createTime + termdays * DAY : 0;
                userCards.put(userCard.id, userCard);
            }
        }
    }

    /** Whoever scanned a poster's QR code (its orcodeurl) claims the card with the phone of a registered user. */
    public void claim(String orcodeurl, String phone) {
        synchronized (server) {
            User user = server.byPhone(phone);
            for (UserCard userCard : userCards.values()) {
                if (orcodeurl.equals(userCard.orcodeurl) && user != null && userCard.useUserId == 0
                        && userCard.getTime > System.currentTimeMillis() && !userCard.expired()) {
                    userCard.useUserId = user.userId;
                    userCard.useUserName = user.userName;
                    userCard.usePhone = user.phone;
                    userCard.useTime = System.currentTimeMillis();
                    return;
                }
            }
            throw new IllegalArgumentException("no card to claim at " + orcodeurl + " for " + phone);
        }
    }

    /* ------------ endpoints -------------- */

    private Object officialCardList(Request r) {
        r.user();
        List<Map<String, Object>> all = new ArrayList<>(cards.values());
        return map("cardList", page(all, r.intParam("start")));
    }

    /** An order, stored unpaid: nothing here pays it (WeChat pay is not reached). */
    private Object userBuyCard(Request r) {
        User user = r.user();
        Map<String, Object> card = cards.get(r.intParam("cardId"));
        if (card == null) {
            throw new Refused("fail", "礼品卡不存在");
        }
        if (r.intParam("num") < 1) {
            throw new Refused("fail", "请选择购买数量");
        }
        String orderNum = "C" + user.userId + "-" + (orders.size() + 1);
        orders.put(orderNum, map("userId", user.userId, "cardId", card.get("id"), "num", r.intParam("num"),
                "price", (Integer) card.get("price") * r.intParam("num"), "paid", false));
        return map("orderResponse", map("orderNum", orderNum, "payType", r.intParam("payType"),
                "weixinOrderResponse", map("prepayid", orderNum, "timestamp", String.valueOf(System.currentTimeMillis() / 1000))));
    }

    /** The caller's cards: querytype 1 = can be given, 2 = claimed by someone, 3 = expired, 0 = all. */
    private Object userCardList(Request r) {
        User user = r.user();
        int querytype = r.intParam("querytype");
        List<Map<String, Object>> list = new ArrayList<>();
        for (UserCard userCard : userCards.values()) {
            boolean used = userCard.useUserId != 0;
            if (userCard.userId == user.userId && (querytype == 0 || querytype == 2 && used
                    || querytype == 3 && userCard.expired() || querytype == 1 && !used && !userCard.expired())) {
                list.add(json(userCard));
            }
        }
        return map("userCardList", page(list, r.intParam("start")));
    }

    /** Makes the poster of one of the caller's cards: claimable through its orcodeurl until getTime. */
    private Object sendCard(Request r) {
        UserCard userCard = userCards.get(r.intParam("id"));
        if (userCard == null || userCard.userId != r.user().userId) {
            throw new Refused("fail", "礼品卡不存在");
        }
        if (userCard.useUserId != 0 || userCard.expired()) {
            throw new Refused("fail", "礼品卡已被领取或已失效");
        }
        long getTime;
        try {
            getTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.param("getTime")).getTime();
        } catch (ParseException | NullPointerException e) {
            throw new Refused("fail", "请设置好友领取期限");
        }
        if (getTime <= System.currentTimeMillis()) {
            throw new Refused("fail", "请设置好友领取期限");
        }
        userCard.getTime = getTime;
        userCard.sendword = r.param("sendword");
        userCard.orcodeurl = server.url() + "card/get/" + UUID.randomUUID().toString().replace("-", "");
        return map("PCardUser", json(userCard));
    }

    /** The first card of the caller's paid order that nobody has claimed yet. */
    private Object queryPCardUserByOrderNum(Request r) {
        User user = r.user();
        for (UserCard userCard : userCards.values()) {
            if (userCard.orderNum.equals(r.param("orderNum")) && userCard.userId == user.userId && userCard.useUserId == 0) {
                return map("PCardUser", json(userCard));
            }
        }
        throw new Refused("fail", "订单未支付或礼品卡已送完");
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, int start) {
        return new ArrayList<>(all.subList(Math.min(start, all.size()), Math.min(start + PAGE, all.size())));
    }

    /** CardUserBean; channel 2 = bought (1 would be a gift of the platform). */
    private static Map<String, Object> json(UserCard c) {
        return map("id", c.id, "userId", c.userId, "cardId", c.card.get("id"), "card", c.card, "cardno", c.cardno,
                "channel", 2, "createTime", c.createTime, "termTime", c.termTime, "sendword", c.sendword,
                "poster", c.orcodeurl != null ? 1 : 0, "orcodeurl", c.orcodeurl, "getTime", c.getTime,
                "useUserId", c.useUserId, "useUserName", c.useUserName, "usePhone", c.usePhone, "useTime", c.useTime);
    }
}
