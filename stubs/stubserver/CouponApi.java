// Stand-in for the app server's coupon and invitation endpoints: the user's coupons, coupons for an order,
// invite code, binding an inviter and the inviter's rewards.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class CouponApi {
    // 每单最多可用的优惠券张数
    static final int COUPON_USE = 2;
    // 邀请奖励：邀请人得推广收益（入钱包）与一张可叠加的满减券
    static final double INVITE_INCOME = 10;
    static final double INVITE_COUPON = 20;
    static final double INVITE_COUPON_PRICE = 50;
    // 新用户首次登录得新人券（不可叠加）
    static final double WELCOME_COUPON = 30;
    static final double WELCOME_COUPON_PRICE = 99;
    static final int VALID_DAYS = 30;

    private CouponApi() {
    }

    static void register(StubServer s) {
        State st = s.state();

        s.on("app/coupon/getUserCoupon.json", true, r -> {
            String type = r.str("type");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : r.user.coupons) {
                refresh(c);
                boolean used = c.getBooleanValue("used");
                boolean overdue = c.getBooleanValue("overdue");
                if ("2".equals(type) ? used : "3".equals(type) ? !used && overdue : !used && !overdue) {
                    list.add(c);
                }
            }
            return StubServer.page(list, "id", r.str("lastId"), r.num("size", 16));
        });

        s.on("app/order/getMyCoupon.json", true, r -> {
            String serviceId;
            double total;
            if (r.str("temOrderNo") != null) {
                JSONObject t = OrderApi.tem(r);
                serviceId = t.getString("serviceId");
                // 与下单时一样：材料费不计入用券金额
                total = t.getDoubleValue("priceBase") + t.getDoubleValue("priceExpress");
            } else {
                JSONObject sv = OrderApi.service(st, r.need("serviceId"));
                serviceId = sv.getString("id");
                total = sv.getDoubleValue("priceCurrent");
            }
            JSONArray stackables = new JSONArray();
            JSONArray noStackables = new JSONArray();
            JSONArray unusables = new JSONArray();
            for (JSONObject c : r.user.coupons) {
                refresh(c);
                if (c.getBooleanValue("used") || c.getBooleanValue("overdue")) {
                    continue;
                }
                String why = why(c, serviceId, total);
                if (why != null) {
                    JSONObject x = c.clone();
                    x.put("causes", why);
                    unusables.add(x);
                } else {
                    (c.getBooleanValue("multiple") ? stackables : noStackables).add(c);
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("stackables", stackables);
            o.put("noStackables", noStackables);
            o.put("unusables", unusables);
            o.put("couponUse", COUPON_USE);
            return o;
        });

        s.on("app/invite/getInviteUserInfo.json", true, r -> {
            JSONObject o = new JSONObject(true);
            o.put("qrCodeUrl", r.base + "app/user/invite.html?inviteCode=" + r.user.inviteCode);
            o.put("inviteCode", r.user.inviteCode);
            o.put("price", MoneyApi.sum(r.user.incomes));
            o.put("inviteCount", r.user.invites.size());
            return o;
        });

        s.on("app/invite/getBindInfo.json", true, r -> {
            State.Account inviter = r.user.inviter == null ? null : st.users.get(r.user.inviter);
            JSONObject o = new JSONObject(true);
            o.put("phone", inviter == null ? "" : mask(inviter.phone));
            o.put("isInviteOther", r.user.invites.isEmpty() ? "N" : "Y");
            return o;
        });

        s.on("app/invite/bindInviteCode.json", true, r -> {
            String code = r.need("inviteCode");
            State.Account other = null;
            for (State.Account a : st.users.values()) {
                other = code.equalsIgnoreCase(a.inviteCode) ? a : other;
            }
            if (other == null) {
                throw StubServer.fail("邀请码不存在");
            }
            if (other == r.user) {
                throw StubServer.fail("不能绑定自己的邀请码");
            }
            if (r.user.inviter != null) {
                throw StubServer.fail("您已绑定过邀请码");
            }
            if (!r.user.invites.isEmpty()) {
                throw StubServer.fail("您已邀请过其他用户，不能绑定邀请码");
            }
            r.user.inviter = other.id;
            // 邀请的人与推广收益（wallet.model.Record 字段名）
            JSONObject invited = new JSONObject(true);
            invited.put("id", st.nextId());
            invited.put("title", r.user.name);
            invited.put("userId", mask(r.user.phone));
            invited.put("time", State.now());
            invited.put("money", INVITE_INCOME);
            other.invites.add(0, invited);
            JSONObject income = invited.clone();
            income.put("id", st.nextId());
            income.put("title", "邀请奖励");
            income.put("inviteIndirect", false);
            other.incomes.add(0, income);
            other.balance = OrderApi.money(other.balance + INVITE_INCOME);
            st.message(other, "301", "邀请奖励到账", "您邀请的用户" + mask(r.user.phone) + "已绑定邀请码，" + yuan(INVITE_INCOME) + "元奖励已存入钱包", null);
            give(st, other, "邀请好友奖励券", INVITE_COUPON, INVITE_COUPON_PRICE, true, "invite", "102");
            return null;
        });

        s.on("app/invite/getUserCouponReward.json", true, r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : r.user.coupons) {
                if ("invite".equals(c.getString("source"))) {
                    list.add(c);
                }
            }
            return StubServer.page(list, "id", r.str("lastId"), r.num("size", 16));
        });
    }

    /**
     * 新用户：生成邀请码，发新人券
     */
    static void welcome(State st, State.Account a) {
        String code;
        do {
            code = State.random(6).toUpperCase();
            for (State.Account x : st.users.values()) {
                code = code != null && code.equals(x.inviteCode) ? null : code;
            }
        } while (code == null);
        a.inviteCode = code;
        give(st, a, "新人专享券", WELCOME_COUPON, WELCOME_COUPON_PRICE, false, "welcome", "101");
    }

    /**
     * 发一张满减券（Coupon 字段名；serviceIds 为空时适用全部服务）并发消息
     */
    static JSONObject give(State st, State.Account a, String title, double value, double price, boolean multiple, String source, String msgType) {
        LocalDate today = LocalDate.now();
        JSONObject c = new JSONObject(true);
        c.put("id", st.nextId());
        c.put("title", title);
        c.put("causes", price > 0 ? "满" + yuan(price) + "元可用" : "无门槛");
        c.put("startDate", today.toString());
        c.put("endDate", today.plusDays(VALID_DAYS).toString());
        c.put("value", value);
        c.put("price", price);
        c.put("serviceNames", new JSONArray());
        c.put("discount", false);
        c.put("multiple", multiple);
        c.put("used", false);
        c.put("overdue", false);
        c.put("notStarted", false);
        c.put("source", source);
        a.coupons.add(0, c);
        st.message(a, msgType, "获得优惠券", "您获得一张" + title + "，有效期至" + c.getString("endDate"), null);
        return c;
    }

    static void refresh(JSONObject c) {
        String today = LocalDate.now().toString();
        c.put("overdue", c.getString("endDate").compareTo(today) < 0);
        c.put("notStarted", c.getString("startDate").compareTo(today) > 0);
    }

    /**
     * 不能用于该服务与金额的原因，可用时为 null
     */
    private static String why(JSONObject c, String serviceId, double total) {
        JSONArray ids = c.getJSONArray("serviceIds");
        if (c.getBooleanValue("notStarted")) {
            return "未到使用时间";
        }
        if (ids != null && !ids.isEmpty() && !ids.contains(serviceId)) {
            return "不适用于该服务";
        }
        return total < c.getDoubleValue("price") ? "订单金额未满" + yuan(c.getDoubleValue("price")) + "元" : null;
    }

    /**
     * 校验所选券（"[id, id]"）并标记已用；先减金额券再乘折扣券，最低 0.01。返回 {实付, 优惠}
     */
    static double[] use(State.Account a, String couponIds, String serviceId, double total, String orderNo) {
        List<JSONObject> chosen = new ArrayList<>();
        for (String id : BrowseApi.ids(couponIds)) {
            JSONObject c = null;
            for (JSONObject x : a.coupons) {
                c = id.equals(x.getString("id")) ? x : c;
            }
            if (c != null) {
                refresh(c);
            }
            if (c == null || c.getBooleanValue("used") || c.getBooleanValue("overdue") || why(c, serviceId, total) != null) {
                throw StubServer.fail("所选优惠券不可用");
            }
            chosen.add(c);
        }
        if (chosen.size() > COUPON_USE) {
            throw StubServer.fail("每单最多使用" + COUPON_USE + "张优惠券");
        }
        BigDecimal pay = BigDecimal.valueOf(total);
        for (JSONObject c : chosen) {
            if (!c.getBooleanValue("multiple") && chosen.size() > 1) {
                throw StubServer.fail(c.getString("title") + "不能与其他优惠券同时使用");
            }
            pay = c.getBooleanValue("discount") ? pay : pay.subtract(c.getBigDecimal("value"));
        }
        for (JSONObject c : chosen) {
            if (c.getBooleanValue("discount") && pay.doubleValue() > 0.01) {
                pay = pay.multiply(c.getBigDecimal("value"));
            }
        }
        double p = Math.max(OrderApi.money(pay.doubleValue()), 0.01);
        for (JSONObject c : chosen) {
            c.put("used", true);
            c.put("orderNo", orderNo);
        }
        return new double[]{p, OrderApi.money(total - p)};
    }

    /**
     * 订单取消时退回所用优惠券
     */
    static void release(State.Account a, String orderNo) {
        for (JSONObject c : a.coupons) {
            if (orderNo.equals(c.getString("orderNo"))) {
                c.put("used", false);
                c.remove("orderNo");
            }
        }
    }

    static String yuan(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    static String mask(String phone) {
        return phone == null || phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
