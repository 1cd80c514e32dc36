// Backend stand-in (replaces the delivery service's HTTP backend): the session: login, image and SMS
// codes, register, reset password, the courier's info and teams.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;
import javax.imageio.ImageIO;

final class SessionApi {
    /** SEND_MESSAGE mess_type: a register code goes to a new phone, a login or reset code to a known one. */
    static final String MESS_REGISTER = "1", MESS_LOGIN = "2", MESS_RESET = "3";
    /** 3x5 dot digits 0-9, rows top down, 3 bits a row. */
    private static final int[] FONT = {075557, 026227, 071747, 071717, 055711, 074717, 074757, 071111, 075757, 075717};

    private SessionApi() {}

    static void register() {
        // LOGIN. Params: tel, and password (password login) or code (SMS code login, SEND_MESSAGE mess_type 2).
        // data = the courier's User json plus token and multi_team (1: the courier is in several teams, else 0)
        BackendServer.open("/courier/courier/login", r -> {
            if (r.p("tel").isEmpty()) return fail(400, "请输入手机号");
            JSONObject c = r.state.courierByTel(r.p("tel"));
            if (c == null) return fail(400, "该手机号未注册");
            if (!r.p("code").isEmpty()) {
                if (!r.p("code").equals(r.state.smsCodes.get(r.p("tel")))) return fail(400, "验证码错误");
                r.state.smsCodes.remove(r.p("tel"));
            } else if (r.p("password").isEmpty()) {
                return fail(400, "请输入密码");
            } else if (!r.p("password").equals(c.getString("password"))) {
                return fail(400, "密码错误");
            }
            return ok(loginData(r, c));
        });
        // GET_ALI_LOGIN_FACE_URL. No params. data = {certify_id, url}: the Alipay face check page (an outside
        // service; here it never verifies, State.faceVerified is set by tests only)
        BackendServer.open("/courier/courier/getAlipayFaceUrl", r -> {
            String id = UUID.randomUUID().toString().replace("-", "");
            return ok(new JSONObject(true).fluentPut("certify_id", id)
                    .fluentPut("url", BackendServer.BASE + "/web/alipayFace?certify_id=" + id));
        });
        // CHECK_ALI_FACE_LOGIN. Params: certify_id. data = the LOGIN data of the courier bound to that Alipay
        // account (user alipay_open_id) once the face check passed
        BackendServer.open("/courier/courier/checkAlipayFaceLogin", r -> {
            if (r.p("certify_id").isEmpty() || !r.state.faceVerified) return fail(400, "支付宝刷脸认证未通过");
            JSONObject c = r.state.find("couriers", x -> x.getJSONObject("user").getString("alipay_open_id") != null
                    && !x.getJSONObject("user").getString("alipay_open_id").isEmpty());
            if (c == null) return fail(400, "该支付宝账号未绑定骑手账号，请使用密码登录");
            return ok(loginData(r, c));
        });
        // GET_IMAGE_VERIFY. No params. data = {vid, image: "data:image/png;base64,..."}; the 4-digit code is
        // kept under vid for SEND_MESSAGE (tests read it with State.lastImageCode())
        BackendServer.open("/api/Verify/getImageVerify", r -> {
            String vid = UUID.randomUUID().toString().replace("-", ""), code = State.digits(4);
            r.state.imageCodes.put(vid, code);
            JSONObject data = new JSONObject(true);
            data.put("vid", vid);
            data.put("image", "data:image/png;base64," + Base64.getEncoder().encodeToString(png(code)));
            return ok(data);
        });
        // SEND_MESSAGE. Params: tel; mess_type (1 register, 2 login, 3 reset password, 12 bind a receipt
        // account); vid and image_code (from GET_IMAGE_VERIFY; not asked when signed in); length (code digits,
        // 4-6, default 4); login_terminal, timestamp, once and
        // sign = md5(md5("login_terminal=..&mess_type=..&once=..&tel=..&timestamp=..")) in hex.
        // The code is kept per tel (State.smsCodes, read by tests). data = {}
        BackendServer.open("/Api/Verify/sendMessageV2", r -> {
            String tel = r.p("tel"), type = r.p("mess_type");
            if (!tel.matches("1\\d{10}")) return fail(400, "请输入正确的手机号");
            String signed = "login_terminal=" + r.p("login_terminal") + "&mess_type=" + type + "&once=" + r.p("once")
                    + "&tel=" + tel + "&timestamp=" + r.p("timestamp");
            if (!md5(md5(signed)).equalsIgnoreCase(r.p("sign"))) return fail(400, "签名错误");
            if (r.courier == null) {
                if (r.p("image_code").isEmpty()) return fail(400, "请输入图形验证码");
                if (!r.p("image_code").equals(r.state.imageCodes.get(r.p("vid")))) return fail(400, "图形验证码错误");
                r.state.imageCodes.remove(r.p("vid"));
            }
            boolean known = r.state.courierByTel(tel) != null;
            if (MESS_REGISTER.equals(type) && known) return fail(400, "该手机号已注册");
            if ((MESS_LOGIN.equals(type) || MESS_RESET.equals(type)) && !known) return fail(400, "该手机号未注册");
            int length = r.p("length").matches("[4-6]") ? Integer.parseInt(r.p("length")) : 4;
            r.state.smsCodes.put(tel, State.digits(length));
            return ok(new JSONObject());
        });
        // REGISTER. Params: tel, password, code (SEND_MESSAGE mess_type 1), sex ("1" man, "2" woman; default "1").
        // Adds a courier with no team yet (team_id "0"). data = {courier_id, tel}
        BackendServer.open("/courier/courier/register", r -> {
            String tel = r.p("tel");
            if (tel.isEmpty()) return fail(400, "请输入手机号");
            if (r.p("code").isEmpty()) return fail(400, "请输入验证码");
            if (r.p("password").isEmpty()) return fail(400, "请输入密码");
            if (r.state.courierByTel(tel) != null) return fail(400, "该手机号已注册");
            if (!r.p("code").equals(r.state.smsCodes.get(tel))) return fail(400, "验证码错误");
            r.state.smsCodes.remove(tel);
            JSONArray couriers = r.state.list("couriers");
            JSONObject user = copy(couriers.getJSONObject(0).getJSONObject("user"));
            user.putAll(copy(r.state.db.getJSONObject("new_courier")));
            String id = String.valueOf(couriers.stream().mapToInt(c -> ((JSONObject) c).getJSONObject("user").getIntValue("courier_id")).max().orElse(0) + 1);
            user.put("courier_id", id);
            user.put("user_id", id);
            user.put("tel", tel);
            user.put("user_name", tel);
            user.put("sex", r.p("sex").isEmpty() ? "1" : r.p("sex"));
            JSONObject c = new JSONObject(true);
            c.put("password", r.p("password"));
            c.put("team_ids", new JSONArray());
            c.put("user", user);
            couriers.add(c);
            JSONObject data = new JSONObject(true);
            data.put("courier_id", id);
            data.put("tel", tel);
            return ok(data);
        });
        // FORGET_PASSWORD. Params: tel, code (SEND_MESSAGE mess_type 3), password (the new one). data = {}
        BackendServer.open("/api/Auth/forgetPassword", r -> {
            if (r.p("tel").isEmpty()) return fail(400, "请输入手机号");
            if (r.p("code").isEmpty()) return fail(400, "请输入验证码");
            if (r.p("password").isEmpty()) return fail(400, "请输入新密码");
            JSONObject c = r.state.courierByTel(r.p("tel"));
            if (c == null) return fail(400, "该手机号未注册");
            if (!r.p("code").equals(r.state.smsCodes.get(r.p("tel")))) return fail(400, "验证码错误");
            r.state.smsCodes.remove(r.p("tel"));
            c.put("password", r.p("password"));
            return ok(new JSONObject());
        });
        // GET_INFO. No params. data = the courier's User json
        BackendServer.route("/courier/courier/getInfo", r -> ok(r.user()));
        // GET_COURIER_RELATE_TEAMS. No params.
        // data = [{alias, team_id, team_name, team_tel, contact_tel, payment_type, team_contact_tel}], the courier's teams
        BackendServer.route("/api/teamCourier/getCourierRelateTeams", r -> {
            JSONArray out = new JSONArray();
            for (Object id : r.courier.getJSONArray("team_ids")) out.add(r.state.team((String) id));
            return ok(out);
        });
        // SWITCH_TEAM. Params: team_id (one of the courier's teams). data = the courier's User json, now in that team
        BackendServer.route("/courier/courier/changeTeam", r -> {
            if (!r.courier.getJSONArray("team_ids").contains(r.p("team_id"))) return fail(400, "未加入该配送商");
            JSONObject team = r.state.team(r.p("team_id"));
            r.user().put("team_id", team.getString("team_id"));
            r.user().put("team", copy(team));
            return ok(r.user());
        });
    }

    /** LOGIN data: the courier's User json plus token and multi_team (1: the courier is in several teams). */
    private static JSONObject loginData(Req r, JSONObject c) {
        JSONObject data = (JSONObject) c.getJSONObject("user").clone();
        data.put("token", r.state.issueToken(c));
        data.put("multi_team", c.getJSONArray("team_ids").size() > 1 ? 1 : 0);
        return data;
    }

    /**
     * The session refusals of a signed-in call (BackendServer.answer), read by the app's interceptors: 403 a
     * frozen account (courier "frozen"), 410 a courier whom the team they work for has removed, 402 going on
     * duty (UPDATE_STATE) without the insurance that the team makes compulsory.
     */
    static JSONObject guard(Req r) {
        JSONObject u = r.user();
        if (r.courier.getBooleanValue("frozen")) return fail(403, "您的账号已被冻结，请联系配送商");
        String team = u.getString("team_id");
        if (!"0".equals(team) && !r.courier.getJSONArray("team_ids").contains(team)) return fail(410, "您已被配送商移出，请重新登录");
        if (r.path.equalsIgnoreCase("/courier/courier/updateState") && WorkStateApi.ON.equals(r.p("state"))
                && u.getIntValue("is_open_insure") == 1 && "1".equals(u.getString("insure_force_type")) && u.getIntValue("is_insure") == 0) {
            JSONObject refused = fail(402, "请先购买配送保险");
            refused.getJSONObject("data").put("pay_url", insurancePayUrl(u));
            return refused;
        }
        return null;
    }

    /** The insurer's payment page of the courier's policy: the user's pay_url, else the stand-in's page. */
    static String insurancePayUrl(JSONObject u) {
        String url = u.getString("pay_url");
        return url == null || url.isEmpty() ? BackendServer.BASE + "/web/insurance?courier_id=" + u.getString("courier_id") : url;
    }

    private static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString(), Feature.OrderedField);
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    /** The code drawn in dark dots on a light ground, as a PNG. */
    private static byte[] png(String code) throws Exception {
        int dot = 5;
        BufferedImage img = new BufferedImage(code.length() * 4 * dot + dot, 7 * dot, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, 0xEEF2F7);
        for (int i = 0; i < code.length(); i++) {
            int glyph = FONT[code.charAt(i) - '0'];
            for (int row = 0; row < 5; row++) for (int col = 0; col < 3; col++) {
                if ((glyph >> ((4 - row) * 3 + 2 - col) & 1) == 0) continue;
                for (int x = 0; x < dot; x++) for (int y = 0; y < dot; y++) {
                    img.setRGB(dot + (i * 4 + col) * dot + x, dot + row * dot + y, 0x1F3A93);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
