// Stand-in for the app's HTTP server (http://api1.carlink.example/api_v1.php, not available here): plain-JDK HTTP server on 127.0.0.1.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves, on one port:
 * <ul>
 * <li>POST /api_v1.php: the app's JSON calls (and the multipart avatar upload), see {@link Api};</li>
 * <li>GET /api_v1.php?c=html5&amp;a=prize&amp;access_token=...: the WebView page;</li>
 * <li>GET /avatar/&lt;user_id&gt;.jpg: uploaded avatars; GET /apk/&lt;name&gt;: the upgrade APK;</li>
 * <li>POST /_stub/&lt;op&gt;: the test accessors below, for a caller in another JVM or class loader.</li>
 * </ul>
 * State is in memory. Data files are read from the folder in -Dstubserver.dir (default
 * stubs/server). The app reaches it through -Djdk.net.hosts.file=stubs/hosts, which maps
 * api1.carlink.example to 127.0.0.1.
 */
public class ApiServer {

    public static final int PORT = 80;
    public static final String BASE_URL = "http://api1.carlink.example";
    private static final String STARTED = "stubserver.started";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static ApiServer instance;

    private final ServerData data;
    private final Store store = new Store();
    private final Api api;
    private HttpServer http;

    ApiServer(File dir) {
        data = new ServerData(dir);
        api = new Api(store, data);
    }

    static File dataDir() {
        return new File(System.getProperty("stubserver.dir", "stubs/server"));
    }

    /** Runs alone: java stubserver.ApiServer [port] (port 80 by default). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        ApiServer server = new ApiServer(dataDir());
        server.listen(port);
        instance = server;
        System.out.println("[stubserver] listening on http://127.0.0.1:" + port + "/api_v1.php, data from "
                + dataDir().getAbsolutePath());
    }

    /**
     * Starts the server in-process on 127.0.0.1:80, once per JVM. If the port already answers as
     * this stand-in (another class loader or JVM), that one is used.
     */
    public static synchronized void startOnce() {
        if (instance != null || System.getProperty(STARTED) != null) {
            return;
        }
        final ApiServer server = new ApiServer(dataDir());
        final IOException[] error = new IOException[1];
        // Started from a daemon thread, so the server's threads are daemons and do not hold the JVM.
        Thread t = new Thread(() -> {
            try {
                server.listen(PORT);
            } catch (IOException e) {
                error[0] = e;
            }
        });
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (error[0] != null) {
            if (remote("ping", new JsonObject()) == null) {
                throw new IllegalStateException("stand-in server cannot listen on 127.0.0.1:" + PORT, error[0]);
            }
        } else {
            instance = server;
        }
        System.setProperty(STARTED, "127.0.0.1:" + PORT);
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    // ---- accessors for tests

    /** The last verify code made for that phone and msg_type (0 register, 1 reset password, 2 bind phone), or null. */
    public static String lastVerifyCode(String phone, int msgType) {
        JsonObject q = new JsonObject();
        q.addProperty("phone", phone);
        q.addProperty("type", msgType);
        return admin("code", q);
    }

    /** Replaces the public/version settings; apkFile is a path (relative to the data folder) or "". */
    public static void setVersion(int versionCode, String version, String desc, String apkFile, int isForce) {
        JsonObject q = new JsonObject();
        q.addProperty("version_code", versionCode);
        q.addProperty("version", version);
        q.addProperty("version_desc", desc);
        q.addProperty("apk_file", apkFile);
        q.addProperty("is_force", isForce);
        admin("version", q);
    }

    /** Puts a message into the account's message list (as the server's pushes would). */
    public static void addMessage(String phone, String title, String content) {
        JsonObject q = new JsonObject();
        q.addProperty("phone", phone);
        q.addProperty("title", title);
        q.addProperty("content", content);
        admin("message", q);
    }

    /** Forgets all accounts, sessions, codes, bikes and messages, and rereads version.json. */
    public static void reset() {
        admin("reset", new JsonObject());
    }

    private static String admin(String op, JsonObject q) {
        ApiServer s;
        synchronized (ApiServer.class) {
            s = instance;
        }
        return s != null ? s.adminOp(op, q) : remote(op, q);
    }

    private String adminOp(String op, JsonObject q) {
        synchronized (store) {
            switch (op) {
                case "ping":
                    return "stubserver";
                case "code":
                    return store.lastCode(Api.str(q, "phone"), q.get("type").getAsInt());
                case "version":
                    ServerData.Version v = GSON.fromJson(q, ServerData.Version.class);
                    v.av_id = data.version.av_id + 1;
                    data.version = v;
                    return "";
                case "message":
                    Store.Account a = store.account(Api.str(q, "phone"));
                    if (a == null) {
                        throw new IllegalArgumentException("no account " + Api.str(q, "phone"));
                    }
                    store.addMessage(a, Api.str(q, "title"), Api.str(q, "content"), Store.now());
                    return "";
                case "reset":
                    Store fresh = new Store();
                    store.byMobile.clear();
                    store.byId.clear();
                    store.tokens.clear();
                    store.deadTokens.clear();
                    store.codes.clear();
                    store.ops.clear();
                    store.nextUser = fresh.nextUser;
                    store.nextBike = fresh.nextBike;
                    store.nextOp = fresh.nextOp;
                    store.nextMessage = fresh.nextMessage;
                    data.reloadVersion();
                    return "";
                default:
                    throw new IllegalArgumentException("unknown op " + op);
            }
        }
    }

    /** Runs an accessor against the stand-in on 127.0.0.1:80; null if none answers or the result is null. */
    private static String remote(String op, JsonObject q) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/_stub/" + op).openConnection();
            con.setConnectTimeout(2000);
            con.setReadTimeout(5000);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            try (OutputStream out = con.getOutputStream()) {
                out.write(q.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (con.getResponseCode() == 404) {
                return null;
            }
            if (con.getResponseCode() != 200) {
                throw new IllegalStateException("stand-in server: " + op + " failed, HTTP " + con.getResponseCode());
            }
            try (InputStream in = con.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        }
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.endsWith("/api_v1.php")) {
                apiCall(ex, body);
            } else if (path.startsWith("/avatar/")) {
                avatar(ex, path.substring("/avatar/".length()));
            } else if (path.startsWith("/apk/")) {
                File apk = data.apkFile();
                if (apk != null && apk.getName().equals(path.substring("/apk/".length()))) {
                    send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/_stub/")) {
                JsonElement q = body.length == 0 ? new JsonObject()
                        : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                String out = adminOp(path.substring("/_stub/".length()), q.getAsJsonObject());
                send(ex, out == null ? 404 : 200, "text/plain; charset=utf-8",
                        (out == null ? "" : out).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void apiCall(HttpExchange ex, byte[] body) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = host == null ? BASE_URL : "http://" + host;
        if ("GET".equals(ex.getRequestMethod())) {
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String html = "html5".equals(query.get("c")) ? api.page(query.get("a"), query.get("access_token")) : null;
            send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                    (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject q = new JsonObject();
        byte[] file = null;
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            for (Map.Entry<String, Object> part : multipart(body, type).entrySet()) {
                if (part.getValue() instanceof byte[]) {
                    file = (byte[]) part.getValue();
                } else {
                    q.addProperty(part.getKey(), (String) part.getValue());
                }
            }
        } else {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) {
                    q = e.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                // Not JSON: answered below as an unknown call.
            }
        }
        Map<String, Object> reply = api.call(q, file, base);
        System.out.println("[stubserver] " + Api.str(q, "c") + "/" + Api.str(q, "a") + " -> " + reply.get("result")
                + ("FAIL".equals(reply.get("result")) ? " " + reply.get("error_code") + " " + reply.get("error_msg") : ""));
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void avatar(HttpExchange ex, String name) throws IOException {
        byte[] image = null;
        Matcher m = Pattern.compile("(\\d+)\\.jpg").matcher(name);
        if (m.matches()) {
            synchronized (store) {
                Store.Account a = store.byId.get(Integer.parseInt(m.group(1)));
                image = a == null ? null : a.avatar;
            }
        }
        if (image == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            boolean png = image.length > 3 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
            send(ex, 200, png ? "image/png" : "image/jpeg", image);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static String param(String header, String name) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + name + "=(\"([^\"]*)\"|[^;\\s]+)").matcher(header);
        return !m.find() ? null : m.group(2) != null ? m.group(2) : m.group(1);
    }

    /** multipart/form-data parts: file parts as byte[], the others as UTF-8 strings. */
    static Map<String, Object> multipart(byte[] body, String contentType) {
        Map<String, Object> parts = new LinkedHashMap<String, Object>();
        String boundary = param(contentType, "boundary");
        if (boundary == null) {
            return parts;
        }
        // ISO-8859-1 maps bytes to chars one to one, so file bytes survive the string search.
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = s.indexOf(delim);
        while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
            int start = s.indexOf("\r\n", pos) + 2;
            int end = s.indexOf("\r\n" + delim, start);
            int headerEnd = s.indexOf("\r\n\r\n", start);
            if (start < 2 || end < 0 || headerEnd < 0 || headerEnd > end) {
                break;
            }
            String headers = s.substring(start, headerEnd);
            byte[] content = s.substring(headerEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            String name = param(headers, "name");
            if (name != null) {
                parts.put(name, param(headers, "filename") != null ? content
                        : new String(content, StandardCharsets.UTF_8));
            }
            pos = end + 2;
        }
        return parts;
    }
}
