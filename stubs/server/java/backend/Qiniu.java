/*
 * Stand-in for Qiniu cloud storage, which can't be reached from here, and the backend's upload-token
 * path. /qiniucloud/getToken hands out an upload token of Qiniu's form
 * (accessKey:urlsafe-base64(HMAC-SHA1(secretKey, encodedPolicy)):encodedPolicy, the policy being
 * {"scope":"lionking","deadline":<unix seconds>}). The upload hosts of Qiniu's Android SDK 7.2.3
 * (upload.qiniu.com, up.qiniu.com, over plain HTTP) answer here: the form upload (POST / with the
 * multipart fields key, token, file and optionally crc32 and x:...) and the chunked upload that the
 * SDK uses for files over 512 KB (POST /mkblk/<blockSize>, /bput/<ctx>/<offset>, /mkfile/<size>/...
 * with "Authorization: UpToken <token>"). The token is checked as Qiniu checks it (signature,
 * deadline, scope; a key already stored answers 614), the bytes are kept in the Store, and the answer
 * is Qiniu's {"key":..., "hash":<Qiniu etag>} with an X-Reqid header. Stored files are served back by
 * GET /<key> on any host (the app builds http://cdn.example/<key> and http://media.example/<key>).
 * The SDK resolves its upload hosts with its own DNS client, which asks the device's DNS server
 * and never reads the JVM's hosts file: Dns answers it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

class Qiniu {
    static final String BUCKET = "lionking";
    static final String ACCESS_KEY = "standin-access-key";
    private static final byte[] SECRET_KEY = "standin-secret-key".getBytes(StandardCharsets.UTF_8);
    /** How long a token is good for, in seconds. */
    static final int TOKEN_LIFETIME = 3600;
    private static final int BLOCK = 4 * 1024 * 1024;

    private final Store store;
    /** Blocks of chunked uploads not yet made into a file: ctx to the bytes so far. */
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    Qiniu(BackendServer server, Store store) {
        this.store = store;
        server.route("/qiniucloud/getToken", this::getToken);
        server.path("/", this::formUpload);
        server.prefix("/mkblk/", this::makeBlock);
        server.prefix("/bput/", this::putChunk);
        server.prefix("/mkfile/", this::makeFile);
        server.prefix("/", this::download);
    }

    private Object getToken(Request request) {
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.addProperty("token", token(BUCKET, System.currentTimeMillis() / 1000 + TOKEN_LIFETIME));
        return result;
    }

    static String token(String scope, long deadline) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", scope);
        policy.addProperty("deadline", deadline);
        String encoded = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
    }

    private static String sign(String encodedPolicy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY, "HmacSHA1"));
            return base64(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    private static String unbase64(String text) {
        return new String(Base64.getUrlDecoder().decode(text), StandardCharsets.UTF_8);
    }

    /** Qiniu's error answer. */
    private static BackendServer.Payload error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return json(status, error);
    }

    private static BackendServer.Payload json(int status, JsonObject body) {
        return new BackendServer.Payload(status, "application/json",
                new Gson().toJson(body).getBytes(StandardCharsets.UTF_8))
                .header("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
    }

    /** Why the token does not allow storing the key, or null when it does. */
    private static String refusal(String token, String key) {
        String[] parts = token.split(":");
        if (parts.length != 3 || !parts[0].equals(ACCESS_KEY) || !parts[1].equals(sign(parts[2]))) {
            return "bad token";
        }
        JsonObject policy;
        try {
            policy = JsonParser.parseString(unbase64(parts[2])).getAsJsonObject();
        } catch (RuntimeException e) {
            return "bad token";
        }
        if (!policy.has("deadline") || policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return "expired token";
        }
        String scope = policy.has("scope") ? policy.get("scope").getAsString() : "";
        if (!scope.equals(BUCKET) && !scope.equals(BUCKET + ":" + key)) {
            return "key doesn't match with scope";
        }
        return null;
    }

    /** Stores the file under the key (or, without one, under its hash) and answers as Qiniu does. */
    private BackendServer.Payload store(String token, String key, byte[] bytes) {
        String hash = etag(bytes);
        if (key == null) {
            key = hash;
        }
        String refusal = refusal(token, key);
        if (refusal != null) {
            return error(401, refusal);
        }
        // A key already stored always gets 614 here, even when the token's scope is bucket:key;
        // Qiniu lets a token with that scope overwrite the stored file.
        if (store.files.containsKey(key)) {
            return error(614, "file exists");
        }
        store.files.put(key, bytes);
        BackendServer.LOG.info("[qiniu] stored " + key + " (" + bytes.length + " bytes)");
        JsonObject result = new JsonObject();
        result.addProperty("key", key);
        result.addProperty("hash", hash);
        return json(200, result);
    }

    private Object formUpload(Request request) {
        if (!request.method.equals("POST")) {
            return null;
        }
        Map<String, byte[]> fields = multipart(request);
        if (fields == null || !fields.containsKey("file")) {
            return error(400, "file is empty");
        }
        if (!fields.containsKey("token")) {
            return error(401, "token not specified");
        }
        byte[] file = fields.get("file");
        if (fields.containsKey("crc32")) {
            CRC32 crc = new CRC32();
            crc.update(file);
            if (!text(fields.get("crc32")).equals(String.valueOf(crc.getValue()))) {
                return error(406, "crc32 not match");
            }
        }
        return store(text(fields.get("token")), fields.containsKey("key") ? text(fields.get("key")) : null, file);
    }

    private static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The fields of a multipart/form-data body by name, or null when the body is not one. */
    static Map<String, byte[]> multipart(Request request) {
        String type = request.contentType;
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || at < 0) {
            return null;
        }
        String boundary = type.substring(at + "boundary=".length()).split(";")[0].trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        Map<String, byte[]> fields = new LinkedHashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            String name = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition")) {
                    int n = line.indexOf("name=\"");
                    if (n >= 0) {
                        name = line.substring(n + 6, line.indexOf('"', n + 6));
                    }
                }
            }
            int contentEnd = next - 2;
            if (name != null && contentEnd >= headersEnd + 4) {
                fields.put(name, Arrays.copyOfRange(body, headersEnd + 4, contentEnd));
            }
            start = next;
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The token of a chunked-upload request, from "Authorization: UpToken <token>", or "". */
    private static String upToken(Request request) {
        String authorization = request.header("Authorization");
        return authorization.startsWith("UpToken ") ? authorization.substring(8).trim() : "";
    }

    private static JsonObject chunkAnswer(String ctx, byte[] chunk, int offset) {
        CRC32 crc = new CRC32();
        crc.update(chunk);
        JsonObject result = new JsonObject();
        result.addProperty("ctx", ctx);
        result.addProperty("checksum", base64(sha1(chunk)));
        result.addProperty("crc32", crc.getValue());
        result.addProperty("offset", offset);
        // The host is fixed in this stub, whereas Qiniu answers with the upload host that the
        // block's next chunks are to be sent to.
        result.addProperty("host", "http://upload.qiniu.com");
        // expired_at is reported but never checked, and blocks stay in the map until a mkfile
        // succeeds; Qiniu stops accepting a ctx once it has expired.
        result.addProperty("expired_at", System.currentTimeMillis() / 1000 + TOKEN_LIFETIME);
        return result;
    }

    /** POST /mkblk/<blockSize> with the block's first chunk. */
    private Object makeBlock(Request request) {
        // The block size in the path is never read in this stub, so a block may take any number of
        // chunks; Qiniu uses that size as the length of the block being built.
        String refusal = refusal(upToken(request), null);
        if (refusal != null && !refusal.equals("key doesn't match with scope")) {
            return error(401, refusal);
        }
        String ctx = UUID.randomUUID().toString().replace("-", "");
        ByteArrayOutputStream block = new ByteArrayOutputStream();
        block.write(request.body, 0, request.body.length);
        blocks.put(ctx, block);
        return json(200, chunkAnswer(ctx, request.body, block.size()));
    }

    /** POST /bput/<ctx>/<offset> with the next chunk of the block. */
    private Object putChunk(Request request) {
        String[] parts = request.path.split("/");
        if (parts.length < 4 || !blocks.containsKey(parts[2])) {
            return error(701, "invalid ctx");
        }
        ByteArrayOutputStream block = blocks.get(parts[2]);
        if (!parts[3].equals(String.valueOf(block.size()))) {
            return error(701, "invalid offset");
        }
        block.write(request.body, 0, request.body.length);
        return json(200, chunkAnswer(parts[2], request.body, block.size()));
    }

    /** POST /mkfile/<size>[/mimeType/..][/fname/..][/key/<urlsafe-base64 key>][/x:../..] with the ctx list. */
    private Object makeFile(Request request) {
        String[] parts = request.path.split("/");
        String key = null;
        // Only the key segment is read, and the mimeType, fname and x: segments are skipped; Qiniu
        // keeps the mimeType it is given as the stored file's type.
        for (int i = 3; i + 1 < parts.length; i += 2) {
            if (parts[i].equals("key")) {
                key = unbase64(parts[i + 1]);
            }
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        String contexts = text(request.body).trim();
        for (String ctx : contexts.isEmpty() ? new String[0] : contexts.split(",")) {
            ByteArrayOutputStream block = blocks.get(ctx);
            if (block == null) {
                return error(701, "invalid ctx");
            }
            file.write(block.toByteArray(), 0, block.size());
        }
        if (parts.length < 3 || !parts[2].equals(String.valueOf(file.size()))) {
            return error(400, "file size not match");
        }
        BackendServer.Payload answer = store(upToken(request), key, file.toByteArray());
        if (answer.status == 200) {
            for (String ctx : contexts.split(",")) {
                blocks.remove(ctx);
            }
        }
        return answer;
    }

    /** GET /<key>: a stored file. */
    private Object download(Request request) throws UnsupportedEncodingException {
        String path = URLDecoder.decode(request.path.replace("+", "%2B"), "UTF-8");
        byte[] bytes = store.files.get(path.substring(1));
        if (bytes == null) {
            // A key that begins with "/" (a local path used as the key) arrives as "//..." and is
            // made "/..." before it gets here.
            bytes = store.files.get(path);
        }
        return bytes == null ? null : new BackendServer.Payload(Media.contentType(path), bytes);
    }

    /** Qiniu's etag: for up to 4 MB, 0x16 and the SHA-1 of the bytes; above, 0x96 and the SHA-1 of the blocks' SHA-1s. */
    static String etag(byte[] bytes) {
        if (bytes.length <= BLOCK) {
            byte[] hash = sha1(bytes);
            byte[] tagged = new byte[21];
            tagged[0] = 0x16;
            System.arraycopy(hash, 0, tagged, 1, 20);
            return base64(tagged);
        }
        ByteArrayOutputStream hashes = new ByteArrayOutputStream();
        for (int at = 0; at < bytes.length; at += BLOCK) {
            hashes.write(sha1(Arrays.copyOfRange(bytes, at, Math.min(bytes.length, at + BLOCK))), 0, 20);
        }
        byte[] hash = sha1(hashes.toByteArray());
        byte[] tagged = new byte[21];
        tagged[0] = (byte) 0x96;
        System.arraycopy(hash, 0, tagged, 1, 20);
        return base64(tagged);
    }

    private static byte[] sha1(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(bytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
