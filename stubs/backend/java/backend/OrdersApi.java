// Backend stand-in (replaces the delivery service's HTTP backend): the courier's order lists and the
// steps of an order: grab or accept (or deny) -> arrive at the shop -> leave it -> deliver, with photo
// proof, receipt codes, the QR payment at the door, photo-created orders, voice notices and the meal
// cupboard. Order status: "1" open to grab, "2" assigned to the courier, "3" to pick up, "4" being
// delivered, "5" delivered, "6" repealed. Seed: seed-orders.json (order_rules, notify_templates,
// cupboards). The distance check, relay sites and relay delivery are MainApi's.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

final class OrdersApi {
    private OrdersApi() {}

    static void register() {
        // The lists. Params: page (from 1), size; GET_ASSIGN_ORDERS also courier_tag; GET_WAIT_ORDERS_TRANS_2
        // prepared_status, pre_order, outtime; GET_SEND_ORDERS outtime (each "1" keeps only the orders
        // that are so). Sorted by the courier's courier_order ("1" order time, "2" distance from the
        // courier). data = {orders: [Order], the badge counts (counts())}
        BackendServer.route("/courier/order/getAssignOrders", r -> list(r, o -> "1".equals(o.getString("status"))
                && "0".equals(o.getString("courier_id")) && !denied(r, o) || mine(r, o, "2")));
        BackendServer.route("/courier/order/getWaitOrdersScreen", r -> list(r, o -> mine(r, o, "3")
                && flag(r, o, "prepared_status") && flag(r, o, "pre_order") && overtime(r, o)));
        BackendServer.route("/courier/order/getSendOrders", r -> list(r, o -> mine(r, o, "4") && overtime(r, o)));
        BackendServer.route("/courier/order/getOverOrders", r -> list(r, o -> mine(r, o, "5")));
        BackendServer.route("/courier/order/getRepealOrders", r -> list(r, o -> mine(r, o, "6")));
        BackendServer.route("/courier/order/getHistoryOrders", r -> list(r, o -> mine(r, o, "5") || mine(r, o, "6")));

        // GRAB_ORDER. Params: order_id, courier_tag. An open order becomes the courier's, to pick up. data = counts
        BackendServer.route("/api/courierOrder/grabOrder", r -> {
            JSONObject o = order(r);
            if (!"0".equals(r.user().getString("state"))) return fail(400, "请先开工再抢单");
            if (o == null || !"1".equals(o.getString("status")) || !"0".equals(o.getString("courier_id"))) return fail(400, "手慢了，订单已被抢走");
            o.put("courier_id", r.me());
            return take(r, o);
        });
        // ACCEPT_ORDER. Params: order_id, courier_tag. An order assigned to the courier, to pick up. data = counts
        BackendServer.route("/api/courierOrder/acceptOrder", r -> {
            JSONObject o = order(r);
            if (o == null || !mine(r, o, "2")) return fail(400, "订单状态已变更，请刷新后重试");
            return take(r, o);
        });
        // DENY_ORDER. Params: order_id. The assigned order goes back to be grabbed by others, within
        // order_rules.max_deny_order_count a day. data = counts + max_deny_order_count (denials left)
        BackendServer.route("/api/courierOrder/denyOrder", r -> {
            JSONObject o = order(r);
            if (o == null || !mine(r, o, "2")) return fail(400, "订单状态已变更，请刷新后重试");
            JSONObject used = State.object(r.state.db, "deny_used");
            int left = rules(r).getIntValue("max_deny_order_count") - used.getIntValue(r.me());
            if (left <= 0) return fail(400, "今日拒单次数已用完");
            used.put(r.me(), used.getIntValue(r.me()) + 1);
            o.put("status", "1");
            o.put("courier_id", "0");
            State.array(o, "deny_ids").add(r.me());
            return ok(counts(r).fluentPut("max_deny_order_count", left - 1)).fluentPut("message", "拒单成功，今日还可拒单" + (left - 1) + "次");
        });

        // ARRIVE_ORDER. Params: order_id, courier_tag, picture_proof, is_force_arrive. 221 sooner than the
        // user's arrive_delay_time (s) after taking the order; 214 farther than order_rules.distance_m from
        // the shop unless forced (the order is then marked abnormal). data = counts + order_info (the Order)
        BackendServer.route("/api/courierOrder/arriveOrder2", r -> {
            JSONObject o = order(r);
            if (o == null || !mine(r, o, "3")) return fail(400, "订单状态已变更，请刷新后重试");
            if (o.getLongValue("arrive_times") > 0) return fail(400, "已到店，请勿重复操作");
            long wait = o.getLongValue("take_time") + r.user().getLongValue("arrive_delay_time") - State.now();
            if (wait > 0) return fail(221, "接单后" + r.user().getLongValue("arrive_delay_time") + "秒内不能到店，请" + wait + "秒后再试");
            JSONObject out = range(r, o, o.getString("get_tag"), "is_force_arrive", "您当前未在到店范围内");
            if (out != null) return out;
            proof(r, o);
            o.put("arrive_times", State.now());
            DetailApi.addLog(r, o, "配送员已到店");
            return ok(counts(r).fluentPut("order_info", timer(r, o)));
        });
        // LEAVE_SEND_ORDER. Params: order_id, courier_tag, picture_proof, is_force_leave. The order is being
        // delivered. 400 before arriving or without the proof the courier's rules require; 214 out of range
        // of the shop while the user's leave_send_func is on, unless forced. data = counts
        BackendServer.route("/api/courierOrder/leaveSendOrder2", r -> {
            JSONObject o = order(r);
            if (o == null || !mine(r, o, "3")) return fail(400, "订单状态已变更，请刷新后重试");
            if (o.getLongValue("arrive_times") == 0) return fail(400, "请先点击到店");
            proof(r, o);
            if (needProof(r, o, "leave_picture_proof", "leave_picture_order_type")) return fail(400, "请上传图片凭证");
            if (r.user().getIntValue("leave_send_func") != 0) {
                JSONObject out = range(r, o, o.getString("get_tag"), "is_force_leave", "您当前未在离店配送范围内");
                if (out != null) return out;
            }
            o.put("status", "4");
            o.put("leave_time", State.now());
            DetailApi.addLog(r, o, "配送员已离店，配送中");
            return ok(counts(r));
        });
        // OVER_ORDER. Params: order_id, courier_tag, picture_proof, is_force_over, receive_code. The order is
        // delivered. 400 without the required proof, or before the customer paid a QR-paid fee (pay_codes);
        // 214 out of range of the customer while over_func is on, unless forced; 202 (204 for an alliance
        // order, order_type "4") a receipt code is needed; 400 a wrong code. data = counts
        BackendServer.route("/courier/order/overOrder2", r -> {
            JSONObject o = order(r);
            if (o == null || !mine(r, o, "4")) return fail(400, "订单状态已变更，请刷新后重试");
            proof(r, o);
            if (needProof(r, o, "picture_proof", "send_picture_order_type")) return fail(400, "请上传图片凭证");
            if (payByQr(r, o) && !paid(r, o)) return fail(400, "顾客尚未完成付款");
            if (r.user().getIntValue("over_func") != 0) {
                JSONObject out = range(r, o, o.getString("customer_tag"), "is_force_over", "您当前未在允许送达范围内");
                if (out != null) return out;
            }
            JSONObject wrong = receiptCode(r, o);
            return wrong != null ? wrong : deliver(r, o);
        });
        // SEND_RECEIVE_CODE_VOICE. Params: order_id. The order's receipt code is read to the customer by
        // phone (kept in voice_calls). data = {}
        BackendServer.route("/courier/sms/sendReceiveCodeVoice", r -> {
            JSONObject o = order(r);
            if (o == null || !mine(r, o, "4") || !"1".equals(o.getString("need_receive_code"))) return fail(400, "该订单无需收货码");
            call(r, o.getString("customer_tel"), "您的收货码是" + code(r, o));
            return ok(new JSONObject());
        });
        // UPLOAD_PICTURE_PROOF. Params: order_id (one or comma separated), tag, picture_urls (comma
        // separated, from UPLOAD_IMG). Kept as the orders' proof. data = {}
        BackendServer.route("/api/orderExtend/uploadPictureProof", r -> {
            if (r.p("picture_urls").isEmpty()) return fail(400, "请上传图片凭证");
            for (String id : r.p("order_id").split(",")) {
                JSONObject o = r.state.find("orders", x -> id.trim().equals(x.getString("order_id")) && r.me().equals(x.getString("courier_id")));
                if (o == null) return fail(400, "订单不存在");
                add(o, "proof_urls", r.p("picture_urls"));
            }
            return ok(new JSONObject());
        });
        // ARR_LEAVE_GET_UPLOAD_IMG. Params: tag, order_id, picture_urls. The photos of an out-of-range step.
        // data = {picture_urls: all the order's such photos, comma separated}
        BackendServer.route("/api/orderExtend/uploadAbnormalOrderImg", r -> {
            JSONObject o = order(r);
            if (o == null || !r.me().equals(o.getString("courier_id"))) return fail(400, "订单不存在");
            add(o, "abnormal_urls", r.p("picture_urls"));
            return ok(new JSONObject().fluentPut("picture_urls", String.join(",", o.getJSONArray("abnormal_urls").toJavaList(String.class))));
        });

        // GET_PAY_CODE_IMG. Params: order_id. The QR code the customer pays the merchant fee with.
        // data = {img_url}
        BackendServer.route("/api/orderExtend/getPayCodeImg", r -> {
            JSONObject o = order(r);
            if (o == null || !mine(r, o, "4") || !payByQr(r, o)) return fail(400, "该订单无需扫码收款");
            payCodes(r).putIfAbsent(o.getString("order_id"), new JSONObject().fluentPut("paid", 0));
            return ok(new JSONObject().fluentPut("img_url", png(r, "pay_" + o.getString("order_id"), 0x1677FF)));
        });
        // CHECK_PAY_CODE_IMG_PAY_STATUS. Params: order_id. data = {pay_status: 1 paid, 0 not yet}. The customer's
        // payment is outside: only a test sets pay_codes.<order_id>.paid
        BackendServer.route("/api/orderExtend/checkPayCodeImgPayStatus", r -> {
            JSONObject o = order(r);
            if (o == null) return fail(400, "订单不存在");
            return ok(new JSONObject().fluentPut("pay_status", paid(r, o) ? 1 : 0));
        });

        // CALC_IMG_ORDER. Params: order_id, customer_tag, order_price. The fee of a photo-created order by the
        // distance from the shop (order_rules.img_order_fee); 202 farther than its max_km (the location is
        // wrong). data = {pay_fee, distance (km)}
        BackendServer.route("/courier/calc/calcImgOrder", r -> {
            JSONObject o = order(r);
            if (o == null || !mine(r, o, "4") || !"1".equals(o.getString("need_calc_status"))) return fail(400, "该订单无需补全信息");
            if (!r.p("order_price").matches("\\d+(\\.\\d+)?")) return fail(400, "请输入正确的订单金额");
            double km = DetailApi.metres(o.getString("get_tag"), r.p("customer_tag")) / 1000;
            if (Double.isNaN(km)) return fail(400, "请先定位送达地址");
            JSONObject fee = rules(r).getJSONObject("img_order_fee");
            double pay = fee.getDoubleValue("base") + Math.max(0, km - fee.getDoubleValue("base_km")) * fee.getDoubleValue("per_km");
            JSONObject data = new JSONObject(true).fluentPut("pay_fee", String.format("%.2f", pay)).fluentPut("distance", String.format("%.2f", km));
            return km > fee.getDoubleValue("max_km") ? fail(202, "定位异常").fluentPut("data", data) : ok(data);
        });
        // UPDATE_ABNORMAL_REASON. Params: order_id, desc. The order is marked abnormal (abnormal_status 2). data = {}
        BackendServer.route("/courier/abnormalOrder/updateAbnormalReson", r -> {
            JSONObject o = order(r);
            if (o == null || !r.me().equals(o.getString("courier_id"))) return fail(400, "订单不存在");
            if (r.p("desc").isEmpty()) return fail(400, "请填写异常原因");
            o.put("abnormal_status", 2);
            o.put("abnormal_desc", r.p("desc"));
            return ok(new JSONObject());
        });
        // OVER_IMG_ORDER. Params: order_id, customer_address, customer_tag, order_price, check_relay_mode ("1":
        // a relay order only answers data.relay_mode "1"), site_id, receive_code. The photo-created order
        // gets its address and price and is delivered; 202 / 400 as OVER_ORDER's receipt code. data = counts
        BackendServer.route("/courier/order/overImgOrder", r -> {
            JSONObject o = order(r);
            if (o == null || !mine(r, o, "4") || !"1".equals(o.getString("need_calc_status"))) return fail(400, "订单状态已变更，请刷新后重试");
            if (r.p("customer_tag").isEmpty()) return fail(400, "请先定位送达地址");
            if (o.getIntValue("relay_mode") == 1 && "1".equals(r.p("check_relay_mode"))) return ok(counts(r).fluentPut("relay_mode", "1"));
            JSONObject wrong = receiptCode(r, o);
            if (wrong != null) return wrong;
            for (String f : new String[]{"customer_address", "customer_tag", "order_price"}) o.put(f, r.p(f));
            o.put("need_calc_status", "0");
            return deliver(r, o);
        });

        // GET_CUSTOMER_NOTIFY_LIST. No params. data = [{template_data: [{id, content, scene_status}]}]
        BackendServer.route("/api/Marketing/getCustomerNotifyList", r -> ok(r.state.list("notify_templates")));
        // SEND_VOICE_NOTICE. Params: tel, template_id, order_id. The template is read to tel (voice_calls). data = {}
        BackendServer.route("/api/notify/sendVoiceNotice", r -> {
            JSONObject o = order(r);
            if (o == null || !r.me().equals(o.getString("courier_id"))) return fail(400, "订单不存在");
            JSONObject t = null;
            for (Object n : r.state.list("notify_templates")) {
                for (Object d : ((JSONObject) n).getJSONArray("template_data")) {
                    if (r.p("template_id").equals(((JSONObject) d).getString("id"))) t = (JSONObject) d;
                }
            }
            if (t == null || t.getIntValue("scene_status") != 1) return fail(400, "请选择可用的通知模板");
            if (!o.getString("customer_tel").startsWith(r.p("tel")) || r.p("tel").isEmpty()) return fail(400, "号码与订单不符");
            call(r, r.p("tel"), t.getString("content"));
            return ok(new JSONObject());
        });
        // SET_COURIER_CONFIG. Params: courier_order ("1" order time, "2" distance) and / or is_show_order_note
        // ("0", "1"). Kept in the courier's User. data = {}
        BackendServer.route("/courier/courier/setCourierConfig", r -> {
            if (r.params.containsKey("courier_order")) {
                if (!r.p("courier_order").matches("[12]")) return fail(400, "排序方式错误");
                r.user().put("courier_order", r.p("courier_order"));
            }
            if (r.params.containsKey("is_show_order_note")) {
                if (!r.p("is_show_order_note").matches("[01]")) return fail(400, "设置错误");
                r.user().put("is_show_order_note", Integer.parseInt(r.p("is_show_order_note")));
            }
            return ok(new JSONObject());
        });

        // LIST_CUPBOARD_BOX. Params: order_id. data = [{cupboard_id, cupboard_name, address, boxes: [{size,
        // name, free_num}]}]
        BackendServer.route("/courier/Cupboard/listCupboardBox", r -> ok(r.state.list("cupboards")));
        // PUT_CUPBOARD_MEAL. Params: order_id, cupboard_id, box_size, customer_tel. A free box of that size
        // opens for the order's meal. data = {cupboard_order_id} (GET_OPEN_BOX_RESULT)
        BackendServer.route("/courier/Cupboard/putCupboardMeal", r -> {
            JSONObject o = order(r);
            if (o == null || !mine(r, o, "4") || o.getIntValue("cupboard_status") == 1) return fail(400, "订单状态已变更，请刷新后重试");
            JSONObject c = r.state.find("cupboards", x -> r.p("cupboard_id").equals(x.getString("cupboard_id")));
            JSONObject box = null;
            for (Object b : c == null ? new JSONArray() : c.getJSONArray("boxes")) {
                if (r.p("box_size").equals(((JSONObject) b).getString("size"))) box = (JSONObject) b;
            }
            if (box == null || box.getIntValue("free_num") <= 0) return fail(400, "该尺寸格口已满，请选择其他格口");
            return operate(r, o, c, box, "put");
        });
        // CANCEL_PUT_MEAL. Params: order_id. The box of the order's meal opens to take it back.
        // data = {cupboard_order_id}
        BackendServer.route("/courier/Cupboard/cancelCupboardMeal", r -> {
            JSONObject o = order(r);
            if (o == null || !mine(r, o, "4") || o.getIntValue("cupboard_status") != 1) return fail(400, "订单未存入餐柜");
            JSONObject c = r.state.find("cupboards", x -> o.getString("cupboard_id").equals(x.getString("cupboard_id")));
            JSONObject box = null;
            for (Object b : c.getJSONArray("boxes")) if (o.getString("box_size").equals(((JSONObject) b).getString("size"))) box = (JSONObject) b;
            return operate(r, o, c, box, "cancel");
        });
        // GET_OPEN_BOX_RESULT. Params: cupboard_order_id. The cupboard reports the door open on the query after
        // the first (202 until then); the meal is then in (cupboard_status 1, qr_codes for the customer) or
        // taken back. data = {}
        BackendServer.route("/Courier/Cupboard/getOperateResult", r -> {
            JSONObject op = r.state.find("cupboard_ops", x -> r.p("cupboard_order_id").equals(x.getString("cupboard_order_id")));
            if (op == null) return fail(400, "开柜记录不存在");
            op.put("polls", op.getIntValue("polls") + 1);
            if (op.getIntValue("polls") < 2) return fail(202, "柜门开启中");
            if (op.getBooleanValue("done")) return ok(new JSONObject());
            op.put("done", true);
            JSONObject o = r.state.find("orders", x -> op.getString("order_id").equals(x.getString("order_id")));
            JSONObject box = r.state.find("cupboards", x -> op.getString("cupboard_id").equals(x.getString("cupboard_id")))
                    .getJSONArray("boxes").toJavaList(JSONObject.class).stream().filter(b -> op.getString("box_size").equals(b.getString("size"))).findFirst().get();
            if ("put".equals(op.getString("type"))) {
                String take = State.digits(6);
                o.put("cupboard_status", 1);
                o.put("cupboard_id", op.getString("cupboard_id"));
                o.put("box_size", op.getString("box_size"));
                o.put("qr_codes", new JSONArray().fluentAdd(new JSONObject(true).fluentPut("img_url", png(r, "take_" + take, 0x333333)).fluentPut("take_code", take)));
                box.put("free_num", box.getIntValue("free_num") - 1);
            } else {
                o.put("cupboard_status", 0);
                o.remove("qr_codes");
                box.put("free_num", box.getIntValue("free_num") + 1);
            }
            return ok(new JSONObject());
        });
    }

    // ---- lists

    private static JSONObject list(Req r, Predicate<JSONObject> keep) {
        List<JSONObject> all = new ArrayList<>();
        for (Object o : r.state.list("orders")) if (keep.test(timer(r, (JSONObject) o))) all.add((JSONObject) o);
        if ("2".equals(r.user().getString("courier_order"))) {
            String at = r.p("courier_tag").contains(",") ? r.p("courier_tag") : r.user().getString("tag");
            all.sort(Comparator.comparingDouble(o -> DetailApi.metres(at, Integer.parseInt(o.getString("status")) >= 4 ? o.getString("customer_tag") : o.getString("get_tag"))));
        } else {
            all.sort(Comparator.comparing(o -> o.getString("order_time")));
        }
        int size = Math.max(1, intParam(r, "size", 15)), from = (Math.max(1, intParam(r, "page", 1)) - 1) * size;
        JSONArray page = new JSONArray();
        page.addAll(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
        return ok(counts(r).fluentPut("orders", page));
    }

    /** The badge counts: new (open and assigned), to pick up, being delivered, delivered. */
    static JSONObject counts(Req r) {
        int[] n = new int[4];
        for (Object x : r.state.list("orders")) {
            JSONObject o = (JSONObject) x;
            String s = o.getString("status");
            if ("1".equals(s) && "0".equals(o.getString("courier_id")) && !denied(r, o) || mine(r, o, "2")) n[0]++;
            for (int i = 1; i < 4; i++) if (mine(r, o, String.valueOf(i + 2))) n[i]++;
        }
        return new JSONObject(true).fluentPut("new_order_count", String.valueOf(n[0])).fluentPut("wait_order_count", String.valueOf(n[1]))
                .fluentPut("send_order_count", String.valueOf(n[2])).fluentPut("over_order_count", String.valueOf(n[3]));
    }

    private static boolean mine(Req r, JSONObject o, String status) {
        return status.equals(o.getString("status")) && r.me().equals(o.getString("courier_id"));
    }

    private static boolean denied(Req r, JSONObject o) {
        JSONArray deny = o.getJSONArray("deny_ids");
        return deny != null && deny.contains(r.me());
    }

    /** A "1" filter param keeps only the orders whose field is 1. */
    private static boolean flag(Req r, JSONObject o, String field) {
        return !"1".equals(r.p(field)) || o.getIntValue(field) == 1;
    }

    private static boolean overtime(Req r, JSONObject o) {
        return !"1".equals(r.p("outtime")) || o.getIntValue("out_time_type") == 1;
    }

    /**
     * The order's timer, from its due time (pre_deliver_times, else order_time + order_rules.deliver_in_s)
     * against now: out_time_type 1 overdue by out_times s, -1 out_times s left; 0 once delivered or repealed.
     */
    private static JSONObject timer(Req r, JSONObject o) {
        long due = o.getLongValue("pre_deliver_times");
        if (due == 0) due = LocalDateTime.parse(o.getString("order_time").replace(' ', 'T')).atZone(ZoneId.systemDefault())
                .toEpochSecond() + rules(r).getLongValue("deliver_in_s");
        long left = due - State.now();
        boolean open = o.getIntValue("status") < 5;
        o.put("out_time_type", !open ? 0 : left < 0 ? 1 : -1);
        o.put("out_times", open ? Math.abs(left) : 0);
        return o;
    }

    // ---- steps

    private static JSONObject take(Req r, JSONObject o) {
        o.put("status", "3");
        o.put("take_time", State.now());
        o.put("arrive_times", 0);
        return ok(counts(r));
    }

    /** 214 when the courier_tag is farther than order_rules.distance_m from place and the step is not forced. */
    private static JSONObject range(Req r, JSONObject o, String place, String forceParam, String message) {
        if (WorkStateApi.near(r.p("courier_tag"), place, rules(r).getDoubleValue("distance_m"))) return null;
        if (!"1".equals(r.p(forceParam))) return fail(214, message);
        o.put("abnormal_status", 2);
        return null;
    }

    /** Keeps the proof photos sent with a step. */
    private static void proof(Req r, JSONObject o) {
        if (!r.p("picture_proof").isEmpty()) add(o, "proof_urls", r.p("picture_proof"));
    }

    /**
     * The courier's rule (1 required) needs a photo for the order's type (bit flags: 2 order_type "3", 1
     * the others), or the order forces one, and none was sent.
     */
    private static boolean needProof(Req r, JSONObject o, String rule, String typeFlags) {
        int flags = r.user().getString(typeFlags) == null ? 0 : Integer.parseInt("0" + r.user().getString(typeFlags).trim());
        boolean typed = (flags & ("3".equals(o.getString("order_type")) ? 2 : 1)) != 0;
        boolean need = o.getIntValue("force_picture_proof") != 0 || r.user().getIntValue(rule) == 1 && typed;
        return need && (o.getJSONArray("proof_urls") == null || o.getJSONArray("proof_urls").isEmpty());
    }

    /** 202 / 204 without the code of an order that needs one, 400 with a wrong one, else null. */
    private static JSONObject receiptCode(Req r, JSONObject o) {
        if (!"1".equals(o.getString("need_receive_code"))) return null;
        if (r.p("receive_code").isEmpty()) return fail("4".equals(o.getString("order_type")) ? 204 : 202, "请输入顾客的收货码");
        return r.p("receive_code").equals(code(r, o)) ? null : fail(400, "收货码错误，请核对后重新输入");
    }

    /** The order's receipt code, made when first needed (the customer receives it with the order). */
    private static String code(Req r, JSONObject o) {
        if (o.getString("receive_code") == null) o.put("receive_code", State.digits(4));
        return o.getString("receive_code");
    }

    private static JSONObject deliver(Req r, JSONObject o) {
        o.put("status", "5");
        o.put("over_time", State.now());
        DetailApi.addLog(r, o, "订单已送达");
        return ok(counts(r));
    }

    private static boolean payByQr(Req r, JSONObject o) {
        return r.user().getIntValue("arrive_pay_code") == 1 && o.getIntValue("order_from_type") == 2 && o.getIntValue("pay_type") == 2
                && o.getDoubleValue("merchant_pay_fee") > 0;
    }

    private static boolean paid(Req r, JSONObject o) {
        JSONObject p = payCodes(r).getJSONObject(o.getString("order_id"));
        return p != null && p.getIntValue("paid") == 1;
    }

    private static JSONObject payCodes(Req r) {
        return State.object(r.state.db, "pay_codes");
    }

    private static JSONObject operate(Req r, JSONObject o, JSONObject c, JSONObject box, String type) {
        JSONArray ops = State.array(r.state.db, "cupboard_ops");
        String id = "CB" + (ops.size() + 1);
        ops.add(new JSONObject(true).fluentPut("cupboard_order_id", id).fluentPut("type", type).fluentPut("order_id", o.getString("order_id"))
                .fluentPut("cupboard_id", c.getString("cupboard_id")).fluentPut("box_size", box.getString("size")).fluentPut("polls", 0));
        return ok(new JSONObject().fluentPut("cupboard_order_id", id));
    }

    /** Says text to tel (kept in voice_calls, read by tests). */
    private static void call(Req r, String tel, String text) {
        State.array(r.state.db, "voice_calls").add(new JSONObject(true).fluentPut("tel", tel).fluentPut("content", text));
    }

    // ---- helpers

    private static JSONObject order(Req r) {
        return r.state.find("orders", o -> r.p("order_id").equals(o.getString("order_id")));
    }

    private static JSONObject rules(Req r) {
        return r.state.db.getJSONObject("order_rules");
    }

    private static void add(JSONObject o, String field, String commaUrls) {
        JSONArray list = State.array(o, field);
        for (String u : commaUrls.split(",")) if (!u.trim().isEmpty() && !list.contains(u.trim())) list.add(u.trim());
    }

    private static int intParam(Req r, String name, int dflt) {
        return r.p(name).matches("\\d+") ? Integer.parseInt(r.p(name)) : dflt;
    }

    /** A plain square image kept under /files/codes/<name>.png (QR codes are drawn by the real backend). */
    private static String png(Req r, String name, int rgb) throws Exception {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 120; y++) img.setRGB(x, y, (x / 12 + y / 12) % 2 == 0 ? rgb : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        String path = "/files/codes/" + name + ".png";
        r.state.files.put(path, out.toByteArray());
        return BackendServer.BASE + path;
    }
}
