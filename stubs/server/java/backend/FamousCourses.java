/*
 * The backend stand-in's famous-teacher course paths (名师讲堂): the courses still open to join (not
 * ended; without the student's own when a student is named), a student's courses, registering for
 * a course once it is paid (Wallet, consumeAccountBalance), one course's detail, and the courseware
 * a live class shows (the PDF of its courseware, or else its pictures).
 *
 * A course is broadcast live at a time set when the server starts (beginsIn minutes from then, for
 * minutes), so that it is live, not started yet or ended against the clock: status 1, 2 or 3. Times
 * are stored in China time and shown in the time zone the app names (zone). Each course's class is
 * an IM team (chatroomId), which BackendServer makes when it starts, as the real backend does on the
 * IM server; the app joins it itself before it registers here.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class FamousCourses {
    static final int LIVE = 1;
    static final int NOT_STARTED = 2;
    static final int ENDED = 3;
    /** The lists come in pages of this size when the app sends none. */
    static final int PAGE = 30;

    private final Store store;

    FamousCourses(BackendServer server, Store store) {
        this.store = store;
        schedule(store, "famousCourses");
        server.route("/cms/famousteacher/studentFindCourseAware", this::courseware);
        server.route("/cms/famousteacher/studentFindAllCourse", this::openCourses);
        server.route("/cms/famousteacher/studentFindCourseList", this::studentCourses);
        server.route("/cms/famousteacher/studentregist", this::register);
        server.route("/cms/Data/findfamousteacherdetail", this::detail);
    }

    /**
     * Gives each row of the table with beginsIn and minutes its beginTime and endTime (China time,
     * to the minute): beginsIn minutes after the server's start (before it when negative), for
     * minutes.
     */
    static void schedule(Store store, String table) {
        LocalDateTime start = LocalDateTime.now(Events.HOME).truncatedTo(ChronoUnit.MINUTES);
        for (JsonElement element : store.table(table)) {
            JsonObject row = element.getAsJsonObject();
            if (row.has("beginsIn") && row.has("minutes")) {
                LocalDateTime begin = start.plusMinutes(row.get("beginsIn").getAsLong());
                row.addProperty("beginTime", begin.format(Appointments.TIME));
                row.addProperty("endTime", begin.plusMinutes(row.get("minutes").getAsLong()).format(Appointments.TIME));
            }
        }
    }

    /** 1 live, 2 not started, 3 ended: the row's beginTime and endTime against the clock. */
    static int status(JsonObject row) {
        String now = LocalDateTime.now(Events.HOME).format(Appointments.TIME);
        if (now.compareTo(Store.text(row, "beginTime")) < 0) {
            return NOT_STARTED;
        }
        return now.compareTo(Store.text(row, "endTime")) < 0 ? LIVE : ENDED;
    }

    /** How many minutes the broadcast lasts. */
    static long minutes(JsonObject row) {
        return Duration.between(LocalDateTime.parse(Store.text(row, "beginTime"), Appointments.TIME),
                LocalDateTime.parse(Store.text(row, "endTime"), Appointments.TIME)).toMinutes();
    }

    /** The minutes left: all of them before it begins, what remains while live, none once it ended. */
    static long minutesLeft(JsonObject row) {
        switch (status(row)) {
            case NOT_STARTED:
                return minutes(row);
            case LIVE:
                return Duration.between(LocalDateTime.now(Events.HOME),
                        LocalDateTime.parse(Store.text(row, "endTime"), Appointments.TIME)).toMinutes();
            default:
                return 0;
        }
    }

    /** Live ones first, then those to come (soonest first), then the ended ones (latest first). */
    static void liveFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingInt(FamousCourses::status)
                .thenComparing((a, b) -> status(a) == ENDED
                        ? Store.text(b, "beginTime").compareTo(Store.text(a, "beginTime"))
                        : Store.text(a, "beginTime").compareTo(Store.text(b, "beginTime")))
                .thenComparingDouble(row -> Store.number(row, "id")));
    }

    /** A price as text without trailing zeros, as "100" or "99.5". */
    static String plain(double price) {
        return BigDecimal.valueOf(price).stripTrailingZeros().toPlainString();
    }

    /** pageSize as sent, or PAGE. */
    static int pageSize(Request request) {
        int size = request.intParam("pageSize", PAGE);
        return size > 0 ? size : PAGE;
    }

    static int totalPages(int rows, int pageSize) {
        return (rows + pageSize - 1) / pageSize;
    }

    /** Whether the student registered for the course. */
    static boolean registered(Store store, String courseId, String studentId) {
        for (JsonObject registration : store.where("courseRegistrations", "courseId", courseId)) {
            if (Store.text(registration, "studentId").equals(studentId)) {
                return true;
            }
        }
        return false;
    }

    /** Why the student can't pay for the course (it ended, or the student is in it), or null. */
    static String whyNotOpen(Store store, JsonObject course, String studentId) {
        if (status(course) == ENDED) {
            return "该课程已结束";
        }
        if (registered(store, Store.text(course, "id"), studentId)) {
            return "已报名该课程";
        }
        return null;
    }

    /** pdfurl is "" when the courseware has no PDF; pictureurl is its pictures, a comma list. */
    private Object courseware(Request request) {
        JsonObject course = store.find("famousCourses", "id", request.param("courseId"));
        JsonObject courseware = course == null ? null
                : store.find("courseware", "id", Store.text(course, "coursewareId"));
        if (courseware == null) {
            return Teachers.status("fail", "该课程没有课件");
        }
        JsonObject result = Teachers.status("success", null);
        result.addProperty("pdfurl", Store.text(courseware, "resSource"));
        result.addProperty("pictureurl", Store.text(courseware, "pictures"));
        return result;
    }

    /**
     * A course in the lists, its times in the zone. The list of all courses names the ids courseId
     * and teacherId, a student's list courseid and teacherid, as the app reads them.
     */
    private JsonObject listed(JsonObject course, ZoneId zone, boolean lowerCaseIds) {
        JsonObject teacher = store.userById(Store.text(course, "teacherId"));
        JsonObject details = store.find("teachers", "id", Store.text(course, "teacherId"));
        JsonObject shown = new JsonObject();
        shown.addProperty(lowerCaseIds ? "courseid" : "courseId", course.get("id").getAsInt());
        shown.addProperty(lowerCaseIds ? "teacherid" : "teacherId", (int) Store.number(course, "teacherId"));
        shown.addProperty("courseimgurl", Store.text(course, "imgUrl"));
        shown.addProperty("subjectName", details == null ? "" : Store.text(details, "subjectname"));
        shown.addProperty("course_name", Store.text(course, "courseName"));
        shown.addProperty("course_description", Store.text(course, "description"));
        shown.addProperty("video_url", Store.text(course, "videoUrl"));
        shown.addProperty("pull_url", Store.text(course, "pullUrl"));
        shown.addProperty("broadcast_begintime", Appointments.shown(Store.text(course, "beginTime"), zone));
        shown.addProperty("broadcast_endtime", Appointments.shown(Store.text(course, "endTime"), zone));
        shown.addProperty("countStudent", (int) Store.number(course, "studentCount"));
        shown.addProperty("history_price", Store.number(course, "price"));
        shown.addProperty("nickname", teacher == null ? "" : Store.text(teacher, "nickname"));
        shown.addProperty("userimgpath", teacher == null ? "" : Store.text(teacher, "imgpath"));
        shown.addProperty("chatroom_id", Store.text(course, "chatroomId"));
        shown.addProperty("channel_id", "lionking" + course.get("id").getAsInt());
        shown.addProperty("allTime", minutes(course));
        shown.addProperty("leftTime", minutesLeft(course));
        shown.addProperty("status", status(course));
        return shown;
    }

    /** {success: "yes", totalPages, infomation: the page (pageNo, pageSize) of courses}. */
    private JsonObject page(Request request, List<JsonObject> courses, boolean lowerCaseIds) {
        liveFirst(courses);
        int pageSize = pageSize(request);
        ZoneId zone = Appointments.zone(request);
        JsonArray list = new JsonArray();
        for (JsonObject course : Store.page(courses, request.intParam("pageNo", 1), pageSize)) {
            list.add(listed(course, zone, lowerCaseIds));
        }
        JsonObject result = new JsonObject();
        result.addProperty("success", "yes");
        result.addProperty("totalPages", totalPages(courses.size(), pageSize));
        result.add("infomation", list);
        return result;
    }

    /**
     * The courses that can still be joined: not ended, live ones first. The app sends no student;
     * when one is named (studentId or userId), the courses the student registered for are left out.
     */
    private Object openCourses(Request request) {
        String studentId = request.param("studentId").isEmpty() ? request.param("userId") : request.param("studentId");
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement row : store.table("famousCourses")) {
            JsonObject course = row.getAsJsonObject();
            if (whyNotOpen(store, course, studentId) == null) {
                courses.add(course);
            }
        }
        return page(request, courses, false);
    }

    /** The courses the student (studentId) registered for, ended ones too; success "no" for no student. */
    private Object studentCourses(Request request) {
        String studentId = request.param("studentId");
        JsonObject student = store.userById(studentId);
        if (student == null || student.get("type").getAsInt() != Accounts.STUDENT) {
            JsonObject result = new JsonObject();
            result.addProperty("success", "no");
            result.addProperty("resMessage", "该用户不存在");
            result.addProperty("totalPages", 0);
            result.add("infomation", new JsonArray());
            return result;
        }
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject registration : store.where("courseRegistrations", "studentId", studentId)) {
            JsonObject course = store.find("famousCourses", "id", Store.text(registration, "courseId"));
            if (course != null) {
                courses.add(course);
            }
        }
        return page(request, courses, true);
    }

    /** The student's latest payment for the course that no registration has yet, or null. */
    static JsonObject openPayment(Store store, String studentId, String courseId) {
        JsonObject found = null;
        for (JsonObject payment : store.where("consumeRecords", "userId", studentId)) {
            if (Store.text(payment, "courseId").equals(courseId) && !payment.has("groupId")
                    && !payment.has("registrationId") && !"true".equals(Store.text(payment, "refunded"))) {
                found = payment;
            }
        }
        return found;
    }

    /**
     * Registers the student (studentId) for the course (courseId, of the teacher teacherId) once it
     * is paid: the payment gets the registration's id, and the course one student more. A student
     * already registered is answered success again.
     */
    private Object register(Request request) {
        String studentId = request.param("studentId");
        String courseId = request.param("courseId");
        JsonObject student = store.userById(studentId);
        JsonObject course = store.find("famousCourses", "id", courseId);
        if (student == null || student.get("type").getAsInt() != Accounts.STUDENT) {
            return Teachers.status("fail", "该用户不存在");
        }
        String teacherId = request.param("teacherId");
        if (course == null || !teacherId.isEmpty() && !teacherId.equals("null")
                && !teacherId.equals(Store.text(course, "teacherId"))) {
            return Teachers.status("fail", "该课程不存在");
        }
        if (registered(store, courseId, studentId)) {
            return Teachers.status("success", "已报名该课程");
        }
        if (status(course) == ENDED) {
            return Teachers.status("fail", "该课程已结束");
        }
        JsonObject payment = openPayment(store, studentId, courseId);
        if (payment == null && Store.number(course, "price") > 0) {
            return Teachers.status("fail", "请先支付");
        }
        JsonObject registration = new JsonObject();
        registration.addProperty("courseId", course.get("id").getAsInt());
        registration.addProperty("studentId", student.get("id").getAsInt());
        registration.addProperty("createTime", Store.now());
        store.insert("courseRegistrations", registration);
        course.addProperty("studentCount", (int) Store.number(course, "studentCount") + 1);
        if (payment != null) {
            payment.addProperty("registrationId", registration.get("id").getAsInt());
        }
        return Teachers.status("success", "报名成功");
    }

    /**
     * One course (detailID) for its detail screen: {detailList: [the course]}, in China time, the
     * price and the teacher's id as text; an empty detailList for an unknown course.
     */
    private Object detail(Request request) {
        JsonObject course = store.find("famousCourses", "id", request.param("detailID"));
        JsonArray list = new JsonArray();
        JsonObject result = Accounts.result(course == null ? "1001" : "1000", course == null ? "该课程不存在" : "查询成功");
        if (course != null) {
            JsonObject shown = listed(course, Events.HOME, false);
            shown.remove("teacherId");
            shown.addProperty("teacherid", Store.text(course, "teacherId"));
            shown.addProperty("history_price", plain(Store.number(course, "price")));
            shown.addProperty("imgpath", Store.text(shown, "userimgpath"));
            list.add(shown);
        }
        result.add("detailList", list);
        return result;
    }
}
