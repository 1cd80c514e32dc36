// Backend stand-in (replaces the delivery service's HTTP backend): the courier's money and record screens:
// balance and withdraw gates, receipt accounts (bound with an SMS code of SessionApi's SEND_MESSAGE), Alipay
// and bank card binding, withdrawals and fund changes, the location log upload, courier activities (status
// and stage progress from the courier's delivered orders), the working schedule, salary settlements,
// reward and punishment rules and log, and notices (read, delete, neighbours). Seed: seed-records.json
// (its "activities" replace seed.json's); seed.json's balance, schedule and notices.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class RecordsApi {
    static final int PAGE = 10;

    private RecordsApi() {}

    static void register() {
        // GET_WITHDRAW_TYPE. No params. data = {withdraw_type (1 manual, 2 WeChat auto, 3 Alipay, 4 bank card),
        // apply_withdraw_type (2: offline settlement), bind (1: the account of withdraw_type is bound)}
        BackendServer.route("/courier/AccountConfig/getWithdrawType", r -> {
            JSONObject s = settings(r);
            return ok(new JSONObject(true).fluentPut("withdraw_type", s.getString("withdraw_type"))
                    .fluentPut("apply_withdraw_type", s.getString("apply_withdraw_type")).fluentPut("bind", bound(r) ? 1 : 0));
        });
        // GET_BALANCE. No params. data = the courier's balance record {balance, can_withdraw, withdraw (in progress),
        // freeze, enable_withdraw ("1" allowed), withdraw_limit_text}
        BackendServer.route("/courier/account/getBalance", r -> ok(balance(r)));
        // GET_COURIER_CONF. No params. data = {courier_withdraw_type (receipt account: 1 WeChat, 2 Alipay; "" the
        // team has no self withdrawal), is_open_withdraw_desc, withdraw_desc}
        BackendServer.route("/courier/accountConfig/getCourierConf", r -> {
            JSONObject s = settings(r), data = new JSONObject(true);
            for (String k : new String[]{"courier_withdraw_type", "is_open_withdraw_desc", "withdraw_desc"}) data.put(k, s.getString(k));
            return ok(data);
        });
        // GET_ACCOUNT_CONFIG. Params: account_type. data = {account_id, account, account_name, account_photo,
        // account_type}, all "" but the type while none is bound
        BackendServer.route("/courier/accountConfig/getAccountConfig", r -> {
            JSONObject a = settings(r).getJSONObject("accounts").getJSONObject(r.p("account_type"));
            if (a != null) return ok(a);
            JSONObject none = new JSONObject(true);
            for (String k : new String[]{"account_id", "account", "account_name", "account_photo"}) none.put(k, "");
            return ok(none.fluentPut("account_type", r.p("account_type")));
        });
        // SET_CONFIG. Params: account_type, account, account_name, account_photo, sms_code (SEND_MESSAGE mess_type
        // 12 to the courier's phone), account_id (when changing). Binds or changes the receipt account. data = {}
        BackendServer.route("/courier/accountConfig/setConfig", r -> {
            JSONObject s = settings(r);
            if (s.getString("courier_withdraw_type").isEmpty()) return fail(400, "团队未开启配送员自主提现");
            if (!r.p("account_type").equals(s.getString("courier_withdraw_type"))) return fail(400, "收款方式错误");
            if (r.p("account").isEmpty() || r.p("account_name").isEmpty() || r.p("account_photo").isEmpty()) {
                return fail(400, "请将信息填写完整");
            }
            String tel = r.user().getString("tel");
            if (r.p("sms_code").isEmpty() || !r.p("sms_code").equals(r.state.smsCodes.get(tel))) return fail(400, "验证码错误");
            r.state.smsCodes.remove(tel);
            JSONObject accounts = s.getJSONObject("accounts"), old = accounts.getJSONObject(r.p("account_type"));
            JSONObject a = new JSONObject(true).fluentPut("account_id", old != null ? old.getString("account_id")
                    : r.me() + r.p("account_type"));
            for (String k : new String[]{"account", "account_name", "account_photo", "account_type"}) a.put(k, r.p(k));
            accounts.put(r.p("account_type"), a);
            return ok(new JSONObject());
        });
        // BIND_ONLINE_ALIPAY. Params: alipay_account, user_name. The account Alipay payouts (type 3) go to. data = {}
        BackendServer.route("/Courier/AccountConfig/bindOnlineAlipay", r -> {
            if (r.p("alipay_account").isEmpty() || r.p("user_name").isEmpty()) return fail(400, "请将信息填写完整");
            settings(r).put("alipay", new JSONObject(true).fluentPut("alipay_account", r.p("alipay_account")).fluentPut("user_name", r.p("user_name")));
            return ok(new JSONObject());
        });
        // BIND_BANK_CARD. Params: real_name, bank_card (12-19 digits). The card bank payouts (type 4) go to. data = {}
        BackendServer.route("/courier/accountConfig/bindBank", r -> {
            if (r.p("real_name").isEmpty()) return fail(400, "请输入持卡人姓名");
            if (!r.p("bank_card").matches("\\d{12,19}")) return fail(400, "银行卡号格式错误");
            settings(r).put("bank", new JSONObject(true).fluentPut("real_name", r.p("real_name"))
                    .fluentPut("bank_card", r.p("bank_card")).fluentPut("bank_name", "储蓄卡"));
            return ok(new JSONObject());
        });
        // GET_BANK_CARD_INFO. No params. data = {real_name, bank_card, bank_name}
        BackendServer.route("/courier/accountConfig/getBindBankInfo", r -> {
            JSONObject bank = settings(r).getJSONObject("bank");
            return bank == null ? fail(400, "未绑定银行卡") : ok(bank);
        });
        // CHECK_WITHDRAW_ALIPAY_VERIFY. Params: register_id (GET_FACE_AUTH_URL type 4). data = {verify_success: "1"
        // when that face verification passed (the outside service: State.faceVerified), else "0"}
        BackendServer.route("/courier/accountConfig/checkWithdrawAlipayVerify", r -> {
            JSONObject face = WorkStateApi.face(r);
            if (face == null) return fail(400, "认证记录不存在");
            return ok(new JSONObject(true).fluentPut("verify_success", face.getBooleanValue("verified") ? "1" : "0"));
        });
        // GET_ALI_PAY_ACCOUNT. No params. data = {user_name, alipay_account}: the Alipay identity the outside face
        // verification gives (State.faceVerified; here the real name and the phone)
        BackendServer.route("/courier/insuer/getAlipayAccount", r -> r.state.faceVerified
                ? ok(new JSONObject(true).fluentPut("user_name", r.user().getJSONObject("real_name_auth").getString("real_name"))
                        .fluentPut("alipay_account", r.user().getString("tel")))
                : fail(400, "未完成支付宝人脸认证"));
        // WITHDRAW_CASH. Params: money. Refused under offline settlement, while withdrawal is off, without a bound
        // account (but for manual payout, type 1) and above can_withdraw; else moves money to withdraw. data = {}
        BackendServer.route("/courier/account/withdrawCash", r -> {
            JSONObject s = settings(r), b = balance(r);
            if ("2".equals(s.getString("apply_withdraw_type"))) return fail(400, "当前为线下结算，暂不支持申请提现");
            if (!"1".equals(b.getString("enable_withdraw"))) return fail(400, b.getString("withdraw_limit_text"));
            if (!bound(r) && !"1".equals(s.getString("withdraw_type"))) return fail(400, "请先绑定收款账户");
            BigDecimal money;
            try {
                money = new BigDecimal(r.p("money")).setScale(2, RoundingMode.DOWN);
            } catch (NumberFormatException e) {
                return fail(400, "请输入正确的提现金额");
            }
            if (money.signum() <= 0) return fail(400, "请输入正确的提现金额");
            if (money.compareTo(b.getBigDecimal("can_withdraw")) > 0) return fail(400, "可提现余额不足");
            b.put("can_withdraw", b.getBigDecimal("can_withdraw").subtract(money).toPlainString());
            b.put("balance", b.getBigDecimal("balance").subtract(money).toPlainString());
            b.put("withdraw", b.getBigDecimal("withdraw").add(money).toPlainString());
            r.state.list("withdraws").add(mine(r).fluentPut("money", money.toPlainString()).fluentPut("status_desc", "审核中")
                    .fluentPut("create_time", State.time()));
            r.state.list("capital_logs").add(mine(r).fluentPut("desc", "申请提现").fluentPut("money", "-" + money.toPlainString())
                    .fluentPut("create_time", State.time()));
            return ok(new JSONObject());
        });
        // GET_WITHDRAW_LIST and GET_CAPITAL_LIST. No params. data = the courier's withdrawals {money, status_desc,
        // create_time} / fund changes {desc, money (signed), create_time}, newest first
        BackendServer.route("/courier/account/getWithdrawList", r -> ok(newestFirst(r.mine("withdraws"))));
        BackendServer.route("/courier/account/getCapitalList", r -> ok(newestFirst(r.mine("capital_logs"))));
        // UPLOAD_LOG_FILE. Params: log (the location log, a line a fix). Kept in tag_logs. data = {lines}
        BackendServer.route("/api/tool/uploadTagLog", r -> {
            int lines = r.p("log").isEmpty() ? 0 : r.p("log").split("\n").length;
            State.array(r.state.db, "tag_logs").add(mine(r).fluentPut("log", r.p("log")).fluentPut("create_time", State.time()));
            return ok(new JSONObject().fluentPut("lines", lines));
        });

        // GET_TEAM_ACTIVITY_LIST / GET_ACTIVITY_LIST. No params. data = [activity] of the courier's team not joined /
        // joined, each as GET_ACTIVITY_INFO gives it
        BackendServer.route("/courier/activity/getTeamActivityList", r -> ok(activities(r, false)));
        BackendServer.route("/courier/activity/getActivityList", r -> ok(activities(r, true)));
        // GET_ACTIVITY_INFO. Params: id. data = the activity with the courier's status (1 on, 2 open to join, 3 to
        // start, 4 join not open yet, 10 over), rewardRule (JSON text [{startTime, endTime, list: [stage]}], each
        // stage's overOrderNum the courier's orders delivered in the activity and, per period, in its hours) and
        // selfRankRewardInfo_2 {rank, its reward} among the joined couriers (rank "0" not joined)
        BackendServer.route("/courier/activity/getActivityInfo", r -> {
            JSONObject a = activity(r, r.p("id"));
            return a == null ? fail(400, "活动不存在") : ok(view(r, a));
        });
        // POST_JOIN_ACTIVITY. Params: id. Joins an activity of the courier's team inside its join time. data = {}
        BackendServer.route("/courier/activity/joinActivity", r -> {
            JSONObject a = activity(r, r.p("id"));
            if (a == null) return fail(400, "活动不存在");
            if (joins(r).contains(a.getString("id"))) return fail(400, "您已报名该活动");
            long now = State.now();
            if (now < a.getLongValue("joinStartTime") || now > a.getLongValue("joinEndTime")) return fail(400, "不在报名时间内");
            joins(r).add(a.getString("id"));
            a.put("joinNum", String.valueOf(a.getIntValue("joinNum") + 1));
            return ok(new JSONObject());
        });
        // GET_ACTIVITY_REWARD_LIST. No params. data = [{activityName, reward}], a stage reached in a joined activity each
        BackendServer.route("/courier/activity/activityRewardList", r -> {
            JSONArray out = new JSONArray();
            for (Object x : activities(r, true)) {
                JSONObject a = (JSONObject) x;
                for (Object p : JSON.parseArray(a.getString("rewardRule"))) {
                    for (Object st : ((JSONObject) p).getJSONArray("list")) {
                        JSONObject stage = (JSONObject) st;
                        if (stage.getIntValue("overOrderNum") < stage.getIntValue("orderNum")) continue;
                        out.add(new JSONObject(true).fluentPut("activityName", a.getString("activityName")).fluentPut("reward",
                                "1".equals(a.getString("rewardWay")) ? stage.getString("rewardMoney") + "元" : stage.getString("rewardOther")));
                    }
                }
            }
            return ok(out);
        });

        // GET_COURIER_SCHEDULING_LIST. Params: start_date, end_date (yyyy-MM-dd). data = [{date, work_status}], the
        // courier's scheduled days in the range
        BackendServer.route("/courier/scheduling/getCourierSchedulingList", r -> {
            JSONArray out = new JSONArray();
            for (Object x : r.mine("schedule")) {
                JSONObject s = (JSONObject) x;
                String d = s.getString("date");
                if (d.compareTo(r.p("start_date")) >= 0 && d.compareTo(r.p("end_date")) <= 0) {
                    out.add(new JSONObject(true).fluentPut("date", d).fluentPut("work_status", s.getString("work_status")));
                }
            }
            return ok(out);
        });
        // GET_COURIER_SCHEDULING_INFO. Params: date. data = {duration (hours scheduled), complete_num (orders delivered
        // that day), new_next_scheduling: [the day's schedules, scheduling_complete_num added, "--" for what is unset]}
        BackendServer.route("/courier/scheduling/getCourierSchedulingInfo", r -> {
            int done = r.mine("orders", o -> "5".equals(o.getString("status")) && r.p("date").equals(MineApi.finished(o).toString())).size();
            JSONArray items = new JSONArray();
            double hours = 0;
            for (Object x : r.mine("schedule")) {
                JSONObject s = (JSONObject) x;
                if (!r.p("date").equals(s.getString("date"))) continue;
                hours += s.getDoubleValue("scheduling_duration");
                JSONObject item = (JSONObject) s.clone();
                item.put("scheduling_complete_num", String.valueOf(done));
                for (String k : new String[]{"scheduling_order_status", "scheduling_state_status", "assessment_least_online_time",
                        "scheduling_online_time", "scheduling_late_time", "scheduling_exam_late_time"}) item.putIfAbsent(k, "--");
                items.add(item);
            }
            return ok(new JSONObject(true).fluentPut("duration", BigDecimal.valueOf(hours).stripTrailingZeros().toPlainString() + "小时")
                    .fluentPut("complete_num", done + "单").fluentPut("new_next_scheduling", items));
        });
        // The salary settlements (XinZhiJieSuan). Params: page (from 1). data = {list: [settlement]}, PAGE a page
        BackendServer.route("/Api/Team/getCompensationLog", r -> {
            JSONArray all = r.mine("compensation_logs"), page = new JSONArray();
            int from = (Math.max(1, r.p("page").isEmpty() ? 1 : Integer.parseInt(r.p("page"))) - 1) * PAGE;
            for (int i = from; i < Math.min(all.size(), from + PAGE); i++) page.add(all.get(i));
            return ok(new JSONObject().fluentPut("list", page));
        });

        // GET_NEW_REWARD_PUNISH_RULE. No params. data = the rule of the courier's team (switches and *_config JSON texts)
        BackendServer.route("/Courier/CourierRewardPunish/getNewRewardPunishRule", r -> {
            JSONObject rule = rule(r);
            return rule == null ? fail(400, "团队未设置奖惩规则") : ok(rule);
        });
        // GET_REWARD_RELATE_MERCHANT_LIST. Params: type (1 the order count reward, 2 the time-window one).
        // data = [{merchant_id, merchant_name}]
        BackendServer.route("/Courier/CourierRewardPunish/getRewardRelateMerchantList", r -> {
            JSONObject rule = rule(r);
            JSONArray list = rule == null ? null : rule.getJSONObject("relate_merchants").getJSONArray(r.p("type"));
            return ok(list == null ? new JSONArray() : list);
        });
        // LIST_REWARD_PUNISH_LOGS. No params. data = [log] (RewardPunishLog), newest first
        BackendServer.route("/Courier/CourierRewardPunish/listRewardPunishLogs", r -> ok(newestFirst(r.mine("reward_punish_logs"))));

        // GET_COURIER_NOTICE. No params. data = [{notice_id, title, create_time, is_read}], newest first
        BackendServer.route("/api/courier/getCourierNotice", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject n : notices(r)) {
                JSONObject row = new JSONObject(true);
                for (String k : new String[]{"notice_id", "title", "create_time", "is_read"}) row.put(k, n.getString(k));
                out.add(row);
            }
            return ok(out);
        });
        // GET_COURIER_ONE_NOTICE. Params: notice_id. data = the notice with pre_id (the newer one) and next_id (the
        // older one), "0" at either end
        BackendServer.route("/api/courier/getCourierOneNotice", r -> {
            List<JSONObject> all = notices(r);
            for (int i = 0; i < all.size(); i++) {
                if (!all.get(i).getString("notice_id").equals(r.p("notice_id"))) continue;
                return ok(((JSONObject) all.get(i).clone())
                        .fluentPut("pre_id", i > 0 ? all.get(i - 1).getString("notice_id") : "0")
                        .fluentPut("next_id", i < all.size() - 1 ? all.get(i + 1).getString("notice_id") : "0"));
            }
            return fail(400, "消息不存在");
        });
        // COURIER_SET_NOTICE_STATUS. Params: notice_id. Marks it read. data = {}
        BackendServer.route("/api/courier/courierSetNoticeStatus", r -> {
            JSONObject n = notice(r);
            if (n == null) return fail(400, "消息不存在");
            n.put("is_read", "1");
            return ok(new JSONObject());
        });
        // DEL_ONE_NOTICE. Params: notice_id. data = {}
        BackendServer.route("/api/courier/delOneNotice", r -> {
            JSONObject n = notice(r);
            if (n == null) return fail(400, "消息不存在");
            r.state.list("notices").remove(n);
            return ok(new JSONObject());
        });
    }

    /** A new record of the courier. */
    private static JSONObject mine(Req r) {
        return new JSONObject(true).fluentPut("courier_id", r.me());
    }

    private static JSONArray newestFirst(JSONArray list) {
        list.sort(Comparator.comparing((Object o) -> ((JSONObject) o).getString("create_time")).reversed());
        return list;
    }

    private static JSONObject settings(Req r) {
        return r.state.db.getJSONObject("withdraw_settings").getJSONObject(r.me());
    }

    private static JSONObject balance(Req r) {
        return r.state.db.getJSONObject("balance").getJSONObject(r.me());
    }

    /** Whether the account that withdraw_type pays to is set. */
    private static boolean bound(Req r) {
        JSONObject s = settings(r);
        switch (s.getString("withdraw_type")) {
            case "1": return s.getJSONObject("accounts").containsKey(s.getString("courier_withdraw_type"));
            case "2": return "1".equals(r.user().getString("bind_wx"));
            case "3": return s.get("alipay") != null;
            default: return s.get("bank") != null;
        }
    }

    private static JSONArray joins(Req r) {
        return State.array(r.state.db.getJSONObject("activity_joins"), r.me());
    }

    /** An activity of the courier's team. */
    private static JSONObject activity(Req r, String id) {
        return r.state.find("activities", a -> a.getString("id").equals(id) && a.getString("team_id").equals(r.user().getString("team_id")));
    }

    private static JSONArray activities(Req r, boolean joined) {
        JSONArray out = new JSONArray();
        for (Object x : r.state.list("activities")) {
            JSONObject a = (JSONObject) x;
            if (a.getString("team_id").equals(r.user().getString("team_id")) && joins(r).contains(a.getString("id")) == joined) out.add(view(r, a));
        }
        return out;
    }

    /** The activity as the courier sees it: status, progress and rank. */
    private static JSONObject view(Req r, JSONObject a) {
        long now = State.now();
        boolean joined = joins(r).contains(a.getString("id"));
        String status;
        if (now > a.getLongValue("endTime")) status = "10";
        else if (joined) status = now < a.getLongValue("startTime") ? "3" : "1";
        else status = now < a.getLongValue("joinStartTime") ? "4" : now <= a.getLongValue("joinEndTime") ? "2" : "10";
        LocalDate from = date(a.getLongValue("startTime")), to = date(a.getLongValue("endTime"));
        List<JSONObject> delivered = new ArrayList<>();
        for (Object x : r.mine("orders")) {
            JSONObject o = (JSONObject) x;
            LocalDate d = MineApi.finished(o);
            if ("5".equals(o.getString("status")) && !d.isBefore(from) && !d.isAfter(to)) delivered.add(o);
        }
        JSONArray rule = JSON.parseArray(a.getString("rewardRule"));
        for (Object p : rule) {
            JSONObject period = (JSONObject) p;
            int n = 0;
            for (JSONObject o : delivered) if (inHours(o, period.getString("startTime"), period.getString("endTime"))) n++;
            for (Object st : period.getJSONArray("list")) ((JSONObject) st).put("overOrderNum", joined ? n : 0);
        }
        JSONObject v = (JSONObject) a.clone();
        v.put("status", status);
        v.put("isStart", now >= a.getLongValue("startTime") ? "1" : "0");
        v.put("rewardRule", rule.toJSONString());
        JSONObject self = new JSONObject(true).fluentPut("rank", joined ? "1" : "0");
        for (Object x : a.getJSONArray("rankRewardRule_2")) if (((JSONObject) x).getString("rank").equals(self.getString("rank"))) self = (JSONObject) x;
        v.put("selfRankRewardInfo_2", self);
        v.put("rankRewardList_2", new JSONArray());
        return v;
    }

    private static LocalDate date(long epochSec) {
        return Instant.ofEpochSecond(epochSec).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** Whether the order's time of day ("HH:mm" of order_time) is in [start, end); empty bounds take all. */
    private static boolean inHours(JSONObject o, String start, String end) {
        if (start == null || start.isEmpty() || end == null || end.isEmpty()) return true;
        String hm = o.getString("order_time").substring(11, 16);
        return hm.compareTo(start) >= 0 && hm.compareTo(end) < 0;
    }

    private static JSONObject rule(Req r) {
        return r.state.db.getJSONObject("reward_punish_rules").getJSONObject(r.user().getString("team_id"));
    }

    /** The courier's notices, newest first. */
    private static List<JSONObject> notices(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : newestFirst(r.mine("notices"))) out.add((JSONObject) o);
        return out;
    }

    private static JSONObject notice(Req r) {
        return r.state.find("notices", n -> n.getString("notice_id").equals(r.p("notice_id")) && r.me().equals(n.getString("courier_id")));
    }
}
