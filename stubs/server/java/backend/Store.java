/*
 * The backend stand-in's state, held in memory: the tables of seed.json, plus what requests add to
 * them, and the files uploaded to the storage stand-in. Tables (rows are JSON objects with an "id"):
 * - users: students (type 2) and teachers (type 1). A student's coins are accout_balance (text with
 *   two decimals, as "10000.00"; "0.00" for a new user, and a row without it has none). For the
 *   newest students: regionTime (when the user registered, milliseconds since 1970), city,
 *   introduceAudio (the student's introduction: the seeded ones are videos, the me tab saves a voice
 *   recording there) and userstatus ("3" online, "4" busy, "5" offline, the default; signing out
 *   makes it "5" and keeps logoutTime). A student's profile (the me tab saves it): sex ("男", "女" or
 *   "" unknown), birthday ("yyyy-MM-dd 00:00:00"), province, city, description (the signature, which
 *   the student's page shows), audioTimeLength (the introduction's length, as "12s").
 * - teachers: a teacher's page, by the teacher's user id: introduce, labelname (comma list),
 *   subjectname, subjectId, price (the price of one lesson; booking takes 25 times it),
 *   audition_price, minpictureurl, introduce_audio, userstatus ("3" online, "4" busy, "5" offline),
 *   allTime (minutes online), record, studentnum; and for the home tab and booking: label (the
 *   teacher's grade, as "金牌外教"), isFamousTeacher ("1" or "0"), city, categoryIds (the categories
 *   taught), createTime (when the teacher joined), weeklySlots (the teacher's week: days, as "1-5" or
 *   "6" with 1 Monday and 7 Sunday, to time ranges in China time, as "19:00-21:00", which
 *   Appointments cuts into half-hour lessons).
 * - teacherFollows: studentId follows teacherId.
 * - courseware: teacherId, title, description, labels, pictures (comma list), categoryId,
 *   resSource (the URL of its PDF, for PDF courseware only; their pictures are previews), createTime.
 * - categories: categoryName; the courseware's categories in the resource pool.
 * - teacherComments: a student's comment on a teacher's lesson: teacherId, userId, star (rating
 *   1-5), content, pictureUrl (comma list or ""), audioUrl (or ""), audioLength (seconds),
 *   courseId, createTime. Shown on the teacher page and in the teacher's comment list.
 * - teacherGroups: teacherId, groupname, groupimg, member_num.
 * - podcasts: teacherId, title, profile, imgUrl (comma list), audioUrl, audioLength, labelname,
 *   zhulabelname, clickNum, createTime.
 * - podcastFollows: userId follows podcastId.
 * - podcastComments: podcastId, userId, content, audioUrl, audioLength, createTime.
 * - reports: sourceId, createUserId, postId, content, category, createTime.
 * - rechargeOrders: orderNo, userId, money, channel ("alipay" or "weixin"), status ("unpaid"; "paid",
 *   with paidTime, once a test pays it with payRechargeOrder), createTime.
 * - recharges: coins that came in, the wallet's recharge records: userId, orderNo (the order paid),
 *   money (text, as "5000.00"), channel, createTime (when it was paid). Seeded ones for student 1;
 *   payRechargeOrder adds one.
 * - schools: schoolName, imgUrl, country, city, address, introduction.
 * - events: theme, introduction, master (the organiser), fee (text, as "199"), beginTime and
 *   endTime ("yyyy-MM-dd HH:mm", China time), place (the address), city, phone, imgUrl (cover),
 *   imgUrls (album, comma list), teacherId.
 * - eventRegistrations: activityId, userId, the sign-up form (name, phoneNo, birthday, school,
 *   grade, city, area), number (the ticket number), createTime.
 * - eventOrders: orderNo, userId, activityId, money, channel, status ("unpaid"), createTime.
 * - goods: name, nameEn, price (text, as "99.00"), imgUrl; the mall's goods.
 * - cartItems: token (the login token the mall pages are opened with), goodsId, count, createTime.
 * - banners: type (1 book by course, 2 book by time, 3 blog groups, 4 mall), title, pictureUrl.
 * - lessonSlots (made when the server starts, not seeded): the teachers' half-hour lessons on each
 *   of the next 7 days: teacherId, beginTime and endTime (China time), createTime. The id tells the
 *   teacher, the day and the lesson: teacherId * 10000 + day * 100 + n. The past lessons of the
 *   seeded bookings are made too: teacherId * 10000 + 9000 + days before * 10 + n.
 * - appointments: a booked lesson: courseId (the slot's id), studentId, teacherId, coursewareId (0
 *   for none), createTime. The seeded ones (student 1's, ids 1 to 5) name their lesson relative to
 *   the server's start instead: day (the day-th day after the start, before it when negative),
 *   lesson (the n-th lesson of the teacher's weeklySlots that day) and bookedDaysBefore; when the
 *   server starts (Schedule) they get courseId and createTime, and a consumeRecords payment each.
 * - consumeRecords: coins spent: userId, teacherId, courseId (a lesson's or a famous-teacher
 *   course's) or groupId (a big lecture's), amount (text, as "3000.00"), balance (what was left),
 *   appointmentId (once the lesson is booked), registrationId (once the student is registered for
 *   the course), memberId (once the user joined the lecture), refunded (true when the booking
 *   failed and the coins went back), createTime.
 * - famousCourses: a famous teacher's course (名师讲堂), broadcast live: teacherId, courseName,
 *   description, imgUrl, pullUrl (the stream), videoUrl (the recording, or none), chatroomId (the
 *   class's IM team), coursewareId (what the class shows), price (coins), studentCount (its
 *   students, seeded ones included; registering adds one), beginsIn (minutes after the server's
 *   start that the broadcast begins, negative for before it) and minutes (how long it lasts), from
 *   which the server sets beginTime and endTime when it starts.
 * - courseRegistrations: courseId (a famousCourses id), studentId, createTime.
 * - lectures: a big lecture (大讲堂), broadcast live: code (its IM team), teacherId, name,
 *   head_img (its picture, a path under the app's image hosts, as "seed/lecture701.jpg"),
 *   description, fee (coins, text, as "50"), size (its members, seeded ones included; joining adds
 *   one), beginsIn and minutes, and so beginTime and endTime, as for famousCourses.
 * - lectureMembers: lectureId, userId, createTime.
 * - groupCategories: name; the interest groups' categories.
 * - groups: an interest group: code (its IM team), categoryId, teacherId (who made it, the team's
 *   owner), name, head_img (a path, as for lectures), description, size (its members, as shown),
 *   course_type (its kind, as "发音"; the team's extension carries it and head_img).
 * - groupMembers: groupId, userId, createTime: the users in a group's IM team when the server
 *   starts (later the app joins groups in the IM alone).
 * - appVersions: the app's published versions: type (2 the student app), version (dotted, as
 *   "1.1", compared part by part), description (lines joined by ";"), createTime. getVersion answers
 *   the newest of a type, with the APK http://files.example/seed/lionking-<version>.apk (Media);
 *   tests change it with setLatestVersion and noNewerVersion.
 * - questions: a student's question: userId, title, description, audioUrl and audioLength (seconds;
 *   "" and 0 for none), pictureUrl (comma list or ""), createTime.
 * - questionAnswers: a teacher's answer: questionId, userId (the teacher), text, audioUrl,
 *   audioLength, pictureUrl, createTime.
 * Times are "yyyy-MM-dd HH:mm:ss" unless said otherwise.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    static final String SEED = "stubs/server/seed.json";

    private final JsonObject tables;
    /** The last SMS code sent to each phone. */
    final Map<String, String> captchas = new HashMap<>();
    /** The files uploaded to the storage stand-in, by key. */
    final Map<String, byte[]> files = new HashMap<>();

    private Store(JsonObject tables) {
        this.tables = tables;
        for (JsonElement user : table("users")) {
            giveImAccount(user.getAsJsonObject());
        }
    }

    static Store fromSeed() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(SEED), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    JsonArray table(String name) {
        if (!tables.has(name)) {
            tables.add(name, new JsonArray());
        }
        return tables.getAsJsonArray(name);
    }

    /** The first row of the table whose field has the value, or null. */
    JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** Every row of the table whose field has the value, in table order. */
    List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(table)) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(value)) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    /** Removes every row of the table whose field has the value. */
    void delete(String table, String field, String value) {
        for (JsonObject row : where(table, field, value)) {
            table(table).remove(row);
        }
    }

    /** The user with the id, of any type, or null. */
    JsonObject userById(String id) {
        return find("users", "id", id);
    }

    /** The field's text, or "" when the row has none. */
    static String text(JsonObject row, String field) {
        JsonElement cell = row.get(field);
        return cell == null || cell.isJsonNull() ? "" : cell.getAsString();
    }

    /** The field's number, or 0 when the row has none. */
    static double number(JsonObject row, String field) {
        JsonElement cell = row.get(field);
        return cell == null || cell.isJsonNull() ? 0 : cell.getAsDouble();
    }

    /** Newest first: by createTime, then by id, both descending. */
    static void newestFirst(List<JsonObject> rows) {
        rows.sort((a, b) -> {
            int byTime = text(b, "createTime").compareTo(text(a, "createTime"));
            return byTime != 0 ? byTime : Double.compare(number(b, "id"), number(a, "id"));
        });
    }

    /** The rows of one page (pages count from 1); an empty list past the end. */
    static List<JsonObject> page(List<JsonObject> rows, int pageNumber, int pageSize) {
        int from = (Math.max(pageNumber, 1) - 1) * Math.max(pageSize, 1);
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + Math.max(pageSize, 1))));
    }

    /** The time now, as the tables hold times. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Adds the row under the next free id of its table. */
    JsonObject insert(String table, JsonObject row) {
        int id = 0;
        for (JsonElement other : table(table)) {
            id = Math.max(id, other.getAsJsonObject().get("id").getAsInt());
        }
        row.addProperty("id", id + 1);
        table(table).add(row);
        return row;
    }

    /** A user of the given type (1 teacher, 2 student) by phone, or null. */
    JsonObject user(String phone, int type) {
        for (JsonElement row : table("users")) {
            JsonObject user = row.getAsJsonObject();
            if (user.get("phone").getAsString().equals(phone) && user.get("type").getAsInt() == type) {
                return user;
            }
        }
        return null;
    }

    /** Every user has a NetEase IM account and token, as the real backend registers them. */
    void giveImAccount(JsonObject user) {
        if (!user.has("accid")) {
            user.addProperty("accid", (user.get("type").getAsInt() == 1 ? "teacher" : "student") + user.get("id").getAsInt());
        }
        if (!user.has("yxtoken")) {
            user.addProperty("yxtoken", UUID.randomUUID().toString().replace("-", ""));
        }
    }

    /** A copy of the table's rows, for a test to see what requests stored. */
    public synchronized JsonArray rows(String name) {
        return table(name).deepCopy();
    }

    /** The bytes uploaded to the storage stand-in under the key, or null. */
    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    /** The user's coins; none (0) when the row has no accout_balance. */
    static BigDecimal coins(JsonObject user) {
        String text = text(user, "accout_balance");
        return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
    }

    static void setCoins(JsonObject user, BigDecimal coins) {
        user.addProperty("accout_balance", coins.setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    /**
     * Adds coins to the user's balance, as a paid recharge would (the recharge paths never get paid
     * here), and answers the new balance, as "12000.00". For a test to give its student coins.
     */
    public synchronized String creditCoins(int userId, double coins) {
        JsonObject user = userById(String.valueOf(userId));
        if (user == null) {
            throw new IllegalArgumentException("no user " + userId);
        }
        setCoins(user, coins(user).add(BigDecimal.valueOf(coins)));
        return text(user, "accout_balance");
    }

    /** The user's balance, as "10000.00", or null when the id names no user. */
    public synchronized String coinsOf(int userId) {
        JsonObject user = userById(String.valueOf(userId));
        return user == null ? null : coins(user).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The SMS code last sent to the phone, as the server's log shows it. */
    public synchronized String captchaFor(String phone) {
        return captchas.get(phone);
    }

    /**
     * Pays the recharge order (orderNo), as the payment service's notice would: the order is
     * "paid", a recharges row records the coins that came in, and the user gets them. Answers the
     * new balance, as "10100.00"; an order paid already is not paid twice. For a test to finish a
     * recharge that Charges recorded.
     */
    public synchronized String payRechargeOrder(String orderNo) {
        JsonObject order = find("rechargeOrders", "orderNo", orderNo);
        if (order == null) {
            throw new IllegalArgumentException("no recharge order " + orderNo);
        }
        JsonObject user = userById(text(order, "userId"));
        if (!"paid".equals(text(order, "status"))) {
            order.addProperty("status", "paid");
            order.addProperty("paidTime", now());
            JsonObject recharge = new JsonObject();
            recharge.add("userId", order.get("userId"));
            recharge.addProperty("orderNo", orderNo);
            recharge.addProperty("money", text(order, "money"));
            recharge.addProperty("channel", text(order, "channel"));
            recharge.addProperty("createTime", text(order, "paidTime"));
            insert("recharges", recharge);
            setCoins(user, coins(user).add(new BigDecimal(text(order, "money"))));
        }
        return coins(user).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The app that getVersion answers for when no type is sent: 2, the student app. */
    static final int APP_TYPE = 2;
    /** The app's own version: its manifest's versionName. */
    public static final String APP_VERSION = "1.0";

    /** Compares dotted versions ("1.10" after "1.9"; a missing part counts as 0). */
    static int compareVersions(String a, String b) {
        String[] as = a.split("\\.");
        String[] bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int byPart = Integer.compare(i < as.length ? Integer.parseInt(as[i].trim()) : 0,
                    i < bs.length ? Integer.parseInt(bs[i].trim()) : 0);
            if (byPart != 0) {
                return byPart;
            }
        }
        return 0;
    }

    /** The newest appVersions row of the app's type, or null. */
    JsonObject newestVersion(int type) {
        JsonObject newest = null;
        for (JsonObject row : where("appVersions", "type", String.valueOf(type))) {
            if (newest == null || compareVersions(text(row, "version"), text(newest, "version")) > 0) {
                newest = row;
            }
        }
        return newest;
    }

    /**
     * Makes version (as "1.2") the student app's newest, which getVersion then answers: versions
     * after it are taken back, and it is published (with description, lines joined by ";") when it
     * is not yet. For a test to offer an update, or with APP_VERSION none.
     */
    public synchronized void setLatestVersion(String version, String description) {
        boolean published = false;
        for (JsonObject row : where("appVersions", "type", String.valueOf(APP_TYPE))) {
            int order = compareVersions(text(row, "version"), version);
            if (order > 0) {
                table("appVersions").remove(row);
            }
            published |= order == 0;
        }
        if (!published) {
            JsonObject row = new JsonObject();
            row.addProperty("type", APP_TYPE);
            row.addProperty("version", version);
            row.addProperty("description", description);
            row.addProperty("createTime", now());
            insert("appVersions", row);
        }
    }

    /** Switches the stand-in to "no newer version": the newest is the app's own (APP_VERSION). */
    public synchronized void noNewerVersion() {
        setLatestVersion(APP_VERSION, "");
    }
}
