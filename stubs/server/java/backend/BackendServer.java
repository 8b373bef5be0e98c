/*
 * Stand-in for the app's HTTP JSON backend, which can't be reached from here. It answers every
 * path that the app calls (the host part is ignored: stubs/hosts points the app's hosts here),
 * reads form and query parameters, and does the work on state held in memory (Store), seeded
 * from stubs/server/seed.json. Unknown paths answer 404.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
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

    /** An answer that is not JSON: a page or a file. */
    public static class Payload {
        final String contentType;
        final byte[] bytes;

        Payload(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();

    private BackendServer(Store store) {
        this.store = store;
        new Accounts(this, store);
        new Media(this);
    }

    /** Starts the stand-in with a fresh state from seed.json. */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer(Store.fromSeed());
        for (int port : PORTS) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            server.createContext("/", backend::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            backend.servers.add(server);
        }
        return backend;
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    /** Registers an answer for a path of the app's API, given after "/lionking/app". */
    void route(String path, Route route) {
        routes.put("/lionking/app" + path, route);
    }

    /** Registers an answer for every path under a prefix. */
    void prefix(String prefix, Route route) {
        routes.put(prefix + "*", route);
    }

    private Route find(String path) {
        Route route = routes.get(path);
        for (Map.Entry<String, Route> entry : routes.entrySet()) {
            String key = entry.getKey();
            if (route != null) {
                break;
            }
            if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))) {
                route = entry.getValue();
            }
        }
        return route;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            Request request = new Request(path, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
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
                send(exchange, 200, ((Payload) answer).contentType, ((Payload) answer).bytes);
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
