// Stand-in for the app's backend (the panel API the app calls through RetrofitApiInterface): a small
// JDK HttpServer on 127.0.0.1 that answers from data.json (app config, settings, users and their
// sessions, home-screen items). File links are encrypted with the app's Global.key_token, the way the
// app decrypts them. A file's download link (path) serves its body encrypted with Global.key_file,
// as the app stores and decrypts it; its online link (online_path, files/online/...) serves the plain
// bytes that the app streams to the player. Test-only calls switch a user's state or make one call
// answer an error code.
// It also serves search, sign-in, course pages, bookmarks and the app update; wallet and gateway
// payments answer unpaid, always; only the test hook addPurchase marks a file bought.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.Component.Global;

public class StandInBackend {
    private static final byte[] IV = "0000000000000000".getBytes(StandardCharsets.UTF_8);

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();

    private StandInBackend(int port) throws IOException {
        try (InputStream in = StandInBackend.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            users.put(user.get("uuid").getAsString(), user);
            sessions.put(user.get("api_token").getAsString(), user.get("uuid").getAsString());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::api);
        server.createContext("/files/", this::file);
        server.createContext("/app/", this::app);
    }

    public static StandInBackend start(int port) throws IOException {
        StandInBackend backend = new StandInBackend(port);
        backend.server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    private String fileUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
    }

    private String appUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/training.apk";
    }

    public void stop() {
        server.stop(0);
    }

    /** Test-only: "active", "blocked" (401 on the user's calls) or "removed" (device removed, 409). */
    public void setUserState(String uuid, String state) {
        users.get(uuid).addProperty("state", state);
    }

    /** Test-only: the call at this path (e.g. "sort_config") answers this HTTP code; 0 clears it. */
    public void failWith(String call, int code) {
        if (code == 0) {
            failures.remove(call);
        } else {
            failures.put(call, code);
        }
    }

    private void api(HttpExchange ex) throws IOException {
        String call = ex.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> p = params(ex);
        Integer failure = failures.get(call);
        if (failure != null) {
            send(ex, failure, status(0, "server error"));
            return;
        }
        JsonObject sections = data.getAsJsonObject("sections");
        switch (call) {
            case "config":
                config(ex, p);
                return;
            case "logout":
                logout(ex, p);
                return;
            case "push_token":
                pushToken(ex, p);
                return;
            case "login":
                login(ex, p);
                return;
        }
        JsonObject user = null;
        String token = ex.getRequestHeaders().getFirst("Authorization");
        if (token != null && !token.isEmpty()) {
            String uuid = sessions.get(token);
            if (uuid == null || "blocked".equals(users.get(uuid).get("state").getAsString())) {
                send(ex, 401, status(0, "unauthorized"));
                return;
            }
            if ("removed".equals(users.get(uuid).get("state").getAsString())) {
                send(ex, 409, status(0, "device removed"));
                return;
            }
            user = users.get(uuid);
        }
        if (pay(ex, call, user)) {
            return;
        }
        if (call.equals("sort_config")) {
            sortConfig(ex);
        } else if (call.equals("home")) {
            home(ex, p, user);
        } else if (call.equals("search")) {
            search(ex, p);
        } else if (call.equals("course")) {
            course(ex, p, user);
        } else if (call.equals("bookmark")) {
            bookmark(ex, p, user);
        } else if (call.equals("buttons")) {
            JsonObject body = new JsonObject();
            body.add("data", data.get("buttons"));
            send(ex, 200, body);
        } else if (sections.has(call)) {
            JsonObject body = status(1, "");
            JsonArray items = new JsonArray();
            for (JsonElement e : sections.getAsJsonArray(call)) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                if (item.has("file")) {
                    item.add("file", fileInfo(item.getAsJsonObject("file")));
                }
                items.add(item);
            }
            body.add("data", items);
            send(ex, 200, body);
        } else {
            send(ex, 404, status(0, "not found"));
        }
    }

    private void config(HttpExchange ex, Map<String, String> p) throws IOException {
        JsonObject app = data.getAsJsonObject("app");
        if (!app.get("app_id").getAsString().equals(p.get("app_id"))) {
            send(ex, 200, status(0, app.get("unknown_app_msg").getAsString()));
            return;
        }
        JsonObject body = status(1, app.get("msg").getAsString());
        body.addProperty("api_url", baseUrl());
        JsonArray configs = new JsonArray();
        JsonArray active = app.getAsJsonArray("active_features");
        for (int type = 1; type <= app.get("feature_count").getAsInt(); type++) {
            JsonObject c = new JsonObject();
            c.addProperty("type", type);
            c.addProperty("status", active.contains(new JsonPrimitive(type)) ? 1 : 0);
            configs.add(c);
        }
        body.add("configs", configs);
        send(ex, 200, body);
    }

    private void sortConfig(HttpExchange ex) throws IOException {
        JsonObject settings = data.getAsJsonObject("settings").deepCopy();
        settings.addProperty("file_url", fileUrl());
        settings.getAsJsonObject("general").addProperty("file_url", fileUrl());
        settings.addProperty("new_app_url", appUrl());
        settings.getAsJsonObject("general").addProperty("new_app_url", appUrl());
        JsonObject body = new JsonObject();
        body.add("settings", settings);
        send(ex, 200, body);
    }

    private void logout(HttpExchange ex, Map<String, String> p) throws IOException {
        String token = p.get("token");
        if (token == null || p.get("refid") == null || !p.get("refid").equals(sessions.get(token))) {
            send(ex, 401, status(0, "unknown session"));
            return;
        }
        sessions.remove(token);
        send(ex, 201, status(1, "logged out"));
    }

    private void pushToken(HttpExchange ex, Map<String, String> p) throws IOException {
        String uuid = sessions.get(String.valueOf(p.get("authorization")));
        if (uuid == null || !uuid.equals(p.get("user_id"))) {
            send(ex, 401, status(0, "unknown session"));
            return;
        }
        users.get(uuid).addProperty("push_token", p.get("token"));
        users.get(uuid).addProperty("os", p.get("os"));
        send(ex, 200, status(1, "saved"));
    }

    private void home(HttpExchange ex, Map<String, String> p, JsonObject user) throws IOException {
        JsonObject body = status(1, "");
        body.addProperty("name", user == null ? "" : user.get("name").getAsString());
        body.addProperty("count_forum", user == null ? 0 : user.get("count_forum").getAsInt());
        body.addProperty("count_channel", user == null ? 0 : user.get("count_channel").getAsInt());
        send(ex, 200, body);
    }

    /** Trainings, courses, shop products and the courses' files whose title holds the query (any case), as Obj_Search items. */
    private void search(HttpExchange ex, Map<String, String> p) throws IOException {
        String query = p.getOrDefault("q", "").toLowerCase();
        JsonObject sections = data.getAsJsonObject("sections");
        JsonArray trains = new JsonArray();
        for (JsonElement e : sections.getAsJsonArray("trains")) {
            searchHit(trains, query, e.getAsJsonObject(), "product");
        }
        JsonArray products = new JsonArray();
        for (JsonElement e : sections.getAsJsonArray("shop_products")) {
            searchHit(products, query, e.getAsJsonObject(), "shopProduct");
        }
        JsonArray courses = new JsonArray();
        JsonArray files = new JsonArray();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("courses").entrySet()) {
            JsonObject course = e.getValue().getAsJsonObject().getAsJsonObject("course");
            JsonObject item = new JsonObject();
            item.add("uuid", course.get("uuid"));
            item.add("title", course.get("title"));
            item.add("parent_title", e.getValue().getAsJsonObject().getAsJsonObject("train").get("title"));
            item.add("image", course.get("image_path"));
            item.add("price", course.get("price"));
            searchHit(courses, query, item, "product");
            for (JsonElement f : e.getValue().getAsJsonObject().getAsJsonArray("files")) {
                JsonObject file = f.getAsJsonObject();
                JsonObject hit = new JsonObject();
                hit.add("uuid", file.get("uuid"));
                hit.add("title", file.get("title"));
                hit.add("parent_title", course.get("title"));
                hit.add("parent_uuid", course.get("uuid"));
                hit.add("image", file.get("image_path"));
                hit.add("price", file.get("price"));
                JsonObject info = fileInfo(file.getAsJsonObject("file"));
                hit.add("size", info.get("size"));
                hit.add("file", info);
                searchHit(files, query, hit, "file");
            }
        }
        JsonObject body = status(1, "");
        body.add("trains", trains);
        body.add("courses", courses);
        body.add("shop_products", products);
        body.add("files", files);
        send(ex, 200, body);
    }

    private void searchHit(JsonArray hits, String query, JsonObject item, String type) {
        if (item.get("title").getAsString().toLowerCase().contains(query)) {
            JsonObject hit = item.deepCopy();
            hit.addProperty("type", type);
            hits.add(hit);
        }
    }

    /** Test-only: the user has bought this file (its price then reads "-2"). */
    public void addPurchase(String uuid, String fileUuid) {
        users.get(uuid).getAsJsonArray("purchases").add(fileUuid);
    }

    private void login(HttpExchange ex, Map<String, String> p) throws IOException {
        for (JsonObject user : users.values()) {
            if (user.get("mobile").getAsString().equals(p.get("mobile")) && user.get("password").getAsString().equals(p.get("password"))) {
                JsonObject body = status(1, "welcome");
                body.addProperty("uuid", user.get("uuid").getAsString());
                body.addProperty("api_token", user.get("api_token").getAsString());
                send(ex, 200, body);
                return;
            }
        }
        send(ex, 200, status(0, data.getAsJsonObject("app").get("wrong_login_msg").getAsString()));
    }

    /** The course with its training and its files; prices and bookmarks as this user sees them. */
    private void course(HttpExchange ex, Map<String, String> p, JsonObject user) throws IOException {
        JsonElement found = data.getAsJsonObject("courses").get(String.valueOf(p.get("product_uuid")));
        if (found == null) {
            send(ex, 200, status(0, "course not found"));
            return;
        }
        JsonObject course = found.getAsJsonObject();
        JsonObject body = status(1, "");
        body.add("course", course.get("course"));
        body.add("train", course.get("train"));
        body.add("active_price", course.get("active_price"));
        body.add("active_fav_file", course.get("active_fav_file"));
        JsonArray items = new JsonArray();
        for (JsonElement e : course.getAsJsonArray("files")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            JsonPrimitive uuid = item.getAsJsonPrimitive("uuid");
            item.add("file", fileInfo(item.getAsJsonObject("file")));
            item.addProperty("parent_uuid", course.getAsJsonObject("course").get("uuid").getAsString());
            if (user != null && user.getAsJsonArray("purchases").contains(uuid)) {
                item.addProperty("price", "-2");
            }
            item.addProperty("bookmark", user != null && user.getAsJsonArray("bookmarks").contains(uuid) ? 1 : 0);
            items.add(item);
        }
        body.add("data", items);
        send(ex, 200, body);
    }

    private void bookmark(HttpExchange ex, Map<String, String> p, JsonObject user) throws IOException {
        if (user == null) {
            send(ex, 401, status(0, "unauthorized"));
            return;
        }
        JsonArray bookmarks = user.getAsJsonArray("bookmarks");
        JsonPrimitive uuid = new JsonPrimitive(String.valueOf(p.get("file_uuid")));
        bookmarks.remove(uuid);
        if ("1".equals(p.get("bookmark"))) {
            bookmarks.add(uuid);
        }
        send(ex, 200, status(1, "saved"));
    }

    /** The wallet charge and the gateway are billing services: they answer unpaid, always. */
    private boolean pay(HttpExchange ex, String call, JsonObject user) throws IOException {
        JsonObject pay = data.getAsJsonObject("pay");
        if (call.equals("store_packages")) {
            JsonObject body = status(1, "");
            body.add("data", pay.get("store_packages"));
            send(ex, 200, body);
            return true;
        }
        if (!call.equals("wallet_pay") && !call.equals("online_pay")) {
            return false;
        }
        if (user == null) {
            send(ex, 401, status(0, "unauthorized"));
            return true;
        }
        JsonObject body = status(0, pay.get(call + "_unpaid_msg").getAsString());
        body.addProperty("url", "");
        send(ex, 200, body);
        return true;
    }

    private JsonObject fileInfo(JsonObject file) {
        String name = file.get("name").getAsString();
        JsonObject info = new JsonObject();
        info.addProperty("path", encryptLink(name));
        info.addProperty("online_path", encryptLink("online/" + name));
        info.addProperty("type", file.get("type").getAsInt());
        info.addProperty("downloadable", file.get("downloadable").getAsInt());
        info.addProperty("size", String.valueOf(data.getAsJsonObject("files").get(name).getAsInt()));
        info.addProperty("time", file.get("time").getAsString());
        return info;
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        boolean online = name.startsWith("online/");
        name = name.substring(online ? "online/".length() : 0);
        JsonElement size = data.getAsJsonObject("files").get(name);
        if (size == null) {
            send(ex, 404, status(0, "not found"));
            return;
        }
        byte[] plain = content(name, size.getAsInt());
        byte[] body = online ? plain : encryptFile(plain);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The app's newest APK for Dialog_NewVersion's download: plain bytes, the same every run. */
    private void app(HttpExchange ex) throws IOException {
        byte[] body = content("training.apk", data.getAsJsonObject("files").get("training.apk").getAsInt());
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The plain bytes of a file: a SHA-256 chain seeded with its name, so every run serves the same. */
    public static byte[] content(String name, int size) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] out = new byte[size];
            byte[] block = name.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < size; i += 32) {
                block = sha.digest(block);
                System.arraycopy(block, 0, out, i, Math.min(32, size - i));
            }
            return out;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A file link as the app reads it: AES/CBC/PKCS5Padding with Global.key_token, zero IV, Base64. */
    private static String encryptLink(String link) {
        return Base64.getEncoder().encodeToString(crypt("AES/CBC/PKCS5Padding", Global.key_token, link.getBytes(StandardCharsets.UTF_8)));
    }

    /** A file body as the app reads it: AES/CTR/NoPadding with Global.key_file, zero IV. */
    private static byte[] encryptFile(byte[] plain) {
        return crypt("AES/CTR/NoPadding", Global.key_file, plain);
    }

    private static byte[] crypt(String transformation, String key, byte[] plain) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(IV));
            return cipher.doFinal(plain);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject status(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + form).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.baseUrl());
    }
}
