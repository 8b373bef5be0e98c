/*
 * The backend stand-in's circle paths, the classmates tab: the interest groups' categories and the
 * groups of a category; the big lectures (大讲堂) a user can still join (not ended, not joined yet)
 * and those the user joined; joining a big lecture once it is paid (Wallet,
 * consumeAccountBalance); one big lecture's detail; and the newest students.
 *
 * Each group and big lecture is an IM team (code), which BackendServer makes when it starts, as the
 * real backend does on the IM server. The app joins an interest group in the IM alone, and a big
 * lecture in the IM before it joins here. A big lecture is broadcast at a time set when the server
 * starts, like a famous-teacher course (FamousCourses): status2 1 live, 2 not started, 3 ended.
 * The lists answer {code, resMessage, success, pageInfo: {totalPages, ...}, contentList}, pageInfo
 * and contentList even on failure, as the app reads them unchecked.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

class Circle {
    private final Store store;

    Circle(BackendServer server, Store store) {
        this.store = store;
        FamousCourses.schedule(store, "lectures");
        server.route("/cms/circle/groupCategory", this::categories);
        server.route("/cms/circle/findGroupsByCategory", this::groupsOfCategory);
        server.route("/cms/circle/findMoreGroups", this::openLectures);
        server.route("/cms/circle/findMyJoinedGroups", this::joinedLectures);
        server.route("/cms/circle/joinGroup", this::join);
        server.route("/cms/circle/newRegisterStudents", this::newStudents);
        server.route("/cms/Data/findbigcoursedetail", this::detail);
    }

    /** Whether the user joined the big lecture. */
    static boolean member(Store store, String lectureId, String userId) {
        for (JsonObject member : store.where("lectureMembers", "lectureId", lectureId)) {
            if (Store.text(member, "userId").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** Why the user can't pay for the big lecture (it ended, or the user is in it), or null. */
    static String whyNotOpen(Store store, JsonObject lecture, String userId) {
        if (FamousCourses.status(lecture) == FamousCourses.ENDED) {
            return "该讲堂已结束";
        }
        if (member(store, Store.text(lecture, "id"), userId)) {
            return "已加入该讲堂";
        }
        return null;
    }

    /** {totalPages, number (the page, from 1), size, totalElements, isFirst, isLast, hasNext, hasPrevious}. */
    static JsonObject pageInfo(int rows, int pageNumber, int pageSize) {
        int totalPages = FamousCourses.totalPages(rows, pageSize);
        int number = Math.max(pageNumber, 1);
        JsonObject info = new JsonObject();
        info.addProperty("totalPages", totalPages);
        info.addProperty("number", number);
        info.addProperty("size", pageSize);
        info.addProperty("totalElements", rows);
        info.addProperty("isFirst", number == 1);
        info.addProperty("isLast", number >= totalPages);
        info.addProperty("hasNext", number < totalPages);
        info.addProperty("hasPrevious", number > 1);
        return info;
    }

    /** The page of rows that the page parameter (pageNumber or pageNum) and pageSize ask for, as a list answer. */
    private static JsonObject paged(Request request, String pageParam, List<JsonObject> rows, JsonObject result) {
        int pageNumber = request.intParam(pageParam, 1);
        int pageSize = FamousCourses.pageSize(request);
        JsonArray list = new JsonArray();
        for (JsonObject row : Store.page(rows, pageNumber, pageSize)) {
            list.add(row);
        }
        result.add("pageInfo", pageInfo(rows.size(), pageNumber, pageSize));
        result.add("contentList", list);
        return result;
    }

    /** {contentList: [{id, name}]}, the interest groups' categories. */
    private Object categories(Request request) {
        JsonArray list = new JsonArray();
        for (JsonElement row : store.table("groupCategories")) {
            JsonObject category = row.getAsJsonObject();
            JsonObject shown = new JsonObject();
            shown.addProperty("id", category.get("id").getAsInt());
            shown.addProperty("name", Store.text(category, "name"));
            list.add(shown);
        }
        JsonObject result = Accounts.result("1000", "查询成功");
        result.add("contentList", list);
        return result;
    }

    /** The groups of the category (categoryId), in the table's order, a page at a time. */
    private Object groupsOfCategory(Request request) {
        String categoryId = request.param("categoryId");
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject group : store.where("groups", "categoryId", categoryId)) {
            JsonObject shown = new JsonObject();
            shown.addProperty("id", group.get("id").getAsInt());
            shown.addProperty("code", Store.text(group, "code"));
            shown.addProperty("categoryId", (int) Store.number(group, "categoryId"));
            shown.addProperty("name", Store.text(group, "name"));
            shown.addProperty("head_img", Store.text(group, "head_img"));
            shown.addProperty("description", Store.text(group, "description"));
            shown.addProperty("size", (int) Store.number(group, "size"));
            shown.addProperty("course_type", Store.text(group, "course_type"));
            groups.add(shown);
        }
        boolean known = store.find("groupCategories", "id", categoryId) != null;
        return paged(request, "pageNumber", groups,
                Accounts.result(known ? "1000" : "1001", known ? "查询成功" : "该分类不存在"));
    }

    /**
     * A big lecture as the lists and the detail show it, its times in the zone: the teacher's
     * nickname and picture (imgpath), fee as text, size (its members), status and status2 (1 live, 2
     * not started, 3 ended), and remainingTime (minutes: all of them before it begins, those left
     * while live, 0 once ended).
     */
    private JsonObject shown(JsonObject lecture, ZoneId zone) {
        JsonObject teacher = store.userById(Store.text(lecture, "teacherId"));
        JsonObject shown = new JsonObject();
        shown.addProperty("id", lecture.get("id").getAsInt());
        shown.addProperty("code", Store.text(lecture, "code"));
        shown.addProperty("name", Store.text(lecture, "name"));
        shown.addProperty("head_img", Store.text(lecture, "head_img"));
        shown.addProperty("description", Store.text(lecture, "description"));
        shown.addProperty("fee", Store.text(lecture, "fee"));
        shown.addProperty("size", (int) Store.number(lecture, "size"));
        shown.addProperty("begin_time", Appointments.shown(Store.text(lecture, "beginTime"), zone));
        shown.addProperty("end_time", Appointments.shown(Store.text(lecture, "endTime"), zone));
        shown.addProperty("teacherId", (int) Store.number(lecture, "teacherId"));
        shown.addProperty("nickname", teacher == null ? "" : Store.text(teacher, "nickname"));
        shown.addProperty("imgpath", teacher == null ? "" : Store.text(teacher, "imgpath"));
        shown.addProperty("status", FamousCourses.status(lecture));
        shown.addProperty("status2", FamousCourses.status(lecture));
        shown.addProperty("remainingTime", FamousCourses.minutesLeft(lecture));
        return shown;
    }

    private List<JsonObject> shownAll(List<JsonObject> lectures, ZoneId zone) {
        FamousCourses.liveFirst(lectures);
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject lecture : lectures) {
            shown.add(shown(lecture, zone));
        }
        return shown;
    }

    /** The big lectures the user (userId) can still join: not ended and not joined, live ones first. */
    private Object openLectures(Request request) {
        String userId = request.param("userId");
        List<JsonObject> lectures = new ArrayList<>();
        for (JsonElement row : store.table("lectures")) {
            if (whyNotOpen(store, row.getAsJsonObject(), userId) == null) {
                lectures.add(row.getAsJsonObject());
            }
        }
        return paged(request, "pageNumber", shownAll(lectures, Appointments.zone(request)),
                Accounts.result("1000", "查询成功"));
    }

    /** The big lectures the user (userId) joined, ended ones too; success false for an unknown user. */
    private Object joinedLectures(Request request) {
        String userId = request.param("userId");
        List<JsonObject> lectures = new ArrayList<>();
        if (store.userById(userId) == null) {
            return paged(request, "pageNumber", lectures, Accounts.result("1004", "该用户不存在"));
        }
        for (JsonObject member : store.where("lectureMembers", "userId", userId)) {
            JsonObject lecture = store.find("lectures", "id", Store.text(member, "lectureId"));
            if (lecture != null) {
                lectures.add(lecture);
            }
        }
        return paged(request, "pageNumber", shownAll(lectures, Appointments.zone(request)),
                Accounts.result("1000", "查询成功"));
    }

    /** The user's latest payment for the big lecture that no membership has yet, or null. */
    static JsonObject openPayment(Store store, String userId, String lectureId) {
        JsonObject found = null;
        for (JsonObject payment : store.where("consumeRecords", "userId", userId)) {
            if (Store.text(payment, "groupId").equals(lectureId) && !payment.has("memberId")
                    && !"true".equals(Store.text(payment, "refunded"))) {
                found = payment;
            }
        }
        return found;
    }

    /**
     * The user (userId) joins the big lecture (groupId, its id) once it is paid: the payment gets
     * the membership's id, and the lecture one member more. A member joining again is answered
     * success again. "1004" unknown user, "1001" unknown lecture, "1005" ended, "1006" not paid.
     */
    private Object join(Request request) {
        String userId = request.param("userId");
        String lectureId = request.param("groupId");
        JsonObject user = store.userById(userId);
        JsonObject lecture = store.find("lectures", "id", lectureId);
        if (user == null) {
            return Accounts.result("1004", "该用户不存在");
        }
        if (lecture == null) {
            return Accounts.result("1001", "该讲堂不存在");
        }
        if (member(store, lectureId, userId)) {
            return Accounts.result("1000", "已加入该讲堂");
        }
        if (FamousCourses.status(lecture) == FamousCourses.ENDED) {
            return Accounts.result("1005", "该讲堂已结束");
        }
        JsonObject payment = openPayment(store, userId, lectureId);
        if (payment == null && Store.number(lecture, "fee") > 0) {
            return Accounts.result("1006", "请先支付");
        }
        JsonObject member = new JsonObject();
        member.addProperty("lectureId", lecture.get("id").getAsInt());
        member.addProperty("userId", user.get("id").getAsInt());
        member.addProperty("createTime", Store.now());
        store.insert("lectureMembers", member);
        lecture.addProperty("size", (int) Store.number(lecture, "size") + 1);
        if (payment != null) {
            payment.addProperty("memberId", member.get("id").getAsInt());
        }
        return Accounts.result("1000", "加入成功");
    }

    /** One big lecture (detailID) for its detail screen: {detailList: [it]} in China time, or empty. */
    private Object detail(Request request) {
        JsonObject lecture = store.find("lectures", "id", request.param("detailID"));
        JsonArray list = new JsonArray();
        if (lecture != null) {
            list.add(shown(lecture, Events.HOME));
        }
        JsonObject result = Accounts.result(lecture == null ? "1001" : "1000", lecture == null ? "该讲堂不存在" : "查询成功");
        result.add("detailList", list);
        return result;
    }

    /**
     * The students, newest registered first (regionTime, then id), a page (pageNum, pageSize) at a
     * time: id, nickname, imgpath, nationality (the country's name), city, introduceAudio (the
     * student's video), status (3 online, 4 busy, 5 offline).
     */
    private Object newStudents(Request request) {
        List<JsonObject> students = new ArrayList<>();
        for (JsonElement row : store.table("users")) {
            JsonObject user = row.getAsJsonObject();
            if (user.get("type").getAsInt() == Accounts.STUDENT) {
                students.add(user);
            }
        }
        students.sort((a, b) -> {
            int byTime = Double.compare(Store.number(b, "regionTime"), Store.number(a, "regionTime"));
            return byTime != 0 ? byTime : Double.compare(Store.number(b, "id"), Store.number(a, "id"));
        });
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject student : students) {
            JsonObject row = new JsonObject();
            row.addProperty("id", student.get("id").getAsInt());
            row.addProperty("nickname", Store.text(student, "nickname"));
            row.addProperty("imgpath", Store.text(student, "imgpath"));
            row.addProperty("nationality", Home.country(student));
            row.addProperty("city", Store.text(student, "city"));
            row.addProperty("introduceAudio", Store.text(student, "introduceAudio"));
            row.addProperty("status", Appointments.status(student));
            shown.add(row);
        }
        return paged(request, "pageNum", shown, Accounts.result("1000", "查询成功"));
    }
}
