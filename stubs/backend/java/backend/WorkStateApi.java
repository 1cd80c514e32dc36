// Backend stand-in (replaces the delivery service's HTTP backend): the courier's work state (on and off
// duty) with its team rule (seed-workstate.json "work_state_rules": deposit, check type, attendance place,
// online spot checks), the deposit and the Alipay face verification (outside services: unpaid and "not
// verified" unless a test sets State.depositPaid / faceVerified), the online time, and image uploads.
// What happens per courier is kept in db "work_state_log" {courier_id: {online_since, total_s, day,
// next_spot_check, checks: [pending spot checks], answered: [], missed: [], applications: [], faces: {}}}.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.time.LocalDate;
import java.util.Base64;
import java.util.UUID;

final class WorkStateApi {
    static final String ON = "0", OFF = "-1";
    static final String MANUAL_REVIEW = "因团队第三方检测问题，系统自动转换为人工审核，请联系团队审核";

    private WorkStateApi() {}

    static void register() {
        // GET_STATE_CHECK. No params. data = {need_deposit (1: the team asks a deposit that is not paid),
        // allow_courier_state (0: a check is needed, 1: switch at once, 2: the team approves an application),
        // work_state_check_type (0 manual photo, 1 auto), work_state_check_type_sub (2: Alipay face), need_attendance}
        BackendServer.route("/courier/courier/getStateCheck", r -> {
            JSONObject rule = rule(r), data = new JSONObject(true);
            data.put("need_deposit", needDeposit(r) ? 1 : 0);
            for (String k : new String[]{"allow_courier_state", "work_state_check_type", "work_state_check_type_sub", "need_attendance"}) {
                data.put(k, rule.getIntValue(k));
            }
            return ok(data);
        });
        // UPDATE_STATE. Params: state ("0" take orders, "-1" rest), reason, tag ("lng,lat"), photo_list, force_check
        // ("1": outside the attendance place on purpose), register_id (a verified face check). Answers 214 outside
        // the place, 315 when an auto photo check goes to the team's manual review; an application (photo check,
        // or allow_courier_state 2) is kept and answered 200 without a change; else the state changes
        // (GET_INFO shows it). data = {state, apply_id}
        BackendServer.route("/courier/courier/updateState", r -> {
            String to = r.p("state");
            if (!ON.equals(to) && !OFF.equals(to)) return fail(400, "状态参数错误");
            if (needDeposit(r)) return fail(400, "请先缴纳押金");
            if (to.equals(r.user().getString("state"))) return fail(400, ON.equals(to) ? "您已在接单状态" : "您已在休息状态");
            JSONObject rule = rule(r);
            if (rule.getIntValue("need_attendance") == 1 && !"1".equals(r.p("force_check"))
                    && !near(r.p("tag"), rule.getString("attendance_tag"), rule.getDoubleValue("attendance_radius_m"))) {
                return fail(214, "您未在规定地点进行操作");
            }
            int allow = rule.getIntValue("allow_courier_state");
            JSONObject data = new JSONObject(true);
            if (allow == 0 && !r.p("register_id").isEmpty()) {
                if (!faceVerified(r, r.p("register_id"))) return fail(400, "人脸识别未通过，请重新检测");
            } else if (allow != 1) {
                if (allow == 0 && r.p("photo_list").isEmpty() && "1".equals(r.user().getString("need_auth_photo"))) {
                    return fail(400, "请上传照片凭证");
                }
                JSONObject a = answer(r, "state", to);
                log(r).getJSONArray("applications").add(a);
                if (allow == 0 && autoPhoto(rule.getIntValue("work_state_check_type"), rule.getIntValue("work_state_check_type_sub"))) {
                    return fail(315, MANUAL_REVIEW);
                }
                data.put("state", r.user().getString("state"));
                data.put("apply_id", a.getString("id"));
                return ok(data);
            }
            setState(r, to);
            data.put("state", to);
            return ok(data);
        });
        // GET_ONLINE_STAGE_CHECK. No params. While the courier is on duty and the team's spot check is on, a
        // check falls due every spot_check_every_s (first at next_spot_check, see firstSpotCheck); each expires after
        // spot_check_expire_s and is then kept as missed. data = {check: "1" when one is pending else "0", num,
        // applyIds: [pending ids], log: {id, expireTime (epoch s), workStateCheckType, workStateCheckTypeSub} of the oldest}
        BackendServer.route("/courier/courier/getOnlineStageCheck", r -> {
            JSONObject rule = rule(r), log = log(r);
            long now = State.now();
            JSONArray checks = expire(log);
            if (ON.equals(r.user().getString("state")) && rule.getIntValue("spot_check") == 1
                    && now >= log.getLongValue("next_spot_check")) {
                JSONObject c = new JSONObject(true);
                c.put("id", String.valueOf(100000 + log.getIntValue("spot_seq")));
                log.put("spot_seq", log.getIntValue("spot_seq") + 1);
                c.put("expireTime", String.valueOf(now + rule.getLongValue("spot_check_expire_s")));
                c.put("workStateCheckType", rule.getIntValue("work_state_check_type"));
                c.put("workStateCheckTypeSub", rule.getIntValue("work_state_check_type_sub"));
                checks.add(c);
                log.put("next_spot_check", now + rule.getLongValue("spot_check_every_s"));
            }
            JSONObject data = new JSONObject(true);
            JSONArray ids = new JSONArray();
            checks.forEach(c -> ids.add(((JSONObject) c).getString("id")));
            data.put("check", checks.isEmpty() ? "0" : "1");
            data.put("num", checks.size());
            data.put("applyIds", ids);
            data.put("log", checks.isEmpty() ? new JSONObject() : checks.getJSONObject(0));
            return ok(data);
        });
        // UPDATE_ONLINE_STAGE_STATE. Params: id (a pending spot check), photo_list, work_state_check_type, reason,
        // tag, register_id (face checks). The check is answered (with a photo when the courier's need_auth_photo is "1")
        // and cleared; an auto photo check answers 315 (the team reviews it by hand). data = {id}
        BackendServer.route("/courier/courier/updateOnlineStageState", r -> {
            JSONObject log = log(r), check = null;
            for (Object o : expire(log)) if (((JSONObject) o).getString("id").equals(r.p("id"))) check = (JSONObject) o;
            if (check == null) return fail(400, "检测已失效");
            if (!r.p("register_id").isEmpty()) {
                if (!faceVerified(r, r.p("register_id"))) return fail(400, "人脸识别未通过，请重新检测");
            } else if (r.p("photo_list").isEmpty() && "1".equals(r.user().getString("need_auth_photo"))) {
                return fail(400, "请上传照片凭证");
            }
            log.getJSONArray("checks").remove(check);
            log.getJSONArray("answered").add(answer(r, "id", check.getString("id")));
            if (r.p("register_id").isEmpty() && autoPhoto(check.getIntValue("workStateCheckType"), check.getIntValue("workStateCheckTypeSub"))) {
                return fail(315, MANUAL_REVIEW);
            }
            JSONObject data = new JSONObject();
            data.put("id", check.getString("id"));
            return ok(data);
        });
        // GET_FACE_AUTH_URL. Params: type ("6" work state, "7" spot check). data = {register_url, register_id}
        BackendServer.route("/courier/insuer/getFaceAuthUrl", r -> {
            String id = UUID.randomUUID().toString().replace("-", "");
            JSONObject face = new JSONObject();
            face.put("type", r.p("type"));
            face.put("verified", false);
            log(r).getJSONObject("faces").put(id, face);
            JSONObject data = new JSONObject(true);
            data.put("register_url", BackendServer.BASE + "/web/faceAuth?register_id=" + id);
            data.put("register_id", id);
            return ok(data);
        });
        // CHECK_ALIPAY_FACE_COURIER_STATE. Params: register_id. data = {ali_state_success: "1" verified, else "0"}
        BackendServer.route("/courier/courier/checkAlipayFaceCourierState", r -> {
            JSONObject face = face(r);
            if (face == null) return fail(400, "认证记录不存在");
            JSONObject data = new JSONObject();
            data.put("ali_state_success", face.getBooleanValue("verified") ? "1" : "0");
            return ok(data);
        });
        // GET_ONLINE_TIME_STAT. Params: use_notice. data = {total_online_time (today), continue_online_time} in s
        BackendServer.route("/courier/courierTiredNotice/getOnlineTimeStat", r -> {
            JSONObject log = log(r);
            long cont = ON.equals(r.user().getString("state")) ? State.now() - log.getLongValue("online_since") : 0;
            JSONObject data = new JSONObject(true);
            data.put("total_online_time", log.getLongValue("total_s") + cont);
            data.put("continue_online_time", cont);
            return ok(data);
        });
        // GET_DEPOSIT. No params. data = {deposit (the team's amount), status (1 paid, 0 not)}
        BackendServer.route("/courier/deposit/getDeposit", r -> {
            JSONObject data = new JSONObject(true);
            data.put("deposit", rule(r).getString("deposit"));
            data.put("status", r.state.depositPaid ? 1 : 0);
            return ok(data);
        });
        // GET_APP_PAY_URL. No params. data = {pay_url}: the payment page (an outside service; it never pays here)
        BackendServer.route("/courier/deposit/getAppPayUrl", r -> {
            JSONObject data = new JSONObject();
            data.put("pay_url", BackendServer.BASE + "/web/depositPay?courier_id=" + r.me());
            return ok(data);
        });
        // UPLOAD_IMG. Params: stream ("data:image/...;base64,..."). The image is kept; data = its URL
        BackendServer.route("/api/tool/uploadImg", r -> {
            String s = r.p("stream");
            if (!s.startsWith("data:image/") || !s.contains(",")) return fail(400, "图片格式错误");
            byte[] img = Base64.getMimeDecoder().decode(s.substring(s.indexOf(',') + 1));
            if (img.length == 0) return fail(400, "图片为空");
            String url = "/files/upload/" + UUID.randomUUID() + ".jpg";
            r.state.files.put(url, img);
            return ok(BackendServer.BASE + url);
        });
    }

    /** The courier's team rule. */
    static JSONObject rule(Req r) {
        JSONObject rules = r.state.db.getJSONObject("work_state_rules");
        JSONObject rule = rules.getJSONObject(r.user().getString("team_id"));
        return rule != null ? rule : rules.getJSONObject("default");
    }

    /** Seconds from going on duty to the first spot check: the rule's spot_check_first_s, else spot_check_every_s. */
    static long firstSpotCheck(Req r) {
        JSONObject rule = rule(r);
        return rule.getLongValue(rule.containsKey("spot_check_first_s") ? "spot_check_first_s" : "spot_check_every_s");
    }

    static boolean needDeposit(Req r) {
        return rule(r).getIntValue("need_deposit") == 1 && !r.state.depositPaid;
    }

    /** The courier's record (what is missing is filled on use; a new day starts the day's online time from 0). */
    static JSONObject log(Req r) {
        JSONObject all = r.state.db.getJSONObject("work_state_log");
        JSONObject log = all.getJSONObject(r.me());
        if (log == null) all.put(r.me(), log = new JSONObject(true));
        log.putIfAbsent("online_since", State.now());
        log.putIfAbsent("total_s", 0L);
        log.putIfAbsent("next_spot_check", State.now() + firstSpotCheck(r));
        for (String k : new String[]{"checks", "answered", "missed", "applications"}) log.putIfAbsent(k, new JSONArray());
        log.putIfAbsent("faces", new JSONObject());
        String today = LocalDate.now().toString();
        if (log.containsKey("day") && !today.equals(log.getString("day"))) {
            log.put("total_s", 0L);
            log.put("online_since", Math.max(log.getLongValue("online_since"), startOfDay()));
        }
        log.put("day", today);
        return log;
    }

    /** The pending spot checks, less the expired ones (moved to missed). */
    static JSONArray expire(JSONObject log) {
        JSONArray checks = log.getJSONArray("checks");
        for (Object o : checks.toArray()) {
            if (((JSONObject) o).getLongValue("expireTime") <= State.now()) {
                checks.remove(o);
                log.getJSONArray("missed").add(o);
            }
        }
        return checks;
    }

    static void setState(Req r, String to) {
        JSONObject log = log(r);
        if (ON.equals(to)) {
            log.put("online_since", State.now());
            log.put("next_spot_check", State.now() + firstSpotCheck(r));
        } else {
            log.put("total_s", log.getLongValue("total_s") + State.now() - log.getLongValue("online_since"));
            log.getJSONArray("checks").clear();
        }
        r.user().put("state", to);
        r.user().put("work_state_online", ON.equals(to) && rule(r).getIntValue("spot_check") == 1 ? 1 : 0);
    }

    /** An auto photo check: no third-party image check here, so the team reviews it by hand. */
    static boolean autoPhoto(int type, int sub) {
        return type == 1 && sub != 2;
    }

    /** The face check of the register_id param, verified once the outside service says so (State.faceVerified); null when unknown. */
    static JSONObject face(Req r) {
        JSONObject face = log(r).getJSONObject("faces").getJSONObject(r.p("register_id"));
        if (face != null && r.state.faceVerified) face.put("verified", true);
        return face;
    }

    static boolean faceVerified(Req r, String registerId) {
        JSONObject face = log(r).getJSONObject("faces").getJSONObject(registerId);
        return face != null && face.getBooleanValue("verified");
    }

    /** What the courier sent for a check or an application. */
    static JSONObject answer(Req r, String key, String value) {
        JSONObject a = new JSONObject(true);
        a.put("id", UUID.randomUUID().toString().replace("-", ""));
        a.put(key, value);
        for (String k : new String[]{"photo_list", "reason", "tag", "force_check", "register_id"}) a.put(k, r.p(k));
        a.put("time", State.now());
        return a;
    }

    /** tag and place are "lng,lat"; within radius metres. */
    static boolean near(String tag, String place, double radius) {
        return DetailApi.metres(tag, place) <= radius;
    }

    static long startOfDay() {
        return LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
    }
}
