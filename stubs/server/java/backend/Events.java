/*
 * The backend stand-in's event paths (the explore part's "activities"): the events page by page,
 * soonest first; one event with its teacher, its times shown in the time zone that the app names
 * (the table keeps them in China time, as the list shows them); whether a user registered for an
 * event and registering; and an order for an event's fee by WeChat Pay or Alipay, recorded unpaid as
 * Charges records recharges. The fee is the event's own: an order for another price is refused. No
 * notice of payment ever comes, so the app, which registers only after a payment, never does here.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Events {
    static final int PAGE = 10;
    /** The zone of the times in the events table. */
    static final ZoneId HOME = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** The sign-up form's fields, all required. */
    static final String[] FORM = {"name", "phoneNo", "birthday", "school", "grade", "city", "area"};

    private final Store store;

    Events(BackendServer server, Store store) {
        this.store = store;
        server.route("/cms/activity/findAllActivity", this::list);
        server.route("/cms/activity/activityinfo", this::event);
        server.route("/cms/register/jugleregist", this::registered);
        server.route("/cms/register/toregister", this::register);
        server.route("/wechatpay/getWeiXinPrepayId", this::weixin);
        server.route("/shop/consume/getAliPayInfo", this::alipay);
    }

    private Object list(Request request) {
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement row : store.table("events")) {
            events.add(row.getAsJsonObject());
        }
        events.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "beginTime"))
                .thenComparingDouble(row -> Store.number(row, "id")));
        JsonArray information = new JsonArray();
        for (JsonObject event : Store.page(events, request.intParam("pageNumber", 1), PAGE)) {
            information.add(shown(event, ""));
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalpage", (events.size() + PAGE - 1) / PAGE);
        result.add("information", information);
        return result;
    }

    /** One event, or {} when the id names none. */
    private Object event(Request request) {
        JsonObject event = store.find("events", "id", request.param("activityId"));
        return event == null ? new JsonObject() : shown(event, request.param("zone"));
    }

    /** An event as the app reads it, with its times in the zone (China time when the zone is not one). */
    private JsonObject shown(JsonObject event, String zone) {
        JsonObject teacher = store.userById(Store.text(event, "teacherId"));
        JsonObject shown = new JsonObject();
        shown.addProperty("activityId", Store.text(event, "id"));
        shown.addProperty("activityTheme", Store.text(event, "theme"));
        shown.addProperty("activityIntroduction", Store.text(event, "introduction"));
        shown.addProperty("activityMaster", Store.text(event, "master"));
        shown.addProperty("registrationFee", Store.text(event, "fee"));
        shown.addProperty("beginTime", inZone(Store.text(event, "beginTime"), zone));
        shown.addProperty("endTime", inZone(Store.text(event, "endTime"), zone));
        shown.addProperty("activity_country", Store.text(event, "place"));
        shown.addProperty("activity_city", Store.text(event, "city"));
        shown.addProperty("phone", Store.text(event, "phone"));
        shown.addProperty("imgUrl", Store.text(event, "imgUrl"));
        shown.addProperty("imgUrls", Store.text(event, "imgUrls"));
        shown.addProperty("userid", Store.text(event, "teacherId"));
        shown.addProperty("nickname", teacher == null ? "" : Store.text(teacher, "nickname"));
        shown.addProperty("country", teacher == null ? "" : Store.text(teacher, "nationality"));
        shown.addProperty("userImgpath", teacher == null ? "" : Store.text(teacher, "imgpath"));
        return shown;
    }

    static String inZone(String time, String zone) {
        try {
            return LocalDateTime.parse(time, TIME).atZone(HOME).withZoneSameInstant(ZoneId.of(zone)).format(TIME);
        } catch (DateTimeException e) {
            return time;
        }
    }

    /** The user's registration for the event, or null. */
    private JsonObject registration(String activityId, String userId) {
        for (JsonObject row : store.where("eventRegistrations", "activityId", activityId)) {
            if (Store.text(row, "userId").equals(userId)) {
                return row;
            }
        }
        return null;
    }

    /** {"number": the ticket number} when the user registered for the event, else "". */
    private Object registered(Request request) {
        JsonObject row = registration(request.param("activityid"), request.param("userid"));
        JsonObject result = new JsonObject();
        result.addProperty("number", row == null ? "" : Store.text(row, "number"));
        return result;
    }

    /**
     * Stores the sign-up form and answers the ticket number: the event's id and the registration's
     * count, as 501003. A user who registered already gets the same number again.
     */
    private Object register(Request request) {
        String activityId = request.param("activityid");
        String userId = request.param("userId");
        JsonObject failure = new JsonObject();
        failure.addProperty("success", "fail");
        if (store.find("events", "id", activityId) == null || store.userById(userId) == null) {
            failure.addProperty("resMessage", "活动或用户不存在");
            return failure;
        }
        JsonObject row = registration(activityId, userId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("activityId", Integer.parseInt(activityId));
            row.addProperty("userId", Integer.parseInt(userId));
            for (String field : FORM) {
                if (request.param(field).isEmpty()) {
                    failure.addProperty("resMessage", "报名信息不完整");
                    return failure;
                }
                row.addProperty(field, request.param(field));
            }
            int count = store.where("eventRegistrations", "activityId", activityId).size() + 1;
            row.addProperty("number", Long.parseLong(activityId) * 1000 + count);
            row.addProperty("createTime", Store.now());
            store.insert("eventRegistrations", row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("number", row.get("number").getAsLong());
        result.addProperty("success", "success");
        return result;
    }

    /** Why no order can be made for the event's fee, or null. */
    private String refusal(Request request) {
        JsonObject event = store.find("events", "id", request.param("activityId"));
        if (store.userById(request.param("userId")) == null) {
            return "用户不存在";
        }
        if (event == null) {
            return "活动不存在";
        }
        if (registration(request.param("activityId"), request.param("userId")) != null) {
            return "已报名该活动";
        }
        try {
            if (new BigDecimal(request.param("orderPrice")).compareTo(new BigDecimal(Store.text(event, "fee"))) != 0) {
                return "金额不正确";
            }
        } catch (NumberFormatException e) {
            return "金额不正确";
        }
        return null;
    }

    /** Records an unpaid order for the event's fee. */
    private JsonObject order(Request request, String channel) {
        JsonObject event = store.find("events", "id", request.param("activityId"));
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", Charges.orderNo("A", store.table("eventOrders").size() + 1));
        order.addProperty("userId", Integer.parseInt(request.param("userId")));
        order.addProperty("activityId", event.get("id").getAsInt());
        order.addProperty("money", new BigDecimal(Store.text(event, "fee")).setScale(2).toPlainString());
        order.addProperty("channel", channel);
        order.addProperty("status", "unpaid");
        order.addProperty("createTime", Store.now());
        return store.insert("eventOrders", order);
    }

    private Object weixin(Request request) {
        if (refusal(request) != null) {
            return Charges.failure(refusal(request));
        }
        return Charges.weixinAnswer(order(request, "weixin"));
    }

    private Object alipay(Request request) {
        if (refusal(request) != null) {
            return Charges.failure(refusal(request));
        }
        JsonObject row = order(request, "alipay");
        return Charges.alipayAnswer(Store.text(row, "orderNo"), "LionKing event " + Store.text(row, "activityId"),
                Store.text(row, "money"), "/shop/consume/alipayNotify");
    }
}
