// Stand-in for the app server's wallet endpoints: balance, bank card, withdrawal, income, invitees and the bill.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class MoneyApi {

    private MoneyApi() {
    }

    static void register(StubServer s) {
        State st = s.state();

        s.on("app/wallet/getUserWallet.json", true, r -> {
            JSONObject o = new JSONObject(true);
            o.put("bankInfStatus", r.user.bank == null ? "N" : "Y");
            o.put("sumPrice", sum(r.user.incomes));
            o.put("balance", r.user.balance);
            return o;
        });

        s.on("app/wallet/getUserBank.json", true, r -> {
            JSONObject o = new JSONObject(true);
            o.put("balance", r.user.balance);
            o.put("userBankInf", r.user.bank);
            return o;
        });

        s.on("app/wallet/getBank.json", true, r -> {
            JSONArray arr = new JSONArray();
            for (JSONObject b : st.list("banks")) {
                JSONObject o = new JSONObject(true);
                o.put("id", b.getString("id"));
                o.put("name", b.getString("name"));
                arr.add(o);
            }
            return arr;
        });

        StubServer.Api bind = r -> {
            String number = r.str("cardNumber");
            if (number == null) {
                throw StubServer.fail("请输入银行卡号");
            }
            JSONObject b = new JSONObject(true);
            for (String k : new String[]{"cardUseName", "cardNumber", "cardName", "province", "city", "district", "cardBranchInfo"}) {
                b.put(k, r.str(k));
            }
            st.message(r.user, "305", r.user.bank == null ? "银行卡绑定成功" : "银行卡修改成功",
                    b.getString("cardName") + " 尾号" + tail(number) + " 可用于提现", null);
            r.user.bank = b;
            return null;
        };
        s.on("app/wallet/setUserBank.json", true, bind);
        s.on("app/wallet/updateUserBank.json", true, bind);

        // 全部余额提现到绑定的银行卡，待处理
        s.on("app/wallet/withdraw.json", true, r -> {
            if (r.user.bank == null) {
                throw StubServer.fail("请先绑定银行卡");
            }
            if (r.user.balance <= 0) {
                throw StubServer.fail("余额不足");
            }
            JSONObject w = new JSONObject(true);
            w.put("id", st.nextId());
            w.put("title", "提现到" + r.user.bank.getString("cardName") + "（尾号" + tail(r.user.bank.getString("cardNumber")) + "）");
            w.put("money", r.user.balance);
            w.put("time", State.now());
            w.put("success", false);
            w.put("fail", false);
            r.user.withdrawals.add(0, w);
            r.user.balance = 0;
            st.message(r.user, "302", "提现申请已提交", "提现" + CouponApi.yuan(w.getDoubleValue("money")) + "元，预计1-3个工作日到账", null);
            return null;
        });

        s.on("app/wallet/listWithdraw.json", true, r -> {
            JSONObject o = StubServer.page(r.user.withdrawals, "id", r.str("lastId"), r.num("size", 16));
            double sum = 0;
            for (JSONObject w : r.user.withdrawals) {
                sum += w.getBooleanValue("fail") ? 0 : w.getDoubleValue("money");
            }
            o.put("sumPrice", OrderApi.money(sum));
            return o;
        });

        s.on("app/wallet/listUserSpreadIncome.json", true, r -> {
            JSONObject o = StubServer.page(r.user.incomes, "id", r.str("lastId"), r.num("size", 16));
            o.put("sumPrice", sum(r.user.incomes));
            return o;
        });

        s.on("app/wallet/listInviteBindInfo.json", true, r -> StubServer.page(r.user.invites, "id", r.str("lastId"), r.num("size", 16)));

        s.on("app/wallet/listUserOrderBill.json", true, r -> StubServer.page(r.user.bills, "id", r.str("lastId"), r.num("size", 16)));
    }

    static double sum(List<JSONObject> records) {
        double sum = 0;
        for (JSONObject x : records) {
            sum += x.getDoubleValue("money");
        }
        return OrderApi.money(sum);
    }

    private static String tail(String number) {
        return number == null || number.length() < 4 ? number : number.substring(number.length() - 4);
    }
}
