/*
 * reset() loads the state before the server starts, and every exchange is routed under the class
 * lock, so routes change data and files without further locking. A RuntimeException thrown in a
 * route becomes a 500 carrying its text. A Call drops the first path segment only when what
 * remains is a known route, and it parses the body as JSON only when the body starts with a brace.
 * where, number and text treat JSON null and absent fields alike. page() clamps the start, so with
 * 20 rows, size 12 and page 3 it gives empty rows and a total of 20.
 */
package proj.zs.com.hshs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's backend, which can't be had.
 * <p>
 * It runs in the test JVM on 127.0.0.1 at a free port; {@link #start()} also sets the JVM's proxy
 * properties, so every http request of the app (OkHttp, Glide's HttpURLConnection) comes here in absolute
 * form, whatever placeholder host and prefix the code names. It routes on the path with its first segment
 * dropped ({@code http://api.example/hshs/auth/login} → {@code auth/login}) through {@link #ROUTES}, or on the
 * whole path where a call names no prefix ({@code http://pictures.example/files/download}).
 * State lives in memory: {@link #data} is loaded from seed.json and the other .json files beside this file (each
 * holds named lists), {@link #files} (picUri →
 * bytes) from stubs/server/files; {@link #reset()} loads them afresh. Answers are
 * {@code {"result":{"id":1000},"body":...}}, or result id 1001 for a refusal.
 * Tokens are three dot-separated parts: a header, standard Base64 of {@code {"uid":..,"exp":..}} (seconds)
 * and an HMAC-SHA256 with a secret made for this run; requests bring them back in "Authorization".
 */
public class StandInServer {

    static final File SEED = new File("stubs/server/proj/zs/com/hshs/server/seed.json");
    static final File FILES = new File("stubs/server/files");
    static final int OK = 1000;
    static final int REFUSED = 1001;
    static final long TOKEN_SECONDS = 7 * 24 * 3600;

    /** An endpoint: reads the call and answers it. */
    interface Route {
        void handle(Call call) throws IOException;
    }

    static final Map<String, Route> ROUTES = new HashMap<>();
    static final Gson GSON = new Gson();
    /** Entries (contents, comments) by createTime, then id, newest first. */
    static final Comparator<JsonObject> NEWEST_FIRST = Comparator.comparingLong((JsonObject entry) -> entry.get("createTime").getAsLong())
            .thenComparingInt(entry -> entry.get("id").getAsInt()).reversed();

    static {
        ROUTES.put("auth/login", StandInServer::login);
        ROUTES.put("user/getToken", StandInServer::getToken);
        ROUTES.put("user/getOwnMsg", StandInServer::getOwnMsg);
        ROUTES.put("splash/getSplashMsg", StandInServer::getSplashMsg);
        ROUTES.put("file/download", StandInServer::download);
        ROUTES.put("files/download", StandInServer::download);
        ROUTES.put("content/searchList", StandInServer::searchList);
        ROUTES.put("content/search", StandInServer::searchList);
        ROUTES.put("content/fuXingDetail", StandInServer::fuXingDetail);
        Browsing.register();
        Details.register();
        Works.register();
        Hub.register();
    }

    /** The state: the seed files' lists (users, contents, blocks, ...), changed by what the app sends. */
    static JsonObject data;
    /** Stored files by picUri. */
    static Map<String, byte[]> files;

    private static final byte[] SECRET = new byte[32];
    private static HttpServer server;

    static {
        new SecureRandom().nextBytes(SECRET);
    }

    /** Starts the server (once per JVM) from the seed, points the app at it, and returns its port. */
    public static synchronized int start() {
        if (server == null) {
            reset();
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/", StandInServer::serve);
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        return port();
    }

    public static synchronized int port() {
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Loads the seed state afresh. */
    public static synchronized void reset() {
        try {
            data = new JsonObject();
            for (File seed : SEED.getParentFile().listFiles((dir, name) -> name.endsWith(".json"))) {
                JsonObject lists = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), UTF_8)).getAsJsonObject();
                lists.entrySet().forEach(entry -> data.add(entry.getKey(), entry.getValue()));
            }
            files = new HashMap<>();
            for (File file : FILES.listFiles()) {
                files.put(file.getName(), Files.readAllBytes(file.toPath()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        synchronized (StandInServer.class) {
            Route route = ROUTES.get(call.path);
            try {
                if (route == null) {
                    call.send(404, "text/plain", ("no route " + call.path).getBytes(UTF_8));
                } else {
                    route.handle(call);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                call.send(500, "text/plain", String.valueOf(e).getBytes(UTF_8));
            }
        }
    }

    // ---------------------------------------------------------------- endpoints

    static void login(Call call) throws IOException {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("userName").equals(call.json.get("userName")) && user.get("pwd").equals(call.json.get("pwd"))) {
                call.ok(tokenBody(user.get("id").getAsInt()));
                return;
            }
        }
        call.refuse();
    }

    static void getToken(Call call) throws IOException {
        JsonObject user = user(call);
        if (user == null) {
            call.refuse();
        } else {
            call.ok(tokenBody(user.get("id").getAsInt()));
        }
    }

    static void getOwnMsg(Call call) throws IOException {
        JsonObject user = user(call);
        if (user == null) {
            call.refuse();
        } else {
            call.ok(profile(user));
        }
    }

    static void getSplashMsg(Call call) throws IOException {
        call.ok(data.get("splash"));
    }

    static void download(Call call) throws IOException {
        String picUri = call.query.get("picUri");
        byte[] bytes = picUri == null ? null : files.get(picUri);
        if (bytes == null) {
            call.send(404, "text/plain", ("no file " + picUri).getBytes(UTF_8));
        } else {
            String type = URLConnection.guessContentTypeFromName(picUri);
            call.send(200, type == null ? "application/octet-stream" : type, bytes);
        }
    }

    /**
     * content/searchList and content/search: the contents of the type and status sent, narrowed by categoryId
     * (absent or -1: any), uploadeTime (that day), uid or updateUserId (the author) and name (contained in the
     * name or title) where sent; newest first, a page of rows.
     */
    static void searchList(Call call) throws IOException {
        JsonObject json = call.json;
        int categoryId = number(json, "categoryId", -1);
        int author = number(json, "uid", number(json, "updateUserId", 0));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject content : contents(number(json, "type", 0), number(json, "status", 2))) {
            if ((categoryId == -1 || content.get("categoryId").getAsInt() == categoryId)
                    && (!json.has("uploadeTime") || text(json, "uploadeTime").equals(text(content, "uploadeTime")))
                    && (author == 0 || content.get("updateUserId").getAsInt() == author)
                    && (!json.has("name") || text(content, "name").contains(text(json, "name"))
                    || text(content, "title").contains(text(json, "name")))) {
                found.add(row(content));
            }
        }
        call.ok(page(found, json));
    }

    /**
     * content/fuXingDetail {id, uid}: a content with its blocks by position, its counts, and what this user did
     * to it: liked, the stars given, the designer and each editor followed, and who shortlisted it.
     */
    static void fuXingDetail(Call call) throws IOException {
        JsonObject content = find("contents", number(call.json, "id", 0));
        if (content == null) {
            call.refuse();
            return;
        }
        int id = content.get("id").getAsInt();
        int uid = number(call.json, "uid", 0);
        List<JsonObject> blocks = where("blocks", "titleId", id);
        blocks.sort(Comparator.comparingInt(block -> block.get("position").getAsInt()));
        JsonObject body = new JsonObject();
        body.add("title", row(content));
        body.add("cotent", GSON.toJsonTree(blocks));
        body.addProperty("likeCount", where("likes", "topicId", id).size());
        body.addProperty("commentCount", where("comments", "topicId", id).size());
        body.addProperty("likeStatus", mine("likes", id, uid) == null ? 0 : 1);
        JsonObject score = scoreOf("scores", id, 1, uid);
        body.addProperty("mark", score == null ? 0 : score.get("mark").getAsInt());
        body.addProperty("followDesigner", follows(uid, text(content, "designerId")) ? 1 : 0);
        JsonArray followEditor = new JsonArray();
        for (String editorId : text(content, "editorId").split(",")) {
            JsonObject editor = new JsonObject();
            editor.addProperty("id", editorId);
            editor.addProperty("followEditor", follows(uid, editorId) ? 1 : 0);
            followEditor.add(editor);
        }
        body.add("followEditor", followEditor);
        List<JsonObject> checked = where("checked", "topicId", id);
        JsonObject check = new JsonObject();
        check.addProperty("isCheck", checked.isEmpty() ? 0 : 1);
        check.addProperty("uid", checked.isEmpty() ? 0 : checked.get(0).get("uid").getAsInt());
        body.add("checked", check);
        call.ok(body);
    }

    // ---------------------------------------------------------------- state

    /** The entries of list {@code name} whose {@code key} is {@code value}. */
    static List<JsonObject> where(String name, String key, int value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(name)) {
            JsonElement field = element.getAsJsonObject().get(key);
            if (field != null && !field.isJsonNull() && field.getAsInt() == value) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    /** The entry of list {@code name} (likes, checked, ...) by this user (fromId or uid) on this topic, or null. */
    static JsonObject mine(String name, int topicId, int uid) {
        for (JsonObject entry : where(name, "topicId", topicId)) {
            if (number(entry, "fromId", number(entry, "uid", 0)) == uid) {
                return entry;
            }
        }
        return null;
    }

    /** The score of this type that user {@code uid} (fromId or uid) gave this topic in list {@code name}, or null. */
    static JsonObject scoreOf(String name, int topicId, int type, int uid) {
        for (JsonObject score : where(name, "topicId", topicId)) {
            if (score.get("type").getAsInt() == type && number(score, "fromId", number(score, "uid", 0)) == uid) {
                return score;
            }
        }
        return null;
    }

    /** The next free id of list {@code name}. */
    static int nextId(String name) {
        int max = 0;
        for (JsonElement element : data.getAsJsonArray(name)) {
            max = Math.max(max, element.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    /** Whether user {@code fromId} follows the user whose id is this text. */
    static boolean follows(int fromId, String toId) {
        for (JsonObject follow : where("follows", "fromId", fromId)) {
            if (follow.get("toId").getAsString().equals(toId)) {
                return true;
            }
        }
        return false;
    }

    /** The contents of this type and status, newest first. */
    static List<JsonObject> contents(int type, int status) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject content : where("contents", "type", type)) {
            if (content.get("status").getAsInt() == status) {
                found.add(content);
            }
        }
        found.sort(NEWEST_FIRST);
        return found;
    }

    /**
     * A content as the lists read it: its fields, its category, its like and comment counts, and isNewest
     * when it was uploaded on the latest upload day of its type.
     */
    static JsonObject row(JsonObject content) {
        JsonObject row = content.deepCopy();
        int id = content.get("id").getAsInt();
        row.addProperty("topicId", id);
        row.add("category", find("categories", content.get("categoryId").getAsInt()));
        row.addProperty("likeCount", where("likes", "topicId", id).size());
        row.addProperty("commentCount", where("comments", "topicId", id).size());
        String latest = "";
        for (JsonObject other : where("contents", "type", content.get("type").getAsInt())) {
            latest = text(other, "uploadeTime").compareTo(latest) > 0 ? text(other, "uploadeTime") : latest;
        }
        row.addProperty("isNewest", latest.equals(text(content, "uploadeTime")));
        return row;
    }

    /** Page {@code page} (from 0) of {@code size} of these rows, as {"rows": [...], "total": n}. */
    static JsonObject page(List<JsonObject> all, JsonObject json) {
        int size = number(json, "size", 12);
        int from = Math.min(all.size(), number(json, "page", 0) * size);
        JsonObject body = new JsonObject();
        body.add("rows", GSON.toJsonTree(all.subList(from, Math.min(all.size(), from + size))));
        body.addProperty("total", all.size());
        return body;
    }

    /** A whole number sent as a number or as text, or {@code missing} when it is absent or empty. */
    static int number(JsonObject json, String key, int missing) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? missing : value.getAsInt();
    }

    /** A text field, or "" when it is absent. */
    static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The entry of list {@code name} in the state with this id, or null. */
    static JsonObject find(String name, int id) {
        for (JsonElement element : data.getAsJsonArray(name)) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A user as the app reads it (bean.UserMessage's body): no password, the count of users they follow. */
    static JsonObject profile(JsonObject user) {
        JsonObject body = user.deepCopy();
        body.remove("pwd");
        int id = user.get("id").getAsInt();
        int followCount = 0;
        for (JsonElement follow : data.getAsJsonArray("follows")) {
            if (follow.getAsJsonObject().get("fromId").getAsInt() == id) {
                followCount++;
            }
        }
        body.addProperty("followCount", followCount);
        return body;
    }

    // ---------------------------------------------------------------- tokens

    static JsonObject tokenBody(int uid) {
        JsonObject claims = new JsonObject();
        claims.addProperty("uid", uid);
        claims.addProperty("exp", System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
        String signed = base64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + base64(claims.toString());
        JsonObject body = new JsonObject();
        body.addProperty("token", signed + "." + sign(signed));
        return body;
    }

    /** The user whose token the call carries, or null for a missing, bad or expired token or an unknown user. */
    static JsonObject user(Call call) {
        String token = call.exchange.getRequestHeaders().getFirst("Authorization");
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length != 3 || !parts[2].equals(sign(parts[0] + "." + parts[1]))) {
            return null;
        }
        JsonObject claims = JsonParser.parseString(new String(Base64.getDecoder().decode(parts[1]), UTF_8)).getAsJsonObject();
        if (claims.get("exp").getAsLong() * 1000 <= System.currentTimeMillis()) {
            return null;
        }
        return find("users", claims.get("uid").getAsInt());
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(UTF_8));
    }

    private static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- one request

    /** A request: its route path, query parameters and JSON body (empty if it has none), and its answer. */
    static class Call {
        final HttpExchange exchange;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final JsonObject json;
        /** The body as sent (a multipart form is read from it). */
        final byte[] bytes;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            URI uri = exchange.getRequestURI();
            String full = uri.getPath().substring(1);
            String dropped = full.substring(full.indexOf('/') + 1);
            path = ROUTES.containsKey(dropped) ? dropped : full;
            if (uri.getRawQuery() != null) {
                for (String pair : uri.getRawQuery().split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            bytes = readAll(exchange.getRequestBody());
            String text = new String(bytes, UTF_8).trim();
            json = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        }

        void ok(JsonElement body) throws IOException {
            answer(OK, body);
        }

        void refuse() throws IOException {
            answer(REFUSED, null);
        }

        void answer(int id, JsonElement body) throws IOException {
            JsonObject result = new JsonObject();
            result.addProperty("id", id);
            JsonObject answer = new JsonObject();
            answer.add("result", result);
            if (body != null) {
                answer.add("body", body);
            }
            send(200, "application/json;charset=utf-8", answer.toString().getBytes(UTF_8));
        }

        void send(int status, String type, byte[] bytes) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
