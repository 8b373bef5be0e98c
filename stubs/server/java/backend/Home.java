/*
 * The backend stand-in's home tab paths: the banners, the three teacher lists (hot: the most
 * followed teachers first; new: the teachers who joined last first; concern: the teachers the
 * student follows, newest follow first), and the teacher search within a country, by name, by label
 * and by course title, three of each or a kind at a time page by page.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Home {
    static final int PAGE = 10;
    /** The search page shows this many of each kind. */
    static final int SEARCH_SHOWN = 3;
    /** Country codes (the teachers' nationality) and the Chinese names the app searches with. */
    static final Map<String, String> COUNTRIES = new HashMap<>();

    static {
        String[] codes = {"CN", "CA", "US", "IE", "GB", "AU", "NZ", "JP", "KR", "TH", "IN", "MY", "NL", "PH", "SG", "UA", "RU"};
        String[] names = {"中国", "加拿大", "美国", "爱尔兰", "英国", "澳大利亚", "新西兰", "日本", "韩国", "泰国", "印度",
                "马来西亚", "荷兰", "菲律宾", "新加坡", "乌克兰", "俄罗斯"};
        for (int i = 0; i < codes.length; i++) {
            COUNTRIES.put(codes[i], names[i]);
        }
    }

    private interface Match {
        /** The teacher's matching text, matches first, comma-separated; null when nothing matches. */
        String of(JsonObject user, JsonObject details, String text);
    }

    private final Store store;

    Home(BackendServer server, Store store) {
        this.store = store;
        server.route("/cms/Data/findEcoursebanner", this::banners);
        server.route("/student/home/hot", this::hot);
        server.route("/student/home/new", this::newest);
        server.route("/student/home/concern", this::concern);
        server.route("/search", this::search);
        server.route("/allteacher", request -> searchAll(request, "teacherList", this::byName));
        server.route("/labelteacher", request -> searchAll(request, "labelTeacherList", this::byLabel));
        server.route("/courseteacher", request -> searchAll(request, "courseTeacherList", this::byCourse));
    }

    /** {EbannerList: [{type, picture_url}]}, by type. */
    private Object banners(Request request) {
        List<JsonObject> banners = new ArrayList<>();
        for (JsonElement row : store.table("banners")) {
            banners.add(row.getAsJsonObject());
        }
        banners.sort(Comparator.comparingDouble(row -> Store.number(row, "type")));
        JsonArray list = new JsonArray();
        for (JsonObject banner : banners) {
            JsonObject shown = new JsonObject();
            shown.addProperty("type", (int) Store.number(banner, "type"));
            shown.addProperty("picture_url", Store.text(banner, "pictureUrl"));
            shown.addProperty("title", Store.text(banner, "title"));
            list.add(shown);
        }
        JsonObject result = new JsonObject();
        result.add("EbannerList", list);
        return result;
    }

    /** Every teacher with a page, as [user, details], in the table's order. */
    private List<JsonObject[]> teachers() {
        List<JsonObject[]> teachers = new ArrayList<>();
        for (JsonElement row : store.table("teachers")) {
            JsonObject details = row.getAsJsonObject();
            JsonObject user = store.userById(Store.text(details, "id"));
            if (user != null && user.get("type").getAsInt() == Teachers.TEACHER) {
                teachers.add(new JsonObject[]{user, details});
            }
        }
        return teachers;
    }

    private int followers(JsonObject user) {
        return store.where("teacherFollows", "teacherId", Store.text(user, "id")).size();
    }

    /** The teachers by popularity: most followers first, then most students. */
    private Object hot(Request request) {
        List<JsonObject[]> teachers = teachers();
        Map<String, Integer> followers = new HashMap<>();
        for (JsonObject[] teacher : teachers) {
            followers.put(Store.text(teacher[0], "id"), followers(teacher[0]));
        }
        teachers.sort(Comparator.comparingInt((JsonObject[] t) -> -followers.get(Store.text(t[0], "id")))
                .thenComparingDouble(t -> -Store.number(t[1], "studentnum"))
                .thenComparingDouble(t -> Store.number(t[0], "id")));
        JsonArray list = new JsonArray();
        for (JsonObject[] teacher : page(teachers, request)) {
            JsonObject user = teacher[0];
            JsonObject details = teacher[1];
            JsonObject shown = new JsonObject();
            shown.addProperty("id", user.get("id").getAsInt());
            shown.addProperty("imgpath", Store.text(user, "imgpath"));
            shown.addProperty("nickname", Store.text(user, "nickname"));
            shown.addProperty("subname", Store.text(details, "subjectname"));
            shown.addProperty("labelname", Store.text(details, "labelname"));
            shown.addProperty("zhulabelname", Store.text(details, "labelname").split(",")[0]);
            shown.addProperty("country", country(user));
            shown.addProperty("city", Store.text(details, "city"));
            shown.addProperty("description", Store.text(details, "introduce"));
            shown.addProperty("imageurl", Store.text(details, "minpictureurl"));
            shown.addProperty("click_num", String.valueOf((int) Store.number(details, "studentnum")));
            shown.addProperty("concern", followers.get(Store.text(user, "id")));
            shown.addProperty("time", Store.number(details, "allTime"));
            list.add(shown);
        }
        JsonObject result = new JsonObject();
        result.add("hotlist", list);
        return result;
    }

    /** The teachers who joined last first. */
    private Object newest(Request request) {
        List<JsonObject[]> teachers = teachers();
        teachers.sort(Comparator.comparing((JsonObject[] t) -> Store.text(t[1], "createTime")).reversed()
                .thenComparingDouble(t -> -Store.number(t[0], "id")));
        JsonArray list = new JsonArray();
        for (JsonObject[] teacher : page(teachers, request)) {
            list.add(listed(teacher[0], teacher[1]));
        }
        JsonObject result = new JsonObject();
        result.add("newlist", list);
        return result;
    }

    /** The teachers the student (userid) follows, newest follow first. */
    private Object concern(Request request) {
        List<JsonObject> follows = store.where("teacherFollows", "studentId", request.param("userid"));
        Store.newestFirst(follows);
        List<JsonObject[]> teachers = new ArrayList<>();
        for (JsonObject follow : follows) {
            JsonObject user = store.userById(Store.text(follow, "teacherId"));
            JsonObject details = store.find("teachers", "id", Store.text(follow, "teacherId"));
            if (user != null && details != null) {
                teachers.add(new JsonObject[]{user, details});
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject[] teacher : page(teachers, request)) {
            list.add(listed(teacher[0], teacher[1]));
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    private static <T> List<T> page(List<T> rows, Request request) {
        int from = (Math.max(request.intParam("pageNumber", 1), 1) - 1) * PAGE;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + PAGE));
    }

    /**
     * A teacher in the new and followed lists: all text. countryEng is "CN" for a Chinese teacher
     * (the list shows no flag) and else the flag's picture; categoryname the categories taught.
     */
    private JsonObject listed(JsonObject user, JsonObject details) {
        JsonObject shown = new JsonObject();
        shown.addProperty("id", Store.text(user, "id"));
        shown.addProperty("imgpath", Store.text(user, "imgpath"));
        shown.addProperty("nickname", Store.text(user, "nickname"));
        shown.addProperty("subname", Store.text(details, "subjectname"));
        List<String> categories = new ArrayList<>();
        if (details.has("categoryIds")) {
            for (JsonElement id : details.getAsJsonArray("categoryIds")) {
                JsonObject category = store.find("categories", "id", id.getAsString());
                if (category != null) {
                    categories.add(Store.text(category, "categoryName"));
                }
            }
        }
        shown.addProperty("categoryname", String.join(",", categories));
        shown.addProperty("countryEng", flag(user));
        shown.addProperty("status", String.valueOf(Appointments.status(details)));
        return shown;
    }

    /** The picture of the user's country's flag, a seeded file; "CN" for China, whose flag the app never shows. */
    static String flag(JsonObject user) {
        String nationality = Store.text(user, "nationality");
        return nationality.equals("CN") ? "CN"
                : "http://media.example/seed/flag_" + nationality.toLowerCase(Locale.ROOT) + ".png";
    }

    /** The Chinese name of the user's country, or the code when the table has none. */
    static String country(JsonObject user) {
        String code = Store.text(user, "nationality");
        return COUNTRIES.containsKey(code) ? COUNTRIES.get(code) : code;
    }

    /** The teachers of the country (a Chinese name); every teacher when none is sent. */
    private List<JsonObject[]> teachersIn(String country) {
        List<JsonObject[]> teachers = teachers();
        if (country.isEmpty() || country.equals("null")) {
            return teachers;
        }
        List<JsonObject[]> found = new ArrayList<>();
        for (JsonObject[] teacher : teachers) {
            if (country(teacher[0]).equals(country)) {
                found.add(teacher);
            }
        }
        return found;
    }

    private static boolean has(String text, String part) {
        return text.toLowerCase(Locale.ROOT).contains(part);
    }

    /** The parts with the text first, comma-separated, or null when none has it. */
    private static String matchesFirst(List<String> parts, String text) {
        List<String> matching = new ArrayList<>();
        List<String> others = new ArrayList<>();
        for (String part : parts) {
            (has(part, text) ? matching : others).add(part);
        }
        if (matching.isEmpty()) {
            return null;
        }
        matching.addAll(others);
        return String.join(",", matching);
    }

    /** A teacher whose nickname or full name has the text: the full name (or the nickname). */
    private String byName(JsonObject user, JsonObject details, String text) {
        String name = Store.text(user, "name").isEmpty() ? Store.text(user, "nickname") : Store.text(user, "name");
        return has(Store.text(user, "nickname"), text) || has(name, text) ? name : null;
    }

    /** A teacher with a label that has the text: the labels. */
    private String byLabel(JsonObject user, JsonObject details, String text) {
        List<String> labels = new ArrayList<>();
        for (String label : Store.text(details, "labelname").split(",")) {
            if (!label.trim().isEmpty()) {
                labels.add(label.trim());
            }
        }
        return matchesFirst(labels, text);
    }

    /** A teacher with courseware whose title has the text: the titles, newest first. */
    private String byCourse(JsonObject user, JsonObject details, String text) {
        List<JsonObject> courseware = store.where("courseware", "teacherId", Store.text(user, "id"));
        Store.newestFirst(courseware);
        List<String> titles = new ArrayList<>();
        for (JsonObject row : courseware) {
            titles.add(Store.text(row, "title").replace(",", "，"));
        }
        return matchesFirst(titles, text);
    }

    /** The teachers of the country (country) that match the typed text (type), as the search lists show them. */
    private List<JsonObject> found(Request request, Match match) {
        String text = request.param("type").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        if (text.isEmpty()) {
            return found;
        }
        for (JsonObject[] teacher : teachersIn(request.param("country"))) {
            String name = match.of(teacher[0], teacher[1], text);
            if (name != null) {
                JsonObject shown = new JsonObject();
                shown.addProperty("id", teacher[0].get("id").getAsInt());
                shown.addProperty("name", name);
                shown.addProperty("nickname", Store.text(teacher[0], "nickname"));
                shown.addProperty("alltime", Store.text(teacher[1], "allTime").isEmpty() ? "0" : Store.text(teacher[1], "allTime"));
                shown.addProperty("imgpath", Store.text(teacher[0], "imgpath"));
                found.add(shown);
            }
        }
        return found;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    /** Up to 3 teachers found by name, 3 by label and 3 by course title. */
    private Object search(Request request) {
        JsonObject result = new JsonObject();
        result.add("teacherList", array(first(found(request, this::byName))));
        result.add("labelTeacherList", array(first(found(request, this::byLabel))));
        result.add("courseTeacherList", array(first(found(request, this::byCourse))));
        return result;
    }

    private static List<JsonObject> first(List<JsonObject> rows) {
        return rows.size() > SEARCH_SHOWN ? rows.subList(0, SEARCH_SHOWN) : rows;
    }

    /** One kind of teachers found, a page (pageNumber) at a time; the other lists are left out. */
    private Object searchAll(Request request, String listName, Match match) {
        List<JsonObject> found = found(request, match);
        JsonObject result = new JsonObject();
        result.add(listName, array(page(found, request)));
        result.addProperty("totalpage", (found.size() + PAGE - 1) / PAGE);
        return result;
    }
}
