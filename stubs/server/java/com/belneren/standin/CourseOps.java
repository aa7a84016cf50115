/*
 * Stand-in for the school platform's server, group "courses" (courses, paid member and
 * payments):
 *   course?m=getCourseDetailInfo   codeId → {course{..., isBuy, orderUrl}, share_title, share_desc,
 *                                  shareOutLink, commentList, moreComment}; the course goes to the
 *                                  top of the caller's recently viewed
 *   course?m=getMyCourse           tabType 2 bought, 1 recently viewed; pageNum, pageSize → {courseList}
 *   course?m=getCourse             pageNum, pageSize → {courseList}: the single courses on sale
 *                                  (the name is ConstulInfo.ActionNet's, beside getMyCourse, getCourseQuery)
 *   cms/api/subscribe?m=getMySubscribe   currPage, pageSize → {sprcialCourseList}: subscribed albums
 *   GET /mobile/h5/course/order    codeId, userId: the order page of a course; it opens an unpaid order
 *                                  and its script hands "course,codeId,price,orderId,ali|wx" to the
 *                                  app's bridge (window.js_invoke.pay)
 *   integral/pay?m=getOrder        orderId, payType ali|wx → the payment parameters of the order:
 *                                  legacy result {orderInfo, returnUrl} or the WeChat fields;
 *                                  Retrofit data.result {orderInfo (WeChat: its fields as JSON), returnUrl}
 *   integral/pay?m=payResult       orderId, code: what the payment SDK told the app (kept, never trusted)
 *   integral/pay?m=finalPayResult  orderId → {returnType 1 paid / 2 not paid, returnUrl}
 *   integral?m=getGoodsConvenientInfo  goodsCode (5 characters) → flat {goodsCode, goodsName, price, img}
 *   payMember?m=getPayMemberHome   → result {userInfo, goodsInfos[], desc[]}
 * An order is paid only when the payment service says so; there is none here, so orders stay unpaid
 * and a course is bought only where seed.json's "courses.purchases" records it.
 * Seed: the "courses" section of seed.json (catalogue, purchases, subscriptions, goods, payMember).
 */
package com.belneren.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CourseOps implements Operations.Group {

    static final String SITE = "https://www.edu-platform.example";

    /** One order of a course. */
    static final class Order {
        String id;
        String userId;
        String codeId;
        String price;
        boolean paid;
        String reportedCode;
    }

    private JsonObject seed;
    private final Map<String, JsonObject> catalogue = new LinkedHashMap<>();
    private final Map<String, List<String>> purchases = new HashMap<>();
    private final Map<String, List<String>> viewed = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private int counter;

    @Override
    public void register(Routes r, State state) {
        seed = state.seed.has("courses") ? state.seed.getAsJsonObject("courses") : new JsonObject();
        for (JsonElement e : array("catalogue")) {
            JsonObject c = e.getAsJsonObject();
            catalogue.put(c.get("codeId").getAsString(), c);
        }
        JsonObject bought = seed.has("purchases") ? seed.getAsJsonObject("purchases") : new JsonObject();
        for (String userId : bought.keySet()) {
            List<String> ids = new ArrayList<>();
            for (JsonElement e : bought.getAsJsonArray(userId)) {
                ids.add(e.getAsString());
            }
            purchases.put(userId, ids);
        }
        r.op("/mobile/api/course", "getCourseDetailInfo", this::detail);
        r.op("/mobile/api/course", "getMyCourse", this::myCourses);
        r.op("/mobile/api/course", "getCourse", this::courseList);
        r.op("/mobile/cms/api/subscribe", "getMySubscribe", this::mySubscriptions);
        r.rest("GET", "/mobile/h5/course/order", this::orderPage);
        r.op("/mobile/api/integral/pay", "getOrder", this::getOrder);
        r.op("/mobile/api/integral/pay", "payResult", this::payResult);
        r.op("/mobile/api/integral/pay", "finalPayResult", this::finalPayResult);
        r.op("/mobile/api/integral", "getGoodsConvenientInfo", this::goods);
        r.op("/mobile/api/payMember", "getPayMemberHome", this::payMemberHome);
    }

    private JsonArray array(String key) {
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }

    private boolean bought(State.User u, String codeId) {
        List<String> ids = purchases.get(u.userId);
        return ids != null && ids.contains(codeId);
    }

    /** A course as the lists and the detail show it to u (saleFreePay 0: free, 1: to be paid for). */
    private JsonObject course(State.User u, String codeId) {
        JsonObject c = Json.copy(catalogue.get(codeId));
        c.addProperty("channel", 2);
        c.addProperty("saleFreePay", Double.parseDouble(c.get("salePrice").getAsString()) > 0 ? 1 : 0);
        c.addProperty("isBuy", bought(u, codeId));
        c.addProperty("orderUrl", SITE + "/mobile/h5/course/order?codeId=" + codeId + "&userId=" + u.userId);
        if (!bought(u, codeId)) {
            // The lesson itself (its text, its video or audio) only goes to those who bought it.
            c.addProperty("content", "");
            c.addProperty("courseUrl", "");
        }
        return c;
    }

    private Reply detail(Req q) {
        State.User u = q.user();
        String codeId = q.p("codeId", "");
        if (!catalogue.containsKey(codeId)) {
            return Reply.fail("20001", "课程不存在");
        }
        List<String> seen = viewed.computeIfAbsent(u.userId, k -> new ArrayList<>());
        seen.remove(codeId);
        seen.add(0, codeId);
        JsonObject c = catalogue.get(codeId);
        return Reply.result(q, Json.obj(
                "course", course(u, codeId),
                "share_title", c.get("title").getAsString(),
                "share_desc", c.has("introduction") ? c.get("introduction").getAsString() : "",
                "shareOutLink", c.has("shareOutLink") ? c.get("shareOutLink").getAsString() : "",
                "commentList", new JsonArray(),
                "moreComment", ""));
    }

    private static List<String> page(List<String> ids, Req q, String pageKey) {
        int pageNum = Math.max(1, number(q.p(pageKey), 1));
        int pageSize = Math.max(1, number(q.p("pageSize"), 10));
        int from = (pageNum - 1) * pageSize;
        if (from >= ids.size()) {
            return new ArrayList<>();
        }
        return ids.subList(from, Math.min(ids.size(), from + pageSize));
    }

    private static int number(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private Reply myCourses(Req q) {
        State.User u = q.user();
        String tab = q.p("tabType", "2");
        List<String> ids;
        if ("1".equals(tab)) {
            ids = viewed.getOrDefault(u.userId, new ArrayList<>());
        } else if ("2".equals(tab)) {
            ids = purchases.getOrDefault(u.userId, new ArrayList<>());
        } else {
            return Reply.fail("20002", "tabType 只能是 1 或 2");
        }
        JsonArray list = new JsonArray();
        for (String id : page(ids, q, "pageNum")) {
            list.add(course(u, id));
        }
        return Reply.result(q, Json.obj("courseList", list));
    }

    private Reply courseList(Req q) {
        State.User u = q.user();
        List<String> ids = new ArrayList<>();
        for (JsonObject c : catalogue.values()) {
            if (c.get("courseType").getAsInt() == 1) {
                ids.add(c.get("codeId").getAsString());
            }
        }
        JsonArray list = new JsonArray();
        for (String id : page(ids, q, "pageNum")) {
            list.add(course(u, id));
        }
        return Reply.ok(q, Json.obj("courseList", list));
    }

    private Reply mySubscriptions(Req q) {
        State.User u = q.user();
        JsonObject subs = seed.has("subscriptions") ? seed.getAsJsonObject("subscriptions") : new JsonObject();
        List<String> ids = new ArrayList<>();
        if (subs.has(u.userId)) {
            for (JsonElement e : subs.getAsJsonArray(u.userId)) {
                ids.add(e.getAsString());
            }
        }
        JsonArray list = new JsonArray();
        for (String id : page(ids, q, "currPage")) {
            if (catalogue.containsKey(id)) {
                list.add(course(u, id));
            }
        }
        return Reply.result(q, Json.obj("sprcialCourseList", list));
    }

    // ---- orders and payment ----

    private Reply orderPage(Req q) {
        State.User u = q.state.users.get(q.p("userId", ""));
        JsonObject c = catalogue.get(q.p("codeId", ""));
        if (u == null || c == null) {
            return Reply.text(404, "standin: no such course or user");
        }
        String title = c.get("title").getAsString();
        String body;
        if (bought(u, c.get("codeId").getAsString())) {
            body = "<p>已购买</p>";
        } else {
            Order o = new Order();
            o.id = "o" + (++counter);
            o.userId = u.userId;
            o.codeId = c.get("codeId").getAsString();
            o.price = c.get("salePrice").getAsString();
            orders.put(o.id, o);
            String pay = "course," + o.codeId + "," + o.price + "," + o.id + ",";
            body = "<p>订单 " + o.id + "：¥" + o.price + "</p>\n"
                    + "<button onclick=\"window.js_invoke.pay('" + pay + "ali')\">支付宝支付</button>\n"
                    + "<button onclick=\"window.js_invoke.pay('" + pay + "wx')\">微信支付</button>";
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>\n" + body + "\n</body></html>";
        return Reply.bytes("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Order order(Req q) {
        q.user();
        Order o = orders.get(q.p("orderId", ""));
        if (o == null) {
            throw Reply.failure("30001", "订单不存在");
        }
        return o;
    }

    private String returnUrl(Order o) {
        return SITE + "/mobile/h5/course/order?codeId=" + o.codeId + "&userId=" + o.userId;
    }

    private Reply getOrder(Req q) {
        Order o = order(q);
        if (o.paid) {
            return Reply.fail("30002", "订单已支付");
        }
        String payType = q.p("payType", "ali");
        JsonObject result;
        if ("wx".equals(payType)) {
            JsonObject wx = Json.obj("appId", "wxstandin", "partnerId", "1900000109",
                    "prepayId", "wx" + o.id, "nonceStr", "n" + o.id, "timeStamp", String.valueOf(State.now() / 1000),
                    "packageValue", "Sign=WXPay", "sign", "standin", "extData", o.id);
            if (q.retrofit()) {
                result = Json.obj("orderInfo", Json.GSON.toJson(wx), "returnUrl", returnUrl(o));
            } else {
                result = wx;
                result.addProperty("returnUrl", returnUrl(o));
            }
        } else if ("ali".equals(payType)) {
            result = Json.obj("orderInfo", "app_id=standin&out_trade_no=" + o.id + "&total_amount=" + o.price
                    + "&subject=" + o.codeId, "returnUrl", returnUrl(o));
        } else {
            return Reply.fail("30003", "不支持的支付方式");
        }
        // Retrofit's AliPayOrderInfo holds the parameters in its own "result".
        return q.retrofit() ? Reply.data(Json.obj("result", result)) : Reply.result(q, result);
    }

    private Reply payResult(Req q) {
        Order o = order(q);
        o.reportedCode = q.p("code");
        return Reply.ok(q, new JsonObject());
    }

    private Reply finalPayResult(Req q) {
        Order o = order(q);
        return Reply.result(q, Json.obj("returnType", o.paid ? 1 : 2, "returnUrl", returnUrl(o)));
    }

    // ---- member goods and the paid-member page ----

    private Reply goods(Req q) {
        String code = q.p("goodsCode", "").trim();
        for (JsonElement e : array("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("goodsCode").getAsString().equalsIgnoreCase(code)) {
                return Reply.legacy(Json.copy(g));
            }
        }
        return Reply.fail("40001", "商品码无效，请核对后重新输入");
    }

    private Reply payMemberHome(Req q) {
        State.User u = q.user();
        JsonObject home = seed.has("payMember") ? seed.getAsJsonObject("payMember") : new JsonObject();
        JsonObject userInfo = Json.obj("photoUrl", u.photoUrl, "isPm", false, "realName", u.realName,
                "endTime", "", "pmDesc", "开通会员，享受会员特权", "surplusDay", "0");
        return Reply.result(q, Json.obj(
                "userInfo", userInfo,
                "goodsInfos", home.has("goodsInfos") ? home.get("goodsInfos").deepCopy() : new JsonArray(),
                "desc", home.has("desc") ? home.get("desc").deepCopy() : new JsonArray()));
    }
}
