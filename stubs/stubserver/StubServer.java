// Stand-in for the app's server (app-server.example): the form protocol of NetRequest/NetLoader over HTTPS
// (AES parameters, MD5 sign, RSA login), answering each endpoint from State. JDK and fastjson only.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    public static final int CODE_OK = 0;
    // 参数错误、业务错误
    public static final int CODE_ERROR = 1;
    // 签名错误、参数无法解密
    public static final int CODE_SIGN = 2;
    // 未登录或登录已失效
    public static final int CODE_NOT_LOGIN = 401;

    public interface Api {
        Object call(Req r) throws Exception;
    }

    public static final class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static Fail fail(String msg) {
        return new Fail(CODE_ERROR, msg);
    }

    /**
     * 一次请求：form 为原始表单，p 为解密后的 parameters，user 为会话用户（可能为空）
     */
    public static final class Req {
        public final String path;
        public final String base;
        public final Map<String, String> form = new HashMap<>();
        public JSONObject p = new JSONObject();
        public State.Account user;
        // 请求头 version：App 版本名
        public String version;
        public String fileName;
        public String fileType;
        public byte[] file;

        Req(String path, String base) {
            this.path = path;
            this.base = base;
        }

        public String str(String key) {
            String v = p.getString(key);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        public String need(String key) {
            String v = str(key);
            if (v == null) {
                throw fail("缺少参数：" + key);
            }
            return v;
        }

        public int num(String key, int def) {
            try {
                Integer v = p.getInteger(key);
                return v == null ? def : v;
            } catch (Exception e) {
                return def;
            }
        }

        /**
         * 种子数据中的相对地址（static/…）补全为本服务地址
         */
        public String url(String rel) {
            return rel == null || rel.isEmpty() || rel.startsWith("http") ? rel : base + rel;
        }
    }

    private static final class Route {
        final boolean login;
        final boolean raw;
        final Api api;

        Route(boolean login, boolean raw, Api api) {
            this.login = login;
            this.raw = raw;
            this.api = api;
        }
    }

    private final HttpServer server;
    private final State state = new State();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Api> pages = new HashMap<>();

    private StubServer(HttpServer server) throws Exception {
        this.server = server;
        AccountApi.register(this);
        BrowseApi.register(this);
        PatientApi.register(this);
        OrderApi.register(this);
        MoneyApi.register(this);
        CouponApi.register(this);
        MessageApi.register(this);
        WebApi.register(this);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * keystore 为空时用明文 HTTP
     */
    public static StubServer start(String bindHost, int port, Path keystore, String password) throws Exception {
        InetSocketAddress address = new InetSocketAddress(bindHost, port);
        if (keystore == null) {
            return new StubServer(HttpServer.create(address, 0));
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(address, 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        return new StubServer(https);
    }

    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : System.getProperty("stub.ip", "127.0.0.1");
        int port = Integer.parseInt(args.length > 1 ? args[1] : System.getProperty("stub.port", "443"));
        String keystore = args.length > 2 ? args[2] : System.getProperty("stub.keystore", "target/stub-tls/server.p12");
        String password = args.length > 3 ? args[3] : System.getProperty("stub.password", "changeit");
        StubServer s = start(host, port, Paths.get(keystore), password);
        s.log("Stub server listening on " + host + ":" + s.port());
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * 服务端状态；请求在 synchronized (state) 中处理
     */
    public State state() {
        return state;
    }

    public List<String> getLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void log(String line) {
        System.out.println(line);
        log.add(line);
    }

    /**
     * 测试钩子：以该手机号的用户（没有则新建）身份直接调用接口，不经 HTTP；返回 data，业务错误抛 Fail
     */
    public Object call(String phone, String path, Map<String, ?> params) throws Exception {
        synchronized (state) {
            Req r = new Req(path, "https://app-server.example/");
            r.user = state.userByPhone(phone) != null ? state.userByPhone(phone) : state.newUser(phone);
            r.p = new JSONObject(new HashMap<String, Object>(params));
            return routes.get(path).api.call(r);
        }
    }

    /**
     * 注册接口：path 不带前导 "/"，login 为 true 时需要有效会话
     */
    public void on(String path, boolean login, Api api) {
        routes.put(path, new Route(login, false, api));
    }

    /**
     * 不走 parameters/time/sign 封装的接口（requestAuth、login），只读 form
     */
    public void raw(String path, Api api) {
        routes.put(path, new Route(false, true, api));
    }

    /**
     * GET 网页：查询参数放在 p 中，回复 HTML
     */
    public void html(String path, Api api) {
        pages.put(path, api);
    }

    /**
     * 按游标分页：取 key 等于 lastId 的项之后的 size 项，回复 {lastId, hasMore, list}
     */
    public static JSONObject page(List<JSONObject> items, String key, String lastId, int size) {
        int from = 0;
        for (int i = 0; lastId != null && i < items.size(); i++) {
            if (lastId.equals(items.get(i).getString(key))) {
                from = i + 1;
                break;
            }
        }
        int to = Math.min(items.size(), from + Math.max(size, 1));
        JSONObject o = new JSONObject(true);
        o.put("lastId", to > from ? items.get(to - 1).getString(key) : (lastId == null ? "" : lastId));
        o.put("hasMore", to < items.size());
        o.put("list", new JSONArray(new ArrayList<>(items.subList(from, to))));
        return o;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] out;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Route route = routes.get(path);
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("static/") && path.endsWith(".png")) {
                type = "image/png";
                out = png(path);
            } else if ("GET".equals(ex.getRequestMethod()) && path.startsWith("files/")) {
                State.StoredFile f;
                synchronized (state) {
                    f = state.files.get(path.substring(6));
                }
                if (f == null) {
                    throw new IllegalArgumentException("no file " + path);
                }
                type = f.type;
                out = f.bytes;
            } else if ("GET".equals(ex.getRequestMethod()) && pages.containsKey(path)) {
                type = "text/html;charset=utf-8";
                Req r = new Req(path, (server instanceof HttpsServer ? "https://" : "http://") + ex.getRequestHeaders().getFirst("Host") + "/");
                String query = ex.getRequestURI().getRawQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) {
                        r.p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                    }
                }
                synchronized (state) {
                    out = String.valueOf(pages.get(path).call(r)).getBytes(StandardCharsets.UTF_8);
                }
            } else if ("POST".equals(ex.getRequestMethod()) && route != null) {
                out = reply(route, path, ex, body).getBytes(StandardCharsets.UTF_8);
            } else {
                throw new IllegalArgumentException("no route " + ex.getRequestMethod() + " " + path);
            }
        } catch (Exception e) {
            log(path + " -> HTTP 404 " + e.getMessage());
            status = 404;
            type = "text/plain";
            out = "Not Found".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String reply(Route route, String path, HttpExchange ex, byte[] body) {
        int code = CODE_OK;
        String msg = "成功";
        Object data = null;
        try {
            synchronized (state) {
                data = route.api.call(request(route, path, ex, body));
            }
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
        } catch (Exception e) {
            code = CODE_ERROR;
            msg = "服务器错误：" + e;
        }
        JSONObject res = new JSONObject(true);
        res.put("code", code);
        res.put("msg", msg);
        if (data != null) {
            res.put("data", data);
        }
        log("POST " + path + " -> " + code + (code == CODE_OK ? "" : " " + msg));
        return res.toJSONString();
    }

    private Req request(Route route, String path, HttpExchange ex, byte[] body) throws Exception {
        String host = ex.getRequestHeaders().getFirst("Host");
        Req r = new Req(path, (server instanceof HttpsServer ? "https://" : "http://") + host + "/");
        r.version = ex.getRequestHeaders().getFirst("version");
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/")) {
            parseMultipart(r, contentType, body);
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    r.form.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        if (route.raw) {
            return r;
        }
        String sessionId = ex.getRequestHeaders().getFirst("sessionId");
        State.Session session = sessionId == null ? null : state.sessions.get(sessionId);
        String parameters = r.form.get("parameters");
        if (session != null) {
            String sign = Crypto.md5((parameters == null ? "" : parameters) + r.form.get("time") + session.secret);
            if (!sign.equals(r.form.get("sign"))) {
                throw new Fail(CODE_SIGN, "签名错误");
            }
            r.user = session.user;
        }
        if ("1".equals(r.form.get("encrypt")) && parameters != null) {
            if (session == null) {
                throw new Fail(CODE_NOT_LOGIN, "登录已失效，请重新登录");
            }
            try {
                parameters = Crypto.aesDecrypt(parameters, session.secret);
            } catch (Exception e) {
                throw new Fail(CODE_SIGN, "参数解密失败");
            }
        }
        if (parameters != null && !parameters.isEmpty()) {
            try {
                r.p = JSON.parseObject(parameters);
            } catch (Exception e) {
                throw fail("参数格式错误");
            }
        }
        if (route.login && r.user == null) {
            throw new Fail(CODE_NOT_LOGIN, "请先登录");
        }
        return r;
    }

    private static void parseMultipart(Req r, String contentType, byte[] body) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!m.find()) {
            return;
        }
        byte[] boundary = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                return;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = group(head, "[; ]name=\"([^\"]*)\"");
            String fileName = group(head, "filename=\"([^\"]*)\"");
            if (fileName != null) {
                r.file = content;
                r.fileName = URLDecoder.decode(fileName, StandardCharsets.UTF_8);
                r.fileType = group(head, "(?i)content-type:\\s*([^\\r\\n;]+)");
            } else if (name != null) {
                r.form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String group(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * 图标、头像、横幅：按名字取色的纯色 PNG
     */
    private static byte[] png(String name) throws IOException {
        boolean banner = name.contains("banner");
        BufferedImage img = new BufferedImage(banner ? 750 : 96, banner ? 300 : 96, BufferedImage.TYPE_INT_RGB);
        float hue = (name.hashCode() & 0xFFFF) / 65535f;
        Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(), java.awt.Color.HSBtoRGB(hue, 0.45f, 0.9f));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
