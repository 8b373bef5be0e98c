/*
 * Stand-in for the app's HTTP JSON backend, which can't be reached from here. It answers every
 * path that the app calls (the host part is ignored: stubs/hosts points the app's hosts here),
 * reads form and query parameters, and does the work on state held in memory (Store), seeded
 * from stubs/server/seed.json. Unknown paths answer 404. Route groups: Accounts (sign-up and log-in),
 * Teachers (the teacher page, courseware and teacher comments), Podcasts, Qiniu (the upload token
 * and the storage stand-in's uploads and downloads), Charges (recharge orders), the explore part's
 * Schools, Events (events, registering and event orders), Mall (the shop's web pages) and
 * ResourcePool (courseware by category and title), Home (the home tab's banners, teacher lists and
 * teacher search), Appointments (booking lessons: teachers, timetables, bookings), Wallet (paying
 * with coins), FamousCourses (famous-teacher courses: the open and the joined ones, registering, a
 * course's detail and its live class's courseware), Circle (the classmates tab: interest groups by
 * category, big lectures open and joined, joining one, a lecture's detail, the newest students),
 * Mine (the me tab: a student's summary and profile, saving it, the password, the student's
 * teachers, the wallet's recharge and spending records, signing out, the app's newest version and
 * the customer-service file), Schedule (a student's booked lessons not attended and attended, one
 * booked lesson, the course statistics and the courses of one kind; it also makes the seeded
 * bookings real when the server starts), Questions (a student's questions, all questions, the
 * question search and a question with its answers) and Media (seeded files). Dns answers the Qiniu
 * SDK's own host look-ups.
 *
 * As the real backend makes its groups' teams on the IM server, start() makes a team in the
 * in-memory IM (through InMemoryIm, which NIMClient.init empties, so after it) for each interest
 * group, big lecture and famous-teacher course: its IM id (a group's or lecture's code, a course's
 * chatroomId), name and description, owned by the teacher's IM account (Store.giveImAccount), an
 * interest group with the extension {"course_type", "head_photo"} that the app reads; and puts the
 * seeded members (groupMembers, lectureMembers, courseRegistrations) in it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.InMemoryIm;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

public class BackendServer {
    static final Logger LOG = Logger.getLogger("backend");
    /** 80 for the plain hosts, and each other port that an app URL names. */
    private static final int[] PORTS = {80, 8550};

    public interface Route {
        Object answer(Request request) throws IOException;
    }

    /** An answer that is not plain JSON with status 200: a page, a file, or a status of its own. */
    public static class Payload {
        final int status;
        final String contentType;
        final byte[] bytes;
        final Map<String, String> headers = new HashMap<>();

        Payload(String contentType, byte[] bytes) {
            this(200, contentType, bytes);
        }

        Payload(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        Payload header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private Dns dns;

    private BackendServer(Store store) {
        this.store = store;
        new Accounts(this, store);
        new Teachers(this, store);
        new Podcasts(this, store);
        new Qiniu(this, store);
        new Charges(this, store);
        new Schools(this, store);
        new Events(this, store);
        new Mall(this, store);
        new ResourcePool(this, store);
        new Home(this, store);
        new Appointments(this, store);
        new Wallet(this, store);
        new FamousCourses(this, store);
        new Circle(this, store);
        new Mine(this, store);
        new Schedule(this, store);
        new Questions(this, store);
        new Media(this);
    }

    /** Starts the stand-in with a fresh state from seed.json. */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer(Store.fromSeed());
        backend.makeTeams();
        for (int port : PORTS) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            server.createContext("/", backend::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            backend.servers.add(server);
        }
        backend.dns = new Dns();
        return backend;
    }

    /** Makes the IM teams of the groups, lectures and courses, with their seeded members; see the top. */
    private void makeTeams() {
        for (JsonElement row : store.table("groups")) {
            JsonObject group = row.getAsJsonObject();
            JsonObject extension = new JsonObject();
            extension.addProperty("course_type", Store.text(group, "course_type"));
            extension.addProperty("head_photo", Store.text(group, "head_img"));
            makeTeam(group, "code", "name", extension.toString(), "groupMembers", "groupId", "userId");
        }
        for (JsonElement row : store.table("lectures")) {
            makeTeam(row.getAsJsonObject(), "code", "name", null, "lectureMembers", "lectureId", "userId");
        }
        for (JsonElement row : store.table("famousCourses")) {
            makeTeam(row.getAsJsonObject(), "chatroomId", "courseName", null, "courseRegistrations", "courseId", "studentId");
        }
    }

    /** One team: the row's IM id (idField), name (nameField) and description, and its members' IM accounts. */
    private void makeTeam(JsonObject row, String idField, String nameField, String extension,
                          String memberTable, String rowField, String userField) {
        String teamId = Store.text(row, idField);
        JsonObject teacher = store.userById(Store.text(row, "teacherId"));
        if (teamId.isEmpty() || teacher == null) {
            return;
        }
        InMemoryIm.member(Store.text(teacher, "accid"))
                .createTeam(teamId, Store.text(row, nameField), Store.text(row, "description"), extension);
        for (JsonObject member : store.where(memberTable, rowField, Store.text(row, "id"))) {
            JsonObject user = store.userById(Store.text(member, userField));
            if (user != null) {
                InMemoryIm.member(Store.text(user, "accid")).joinTeam(teamId);
            }
        }
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        dns.stop();
    }

    /** Registers an answer for a path of the app's API, given after "/lionking/app". */
    void route(String path, Route route) {
        routes.put("/lionking/app" + path, route);
    }

    /** Takes the answer for a path of the app's API away, so that its calls fail (404) from then on, as a dropped request would. */
    public void drop(String path) {
        routes.remove("/lionking/app" + path);
    }

    /** Registers an answer for one whole path, for the few calls outside "/lionking/app". */
    void path(String path, Route route) {
        routes.put(path, route);
    }

    /** Registers an answer for every path under a prefix; the longest matching prefix answers. */
    void prefix(String prefix, Route route) {
        routes.put(prefix + "*", route);
    }

    private Route find(String path) {
        Route route = routes.get(path);
        if (route != null) {
            return route;
        }
        int longest = -1;
        for (Map.Entry<String, Route> entry : routes.entrySet()) {
            String key = entry.getKey();
            String prefix = key.substring(0, key.length() - 1);
            if (key.endsWith("*") && path.startsWith(prefix) && prefix.length() > longest) {
                route = entry.getValue();
                longest = prefix.length();
            }
        }
        return route;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // A path that begins with "//" is read by URI as an authority and a path: join them again.
            URI uri = exchange.getRequestURI();
            String raw = uri.getRawAuthority() == null ? uri.getRawPath() : "//" + uri.getRawAuthority() + uri.getRawPath();
            String path = raw.replaceAll("/{2,}", "/");
            Map<String, String> headers = new HashMap<>();
            for (String name : exchange.getRequestHeaders().keySet()) {
                headers.put(name, exchange.getRequestHeaders().getFirst(name));
            }
            Request request = new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                    headers, readAll(exchange.getRequestBody()));
            Route route = find(path);
            Object answer = null;
            if (route != null) {
                synchronized (store) {
                    answer = route.answer(request);
                }
            }
            LOG.info(exchange.getRequestMethod() + " " + path + " " + request.params + (answer == null ? " -> 404" : ""));
            if (answer == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof Payload) {
                Payload payload = (Payload) answer;
                for (Map.Entry<String, String> header : payload.headers.entrySet()) {
                    exchange.getResponseHeaders().set(header.getKey(), header.getValue());
                }
                send(exchange, payload.status, payload.contentType, payload.bytes);
            } else {
                send(exchange, 200, "application/json; charset=UTF-8",
                        new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            LOG.warning("failed: " + e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
