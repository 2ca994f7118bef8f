// Stand-in for the app server's storage: users, sessions and per-user data in memory, seeded from seed.json.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class State {

    public static final class Account {
        public final String id;
        public String phone;
        public String name;
        public String avatar;
        public String jpushId;
        public double balance;
        // 就诊人（Address 字段名）、订单（Order 字段名：orderNo、orderItemStatus…，按创建先后）、优惠券、消息（unread）
        public final List<JSONObject> patients = new ArrayList<>();
        public final List<JSONObject> orders = new ArrayList<>();
        public final List<JSONObject> coupons = new ArrayList<>();
        public final List<JSONObject> messages = new ArrayList<>();
        public final Set<String> follows = new LinkedHashSet<>();
        // 邀请码、邀请人 id、银行卡（userBankInf 字段名）；提现、推广收益、邀请的人、账单（最新在前）；临时订单
        public String inviteCode;
        public String inviter;
        public JSONObject bank;
        public final List<JSONObject> withdrawals = new ArrayList<>();
        public final List<JSONObject> incomes = new ArrayList<>();
        public final List<JSONObject> invites = new ArrayList<>();
        public final List<JSONObject> bills = new ArrayList<>();
        public final Map<String, JSONObject> temOrders = new LinkedHashMap<>();

        Account(String id, String phone) {
            this.id = id;
            this.phone = phone;
            String tail = phone == null ? id : phone;
            this.name = "用户" + tail.substring(tail.length() - 4);
        }

        public JSONObject json() {
            JSONObject o = new JSONObject(true);
            o.put("id", id);
            o.put("name", name);
            o.put("phone", phone);
            o.put("avatar", avatar);
            return o;
        }
    }

    public static final class Session {
        public final String id;
        public final String secret;
        public final Account user;

        Session(String id, String secret, Account user) {
            this.id = id;
            this.secret = secret;
            this.user = user;
        }
    }

    public static final class StoredFile {
        public final String name;
        public final String type;
        public final byte[] bytes;

        StoredFile(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";

    public final JSONObject seed;
    public final Map<String, Account> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    public final Map<String, KeyPair> tickets = new LinkedHashMap<>();
    public final Map<String, String> codes = new LinkedHashMap<>();
    // 微信授权码 → 它代表的微信身份的账号
    public final Map<String, Account> wechatUsers = new LinkedHashMap<>();
    public final Map<String, StoredFile> files = new LinkedHashMap<>();
    // 护士评价，最新在前：id, doctorId, level, content, serviceName, time
    public final List<JSONObject> ratings = new ArrayList<>();
    private int seq = 10000;

    State() throws Exception {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (JSONObject n : list("nurses")) {
            for (Object o : n.getJSONArray("ratings")) {
                JSONObject r = (JSONObject) o;
                r.put("id", nextId());
                r.put("doctorId", n.getString("id"));
                ratings.add(r);
            }
        }
    }

    public synchronized String nextId() {
        return String.valueOf(++seq);
    }

    public static String random(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String digits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * 种子数据列表（serviceTypes、services、nurses、hospitals、departments、banners、events、banks）
     */
    public List<JSONObject> list(String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray arr = seed.getJSONArray(key);
        if (arr != null) {
            for (Object o : arr) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    public JSONObject find(String key, String id) {
        for (JSONObject o : list(key)) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    public Account userByPhone(String phone) {
        for (Account a : users.values()) {
            if (phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    public Account newUser(String phone) {
        Account a = new Account(nextId(), phone);
        users.put(a.id, a);
        CouponApi.welcome(this, a);
        return a;
    }

    public Session newSession(Account a) {
        // 16 字节密钥：AES-128
        Session s = new Session(random(32), random(16), a);
        sessions.put(s.id, s);
        return s;
    }

    /**
     * 最近一次发给该手机号的验证码
     */
    public String code(String phone) {
        return codes.get(phone);
    }

    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /**
     * 给用户发一条未读消息（type 见 MessageType），最新在前
     */
    public void message(Account a, String type, String title, String content, String orderNo) {
        JSONObject m = new JSONObject(true);
        m.put("id", nextId());
        m.put("type", type);
        m.put("title", title);
        m.put("content", content);
        m.put("time", now());
        m.put("orderId", orderNo);
        m.put("unread", true);
        a.messages.add(0, m);
    }

    public Account ownerOf(String orderNo) {
        for (Account a : users.values()) {
            for (JSONObject o : a.orders) {
                if (o.getString("orderNo").equals(orderNo)) {
                    return a;
                }
            }
        }
        throw StubServer.fail("订单不存在");
    }

    public JSONObject order(Account a, String orderNo) {
        for (JSONObject o : a.orders) {
            if (o.getString("orderNo").equals(orderNo)) {
                return o;
            }
        }
        throw StubServer.fail("订单不存在");
    }

    /**
     * 测试钩子：支付到账（待支付 1001 → 已支付待审核 2001）。真实支付渠道在此不可达，任何接口都不会让支付成功
     */
    public synchronized void markPaid(String orderNo) {
        Account a = ownerOf(orderNo);
        JSONObject o = order(a, orderNo);
        if (!"1001".equals(o.getString("orderItemStatus"))) {
            throw StubServer.fail("订单不是待支付状态");
        }
        o.put("payTime", now());
        OrderApi.bill(this, a, o, "支付订单：", o.getDoubleValue("pricePay"), true);
        OrderApi.setState(this, a, o, "2001");
    }

    /**
     * 测试钩子：为该手机号的用户直接生成一张待支付订单，返回订单号
     */
    public synchronized String addOrder(String phone, String serviceId) {
        return OrderApi.add(this, userByPhone(phone), serviceId);
    }

    /**
     * 测试钩子：平台与护士一侧推进订单（审核 3001/2002、接单 3002、出发 3003、服务中 3004、服务完成 3005、取消已付订单并退款中 5003）
     */
    public synchronized void setOrderState(String orderNo, String state) {
        Account a = ownerOf(orderNo);
        if ("2002".equals(state) || state.startsWith("5")) {
            OrderApi.cancel(this, a, order(a, orderNo), state, "2002".equals(state) ? "审核未通过" : "订单取消", 0);
        } else {
            OrderApi.setState(this, a, order(a, orderNo), state);
        }
    }
}
