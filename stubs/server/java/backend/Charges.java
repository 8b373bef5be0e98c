/*
 * The backend stand-in's recharge paths: a recharge order for Alipay (the order string that the
 * Alipay SDK's PayTask takes) or for WeChat Pay (the fields of a PayReq). Each call records a
 * pending order; no payment service is reached and no notice of payment ever comes, so orders stay
 * "unpaid" and balances do not change. The Alipay signature is a stand-in (not RSA); the WeChat sign
 * is WeChat's MD5 of the sorted fields and a stand-in API key. The answers for an order are made
 * here for the other paid orders too (Events).
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

class Charges {
    static final String ALIPAY_PARTNER = "2088000000000000";
    static final String ALIPAY_SELLER = "pay@lionking.example";
    static final String WEIXIN_APPID = "wx0000000000standin";
    static final String WEIXIN_PARTNER = "1900000000";
    private static final String WEIXIN_KEY = "standinstandinstandinstandin0000";
    static final String SUBJECT = "LionKing coins recharge";

    private final Store store;

    Charges(BackendServer server, Store store) {
        this.store = store;
        server.route("/shop/charge/getPayInfo", this::alipay);
        server.route("/shop/charge/getWeiXinPrepayId", this::weixin);
    }

    static JsonObject failure(String message) {
        JsonObject result = new JsonObject();
        result.addProperty("success", false);
        result.addProperty("resMessage", message);
        return result;
    }

    /** Why no order can be made (an unknown user or an amount that is not money), or null. */
    private String refusal(Request request) {
        if (store.userById(request.param("userId")) == null) {
            return "用户不存在";
        }
        try {
            BigDecimal money = new BigDecimal(request.param("money"));
            if (money.signum() <= 0 || money.scale() > 2 || money.compareTo(new BigDecimal("100000")) > 0) {
                return "金额不正确";
            }
        } catch (NumberFormatException e) {
            return "金额不正确";
        }
        return null;
    }

    /** Records an unpaid order. */
    private JsonObject order(Request request, String channel) {
        BigDecimal money = new BigDecimal(request.param("money"));
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo("R", store.table("rechargeOrders").size() + 1));
        order.addProperty("userId", Integer.parseInt(request.param("userId")));
        order.addProperty("money", money.setScale(2).toPlainString());
        order.addProperty("channel", channel);
        order.addProperty("status", "unpaid");
        order.addProperty("createTime", Store.now());
        return store.insert("rechargeOrders", order);
    }

    private Object alipay(Request request) {
        if (refusal(request) != null) {
            return failure(refusal(request));
        }
        JsonObject row = order(request, "alipay");
        return alipayAnswer(Store.text(row, "orderNo"), SUBJECT, Store.text(row, "money"), "/shop/charge/alipayNotify");
    }

    private Object weixin(Request request) {
        if (refusal(request) != null) {
            return failure(refusal(request));
        }
        return weixinAnswer(order(request, "weixin"));
    }

    /** An order number: the letter of its kind, the time and the order's count. */
    static String orderNo(String kind, int count) {
        return kind + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", count);
    }

    /** The Alipay answer for an order: success and the order string (payInfo). */
    static JsonObject alipayAnswer(String orderNo, String subject, String money, String notifyPath) {
        String content = "partner=\"" + ALIPAY_PARTNER + "\""
                + "&seller_id=\"" + ALIPAY_SELLER + "\""
                + "&out_trade_no=\"" + orderNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + subject + " " + money + "\""
                + "&total_fee=\"" + money + "\""
                + "&notify_url=\"http://server.example/lionking/app" + notifyPath + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
        // The real Alipay SDK expects sign to be an RSA signature over the content, made with the
        // merchant's private key; here it is the Base64 of an MD5 hex digest of the content and
        // the partner id, while sign_type still declares RSA.
        String sign = Qiniu.base64(md5(content + ALIPAY_PARTNER).getBytes(StandardCharsets.UTF_8));
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.addProperty("payInfo", content + "&sign=\"" + urlEncode(sign) + "\"&sign_type=\"RSA\"");
        return result;
    }

    /** The WeChat Pay answer for an order (the fields of a PayReq); the order's row keeps the prepay id. */
    static JsonObject weixinAnswer(JsonObject row) {
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", WEIXIN_APPID);
        fields.put("partnerid", WEIXIN_PARTNER);
        // A real prepay id comes from WeChat Pay's unified order call; this one is made here from
        // the current time and 16 random hex digits, so WeChat Pay would not know it.
        fields.put("prepayid", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            signed.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        signed.append("key=").append(WEIXIN_KEY);
        row.addProperty("prepayid", fields.get("prepayid"));
        JsonObject result = new JsonObject();
        for (String name : new String[]{"appid", "partnerid", "prepayid", "noncestr", "timestamp"}) {
            result.addProperty(name, fields.get(name));
        }
        result.addProperty("package", fields.get("package"));
        result.addProperty("sign", md5(signed.toString()).toUpperCase(Locale.ROOT));
        return result;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
