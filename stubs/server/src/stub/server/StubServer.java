// Stands in for the app's backend: the server behind SystemConfig.BASEURL (every path the app posts
// its forms to, answering the QjResult envelope), the Qiniu upload host (POST /qiniu/upload) and
// the CDN that serves what was uploaded (GET /cdn/key). It keeps everything in memory: users
// register and log in with the MD5 the app sends and get a token, which the app sends back in the
// "Pragma-Token" header; what the app creates is stored and listed. Lookup data comes from
// stubserver.json. Payments are never made: orders stay unpaid and no balance is added.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer extends MiscApi {
    static StubServer current;

    StubServer(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        ChatRelay.register(http);
        ChatRelay.groupMembers = gid -> {
            synchronized (this) {
                List<String> r = new ArrayList<>();
                for (Map<String, Object> p : where("groupmembers", "groupid", gid, "state", "1")) r.add(str(p.get("userid")));
                return r;
            }
        };
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public static synchronized StubServer start(int port) throws IOException {
        return current = new StubServer(port);
    }

    /** The user id that a token was handed out to, or null. */
    public static String userIdForToken(String token) {
        StubServer s = current;
        if (s == null || token == null) return null;
        synchronized (s) { return s.tokens.get(token); }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("stub.server.port", 18080);
        start(port);
        System.out.println("stub server on http://127.0.0.1:" + port);
    }

    void serve(HttpExchange x) throws IOException {
        try (x) {
            String path = x.getRequestURI().getPath();
            Q q = new Q();
            q.cdn = "http://" + x.getRequestHeaders().getFirst("Host") + "/cdn/";
            try {
                q.at = new double[] {Double.parseDouble(x.getRequestHeaders().getFirst("latitude")), Double.parseDouble(x.getRequestHeaders().getFirst("longitude"))};
            } catch (RuntimeException e) { /* the app has no position yet */ }
            form(q.p, x.getRequestURI().getRawQuery());
            byte[] body = x.getRequestBody().readAllBytes();
            String type = x.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) multipart(q, body, type.substring(type.indexOf("boundary=") + 9));
            else form(q.p, new String(body, StandardCharsets.UTF_8));
            byte[] out = null;
            int code = 200;
            synchronized (this) {
                try {
                    H h = routes.get(path);
                    if (path.startsWith("/cdn/")) out = files.get(path.substring(5));
                    else if (path.equals("/qiniu/upload")) out = upload(q);
                    else if (h != null) out = answer(q, h, x.getRequestHeaders().getFirst("Pragma-Token"));
                    if (out == null) code = path.equals("/qiniu/upload") ? 401 : 404;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    code = 500;
                }
            }
            x.getResponseHeaders().set("Content-Type", path.startsWith("/cdn/") ? "application/octet-stream" : "application/json; charset=utf-8");
            x.sendResponseHeaders(code, out == null || out.length == 0 ? -1 : out.length);
            if (out != null && out.length > 0) try (OutputStream o = x.getResponseBody()) { o.write(out); }
        }
    }

    byte[] answer(Q q, H h, String token) {
        String uid = token == null ? null : tokens.get(token);
        q.me = uid == null ? null : user(uid);
        if (q.me != null && q.at != null) q.me.putAll(m("lastLoginLatitude", q.at[0], "lastLoginLongitude", q.at[1]));
        q.token = token;
        Map<String, Object> r;
        try {
            Object res = h.run(q);
            long n = q.count >= 0 ? q.count : res instanceof java.util.Collection ? ((java.util.Collection<?>) res).size() : res == null ? 0 : 1;
            r = m("errorCode", 0, "errorStr", q.msg, "results", clean(res), "resultCount", n);
        } catch (Fail f) {
            r = m("errorCode", f.code, "errorStr", f.getMessage());
        }
        if (q.me != null) { r.put("score", lng(q.me.get("score"))); r.put("balance", lng(q.me.get("balance"))); }
        return GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
    }

    /** Qiniu's form upload: a token from /com/getQiniuTokens, the key (else the file's hash) and the file. */
    byte[] upload(Q q) {
        if (!t("uptokens").contains(m("token", q.s("token", "")))) return null;
        byte[] data = q.f.getOrDefault("file", new byte[0]);
        String hash = md5(new String(data, StandardCharsets.ISO_8859_1)), key = q.s("key", hash);
        files.put(key, data);
        return GSON.toJson(m("key", key, "hash", hash)).getBytes(StandardCharsets.UTF_8);
    }

    static void form(Map<String, String> p, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    /** multipart/form-data: text parts become parameters, file parts files. */
    static void multipart(Q q, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1), sep = "--" + boundary.replace("\"", "");
        for (String part : all.split(java.util.regex.Pattern.quote(sep))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!n.find()) continue;
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) q.f.put(n.group(1), bytes);
            else q.p.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }
}
