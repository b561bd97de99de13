/*
 * Stand-in server's data: seed.json as loaded, with what the app has sent since, the open
 * sessions, the verification codes and the files it serves. Part of the stand-in server.
 */
package school;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Store {
    /** A logged-in parent following one child. */
    public static class Session {
        public final String token = UUID.randomUUID().toString().replace("-", "");
        public JsonObject parent;
        public JsonObject student;
    }

    public final Map<String, Session> sessions = new HashMap<>();
    public final Map<String, String> codes = new HashMap<>();
    /** Served under /files/: name to content. */
    public final Map<String, byte[]> files = new HashMap<>();

    public final JsonObject data = new JsonObject();

    public Store() {
        reset();
    }

    /** Back to the seed data, with no sessions, codes or stored files. */
    public synchronized void reset() {
        JsonObject seed = new JsonParser().parse(new InputStreamReader(
                Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        data.keySet().clear();
        for (String key : seed.keySet()) {
            data.add(key, seed.get(key));
        }
        sessions.clear();
        codes.clear();
        files.clear();
        for (JsonElement e : list("students")) {
            JsonObject student = e.getAsJsonObject();
            files.put(student.get("face").getAsString(), picture(student.get("id").getAsInt()));
        }
        // The score icons that the records name, each as a picture of its own.
        JsonArray records = list("score_records");
        for (int i = 0; i < records.size(); i++) {
            JsonElement icon = records.get(i).getAsJsonObject().get("icon");
            if (icon != null && !icon.getAsString().isEmpty()) {
                files.put(icon.getAsString() + ".png", picture(i));
            }
        }
    }

    /** A small PNG in a colour of its own for each number, for the pictures the seed names. */
    public static byte[] picture(int number) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(number * 0.3f, 0.6f, 0.9f);
        for (int i = 0; i < 16 * 16; i++) {
            image.setRGB(i % 16, i / 16, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    public JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    /** The first object of the list whose field equals the value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Page (from 1) of the rows, size rows a page. */
    public static JsonArray page(JsonArray rows, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * size; i < rows.size() && out.size() < size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    public Session open(JsonObject parent, JsonObject student) {
        Session session = new Session();
        session.parent = parent;
        session.student = student;
        sessions.put(session.token, session);
        return session;
    }

    /** Stores the file and returns its URL under the request's host. */
    public String serve(String base, String name, byte[] content) {
        files.put(name, content);
        return base + "files/" + name;
    }
}
