// Stand-in for the app server's patient (就诊人/地址) endpoints, kept per user in State.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class PatientApi {

    private PatientApi() {
    }

    static void register(StubServer s) {
        State st = s.state();

        s.on("app/patient/getPatient.json", true, r -> new JSONArray(new java.util.ArrayList<>(r.user.patients)));

        s.on("app/patient/setPatient.json", true, r -> {
            JSONObject a = new JSONObject(true);
            a.put("id", st.nextId());
            a.put("userName", r.need("idName"));
            a.put("userNum", r.need("idNo"));
            fill(r, a);
            r.user.patients.add(a);
            setDefault(r.user, a);
            return a;
        });

        s.on("app/patient/updatePatient.json", true, r -> {
            JSONObject a = patient(r);
            fill(r, a);
            setDefault(r.user, a);
            return a;
        });

        s.on("app/patient/deletePatient.json", true, r -> {
            r.user.patients.remove(patient(r));
            setDefault(r.user, null);
            return null;
        });
    }

    /**
     * 就诊人（Address 字段名）
     */
    static JSONObject patient(StubServer.Req r) {
        String id = r.need("patientId");
        for (JSONObject a : r.user.patients) {
            if (id.equals(a.getString("id"))) {
                return a;
            }
        }
        throw StubServer.fail("就诊人不存在");
    }

    private static void fill(StubServer.Req r, JSONObject a) {
        a.put("phone", r.need("phone"));
        a.put("province", r.need("province"));
        a.put("city", r.str("city"));
        a.put("district", r.str("district"));
        a.put("latitude", r.p.getDoubleValue("latitude"));
        a.put("longitude", r.p.getDoubleValue("longitude"));
        a.put("name", r.need("address"));
        a.put("detail", r.need("building"));
        a.put("default", "Y".equals(r.str("isDefault")));
    }

    /**
     * 只留一个默认就诊人：新设的默认优先，否则保留原默认，都没有时取第一个
     */
    private static void setDefault(State.Account u, JSONObject chosen) {
        JSONObject keep = chosen != null && chosen.getBooleanValue("default") ? chosen : null;
        for (JSONObject a : u.patients) {
            if (keep == null && a.getBooleanValue("default")) {
                keep = a;
            }
        }
        if (keep == null && !u.patients.isEmpty()) {
            keep = u.patients.get(0);
        }
        for (JSONObject a : u.patients) {
            a.put("default", a == keep);
        }
    }
}
