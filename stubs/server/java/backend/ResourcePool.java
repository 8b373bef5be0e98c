/*
 * The backend stand-in's resource pool paths (the explore part's courseware library, over the
 * teachers' courseware that Teachers shows): the courseware categories, the courseware of a category
 * or whose title has the typed text, newest first, and one courseware to show: its pictures, or for
 * PDF courseware (those with a resSource) the PDF, which Media serves.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The constructor registers four routes that read the store's categories and courseware tables.
 * byCategory and byTitle gather courseware rows and hand them to listed, which orders them in
 * place with Store.newestFirst and maps each row to the app's field names, looking up each row's
 * category name. content prefers resSource over pictures, and both listed and byId use it for the
 * courseware URL. byId also reads createTime as yyyy-MM-dd HH:mm:ss in Events.HOME and turns it
 * into epoch milliseconds.
 */
class ResourcePool {
    private final Store store;

    ResourcePool(BackendServer server, Store store) {
        this.store = store;
        server.route("/cms/appoint/findCategoryInfo", this::categories);
        server.route("/cms/appoint/getCourseweaveByCategaryId", this::byCategory);
        server.route("/cms/appoint/getCourseweaveById", this::byId);
        server.route("/cms/appoint/getCourseweaveByTitle", this::byTitle);
    }

    private Object categories(Request request) {
        JsonObject result = new JsonObject();
        result.add("categoryInfo", store.table("categories").deepCopy());
        return result;
    }

    private Object byCategory(Request request) {
        String categoryId = request.param("categaryId");
        if (store.find("categories", "id", categoryId) == null) {
            return listed(false, "该分类不存在", new ArrayList<>());
        }
        return listed(true, "查询成功", store.where("courseware", "categoryId", categoryId));
    }

    /** The courseware whose title has the text, ignoring case. */
    private Object byTitle(Request request) {
        String text = request.param("title").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        if (text.isEmpty()) {
            return listed(false, "请输入课件名称", found);
        }
        for (JsonElement row : store.table("courseware")) {
            if (Store.text(row.getAsJsonObject(), "title").toLowerCase(Locale.ROOT).contains(text)) {
                found.add(row.getAsJsonObject());
            }
        }
        return listed(true, found.isEmpty() ? "没有找到相关课件" : "查询成功", found);
    }

    /** A courseware list as the app reads it; the list is there (maybe empty) even on failure. */
    private JsonObject listed(boolean success, String message, List<JsonObject> courseware) {
        Store.newestFirst(courseware);
        JsonArray list = new JsonArray();
        for (JsonObject row : courseware) {
            JsonObject category = store.find("categories", "id", Store.text(row, "categoryId"));
            JsonObject shown = new JsonObject();
            shown.addProperty("categoryId", Store.text(row, "categoryId"));
            shown.addProperty("categoryName", category == null ? "" : Store.text(category, "categoryName"));
            shown.addProperty("coursewareId", row.get("id").getAsInt());
            shown.addProperty("res_title", Store.text(row, "title"));
            shown.addProperty("res_description", Store.text(row, "description"));
            shown.addProperty("picture_url", Store.text(row, "pictures"));
            shown.addProperty("courseware_url", content(row));
            shown.addProperty("resSource", Store.text(row, "resSource"));
            list.add(shown);
        }
        JsonObject result = new JsonObject();
        result.addProperty("success", success);
        result.addProperty("resMessage", message);
        result.add("courseweaveInfo", list);
        return result;
    }

    /** The courseware's content: its PDF, or else its pictures. */
    private static String content(JsonObject courseware) {
        String pdf = Store.text(courseware, "resSource");
        return pdf.isEmpty() ? Store.text(courseware, "pictures") : pdf;
    }

    /**
     * One courseware to show. The screen shows pictureUrl when it is there and the PDF otherwise, so a
     * PDF courseware gets no pictureUrl (its pictures are the previews on the teacher page).
     */
    private Object byId(Request request) {
        JsonObject row = store.find("courseware", "id", request.param("coursewareId"));
        if (row == null) {
            return Charges.failure("该课件不存在");
        }
        String pdf = Store.text(row, "resSource");
        JsonObject teacher = store.userById(Store.text(row, "teacherId"));
        JsonObject shown = new JsonObject();
        shown.addProperty("id", row.get("id").getAsInt());
        shown.addProperty("resTitle", Store.text(row, "title"));
        shown.addProperty("resCatFk", (int) Store.number(row, "categoryId"));
        shown.addProperty("resDescription", Store.text(row, "description"));
        shown.addProperty("resSource", pdf);
        shown.addProperty("pictureUrl", pdf.isEmpty() ? Store.text(row, "pictures") : "");
        shown.addProperty("coursewareUrl", content(row));
        shown.addProperty("coursewareName", pdf.isEmpty() ? Store.text(row, "title") : pdf.substring(pdf.lastIndexOf('/') + 1));
        shown.addProperty("coursewareType", pdf.isEmpty() ? "picture" : "pdf");
        shown.addProperty("pubUid", (int) Store.number(row, "teacherId"));
        shown.addProperty("pubUname", teacher == null ? "" : Store.text(teacher, "nickname"));
        shown.addProperty("pubTime", LocalDateTime.parse(Store.text(row, "createTime"),
                DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).atZone(Events.HOME).toInstant().toEpochMilli());
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.addProperty("resMessage", "查询成功");
        result.add("courseweaveInfo", shown);
        return result;
    }
}
