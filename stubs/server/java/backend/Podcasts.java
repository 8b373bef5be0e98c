/*
 * The backend stand-in's podcast paths: a teacher's podcasts, the podcasts a user follows, the most
 * clicked and the newest podcasts (all page by page), one podcast with a page of its comments,
 * following and unfollowing a podcast, reporting one, and commenting on one by text or voice.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Podcasts {
    static final int PAGE = 10;

    private final Store store;

    Podcasts(BackendServer server, Store store) {
        this.store = store;
        server.route("/cms/podcast/myPodcastList", this::teacherList);
        server.route("/cms/podcast/concernPodcastList", this::followedList);
        server.route("/cms/podcast/hotPodcastList", this::hotList);
        server.route("/cms/podcast/recentPodcastList", this::recentList);
        server.route("/cms/podcast/podcastDetail", this::detail);
        server.route("/cms/podcast/concernPodcast", this::follow);
        server.route("/cms/podcast/cancelCollectPost", this::unfollow);
        server.route("/report/doReport", this::report);
        server.route("/student/home/url", this::comment);
    }

    static String[] pictures(JsonObject podcast) {
        String imgUrl = Store.text(podcast, "imgUrl");
        return imgUrl.isEmpty() ? new String[0] : imgUrl.split(",");
    }

    /** A page of podcasts in the shape of a podcast list answer. */
    private JsonObject list(List<JsonObject> podcasts, Request request) {
        int pageNumber = Math.max(1, request.intParam("pageNumber", 1));
        int pageSize = Math.max(1, request.intParam("pageSize", PAGE));
        JsonArray content = new JsonArray();
        for (JsonObject podcast : Store.page(podcasts, pageNumber, pageSize)) {
            content.add(shown(podcast));
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("pageNumber", pageNumber);
        pageInfo.addProperty("pageSize", pageSize);
        pageInfo.addProperty("total", podcasts.size());
        pageInfo.addProperty("pages", (podcasts.size() + pageSize - 1) / pageSize);
        JsonObject result = new JsonObject();
        result.addProperty("code", 1000);
        result.addProperty("success", true);
        result.addProperty("resMessage", "查询成功");
        result.add("pageInfo", pageInfo);
        result.add("contentList", content);
        return result;
    }

    /** A podcast as the app reads it: with its teacher's name and avatar and its comment count. */
    private JsonObject shown(JsonObject podcast) {
        String teacherId = Store.text(podcast, "teacherId");
        JsonObject teacher = store.userById(teacherId);
        JsonObject shown = new JsonObject();
        shown.addProperty("id", podcast.get("id").getAsInt());
        shown.addProperty("title", Store.text(podcast, "title"));
        shown.addProperty("profile", Store.text(podcast, "profile"));
        shown.addProperty("createTime", Store.text(podcast, "createTime"));
        shown.addProperty("imgUrl", Store.text(podcast, "imgUrl"));
        shown.addProperty("audioUrl", Store.text(podcast, "audioUrl"));
        shown.addProperty("audioLength", (int) Store.number(podcast, "audioLength"));
        shown.addProperty("commentNum", store.where("podcastComments", "podcastId", podcast.get("id").getAsString()).size());
        shown.addProperty("clickNum", (int) Store.number(podcast, "clickNum"));
        shown.addProperty("creatorId", Long.parseLong(teacherId));
        shown.addProperty("userId", teacherId);
        shown.addProperty("nickname", teacher == null ? "" : Store.text(teacher, "nickname"));
        shown.addProperty("imgpath", teacher == null ? "" : Store.text(teacher, "imgpath"));
        shown.addProperty("labelname", Store.text(podcast, "labelname"));
        shown.addProperty("zhulabelname", Store.text(podcast, "zhulabelname"));
        shown.addProperty("status", 1);
        return shown;
    }

    private List<JsonObject> all() {
        List<JsonObject> podcasts = new ArrayList<>();
        for (int i = 0; i < store.table("podcasts").size(); i++) {
            podcasts.add(store.table("podcasts").get(i).getAsJsonObject());
        }
        return podcasts;
    }

    private Object teacherList(Request request) {
        List<JsonObject> podcasts = store.where("podcasts", "teacherId", request.param("userId"));
        Store.newestFirst(podcasts);
        return list(podcasts, request);
    }

    /** The podcasts the user follows, the latest followed first. */
    private Object followedList(Request request) {
        List<JsonObject> follows = store.where("podcastFollows", "userId", request.param("userId"));
        follows.sort((a, b) -> Double.compare(Store.number(b, "id"), Store.number(a, "id")));
        List<JsonObject> podcasts = new ArrayList<>();
        for (JsonObject follow : follows) {
            JsonObject podcast = store.find("podcasts", "id", Store.text(follow, "podcastId"));
            if (podcast != null) {
                podcasts.add(podcast);
            }
        }
        return list(podcasts, request);
    }

    private Object hotList(Request request) {
        List<JsonObject> podcasts = all();
        Store.newestFirst(podcasts);
        podcasts.sort((a, b) -> Double.compare(Store.number(b, "clickNum"), Store.number(a, "clickNum")));
        return list(podcasts, request);
    }

    private Object recentList(Request request) {
        List<JsonObject> podcasts = all();
        Store.newestFirst(podcasts);
        return list(podcasts, request);
    }

    private boolean follows(String userId, String podcastId) {
        for (JsonObject follow : store.where("podcastFollows", "podcastId", podcastId)) {
            if (Store.text(follow, "userId").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One podcast with a page of its comments (newest first) and whether userId follows it. The
     * screen sends userId only when it opens the podcast (not when it reloads comments), so only
     * that call counts as a click.
     */
    private Object detail(Request request) {
        JsonObject podcast = store.find("podcasts", "id", request.param("podcastId"));
        JsonObject result = new JsonObject();
        if (podcast == null) {
            result.addProperty("success", false);
            result.addProperty("resMessage", "该播课不存在");
            return result;
        }
        if (request.params.containsKey("userId")) {
            podcast.addProperty("clickNum", (int) Store.number(podcast, "clickNum") + 1);
        }
        List<JsonObject> comments = store.where("podcastComments", "podcastId", podcast.get("id").getAsString());
        Store.newestFirst(comments);
        JsonArray commentList = new JsonArray();
        for (JsonObject comment : Store.page(comments, request.intParam("pageNumber", 1), request.intParam("pageSize", PAGE))) {
            JsonObject author = store.userById(Store.text(comment, "userId"));
            JsonObject shown = new JsonObject();
            shown.addProperty("userid", (int) Store.number(comment, "userId"));
            shown.addProperty("usertype", author == null ? Accounts.STUDENT : author.get("type").getAsInt());
            shown.addProperty("nickname", author == null ? "" : Store.text(author, "nickname"));
            shown.addProperty("imgpath", author == null ? "" : Store.text(author, "imgpath"));
            shown.addProperty("content", Store.text(comment, "content"));
            shown.addProperty("audio_url", Store.text(comment, "audioUrl"));
            shown.addProperty("audioLength", (int) Store.number(comment, "audioLength"));
            shown.addProperty("createTime", Store.text(comment, "createTime"));
            commentList.add(shown);
        }
        result.addProperty("success", true);
        result.add("podcastDetail", shown(podcast));
        result.add("commentList", commentList);
        result.addProperty("isFocus", follows(request.param("userId"), podcast.get("id").getAsString()) ? 1 : 0);
        return result;
    }

    private Object follow(Request request) {
        JsonObject podcast = store.find("podcasts", "id", request.param("postId"));
        String userId = request.param("creatorId");
        if (podcast == null || store.userById(userId) == null) {
            return Accounts.result("1004", "播课或用户不存在");
        }
        if (!follows(userId, podcast.get("id").getAsString())) {
            JsonObject follow = new JsonObject();
            follow.addProperty("userId", Integer.parseInt(userId));
            follow.addProperty("podcastId", podcast.get("id").getAsInt());
            follow.addProperty("createTime", Store.now());
            store.insert("podcastFollows", follow);
        }
        return Accounts.result("1000", "关注成功");
    }

    private Object unfollow(Request request) {
        JsonObject podcast = store.find("podcasts", "id", request.param("postId"));
        String userId = request.param("creatorId");
        if (podcast == null || store.userById(userId) == null) {
            return Accounts.result("1004", "播课或用户不存在");
        }
        for (JsonObject follow : store.where("podcastFollows", "podcastId", podcast.get("id").getAsString())) {
            if (Store.text(follow, "userId").equals(userId)) {
                store.table("podcastFollows").remove(follow);
            }
        }
        return Accounts.result("1000", "取消关注成功");
    }

    private Object report(Request request) {
        if (store.userById(request.param("createUserId")) == null) {
            return Accounts.result("1004", "用户不存在");
        }
        if (request.param("content").isEmpty()) {
            return Accounts.result("1003", "举报内容不能为空");
        }
        JsonObject report = new JsonObject();
        for (String field : new String[]{"sourceId", "createUserId", "postId", "content", "category"}) {
            report.addProperty(field, request.param(field));
        }
        report.addProperty("createTime", Store.now());
        store.insert("reports", report);
        return Accounts.result("1000", "举报成功");
    }

    /** A text comment (content) or a voice comment (audioUrl, with its length in whole seconds: time). */
    private Object comment(Request request) {
        JsonObject podcast = store.find("podcasts", "id", request.param("postid"));
        JsonObject user = store.userById(request.param("userid"));
        if (podcast == null || user == null) {
            return Teachers.status("fail", "播课或用户不存在");
        }
        String content = request.param("content");
        String audioUrl = request.param("audioUrl");
        if (content.isEmpty() && audioUrl.isEmpty()) {
            return Teachers.status("fail", "评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("podcastId", podcast.get("id").getAsInt());
        comment.addProperty("userId", user.get("id").getAsInt());
        comment.addProperty("content", content);
        comment.addProperty("audioUrl", audioUrl);
        double time = 0;
        try {
            time = Double.parseDouble(request.param("time"));
        } catch (NumberFormatException e) {
            // no length sent
        }
        comment.addProperty("audioLength", audioUrl.isEmpty() ? 0 : (int) Math.round(time));
        comment.addProperty("createTime", Store.now());
        store.insert("podcastComments", comment);
        return Teachers.status("success", "评论成功");
    }
}
