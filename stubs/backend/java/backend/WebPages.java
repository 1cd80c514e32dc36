// Backend stand-in: the web pages the app opens (in its WebViews or the phone's browser), in place of the
// delivery service's web pages under web_prefix and of the outside services' pages: the insurer's and the
// deposit's payment pages and Alipay's face check. Each is a plain page with its title that says what it
// stands in for and answers as those services do here: unpaid, not verified (the courier's is_insure,
// State.depositPaid, State.faceVerified; only a test's own call changes them).
package backend;

import com.alibaba.fastjson.JSONObject;

final class WebPages {
    private WebPages() {}

    /** The page of a path under /web, or null when there is none. */
    static String page(Req r) {
        JSONObject c = r.courier != null ? r.courier : r.state.courierById(r.p("courier_id"));
        String insured = "保险：" + (c != null && c.getJSONObject("user").getIntValue("is_insure") == 1 ? "已支付" : "未支付");
        String face = "刷脸认证：" + (r.state.faceVerified ? "已认证" : "未认证");
        switch (r.path) {
            case "/web/insurance": // the 402 pay_url (SessionApi.guard)
                return html("配送保险", "保险公司的保单支付页（外部服务）", insured);
            case "/web/depositPay": // GET_APP_PAY_URL
                return html("缴纳押金", "押金的支付页（外部服务）", "押金：" + (r.state.depositPaid ? "已支付" : "未支付"));
            case "/web/alipayFace": // GET_ALI_LOGIN_FACE_URL, the face login
                return html("支付宝刷脸登录", "支付宝的刷脸认证页（外部服务）", face);
            case "/web/faceAuth": // GET_FACE_AUTH_URL: real name, going on duty, spot checks
                return html("支付宝刷脸认证", "支付宝的刷脸认证页（外部服务）", face);
            case "/web":
            case "/web/": // web_prefix; the route after # stays in the browser, so one page answers for every route
                return html("骑手服务", "配送服务的网页：保险中心 #/insurance、聊天 #/chat、合伙人 #/partner、微信绑定 #/BindLogin", insured);
            default:
                return null;
        }
    }

    private static String html(String title, String standsFor, String answer) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>后端替身的页面，代替" + standsFor + "。</p><p>" + answer + "</p></body></html>";
    }
}
