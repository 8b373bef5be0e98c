/*
 * The backend stand-in's booking paths (约课): the teachers of a course category, a teacher's
 * timetable (for booking by course and on the teacher page), a student's booked lessons in the
 * coming week, the teachers free at a time, whether a student or a lesson is taken at a time, booking
 * a lesson and one booked lesson, and the courseware a lesson can be booked with.
 *
 * The lessons (the lessonSlots table) are made when the server starts: each teacher's weeklySlots,
 * cut into half-hour lessons, on each of the next 7 days in China time, so every lesson is still to
 * come. A lesson's id is its "courseId" in the app. Times are stored in China time and shown in the
 * time zone that the app names (zone), and a time the app sends is read in that zone. Booking takes
 * the coins first (Wallet, consumeAccountBalance) and then records the appointment here, which gets
 * the payment's record; when the booking fails, the coins paid for that lesson go back.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Appointments {
    /** Lessons are made on the next DAYS days. */
    static final int DAYS = 7;
    static final int LESSON_MINUTES = 30;
    /** The app shows and takes the price of this many lessons for one booking. */
    static final int LESSONS = 25;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final Store store;

    Appointments(BackendServer server, Store store) {
        this.store = store;
        makeLessons(LocalDate.now(Events.HOME));
        server.route("/cms/appoint/getTeacherinfoBycategaryId", this::teachersOfCategory);
        server.route("/cms/appoint/getCourseByTeacherId", this::timetable);
        server.route("/cms/appoint/teacherAppointList", this::teacherPageTimetable);
        server.route("/cms/appoint/studentAppointList", this::studentTimetable);
        server.route("/cms/appoint/getFreeTeachers", this::freeTeachers);
        server.route("/cms/appoint/isAppointingByTime", this::studentBusy);
        server.route("/cms/appoint/isOrderCourse", this::lessonTaken);
        server.route("/cms/appoint/insertAppointRecord", this::book);
        server.route("/cms/appoint/studentAppointDetail", this::detail);
        server.route("/cms/appoint/getCourseweaveTitleByTeacherIdAndCateId", this::coursewareOfCategory);
        server.route("/cms/appoint/getCourseinfoBycourseId", this::lessonWithCourseware);
    }

    /** Cuts each teacher's week into half-hour lessons on the DAYS days after today. */
    private void makeLessons(LocalDate today) {
        String now = Store.now();
        for (JsonElement row : store.table("teachers")) {
            JsonObject teacher = row.getAsJsonObject();
            if (!teacher.has("weeklySlots")) {
                continue;
            }
            int teacherId = teacher.get("id").getAsInt();
            for (int day = 1; day <= DAYS; day++) {
                int n = 0;
                for (LocalDateTime begin : lessonBegins(teacher, today.plusDays(day))) {
                    store.table("lessonSlots").add(lesson(teacherId, teacherId * 10000 + day * 100 + ++n, begin, now));
                }
            }
        }
    }

    /** A lessonSlots row: the teacher's half-hour lesson that begins at begin (China time). */
    static JsonObject lesson(int teacherId, int id, LocalDateTime begin, String createTime) {
        JsonObject lesson = new JsonObject();
        lesson.addProperty("id", id);
        lesson.addProperty("teacherId", teacherId);
        lesson.addProperty("beginTime", begin.format(TIME));
        lesson.addProperty("endTime", begin.plusMinutes(LESSON_MINUTES).format(TIME));
        lesson.addProperty("createTime", createTime);
        return lesson;
    }

    /** When the teacher's half-hour lessons begin on the date, from the teacher's weeklySlots, in order. */
    static List<LocalDateTime> lessonBegins(JsonObject teacher, LocalDate date) {
        List<LocalDateTime> begins = new ArrayList<>();
        if (!teacher.has("weeklySlots")) {
            return begins;
        }
        for (Map.Entry<String, JsonElement> days : teacher.getAsJsonObject("weeklySlots").entrySet()) {
            if (!onDay(days.getKey(), date.getDayOfWeek().getValue())) {
                continue;
            }
            for (JsonElement range : days.getValue().getAsJsonArray()) {
                String[] ends = range.getAsString().split("-");
                LocalDateTime begin = date.atTime(LocalTime.parse(ends[0].trim()));
                LocalDateTime end = date.atTime(LocalTime.parse(ends[1].trim()));
                for (; !begin.plusMinutes(LESSON_MINUTES).isAfter(end); begin = begin.plusMinutes(LESSON_MINUTES)) {
                    begins.add(begin);
                }
            }
        }
        return begins;
    }

    /** Whether "1-5" or "6" has the day of the week (1 Monday ... 7 Sunday). */
    private static boolean onDay(String days, int dayOfWeek) {
        String[] ends = days.split("-");
        int first = Integer.parseInt(ends[0].trim());
        int last = Integer.parseInt(ends[ends.length - 1].trim());
        return dayOfWeek >= first && dayOfWeek <= last;
    }

    /** The zone the app names (a "+" in it may come as a space), or China time. */
    static ZoneId zone(Request request) {
        String id = request.param("zone").replace(' ', '+');
        try {
            return id.isEmpty() ? Events.HOME : ZoneId.of(id, ZoneId.SHORT_IDS);
        } catch (DateTimeException e) {
            return Events.HOME;
        }
    }

    /** A stored (China) time shown in the zone, as "yyyy-MM-dd HH:mm:ss". */
    static String shown(String time, ZoneId zone) {
        return LocalDateTime.parse(time, TIME).atZone(Events.HOME).withZoneSameInstant(zone).format(TIME);
    }

    /** A time the app sent ("yyyy-MM-dd HH:mm", seconds optional), read in the zone, as stored; or "". */
    static String stored(String time, ZoneId zone) {
        try {
            LocalDateTime local = LocalDateTime.parse(time.trim().substring(0, 16), MINUTE);
            return local.atZone(zone).withZoneSameInstant(Events.HOME).format(TIME);
        } catch (DateTimeException | IndexOutOfBoundsException e) {
            return "";
        }
    }

    /** Whether the lesson is still to come. */
    static boolean upcoming(JsonObject lesson) {
        return Store.text(lesson, "beginTime").compareTo(LocalDateTime.now(Events.HOME).format(TIME)) > 0;
    }

    /** The booking of the lesson, or null while it is open. */
    JsonObject appointment(JsonObject lesson) {
        return store.find("appointments", "courseId", Store.text(lesson, "id"));
    }

    private String whyNotBookable(JsonObject lesson) {
        return whyNotBookable(store, lesson);
    }

    /** Why the lesson can't be booked (there is none, it is taken or it is over), or null. */
    static String whyNotBookable(Store store, JsonObject lesson) {
        if (lesson == null) {
            return "该课程不存在";
        }
        if (store.find("appointments", "courseId", Store.text(lesson, "id")) != null) {
            return "该课程已被预约";
        }
        if (!upcoming(lesson)) {
            return "该课程已开始";
        }
        return null;
    }

    /** The teacher's user row, when the id names a teacher with a page (a teachers row). */
    private JsonObject teacher(String id) {
        JsonObject user = store.userById(id);
        return user != null && user.get("type").getAsInt() == Teachers.TEACHER && store.find("teachers", "id", id) != null
                ? user : null;
    }

    private boolean teaches(JsonObject details, String categoryId) {
        if (details.has("categoryIds")) {
            for (JsonElement id : details.getAsJsonArray("categoryIds")) {
                if (id.getAsString().equals(categoryId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The teachers of the category, in the table's order. */
    private List<JsonObject> teachersOf(String categoryId) {
        List<JsonObject> teachers = new ArrayList<>();
        for (JsonElement row : store.table("teachers")) {
            JsonObject details = row.getAsJsonObject();
            if (teaches(details, categoryId) && teacher(Store.text(details, "id")) != null) {
                teachers.add(store.userById(Store.text(details, "id")));
            }
        }
        return teachers;
    }

    /** 3 online, 4 busy, 5 offline, from the teacher's userstatus. */
    static int status(JsonObject details) {
        try {
            return Integer.parseInt(Store.text(details, "userstatus"));
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /** What the booking screens show of a teacher: name, picture, country, grade, price and status. */
    private JsonObject shownTeacher(JsonObject user) {
        JsonObject details = store.find("teachers", "id", Store.text(user, "id"));
        JsonObject shown = new JsonObject();
        shown.addProperty("teacherId", user.get("id").getAsInt());
        shown.addProperty("nickname", Store.text(user, "nickname"));
        shown.addProperty("imgpath", Store.text(user, "imgpath"));
        shown.addProperty("nationality", Store.text(user, "nationality"));
        shown.addProperty("singlePrice", Store.number(details, "price"));
        shown.addProperty("isFamousTeacher", "1".equals(Store.text(details, "isFamousTeacher")) ? "1" : "0");
        shown.addProperty("label", Store.text(details, "label"));
        shown.addProperty("subjectName", Store.text(details, "subjectname"));
        shown.addProperty("status", status(details));
        return shown;
    }

    /** {success, code, resMessage} as the appoint answers start. */
    private static JsonObject answer(boolean success, String message) {
        return Accounts.result(success ? "1000" : "1001", message);
    }

    private Object teachersOfCategory(Request request) {
        String categoryId = request.param("categaryId");
        JsonArray list = new JsonArray();
        if (store.find("categories", "id", categoryId) == null) {
            JsonObject result = answer(false, "该分类不存在");
            result.add("teacherInfo", list);
            return result;
        }
        for (JsonObject user : teachersOf(categoryId)) {
            list.add(shownTeacher(user));
        }
        JsonObject result = answer(true, "查询成功");
        result.add("teacherInfo", list);
        return result;
    }

    /**
     * The days of a timetable, as "yyyy-MM-dd" in the zone: the next 7 days there, and any other day
     * that a lesson falls on there, each with an empty list to fill.
     */
    private static TreeMap<String, JsonArray> days(ZoneId zone) {
        TreeMap<String, JsonArray> days = new TreeMap<>();
        LocalDate today = LocalDate.now(zone);
        for (int day = 1; day <= DAYS; day++) {
            days.put(today.plusDays(day).toString(), new JsonArray());
        }
        return days;
    }

    private static void put(TreeMap<String, JsonArray> days, String time, JsonObject lesson) {
        String day = time.substring(0, 10);
        if (!days.containsKey(day)) {
            days.put(day, new JsonArray());
        }
        days.get(day).add(lesson);
    }

    private static JsonObject asObject(TreeMap<String, JsonArray> days) {
        JsonObject object = new JsonObject();
        for (Map.Entry<String, JsonArray> day : days.entrySet()) {
            object.add(day.getKey(), day.getValue());
        }
        return object;
    }

    /**
     * A lesson in a timetable: courseId, courseRelaId (the booking's id once booked, else the
     * lesson's), time in the zone, createTime, and imgpath (the booking student's picture, else "").
     */
    private JsonObject shownLesson(JsonObject lesson, JsonObject booking, String picture, ZoneId zone) {
        JsonObject shown = new JsonObject();
        shown.addProperty("courseId", lesson.get("id").getAsInt());
        shown.addProperty("courseRelaId", (booking == null ? lesson : booking).get("id").getAsInt());
        shown.addProperty("time", shown(Store.text(lesson, "beginTime"), zone));
        shown.addProperty("endTime", shown(Store.text(lesson, "endTime"), zone));
        shown.addProperty("createTime", Store.text(booking == null ? lesson : booking, "createTime"));
        shown.addProperty("imgpath", picture);
        return shown;
    }

    /** The teacher's coming lessons by day: [open, booked]; null when the id names no teacher. */
    private List<TreeMap<String, JsonArray>> lessonsByDay(String teacherId, ZoneId zone) {
        if (teacher(teacherId) == null) {
            return null;
        }
        TreeMap<String, JsonArray> open = days(zone);
        TreeMap<String, JsonArray> booked = days(zone);
        for (JsonObject lesson : store.where("lessonSlots", "teacherId", teacherId)) {
            if (!upcoming(lesson)) {
                continue;
            }
            JsonObject booking = appointment(lesson);
            String time = shown(Store.text(lesson, "beginTime"), zone);
            if (booking == null) {
                put(open, time, shownLesson(lesson, null, "", zone));
            } else {
                JsonObject student = store.userById(Store.text(booking, "studentId"));
                put(booked, time, shownLesson(lesson, booking, student == null ? "" : Store.text(student, "imgpath"), zone));
            }
        }
        // Every day is in both maps, so a day with only booked lessons still gets its row.
        for (String day : open.keySet()) {
            if (!booked.containsKey(day)) {
                booked.put(day, new JsonArray());
            }
        }
        for (String day : booked.keySet()) {
            if (!open.containsKey(day)) {
                open.put(day, new JsonArray());
            }
        }
        List<TreeMap<String, JsonArray>> both = new ArrayList<>();
        both.add(open);
        both.add(booked);
        return both;
    }

    /** Booking by course: {courseInfo: open lessons by day, appointedCourseInfo: booked ones}. */
    private Object timetable(Request request) {
        return timetable(request, "courseInfo", "appointedCourseInfo");
    }

    /** The teacher page: {teacherToAppointList: open lessons by day, teacherAppointedList: booked ones}. */
    private Object teacherPageTimetable(Request request) {
        return timetable(request, "teacherToAppointList", "teacherAppointedList");
    }

    private Object timetable(Request request, String openName, String bookedName) {
        List<TreeMap<String, JsonArray>> lessons = lessonsByDay(request.param("teacherId"), zone(request));
        if (lessons == null) {
            JsonObject result = answer(false, "该老师不存在");
            result.add(openName, new JsonObject());
            result.add(bookedName, new JsonObject());
            return result;
        }
        JsonObject result = answer(true, "查询成功");
        result.add(openName, asObject(lessons.get(0)));
        result.add(bookedName, asObject(lessons.get(1)));
        return result;
    }

    /**
     * The student's coming lessons by day: {dataList: {"yyyy-MM-dd 00:00:00": [lesson]}}, each of the
     * next 7 days there (empty or not), keyed with the time of day because the app keeps only keys
     * that have a space. A lesson shows its teacher's picture.
     */
    private Object studentTimetable(Request request) {
        ZoneId zone = zone(request);
        JsonObject student = store.userById(request.param("userId"));
        TreeMap<String, JsonArray> days = days(zone);
        if (student != null) {
            List<JsonObject> bookings = store.where("appointments", "studentId", request.param("userId"));
            List<JsonObject> lessons = new ArrayList<>();
            for (JsonObject booking : bookings) {
                JsonObject lesson = store.find("lessonSlots", "id", Store.text(booking, "courseId"));
                if (lesson != null && upcoming(lesson)) {
                    lessons.add(lesson);
                }
            }
            lessons.sort((a, b) -> Store.text(a, "beginTime").compareTo(Store.text(b, "beginTime")));
            for (JsonObject lesson : lessons) {
                JsonObject teacher = store.userById(Store.text(lesson, "teacherId"));
                put(days, shown(Store.text(lesson, "beginTime"), zone), shownLesson(lesson, appointment(lesson),
                        teacher == null ? "" : Store.text(teacher, "imgpath"), zone));
            }
        }
        JsonObject dataList = new JsonObject();
        for (Map.Entry<String, JsonArray> day : days.entrySet()) {
            dataList.add(day.getKey() + " 00:00:00", day.getValue());
        }
        JsonObject result = answer(student != null, student != null ? "查询成功" : "该用户不存在");
        result.add("dataList", dataList);
        return result;
    }

    /** The teacher's open coming lesson at the (stored) time, or null. */
    private JsonObject openLessonAt(String teacherId, String time) {
        for (JsonObject lesson : store.where("lessonSlots", "teacherId", teacherId)) {
            if (Store.text(lesson, "beginTime").equals(time) && whyNotBookable(lesson) == null) {
                return lesson;
            }
        }
        return null;
    }

    /** The teachers of the category with an open lesson at beginTime, each with that lesson's id. */
    private Object freeTeachers(Request request) {
        String categoryId = request.param("categoryId");
        String time = stored(request.param("beginTime"), zone(request));
        JsonArray list = new JsonArray();
        if (time.isEmpty() || store.find("categories", "id", categoryId) == null) {
            JsonObject result = answer(false, time.isEmpty() ? "时间不正确" : "该分类不存在");
            result.add("freeTeachers", list);
            return result;
        }
        for (JsonObject user : teachersOf(categoryId)) {
            JsonObject lesson = openLessonAt(Store.text(user, "id"), time);
            if (lesson != null) {
                JsonObject shown = shownTeacher(user);
                shown.addProperty("courseId", lesson.get("id").getAsInt());
                shown.addProperty("categoryId", Integer.parseInt(categoryId));
                list.add(shown);
            }
        }
        JsonObject result = answer(true, list.size() == 0 ? "该时段没有空闲的老师" : "查询成功");
        result.add("freeTeachers", list);
        return result;
    }

    /** The student's coming booking whose lesson begins at the (stored) time, or null. */
    private JsonObject bookingAt(String studentId, String time) {
        for (JsonObject booking : store.where("appointments", "studentId", studentId)) {
            JsonObject lesson = store.find("lessonSlots", "id", Store.text(booking, "courseId"));
            if (lesson != null && Store.text(lesson, "beginTime").equals(time)) {
                return booking;
            }
        }
        return null;
    }

    /** {appointed: whether the student already has a lesson at beginTime}. */
    private Object studentBusy(Request request) {
        String time = stored(request.param("beginTime"), zone(request));
        boolean appointed = !time.isEmpty() && bookingAt(request.param("userId"), time) != null;
        JsonObject result = answer(!time.isEmpty(), time.isEmpty() ? "时间不正确" : "查询成功");
        result.addProperty("appointed", appointed);
        return result;
    }

    /**
     * {isorder: "yes" when the lesson (courseID) can't be booked: it is taken, over or unknown; else
     * "no"}. The teacher (teacherID) is not needed: a lesson's id tells its teacher.
     */
    private Object lessonTaken(Request request) {
        String why = whyNotBookable(store.find("lessonSlots", "id", request.param("courseID")));
        JsonObject result = new JsonObject();
        result.addProperty("isorder", why == null ? "no" : "yes");
        result.addProperty("resMessage", why == null ? "可以预约" : why);
        return result;
    }

    /**
     * Why the student can't book the lesson with the teacher and the courseware, or null. The
     * courseware is the teacher's own or one of a category the teacher teaches.
     */
    private String whyNotBooked(Request request, JsonObject lesson) {
        JsonObject student = store.userById(request.param("studentId"));
        if (student == null || student.get("type").getAsInt() != Accounts.STUDENT) {
            return "该用户不存在";
        }
        String why = whyNotBookable(lesson);
        if (why != null) {
            return why;
        }
        String teacherId = request.param("teacherId");
        if (!teacherId.isEmpty() && !teacherId.equals("null") && !teacherId.equals(Store.text(lesson, "teacherId"))) {
            return "老师与课程不符";
        }
        String coursewareId = request.param("coursewareId");
        if (!coursewareId.isEmpty() && !coursewareId.equals("null")) {
            // Booking by course picks any teacher's courseware of a category, then a teacher of it.
            JsonObject courseware = store.find("courseware", "id", coursewareId);
            JsonObject details = store.find("teachers", "id", Store.text(lesson, "teacherId"));
            if (courseware == null) {
                return "该课件不存在";
            }
            if (!Store.text(courseware, "teacherId").equals(Store.text(lesson, "teacherId"))
                    && (details == null || !teaches(details, Store.text(courseware, "categoryId")))) {
                return "该老师不教这个课件";
            }
        }
        if (bookingAt(request.param("studentId"), Store.text(lesson, "beginTime")) != null) {
            return "该时段已约课";
        }
        return null;
    }

    /** The student's latest payment for the lesson that no booking has yet, or null. */
    private JsonObject openPayment(String studentId, String courseId) {
        JsonObject found = null;
        for (JsonObject payment : store.where("consumeRecords", "userId", studentId)) {
            if (Store.text(payment, "courseId").equals(courseId) && !payment.has("appointmentId")
                    && !"true".equals(Store.text(payment, "refunded"))) {
                found = payment;
            }
        }
        return found;
    }

    /**
     * Books the lesson (courseId) for the student (studentId) with the teacher (teacherId) and the
     * courseware (coursewareId, "" for none): {success, courseRelId: the booking's id}. The student's
     * payment for the lesson is linked to the booking; when the booking fails it is paid back.
     */
    private Object book(Request request) {
        String courseId = request.param("courseId");
        JsonObject lesson = store.find("lessonSlots", "id", courseId);
        String why = whyNotBooked(request, lesson);
        JsonObject payment = openPayment(request.param("studentId"), courseId);
        if (why != null) {
            if (payment != null) {
                JsonObject student = store.userById(request.param("studentId"));
                Store.setCoins(student, Store.coins(student).add(new BigDecimal(Store.text(payment, "amount"))));
                payment.addProperty("refunded", true);
            }
            return answer(false, why);
        }
        JsonObject booking = new JsonObject();
        booking.addProperty("courseId", lesson.get("id").getAsInt());
        booking.addProperty("studentId", Integer.parseInt(request.param("studentId")));
        booking.addProperty("teacherId", lesson.get("teacherId").getAsInt());
        String coursewareId = request.param("coursewareId");
        booking.addProperty("coursewareId", coursewareId.isEmpty() || coursewareId.equals("null") ? 0 : Integer.parseInt(coursewareId));
        booking.addProperty("createTime", Store.now());
        store.insert("appointments", booking);
        if (payment != null) {
            payment.addProperty("appointmentId", booking.get("id").getAsInt());
        }
        JsonObject result = answer(true, "约课成功");
        result.addProperty("courseRelId", booking.get("id").getAsInt());
        return result;
    }

    /**
     * One booked lesson, by its lesson's id or by the booking's id (courseRelaId; the app sends the
     * lesson's id under that name): {studentAppointDetail: the teacher and the courseware}. Without a
     * booking there is no studentAppointDetail.
     */
    private Object detail(Request request) {
        String id = request.param("courseRelaId");
        JsonObject booking = store.find("appointments", "courseId", id);
        if (booking == null) {
            booking = store.find("appointments", "id", id);
        }
        if (booking == null) {
            return answer(false, "该预约不存在");
        }
        JsonObject lesson = store.find("lessonSlots", "id", Store.text(booking, "courseId"));
        JsonObject teacher = store.userById(Store.text(booking, "teacherId"));
        JsonObject courseware = store.find("courseware", "id", Store.text(booking, "coursewareId"));
        JsonObject shown = shownTeacher(teacher);
        shown.addProperty("courseId", booking.get("courseId").getAsInt());
        shown.addProperty("courseRelaId", booking.get("id").getAsInt());
        shown.addProperty("studentId", booking.get("studentId").getAsInt());
        shown.addProperty("time", lesson == null ? "" : shown(Store.text(lesson, "beginTime"), zone(request)));
        shown.addProperty("coursewareId", courseware == null ? 0 : courseware.get("id").getAsInt());
        shown.addProperty("coursewareTitle", courseware == null ? "" : Store.text(courseware, "title"));
        shown.addProperty("resDescip", courseware == null ? "" : Store.text(courseware, "description"));
        JsonObject result = answer(true, "查询成功");
        result.add("studentAppointDetail", shown);
        return result;
    }

    /** The teacher's courseware, newest first, in the category when one is given. */
    private List<JsonObject> coursewareOf(String teacherId, String categoryId) {
        List<JsonObject> courseware = new ArrayList<>();
        for (JsonObject row : store.where("courseware", "teacherId", teacherId)) {
            if (categoryId == null || Store.text(row, "categoryId").equals(categoryId)) {
                courseware.add(row);
            }
        }
        Store.newestFirst(courseware);
        return courseware;
    }

    /** The teacher's courseware of the category: {courseweaveInfo: [{coursewareName, coursewareId, id, resTitle}]}. */
    private Object coursewareOfCategory(Request request) {
        String teacherId = request.param("teacherId");
        JsonArray list = new JsonArray();
        if (teacher(teacherId) == null) {
            JsonObject result = answer(false, "该老师不存在");
            result.add("courseweaveInfo", list);
            return result;
        }
        for (JsonObject row : coursewareOf(teacherId, request.param("categoryId"))) {
            JsonObject shown = new JsonObject();
            shown.addProperty("coursewareName", Store.text(row, "title"));
            shown.addProperty("coursewareId", Store.text(row, "id"));
            shown.addProperty("id", row.get("id").getAsInt());
            shown.addProperty("resTitle", Store.text(row, "title"));
            list.add(shown);
        }
        JsonObject result = answer(true, "查询成功");
        result.add("courseweaveInfo", list);
        return result;
    }

    /**
     * A lesson to book from the teacher page: {courseInfo: the teacher's name and price, coursewareInfo:
     * all the teacher's courseware, newest first}. An unknown lesson or another teacher's gets neither.
     */
    private Object lessonWithCourseware(Request request) {
        String teacherId = request.param("teacherId");
        JsonObject lesson = store.find("lessonSlots", "id", request.param("courseId"));
        JsonObject user = teacher(teacherId);
        if (user == null || lesson == null || !Store.text(lesson, "teacherId").equals(teacherId)) {
            return answer(false, "该课程不存在");
        }
        JsonObject details = store.find("teachers", "id", teacherId);
        JsonObject courseInfo = new JsonObject();
        courseInfo.addProperty("courseId", lesson.get("id").getAsInt());
        courseInfo.addProperty("teacherId", user.get("id").getAsInt());
        courseInfo.addProperty("nickname", Store.text(user, "nickname"));
        courseInfo.addProperty("singlePrice", Store.number(details, "price"));
        courseInfo.addProperty("time", shown(Store.text(lesson, "beginTime"), zone(request)));
        JsonArray list = new JsonArray();
        for (JsonObject row : coursewareOf(teacherId, null)) {
            JsonObject shown = new JsonObject();
            shown.addProperty("coursewareId", Store.text(row, "id"));
            shown.addProperty("coursewareName", Store.text(row, "title"));
            list.add(shown);
        }
        JsonObject result = answer(true, "查询成功");
        result.add("courseInfo", courseInfo);
        result.add("coursewareInfo", list);
        return result;
    }
}
