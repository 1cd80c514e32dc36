// Backend stand-in (replaces the delivery service's HTTP backend): the courier's own record, the
// push sound config, the background location upload, and the campus mode's merchant and station
// orders (seed-push.json: campus_merchants, campus_orders with campus_state wait -> collected ->
// station -> got -> over, gps_uploads).
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.Arrays;
import java.util.List;

final class CampusPushApi {
    /** The User fields UPDATE_COURIER may change. */
    private static final List<String> COURIER_FIELDS = Arrays.asList(
            "user_name", "sex", "tel", "province", "city", "area", "photo", "address", "tag", "state");

    private CampusPushApi() {}

    static void register() {
        // GET_SELF_COURIER. No params. data = the courier's User json
        BackendServer.route("/api/Courier/getSelfCourier", r -> ok(r.user()));
        // UPDATE_COURIER. Params: any of COURIER_FIELDS (state "0" working, "-1" resting). data = the User json
        BackendServer.route("/api/courier/updateCourier", r -> {
            if (!r.p("state").isEmpty() && !r.p("state").matches("0|-1")) return fail(400, "状态错误");
            for (String f : COURIER_FIELDS) if (r.params.containsKey(f)) r.user().put(f, r.p(f));
            return ok(r.user());
        });
        // GET_COURIER_PUSH_CONFIG. No params. data = {accept_voice_type, accept_voice, ...}: the play counts
        // and voice switches of the courier's push sounds, numeric strings
        BackendServer.route("/courier/push/getCourierPushConfig", r -> {
            JSONObject c = r.state.db.getJSONObject("push_config").getJSONObject(r.me());
            return ok(c == null ? new JSONObject() : c);
        });
        // UPLOAD_TAG. Params: longitude, latitude, device_id, network_offline (1 after a failed upload). data = {}
        BackendServer.route("/courier/gps/uploadTag", r -> {
            if (!r.p("longitude").matches("-?\\d+(\\.\\d+)?") || !r.p("latitude").matches("-?\\d+(\\.\\d+)?")) {
                return fail(400, "位置信息错误");
            }
            JSONObject u = new JSONObject(true);
            u.put("courier_id", r.me());
            for (String f : new String[]{"longitude", "latitude", "device_id", "network_offline"}) u.put(f, r.p(f));
            u.put("time", System.currentTimeMillis());
            r.state.list("gps_uploads").add(u);
            r.user().put("tag", r.p("longitude") + "," + r.p("latitude"));
            return ok(new JSONObject());
        });
        // GET_TRANSFER_MERCHANTS. No params. data = [{merchant_id, merchant_name, merchant_address, order_count}],
        // the merchants with orders waiting to be collected
        BackendServer.route("/courier/Merchant/getTransferMerchants", r -> {
            JSONArray out = new JSONArray();
            for (Object o : r.state.list("campus_merchants")) {
                JSONObject m = (JSONObject) ((JSONObject) o).clone();
                long n = orders(r, "wait", false).stream().filter(x -> m.getString("merchant_id").equals(((JSONObject) x).getString("merchant_id"))).count();
                m.put("order_count", n);
                if (n > 0) out.add(m);
            }
            return ok(out);
        });
        // The campus lists. No params. data = [{order_id, merchant_id, get_name, customer_name, customer_address, ...}]
        BackendServer.route("/courier/transfer/getMerchantOrders", r -> ok(orders(r, "wait", false)));
        BackendServer.route("/courier/transfer/getCollectOrders", r -> ok(orders(r, "collected", true)));
        BackendServer.route("/courier/transfer/getWaitGetOrders", r -> ok(orders(r, "station", false)));
        BackendServer.route("/courier/transfer/getGetOrders", r -> ok(orders(r, "got", true)));
        // The campus steps. Params: order_ids (comma-joined), or merchant_id for COLLECT_MERCHANT_ORDERS
        // (all that merchant's waiting orders). data = {count}
        BackendServer.route("/courier/transfer/collectMerchantOrders", r -> step(r, "wait", false, "collected", true, "没有可揽件的订单"));
        BackendServer.route("/courier/transfer/sendMerchantStation", r -> step(r, "collected", true, "station", false, "没有可送达站点的订单"));
        BackendServer.route("/courier/transfer/collectStationOrders", r -> step(r, "station", false, "got", true, "没有可取件的订单"));
        BackendServer.route("/courier/transfer/sendStationCustomer", r -> step(r, "got", true, "over", true, "没有可送达的订单"));
    }

    /** The campus orders in that state; mine: only those of the signed-in courier. */
    private static JSONArray orders(Req r, String state, boolean mine) {
        JSONArray out = new JSONArray();
        for (Object o : r.state.list("campus_orders")) {
            JSONObject x = (JSONObject) o;
            if (state.equals(x.getString("campus_state")) && (!mine || r.me().equals(x.getString("courier_id")))) out.add(x);
        }
        return out;
    }

    /** Moves the named orders that are in state `from` on to `to`; keep: the courier keeps them. */
    private static JSONObject step(Req r, String from, boolean mine, String to, boolean keep, String none) {
        List<String> ids = Arrays.asList(r.p("order_ids").split(","));
        int n = 0;
        for (Object o : orders(r, from, mine)) {
            JSONObject x = (JSONObject) o;
            if (!ids.contains(x.getString("order_id")) && !r.p("merchant_id").equals(x.getString("merchant_id"))) continue;
            x.put("campus_state", to);
            x.put("courier_id", keep ? r.me() : "0");
            n++;
        }
        if (n == 0) return fail(400, none);
        JSONObject data = new JSONObject();
        data.put("count", n);
        return ok(data);
    }
}
