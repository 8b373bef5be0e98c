/*
 * The backend stand-in's school paths (the explore part's school list): the schools page by page, in
 * the table's order, and one school.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Schools {
    static final int PAGE = 10;

    private final Store store;

    Schools(BackendServer server, Store store) {
        this.store = store;
        server.route("/cms/school/allschool", this::list);
        server.route("/cms/school/schoolInfo", this::school);
    }

    private Object list(Request request) {
        List<JsonObject> schools = new ArrayList<>();
        for (JsonElement row : store.table("schools")) {
            schools.add(row.getAsJsonObject());
        }
        JsonArray information = new JsonArray();
        for (JsonObject school : Store.page(schools, request.intParam("pageNumber", 1), PAGE)) {
            information.add(shown(school));
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalpage", (schools.size() + PAGE - 1) / PAGE);
        result.add("information", information);
        return result;
    }

    /** One school, or {} when the id names none. */
    private Object school(Request request) {
        JsonObject school = store.find("schools", "id", request.param("schoolId"));
        return school == null ? new JsonObject() : shown(school);
    }

    private static JsonObject shown(JsonObject school) {
        JsonObject shown = new JsonObject();
        shown.addProperty("schoolID", Store.text(school, "id"));
        for (String field : new String[]{"schoolName", "imgUrl", "country", "city", "address", "introduction"}) {
            shown.addProperty(field, Store.text(school, field));
        }
        return shown;
    }
}
