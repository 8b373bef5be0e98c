/*
 * The backend stand-in's question paths (问答): a student's own questions, all questions, the
 * questions whose title or text has a word, and one question with its answers. Questions are asked
 * by students (questions) and answered by teachers (questionAnswers), each with text, a voice
 * recording and pictures or none.
 *
 * A question in the lists has the question's fields, its asker's and those of its first answer,
 * with the names the app's beans read (anwser as spelt there): "" for each answer field of a
 * question not answered yet. The lists come newest first, a page (pageNumber; pageSize, else 10)
 * at a time, with totalPages.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each of the four routes registered here gathers question rows from the store and builds its
 * reply with the shared helpers. The list routes hand their rows to page, which orders them in
 * place with Store.newestFirst, takes one page with Store.page and turns each row into the list
 * form with shown. shown calls answers for the question's questionAnswers rows, sorted by
 * createTime and then id, and reports only the first of them, looking up both the asker and that
 * answer's teacher by user id. detail reuses answers for its own list and shown for the question.
 */
class Questions {
    static final int PAGE = 10;
    /** The names the search word may come under; the path ends in "title". */
    private static final String[] WORD = {"title", "keyword", "key", "content", "search", "name"};

    private final Store store;

    Questions(BackendServer server, Store store) {
        this.store = store;
        server.route("/question/findaskcode", this::mine);
        server.route("/question/allquestion", this::all);
        server.route("/question/allquestion/title", this::search);
        server.route("/question/lookdetailcode", this::detail);
    }

    /** The question's answers, first given first. */
    private List<JsonObject> answers(JsonObject question) {
        List<JsonObject> answers = store.where("questionAnswers", "questionId", Store.text(question, "id"));
        answers.sort((a, b) -> {
            int byTime = Store.text(a, "createTime").compareTo(Store.text(b, "createTime"));
            return byTime != 0 ? byTime : Double.compare(Store.number(a, "id"), Store.number(b, "id"));
        });
        return answers;
    }

    /**
     * A question as the lists show it: id, title, description, audio_url and audio_length (seconds;
     * "" and 0 without a recording), picture_url (comma list or ""), create_time and asktime (when it
     * was asked), the asker: userid, askname, askpath (picture), city, country (Chinese name); count
     * (its answers); and its first answer: anwser_text, anwser_audio, anwser_audio_length,
     * anwser_picture, ansname, anspath (the teacher's picture), ansuserid, anstime.
     */
    private JsonObject shown(JsonObject question) {
        JsonObject asker = store.userById(Store.text(question, "userId"));
        List<JsonObject> answers = answers(question);
        JsonObject answer = answers.isEmpty() ? null : answers.get(0);
        JsonObject teacher = answer == null ? null : store.userById(Store.text(answer, "userId"));
        JsonObject shown = new JsonObject();
        shown.addProperty("id", question.get("id").getAsInt());
        shown.addProperty("title", Store.text(question, "title"));
        shown.addProperty("description", Store.text(question, "description"));
        shown.addProperty("audio_url", Store.text(question, "audioUrl"));
        shown.addProperty("audio_length", (int) Store.number(question, "audioLength"));
        shown.addProperty("picture_url", Store.text(question, "pictureUrl"));
        shown.addProperty("create_time", Store.text(question, "createTime"));
        shown.addProperty("asktime", Store.text(question, "createTime"));
        shown.addProperty("userid", (int) Store.number(question, "userId"));
        shown.addProperty("askname", asker == null ? "" : Store.text(asker, "nickname"));
        shown.addProperty("askpath", asker == null ? "" : Store.text(asker, "imgpath"));
        shown.addProperty("city", asker == null ? "" : Store.text(asker, "city"));
        shown.addProperty("country", asker == null ? "" : Home.country(asker));
        shown.addProperty("count", answers.size());
        shown.addProperty("anwser_text", answer == null ? "" : Store.text(answer, "text"));
        shown.addProperty("anwser_audio", answer == null ? "" : Store.text(answer, "audioUrl"));
        shown.addProperty("anwser_audio_length", answer == null ? 0 : (int) Store.number(answer, "audioLength"));
        shown.addProperty("anwser_picture", answer == null ? "" : Store.text(answer, "pictureUrl"));
        shown.addProperty("ansname", teacher == null ? "" : Store.text(teacher, "nickname"));
        shown.addProperty("anspath", teacher == null ? "" : Store.text(teacher, "imgpath"));
        shown.addProperty("ansuserid", answer == null ? 0 : (int) Store.number(answer, "userId"));
        shown.addProperty("anstime", answer == null ? "" : Store.text(answer, "createTime"));
        return shown;
    }

    /** {code, success, resMessage, totalPages, <listName>: the page of the questions, newest first}. */
    private JsonObject page(Request request, List<JsonObject> questions, String listName, JsonObject result) {
        Store.newestFirst(questions);
        int pageSize = request.intParam("pageSize", PAGE) > 0 ? request.intParam("pageSize", PAGE) : PAGE;
        int pageNumber = request.intParam("pageNumber", request.intParam("pageNo", 1));
        JsonArray list = new JsonArray();
        for (JsonObject question : Store.page(questions, pageNumber, pageSize)) {
            list.add(shown(question));
        }
        result.addProperty("totalPages", FamousCourses.totalPages(questions.size(), pageSize));
        result.add(listName, list);
        return result;
    }

    /** The student's (userid, userId or userID) questions: {arrayList}; empty for an unknown user ("1004"). */
    private Object mine(Request request) {
        String userId = Schedule.studentId(request);
        if (store.userById(userId) == null) {
            return page(request, new ArrayList<>(), "arrayList", Accounts.result("1004", "该用户不存在"));
        }
        return page(request, store.where("questions", "userId", userId), "arrayList", Accounts.result("1000", "查询成功"));
    }

    /** Every student's questions: {arrayList}. */
    private Object all(Request request) {
        List<JsonObject> questions = new ArrayList<>();
        for (int i = 0; i < store.table("questions").size(); i++) {
            questions.add(store.table("questions").get(i).getAsJsonObject());
        }
        return page(request, questions, "arrayList", Accounts.result("1000", "查询成功"));
    }

    /**
     * The questions whose title or description has the word (title, or keyword, key, content,
     * search, name; case not minded): {list}; every question for no word.
     */
    private Object search(Request request) {
        String word = "";
        for (String name : WORD) {
            if (word.isEmpty()) {
                word = request.param(name).toLowerCase(Locale.ROOT);
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (int i = 0; i < store.table("questions").size(); i++) {
            JsonObject question = store.table("questions").get(i).getAsJsonObject();
            String text = (Store.text(question, "title") + "\n" + Store.text(question, "description")).toLowerCase(Locale.ROOT);
            if (text.contains(word)) {
                found.add(question);
            }
        }
        return page(request, found, "list", Accounts.result("1000", found.isEmpty() ? "没有找到相关问题" : "查询成功"));
    }

    /**
     * One question (questionid) with its answers, first given first: {code, success, resMessage,
     * type (1 answered, 0 not yet), question (as the lists show it), arrayList: [{id, title (the
     * question's), description (the answer's text), audio_url, audio_length, picture_url, count (the
     * question's answers), anpath (the teacher's picture), ansname, userid (the teacher's id),
     * anstime}]}; "1001" with an empty arrayList for an unknown question.
     */
    private Object detail(Request request) {
        JsonObject question = store.find("questions", "id", request.param("questionid"));
        JsonArray list = new JsonArray();
        if (question == null) {
            JsonObject result = Accounts.result("1001", "该问题不存在");
            result.addProperty("type", 0);
            result.add("arrayList", list);
            return result;
        }
        List<JsonObject> answers = answers(question);
        for (JsonObject answer : answers) {
            JsonObject teacher = store.userById(Store.text(answer, "userId"));
            JsonObject shown = new JsonObject();
            shown.addProperty("id", answer.get("id").getAsInt());
            shown.addProperty("title", Store.text(question, "title"));
            shown.addProperty("description", Store.text(answer, "text"));
            shown.addProperty("audio_url", Store.text(answer, "audioUrl"));
            shown.addProperty("audio_length", (int) Store.number(answer, "audioLength"));
            shown.addProperty("picture_url", Store.text(answer, "pictureUrl"));
            shown.addProperty("count", answers.size());
            shown.addProperty("anpath", teacher == null ? "" : Store.text(teacher, "imgpath"));
            shown.addProperty("ansname", teacher == null ? "" : Store.text(teacher, "nickname"));
            shown.addProperty("userid", (int) Store.number(answer, "userId"));
            shown.addProperty("anstime", Store.text(answer, "createTime"));
            list.add(shown);
        }
        JsonObject result = Accounts.result("1000", "查询成功");
        result.addProperty("type", answers.isEmpty() ? 0 : 1);
        result.add("question", shown(question));
        result.add("arrayList", list);
        return result;
    }
}
