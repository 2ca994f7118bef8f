// Stand-in for the app server's account endpoints: SMS code, RSA login (by SMS code or a WeChat auth code), phone binding, user info, upload.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.security.KeyPair;

final class AccountApi {

    private AccountApi() {
    }

    static void register(StubServer s) {
        State st = s.state();

        s.on("app/emg/sedVerifiCode.json", false, r -> {
            String tel = phone(r.str("tel"));
            String code = State.digits(6);
            st.codes.put(tel, code);
            // 短信内容只写进日志
            s.log("SMS code for " + tel + ": " + code);
            return null;
        });

        s.raw("app/sso/requestAuth", r -> {
            KeyPair kp = Crypto.rsaKeyPair();
            String ticket = State.random(24);
            st.tickets.put(ticket, kp);
            JSONObject o = new JSONObject(true);
            o.put("ticket", ticket);
            o.put("pk", Crypto.b64(kp.getPublic().getEncoded()));
            return o;
        });

        s.raw("app/sso/login", r -> {
            KeyPair kp = st.tickets.remove(String.valueOf(r.form.get("ticket")));
            if (kp == null) {
                throw StubServer.fail("授权已失效，请重新登录");
            }
            JSONObject p;
            try {
                p = JSON.parseObject(Crypto.rsaDecrypt(r.form.get("parameters"), kp.getPrivate()));
            } catch (Exception e) {
                throw StubServer.fail("登录参数错误");
            }
            String type = p.getString("type");
            if (!("0".equals(type) || "1".equals(type)) || p.getString("pk") == null) {
                throw StubServer.fail("登录参数错误");
            }
            State.Account a;
            if ("1".equals(type)) {
                // 授权码代表一个微信身份（不向微信核验）：首次登录建一个未绑定手机号的账号
                String wxCode = p.getString("wxCode");
                if (wxCode == null || wxCode.isEmpty()) {
                    throw StubServer.fail("微信授权失败，请重新授权");
                }
                a = st.wechatUsers.get(wxCode);
                if (a == null) {
                    a = st.newUser(null);
                    st.wechatUsers.put(wxCode, a);
                }
            } else {
                String tel = checkCode(st, p.getString("tel"), p.getString("code"));
                a = st.userByPhone(tel);
                if (a == null) {
                    a = st.newUser(tel);
                }
            }
            a.jpushId = p.getString("jpushId");
            State.Session session = st.newSession(a);
            JSONObject o = new JSONObject(true);
            o.put("sessionId", session.id);
            o.put("apiSecret", session.secret);
            o.put("userInfo", a.json());
            // 用客户端公钥加密，NetHelper.decryptRSA 解密
            return Crypto.rsaEncrypt(o.toJSONString(), p.getString("pk"));
        });

        s.on("app/sso/bindMobile.json", true, r -> {
            String tel = checkCode(st, r.str("tel"), r.str("code"));
            State.Account other = st.userByPhone(tel);
            if (other != null && other != r.user) {
                throw StubServer.fail("该手机号已绑定其他账号");
            }
            r.user.phone = tel;
            return null;
        });

        s.on("app/homepage/getUserInfo.json", true, r -> {
            JSONObject o = r.user.json();
            o.put("nickName", r.user.name);
            o.put("headUrl", r.user.avatar);
            return o;
        });

        s.on("app/homepage/getMyMsg.json", true, r -> {
            int coupons = 0;
            for (JSONObject c : r.user.coupons) {
                CouponApi.refresh(c);
                if (!c.getBooleanValue("used") && !c.getBooleanValue("overdue")) {
                    coupons++;
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("user", r.user.json());
            o.put("balance", r.user.balance);
            o.put("couponCount", coupons);
            return o;
        });

        s.on("app/homepage/updateUserHeadUrl.json", true, r -> {
            String id = r.need("id");
            if (!st.files.containsKey(id)) {
                throw StubServer.fail("图片不存在");
            }
            r.user.avatar = r.base + "files/" + id;
            return null;
        });

        s.on("app/homepage/updateUserNickName.json", true, r -> {
            r.user.name = r.need("nickName");
            return null;
        });

        s.on("app/common/uploadeMyPic.json", true, r -> {
            if (r.file == null || r.file.length == 0) {
                throw StubServer.fail("请选择文件");
            }
            String id = st.nextId();
            st.files.put(id, new State.StoredFile(r.fileName, r.fileType == null ? "application/octet-stream" : r.fileType, r.file));
            JSONObject o = new JSONObject(true);
            o.put("id", id);
            o.put("url", r.base + "files/" + id);
            return o;
        });
    }

    static String phone(String tel) {
        if (tel == null || !tel.trim().matches("1\\d{10}")) {
            throw StubServer.fail("请输入正确的手机号");
        }
        return tel.trim();
    }

    /**
     * 校验并作废验证码
     */
    private static String checkCode(State st, String tel, String code) {
        tel = phone(tel);
        if (code == null || !code.trim().equals(st.codes.get(tel))) {
            throw StubServer.fail("验证码错误");
        }
        st.codes.remove(tel);
        return tel;
    }
}
