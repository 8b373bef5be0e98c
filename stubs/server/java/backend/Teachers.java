/*
 * The backend stand-in's teacher-page paths: a teacher's page (introduction, labels, rating, latest
 * courseware and comments, groups, follow state), following and unfollowing a teacher, a student's
 * page, a teacher's courseware list and one courseware, and a teacher's comments page by page; and
 * after a live class, the teacher shown on the comment screen and the comment saved from it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

class Teachers {
    static final int TEACHER = 1;
    /** How many of the newest courseware and comments the teacher page shows. */
    static final int ON_PAGE = 3;
    /** The teacher's comment list comes in pages of this size (the screen sends no page size). */
    static final int COMMENTS_PAGE = 10;

    private final Store store;

    Teachers(BackendServer server, Store store) {
        this.store = store;
        server.route("/cms/students/findteacher", this::findTeacher);
        server.route("/cms/students/concern", this::concern);
        server.route("/cms/students/cancelConcern", this::cancelConcern);
        server.route("/cms/students/studenthome", this::studentHome);
        server.route("/cms/students/findallcourseaware", this::findAllCourseware);
        server.route("/cms/courseware/findscourseware", this::findCourseware);
        server.route("/student/home/mycommetCourse", this::comments);
        server.route("/student/home/usercomment", this::commentHeader);
        server.route("/student/home/savecoursecommet", this::saveComment);
    }

    static JsonObject status(String status, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        if (message != null) {
            result.addProperty("resMessage", message);
        }
        return result;
    }

    /** The teacher's user row, or null when the id names no teacher. */
    private JsonObject teacher(String id) {
        JsonObject user = store.userById(id);
        return user != null && user.get("type").getAsInt() == TEACHER ? user : null;
    }

    private Object findTeacher(Request request) {
        String teacherId = request.param("teacherId");
        JsonObject user = teacher(teacherId);
        if (user == null) {
            return status("fail", "该老师不存在");
        }
        JsonObject details = store.find("teachers", "id", teacherId);
        if (details == null) {
            details = new JsonObject();
        }
        JsonObject result = status("success", null);
        result.addProperty("teachername", Store.text(user, "nickname"));
        result.addProperty("teacherimgpath", Store.text(user, "imgpath"));
        result.addProperty("country", Store.text(user, "nationality"));
        result.addProperty("accid", Store.text(user, "accid"));
        for (String field : new String[]{"introduce", "labelname", "subjectname", "minpictureurl",
                "introduce_audio", "userstatus", "allTime"}) {
            result.addProperty(field, Store.text(details, field));
        }
        result.addProperty("price", Store.number(details, "price"));
        result.addProperty("audition_price", Store.number(details, "audition_price"));
        result.addProperty("record", (int) Store.number(details, "record"));
        result.addProperty("studentnum", (int) Store.number(details, "studentnum"));

        List<JsonObject> courseware = store.where("courseware", "teacherId", teacherId);
        Store.newestFirst(courseware);
        result.addProperty("countcourseaware", courseware.size());
        if (!courseware.isEmpty()) {
            // Without courseware the field is left out: the page lists nothing rather than one empty title.
            result.addProperty("courseawaretitle", titles(courseware.subList(0, Math.min(ON_PAGE, courseware.size()))));
        }

        List<JsonObject> comments = store.where("teacherComments", "teacherId", teacherId);
        Store.newestFirst(comments);
        result.addProperty("commentnum", comments.size());
        result.addProperty("xingcount", rating(comments));
        JsonArray commentInfo = new JsonArray();
        for (JsonObject comment : comments.subList(0, Math.min(ON_PAGE, comments.size()))) {
            commentInfo.add(pageComment(comment));
        }
        result.add("conmentinfo", commentInfo);

        JsonArray groups = new JsonArray();
        for (JsonObject group : store.where("teacherGroups", "teacherId", teacherId)) {
            JsonObject shown = new JsonObject();
            shown.addProperty("groupname", Store.text(group, "groupname"));
            shown.addProperty("groupimg", Store.text(group, "groupimg"));
            shown.addProperty("member_num", (int) Store.number(group, "member_num"));
            groups.add(shown);
        }
        result.add("groupinfo", groups);

        List<JsonObject> podcasts = store.where("podcasts", "teacherId", teacherId);
        int photos = 0;
        for (JsonObject podcast : podcasts) {
            photos += Podcasts.pictures(podcast).length;
        }
        result.addProperty("concern", store.where("teacherFollows", "teacherId", teacherId).size());
        result.addProperty("countboke", podcasts.size());
        result.addProperty("countphoto", photos);
        result.addProperty("isFocus", follows(request.param("studentId"), teacherId) ? 1 : 0);
        return result;
    }

    /** "title$id,title$id" for the courseware, as the teacher page and the courseware list read it. */
    static String titles(List<JsonObject> courseware) {
        StringBuilder titles = new StringBuilder();
        for (JsonObject row : courseware) {
            if (titles.length() > 0) {
                titles.append(',');
            }
            titles.append(Store.text(row, "title").replace(",", "，").replace("$", "＄"))
                    .append('$').append(row.get("id").getAsInt());
        }
        return titles.toString();
    }

    /** The average star rating, to one decimal; 0 without comments. */
    static double rating(List<JsonObject> comments) {
        if (comments.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (JsonObject comment : comments) {
            sum += Store.number(comment, "star");
        }
        return Math.round(sum / comments.size() * 10) / 10.0;
    }

    /** A comment as the teacher page shows it; no picture and no voice are "" (length "0"). */
    private JsonObject pageComment(JsonObject comment) {
        JsonObject author = store.userById(Store.text(comment, "userId"));
        JsonObject shown = new JsonObject();
        shown.addProperty("conmentcreatetime", Store.text(comment, "createTime"));
        shown.addProperty("conmentaudiourl", Store.text(comment, "audioUrl"));
        shown.addProperty("conmentcontent", Store.text(comment, "content"));
        shown.addProperty("conmentpictureurl", Store.text(comment, "pictureUrl"));
        shown.addProperty("conmentnickname", author == null ? "" : Store.text(author, "nickname"));
        shown.addProperty("conmentimgpath", author == null ? "" : Store.text(author, "imgpath"));
        shown.addProperty("audiotimelength", String.valueOf((int) Store.number(comment, "audioLength")));
        shown.addProperty("userid", (int) Store.number(comment, "userId"));
        return shown;
    }

    private boolean follows(String studentId, String teacherId) {
        for (JsonObject follow : store.where("teacherFollows", "teacherId", teacherId)) {
            if (Store.text(follow, "studentId").equals(studentId)) {
                return true;
            }
        }
        return false;
    }

    private Object concern(Request request) {
        String teacherId = request.param("teacherId");
        String studentId = request.param("studentId");
        if (teacher(teacherId) == null || store.userById(studentId) == null || teacherId.equals(studentId)) {
            return status("fail", "用户不存在");
        }
        if (!follows(studentId, teacherId)) {
            JsonObject follow = new JsonObject();
            follow.addProperty("studentId", Integer.parseInt(studentId));
            follow.addProperty("teacherId", Integer.parseInt(teacherId));
            follow.addProperty("createTime", Store.now());
            store.insert("teacherFollows", follow);
        }
        return status("success", "关注成功");
    }

    private Object cancelConcern(Request request) {
        String teacherId = request.param("teacherId");
        String studentId = request.param("studentId");
        if (teacher(teacherId) == null || store.userById(studentId) == null) {
            return status("fail", "用户不存在");
        }
        for (JsonObject follow : store.where("teacherFollows", "teacherId", teacherId)) {
            if (Store.text(follow, "studentId").equals(studentId)) {
                store.table("teacherFollows").remove(follow);
            }
        }
        return status("success", "取消关注成功");
    }

    private Object studentHome(Request request) {
        JsonObject user = store.userById(request.param("studentId"));
        if (user == null || user.get("type").getAsInt() != Accounts.STUDENT) {
            return Accounts.result("1004", "该用户不存在");
        }
        JsonObject result = Accounts.result("1000", "查询成功");
        JsonObject shown = Accounts.shown(user);
        // Another user's page: without the IM token and the third-party login id.
        shown.remove("yxtoken");
        shown.remove("thirdflag");
        result.add("user", shown);
        return result;
    }

    private Object findAllCourseware(Request request) {
        String teacherId = request.param("teacherId");
        if (teacher(teacherId) == null) {
            return status("fail", "该老师不存在");
        }
        List<JsonObject> courseware = store.where("courseware", "teacherId", teacherId);
        Store.newestFirst(courseware);
        JsonObject result = status("success", null);
        result.addProperty("countcourseaware", courseware.size());
        result.addProperty("courseawaretitle", titles(courseware));
        return result;
    }

    private Object findCourseware(Request request) {
        JsonObject courseware = store.find("courseware", "id", request.param("coursewareID"));
        if (courseware == null) {
            return status("fail", "该课件不存在");
        }
        JsonObject teacher = store.userById(Store.text(courseware, "teacherId"));
        JsonObject details = store.find("teachers", "id", Store.text(courseware, "teacherId"));
        if (details == null) {
            details = new JsonObject();
        }
        JsonObject result = new JsonObject();
        result.addProperty("sid", Store.text(details, "subjectId"));
        result.addProperty("suname", Store.text(details, "subjectname"));
        result.addProperty("cname", Store.text(details, "subjectname"));
        result.addProperty("nickname", teacher == null ? "" : Store.text(teacher, "nickname"));
        result.addProperty("imgpath", teacher == null ? "" : Store.text(teacher, "imgpath"));
        result.addProperty("nationality", teacher == null ? "" : Store.text(teacher, "nationality"));
        result.addProperty("res_title", Store.text(courseware, "title"));
        result.addProperty("res_description", Store.text(courseware, "description"));
        result.addProperty("name", Store.text(courseware, "labels"));
        result.addProperty("res_cat_fk", Store.text(courseware, "categoryId"));
        result.addProperty("picture_url", Store.text(courseware, "pictures"));
        return result;
    }

    /**
     * The teacher's comments, newest first, a page at a time (pageNumber; pageSize if sent, else 10),
     * with the average rating (count) and the number of comments (allcount). A teacher without any
     * comment gets no list at all, which the screen shows as "no comments yet".
     */
    private Object comments(Request request) {
        String teacherId = request.param("userid");
        List<JsonObject> comments = store.where("teacherComments", "teacherId", teacherId);
        Store.newestFirst(comments);
        JsonObject result = new JsonObject();
        result.addProperty("count", rating(comments));
        result.addProperty("allcount", comments.size());
        if (comments.isEmpty()) {
            return result;
        }
        JsonArray list = new JsonArray();
        for (JsonObject comment : Store.page(comments, request.intParam("pageNumber", 1),
                request.intParam("pageSize", COMMENTS_PAGE))) {
            JsonObject author = store.userById(Store.text(comment, "userId"));
            JsonObject shown = new JsonObject();
            shown.addProperty("imgpath", author == null ? "" : Store.text(author, "imgpath"));
            shown.addProperty("nickname", author == null ? "" : Store.text(author, "nickname"));
            shown.addProperty("content", Store.text(comment, "content"));
            shown.addProperty("picture_url", Store.text(comment, "pictureUrl"));
            shown.addProperty("audio_url", Store.text(comment, "audioUrl"));
            shown.addProperty("create_time", Store.text(comment, "createTime"));
            shown.addProperty("longtime", (int) Store.number(comment, "audioLength"));
            list.add(shown);
        }
        result.add("courseCommList", list);
        return result;
    }

    /** The teacher at the top of the comment screen: avatar, nickname, sex (1 male, 2 female), place. */
    private Object commentHeader(Request request) {
        JsonObject user = teacher(request.param("userid"));
        JsonArray list = new JsonArray();
        if (user != null) {
            JsonObject details = store.find("teachers", "id", request.param("userid"));
            JsonObject shown = new JsonObject();
            shown.addProperty("imgpath", Store.text(user, "imgpath"));
            shown.addProperty("nickname", Store.text(user, "nickname"));
            shown.addProperty("sex", Store.text(user, "sex").equals("男") ? 1 : 2);
            shown.addProperty("country", Home.country(user));
            shown.addProperty("province", details == null ? "" : Store.text(details, "city"));
            list.add(shown);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    /**
     * A student's comment on a teacher's lesson (type 2): rating (xingcount), text, photos (picUrl,
     * a comma list), voice (audioUrl, with its length in seconds as time). It then shows among the
     * teacher's comments.
     */
    private Object saveComment(Request request) {
        JsonObject user = store.userById(request.param("userid"));
        if (user == null || teacher(request.param("becuserid")) == null) {
            return status("fail", "用户不存在");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("teacherId", Integer.parseInt(request.param("becuserid")));
        comment.addProperty("userId", user.get("id").getAsInt());
        comment.addProperty("star", Double.parseDouble(request.param("xingcount")));
        comment.addProperty("content", request.param("content"));
        comment.addProperty("pictureUrl", request.param("picUrl"));
        comment.addProperty("audioUrl", request.param("audioUrl"));
        comment.addProperty("audioLength", request.param("audioUrl").isEmpty() ? 0 : request.intParam("time", 0));
        comment.addProperty("courseId", request.intParam("courserid", 0));
        comment.addProperty("createTime", Store.now());
        store.insert("teacherComments", comment);
        JsonObject result = new JsonObject();
        result.addProperty("success", "success");
        return result;
    }
}
