// Backend stand-in (replaces the delivery service's HTTP backend): order detail and maps: an order's
// detail and log, exception marks, stations, address corrections, the distance to the next stop, the
// stops of route planning, and address search. Seed: seed-detail.json.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class DetailApi {
    /** Orders taken and not yet delivered: to accept, to pick up, being delivered. */
    static final List<String> RUNNING = Arrays.asList("2", "3", "4");

    private DetailApi() {}

    static void register() {
        // GET_ORDER. Params: order_id, or trade_no. data = the Order (abnormal_log [{desc, create_time}], and
        // abnormal_order_log after an address correction), of the courier's orders or the new ones
        BackendServer.route("/api/courierOrder/getOrder", r -> {
            JSONObject o = visible(r);
            return o == null ? fail(400, "订单不存在") : ok(o);
        });
        // GET_ORDER_LOG. Params: order_id. data = [{desc, create_time}], the order's log, oldest first
        BackendServer.route("/api/OrderLog/getOrderLog", r -> {
            JSONObject o = visible(r);
            return o == null ? fail(400, "订单不存在") : ok(log(r, o));
        });
        // MARK_ABNORMAL_ORDER. Params: order_id, desc. The courier's running order becomes abnormal
        // (abnormal_status 1). data = {}
        BackendServer.route("/courier/transfer/markAbnormalOrder", r -> {
            JSONObject o = running(r);
            if (o == null) return fail(400, "订单不存在或已结束");
            if (r.p("desc").isEmpty()) return fail(400, "请输入异常原因");
            if (o.getIntValue("abnormal_status") == 1) return fail(400, "订单已标记异常");
            return abnormal(r, o, 1, r.p("desc"));
        });
        // CANCEL_ABNORMAL_ORDER. Params: order_id, desc. An abnormal order of the courier's is cleared
        // (abnormal_status 2). data = {}
        BackendServer.route("/courier/transfer/cancelAbnormalOrder", r -> {
            JSONObject o = running(r);
            if (o == null) return fail(400, "订单不存在或已结束");
            if (r.p("desc").isEmpty()) return fail(400, "请输入解除原因");
            if (o.getIntValue("abnormal_status") != 1) return fail(400, "订单未标记异常");
            return abnormal(r, o, 2, "解除异常：" + r.p("desc"));
        });
        // GET_TEAM_STATIONS. No params. data = [{station_id, station_name, address}], the courier's team's
        BackendServer.route("/courier/transfer/getTeamStations", r -> {
            JSONArray out = new JSONArray();
            for (Object s : r.state.list("stations")) {
                if (r.user().getString("team_id").equals(((JSONObject) s).getString("team_id"))) out.add(s);
            }
            return ok(out);
        });
        // MARK_ORDER_STATION. Params: order_id, station_id (of the courier's team). The courier's running
        // order is marked at the station (station_id, station_name). data = {}
        BackendServer.route("/courier/transfer/markOrderStation", r -> {
            JSONObject o = running(r);
            if (o == null) return fail(400, "订单不存在或已结束");
            JSONObject s = r.state.find("stations", x -> x.getString("station_id").equals(r.p("station_id"))
                    && x.getString("team_id").equals(r.user().getString("team_id")));
            if (s == null) return fail(400, "站点不存在");
            o.put("station_id", s.getString("station_id"));
            o.put("station_name", s.getString("station_name"));
            addLog(r, o, "标记站点：" + s.getString("station_name"));
            return ok(new JSONObject());
        });
        // UPDATE_CUSTOMER_ADDRESS. Params: order_id, new_customer_address and/or new_customer_tag ("lng,lat"),
        // tag (the courier's). The courier's running order gets the new delivery address, the change kept in
        // abnormal_order_log. data = {}
        BackendServer.route("/courier/abnormalOrder/updateDestination", r -> correct(r, "customer", RUNNING));
        // UPDATE_GET_ADDRESS. Params: order_id, new_get_address and/or new_get_tag, tag. As above, for the
        // pickup address of an order not picked up yet (status 2 or 3). data = {}
        BackendServer.route("/courier/abnormalOrder/updateWithdrawal", r -> correct(r, "get", RUNNING.subList(0, 2)));
        // ORDER_DISTANCE_4_TYPE. Params: order_id, location ("lat,lng" of the courier), type (vehicle: 1 drive,
        // 3 walk, 4 ride). data = {distance: "850m" or "1.2km", type}: the straight way to the next stop, the
        // pickup before the courier has arrived there, else the customer
        BackendServer.route("/courier/Order/getOrderDistanceByType", r -> {
            JSONObject o = visible(r);
            if (o == null) return fail(400, "订单不存在");
            if (!Arrays.asList("1", "3", "4").contains(r.p("type"))) return fail(400, "出行方式错误");
            double[] me = point(r.p("location"), false);
            if (me == null) return fail(400, "定位中，请稍后再试");
            String status = o.getString("status");
            boolean toShop = "2".equals(status) || "3".equals(status) || "4".equals(status) && o.getLongValue("arrive_times") == 0;
            double[] stop = point(o.getString(toShop ? "get_tag" : "customer_tag"), true);
            if (stop == null) return fail(400, toShop ? "取货点未设置" : "送货点未设置");
            double m = metres(me, stop);
            return ok(new JSONObject(true).fluentPut("distance", m < 1000 ? (int) m + "m" : String.format(Locale.ROOT, "%.1fkm", m / 1000))
                    .fluentPut("type", r.p("type")));
        });
        // GET_ROUTE_POINTS. Params: order_ids (comma separated; empty for all the courier's running orders).
        // data = {order_count, get_count (to pick up), send_count (being delivered), points: [PathOrder]}: the
        // stops (type "4" pickup, "5" delivery), each time the nearest one left, a pickup before its delivery,
        // from the courier's position (user tag)
        BackendServer.route("/Courier/Dispatch/getRoutePoints", r -> {
            List<String> ids = MainApi.ids(r.p("order_ids"));
            List<JSONObject> orders = new ArrayList<>();
            for (Object x : r.state.list("orders")) {
                JSONObject o = (JSONObject) x;
                if (mine(r, o) && RUNNING.contains(o.getString("status")) && (ids.isEmpty() || ids.contains(o.getString("order_id")))) orders.add(o);
            }
            if (orders.isEmpty()) return fail(400, "没有可规划的订单");
            return ok(route(r, orders));
        });
        // SEARCH_ADDRESS. Params: keyword, city (name, optional), location ("lat,lng", optional: nearest
        // first). data = [{name, address, location ("lng,lat"), city}] whose name or address has the keyword
        BackendServer.route("/api/map/getAddressTips", r -> {
            if (r.p("keyword").isEmpty()) return fail(400, "请输入关键字");
            List<JSONObject> tips = new ArrayList<>();
            for (Object x : r.state.list("address_tips")) {
                JSONObject t = (JSONObject) x;
                if ((t.getString("name") + t.getString("address")).contains(r.p("keyword"))
                        && (r.p("city").isEmpty() || r.p("city").equals(t.getString("city")))) tips.add(t);
            }
            double[] near = point(r.p("location"), false);
            if (near != null) tips.sort((a, b) -> Double.compare(metres(near, point(a.getString("location"), true)),
                    metres(near, point(b.getString("location"), true))));
            return ok(new JSONArray(new ArrayList<>(tips)));
        });
    }

    static boolean mine(Req r, JSONObject o) {
        return r.me().equals(o.getString("courier_id"));
    }

    /** The order of order_id (or trade_no) if it is the courier's or still new (courier_id "0"). */
    private static JSONObject visible(Req r) {
        String key = r.p("order_id").isEmpty() ? "trade_no" : "order_id";
        return r.state.find("orders", o -> r.p(key).equals(o.getString(key)) && (mine(r, o) || "0".equals(o.getString("courier_id"))));
    }

    private static JSONObject running(Req r) {
        return r.state.find("orders", o -> r.p("order_id").equals(o.getString("order_id")) && mine(r, o)
                && RUNNING.contains(o.getString("status")));
    }

    private static JSONObject abnormal(Req r, JSONObject o, int status, String desc) {
        o.put("abnormal_status", status);
        State.array(o, "abnormal_log").add(new JSONObject(true).fluentPut("desc", desc).fluentPut("create_time", State.time()));
        addLog(r, o, (status == 1 ? "标记异常：" : "") + desc);
        return ok(new JSONObject());
    }

    /** Sets the new address and/or tag of the pickup ("get") or delivery ("customer"), keeping the change. */
    private static JSONObject correct(Req r, String which, List<String> statuses) {
        JSONObject o = r.state.find("orders", x -> r.p("order_id").equals(x.getString("order_id")) && mine(r, x));
        if (o == null || !RUNNING.contains(o.getString("status"))) return fail(400, "订单不存在或已结束");
        if (!statuses.contains(o.getString("status"))) return fail(400, "订单已取货，不能修改取货地址");
        String address = r.p("new_" + which + "_address"), tag = r.p("new_" + which + "_tag");
        if (address.isEmpty() && tag.isEmpty()) return fail(400, "您未填写变更信息");
        if (!tag.isEmpty() && point(tag, true) == null) return fail(400, "坐标格式错误");
        JSONObject change = new JSONObject(true);
        for (String part : new String[] {"address", "tag"}) {
            String old = o.getString(which + "_" + part), now = r.p("new_" + which + "_" + part);
            change.put("old_" + which + "_" + part, old);
            change.put("new_" + which + "_" + part, now.isEmpty() ? old : now);
            if (!now.isEmpty()) o.put(which + "_" + part, now);
        }
        o.put("abnormal_order_log", change);
        addLog(r, o, ("get".equals(which) ? "修改取货地址：" : "修改送货地址：") + o.getString(which + "_address"));
        return ok(new JSONObject());
    }

    private static JSONArray log(Req r, JSONObject o) {
        return State.array(r.state.db.getJSONObject("order_logs"), o.getString("order_id"));
    }

    /** Adds a step to the order's log (GET_ORDER_LOG). */
    static void addLog(Req r, JSONObject o, String desc) {
        log(r, o).add(new JSONObject(true).fluentPut("desc", desc).fluentPut("create_time", State.time()));
    }

    private static JSONObject route(Req r, List<JSONObject> orders) {
        List<JSONObject> left = new ArrayList<>(), points = new ArrayList<>();
        int get = 0;
        for (JSONObject o : orders) {
            boolean picked = "4".equals(o.getString("status"));
            if (!picked) {
                get++;
                left.add(stop(o, "4"));
            }
            left.add(stop(o, "5"));
        }
        double[] at = point(r.user().getString("tag"), true);
        while (!left.isEmpty()) {
            JSONObject best = null;
            for (JSONObject s : left) {
                boolean waits = "5".equals(s.getString("type")) && left.stream().anyMatch(p -> "4".equals(p.getString("type"))
                        && p.getString("order_id").equals(s.getString("order_id")));
                if (!waits && (best == null || at != null && metres(at, point(s.getString("end_tag"), true))
                        < metres(at, point(best.getString("end_tag"), true)))) best = s;
            }
            left.remove(best);
            points.add(best);
            at = point(best.getString("end_tag"), true);
        }
        return new JSONObject(true).fluentPut("order_count", orders.size()).fluentPut("get_count", get)
                .fluentPut("send_count", orders.size() - get).fluentPut("points", points);
    }

    /** One stop of route planning (a PathOrder): the order's pickup (type "4") or delivery ("5"). */
    private static JSONObject stop(JSONObject o, String type) {
        boolean pickup = "4".equals(type);
        JSONObject s = new JSONObject(true);
        for (String k : new String[] {"order_id", "status", "get_name", "customer_name", "send_time_desc", "pre_deliver_times",
                "out_time_type", "out_times", "addition_time", "order_mark", "order_from"}) s.put(k, o.get(k));
        s.put("type", type);
        s.put("end_tag", o.getString(pickup ? "get_tag" : "customer_tag"));
        s.put("end_address", o.getString(pickup ? "get_address" : "customer_address"));
        s.put("relay_mode", String.valueOf(o.getIntValue("relay_mode")));
        return s;
    }

    /** [lat, lng] of a "lng,lat" tag (lngFirst) or a "lat,lng" location; null when it is not two numbers. */
    static double[] point(String text, boolean lngFirst) {
        String[] p = text == null ? new String[0] : text.split(",");
        try {
            if (p.length != 2) return null;
            double a = Double.parseDouble(p[0].trim()), b = Double.parseDouble(p[1].trim());
            return lngFirst ? new double[] {b, a} : new double[] {a, b};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Metres between two "lng,lat" tags; NaN when one is not a tag. */
    static double metres(String a, String b) {
        double[] p = point(a, true), q = point(b, true);
        return p == null || q == null ? Double.NaN : metres(p, q);
    }

    /** Metres between two [lat, lng] points on the earth's surface. */
    static double metres(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]), lat2 = Math.toRadians(b[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
