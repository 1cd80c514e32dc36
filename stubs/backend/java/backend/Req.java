// Backend stand-in (replaces the delivery service's HTTP backend): one parsed request, with the
// query string, the form body (urlencoded or multipart, uploads kept in State.files) and the courier
// of the `token` header.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public final class Req {
    public final String method, path, token;
    public final Map<String, String> params = new HashMap<>();
    /** Uploaded form field name → URL of the kept file. */
    public final Map<String, String> files = new HashMap<>();
    public final HttpExchange exchange;
    public final State state;
    /** The signed-in courier (State couriers entry), or null. */
    public final JSONObject courier;

    Req(HttpExchange ex, State state) throws Exception {
        exchange = ex;
        this.state = state;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        String t = ex.getRequestHeaders().getFirst("token");
        token = t == null ? "" : t;
        form(ex.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), state);
        } else {
            form(new String(body, StandardCharsets.UTF_8));
        }
        courier = state.courierOfToken(token);
    }

    /** The trimmed param, "" when missing. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** The signed-in courier's User json. */
    public JSONObject user() {
        return courier.getJSONObject("user");
    }

    /** The signed-in courier's id. */
    public String me() {
        return user().getString("courier_id");
    }

    /** The entries of the state's list that belong to the signed-in courier. */
    public JSONArray mine(String list) {
        return mine(list, o -> true);
    }

    /** The entries of the state's list that belong to the signed-in courier and pass the test. */
    public JSONArray mine(String list, Predicate<JSONObject> test) {
        JSONArray out = new JSONArray();
        for (Object o : state.list(list)) {
            JSONObject j = (JSONObject) o;
            if (me().equals(j.getString("courier_id")) && test.test(j)) out.add(j);
        }
        return out;
    }

    public String header(String name) {
        String v = exchange.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) params.put(decode(pair), "");
            else params.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void multipart(byte[] body, String boundary, State state) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2; // past the delimiter and its CRLF (or "--" at the end)
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2); // less the CRLF before the delimiter
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename == null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                int dot = filename.lastIndexOf('.');
                String url = "/files/upload/" + UUID.randomUUID() + (dot < 0 ? "" : filename.substring(dot));
                state.files.put(url, content);
                files.put(name, BackendServer.BASE + url);
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        i += key.length() + 4;
        return head.substring(i, head.indexOf('"', i));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
