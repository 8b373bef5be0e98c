/*
 * The backend stand-in's coin paths: paying for a lesson, a famous-teacher course, a big lecture (or
 * anything else) with the student's coins (accout_balance on the user). Each payment is kept in
 * consumeRecords with its time, teacher and lesson, course or lecture, for the wallet's spending
 * list; Appointments links it to the booking that follows, or pays it back when that booking fails,
 * and FamousCourses and Circle link it to the registration or membership that follows. Coins come
 * in through Store.creditCoins (recharges never get paid here).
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
     * Takes consumeAmount coins from the user (userId) for a lesson or a famous-teacher course
     * (courseId) with a teacher (teacherId), or for a big lecture (groupId, its id): code "1000" and
     * what is left (balance), or "1200" when the balance is short. A lesson's price is 25 lessons of
     * its teacher's price, and it must still be open; a course's price is its price and a lecture's
     * its fee, and neither may have ended or have the user in it already; one paid that the user has
     * not joined yet (the IM join failed, say) answers "1000" again without taking more; any other
     * courseId is paid as asked. "1004" unknown user, "1003" a wrong amount, "1005" a lesson that can't be booked, an
     * unknown or ended lecture, or an ended course or another teacher's, "1006" a lecture or course
     * the user is in.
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
        String groupId = request.param("groupId");
        JsonObject lesson = groupId.isEmpty() ? store.find("lessonSlots", "id", request.param("courseId")) : null;
        JsonObject course = groupId.isEmpty() && lesson == null
                ? store.find("famousCourses", "id", request.param("courseId")) : null;
        if (!groupId.isEmpty()) {
            JsonObject lecture = store.find("lectures", "id", groupId);
            if (lecture == null) {
                return Accounts.result("1005", "该讲堂不存在");
            }
            JsonObject refused = refused(Circle.whyNotOpen(store, lecture, Store.text(user, "id")), lecture);
            if (refused != null) {
                return refused;
            }
            if (amount.compareTo(new BigDecimal(Store.text(lecture, "fee"))) != 0) {
                return Accounts.result("1003", "金额不正确");
            }
            if (Circle.openPayment(store, Store.text(user, "id"), groupId) != null) {
                return paidAlready(user);
            }
            teacherId = Store.text(lecture, "teacherId");
        } else if (course != null) {
            if (!teacherId.isEmpty() && !teacherId.equals("null") && !teacherId.equals(Store.text(course, "teacherId"))) {
                return Accounts.result("1005", "老师与课程不符");
            }
            JsonObject refused = refused(FamousCourses.whyNotOpen(store, course, Store.text(user, "id")), course);
            if (refused != null) {
                return refused;
            }
            if (amount.compareTo(BigDecimal.valueOf(Store.number(course, "price"))) != 0) {
                return Accounts.result("1003", "金额不正确");
            }
            if (FamousCourses.openPayment(store, Store.text(user, "id"), Store.text(course, "id")) != null) {
                return paidAlready(user);
            }
            teacherId = Store.text(course, "teacherId");
        } else if (lesson != null) {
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
        if (groupId.isEmpty()) {
            id(payment, "courseId", request.param("courseId"));
        } else {
            id(payment, "groupId", groupId);
        }
        payment.addProperty("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        payment.addProperty("balance", Store.text(user, "accout_balance"));
        payment.addProperty("createTime", Store.now());
        store.insert("consumeRecords", payment);
        JsonObject result = Accounts.result(PAID, "扣费成功");
        result.addProperty("balance", Store.text(user, "accout_balance"));
        return result;
    }

    /** "1000" with the balance untouched: the course or lecture is paid and waits for the user to join it. */
    private static JsonObject paidAlready(JsonObject user) {
        JsonObject result = Accounts.result(PAID, "已支付");
        result.addProperty("balance", Store.text(user, "accout_balance"));
        return result;
    }

    /** "1005" for a course or lecture that ended, "1006" for one the user is in; null when why is null. */
    private static JsonObject refused(String why, JsonObject courseOrLecture) {
        if (why == null) {
            return null;
        }
        return Accounts.result(FamousCourses.status(courseOrLecture) == FamousCourses.ENDED ? "1005" : "1006", why);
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
