/*
 * The backend stand-in's famous-teacher lecture paths: the courseware a live class shows (the PDF
 * of its courseware, or else its pictures).
 */
package backend;

import com.google.gson.JsonObject;

class FamousCourses {
    private final Store store;

    FamousCourses(BackendServer server, Store store) {
        this.store = store;
        server.route("/cms/famousteacher/studentFindCourseAware", this::courseware);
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
}
