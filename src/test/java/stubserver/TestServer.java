package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The one stub server of the test JVM (started on first use, on the address the build's hosts file
 * gives app-server.example), with views of its state in JDK types for the tests' sandboxes.
 */
public final class TestServer {

    private static StubServer server;
    private static int phoneCount;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = StubServer.start(System.getProperty("stub.ip", "127.0.0.1"), 443,
                        Paths.get(System.getProperty("stub.keystore", "target/stub-tls/server.p12")), "changeit");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    public static synchronized String newPhone() {
        return String.format("1390000%04d", ++phoneCount);
    }

    /**
     * Adds count hot copies of the first seeded service to the catalogue; running the returned task
     * takes them out again.
     */
    public static Runnable addHotServices(int count) {
        synchronized (get().state()) {
            JSONArray services = get().state().seed.getJSONArray("services");
            int size = services.size();
            for (int i = 0; i < count; i++) {
                JSONObject copy = services.getJSONObject(0).clone();
                copy.put("id", "9" + i);
                copy.put("hot", true);
                services.add(copy);
            }
            return () -> {
                synchronized (get().state()) {
                    services.subList(size, services.size()).clear();
                }
            };
        }
    }

    /**
     * The newest code the server's log shows for the phone, as the SMS would carry it.
     */
    public static String smsCode(String phone) {
        String code = null;
        for (String line : get().getLog()) {
            if (line.startsWith("SMS code for " + phone + ": ")) {
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    public static State.Account account(String phone) {
        synchronized (get().state()) {
            return get().state().userByPhone(phone);
        }
    }

    /**
     * A copy of one of the account's lists (orders, patients, coupons …) as plain maps.
     */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(String phone, String name) {
        synchronized (get().state()) {
            try {
                List<?> items = (List<?>) State.Account.class.getField(name).get(account(phone));
                List<Map<String, Object>> copy = new ArrayList<>();
                for (Object item : items) {
                    copy.add((Map<String, Object>) item);
                }
                return copy;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(name, e);
            }
        }
    }
}
