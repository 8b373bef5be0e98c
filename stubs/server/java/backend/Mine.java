/*
 * The backend stand-in's paths of the "me" tab: a student's summary (balance, picture, name and
 * counts) and full profile, saving the profile, changing the password, the student's teachers, the
 * wallet's recharge and spending records, signing out, the app's newest version (with its APK,
 * which Media serves) and the file that the customer-service screen downloads.
 *
 * The screens name the student userID (updateStudent userId); either name is read everywhere. The
 * answers carry {code, success, resMessage} as the account paths do, and on failure still the list
 * or field that the screen reads unchecked. A student's teachers are those the student booked a
 * lesson with (appointments) or follows (teacherFollows). The wallet's recharge records are the
 * recharges (coins that came in); the recharge orders that are not paid (all that Charges makes
 * here, as no payment ever comes) are listed beside them, never as records. Its spending records
 * are consumeRecords, those paid back left out.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Mine {
    /** The provinces that the profile's address picker offers (findstu's citys). */
    static final String[] PROVINCES = {"北京", "天津", "河北", "山西", "内蒙古", "辽宁", "吉林", "黑龙江", "上海", "江苏",
            "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "广西", "海南", "重庆", "四川", "贵州", "云南",
            "西藏", "陕西", "甘肃", "青海", "宁夏", "新疆", "台湾", "香港", "澳门"};
    /** The profile fields that updateStudent stores, by the name the app sends them under. */
    static final String[] PROFILE = {"nickname", "imgpath", "birthday", "sex", "province", "city", "description",
            "introduceAudio", "audioTimeLength"};
    /** The file that the customer-service screen downloads (GET http://cdn.example/cms1474540376982). */
    static final String SERVICE_FILE = "/cms1474540376982";
    static final int MIN_PASSWORD = 6;

    private final Store store;

    Mine(BackendServer server, Store store) {
        this.store = store;
        server.route("/cms/Data/findstudent", this::summary);
        server.route("/cms/Data/findstu", this::profile);
        server.route("/cms/Data/updateStudent", this::updateProfile);
        server.route("/editPassWord/studentPassWord", this::changePassword);
        server.route("/cms/Data/findmyteacher", this::teachers);
        server.route("/cms/Data/findpurse", this::recharges);
        server.route("/cms/Data/findExpense", this::spending);
        server.route("/user/userQuit", this::signOut);
        server.route("/getVersion", this::version);
        server.path(SERVICE_FILE, this::serviceFile);
    }

    /** The student that the request names (userID, userId or userid), or null. */
    private JsonObject student(Request request) {
        JsonObject user = store.userById(Schedule.studentId(request));
        return user != null && user.get("type").getAsInt() == Accounts.STUDENT ? user : null;
    }

    /** The student's teachers' ids, the latest booked or followed first. */
    static List<String> teacherIds(Store store, String studentId) {
        Map<String, String> latest = new LinkedHashMap<>();
        List<JsonObject> rows = new ArrayList<>(store.where("appointments", "studentId", studentId));
        rows.addAll(store.where("teacherFollows", "studentId", studentId));
        for (JsonObject row : rows) {
            String teacherId = Store.text(row, "teacherId");
            String time = Store.text(row, "createTime");
            if (store.userById(teacherId) != null && (!latest.containsKey(teacherId) || latest.get(teacherId).compareTo(time) < 0)) {
                latest.put(teacherId, time);
            }
        }
        List<String> ids = new ArrayList<>(latest.keySet());
        ids.sort((a, b) -> {
            int byTime = latest.get(b).compareTo(latest.get(a));
            return byTime != 0 ? byTime : Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
        });
        return ids;
    }

    /** The student's payments that were not paid back, newest first. */
    private List<JsonObject> payments(String studentId) {
        List<JsonObject> payments = new ArrayList<>();
        for (JsonObject payment : store.where("consumeRecords", "userId", studentId)) {
            if (!"true".equals(Store.text(payment, "refunded"))) {
                payments.add(payment);
            }
        }
        Store.newestFirst(payments);
        return payments;
    }

    /**
     * The me tab's summary of the student (userID): accout_balance (as "10000.00"), imgpath,
     * nickname, and as text: numb (the student's teachers, as findmyteacher lists them), number (the
     * lessons booked, attended or not), num (the questions asked) and sums (the coins spent, as
     * "13250.00", the spending list's total). An unknown student ("1004") still gets accout_balance
     * "", which the wallet reads unchecked (and shows as 0).
     */
    private Object summary(Request request) {
        JsonObject user = student(request);
        if (user == null) {
            JsonObject result = Accounts.result("1004", "该用户不存在");
            result.addProperty("accout_balance", "");
            return result;
        }
        String id = Store.text(user, "id");
        BigDecimal spent = BigDecimal.ZERO;
        for (JsonObject payment : payments(id)) {
            spent = spent.add(new BigDecimal(Store.text(payment, "amount")));
        }
        JsonObject result = Accounts.result("1000", "查询成功");
        result.addProperty("accout_balance", Store.coins(user).setScale(2, RoundingMode.HALF_UP).toPlainString());
        result.addProperty("imgpath", Store.text(user, "imgpath"));
        result.addProperty("nickname", Store.text(user, "nickname"));
        result.addProperty("numb", String.valueOf(teacherIds(store, id).size()));
        result.addProperty("number", String.valueOf(store.where("appointments", "studentId", id).size()));
        result.addProperty("num", String.valueOf(store.where("questions", "userId", id).size()));
        result.addProperty("sums", spent.setScale(2, RoundingMode.HALF_UP).toPlainString());
        return result;
    }

    /** "1" for a male user, "2" for a female one, "0" when unknown, from the user's sex ("男", "女"). */
    static String sexCode(JsonObject user) {
        String sex = Store.text(user, "sex");
        return sex.equals("男") ? "1" : sex.equals("女") ? "2" : "0";
    }

    /**
     * The student's (userID) profile for its edit screen: imgpath, nickname, birthday
     * ("yyyy-MM-dd 00:00:00" or ""), sex ("1" male, "2" female, "0" unknown), province, city,
     * description (the signature), introduce_audio (the introduction) and audio_time_length (its
     * length, as "12s", or ""), and citys: the provinces to pick from, a comma list.
     */
    private Object profile(Request request) {
        JsonObject user = student(request);
        if (user == null) {
            return Accounts.result("1004", "该用户不存在");
        }
        JsonObject result = Accounts.result("1000", "查询成功");
        result.addProperty("imgpath", Store.text(user, "imgpath"));
        result.addProperty("nickname", Store.text(user, "nickname"));
        result.addProperty("birthday", Store.text(user, "birthday"));
        result.addProperty("sex", sexCode(user));
        result.addProperty("province", Store.text(user, "province"));
        result.addProperty("city", Store.text(user, "city"));
        result.addProperty("description", Store.text(user, "description"));
        result.addProperty("introduce_audio", Store.text(user, "introduceAudio"));
        result.addProperty("audio_time_length", Store.text(user, "audioTimeLength"));
        result.addProperty("citys", String.join(",", PROVINCES));
        return result;
    }

    /**
     * Saves the student's (userId) profile: each field of PROFILE that is sent is stored on the
     * user as sent, sex "1" as "男", "2" as "女" and "0" as "" (unknown); an empty nickname or
     * imgpath leaves the old one, as a user keeps a name and a picture.
     */
    private Object updateProfile(Request request) {
        JsonObject user = student(request);
        if (user == null) {
            return Accounts.result("1004", "该用户不存在");
        }
        for (String field : PROFILE) {
            if (!request.params.containsKey(field)) {
                continue;
            }
            String value = request.param(field);
            if (value.isEmpty() && (field.equals("nickname") || field.equals("imgpath"))) {
                continue;
            }
            if (field.equals("sex")) {
                value = value.equals("1") ? "男" : value.equals("2") ? "女" : value.equals("0") ? "" : value;
            }
            user.addProperty(field, value);
        }
        return Accounts.result("1000", "修改成功");
    }

    /**
     * The student (userID) changes the password from oldPassWord to newPassWord: "1000", or "1009"
     * when the old password is wrong, "1003" when the new one is shorter than 6, "1004" unknown user.
     */
    private Object changePassword(Request request) {
        JsonObject user = student(request);
        if (user == null) {
            return Accounts.result("1004", "该用户不存在");
        }
        if (!request.param("oldPassWord").equals(Store.text(user, "password"))) {
            return Accounts.result("1009", "原密码错误");
        }
        if (request.param("newPassWord").length() < MIN_PASSWORD) {
            return Accounts.result("1003", "新密码至少" + MIN_PASSWORD + "位");
        }
        user.addProperty("password", request.param("newPassWord"));
        return Accounts.result("1000", "密码修改成功");
    }

    /**
     * The student's (userID) teachers, the latest booked or followed first: {teacherList: [{teacherid,
     * nickname, imgpath, nationality (code), name (the subject), status (3 online, 4 busy, 5
     * offline), lessons (booked with the teacher), follows (whether the student follows)}]}; an
     * empty list for an unknown student ("1004").
     */
    private Object teachers(Request request) {
        JsonObject user = student(request);
        JsonArray list = new JsonArray();
        if (user == null) {
            JsonObject result = Accounts.result("1004", "该用户不存在");
            result.add("teacherList", list);
            return result;
        }
        String studentId = Store.text(user, "id");
        for (String teacherId : teacherIds(store, studentId)) {
            JsonObject teacher = store.userById(teacherId);
            JsonObject details = store.find("teachers", "id", teacherId);
            int lessons = 0;
            for (JsonObject booking : store.where("appointments", "teacherId", teacherId)) {
                lessons += Store.text(booking, "studentId").equals(studentId) ? 1 : 0;
            }
            boolean follows = false;
            for (JsonObject follow : store.where("teacherFollows", "teacherId", teacherId)) {
                follows |= Store.text(follow, "studentId").equals(studentId);
            }
            JsonObject shown = new JsonObject();
            shown.addProperty("teacherid", Integer.parseInt(teacherId));
            shown.addProperty("nickname", Store.text(teacher, "nickname"));
            shown.addProperty("imgpath", Store.text(teacher, "imgpath"));
            shown.addProperty("nationality", Store.text(teacher, "nationality"));
            shown.addProperty("name", details == null ? "" : Store.text(details, "subjectname"));
            shown.addProperty("status", details == null ? 5 : Appointments.status(details));
            shown.addProperty("lessons", lessons);
            shown.addProperty("follows", follows);
            list.add(shown);
        }
        JsonObject result = Accounts.result("1000", "查询成功");
        result.add("teacherList", list);
        return result;
    }

    /** 1 Alipay, 2 WeChat Pay, 3 any other channel, as the wallet's icons. */
    static int platform(String channel) {
        return channel.equals("alipay") ? 1 : channel.equals("weixin") ? 2 : 3;
    }

    /** A recharge or a recharge order as the wallet lists it. */
    private static JsonObject record(JsonObject row, String status) {
        JsonObject shown = new JsonObject();
        shown.addProperty("charge_amount", Store.number(row, "money"));
        shown.addProperty("time", Store.text(row, "createTime"));
        shown.addProperty("charge_platform", platform(Store.text(row, "channel")));
        shown.addProperty("orderNo", Store.text(row, "orderNo"));
        shown.addProperty("status", status);
        return shown;
    }

    /**
     * The student's (userID) recharge records, newest first: {PurseList: [{charge_amount (a number),
     * time, charge_platform (1 Alipay, 2 WeChat Pay, 3 other), orderNo, status "paid"}], unpaidList:
     * the recharge orders not paid, alike with status "unpaid"}. Both lists are empty for an unknown
     * student ("1004").
     */
    private Object recharges(Request request) {
        JsonObject user = student(request);
        JsonArray paid = new JsonArray();
        JsonArray unpaid = new JsonArray();
        JsonObject result = Accounts.result(user == null ? "1004" : "1000", user == null ? "该用户不存在" : "查询成功");
        if (user != null) {
            List<JsonObject> rows = store.where("recharges", "userId", Store.text(user, "id"));
            Store.newestFirst(rows);
            for (JsonObject row : rows) {
                paid.add(record(row, "paid"));
            }
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject order : store.where("rechargeOrders", "userId", Store.text(user, "id"))) {
                if (!"paid".equals(Store.text(order, "status"))) {
                    orders.add(order);
                }
            }
            Store.newestFirst(orders);
            for (JsonObject order : orders) {
                unpaid.add(record(order, Store.text(order, "status")));
            }
        }
        result.add("PurseList", paid);
        result.add("unpaidList", unpaid);
        return result;
    }

    /**
     * The student's (userID) spending records, newest first: {ExpenseList: [{charge_amount (text, as
     * "3000.00"), time, balance (what was left), the teacher paid: teacherid, nickname, imgpath,
     * nationality (code, "" for none); courseid or groupId (a lecture's) as paid for}]}; payments
     * paid back are left out. An empty list for an unknown student ("1004").
     */
    private Object spending(Request request) {
        JsonObject user = student(request);
        JsonArray list = new JsonArray();
        JsonObject result = Accounts.result(user == null ? "1004" : "1000", user == null ? "该用户不存在" : "查询成功");
        if (user != null) {
            for (JsonObject payment : payments(Store.text(user, "id"))) {
                JsonObject teacher = store.userById(Store.text(payment, "teacherId"));
                JsonObject shown = new JsonObject();
                shown.addProperty("charge_amount", Store.text(payment, "amount"));
                shown.addProperty("time", Store.text(payment, "createTime"));
                shown.addProperty("balance", Store.text(payment, "balance"));
                shown.add("teacherid", payment.get("teacherId"));
                shown.addProperty("nickname", teacher == null ? "" : Store.text(teacher, "nickname"));
                shown.addProperty("imgpath", teacher == null ? "" : Store.text(teacher, "imgpath"));
                shown.addProperty("nationality", teacher == null ? "" : Store.text(teacher, "nationality"));
                for (String field : new String[]{"courseId", "groupId"}) {
                    if (payment.has(field)) {
                        shown.add(field.equals("courseId") ? "courseid" : field, payment.get(field));
                    }
                }
                list.add(shown);
            }
        }
        result.add("ExpenseList", list);
        return result;
    }

    /**
     * Signs the user (userId, userID, userid or id) out: the user is offline (userstatus "5") from
     * then, and logoutTime is kept. {success: true, code: "1000"}; also when no user is named, as
     * there is nothing to end; "1004" for an id that names no user.
     */
    private Object signOut(Request request) {
        String id = Schedule.studentId(request).isEmpty() ? request.param("id") : Schedule.studentId(request);
        if (id.isEmpty()) {
            return Accounts.result("1000", "退出成功");
        }
        JsonObject user = store.userById(id);
        if (user == null) {
            return Accounts.result("1004", "该用户不存在");
        }
        user.addProperty("userstatus", "5");
        user.addProperty("logoutTime", Store.now());
        return Accounts.result("1000", "退出成功");
    }

    /**
     * The newest version of the app of a type (type; 2, the student app, when none is sent), from
     * appVersions: {code, success: true, resMessage, type, versionCode and verionName (the version,
     * as "1.1", which the app compares with its own versionName), versionDescription (lines joined by
     * ";"), url (its APK: http://files.example/seed/lionking-<version>.apk), createTime}; success
     * false ("1001") when the type has no version.
     */
    private Object version(Request request) {
        JsonObject newest = store.newestVersion(request.intParam("type", Store.APP_TYPE));
        if (newest == null) {
            return Accounts.result("1001", "暂无版本信息");
        }
        String version = Store.text(newest, "version");
        JsonObject result = Accounts.result("1000", "查询成功");
        result.addProperty("type", (int) Store.number(newest, "type"));
        result.addProperty("versionCode", version);
        result.addProperty("verionName", version);
        result.addProperty("versionDescription", Store.text(newest, "description"));
        result.addProperty("url", "http://files.example/seed/lionking-" + version + ".apk");
        result.addProperty("createTime", Store.text(newest, "createTime"));
        return result;
    }

    /** The customer-service file: a short text with the service's phone number and hours. */
    private Object serviceFile(Request request) {
        String text = "LionKing 客服中心\n电话：4000000000\n服务时间：每天 9:00-21:00\n";
        return new BackendServer.Payload("text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8))
                .header("Content-Disposition", "attachment; filename=\"cms1474540376982.txt\"");
    }
}
