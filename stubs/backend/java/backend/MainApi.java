// Backend stand-in (replaces the delivery service's HTTP backend): the main screen: its start-up checks
// (wait-order jobs, real name, insurance, GPS state, notices, warnings, anti-cheat, grey release, area tree),
// the relay of delivering orders to a site, order search, and collecting orders by scan or phone with their
// batch delivery. Seed: seed-main.json.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.List;

final class MainApi {
    static final String DELIVERING = "4", OVER = "5";

    private MainApi() {}

    static void register() {
        // NEW_GET_AREA_INFO. No params. data = [{name, id, children: [{name, id, children: [{name, id}]}]}]
        BackendServer.route("/api/area/getAreaTree", r -> ok(r.state.list("area_tree")));
        // CHECK_USER_WAIT_ORDER_STATUS. No params. data = [{type, title, desc}], what is left before taking
        // orders: 1 the team's deposit unpaid, 2 real name not verified, 3 the team's insurance not bought
        BackendServer.route("/Courier/CourierInsure/getCourierInsureJob", r -> {
            JSONArray jobs = new JSONArray();
            JSONObject u = r.user();
            if (WorkStateApi.needDeposit(r)) jobs.add(job("1", "缴纳押金", "缴纳" + WorkStateApi.rule(r).getString("deposit") + "元押金后即可接单"));
            if (u.getJSONObject("real_name_auth").getIntValue("auth_status") != 1) jobs.add(job("2", "实名认证", "完成实名认证后即可接单"));
            if (u.getIntValue("is_open_insure") == 1 && u.getIntValue("is_insure") == 0) jobs.add(job("3", "购买配送保障", "购买配送保障后即可接单"));
            return ok(jobs);
        });
        // COURIER_GET_AUTH_INFO. No params. data = {real_name_auth: {auth_status, desc, is_force}}
        BackendServer.route("/courier/courier/getAuthInfo", r -> ok(new JSONObject(true).fluentPut("real_name_auth", r.user().get("real_name_auth"))));
        // CHECK_COURIER_INSURE_FAIL. No params. data = {fail_insure: "1" when the courier's policy failed (insure_status "2"), desc}
        BackendServer.route("/courier/insuer/checkCourierInsureFail", r -> ok(new JSONObject(true)
                .fluentPut("fail_insure", "2".equals(r.user().getString("insure_status")) ? "1" : "0")
                .fluentPut("desc", r.user().getString("insure_message"))));
        // CHECK_INSURE_PAY_STATUS. No params. 200 data = {pay_url} while a policy (user pay_url) waits for payment,
        // else 204
        BackendServer.route("/courier/CourierInsure/getHdInsurePayStatus", r -> {
            String url = r.user().getString("pay_url");
            if (url == null || url.isEmpty() || r.user().getIntValue("is_insure") == 1) return fail(204, "无待支付保单");
            return ok(new JSONObject(true).fluentPut("pay_url", url));
        });
        // GET_PRE_ORDER. No params. The payment order of the team's insurance: data = {pay_url}, the insurer's
        // payment page; 400 once the courier is insured
        BackendServer.route("/courier/insuer/preOrder", r -> {
            if (r.user().getIntValue("is_insure") == 1) return fail(400, "已购买配送保障");
            return ok(new JSONObject(true).fluentPut("pay_url", SessionApi.insurancePayUrl(r.user())));
        });
        // BUY_INSURE_DISMISS. No params. The courier declined the insurance (insure_remark "1"). data = {}
        BackendServer.route("/courier/CourierInsure/setInsureRemark", r -> {
            r.user().put("insure_remark", "1");
            return ok(new JSONObject());
        });
        // CHECK_COURIER_GPS_STATE. No params. data = {tag_state: 0 normal, 1 no location upload within
        // main_config.gps_stale_s, tag_remind}
        BackendServer.route("/courier/Gps/checkCourierGpsState", r -> {
            long last = 0;
            for (Object o : r.state.list("gps_uploads")) {
                JSONObject u = (JSONObject) o;
                if (u.getString("courier_id").equals(r.me())) last = Math.max(last, u.getLongValue("time"));
            }
            boolean stale = System.currentTimeMillis() - last > config(r).getLongValue("gps_stale_s") * 1000;
            return ok(new JSONObject(true).fluentPut("tag_state", stale ? 1 : 0)
                    .fluentPut("tag_remind", stale ? "超过" + config(r).getLongValue("gps_stale_s") / 60 + "分钟未回传位置，请检查定位权限与网络" : ""));
        });
        // GET_FAIL_NOTIFY_NUM. No params. data = {fail_num}: the courier's failed delivery notices not dealt with
        BackendServer.route("/courier/overNotify/getFailNotifyNum", r -> ok(new JSONObject(true).fluentPut("fail_num",
                String.valueOf(r.mine("over_notify_fail", n -> "0".equals(n.getString("deal_status"))).size()))));
        // GET_WARNING_COUNT. No params. data = {total}: the courier's open order warnings
        BackendServer.route("/courier/orderWarning/warningStat", r -> ok(new JSONObject(true).fluentPut("total",
                r.mine("order_warnings", w -> "0".equals(w.getString("status"))).size())));
        // GET_NO_READ_NOTICE_COUNT. No params. data = {count}: the courier's unread notices
        BackendServer.route("/api/courier/getNoReadNoticeCount", r -> ok(new JSONObject(true).fluentPut("count",
                r.mine("notices", n -> "0".equals(n.getString("is_read"))).size())));
        // GET_BLACK_APPS. No params. data = the refused package names, comma separated
        BackendServer.route("/courier/courier/getBlackApps", r -> ok(config(r).getString("black_apps")));
        // GET_APP_RULE_IDS. No params. data = [rule id], the apps the courier's team allows
        BackendServer.route("/courier/courier/getAppRuleIds", r -> ok(teamValue(r, "app_rule_ids")));
        // GET_PARTNER_MODULE. Params: team_id. data = {team_id, modules: [name]}
        BackendServer.route("/api/Partner/getModule", r -> {
            JSONArray modules = config(r).getJSONObject("partner_modules").getJSONArray(r.p("team_id"));
            return ok(new JSONObject(true).fluentPut("team_id", r.p("team_id")).fluentPut("modules", modules == null ? new JSONArray() : modules));
        });
        // SAVE_DEVICE_INFO. Params: device_id, device_name, device_model. Kept in the courier's devices. data = {}
        BackendServer.route("/api/common/saveDeviceInfo", r -> {
            if (r.p("device_id").isEmpty()) return fail(400, "设备信息错误");
            JSONArray devices = State.array(r.courier, "devices");
            devices.removeIf(d -> r.p("device_id").equals(((JSONObject) d).getString("device_id")));
            devices.add(new JSONObject(true).fluentPut("device_id", r.p("device_id")).fluentPut("device_name", r.p("device_name"))
                    .fluentPut("device_model", r.p("device_model")).fluentPut("login_time", State.now()));
            return ok(new JSONObject());
        });
        // CHECK_IS_IN_GRAY_AREA. Params: app_type, device_type. data = {url, info}: the grey release for the
        // courier's team, url "" when there is none
        BackendServer.route("/api/common/getCanaryInfo", r -> {
            JSONObject canary = config(r).getJSONObject("canary");
            boolean in = canary.getJSONArray("team_ids").contains(r.user().getString("team_id"));
            return ok(new JSONObject(true).fluentPut("url", in ? canary.getString("url") : "").fluentPut("info", in ? canary.getString("info") : ""));
        });

        // CAMPUS_GET_ALL_RELAY_SITES. Params: tag ("lng,lat" of the courier). data = [{siteId, siteName, tag}]
        BackendServer.route("/courier/focus/getAllRelaySites", r -> ok(r.state.list("relay_sites")));
        // CHECK_DISTANCE_OUT. Params: order_id (one or comma separated), option ("5" leave the shop, "6"
        // deliver), courier_tag, site_id (delivery to a relay site). 200 within main_config.relay_distance_m of
        // the site, or within order_rules.distance_m (the step's own radius) of the shop or each customer; 214
        // farther, 221 an order not the courier's or not in that state
        BackendServer.route("/courier/order/checkDistanceOut", r -> {
            List<JSONObject> orders = orders(r, r.p("order_id"));
            String status = "5".equals(r.p("option")) ? "3" : DELIVERING;
            for (JSONObject o : orders) if (o == null || !status.equals(o.getString("status"))) return fail(221, "订单状态已变更，请刷新后重试");
            JSONObject site = r.p("site_id").isEmpty() ? null : site(r);
            double radius = site != null ? config(r).getDoubleValue("relay_distance_m")
                    : r.state.db.getJSONObject("order_rules").getDoubleValue("distance_m");
            for (JSONObject o : orders) {
                String place = site != null ? site.getString("tag") : "5".equals(r.p("option")) ? o.getString("get_tag") : o.getString("customer_tag");
                if (!WorkStateApi.near(r.p("courier_tag"), place, radius)) return fail(214, "您当前未在允许送达范围内");
            }
            return ok(new JSONObject());
        });
        // RELAY_MODE_SEND_SITE. Params: order_id (one or comma separated: the courier's relay orders being
        // delivered), site_id, courier_tag, picture_proof. Each goes to the site (status 5, site_id). data = counts
        BackendServer.route("/courier/order/relayModeSendSite", r -> {
            if (site(r) == null) return fail(400, "请选择站点");
            List<JSONObject> orders = orders(r, r.p("order_id"));
            for (JSONObject o : orders) {
                if (o == null || !DELIVERING.equals(o.getString("status"))) return fail(400, "有非配送中订单，请刷新后重试");
                if (o.getIntValue("relay_mode") != 1) return fail(400, "订单" + o.getString("order_mark") + "不是接力配送订单");
            }
            for (JSONObject o : orders) {
                o.put("status", OVER);
                o.put("site_id", r.p("site_id"));
                if (!r.p("picture_proof").isEmpty()) o.put("picture_proof", r.p("picture_proof"));
            }
            return ok(OrdersApi.counts(r));
        });
        // LIST_SEARCH_SENDING_ORDERS. Params: search_type (1 customer phone, 2 order mark, number or trade no,
        // 3 address), keyword. data = [Order], the courier's orders to pick up or being delivered that match
        BackendServer.route("/courier/order/listSearchSendingOrders", r -> {
            String k = r.p("keyword");
            if (k.isEmpty()) return fail(400, "请输入搜索内容");
            JSONArray out = new JSONArray();
            for (Object x : r.mine("orders", o -> "3".equals(o.getString("status")) || DELIVERING.equals(o.getString("status")))) {
                JSONObject o = (JSONObject) x;
                String[] fields = "1".equals(r.p("search_type")) ? new String[]{"customer_tel"}
                        : "3".equals(r.p("search_type")) ? new String[]{"customer_address"} : new String[]{"order_mark", "order_id", "trade_no"};
                for (String f : fields) {
                    if (o.getString(f) != null && o.getString(f).contains(k)) {
                        out.add(o);
                        break;
                    }
                }
            }
            return ok(out);
        });
        // SCAN_COLLECT_ORDER. Params: scan_code (the order's bar code). The order becomes the courier's,
        // collected and being delivered. data = the Order
        BackendServer.route("/courier/order/scanCollectOrder", r -> {
            if (r.p("scan_code").isEmpty()) return fail(400, "请扫描订单条码");
            JSONObject o = r.state.find("collect_orders", c -> r.p("scan_code").equalsIgnoreCase(c.getString("scan_code")));
            if (o == null) return fail(400, "未找到该订单或订单已被收取");
            return ok(collect(r, o));
        });
        // GET_ORDER_BY_TEL_CODE. Params: tel_code (the customer's phone or its last 4 digits or more).
        // data = [Order] waiting to be collected
        BackendServer.route("/courier/order/getOrdersByTelCode", r -> {
            if (r.p("tel_code").length() < 4) return fail(400, "请输入顾客手机号后四位");
            JSONArray out = new JSONArray();
            for (Object c : r.state.list("collect_orders")) if (((JSONObject) c).getString("customer_tel").endsWith(r.p("tel_code"))) out.add(c);
            return ok(out);
        });
        // BATCH_COLLECT_ORDERS_BY_TEL_CODE. Params: order_ids (comma separated, waiting to be collected).
        // data = {count}
        BackendServer.route("/courier/order/batchCollectOrdersByTelCode", r -> {
            List<JSONObject> found = new ArrayList<>();
            for (String id : ids(r.p("order_ids"))) {
                JSONObject o = r.state.find("collect_orders", c -> id.equals(c.getString("order_id")));
                if (o == null) return fail(400, "订单" + id + "已被收取");
                found.add(o);
            }
            if (found.isEmpty()) return fail(400, "请选择订单");
            for (JSONObject o : found) collect(r, o);
            return ok(new JSONObject().fluentPut("count", found.size()));
        });
        // LIST_COLLECT_ORDERS. No params. data = [Order], the orders the courier collected and still delivers
        BackendServer.route("/courier/order/listCollectOrders", r -> ok(
                r.mine("orders", o -> "1".equals(o.getString("collect")) && DELIVERING.equals(o.getString("status")))));
        // BATCH_OVER_ORDERS. Params: order_ids (comma separated collected orders). Each is delivered (status 5).
        // data = {count}
        BackendServer.route("/courier/order/batchOverOrders", r -> {
            List<JSONObject> orders = orders(r, r.p("order_ids"));
            if (orders.isEmpty()) return fail(400, "请选择订单");
            for (JSONObject o : orders) {
                if (o == null || !"1".equals(o.getString("collect")) || !DELIVERING.equals(o.getString("status"))) {
                    return fail(400, "订单状态已变更，请刷新后重试");
                }
            }
            for (JSONObject o : orders) {
                o.put("status", OVER);
                o.put("over_time", State.now());
            }
            return ok(new JSONObject().fluentPut("count", orders.size()));
        });
    }

    private static JSONObject job(String type, String title, String desc) {
        return new JSONObject(true).fluentPut("type", type).fluentPut("title", title).fluentPut("desc", desc);
    }

    private static JSONObject config(Req r) {
        return r.state.db.getJSONObject("main_config");
    }

    private static JSONArray teamValue(Req r, String key) {
        JSONArray v = config(r).getJSONObject(key).getJSONArray(r.user().getString("team_id"));
        return v == null ? new JSONArray() : v;
    }

    private static JSONObject site(Req r) {
        return r.state.find("relay_sites", s -> r.p("site_id").equals(s.getString("siteId")));
    }

    /** The ids of a comma separated list, trimmed, the empty ones left out. */
    static List<String> ids(String commaIds) {
        List<String> out = new ArrayList<>();
        for (String id : commaIds.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }

    /** The courier's orders of the comma separated ids, null for one that is not the courier's. */
    private static List<JSONObject> orders(Req r, String commaIds) {
        List<JSONObject> out = new ArrayList<>();
        for (String id : ids(commaIds)) {
            out.add(r.state.find("orders", o -> id.equals(o.getString("order_id")) && DetailApi.mine(r, o)));
        }
        return out;
    }

    /** Moves a waiting order to the courier's orders: collected and being delivered. */
    private static JSONObject collect(Req r, JSONObject o) {
        r.state.list("collect_orders").remove(o);
        o.put("courier_id", r.me());
        o.put("status", DELIVERING);
        o.put("collect", "1");
        o.put("collect_time", State.now());
        r.state.list("orders").add(o);
        return o;
    }
}
