// Backend stand-in: replaces the delivery service's HTTP backend (base_url) on this machine, for the
// README's start command and for tests, which start it in-process. JDK HttpServer on 127.0.0.1:18090.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executors;

public final class BackendServer {
    public static final int PORT = 18090;
    public static final String BASE = "http://127.0.0.1:" + PORT;
    // Robolectric loads this class once per sandbox, while the lock and the port are one per JVM: the
    // keys hold them in the system properties, and start() and stop() lock on the (interned) key string
    private static final String LOCK_KEY = "runfast.backend.lock", STOP_KEY = "runfast.backend.stop";

    /** Answers one request with a reply made by ok() or fail(). */
    public interface Handler {
        JSONObject handle(Req r) throws Exception;
    }

    private static final Map<String, Handler> routes = new HashMap<>();
    private static final Set<String> openPaths = new HashSet<>();
    private static HttpServer server;
    private static State state;

    static {
        LauncherApi.register();
        SessionApi.register();
        CampusPushApi.register();
        WorkStateApi.register();
        OrdersApi.register();
        MainApi.register();
        DetailApi.register();
        MineApi.register();
        RecordsApi.register();
    }

    private BackendServer() {}

    /** An endpoint that needs a valid token. Paths match without regard to case, as the backend does. */
    static void route(String path, Handler h) {
        routes.put(path.toLowerCase(Locale.ROOT), h);
    }

    /** An endpoint open without a token. */
    static void open(String path, Handler h) {
        route(path, h);
        openPaths.add(path.toLowerCase(Locale.ROOT));
    }

    static JSONObject ok(Object data) {
        return reply(200, "成功", data);
    }

    static JSONObject fail(int code, String message) {
        return reply(code, message, new JSONObject());
    }

    private static JSONObject reply(int code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        return o;
    }

    public static void main(String[] args) {
        start();
        System.out.println("backend stand-in on " + BASE);
    }

    /** Starts the server once per JVM; waits for the machine-wide lock first. */
    public static void start() {
        synchronized (LOCK_KEY) {
            if (server != null) return;
            Properties p = System.getProperties();
            try {
                if (!(p.get(LOCK_KEY) instanceof FileLock)) {
                    FileChannel ch = FileChannel.open(Paths.get("/tmp/runfast-backend.lock"),
                            StandardOpenOption.CREATE, StandardOpenOption.WRITE);
                    p.put(LOCK_KEY, ch.lock()); // blocks while another JVM holds it; kept until exit
                }
                if (p.get(STOP_KEY) instanceof Runnable) ((Runnable) p.get(STOP_KEY)).run(); // another sandbox's
                reset();
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                server.createContext("/", BackendServer::serve);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                p.put(STOP_KEY, (Runnable) BackendServer::stop);
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in: cannot start", e);
            }
        }
    }

    public static void stop() {
        synchronized (LOCK_KEY) {
            if (server == null) return;
            server.stop(0);
            server = null;
            System.getProperties().remove(STOP_KEY);
        }
    }

    /** Reloads the whole state from seed.json. */
    public static synchronized void reset() {
        state = new State();
    }

    public static synchronized State state() {
        if (state == null) state = new State();
        return state;
    }

    private static void serve(HttpExchange ex) {
        try {
            byte[] body;
            String type = "application/json;charset=utf-8";
            synchronized (BackendServer.class) {
                Req r = new Req(ex, state);
                byte[] file = r.path.startsWith("/files/") ? state.files.get(r.path) : null;
                String page = r.path.startsWith("/web") ? WebPages.page(r) : null;
                if (page != null) {
                    body = page.getBytes(StandardCharsets.UTF_8);
                    type = "text/html;charset=utf-8";
                } else if (file != null) {
                    body = file;
                    type = r.path.endsWith(".apk") ? "application/vnd.android.package-archive"
                            : r.path.endsWith(".png") ? "image/png" : "application/octet-stream";
                } else {
                    body = JSON.toJSONString(answer(r)).getBytes(StandardCharsets.UTF_8);
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.close();
        }
    }

    private static JSONObject answer(Req r) {
        String key = r.path.toLowerCase(Locale.ROOT);
        Handler h = routes.get(key);
        if (h == null) {
            System.err.println("backend stand-in: no handler for " + r.path);
            return fail(404, "接口不存在：" + r.path);
        }
        if (r.courier == null && !openPaths.contains(key)) {
            return fail(401, r.token.isEmpty() || !state.tokens.containsKey(r.token) ? "请先登录" : "登录已过期，请重新登录");
        }
        JSONObject refused = r.courier == null ? null : SessionApi.guard(r);
        if (refused != null) return refused;
        try {
            return h.handle(r);
        } catch (Exception e) {
            e.printStackTrace();
            return fail(500, "服务器错误：" + e);
        }
    }
}
