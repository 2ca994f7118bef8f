// Stand-in for the app server's order endpoints: booking form, times, temporary order, nurses, submit, payment
// parameters, detail, cancel, finish, rating, hospital departments. An order is paid only through State.markPaid.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class OrderApi {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    // 距服务时间不足 4 小时为加急，加收加急费
    static final int URGENT_HOURS = 4;
    static final double URGENT_FEE = 30;
    // 护士接单（3002）或出发（3003）后取消，扣除实付金额的 20%
    static final double CANCEL_RATE = 0.2;
    // 支付参数中的商户号与签名密钥（本服务自用）
    private static final String MCH_ID = "1900000109";
    private static final String PAY_KEY = State.random(32);
    // 订单状态 → 消息 {类型, 标题, 内容：%1$s 服务名、%2$s 护士、%3$.2f 退款}
    private static final Map<String, String[]> MESSAGES = new HashMap<>();

    static {
        String[][] m = {
                {"1001", "201", "订单待支付", "您的%1$s订单已提交，请尽快完成支付"},
                {"2001", "202", "支付成功", "您的%1$s订单已支付，平台审核中"},
                {"2002", "207", "审核未通过", "您的%1$s订单未通过审核，退款%3$.2f元"},
                {"3001", "203", "审核通过", "您的%1$s订单已通过审核，等待护士接单"},
                {"3002", "203", "护士已接单", "护士%2$s已接单，将按时上门服务"},
                {"3003", "204", "护士已出发", "护士%2$s已出发，请保持电话畅通"},
                {"3004", "204", "服务中", "护士%2$s正在为您提供%1$s服务"},
                {"3005", "205", "服务已完成", "%1$s服务已完成，请确认"},
                {"4001", "206", "订单已完成", "感谢使用%1$s服务，欢迎评价护士"},
                {"5001", "207", "订单已取消", "您的%1$s订单已取消"},
                {"5002", "207", "订单已取消", "您的%1$s订单已取消，退款%3$.2f元"},
                {"5003", "207", "订单已取消", "您的%1$s订单已取消，退款%3$.2f元正在退回"}};
        for (String[] x : m) {
            MESSAGES.put(x[0], new String[]{x[1], x[2], x[3]});
        }
    }

    private OrderApi() {
    }

    static void register(StubServer s) {
        State st = s.state();

        s.on("app/order/getOrderServiceInfo.json", true, r -> {
            String orderNo = r.str("orderNo");
            JSONObject old = orderNo == null ? null : st.order(r.user, orderNo);
            JSONObject sv = service(st, old == null ? r.need("serviceId") : old.getString("serviceId"));
            String pid = old == null ? null : old.getString("userId");
            JSONObject patient = null;
            for (JSONObject p : r.user.patients) {
                if (pid == null ? p.getBooleanValue("default") : pid.equals(p.getString("id"))) {
                    patient = p.clone();
                }
            }
            // 再来一单（陪诊）：就诊人带上原订单的医院与科室
            if (old != null && BrowseApi.ESCORT.equals(sv.getString("type"))) {
                patient = patient == null ? new JSONObject(true) : patient;
                for (String k : new String[]{"province", "city", "district", "latitude", "longitude", "departDl", "departXl"}) {
                    patient.put(k, old.get(k));
                }
                patient.put("name", old.getString("address"));
            }
            JSONObject info = BrowseApi.service(r, sv);
            String[][] pics = {{"doctorAdvicePic", "doctorAdviceExp", "请上传医嘱、病历或其他证明"},
                    {"medicinePic", "medicineExp", "请上传本次所用药品的照片"}, {"woundPic", "woundExp", "请上传创口部位的照片"}};
            for (int i = 0; i < pics.length; i++) {
                info.put(pics[i][0], sv.getJSONArray("photos").contains(i + 1) ? "Y" : "N");
                info.put(pics[i][1], pics[i][2]);
            }
            JSONObject o = new JSONObject(true);
            o.put("patient", patient);
            o.put("serviceInfo", info);
            o.put("serviceTime", old != null && parse(old.getString("serviceTime")).isAfter(LocalDateTime.now()) ? old.getString("serviceTime") : "");
            o.put("orderServicePrices", select(packages(st, sv), old == null ? null : old.getString("priceCode")));
            o.put("orderServiceMeterials", select(materials(st, sv), old == null || !"Y".equals(old.getString("needMaterial")) ? null : old.getString("materialPackCode")));
            o.put("describe", old == null ? "" : old.getString("remark"));
            for (String k : new String[]{"prescriptionPics", "drugPics", "woundPics"}) {
                o.put(k, old == null ? new JSONArray() : old.getJSONArray(k));
            }
            return o;
        });

        s.on("app/order/getOrderTime.json", true, r -> {
            JSONObject sv = service(st, r.need("serviceId"));
            LocalDateTime now = LocalDateTime.now();
            JSONArray days = new JSONArray();
            for (int i = 0; i < 7; i++) {
                LocalDate day = now.toLocalDate().plusDays(i);
                JSONArray times = new JSONArray();
                for (int h = 8; h < 20; h++) {
                    LocalDateTime t = day.atTime(h, 0);
                    boolean enable = false;
                    for (JSONObject n : st.list("nurses")) {
                        enable |= t.isAfter(now.plusHours(1)) && offers(n, sv.getString("id")) && free(st, n, t);
                    }
                    JSONObject slot = new JSONObject(true);
                    slot.put("time", t.toLocalTime().toString());
                    slot.put("enable", enable);
                    slot.put("urgent", enable && t.isBefore(now.plusHours(URGENT_HOURS)));
                    times.add(slot);
                }
                JSONObject o = new JSONObject(true);
                o.put("day", day.toString());
                o.put("times", times);
                days.add(o);
            }
            return days;
        });

        s.on("app/order/submitTemOrder.json", true, r -> {
            JSONObject sv = service(st, r.need("serviceId"));
            JSONObject patient = PatientApi.patient(r);
            LocalDateTime t = future(r.need("serviceTime"));
            JSONObject pack = option(packages(st, sv), r.need("priceCode"));
            String mid = r.str("materialPackCode");
            JSONObject material = mid == null ? null : option(materials(st, sv), mid);
            JSONObject o = new JSONObject(true);
            o.put("temOrderNo", "T" + st.nextId());
            o.put("serviceId", sv.getString("id"));
            o.put("serviceName", sv.getString("name"));
            o.put("patientId", patient.getString("id"));
            o.put("serviceTime", t.format(TIME));
            o.put("priceCode", pack.getString("id"));
            o.put("materialPackCode", mid);
            o.put("priceBase", pack.getDoubleValue("priceCurrent"));
            o.put("priceExpress", t.isBefore(LocalDateTime.now().plusHours(URGENT_HOURS)) ? URGENT_FEE : 0);
            o.put("priceMaterial", material == null ? 0 : material.getDoubleValue("price"));
            o.put("materialDescribe", material == null ? null : material.getString("describe"));
            for (String k : new String[]{"prescriptionPics", "drugPics", "woundPics"}) {
                o.put(k, pics(st, r, k));
            }
            o.put("describe", r.str("describe"));
            r.user.temOrders.put(o.getString("temOrderNo"), o);
            return o;
        });

        s.on("app/order/getMyDoctor.json", true, r -> {
            JSONObject t = tem(r);
            JSONObject p = patientOf(r.user, t.getString("patientId"));
            return new JSONArray(new ArrayList<>(candidates(st, r, t.getString("serviceId"), parse(t.getString("serviceTime")),
                    p == null ? null : p.getDouble("latitude"), p == null ? null : p.getDouble("longitude"), r.str("doctorId"))));
        });

        s.on("app/order/submitOrder.json", true, r -> {
            String temNo = r.str("temOrderNo");
            JSONObject o = temNo != null ? fromTem(st, r) : escort(st, r);
            // 下单时只付服务与加急费；耗材不在此付（App 第二步耗材价为 0）
            double total = o.getDoubleValue("priceBase") + o.getDoubleValue("priceExpress");
            double[] pay = CouponApi.use(r.user, r.str("coupons"), o.getString("serviceId"), total, o.getString("orderNo"));
            o.put("priceCoupon", pay[1]);
            o.put("pricePay", pay[0]);
            o.put("userEvaluationStatus", "N");
            o.put("reOrder", true);
            o.put("createTime", State.now());
            if (temNo != null) {
                r.user.temOrders.remove(temNo);
            }
            r.user.orders.add(o);
            setState(st, r.user, o, "1001");
            JSONObject res = new JSONObject();
            res.put("orderNo", o.getString("orderNo"));
            return res;
        });

        s.on("app/order/orderPay.json", true, r -> {
            JSONObject o = st.order(r.user, r.need("orderNo"));
            String why = unpayable(o);
            if (why != null) {
                throw StubServer.fail(why);
            }
            String payType = r.need("payType");
            String nonce = State.random(32);
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            o.put("payType", payType);
            if ("WX".equals(payType)) {
                // WeChat Pay's in-app payment needs a prepay_id that WeChat's unified-order API
                // returns to a real merchant. This stub makes one up from the time and random
                // digits, and signs with its own PAY_KEY and the literal appid shown. The WeChat
                // SDK would therefore not accept these parameters as a real payment. This endpoint
                // only stores payType and never sets payTime.
                String prepay = "wx" + ts + State.digits(10);
                JSONObject w = new JSONObject(true);
                w.put("mch_id", MCH_ID);
                w.put("prepay_id", prepay);
                w.put("nonce_str", nonce);
                w.put("timestamp", ts);
                w.put("package", "Sign=WXPay");
                w.put("sign", Crypto.md5("appid=YOUR_WECHAT_APP_ID&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + MCH_ID
                        + "&prepayid=" + prepay + "&timestamp=" + ts + "&key=" + PAY_KEY).toUpperCase());
                return w;
            }
            if ("ZFB".equals(payType)) {
                JSONObject biz = new JSONObject(true);
                biz.put("out_trade_no", o.getString("orderNo"));
                biz.put("total_amount", String.format("%.2f", o.getDoubleValue("pricePay")));
                biz.put("subject", o.getString("serviceName"));
                biz.put("product_code", "QUICK_MSECURITY_PAY");
                String info = "app_id=2021000000000000&biz_content=" + enc(biz.toJSONString()) + "&charset=utf-8&method=alipay.trade.app.pay"
                        + "&sign_type=RSA2&timestamp=" + enc(State.now() + ":00") + "&version=1.0";
                // The string declares sign_type=RSA2, which Alipay verifies as a SHA256withRSA
                // signature made with the merchant's private key. This stub instead appends Base64
                // of an MD5 hex digest over the string plus PAY_KEY, and uses a fixed app_id, so
                // Alipay would reject it as an order string.
                return info + "&sign=" + enc(Crypto.b64(Crypto.md5(info + PAY_KEY).getBytes(StandardCharsets.UTF_8)));
            }
            throw StubServer.fail("不支持的支付方式");
        });

        s.on("app/order/isPay.json", true, r -> {
            JSONObject o = new JSONObject();
            o.put("status", st.order(r.user, r.need("orderNo")).get("payTime") != null ? "Y" : "N");
            return o;
        });

        s.on("app/order/canPay.json", true, r -> {
            JSONObject order = st.order(r.user, r.need("orderNo"));
            String why = unpayable(order);
            // 已过服务时间的待支付订单就此取消
            if (why != null && "1001".equals(order.getString("orderItemStatus"))) {
                cancel(st, r.user, order, "5001", why, 0);
            }
            JSONObject o = new JSONObject();
            o.put("canPay", why == null ? "Y" : "N");
            o.put("remark", why == null ? "" : why);
            return o;
        });

        s.on("app/order/userOrderDetails.json", true, r -> st.order(r.user, r.need("orderNo")));

        s.on("app/order/userCancelOrderMoney.json", true, r -> {
            JSONObject o = new JSONObject();
            o.put("money", deduct(cancellable(st.order(r.user, r.need("orderNo")))));
            return o;
        });

        s.on("app/order/userCancelOrder.json", true, r -> {
            JSONObject o = cancellable(st.order(r.user, r.need("orderNo")));
            cancel(st, r.user, o, "1001".equals(o.getString("orderItemStatus")) ? "5001" : "5002", "用户取消", deduct(o));
            return null;
        });

        s.on("app/order/userFinishOrder.json", true, r -> {
            JSONObject o = st.order(r.user, r.need("orderNo"));
            if (!"3005".equals(o.getString("orderItemStatus"))) {
                throw StubServer.fail("服务尚未完成");
            }
            setState(st, r.user, o, "4001");
            return null;
        });

        s.on("app/order/userEveluateDoctor.json", true, r -> {
            JSONObject o = st.order(r.user, r.need("orderNo"));
            int score = r.num("score", 0);
            if (!"4001".equals(o.getString("orderItemStatus")) || "Y".equals(o.getString("userEvaluationStatus"))) {
                throw StubServer.fail("该订单不能评价");
            }
            if (score < 1 || score > 5) {
                throw StubServer.fail("请选择评分");
            }
            JSONObject rating = new JSONObject(true);
            rating.put("id", st.nextId());
            rating.put("doctorId", o.getString("doctorId"));
            rating.put("level", score);
            rating.put("content", r.str("eveluation"));
            rating.put("serviceName", o.getString("serviceName"));
            rating.put("time", LocalDate.now().toString());
            st.ratings.add(0, rating);
            o.put("doctorEveluation", rating.getString("content"));
            o.put("doctorScore", score);
            o.put("userEvaluationStatus", "Y");
            return null;
        });

        s.on("app/hospital/getHospitalDepartList.json", false, r -> new JSONArray(new ArrayList<>(st.list("departments"))));

        s.on("app/hospital/getDepartByName.json", false, r -> {
            String name = r.str("name");
            JSONArray arr = new JSONArray();
            for (JSONObject d : st.list("departments")) {
                for (Object x : d.getJSONArray("list")) {
                    String xl = ((JSONObject) x).getString("name");
                    if (name != null && (d.getString("name").contains(name) || xl.contains(name))) {
                        JSONObject o = new JSONObject(true);
                        o.put("departDl", d.getString("name"));
                        o.put("departXl", xl);
                        arr.add(o);
                    }
                }
            }
            return arr;
        });
    }

    /**
     * 测试钩子 State.addOrder：为用户直接生成一张待支付订单（明天 10:00，首位提供该服务的护士，两张处方图片）
     */
    static String add(State st, State.Account a, String serviceId) {
        StubServer.Req r = new StubServer.Req("", "https://app-server.example/");
        r.user = a;
        JSONObject sv = service(st, serviceId);
        JSONObject p = new JSONObject(true);
        p.put("id", st.nextId());
        p.put("userName", a.name);
        p.put("phone", a.phone);
        JSONObject nurse = null;
        for (JSONObject n : st.list("nurses")) {
            nurse = nurse == null && offers(n, serviceId) ? BrowseApi.nurse(r, n, null, null) : nurse;
        }
        JSONObject o = order(st, r, sv, p, LocalDate.now().plusDays(1).atTime(10, 0), nurse);
        o.put("province", "北京市");
        o.put("address", "东城区东长安街1号");
        o.put("building", "1号楼101");
        o.put("needMaterial", "N");
        JSONArray pics = new JSONArray();
        for (String name : new String[]{"p1", "p2"}) {
            JSONObject f = new JSONObject(true);
            f.put("id", name);
            f.put("url", r.url("static/" + name + ".png"));
            pics.add(f);
        }
        o.put("prescriptionPics", pics);
        o.put("priceBase", sv.getDoubleValue("priceCurrent"));
        o.put("priceCoupon", 0);
        o.put("pricePay", sv.getDoubleValue("priceCurrent"));
        o.put("userEvaluationStatus", "N");
        o.put("reOrder", true);
        o.put("createTime", State.now());
        a.orders.add(o);
        setState(st, a, o, "1001");
        return o.getString("orderNo");
    }

    /**
     * 居家护理：由临时订单下单，护士按 doctors/allocateType 指派
     */
    private static JSONObject fromTem(State st, StubServer.Req r) {
        JSONObject t = tem(r);
        JSONObject sv = service(st, t.getString("serviceId"));
        JSONObject p = patientOf(r.user, t.getString("patientId"));
        if (p == null) {
            throw StubServer.fail("就诊人不存在");
        }
        LocalDateTime time = future(t.getString("serviceTime"));
        List<JSONObject> list = candidates(st, r, sv.getString("id"), time, p.getDouble("latitude"), p.getDouble("longitude"), null);
        JSONObject o = order(st, r, sv, p, time, pick(list, r.str("doctors"), "1".equals(r.str("allocateType"))));
        for (String k : new String[]{"province", "city", "district", "latitude", "longitude"}) {
            o.put(k, p.get(k));
        }
        o.put("address", p.getString("name"));
        o.put("building", p.getString("detail"));
        o.put("priceCode", t.getString("priceCode"));
        o.put("materialPackCode", t.getString("materialPackCode"));
        o.put("needMaterial", t.getString("materialPackCode") == null ? "N" : "Y");
        o.put("describe", t.getString("materialDescribe") != null ? t.getString("materialDescribe") : st.list("materials").get(0).getString("describe"));
        for (String k : new String[]{"priceBase", "priceExpress", "priceMaterial", "prescriptionPics", "drugPics", "woundPics"}) {
            o.put(k, t.get(k));
        }
        o.put("remark", t.getString("describe"));
        return o;
    }

    /**
     * 陪诊：一次提交，就近指派该时段有空的陪诊人员
     */
    private static JSONObject escort(State st, StubServer.Req r) {
        JSONObject sv = service(st, r.need("serviceId"));
        JSONObject p = PatientApi.patient(r);
        LocalDateTime time = future(r.need("serviceTime"));
        JSONObject pack = option(packages(st, sv), r.need("priceCode"));
        String address = r.need("address");
        List<JSONObject> list = candidates(st, r, sv.getString("id"), time, r.p.getDouble("latitude"), r.p.getDouble("longitude"), null);
        JSONObject o = order(st, r, sv, p, time, pick(list, null, false));
        o.put("province", r.need("province"));
        o.put("city", r.str("city"));
        o.put("district", r.str("district"));
        o.put("address", address);
        o.put("departDl", r.need("departDl"));
        o.put("departXl", r.need("departXl"));
        o.put("latitude", r.p.getDoubleValue("latitude"));
        o.put("longitude", r.p.getDoubleValue("longitude"));
        o.put("priceCode", pack.getString("id"));
        o.put("needMaterial", "N");
        o.put("priceBase", pack.getDoubleValue("priceReal"));
        o.put("priceExpress", 0);
        o.put("priceMaterial", 0);
        o.put("remark", r.str("describe"));
        return o;
    }

    /**
     * 订单（Order 字段名）：服务、就诊人、护士
     */
    private static JSONObject order(State st, StubServer.Req r, JSONObject sv, JSONObject p, LocalDateTime time, JSONObject nurse) {
        JSONObject o = new JSONObject(true);
        o.put("orderNo", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")) + st.nextId());
        o.put("serviceTime", time.format(TIME));
        o.put("serviceId", sv.getString("id"));
        o.put("serviceName", sv.getString("name"));
        o.put("serviceDl", sv.getString("type"));
        o.put("userId", p.getString("id"));
        o.put("userName", p.getString("userName"));
        o.put("userPhone", p.getString("phone"));
        // 身份证号：第 7-14 位出生日期，第 17 位奇男偶女
        String idNo = p.getString("userNum");
        if (idNo != null && idNo.matches("\\d{17}[\\dXx]")) {
            try {
                o.put("userSex", (idNo.charAt(16) - '0') % 2 == 1 ? "男" : "女");
                o.put("userAge", Period.between(LocalDate.parse(idNo.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()).getYears());
            } catch (Exception e) {
                o.remove("userSex");
            }
        }
        o.put("doctorId", nurse.getString("id"));
        o.put("surName", nurse.getString("name"));
        o.put("doctorHeadUrl", nurse.getString("avatar"));
        o.put("doctorPhone", nurse.getString("phone"));
        o.put("doctorTitle", nurse.getString("title"));
        return o;
    }

    /**
     * 提供该服务的护士（User 字段名），预约的护士在前，其余按距离；enableTime 为该时段有空
     */
    static List<JSONObject> candidates(State st, StubServer.Req r, String serviceId, LocalDateTime time, Double lat, Double lng, String appointed) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : st.list("nurses")) {
            if (!offers(n, serviceId)) {
                continue;
            }
            String id = n.getString("id");
            JSONObject o = BrowseApi.nurse(r, n, lat, lng);
            boolean served = false;
            for (JSONObject order : r.user.orders) {
                served |= id.equals(order.getString("doctorId")) && "4001".equals(order.getString("orderItemStatus"));
            }
            o.put("served", served);
            o.put("invited", id.equals(appointed));
            o.put("enableTime", free(st, n, time));
            list.add(o);
        }
        list.sort(Comparator.comparing((JSONObject o) -> !o.getBooleanValue("invited")).thenComparingDouble(o -> o.getDoubleValue("distance")));
        return list;
    }

    /**
     * 从有空的护士中取第一位；doctors 为 "[id, id]" 时只在其中选，都没空且 orOthers（allocateType 1）时改派其他护士
     */
    private static JSONObject pick(List<JSONObject> list, String doctors, boolean orOthers) {
        Set<String> chosen = BrowseApi.ids(doctors);
        for (JSONObject n : list) {
            if (n.getBooleanValue("enableTime") && (chosen.isEmpty() || chosen.contains(n.getString("id")))) {
                return n;
            }
        }
        if (orOthers && !chosen.isEmpty()) {
            return pick(list, null, false);
        }
        throw StubServer.fail(chosen.isEmpty() ? "该时段暂无可服务的护理人员" : "所选护士该时段无法服务，请重新选择");
    }

    static boolean offers(JSONObject n, String serviceId) {
        return n.getJSONArray("services").contains(serviceId);
    }

    /**
     * 护士当时在班，且没有同一时间未结束的订单
     */
    static boolean free(State st, JSONObject n, LocalDateTime t) {
        if (!BrowseApi.works(n, t.toLocalDate().toString(), t.toLocalTime().toString(), t.toLocalTime().plusHours(1).toString())) {
            return false;
        }
        for (State.Account a : st.users.values()) {
            for (JSONObject o : a.orders) {
                if (n.getString("id").equals(o.getString("doctorId")) && t.format(TIME).equals(o.getString("serviceTime"))
                        && "123".indexOf(o.getString("orderItemStatus").charAt(0)) >= 0) {
                    return false;
                }
            }
        }
        return true;
    }

    static JSONObject service(State st, String id) {
        JSONObject sv = st.find("services", id);
        if (sv == null) {
            throw StubServer.fail("服务不存在");
        }
        return sv;
    }

    static JSONObject tem(StubServer.Req r) {
        JSONObject t = r.user.temOrders.get(r.need("temOrderNo"));
        if (t == null) {
            throw StubServer.fail("订单已失效，请重新下单");
        }
        return t;
    }

    private static JSONObject patientOf(State.Account a, String id) {
        for (JSONObject p : a.patients) {
            if (p.getString("id").equals(id)) {
                return p;
            }
        }
        return null;
    }

    /**
     * 服务套餐（order.model.Param 字段名）；陪诊只有单次
     */
    private static List<JSONObject> packages(State st, JSONObject sv) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : st.list("packages")) {
            int count = p.getIntValue("count");
            if (count > 1 && BrowseApi.ESCORT.equals(sv.getString("type"))) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("id", p.getString("id"));
            o.put("name", p.getString("name"));
            o.put("describe", p.getString("describe"));
            o.put("price", money(sv.getDoubleValue("price") * count));
            o.put("priceCurrent", money(sv.getDoubleValue("priceCurrent") * count * p.getDoubleValue("rate")));
            o.put("priceReal", o.get("priceCurrent"));
            list.add(o);
        }
        return list;
    }

    private static List<JSONObject> materials(State st, JSONObject sv) {
        List<JSONObject> list = new ArrayList<>();
        if (BrowseApi.HOME_NURSING.equals(sv.getString("type"))) {
            for (JSONObject m : st.list("materials")) {
                list.add(m.clone());
            }
        }
        return list;
    }

    private static JSONArray select(List<JSONObject> list, String id) {
        JSONArray arr = new JSONArray();
        for (JSONObject o : list) {
            o.put("selected", o.getString("id").equals(id));
            arr.add(o);
        }
        return arr;
    }

    private static JSONObject option(List<JSONObject> list, String id) {
        for (JSONObject o : list) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        throw StubServer.fail("所选套餐或耗材不存在");
    }

    /**
     * "[id, id]" 形式的已上传图片 → [{id, url}]
     */
    private static JSONArray pics(State st, StubServer.Req r, String key) {
        JSONArray arr = new JSONArray();
        for (String id : BrowseApi.ids(r.str(key))) {
            if (!st.files.containsKey(id)) {
                throw StubServer.fail("图片不存在");
            }
            JSONObject f = new JSONObject(true);
            f.put("id", id);
            f.put("url", r.base + "files/" + id);
            arr.add(f);
        }
        return arr;
    }

    static LocalDateTime parse(String time) {
        try {
            return LocalDateTime.parse(time.trim(), TIME);
        } catch (Exception e) {
            throw StubServer.fail("请选择正确的服务时间");
        }
    }

    private static LocalDateTime future(String time) {
        LocalDateTime t = parse(time);
        if (!t.isAfter(LocalDateTime.now())) {
            throw StubServer.fail("服务时间已过，请重新选择");
        }
        return t;
    }

    private static String unpayable(JSONObject o) {
        if (!"1001".equals(o.getString("orderItemStatus"))) {
            return "订单已支付或已取消";
        }
        return parse(o.getString("serviceTime")).isAfter(LocalDateTime.now()) ? null : "已过预约的服务时间，订单已取消，请重新下单";
    }

    private static JSONObject cancellable(JSONObject o) {
        if (!"1001 2001 3001 3002 3003".contains(o.getString("orderItemStatus"))) {
            throw StubServer.fail("当前订单状态不能取消");
        }
        return o;
    }

    /**
     * 取消扣款：护士已接单或已出发时扣实付金额的 CANCEL_RATE，此前不扣
     */
    private static double deduct(JSONObject o) {
        String state = o.getString("orderItemStatus");
        return "3002".equals(state) || "3003".equals(state) ? money(o.getDoubleValue("pricePay") * CANCEL_RATE) : 0;
    }

    /**
     * 取消订单：已支付的扣款后退款并记账，退回所用优惠券
     */
    static void cancel(State st, State.Account a, JSONObject o, String state, String title, double deduct) {
        o.put("cancelTitle", title);
        if (o.get("payTime") != null && o.get("refundTime") == null) {
            double refund = money(o.getDoubleValue("pricePay") - deduct);
            o.put("deductPatient", deduct);
            o.put("priceCancel", refund);
            o.put("refundTime", State.now());
            if (refund > 0) {
                bill(st, a, o, "订单退款：", refund, false);
            }
        }
        CouponApi.release(a, o.getString("orderNo"));
        setState(st, a, o, state);
    }

    /**
     * 改变订单状态并给用户发消息
     */
    static void setState(State st, State.Account a, JSONObject o, String state) {
        o.put("orderItemStatus", state);
        String[] m = MESSAGES.get(state);
        if (m != null) {
            st.message(a, m[0], m[1], String.format(m[2], o.getString("serviceName"), o.getString("surName"), o.getDoubleValue("priceCancel")), o.getString("orderNo"));
        }
    }

    /**
     * 账单（bill.model.Record 字段名），最新在前
     */
    static void bill(State st, State.Account a, JSONObject o, String title, double money, boolean negative) {
        JSONObject b = new JSONObject(true);
        b.put("id", st.nextId());
        b.put("title", title + o.getString("serviceName"));
        b.put("money", money);
        b.put("negative", negative);
        b.put("time", State.now());
        b.put("orderId", o.getString("orderNo"));
        a.bills.add(0, b);
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
