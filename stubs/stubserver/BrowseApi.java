// Stand-in for the app server's browsing endpoints: homepage, events, services, nurses, order list, version.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class BrowseApi {
    static final String HOME_NURSING = "1002";
    static final String ESCORT = "1001";

    private BrowseApi() {
    }

    static void register(StubServer s) {
        State st = s.state();

        // stub.version.max：最新版本；stub.version.forced：最低可用版本，低于它须强制更新（默认都没有）
        s.on("app/common/checkVersion.json", false, r -> {
            String max = System.getProperty("stub.version.max", "");
            String forced = System.getProperty("stub.version.forced", "");
            boolean need = !max.isEmpty() && newer(max, r.version);
            JSONObject o = new JSONObject(true);
            o.put("needUpdate", need ? "1" : "0");
            o.put("forcedUpdates", need && !forced.isEmpty() && newer(forced, r.version) ? "1" : "0");
            o.put("maxVersion", max);
            o.put("info", need ? System.getProperty("stub.version.info", "修复已知问题，提升使用体验") : "");
            o.put("upUrl", need ? r.base + "app/common/download.html" : "");
            return o;
        });

        s.on("app/homepage/getHomePage.json", false, r -> {
            int unread = 0;
            for (JSONObject m : r.user == null ? new ArrayList<JSONObject>() : r.user.messages) {
                unread += m.getBooleanValue("unread") ? 1 : 0;
            }
            JSONArray adverts = new JSONArray();
            for (JSONObject b : st.list("banners")) {
                JSONObject o = b.clone();
                o.put("img", r.url(b.getString("img")));
                adverts.add(o);
            }
            List<JSONObject> hot = new ArrayList<>();
            for (JSONObject sv : st.list("services")) {
                if (sv.getBooleanValue("hot")) {
                    hot.add(service(r, sv));
                }
            }
            JSONObject page = StubServer.page(hot, "id", r.str("lastId"), r.num("size", 16));
            JSONObject o = new JSONObject(true);
            o.put("messageCount", unread);
            o.put("adverts", adverts);
            o.put("serviceXl", types(r, st));
            o.put("hotService", page.get("list"));
            o.put("lastId", page.get("lastId"));
            o.put("hasMore", page.get("hasMore"));
            return o;
        });

        s.on("app/activity/getActivities.json", false, r -> {
            List<JSONObject> events = new ArrayList<>();
            for (JSONObject e : st.list("events")) {
                events.add(event(r, e));
            }
            return StubServer.page(events, "id", r.str("lastId"), r.num("size", 16));
        });

        s.on("app/activity/findActivitie.json", false, r -> {
            JSONObject e = st.find("events", r.need("id"));
            if (e == null) {
                throw StubServer.fail("活动不存在");
            }
            return event(r, e);
        });

        s.on("app/service/getUserService.json", false, r -> types(r, st));

        s.on("app/service/getVisitsService.json", false, r -> {
            JSONArray arr = new JSONArray();
            for (JSONObject sv : st.list("services")) {
                if (ESCORT.equals(sv.getString("type"))) {
                    arr.add(service(r, sv));
                }
            }
            return arr;
        });

        s.on("app/doctor/search.json", false, r -> {
            Double lat = r.p.getDouble("latitude");
            Double lng = r.p.getDouble("longitude");
            String type = r.str("type");
            String keyword = r.str("keyword");
            Set<String> serviceIds = ids(r.str("serviceIds"));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject n : st.list("nurses")) {
                String id = n.getString("id");
                if ("1".equals(type) && !n.getBooleanValue("recommend")
                        || "2".equals(type) && (r.user == null || !r.user.follows.contains(id))
                        || keyword != null && !(n.getString("name") + n.getString("title") + n.getString("label")).contains(keyword)
                        || !serviceIds.isEmpty() && Collections.disjoint(serviceIds, n.getJSONArray("services").toJavaList(String.class))
                        || !works(n, r.str("workDate"), r.str("startTime"), r.str("endTime"))) {
                    continue;
                }
                found.add(nurse(r, n, lat, lng));
            }
            found.sort(Comparator.comparingDouble(o -> o.getDoubleValue("distance")));
            int size = Math.max(1, r.num("pageSize", 16));
            int page = Math.max(1, r.num("pageNum", 1));
            int from = Math.min(found.size(), (page - 1) * size);
            int to = Math.min(found.size(), from + size);
            JSONObject o = new JSONObject(true);
            o.put("pageNum", page);
            o.put("hasNextPage", to < found.size());
            o.put("list", new JSONArray(new ArrayList<>(found.subList(from, to))));
            return o;
        });

        s.on("app/doctor/doctorDetail.json", false, r -> {
            JSONObject n = nurseOf(st, r.need("doctorId"));
            List<JSONObject> ratings = ratingsOf(st, n.getString("id"));
            double sum = 0;
            for (JSONObject x : ratings) {
                sum += x.getDoubleValue("level");
            }
            int orders = n.getIntValue("orderSize");
            for (State.Account a : st.users.values()) {
                for (JSONObject order : a.orders) {
                    orders += n.getString("id").equals(order.getString("doctorId")) ? 1 : 0;
                }
            }
            JSONObject ev = StubServer.page(ratings, "id", null, r.num("size", 16));
            ev.put("count", ratings.size());
            JSONArray services = new JSONArray();
            for (Object id : n.getJSONArray("services")) {
                services.add(service(r, st.find("services", (String) id)));
            }
            JSONObject serviceInfo = new JSONObject();
            serviceInfo.put("list", services);
            JSONObject o = nurse(r, n, null, null);
            o.put("orderSize", orders);
            o.put("score", ratings.isEmpty() ? 0 : Math.round(sum / ratings.size() * 10) / 10.0);
            o.put("eveluate", ev);
            o.put("serviceInfo", serviceInfo);
            o.put("certificate", n.getJSONArray("certificate"));
            return o;
        });

        s.on("app/eveluate/getDoctorEveluate.json", false, r ->
                StubServer.page(ratingsOf(st, nurseOf(st, r.need("doctorId")).getString("id")), "id", r.str("lastId"), r.num("size", 16)));

        s.on("app/doctor/doctorWorkTime.json", false, r -> {
            JSONObject n = nurseOf(st, r.need("doctorId"));
            LocalDateTime now = LocalDateTime.now();
            JSONArray days = new JSONArray();
            for (int i = 0; i < 7; i++) {
                LocalDate day = now.toLocalDate().plusDays(i);
                boolean workDay = works(n, day.toString(), null, null);
                JSONArray times = new JSONArray();
                for (LocalTime t = LocalTime.parse(n.getString("workStart")); t.isBefore(LocalTime.parse(n.getString("workEnd"))); t = t.plusHours(1)) {
                    JSONObject slot = new JSONObject(true);
                    slot.put("time", t.toString());
                    slot.put("enable", workDay && day.atTime(t).isAfter(now.plusHours(1)));
                    slot.put("urgent", false);
                    times.add(slot);
                }
                JSONObject o = new JSONObject(true);
                o.put("day", day.toString());
                o.put("times", times);
                days.add(o);
            }
            return days;
        });

        s.on("app/doctor/followDoctor.json", true, r -> {
            String id = nurseOf(st, r.need("doctorId")).getString("id");
            boolean follow = r.user.follows.add(id) || !r.user.follows.remove(id);
            JSONObject o = new JSONObject();
            o.put("follow", follow);
            return o;
        });

        s.on("app/order/listUserOrder.json", true, r -> {
            String status = r.str("orderStatus");
            List<JSONObject> list = new ArrayList<>();
            for (int i = r.user.orders.size() - 1; i >= 0; i--) {
                JSONObject order = r.user.orders.get(i);
                String state = order.getString("orderItemStatus");
                // 101 待支付 1xxx，301 进行中 2xxx/3xxx，401 已完成 4xxx，501 已取消 5xxx
                if (status == null || state != null && !state.isEmpty() && (state.charAt(0) == status.charAt(0)
                        || status.startsWith("3") && state.startsWith("2"))) {
                    list.add(order);
                }
            }
            return StubServer.page(list, "orderNo", r.str("lastId"), r.num("size", 16));
        });
    }

    /**
     * 版本名按点分数字比较：a 比 b 新（b 为空时视为最旧）
     */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = part(x, i) - part(y, i);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private static int part(String[] v, int i) {
        String digits = i < v.length ? v[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    static JSONObject service(StubServer.Req r, JSONObject sv) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"id", "name", "type", "price", "resume", "eventName"}) {
            o.put(k, sv.get(k));
        }
        // priceCurrent 是活动价：没有优惠（与原价相同）时为 0，App 据此只显示原价
        double current = sv.getDoubleValue("priceCurrent");
        o.put("priceCurrent", current < sv.getDoubleValue("price") ? current : 0);
        o.put("iconList", r.url(sv.getString("icon")));
        o.put("iconDetail", r.url(sv.getString("icon")));
        return o;
    }

    /**
     * 居家护理服务按大类分组：{id, name, icon, list}
     */
    static JSONArray types(StubServer.Req r, State st) {
        JSONArray arr = new JSONArray();
        for (JSONObject t : st.list("serviceTypes")) {
            JSONArray list = new JSONArray();
            for (JSONObject sv : st.list("services")) {
                if (HOME_NURSING.equals(sv.getString("type")) && t.getString("id").equals(sv.getString("typeId"))) {
                    list.add(service(r, sv));
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("id", t.getString("id"));
            o.put("name", t.getString("name"));
            o.put("icon", r.url(t.getString("icon")));
            o.put("list", list);
            arr.add(o);
        }
        return arr;
    }

    static JSONObject event(StubServer.Req r, JSONObject e) {
        JSONObject o = e.clone();
        o.put("icon", r.url(e.getString("icon")));
        o.put("url", r.base + "app/activity/getActivity.html?id=" + e.getString("id"));
        return o;
    }

    static JSONObject nurseOf(State st, String id) {
        JSONObject n = st.find("nurses", id);
        if (n == null) {
            throw StubServer.fail("护理人员不存在");
        }
        return n;
    }

    /**
     * 护理人员（User 字段名）；distance 为公里
     */
    static JSONObject nurse(StubServer.Req r, JSONObject n, Double lat, Double lng) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"id", "name", "phone", "title", "sex", "age", "label", "recommend"}) {
            o.put(k, n.get(k));
        }
        o.put("avatar", r.url(n.getString("avatar")));
        o.put("follow", r.user != null && r.user.follows.contains(n.getString("id")));
        if (lat != null && lng != null) {
            o.put("distance", km(lat, lng, n.getDoubleValue("lat"), n.getDoubleValue("lng")));
        }
        return o;
    }

    static List<JSONObject> ratingsOf(State st, String doctorId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject x : st.ratings) {
            if (doctorId.equals(x.getString("doctorId"))) {
                list.add(x);
            }
        }
        return list;
    }

    /**
     * 护理人员当天上班且班次与 [from, to) 有交集
     */
    static boolean works(JSONObject n, String date, String from, String to) {
        if (date != null && !n.getJSONArray("workDays").contains(LocalDate.parse(date).getDayOfWeek().getValue())) {
            return false;
        }
        return from == null || to == null
                || n.getString("workStart").compareTo(to) < 0 && n.getString("workEnd").compareTo(from) > 0;
    }

    /**
     * "[101, 102]" 形式的 id 列表
     */
    static Set<String> ids(String s) {
        Set<String> set = new LinkedHashSet<>();
        if (s != null) {
            for (String id : s.replaceAll("[\\[\\]\"]", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    set.add(id.trim());
                }
            }
        }
        return set;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 1000) / 1000.0;
    }
}
