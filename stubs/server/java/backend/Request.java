/*
 * A request to the backend stand-in: its method, path, headers, and its query and form parameters.
 */
package backend;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The constructor lower-cases header names, then parses the query and, for form-encoded bodies,
 * the body into params, a later empty value never replacing an earlier one; param trims and
 * intParam falls back on unparsable values.
 */
public class Request {
    final String method;
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    /** The first value of each header, by its name in lower case. */
    final Map<String, String> headers = new LinkedHashMap<>();
    final String contentType;
    final byte[] body;

    Request(String method, String path, String query, Map<String, String> headers, byte[] body)
            throws UnsupportedEncodingException {
        this.method = method;
        this.path = path;
        this.body = body;
        for (Map.Entry<String, String> header : headers.entrySet()) {
            this.headers.put(header.getKey().toLowerCase(Locale.ROOT), header.getValue());
        }
        String contentType = this.headers.get("content-type");
        this.contentType = contentType == null ? "" : contentType;
        parse(query);
        if (this.contentType.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parse(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!value.isEmpty() || !params.containsKey(name)) {
                params.put(name, value);
            }
        }
    }

    /** The parameter's value, or "" when it was not sent. */
    String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    /** The header's value, or "" when it was not sent. */
    String header(String name) {
        String value = headers.get(name.toLowerCase(Locale.ROOT));
        return value == null ? "" : value;
    }

    int intParam(String name, int otherwise) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
