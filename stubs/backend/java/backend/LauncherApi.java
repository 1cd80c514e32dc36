// Backend stand-in (replaces the delivery service's HTTP backend): what the launcher (StartActivity)
// asks before the session: agreements, the version check and the force-update check.
package backend;

import static backend.BackendServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class LauncherApi {
    private LauncherApi() {}

    static void register() {
        // GET_AGREEMENTS. Params: type (optional, filters by the agreement's type); is_origin, is_login,
        // is_connect, team_id are accepted. data = [{id, type, title, content}]
        BackendServer.open("/api/TeamAgreement/getAgreements", r -> {
            JSONArray out = new JSONArray();
            for (Object o : r.state.list("agreements")) {
                JSONObject a = (JSONObject) o;
                if (r.p("type").isEmpty() || r.p("type").equals(a.getString("type"))) out.add(a);
            }
            return ok(out);
        });
        // R.string.url_updata, called without headers. No params.
        // data = {versionCode, versionName, description, downUrl (the APK under /files/), force_update}
        BackendServer.open("/app/version/check", r -> {
            JSONObject v = r.state.db.getJSONObject("version");
            JSONObject data = new JSONObject(true);
            data.put("versionCode", v.getIntValue("versionCode"));
            data.put("versionName", v.getString("versionName"));
            data.put("description", v.getString("description"));
            data.put("downUrl", BackendServer.BASE + v.getString("apk"));
            data.put("force_update", v.getString("force_update"));
            return ok(data);
        });
        // CHECK_IS_FORCE_UPDATE_APP. Params: app_type, device_type; header `version` (the app's versionName).
        // data = {force_update: "1" when the newest version is marked forced and the app is not on it, else "0"}
        BackendServer.open("/api/common/checkForceUpdate", r -> {
            JSONObject v = r.state.db.getJSONObject("version");
            boolean force = "1".equals(v.getString("force_update")) && !v.getString("versionName").equals(r.header("version"));
            JSONObject data = new JSONObject();
            data.put("force_update", force ? "1" : "0");
            return ok(data);
        });
    }
}
