/*
 * The backend stand-in's course paths of the "me" part: a student's schedule (the booked lessons
 * not attended yet and those attended, 10 a page), one booked lesson's detail, the course
 * statistics (how many one-to-one lessons, big lectures and famous-teacher courses a student has in
 * a period) and the courses of one kind in a period.
 *
 * A student's courses are what the other groups keep: the booked lessons (appointments, on
 * lessonSlots; Appointments), the big lectures joined (lectureMembers; Circle) and the
 * famous-teacher courses registered for (courseRegistrations; FamousCourses). Their kinds are the
 * statistics' is_state: 1 one-to-one lesson, 2 big lecture (大课堂), 3 famous-teacher course (名师讲堂).
 * A lesson is attended once it has ended, by the clock; until then it is not attended. Times are
 * stored in China time and shown in the time zone that the app names (zone), China time when it
 * names none. A period (time) is "" for all time, a year ("2024"), a month ("2024-05"), a day
 * ("2024-05-06", a time after it is ignored) or two of these joined by "," or "~" (from the first's
 * start to the second's end), in China time; a course is in it when it begins in it.
 *
 * The seeded bookings (appointments rows with day and lesson) are made real when the server starts,
 * as lessonSlots are: the lesson-th lesson of the teacher's weeklySlots on the day-th day after the
 * start (before it when negative), booked bookedDaysBefore days before it, each paid with 25 of the
 * teacher's lessons in consumeRecords, whose balances lead up to the student's balance now.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DateTimeException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * The constructor runs bookSeeded before registering its routes, so seeded bookings already carry
 * courseId, createTime and payments when requests arrive. bookSeeded skips rows without day or
 * with courseId, and drops a booking whose user is not a student or whose lesson seededLesson
 * can't find. It then walks the rest in Store.newestFirst order, giving each payment Store.coins
 * of the student plus the payments already built: coins 100 and two bookings of 50 give balances
 * 100 then 150. schedule and lessonDetail start from bookedLessons; statistics and coursesOfKind
 * start from courses, which in filters by comparing beginTime as text against the bounds from
 * period.
 */
class Schedule {
    static final int PAGE = 10;
    /** The kinds of a student's courses, as the statistics' is_state. */
    static final int LESSON = 1;
    static final int LECTURE = 2;
    static final int COURSE = 3;
    /** The schedule's status: attended (ended) and not attended yet. */
    static final String ATTENDED = "1";
    static final String NOT_ATTENDED = "2";

    private final Store store;

    Schedule(BackendServer server, Store store) {
        this.store = store;
        bookSeeded(LocalDate.now(Events.HOME));
        server.route("/course/coursebegin", this::schedule);
        server.route("/course/coursedetail", this::lessonDetail);
        server.route("/course/statis", this::statistics);
        server.route("/course/detail", this::coursesOfKind);
    }

    /** Makes the seeded bookings real: their lessons, times and payments; see the top. */
    private void bookSeeded(LocalDate today) {
        LocalDateTime start = LocalDateTime.parse(Store.now(), Appointments.TIME);
        List<JsonObject> booked = new ArrayList<>();
        for (JsonElement row : store.table("appointments").deepCopy()) {
            JsonObject seeded = row.getAsJsonObject();
            if (!seeded.has("day") || seeded.has("courseId")) {
                continue;
            }
            JsonObject booking = store.find("appointments", "id", Store.text(seeded, "id"));
            JsonObject lesson = student(Store.text(booking, "studentId")) == null ? null : seededLesson(booking, today);
            if (lesson == null) {
                store.table("appointments").remove(booking);
                continue;
            }
            LocalDateTime begin = LocalDateTime.parse(Store.text(lesson, "beginTime"), Appointments.TIME);
            LocalDateTime made = begin.minusDays((long) Store.number(booking, "bookedDaysBefore"));
            booking.addProperty("courseId", lesson.get("id").getAsInt());
            booking.addProperty("createTime", (made.isAfter(start) ? start : made).format(Appointments.TIME));
            booked.add(booking);
        }
        Store.newestFirst(booked);
        List<JsonObject> payments = new ArrayList<>();
        for (JsonObject booking : booked) {
            JsonObject student = store.userById(Store.text(booking, "studentId"));
            BigDecimal amount = BigDecimal.valueOf(Store.number(store.find("teachers", "id", Store.text(booking, "teacherId")), "price"))
                    .multiply(BigDecimal.valueOf(Appointments.LESSONS));
            JsonObject payment = new JsonObject();
            payment.addProperty("userId", booking.get("studentId").getAsInt());
            payment.addProperty("teacherId", booking.get("teacherId").getAsInt());
            payment.addProperty("courseId", booking.get("courseId").getAsInt());
            payment.addProperty("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
            payment.addProperty("balance", Store.coins(student).add(laterPayments(payments, Store.text(booking, "studentId")))
                    .setScale(2, RoundingMode.HALF_UP).toPlainString());
            payment.addProperty("appointmentId", booking.get("id").getAsInt());
            payment.addProperty("createTime", Store.text(booking, "createTime"));
            payments.add(payment);
        }
        // Inserted oldest first, so that the ids follow the times as for paths' payments.
        for (int i = payments.size() - 1; i >= 0; i--) {
            store.insert("consumeRecords", payments.get(i));
        }
    }

    /** What the student paid in the payments made so far, which are later than the one being made. */
    private static BigDecimal laterPayments(List<JsonObject> payments, String studentId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject payment : payments) {
            if (Store.text(payment, "userId").equals(studentId)) {
                sum = sum.add(new BigDecimal(Store.text(payment, "amount")));
            }
        }
        return sum;
    }

    /**
     * The lesson of a seeded booking: on the coming days the lessonSlots row made already (teacherId
     * * 10000 + day * 100 + lesson), on earlier days one made now (teacherId * 10000 + 9000 + days
     * before * 10 + lesson); null when the teacher has no such lesson.
     */
    private JsonObject seededLesson(JsonObject booking, LocalDate today) {
        int teacherId = (int) Store.number(booking, "teacherId");
        int day = (int) Store.number(booking, "day");
        int n = (int) Store.number(booking, "lesson");
        JsonObject teacher = store.find("teachers", "id", String.valueOf(teacherId));
        if (teacher == null || n < 1 || n > 9 || day < -99 || day > Appointments.DAYS) {
            return null;
        }
        if (day >= 1) {
            return store.find("lessonSlots", "id", String.valueOf(teacherId * 10000 + day * 100 + n));
        }
        List<LocalDateTime> begins = Appointments.lessonBegins(teacher, today.plusDays(day));
        if (n > begins.size()) {
            return null;
        }
        int id = teacherId * 10000 + 9000 - day * 10 + n;
        JsonObject lesson = store.find("lessonSlots", "id", String.valueOf(id));
        if (lesson == null) {
            lesson = Appointments.lesson(teacherId, id, begins.get(n - 1), Store.now());
            store.table("lessonSlots").add(lesson);
        }
        return lesson;
    }

    /** The student's id: userid, userId or userID, as the app's screens name it. */
    static String studentId(Request request) {
        for (String name : new String[]{"userid", "userId", "userID"}) {
            if (!request.param(name).isEmpty()) {
                return request.param(name);
            }
        }
        return "";
    }

    /** The student with the id, or null. */
    private JsonObject student(String id) {
        JsonObject user = store.userById(id);
        return user != null && user.get("type").getAsInt() == Accounts.STUDENT ? user : null;
    }

    /** Whether the lesson (or lecture, or course) has ended. */
    static boolean ended(JsonObject row) {
        return Store.text(row, "endTime").compareTo(LocalDateTime.now(Events.HOME).format(Appointments.TIME)) <= 0;
    }

    /** The student's bookings with their lessons: [lesson, booking]. */
    private List<JsonObject[]> bookedLessons(String studentId) {
        List<JsonObject[]> lessons = new ArrayList<>();
        for (JsonObject booking : store.where("appointments", "studentId", studentId)) {
            JsonObject lesson = store.find("lessonSlots", "id", Store.text(booking, "courseId"));
            if (lesson != null) {
                lessons.add(new JsonObject[]{lesson, booking});
            }
        }
        return lessons;
    }

    /** The teacher as the course lists show one: nickname, imgpath, nationality (code), country (Chinese name), countryEng (flag). */
    static void addTeacher(JsonObject shown, JsonObject teacher) {
        shown.addProperty("nickname", teacher == null ? "" : Store.text(teacher, "nickname"));
        shown.addProperty("imgpath", teacher == null ? "" : Store.text(teacher, "imgpath"));
        shown.addProperty("nationality", teacher == null ? "" : Store.text(teacher, "nationality"));
        shown.addProperty("country", teacher == null ? "" : Home.country(teacher));
        shown.addProperty("countryEng", teacher == null || Store.text(teacher, "nationality").isEmpty() ? "" : Home.flag(teacher));
    }

    /**
     * A booked lesson in the schedule: courseid (the lesson's id), courseRelaId (the booking's),
     * coursewareid (0 for none) and its title, teacherid, the teacher (addTeacher), time and
     * endTime in the zone, and status ("1" attended, "2" not yet).
     */
    private JsonObject scheduled(JsonObject lesson, JsonObject booking, ZoneId zone) {
        JsonObject courseware = store.find("courseware", "id", Store.text(booking, "coursewareId"));
        JsonObject shown = new JsonObject();
        shown.addProperty("courseid", lesson.get("id").getAsInt());
        shown.addProperty("courseRelaId", booking.get("id").getAsInt());
        shown.addProperty("coursewareid", courseware == null ? 0 : courseware.get("id").getAsInt());
        shown.addProperty("title", courseware == null ? "" : Store.text(courseware, "title"));
        shown.addProperty("teacherid", lesson.get("teacherId").getAsInt());
        addTeacher(shown, store.userById(Store.text(lesson, "teacherId")));
        shown.addProperty("time", Appointments.shown(Store.text(lesson, "beginTime"), zone));
        shown.addProperty("endTime", Appointments.shown(Store.text(lesson, "endTime"), zone));
        shown.addProperty("status", ended(lesson) ? ATTENDED : NOT_ATTENDED);
        return shown;
    }

    /**
     * The student's (userid) booked lessons, a page (pageNumber; pageSize, else 10) at a time:
     * status "2" those not attended yet, soonest first; "1" those attended, latest first; anything
     * else all of them, latest first. {code, success, resMessage, totalPages, list}, the list even
     * for an unknown student ("1004").
     */
    private Object schedule(Request request) {
        JsonObject student = student(studentId(request));
        JsonArray list = new JsonArray();
        if (student == null) {
            JsonObject result = Accounts.result("1004", "该用户不存在");
            result.addProperty("totalPages", 0);
            result.add("list", list);
            return result;
        }
        String status = request.param("status");
        List<JsonObject[]> lessons = new ArrayList<>();
        for (JsonObject[] lesson : bookedLessons(Store.text(student, "id"))) {
            boolean attended = ended(lesson[0]);
            if (status.equals(ATTENDED) && !attended || status.equals(NOT_ATTENDED) && attended) {
                continue;
            }
            lessons.add(lesson);
        }
        boolean soonestFirst = status.equals(NOT_ATTENDED);
        lessons.sort((a, b) -> soonestFirst
                ? Store.text(a[0], "beginTime").compareTo(Store.text(b[0], "beginTime"))
                : Store.text(b[0], "beginTime").compareTo(Store.text(a[0], "beginTime")));
        int pageSize = request.intParam("pageSize", PAGE) > 0 ? request.intParam("pageSize", PAGE) : PAGE;
        int pageNumber = request.intParam("pageNumber", 1);
        int from = (Math.max(pageNumber, 1) - 1) * pageSize;
        ZoneId zone = Appointments.zone(request);
        for (int i = from; i < Math.min(lessons.size(), from + pageSize); i++) {
            list.add(scheduled(lessons.get(i)[0], lessons.get(i)[1], zone));
        }
        JsonObject result = Accounts.result("1000", "查询成功");
        result.addProperty("totalPages", FamousCourses.totalPages(lessons.size(), pageSize));
        result.add("list", list);
        return result;
    }

    /**
     * One booked lesson (courseid, the lesson's id; the teacherid, coursewareid and status sent
     * with it are not needed): {code, success, resMessage, list: [it]}, list empty ("[]") when the
     * lesson is unknown or not booked. It has the teacher (userid and teacherid, addTeacher, subname:
     * the subject, status: 3 online, 4 busy, 5 offline), price (one lesson's) and totalprice (what
     * the booking cost), bengintime and endtime in the zone, totaltime (its minutes), the courseware
     * (coursewareid, title, res_description; 0 and "" for none), courseRelaId, studentId and
     * classStatus ("1" attended, "2" not yet).
     */
    private Object lessonDetail(Request request) {
        JsonObject lesson = store.find("lessonSlots", "id", request.param("courseid"));
        JsonObject booking = lesson == null ? null : store.find("appointments", "courseId", Store.text(lesson, "id"));
        JsonArray list = new JsonArray();
        if (booking == null) {
            JsonObject result = Accounts.result("1001", lesson == null ? "该课程不存在" : "该课程没有预约");
            result.add("list", list);
            return result;
        }
        ZoneId zone = Appointments.zone(request);
        String teacherId = Store.text(lesson, "teacherId");
        JsonObject details = store.find("teachers", "id", teacherId);
        JsonObject courseware = store.find("courseware", "id", Store.text(booking, "coursewareId"));
        JsonObject shown = new JsonObject();
        shown.addProperty("courseid", lesson.get("id").getAsInt());
        shown.addProperty("courseRelaId", booking.get("id").getAsInt());
        shown.addProperty("studentId", booking.get("studentId").getAsInt());
        shown.addProperty("teacherid", Integer.parseInt(teacherId));
        shown.addProperty("userid", Integer.parseInt(teacherId));
        addTeacher(shown, store.userById(teacherId));
        shown.addProperty("subname", details == null ? "" : Store.text(details, "subjectname"));
        shown.addProperty("status", details == null ? 5 : Appointments.status(details));
        double price = details == null ? 0 : Store.number(details, "price");
        shown.addProperty("price", price);
        shown.addProperty("totalprice", paid(booking, price));
        shown.addProperty("bengintime", Appointments.shown(Store.text(lesson, "beginTime"), zone));
        shown.addProperty("endtime", Appointments.shown(Store.text(lesson, "endTime"), zone));
        shown.addProperty("totaltime", Appointments.LESSON_MINUTES);
        shown.addProperty("coursewareid", courseware == null ? 0 : courseware.get("id").getAsInt());
        shown.addProperty("title", courseware == null ? "" : Store.text(courseware, "title"));
        shown.addProperty("res_description", courseware == null ? "" : Store.text(courseware, "description"));
        shown.addProperty("classStatus", ended(lesson) ? ATTENDED : NOT_ATTENDED);
        list.add(shown);
        JsonObject result = Accounts.result("1000", "查询成功");
        result.add("list", list);
        return result;
    }

    /** What the booking cost: its payment, or 25 lessons of the price when it has none. */
    private double paid(JsonObject booking, double price) {
        JsonObject payment = store.find("consumeRecords", "appointmentId", Store.text(booking, "id"));
        return payment == null ? price * Appointments.LESSONS : Store.number(payment, "amount");
    }

    /**
     * A student's courses of every kind, each as {kind, id, teacherId, name, beginTime, endTime,
     * coursewareId, bookingId}: the booked lessons (named by their courseware, else "一对一课程"), the
     * big lectures joined and the famous-teacher courses registered for.
     */
    List<JsonObject> courses(String studentId) {
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject[] booked : bookedLessons(studentId)) {
            JsonObject courseware = store.find("courseware", "id", Store.text(booked[1], "coursewareId"));
            courses.add(course(LESSON, booked[0], booked[0].get("teacherId"),
                    courseware == null ? "一对一课程" : Store.text(courseware, "title"), booked[1]));
        }
        for (JsonObject member : store.where("lectureMembers", "userId", studentId)) {
            JsonObject lecture = store.find("lectures", "id", Store.text(member, "lectureId"));
            if (lecture != null) {
                courses.add(course(LECTURE, lecture, lecture.get("teacherId"), Store.text(lecture, "name"), member));
            }
        }
        for (JsonObject registration : store.where("courseRegistrations", "studentId", studentId)) {
            JsonObject course = store.find("famousCourses", "id", Store.text(registration, "courseId"));
            if (course != null) {
                courses.add(course(COURSE, course, course.get("teacherId"), Store.text(course, "courseName"), registration));
            }
        }
        return courses;
    }

    private static JsonObject course(int kind, JsonObject row, JsonElement teacherId, String name, JsonObject booking) {
        JsonObject course = new JsonObject();
        course.addProperty("kind", kind);
        course.add("id", row.get("id"));
        course.add("teacherId", teacherId);
        course.addProperty("name", name);
        course.addProperty("beginTime", Store.text(row, "beginTime"));
        course.addProperty("endTime", Store.text(row, "endTime"));
        course.addProperty("coursewareId", (int) Store.number(kind == LESSON ? booking : row, "coursewareId"));
        course.add("bookingId", booking.get("id"));
        return course;
    }

    /** The courses that begin in the period ([from, to), stored times; null for all time). */
    private static List<JsonObject> in(List<JsonObject> courses, String[] period) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject course : courses) {
            String begin = Store.text(course, "beginTime");
            if (period == null || begin.compareTo(period[0]) >= 0 && begin.compareTo(period[1]) < 0) {
                found.add(course);
            }
        }
        return found;
    }

    /** A period as [from, to) in stored times, null for all time; see the top. Throws DateTimeException when it can't be read. */
    static String[] period(String time) {
        time = time.trim();
        if (time.isEmpty() || time.equals("null") || time.equals("-1")) {
            return null;
        }
        String[] ends = time.split("[,~]");
        if (ends.length == 2) {
            return new String[]{bounds(ends[0])[0], bounds(ends[1])[1]};
        }
        if (ends.length != 1) {
            throw new DateTimeException(time);
        }
        return bounds(time);
    }

    private static String[] bounds(String text) {
        String[] parts = text.trim().split(" ")[0].split("-");
        LocalDate from;
        LocalDate to;
        try {
            int year = Integer.parseInt(parts[0]);
            if (parts.length == 1) {
                from = LocalDate.of(year, 1, 1);
                to = from.plusYears(1);
            } else if (parts.length == 2) {
                from = LocalDate.of(year, Integer.parseInt(parts[1]), 1);
                to = from.plusMonths(1);
            } else if (parts.length == 3) {
                from = LocalDate.of(year, Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                to = from.plusDays(1);
            } else {
                throw new DateTimeException(text);
            }
        } catch (NumberFormatException e) {
            throw new DateTimeException(text);
        }
        return new String[]{from.atStartOfDay().format(Appointments.TIME), to.atStartOfDay().format(Appointments.TIME)};
    }

    /**
     * The course statistics of the student (userid) in the period (time; all time when none):
     * {code, success, resMessage, time, total, list: [{is_state: 1, count, time}, {is_state: 2, ...},
     * {is_state: 3, ...}]}, always the three kinds in that order, each course booked, joined or
     * registered for counted whether it is over or to come, and time the period as sent. The list is
     * empty when the student has no course in the period, and for an unknown student ("1004") or a
     * period that can't be read ("1003").
     */
    private Object statistics(Request request) {
        JsonObject student = student(studentId(request));
        String time = request.param("time").equals("null") ? "" : request.param("time");
        JsonArray list = new JsonArray();
        JsonObject result;
        String[] period = null;
        try {
            period = period(time);
            result = student == null ? Accounts.result("1004", "该用户不存在") : Accounts.result("1000", "查询成功");
        } catch (DateTimeException e) {
            result = Accounts.result("1003", "时间不正确");
        }
        int total = 0;
        if ("1000".equals(Store.text(result, "code"))) {
            List<JsonObject> courses = in(courses(Store.text(student, "id")), period);
            total = courses.size();
            for (int kind = LESSON; kind <= COURSE && total > 0; kind++) {
                int count = 0;
                for (JsonObject course : courses) {
                    count += (int) Store.number(course, "kind") == kind ? 1 : 0;
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("is_state", kind);
                entry.addProperty("count", count);
                entry.addProperty("time", time);
                list.add(entry);
            }
        }
        result.addProperty("time", time);
        result.addProperty("total", total);
        result.add("list", list);
        return result;
    }

    /**
     * The student's (userid) courses of one kind (status: 1 one-to-one lessons, 2 big lectures, 3
     * famous-teacher courses; anything else, as the -1 sent without one, every kind) that begin in
     * the period (time), latest first: {code, success, resMessage, list: [{id, is_state, course_name,
     * time and endTime in the zone, student_duration (minutes), userid and teacherid (the teacher's
     * id), nickname, imgpath, coursewareid}]}, the list empty on failure.
     */
    private Object coursesOfKind(Request request) {
        JsonObject student = student(studentId(request));
        JsonArray list = new JsonArray();
        String[] period;
        try {
            period = period(request.param("time"));
        } catch (DateTimeException e) {
            JsonObject result = Accounts.result("1003", "时间不正确");
            result.add("list", list);
            return result;
        }
        if (student == null) {
            JsonObject result = Accounts.result("1004", "该用户不存在");
            result.add("list", list);
            return result;
        }
        int kind = request.intParam("status", 0);
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject course : in(courses(Store.text(student, "id")), period)) {
            if (kind < LESSON || kind > COURSE || (int) Store.number(course, "kind") == kind) {
                courses.add(course);
            }
        }
        courses.sort((a, b) -> Store.text(b, "beginTime").compareTo(Store.text(a, "beginTime")));
        ZoneId zone = Appointments.zone(request);
        for (JsonObject course : courses) {
            JsonObject teacher = store.userById(Store.text(course, "teacherId"));
            JsonObject shown = new JsonObject();
            shown.add("id", course.get("id"));
            shown.add("is_state", course.get("kind"));
            shown.addProperty("course_name", Store.text(course, "name"));
            shown.addProperty("time", Appointments.shown(Store.text(course, "beginTime"), zone));
            shown.addProperty("endTime", Appointments.shown(Store.text(course, "endTime"), zone));
            shown.addProperty("student_duration", Duration.between(
                    LocalDateTime.parse(Store.text(course, "beginTime"), Appointments.TIME),
                    LocalDateTime.parse(Store.text(course, "endTime"), Appointments.TIME)).toMinutes());
            shown.add("userid", course.get("teacherId"));
            shown.add("teacherid", course.get("teacherId"));
            shown.addProperty("nickname", teacher == null ? "" : Store.text(teacher, "nickname"));
            shown.addProperty("imgpath", teacher == null ? "" : Store.text(teacher, "imgpath"));
            shown.add("coursewareid", course.get("coursewareId"));
            list.add(shown);
        }
        JsonObject result = Accounts.result("1000", "查询成功");
        result.add("list", list);
        return result;
    }
}
