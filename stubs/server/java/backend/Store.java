/*
 * The backend stand-in's state, held in memory: the tables of seed.json (users, and what later
 * parts of the app need), plus what requests add to them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Store {
    static final String SEED = "stubs/server/seed.json";

    private final JsonObject tables;
    /** The last SMS code sent to each phone. */
    final Map<String, String> captchas = new HashMap<>();

    private Store(JsonObject tables) {
        this.tables = tables;
        for (JsonElement user : table("users")) {
            giveImAccount(user.getAsJsonObject());
        }
    }

    static Store fromSeed() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(SEED), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    JsonArray table(String name) {
        if (!tables.has(name)) {
            tables.add(name, new JsonArray());
        }
        return tables.getAsJsonArray(name);
    }

    /** The first row of the table whose field has the value, or null. */
    JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds the row under the next free id of its table. */
    JsonObject insert(String table, JsonObject row) {
        int id = 0;
        for (JsonElement other : table(table)) {
            id = Math.max(id, other.getAsJsonObject().get("id").getAsInt());
        }
        row.addProperty("id", id + 1);
        table(table).add(row);
        return row;
    }

    /** A user of the given type (1 teacher, 2 student) by phone, or null. */
    JsonObject user(String phone, int type) {
        for (JsonElement row : table("users")) {
            JsonObject user = row.getAsJsonObject();
            if (user.get("phone").getAsString().equals(phone) && user.get("type").getAsInt() == type) {
                return user;
            }
        }
        return null;
    }

    /** Every user has a NetEase IM account and token, as the real backend registers them. */
    void giveImAccount(JsonObject user) {
        if (!user.has("accid")) {
            user.addProperty("accid", (user.get("type").getAsInt() == 1 ? "teacher" : "student") + user.get("id").getAsInt());
        }
        if (!user.has("yxtoken")) {
            user.addProperty("yxtoken", UUID.randomUUID().toString().replace("-", ""));
        }
    }

    /** The SMS code last sent to the phone, as the server's log shows it. */
    public synchronized String captchaFor(String phone) {
        return captchas.get(phone);
    }
}
