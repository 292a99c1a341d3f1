/*
 * Stands in for the app's HTTP API server (ApiConfig.baseUrl + "index.php?c=...&a=...", and the
 * plaza request StartApp sends), which cannot be had. A small in-memory server on 127.0.0.1 that
 * answers in the app's envelope {"code":int,"msg":String,"data":...} (code 0 = success), each
 * endpoint computing its answer from what earlier calls stored. Requests are routed by their c
 * and a parameters (query string or form body, any path). Point the app at it with
 * -Dgungun.api.base=<base url> and -Dgungun.cdn.base=<base url>cdn/.
 *
 * Endpoints here (the start path): Find/get_cdn, Login/register, Login/login,
 * Plaza/EditorPlaza/get_plaza_host_works, and UserSetting/get_app_upload (a plain HTML page);
 * each area of the app adds its own from a class beside this one (LabelApi, DiscoverApi,
 * RemindApi, AccountApi, WorksApi, OperateApi, PublishApi).
 */

package cn.qualelor.gungun.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    /** One endpoint: reads the request parameters, returns the envelope's data. */
    interface Endpoint {
        Object answer(Map<String, String> params) throws Fail;
    }

    /** A refusal: answered as a non-zero code with its msg. */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An answer whose fields go at the top of the envelope, next to code and msg (for the
     *  callbacks that parse the whole reply as a bean, e.g. {"code":0,"end":10,"result":[...]}),
     *  and under data as well. */
    static class Flat extends LinkedHashMap<String, Object> {
        Flat(Map<String, ?> fields) {
            super(fields);
        }
    }

    static final int PAGE_SIZE = 10;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final String baseUrl;
    /** "c/a" in lower case (PHP class and method names ignore case) to its endpoint. */
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    final List<Map<String, Object>> users = new ArrayList<>();
    final List<Map<String, Object>> works = new ArrayList<>();
    /** {follower userid, followed userid} pairs. */
    final List<int[]> follows = new ArrayList<>();
    /** The last id given to a work set or a work: one sequence, so that an id names one of them. */
    private int lastId;
    /** Further in-memory tables by name (tags, comments, ...), rows as JSON-like maps. */
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        endpoints.put("find/get_cdn", this::cdn);
        endpoints.put("login/register", this::register);
        endpoints.put("login/login", this::login);
        endpoints.put("plaza/editorplaza/get_plaza_host_works", this::plazaWorks);
        // Each area of the app adds its endpoints here, from a class of its own.
        AccountApi.register(this);
        LabelApi.register(this);
        OperateApi.register(this);
        WorksApi.register(this);
        RemindApi.register(this);
        DiscoverApi.register(this);
        PublishApi.register(this);
    }

    /** Adds an endpoint for index.php?c=C&a=A ("C/A", any case). */
    void add(String route, Endpoint endpoint) {
        endpoints.put(route.toLowerCase(), endpoint);
    }

    /** The endpoint added for the route, or null. */
    Endpoint endpoint(String route) {
        return endpoints.get(route.toLowerCase());
    }

    int nextId() {
        return ++lastId;
    }

    /** The named table, created empty on first use. */
    List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Starts a server on a free port and returns its base URL (with the trailing slash). */
    public static String start() throws IOException {
        return new ApiServer(0).getBaseUrl();
    }

    /** Optional argument: the port (default any free one). Prints the base URL. */
    public static void main(String[] args) throws IOException {
        ApiServer apiServer = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(apiServer.getBaseUrl());
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    // ---- endpoints ----

    /** The picture and avatar bases (bean PicCdn); both point at this server's cdn/ path. */
    private Object cdn(Map<String, String> params) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pic_cdn", baseUrl + "cdn/");
        data.put("head_cdn", baseUrl + "cdn/");
        return data;
    }

    /** account (mobile or email) and password as the app sends them (already encrypted). */
    private Object register(Map<String, String> params) throws Fail {
        String account = required(params, "account", "请输入账号");
        String password = required(params, "password", "请输入密码");
        if (findUser(account) != null) {
            throw new Fail(1, "该账号已注册");
        }
        if (params.containsKey("p_code")) {
            // the app's register form sends the code it was told (tests register without one)
            AccountApi.checkCode(this, account, params.get("p_code"));
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userid", users.size() + 1);
        user.put("username", account);
        user.put("nickname", account);
        user.put(account.contains("@") ? "email" : "mobile", account);
        user.put("password", password);
        user.put("sex", 0);
        user.put("introduced", "");
        user.put("headpic", "");
        user.put("receive_notice", "1");
        user.put("receive_invite", "1");
        user.put("receive_news", "1");
        users.add(user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userid", user.get("userid"));
        return data;
    }

    /** account + password as MainActivity.login sends them; answers the User bean's fields. */
    private Object login(Map<String, String> params) throws Fail {
        Map<String, Object> user = findUser(params.get("account"));
        if (user == null || !user.get("password").equals(params.get("password"))) {
            throw new Fail(1, "账号或密码错误");
        }
        return userInfo(user);
    }

    /** A page of works, newest first, from start: {"end":next start or 0,"result":[...]}. */
    private Object plazaWorks(Map<String, String> params) {
        List<Map<String, Object>> newestFirst = new ArrayList<>(works);
        Collections.reverse(newestFirst);
        return page(newestFirst, number(params, "start"));
    }

    // ---- helpers ----

    Map<String, Object> findUser(String account) {
        if (account == null) {
            return null;
        }
        for (Map<String, Object> user : users) {
            if (account.equals(user.get("username")) || account.equals(user.get("mobile"))
                    || account.equals(user.get("email"))) {
                return user;
            }
        }
        return null;
    }

    /** The user without the password, with the follow counts worked out from follows. */
    Map<String, Object> userInfo(Map<String, Object> user) {
        Map<String, Object> info = new LinkedHashMap<>(user);
        info.remove("password");
        int id = (Integer) user.get("userid");
        int concern = 0;
        int fans = 0;
        for (int[] follow : follows) {
            if (follow[0] == id) concern++;
            if (follow[1] == id) fans++;
        }
        info.put("concern_num", concern);
        info.put("fans_num", fans);
        return info;
    }

    static Map<String, Object> page(List<?> all, int start) {
        int from = Math.max(0, Math.min(start, all.size()));
        int to = Math.min(all.size(), from + PAGE_SIZE);
        Map<String, Object> data = new LinkedHashMap<>();
        // the app reads end as the next start, and 0 as "no more"
        data.put("end", to < all.size() ? to : 0);
        data.put("result", new ArrayList<>(all.subList(from, to)));
        return data;
    }

    static String required(Map<String, String> params, String key, String msg) throws Fail {
        String value = params.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Fail(1, msg);
        }
        return value;
    }

    static int number(Map<String, String> params, String key) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/cdn/")) {
            // a picture store, as image servers: pictures are fetched with GET only
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                exchange.close();
                return;
            }
            serveUpload(exchange, exchange.getRequestURI().getPath().substring(5));
            return;
        }
        int status = 200;
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(readAll(exchange.getRequestBody()), type.substring(type.indexOf("boundary=") + 9), params);
            }
            String route = (params.get("c") + "/" + params.get("a")).toLowerCase();
            if (route.equals("usersetting/get_app_upload")) {
                // the page a push of type 1 (a new version) opens in a WebView: plain HTML
                send(exchange, 200, "text/html; charset=utf-8",
                        "<html><body><h3>滚滚</h3><p>新版本已发布，请到应用商店更新。</p></body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Endpoint endpoint = endpoints.get(route);
            if (endpoint == null) {
                status = 404;
                envelope.put("code", 404);
                envelope.put("msg", "no such api: " + route);
            } else {
                synchronized (this) {
                    Object data = endpoint.answer(params);
                    envelope.put("code", 0);
                    envelope.put("msg", "成功");
                    if (data instanceof Flat) {
                        envelope.putAll((Flat) data);
                    }
                    // also under data, for the callers of the same endpoint that read data
                    envelope.put("data", data);
                }
            }
        } catch (Fail fail) {
            envelope.put("code", fail.code);
            envelope.put("msg", fail.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            envelope.put("code", 500);
            envelope.put("msg", String.valueOf(e));
        }
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A picture stored by an upload (table "uploads", rows {thumb, name, bytes}) under cdn/thumb. */
    private void serveUpload(HttpExchange exchange, String thumb) throws IOException {
        byte[] body = null;
        synchronized (this) {
            for (Map<String, Object> row : table("uploads")) {
                if (thumb.equals(row.get("thumb"))) body = (byte[]) row.get("bytes");
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, 200, "image/jpeg", body);
    }

    /**
     * Form parts as parameters; a file part's bytes go in as an ISO-8859-1 string under its field
     * name (new String(...).getBytes(ISO_8859_1) gives them back), its file name under "field.name".
     */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (file.find()) {
                into.put(name.group(1) + ".name", file.group(1));
                into.put(name.group(1), value);
            } else {
                into.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
