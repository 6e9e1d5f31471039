/*
 * Stand-in for the app's backend, which can't be had: a small working server on this machine
 * (tests and the start command only; the app is pointed at it by the system property
 * solreren.server). It answers both request shapes of com.solreren.framework.http:
 *   FuncTag: GET|POST /talkee/entrance?parameter=<JSON with FuncTag, p, v, c, a, fields, s>
 *   restful: GET <path>?<query> or form POST <path>, headers p a v c t userId token s
 * checks each request's signature, issues and checks tokens, and keeps its state in memory,
 * seeded from backend-data.json beside it. Endpoints live in the *Api classes.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BackendServer {

    public static final String OK = "00000000";
    public static final String TOKEN_EXPIRED = "00000008";
    /** the request's signature s does not match its fields */
    public static final String BAD_SIGN = "00000009";
    private static final String[] SIGNED_HEADERS = {"p", "a", "v", "c", "t", "userId", "token"};

    public interface Handler {
        JsonObject handle(Request request) throws ApiError;
    }

    /** An answer with this code instead of success. */
    public static class ApiError extends Exception {
        final String code;

        public ApiError(String code) {
            super(code);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<>();
    /** restful paths the app sends with a query written into the path, outside its signature */
    private final Set<String> unsignedQuery = new HashSet<>();
    /** live token of each user: token -> {userId, expiresAt} */
    private final Map<String, long[]> tokens = new HashMap<>();
    public final JsonObject data;
    /** files the app downloads or uploads, by path under /files/ (see serveFile) */
    public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();

    public BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.createContext("/files/", this::serveFile);
        // the intro video and the uploaded portraits, at the addresses the app builds for them
        http.createContext("/aliyun/", this::serveFile);
        http.createContext("/portrait/", this::serveFile);
        new AccountApi(this);
        new TeacherApi(this);
        new HonourApi(this);
        new ProfileApi(this);
        new LessonApi(this);
        new RatingApi(this);
        new UpcomingApi(this);
        new PastApi(this);
        new MainApi(this);
        new CommentApi(this);
        new InviteApi(this);
        new ClassroomApi(this);
        new GrowthApi(this);
        new FriendApi(this);
        new LotteryApi(this);
        new GameApi(this);
        new LearnApi(this);
    }

    /** Starts a server on a free port and points the app at it. */
    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer(0);
        server.http.start();
        System.setProperty("solreren.server", server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        server.http.start();
        System.out.println("backend stand-in at " + server.url());
    }

    /** Serves a path prefix with a plain HTTP handler (uploads and the like). */
    void context(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext(prefix, handler);
    }

    /** Registers the handler of a FuncTag ("20110103") or a restful path ("/app/config/list"). */
    void on(String funcTagOrPath, Handler handler) {
        handlers.put(funcTagOrPath, handler);
    }

    /** Registers a restful path whose query the app does not sign (it writes it into the path). */
    void onUnsignedQuery(String path, Handler handler) {
        unsignedQuery.add(path);
        on(path, handler);
    }

    /** The handler registered so far for this FuncTag or path, or null. */
    Handler handler(String funcTagOrPath) {
        return handlers.get(funcTagOrPath);
    }

    // ---- state ----

    /** The user record whose userInfo.userId is this, or null. */
    JsonObject user(int userId) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().getAsJsonObject("userInfo").get("userId").getAsInt() == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new token for the user; the one it had before stops working. */
    synchronized String issueToken(int userId) {
        tokens.values().removeIf(t -> t[0] == userId);
        String token = UUID.randomUUID().toString().replace("-", "");
        long lifetime = data.get("tokenLifetimeMinutes").getAsLong() * 60_000;
        tokens.put(token, new long[]{userId, System.currentTimeMillis() + lifetime});
        return token;
    }

    /** The user of a live token given with its userId. */
    synchronized int checkToken(String token, String userId, boolean allowLapsed) throws ApiError {
        long[] t = token == null ? null : tokens.get(token);
        if (t == null || !String.valueOf(t[0]).equals(userId)
                || (!allowLapsed && t[1] < System.currentTimeMillis())) {
            throw new ApiError(TOKEN_EXPIRED);
        }
        return (int) t[0];
    }

    static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("tagCode", OK);
        answer.addProperty("code", OK);
        return answer;
    }

    // ---- requests ----

    public class Request {
        public final String path;
        /** the FuncTag JSON's fields, or the restful query or form */
        public final Map<String, String> params;
        final Map<String, String> headers;

        Request(String path, Map<String, String> params, Map<String, String> headers) {
            this.path = path;
            this.params = params;
            this.headers = headers;
        }

        public String param(String key) {
            return params.get(key);
        }

        public int intParam(String key) {
            return Integer.parseInt(params.get(key));
        }

        private String auth(String key) {
            return params.containsKey(key) ? params.get(key) : headers.get(key);
        }

        /** The logged-in user, or the expired-token answer. */
        public int userId() throws ApiError {
            return checkToken(auth("token"), auth("userId"), false);
        }

        String token() {
            return auth("token");
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject answer;
        int status = 200;
        try {
            Request request = parse(exchange);
            String key = request.path.endsWith("/entrance") ? request.params.get("FuncTag") : request.path;
            Handler handler = handlers.get(key);
            // a path that ends in its record's id (/classroom/lesson/42) is its prefix's
            if (handler == null && key != null) handler = handlers.get(key.replaceFirst("[0-9]+$", ""));
            if (handler == null) {
                status = 404;
                answer = new JsonObject();
            } else {
                try {
                    answer = handler.handle(request);
                } catch (ApiError e) {
                    answer = new JsonObject();
                    answer.addProperty("tagCode", e.code);
                    answer.addProperty("code", e.code);
                }
            }
        } catch (ApiError e) {
            answer = new JsonObject();
            answer.addProperty("tagCode", e.code);
            answer.addProperty("code", e.code);
        }
        // addresses in the data file name this server as {server}
        send(exchange, status, "application/json;charset=UTF-8",
                new Gson().toJson(answer).replace("{server}", url()).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * /files/<name>, or /<name> outside /files/: what was put there, else the resource
     * files/<name> beside the data file.
     */
    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceFirst("^/(files/)?", "");
        byte[] body = files.get(name);
        if (body == null) {
            try (InputStream in = BackendServer.class.getResourceAsStream("/files/" + name)) {
                body = in == null ? null : in.readAllBytes();
            }
        }
        send(exchange, body == null ? 404 : 200, null, body);
    }

    /** The pairs of a page's address, as the app writes them. */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return query;
    }

    /** Answers with the body (of the type, when given), or with the status alone when it has none. */
    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Request parse(HttpExchange exchange) throws IOException, ApiError {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> headers = new HashMap<>();
        for (String name : SIGNED_HEADERS) {
            String value = exchange.getRequestHeaders().getFirst(name);
            if (value != null) headers.put(name, value);
        }
        Map<String, String> params = new HashMap<>();
        Map<String, String> signed = params;
        String sign;
        if (path.endsWith("/entrance")) {
            String json = decode(query, true).get("parameter");
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().getAsString());
            }
            sign = params.remove("s");
        } else {
            params.putAll(decode(query, false));
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), true));
            }
            signed = new HashMap<>(headers);
            signed.putAll(params);
            if (unsignedQuery.contains(path)) signed.keySet().removeAll(decode(query, false).keySet());
            sign = exchange.getRequestHeaders().getFirst("s");
        }
        if (!sign(signed).equals(sign)) throw new ApiError(BAD_SIGN);
        return new Request(path, params, headers);
    }

    /**
     * The signature the app puts in s: keys sorted case-insensitively, each followed by ':' and
     * its value, except the last key, whose value is the key of the MD5 over that text.
     */
    static String sign(Map<String, String> fields) {
        String[] keys = fields.keySet().toArray(new String[0]);
        Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);
        StringBuilder src = new StringBuilder();
        String key = "";
        for (int i = 0; i < keys.length; i++) {
            src.append(keys[i]).append(':');
            String value = fields.get(keys[i]);
            if (value == null) continue;
            if (i == keys.length - 1) key = value;
            else src.append(value);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((src + key).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Pairs of a query or form. The app writes restful queries without form-encoding, so there
     * a '+' stays a '+'; in a form (and the encoded FuncTag parameter) it is a space.
     */
    private static Map<String, String> decode(String text, boolean plusIsSpace) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            if (!plusIsSpace) pair = pair.replace("+", "%2B");
            int eq = pair.indexOf('=');
            String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            // the app writes a null query value as the text "null" and signs it as null
            map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    !plusIsSpace && "null".equals(value) ? null : value);
        }
        return map;
    }
}
