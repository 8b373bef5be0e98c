/*
 * The backend stand-in's coin paths: paying for a lesson (or anything else) with the student's coins
 * (accout_balance on the user). Each payment is kept in consumeRecords with its time, teacher and
 * lesson, for the wallet's spending list; Appointments links it to the booking that follows, or pays
 * it back when that booking fails. Coins come in through Store.creditCoins (recharges never get paid
 * here).
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

class Wallet {
    static final String PAID = "1000";
    static final String NOT_ENOUGH = "1200";

    private final Store store;

    Wallet(BackendServer server, Store store) {
        this.store = store;
        server.route("/shop/consume/consumeAccountBalance", this::consume);
    }

    /**
     * Takes consumeAmount coins from the user (userId) for a lesson (courseId) with a teacher
     * (teacherId): code "1000" and what is left (balance), or "1200" when the balance is short. A
     * lesson's price is 25 lessons of its teacher's price, and it must still be open; any other
     * courseId (a lecture, say) is paid as asked. "1004" unknown user, "1003" a wrong amount, "1005"
     * a lesson that can't be booked.
     */
    private Object consume(Request request) {
        JsonObject user = store.userById(request.param("userId"));
        if (user == null) {
            return Accounts.result("1004", "该用户不存在");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.param("consumeAmount"));
        } catch (NumberFormatException e) {
            return Accounts.result("1003", "金额不正确");
        }
        if (amount.signum() <= 0) {
            return Accounts.result("1003", "金额不正确");
        }
        String teacherId = request.param("teacherId");
        JsonObject lesson = store.find("lessonSlots", "id", request.param("courseId"));
        if (lesson != null) {
            String why = Appointments.whyNotBookable(store, lesson);
            if (why != null) {
                return Accounts.result("1005", why);
            }
            teacherId = Store.text(lesson, "teacherId");
            BigDecimal price = BigDecimal.valueOf(Store.number(store.find("teachers", "id", teacherId), "price"))
                    .multiply(BigDecimal.valueOf(Appointments.LESSONS));
            if (amount.compareTo(price) != 0) {
                return Accounts.result("1003", "金额不正确");
            }
        }
        BigDecimal balance = Store.coins(user);
        if (balance.compareTo(amount) < 0) {
            JsonObject result = Accounts.result(NOT_ENOUGH, "余额不足");
            result.addProperty("balance", balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
            return result;
        }
        Store.setCoins(user, balance.subtract(amount));
        JsonObject payment = new JsonObject();
        payment.addProperty("userId", user.get("id").getAsInt());
        id(payment, "teacherId", teacherId);
        id(payment, "courseId", request.param("courseId"));
        payment.addProperty("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        payment.addProperty("balance", Store.text(user, "accout_balance"));
        payment.addProperty("createTime", Store.now());
        store.insert("consumeRecords", payment);
        JsonObject result = Accounts.result(PAID, "扣费成功");
        result.addProperty("balance", Store.text(user, "accout_balance"));
        return result;
    }

    /** An id as a number when it is one, else as the text sent. */
    private static void id(JsonObject row, String field, String id) {
        if (id.matches("\\d{1,9}")) {
            row.addProperty(field, Integer.parseInt(id));
        } else {
            row.addProperty(field, id);
        }
    }
}
