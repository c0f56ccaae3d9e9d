// Stand-in for the app's backend server (http://api.backend.example/service/api), which can't be
// had here. It serves the app's API under /service/api, the seed files (images, APK) under
// /files and, for WeChat, which isn't here either, its login code exchange, on 127.0.0.1.
// Start it with main(port [data.json]) or in-process with start(port).
package stub.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {
    static final String API = "/service/api";
    static final String WX_TOKEN = "/sns/oauth2/access_token";

    private final HttpServer http;
    private final State state;
    private final Path filesDir;

    private BackendServer(int port, Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        filesDir = dataFile.toAbsolutePath().getParent().resolve("files").normalize();
        state = new State(data, Files.createTempDirectory("backend-uploads"), findAssets());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(API + "/", this::api);
        http.createContext(WX_TOKEN, this::wxToken);
        http.createContext("/files/", this::file);
        http.start();
    }

    public static BackendServer start(int port) throws IOException {
        return start(port, findData(null));
    }

    public static BackendServer start(int port, Path dataFile) throws IOException {
        return new BackendServer(port, dataFile);
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The URL the app's server_url_backup should hold. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + API;
    }

    /** The URL the app's wx_token_url should hold: WeChat's code exchange, answered here. */
    public String wxTokenUrl() {
        return "http://127.0.0.1:" + port() + WX_TOKEN;
    }

    public State state() {
        return state;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port, findData(args.length > 1 ? args[1] : null));
        System.out.println("Backend stand-in on " + s.baseUrl() + " (files under http://127.0.0.1:" + s.port() + "/files/)");
    }

    /** The given path, else stubs/server/data.json under the working dir or above the class location. */
    static Path findData(String given) throws IOException {
        if (given != null) return Paths.get(given);
        Path p = Paths.get("stubs/server/data.json");
        if (Files.exists(p)) return p;
        try {
            Path dir = Paths.get(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParent()) {
                if (Files.exists(dir.resolve("stubs/server/data.json"))) return dir.resolve("stubs/server/data.json");
            }
        } catch (Exception e) {
            // fall through to the error below
        }
        throw new IOException("stubs/server/data.json not found; pass its path as the second argument");
    }

    /** The app's assets, whose option tables (follower, age, industry, tag, area) the server shares. */
    static Path findAssets() throws IOException {
        return findData(null).toAbsolutePath().getParent().resolve("../../src/main/assets").normalize();
    }

    private void wxToken(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        // Only appid, secret and code are read from the query; grant_type, which WeChat's code
        // exchange expects to be authorization_code, is not checked here.
        parseQuery(ex.getRequestURI().getRawQuery(), params);
        JsonObject r = state.wxToken(params);
        System.out.println("[wx] GET " + WX_TOKEN + " -> " + (r.has("errcode") ? r.get("errmsg").getAsString() : "openid " + r.get("openid").getAsString()));
        send(ex, 200, "application/json; charset=utf-8", r.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(API.length());
        Map<String, String> params = new HashMap<>();
        State.Upload upload = null;
        State.Reply r;
        try {
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
                upload = parseMultipart(body, boundary, params);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            r = state.handle(path, params, upload, "http://" + host(ex));
        } catch (RuntimeException e) {
            r = new State.Reply();
            r.errorCode = 1;
            r.errorMsg = "服务器错误: " + e;
        }
        JsonObject env = new JsonObject();
        env.addProperty("aid", 12);
        env.addProperty("errorCode", r.errorCode);
        env.addProperty("errorMsg", r.errorMsg);
        env.addProperty("serverTime", "" + state.now());
        env.addProperty("flight", State.str(state.data, "flight"));
        env.addProperty("flightTime", state.configTime);
        env.addProperty("pageIdx", r.pageIdx);
        env.addProperty("pageNum", r.pageNum);
        env.add("info", r.info);
        env.add("list", r.list);
        System.out.println("[api] " + ex.getRequestMethod() + " " + path + " accountId=" + params.getOrDefault("accountId", "")
                + " -> errorCode " + r.errorCode + (r.errorMsg.isEmpty() ? "" : " " + r.errorMsg));
        send(ex, r.errorCode == 404 ? 404 : 200, "application/json; charset=utf-8", env.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex) throws IOException {
        String name = URLDecoder.decode(ex.getRequestURI().getPath().substring("/files/".length()), StandardCharsets.UTF_8);
        Path root = name.startsWith("uploads/") ? state.uploadsDir : filesDir;
        Path f = root.resolve(name.startsWith("uploads/") ? name.substring(8) : name).normalize();
        if (!f.startsWith(root) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = f.getFileName().toString();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpeg") || n.endsWith(".jpg") ? "image/jpeg"
                : n.endsWith(".apk") ? "application/vnd.android.package-archive"
                : n.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f));
    }

    private static String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h != null && !h.isEmpty() ? h : "127.0.0.1:" + ex.getLocalAddress().getPort();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(body);
        }
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Puts the text parts into params and returns the first file part (null if none). */
    static State.Upload parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        // ISO-8859-1 maps each byte to one char, so file bytes survive the round trip.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        State.Upload upload = null;
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (name == null) continue;
            if (fileName != null) {
                if (upload == null) {
                    upload = new State.Upload();
                    upload.fileName = fileName;
                    upload.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                }
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return upload;
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
