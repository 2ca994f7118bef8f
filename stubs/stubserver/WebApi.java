// Stand-in for the app server's web pages opened in the app's WebView (agreement, service and event detail,
// invite rules, app download): small HTML pages built from the state.
package stubserver;

import com.alibaba.fastjson.JSONObject;

final class WebApi {

    private WebApi() {
    }

    static void register(StubServer s) {
        State st = s.state();

        s.html("app/common/agreement.html", r -> {
            StringBuilder b = new StringBuilder("<h3>一、服务内容</h3><p>平台提供居家护理（");
            for (JSONObject t : st.list("serviceTypes")) {
                b.append(esc(t.getString("name"))).append("、");
            }
            b.setLength(b.length() - 1);
            b.append("）与陪同就医服务，由平台审核的护理人员提供。</p><h3>二、预约与支付</h3><p>预约后请在服务时间前完成支付；距服务时间不足")
                    .append(OrderApi.URGENT_HOURS).append("小时的预约加收加急费").append(CouponApi.yuan(OrderApi.URGENT_FEE))
                    .append("元。每单最多使用").append(CouponApi.COUPON_USE).append("张优惠券。</p><h3>三、取消与退款</h3>")
                    .append("<p>护士接单前取消，全额退款；护士接单或出发后取消，扣除实付金额的").append(Math.round(OrderApi.CANCEL_RATE * 100))
                    .append("%。</p><h3>四、个人信息</h3><p>就诊人信息仅用于提供本次服务。</p>");
            return page("平台服务协议", b);
        });

        s.html("app/service/getServiceById.html", r -> {
            JSONObject sv = OrderApi.service(st, r.need("serviceId"));
            StringBuilder nurses = new StringBuilder();
            for (JSONObject n : st.list("nurses")) {
                if (OrderApi.offers(n, sv.getString("id"))) {
                    nurses.append(nurses.length() > 0 ? "、" : "").append(esc(n.getString("name"))).append("（").append(esc(n.getString("title"))).append("）");
                }
            }
            return page(sv.getString("name"), "<img src=\"" + esc(r.url(sv.getString("icon"))) + "\" width=\"96\"><p>" + esc(sv.getString("resume"))
                    + "</p><p>价格：￥" + CouponApi.yuan(sv.getDoubleValue("priceCurrent")) + "（原价￥" + CouponApi.yuan(sv.getDoubleValue("price")) + "）"
                    + esc(sv.getString("eventName")) + "</p><p>服务人员：" + nurses + "</p>");
        });

        s.html("app/activity/getActivity.html", r -> {
            JSONObject e = st.find("events", r.need("id"));
            if (e == null) {
                throw StubServer.fail("活动不存在");
            }
            return page(e.getString("title"), "<img src=\"" + esc(r.url(e.getString("icon"))) + "\" width=\"96\"><p>" + esc(e.getString("time"))
                    + "</p><p>" + esc(e.getString("description")) + "</p>");
        });

        s.html("app/user/invite.html", r -> {
            String code = r.str("inviteCode");
            return page("推荐奖励规则", (code == null ? "" : "<p>邀请码：<b>" + esc(code) + "</b></p>")
                    + "<p>1. 好友在“填写邀请码”中绑定您的邀请码后，您可得" + CouponApi.yuan(CouponApi.INVITE_INCOME) + "元推广收益（存入钱包，可提现）和一张满"
                    + CouponApi.yuan(CouponApi.INVITE_COUPON_PRICE) + "减" + CouponApi.yuan(CouponApi.INVITE_COUPON) + "元优惠券。</p>"
                    + "<p>2. 每位用户只能绑定一次邀请码，不能绑定自己的邀请码；已邀请过他人的用户不能再绑定。</p>"
                    + "<p>3. 新用户首次登录可得" + CouponApi.yuan(CouponApi.WELCOME_COUPON) + "元新人券。</p>");
        });

        s.html("app/common/download.html", r -> page("下载新版本", "<p>最新版本："
                + esc(System.getProperty("stub.version.max", "")) + "</p>"));
    }

    static String page(String title, CharSequence body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>"
                + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
