// Backend stand-in (replaces the delivery service's HTTP backend): the in-memory state, loaded from
// seed.json on every reset, plus what the handlers issue (tokens, image and SMS codes, uploads) and
// the outside-service answers that only a test may change.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class State {
    /** A token's life: 7 days, or -Dtoken_life_s seconds (a run in which the session expires). */
    static final long TOKEN_LIFE_MS = Long.getLong("token_life_s", 7L * 24 * 3600) * 1000;

    /** The seed tree (couriers, teams, orders, notices, ...), changed in place by the handlers. */
    public final JSONObject db;
    /** token → {courier_id, expires (epoch ms)}. */
    public final Map<String, JSONObject> tokens = new HashMap<>();
    /** Image-code id (vid) → code text. */
    public final Map<String, String> imageCodes = new LinkedHashMap<>();
    /** Phone → the last SMS code sent to it. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Path under /files/ → content (the APK, uploads). */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Outside services (deposit and insurance payment, Alipay face verification): only tests set these. */
    public boolean depositPaid, faceVerified;

    State() {
        try (InputStream in = State.class.getResourceAsStream("/seed.json")) {
            db = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
            // each seed-<name>.json beside seed.json adds its top-level keys
            File[] more = new File(State.class.getResource("/seed.json").toURI()).getParentFile()
                    .listFiles((d, n) -> n.startsWith("seed-") && n.endsWith(".json"));
            for (File f : more == null ? new File[0] : more) {
                db.putAll(JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Feature.OrderedField));
            }
            newestVersion(db.getJSONObject("version"));
            placeTimes();
            ByteArrayOutputStream apk = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(apk)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.write(("backend stand-in APK, version " + db.getJSONObject("version").getString("versionName"))
                        .getBytes(StandardCharsets.UTF_8));
            }
            files.put(db.getJSONObject("version").getString("apk"), apk.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in: cannot read seed.json", e);
        }
    }

    /** -Dversion_code=N makes N the newest version (named by its digits), forced with -Dforce_update=1. */
    private static void newestVersion(JSONObject version) {
        Integer code = Integer.getInteger("version_code");
        if (code == null) return;
        version.put("versionCode", code);
        version.put("versionName", String.join(".", String.valueOf(code).split("")));
        version.put("force_update", System.getProperty("force_update", "0"));
    }

    /**
     * The seed's times are placed relative to the start, as a running backend's are: each open order was placed
     * as long before now as before seed_now; a courier on duty for on_duty_for_s went on duty that long ago.
     */
    private void placeTimes() {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        long shift = Duration.between(LocalDateTime.parse(db.getString("seed_now"), format), LocalDateTime.now()).getSeconds();
        for (Object list : db.values()) {
            if (!(list instanceof JSONArray)) continue;
            for (Object o : (JSONArray) list) {
                JSONObject order = o instanceof JSONObject ? (JSONObject) o : null;
                if (order == null || !order.containsKey("order_time") || order.getIntValue("status") >= 5) continue;
                order.put("order_time", LocalDateTime.parse(order.getString("order_time"), format).plusSeconds(shift).format(format));
            }
        }
        for (Object log : db.getJSONObject("work_state_log").values()) {
            if (log instanceof JSONObject && ((JSONObject) log).containsKey("on_duty_for_s")) {
                ((JSONObject) log).put("online_since", now() - ((JSONObject) log).getLongValue("on_duty_for_s"));
            }
        }
    }

    public JSONArray list(String name) {
        return db.getJSONArray(name);
    }

    public JSONObject courierByTel(String tel) {
        return find("couriers", c -> tel.equals(c.getJSONObject("user").getString("tel")));
    }

    public JSONObject courierById(String id) {
        return find("couriers", c -> c.getJSONObject("user").getString("courier_id").equals(id));
    }

    public JSONObject team(String teamId) {
        return find("teams", t -> t.getString("team_id").equals(teamId));
    }

    JSONObject find(String name, Predicate<JSONObject> test) {
        for (Object o : list(name)) {
            if (test.test((JSONObject) o)) return (JSONObject) o;
        }
        return null;
    }

    String issueToken(JSONObject courier) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JSONObject t = new JSONObject();
        t.put("courier_id", courier.getJSONObject("user").getString("courier_id"));
        t.put("expires", System.currentTimeMillis() + TOKEN_LIFE_MS);
        tokens.put(token, t);
        return token;
    }

    /** The courier of a token that is known and not expired, else null. */
    JSONObject courierOfToken(String token) {
        JSONObject t = tokens.get(token);
        if (t == null || t.getLongValue("expires") <= System.currentTimeMillis()) return null;
        return courierById(t.getString("courier_id"));
    }

    /** Test switch: every issued token expires (the next call answers 401). */
    public void expireTokens() {
        tokens.values().forEach(t -> t.put("expires", 0L));
    }

    /** Test read: the text of the newest image code. */
    public String lastImageCode() {
        String last = null;
        for (String code : imageCodes.values()) last = code;
        return last;
    }

    /** Now in epoch seconds. */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Now as the backend writes times, "yyyy-MM-dd HH:mm:ss". */
    static String time() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** The array under key in o, put there empty when missing. */
    static JSONArray array(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        if (a == null) o.put(key, a = new JSONArray());
        return a;
    }

    /** The object under key in o, put there empty when missing. */
    static JSONObject object(JSONObject o, String key) {
        JSONObject j = o.getJSONObject(key);
        if (j == null) o.put(key, j = new JSONObject());
        return j;
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(ThreadLocalRandom.current().nextInt(10));
        return sb.toString();
    }
}
