// Backend stand-in (replaces the delivery service's HTTP backend): the mine center and the personal
// screens: today's and period stats and the ranking from the delivered orders, teams to join, appeals,
// order warnings, the account (password, phone, cancellation), push sound switches, the file fields,
// self-entered orders and the heat map. Seed: seed-mine.json (appeals, courier_files, filings_number).
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MineApi {
    private MineApi() {}

    static void register() {
        // GET_TODAY_MONEY_STAT. No params. data = {order_num, money}: the courier's orders delivered today
        // and the sum of their courier_fee
        BackendServer.route("/courier/courier/getTodayMoneyStat", r -> ok(stat(r, r.me(), 0)));
        // GET_ORDER_STAT. No params. data = [{title, order_num, money}] for today, the last 7 and 30 days
        BackendServer.route("/api/courierOrder/getOrderStat", r -> {
            JSONArray out = new JSONArray();
            String[] titles = {"今日", "近7日", "近30日"};
            int[] days = {0, 6, 29};
            for (int i = 0; i < 3; i++) out.add(stat(r, r.me(), days[i]).fluentPut("title", titles[i]));
            return ok(out);
        });
        // LIST_COURIER_RANK. Params: rank_type (1 by orders, 2 by income), period (1 today, 2 last 7 days,
        // 3 last 30 days). data = [{rank, courier_id, user_name, order_num, money}], the couriers of the
        // courier's team, best first
        BackendServer.route("/courier/courier/listCourierRank", r -> {
            if (!r.p("rank_type").matches("[12]") || !r.p("period").matches("[123]")) return fail(400, "参数错误");
            int days = new int[]{0, 6, 29}[Integer.parseInt(r.p("period")) - 1];
            String key = "1".equals(r.p("rank_type")) ? "order_num" : "money";
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : r.state.list("couriers")) {
                JSONObject u = ((JSONObject) o).getJSONObject("user");
                if (!u.getString("team_id").equals(r.user().getString("team_id"))) continue;
                rows.add(stat(r, u.getString("courier_id"), days).fluentPut("courier_id", u.getString("courier_id"))
                        .fluentPut("user_name", u.getString("user_name")));
            }
            rows.sort(Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue(key)).reversed());
            JSONArray out = new JSONArray();
            for (JSONObject row : rows) out.add(row.fluentPut("rank", out.size() + 1));
            return ok(out);
        });
        // GET_NEAR_TEAM. No params. data = [{team_id, team_name, team_tel, is_join (1 the courier is in it)}]
        BackendServer.route("/api/Team/getNearTeam", r -> {
            JSONArray out = new JSONArray();
            for (Object o : r.state.list("teams")) {
                JSONObject t = (JSONObject) o;
                out.add(new JSONObject(true).fluentPut("team_id", t.getString("team_id")).fluentPut("team_name", t.getString("team_name"))
                        .fluentPut("team_tel", t.getString("team_tel"))
                        .fluentPut("is_join", r.courier.getJSONArray("team_ids").contains(t.getString("team_id")) ? 1 : 0));
            }
            return ok(out);
        });
        // SELECT_TEAM. Params: team_id. The courier joins the team; one with no team yet works in it. data = {}
        BackendServer.route("/api/teamCourier/selectTeam", r -> {
            JSONObject team = r.state.team(r.p("team_id"));
            if (team == null) return fail(400, "配送商不存在");
            JSONArray ids = r.courier.getJSONArray("team_ids");
            if (ids.contains(r.p("team_id"))) return fail(400, "您已加入该配送商");
            ids.add(r.p("team_id"));
            if ("0".equals(r.user().getString("team_id"))) {
                r.user().put("team_id", r.p("team_id"));
                r.user().put("team", team.clone());
            }
            return ok(new JSONObject());
        });
        // GET_TEAM_JOIN_APPEAL. No params. data = [{team_name, status_desc, reason, create_time}], the courier's
        BackendServer.route("/courier/courier/getTeamJoinAppeals", r -> ok(r.mine("appeals")));
        // The order warning lists. No params. data = [{order_id, trade_no, customer_tel, customer_address,
        // remark}], the courier's warnings of that type (order_warnings) with their orders
        warnings("/courier/orderWarning/noticeFailList", "fail", "结单通知顾客失败");
        warnings("/courier/orderWarning/noticeSuccessList", "success", "已通知顾客");
        warnings("/courier/orderWarning/repealList", "repeal", "订单已被撤销");
        warnings("/courier/orderWarning/reminderList", "reminder", "顾客催单");
        // UPDATE_ACCOUNT. Params: old_password and password (a new password), or tel and code (a new phone,
        // SEND_MESSAGE mess_type 1). data = {}
        BackendServer.route("/Api/Auth/updateAccount", r -> {
            if (!r.p("tel").isEmpty()) {
                if (!r.p("code").equals(r.state.smsCodes.get(r.p("tel")))) return fail(400, "验证码错误");
                if (r.state.courierByTel(r.p("tel")) != null) return fail(400, "该手机号已注册");
                r.state.smsCodes.remove(r.p("tel"));
                r.user().put("tel", r.p("tel"));
                return ok(new JSONObject());
            }
            if (!r.p("old_password").equals(r.courier.getString("password"))) return fail(400, "原密码错误");
            if (r.p("password").length() < 6) return fail(400, "新密码至少6位");
            r.courier.put("password", r.p("password"));
            return ok(new JSONObject());
        });
        // CHECK_COURIER_CANCEL. No params. 400 while the courier has orders not finished (status 2, 3, 4). data = {}
        BackendServer.route("/courier/courier/checkCourierCancel", r -> {
            if (!r.mine("orders", o -> DetailApi.RUNNING.contains(o.getString("status"))).isEmpty()) {
                return fail(400, "您还有未完成的订单，暂不能注销");
            }
            return ok(new JSONObject());
        });
        // CANCEL_ACCOUNT. No params. The courier and the sessions are removed. data = {}
        BackendServer.route("/Courier/Courier/cancelCourierAccount", r -> {
            r.state.list("couriers").remove(r.courier);
            r.state.tokens.values().removeIf(t -> r.me().equals(t.getString("courier_id")));
            return ok(new JSONObject());
        });
        // GET_FILINGS_NUMBER. No params. data = {filings_number}
        BackendServer.route("/api/common/getFilingsNumber", r -> ok(new JSONObject().fluentPut("filings_number", r.state.db.getString("filings_number"))));
        // SET_COURIER_PUSH_CONFIG. Params: any switch of the courier's push config ("0", "1"). data = {}
        BackendServer.route("/courier/push/setCourierPushConfig", r -> {
            JSONObject config = r.state.db.getJSONObject("push_config").getJSONObject(r.me());
            for (Map.Entry<String, String> p : r.params.entrySet()) {
                if (!config.containsKey(p.getKey())) return fail(400, "未知的设置：" + p.getKey());
                if (!p.getValue().matches("[01]")) return fail(400, "设置错误");
                config.put(p.getKey(), p.getValue());
            }
            return ok(new JSONObject());
        });
        // REAL_NAME_AUTH. Params: id_card_img (an UPLOAD_IMG url). The photo waits for the ID check, an
        // outside service: the courier stays not verified. data = {}
        BackendServer.route("/courier/insuer/realNameAuth", r -> {
            if (!r.p("id_card_img").startsWith("http")) return fail(400, "请上传身份证照片");
            JSONObject auth = r.user().getJSONObject("real_name_auth");
            if (auth.getIntValue("auth_status") == 1) return fail(400, "您已完成实名认证");
            auth.put("id_card_img", r.p("id_card_img"));
            auth.put("desc", "审核中");
            return ok(new JSONObject());
        });
        // GET_COURIER_FILE. No params. data = {attestation ("1" not checked, "2" checked by the team),
        // team_set_field ("1" the team asks for files, "-1" not), fields: [{field_id, name, value}]}
        BackendServer.route("/courier/courier/getCourierFile", r -> ok(file(r)));
        // INSERT_COURIER_FILE. Params: field_id, value. The field is filled in and waits for the team's
        // check again (attestation "1"). data = {}
        BackendServer.route("/courier/courier/insertCourierFile", r -> {
            JSONObject file = file(r);
            if (r.p("value").isEmpty()) return fail(400, "请填写资料");
            for (Object o : file.getJSONArray("fields")) {
                JSONObject field = (JSONObject) o;
                if (field.getString("field_id").equals(r.p("field_id"))) {
                    field.put("value", r.p("value"));
                    file.put("attestation", "1");
                    return ok(new JSONObject());
                }
            }
            return fail(400, "资料项不存在");
        });
        // CREATE_ORDER. Params: get_name, get_address, customer_tel, customer_address, order_price. A new
        // order of the courier, to pick up (status 3). data = {order_id}
        BackendServer.route("/courier/order/createOrder", r -> {
            for (String f : new String[]{"get_name", "get_address", "customer_tel", "customer_address", "order_price"}) {
                if (r.p(f).isEmpty()) return fail(400, "请将订单信息填写完整");
            }
            if (!r.p("order_price").matches("\\d+(\\.\\d{1,2})?")) return fail(400, "订单金额错误");
            JSONArray orders = r.state.list("orders");
            String id = String.valueOf(orders.stream().mapToInt(o -> ((JSONObject) o).getIntValue("order_id")).max().orElse(0) + 1);
            JSONObject o = new JSONObject(true);
            o.put("order_id", id);
            o.put("trade_no", "T" + id);
            o.put("status", "3");
            o.put("courier_id", r.me());
            for (String f : new String[]{"get_name", "get_address", "customer_tel", "customer_address", "order_price"}) o.put(f, r.p(f));
            o.put("get_tel", r.user().getString("tel"));
            o.put("customer_name", "");
            o.put("state", "2");
            o.put("need_pay_price", "0");
            o.put("order_time", State.time());
            orders.add(o);
            return ok(new JSONObject().fluentPut("order_id", id));
        });
        // GET_HEAT_MAP_DATA. No params. data = [{lat, lng, count}]: the open and assigned orders (status 1, 2)
        // by their shop's place
        BackendServer.route("/courier/order/heatMapData", r -> {
            Map<String, Integer> spots = new LinkedHashMap<>();
            for (Object x : r.state.list("orders")) {
                JSONObject o = (JSONObject) x;
                if ("12".contains(o.getString("status")) && o.getString("get_tag") != null) spots.merge(o.getString("get_tag"), 1, Integer::sum);
            }
            JSONArray out = new JSONArray();
            spots.forEach((tag, n) -> out.add(new JSONObject(true).fluentPut("lat", Double.parseDouble(tag.split(",")[1]))
                    .fluentPut("lng", Double.parseDouble(tag.split(",")[0])).fluentPut("count", n)));
            return ok(out);
        });
    }

    /** The courier's delivered orders (status 5) of the last days + 1 days: {order_num, money}. */
    private static JSONObject stat(Req r, String courierId, int days) {
        LocalDate from = LocalDate.now().minusDays(days);
        int n = 0;
        double money = 0;
        for (Object x : r.state.list("orders")) {
            JSONObject o = (JSONObject) x;
            if (!"5".equals(o.getString("status")) || !courierId.equals(o.getString("courier_id"))) continue;
            if (finished(o).isBefore(from)) continue;
            n++;
            money += o.getDoubleValue("courier_fee");
        }
        return new JSONObject(true).fluentPut("order_num", String.valueOf(n)).fluentPut("money", String.format(Locale.ROOT, "%.2f", money));
    }

    /** The day an order was delivered: over_time (epoch s) when set, else the day of its order_time. */
    static LocalDate finished(JSONObject o) {
        if (o.containsKey("over_time")) {
            return java.time.Instant.ofEpochSecond(o.getLongValue("over_time")).atZone(ZoneId.systemDefault()).toLocalDate();
        }
        return LocalDate.parse(o.getString("order_time").substring(0, 10));
    }

    private static void warnings(String path, String type, String remark) {
        BackendServer.route(path, r -> {
            JSONArray out = new JSONArray();
            for (Object x : r.mine("order_warnings")) {
                JSONObject w = (JSONObject) x;
                if (!type.equals(w.getString("type"))) continue;
                JSONObject o = r.state.find("orders", ord -> ord.getString("order_id").equals(w.getString("order_id")));
                if (o == null) continue;
                out.add(new JSONObject(true).fluentPut("order_id", o.getString("order_id")).fluentPut("trade_no", o.getString("trade_no"))
                        .fluentPut("customer_tel", o.getString("customer_tel")).fluentPut("customer_address", o.getString("customer_address"))
                        .fluentPut("remark", remark));
            }
            return ok(out);
        });
    }

    /** The courier's file (courier_files), made empty of fields for a courier without one. */
    private static JSONObject file(Req r) {
        JSONObject files = r.state.db.getJSONObject("courier_files");
        JSONObject file = files.getJSONObject(r.me());
        if (file == null) {
            file = new JSONObject(true).fluentPut("attestation", "1").fluentPut("team_set_field", "-1").fluentPut("fields", new JSONArray());
            files.put(r.me(), file);
        }
        return file;
    }
}
