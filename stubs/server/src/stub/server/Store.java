// The stand-in backend's memory (see StubServer): named tables of records (maps), the users and
// their tokens, the uploaded files, the lookup data of stubserver.json and the routing table. A
// record key that starts with "_" is kept for the server's own use and never sent.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

class Store {
    /** A path's work: answers the envelope's results (null for none). */
    interface H { Object run(Q q); }

    /** Ends a request with an error code and its text. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    static final int PAGE = 10;

    final Map<String, H> routes = new HashMap<>();
    final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Object> look;
    long seq = 1000;

    @SuppressWarnings("unchecked")
    Store() {
        try (var r = new InputStreamReader(Store.class.getResourceAsStream("/stubserver.json"), StandardCharsets.UTF_8)) {
            look = GSON.fromJson(r, new TypeToken<Map<String, Object>>() { }.getType());
        } catch (Exception e) {
            throw new IllegalStateException("stubserver.json", e);
        }
        for (Map.Entry<String, Object> e : ((Map<String, Object>) look.get("tables")).entrySet())
            for (Object o : (List<Object>) e.getValue()) {
                Map<String, Object> rec = (Map<String, Object>) o;
                t(e.getKey()).add(rec);
                for (String k : new String[] {"id", "userid"})
                    if (rec.get(k) instanceof Long) seq = Math.max(seq, (Long) rec.get(k));
            }
    }

    /** One request: its parameters, files, the logged-in user and the count to answer. */
    static class Q {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> f = new HashMap<>();
        Map<String, Object> me;
        String cdn, token;
        double[] at;
        long count = -1;
        String msg = "";

        String s(String k) { return p.get(k); }
        String s(String k, String def) { String v = p.get(k); return v == null || v.isEmpty() ? def : v; }
        long l(String k) { return l(k, 0); }
        long l(String k, long def) {
            try { return Math.round(Double.parseDouble(p.get(k).trim())); } catch (Exception e) { return def; }
        }
        /** The logged-in user; answers 50 (log in again) when there is none. */
        Map<String, Object> me() {
            if (me == null) throw new Fail(50, "请先登录");
            return me;
        }
        String uid() { return me == null ? "0" : str(me.get("userid")); }
        /** The user a path is about: the given parameter, else the logged-in user. */
        String who(String k) { return s(k, uid()); }
    }

    void on(String path, H h) { routes.put(path, h); }

    // ---- records

    List<Map<String, Object>> t(String name) { return tables.computeIfAbsent(name, k -> new ArrayList<>()); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    /** Stores a new record with a fresh id and the given fields. */
    Map<String, Object> add(String table, Object... kv) {
        Map<String, Object> r = m("id", ++seq);
        r.putAll(m(kv));
        t(table).add(r);
        return r;
    }

    /** Copies the request's non-empty parameters named in keys into the record. */
    static Map<String, Object> put(Map<String, Object> r, Q q, String... keys) {
        for (String k : keys) {
            String v = q.s(k);
            if (v != null && !v.isEmpty()) r.put(k, num(v));
        }
        return r;
    }

    static List<Map<String, Object>> filter(Collection<Map<String, Object>> l, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> x : l) if (p.test(x)) r.add(x);
        return r;
    }

    /** Each record as f shows it. */
    static List<Map<String, Object>> each(List<Map<String, Object>> l, UnaryOperator<Map<String, Object>> f) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> x : l) r.add(f.apply(x));
        return r;
    }

    /** Records whose fields equal the given values (compared as text). */
    List<Map<String, Object>> where(String table, Object... kv) {
        return filter(t(table), r -> {
            for (int i = 0; i + 1 < kv.length; i += 2) if (!eq(r.get((String) kv[i]), kv[i + 1])) return false;
            return true;
        });
    }

    Map<String, Object> one(String table, Object... kv) {
        List<Map<String, Object>> l = where(table, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The record with that id, or a failure with the given text. */
    Map<String, Object> need(String table, Object id, String msg) {
        Map<String, Object> r = one(table, "id", id);
        if (r == null) throw new Fail(1, msg);
        return r;
    }

    int count(String table, Object... kv) { return where(table, kv).size(); }

    boolean del(String table, Object... kv) { return t(table).removeAll(where(table, kv)); }

    /** The page the request asks for ("page" from 1, "size", default 10); the count is the whole list's. */
    static <T> List<T> page(Q q, List<T> l) {
        q.count = l.size();
        int size = (int) q.l("size", PAGE), from = (int) (q.l("page", 1) - 1) * size;
        if (from < 0) from = 0;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static List<Map<String, Object>> newest(List<Map<String, Object>> l) {
        l.sort(Comparator.comparing((Map<String, Object> r) -> lng(r.get("id"))).reversed());
        return l;
    }

    // ---- users

    Map<String, Object> user(Object id) { return one("users", "userid", id); }

    /** The fields of a user that lists and details show, seen by the logged-in user. */
    Map<String, Object> uview(Map<String, Object> u, Q q) {
        if (u == null) return null;
        Map<String, Object> r = new LinkedHashMap<>(u);
        String id = str(u.get("userid"));
        r.put("like_cnt", count("likes", "objectType", "user", "objectId", id));
        r.put("is_liked", flag(one("likes", "objectType", "user", "objectId", id, "userid", q.uid()) != null));
        r.put("isFollowed", flag(one("follows", "userid", q.uid(), "followid", id) != null));
        r.put("isInBlacklist", flag(one("blacklist", "userid", q.uid(), "friendid", id) != null));
        r.put("distance", distance(q, u));
        r.put("avatar", url(q, u.get("avatar")));
        return r;
    }

    /** Metres (as the app reads distance) from the request's position to the user's last one; "0" where either is unknown. */
    static String distance(Q q, Map<String, Object> u) {
        try {
            double a = Math.toRadians(q.at[0]), b = Math.toRadians(Double.parseDouble(str(u.get("lastLoginLatitude"))));
            double d = Math.toRadians(Double.parseDouble(str(u.get("lastLoginLongitude"))) - q.at[1]);
            double h = Math.pow(Math.sin((b - a) / 2), 2) + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(d / 2), 2);
            return String.valueOf(Math.round(2 * 6371000 * Math.asin(Math.sqrt(h))));
        } catch (RuntimeException e) {
            return "0";
        }
    }

    List<Map<String, Object>> uviews(Collection<Object> ids, Q q) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Object id : ids) { Map<String, Object> u = uview(user(id), q); if (u != null) r.add(u); }
        return r;
    }

    /** The author fields that posts, comments and the like carry. */
    Map<String, Object> author(Map<String, Object> r, Object userid) {
        Map<String, Object> u = user(userid);
        if (u != null) for (String k : new String[] {"nickname", "avatar", "gender", "age", "role", "isConsultant"})
            if (u.get(k) != null) r.put(k, u.get(k));
        return r;
    }

    /** Adds to a user's score or balance; a balance never goes below 0. */
    void credit(Map<String, Object> u, String field, long n) {
        long v = lng(u.get(field)) + n;
        if (v < 0) throw new Fail(57, "余额不足，请先充值");
        u.put(field, v);
    }

    // ---- lookup data

    @SuppressWarnings("unchecked")
    <T> T look(String name) { return (T) look.get(name); }

    List<Map<String, Object>> lookList(String name) { return look(name); }

    // ---- values

    static String str(Object o) {
        if (o == null) return "";
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return String.valueOf(o);
    }

    static boolean eq(Object a, Object b) { return str(a).equals(str(b)); }

    static long lng(Object o) {
        try { return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(str(o).trim()); } catch (Exception e) { return 0; }
    }

    /** A parameter value kept as a number when it is a plain integer, else as text. */
    static Object num(String v) {
        return v.matches("-?(0|[1-9][0-9]{0,17})") ? (Object) Long.parseLong(v) : v;
    }

    static String flag(boolean b) { return b ? "1" : "0"; }

    static long now() { return System.currentTimeMillis() / 1000; }

    static List<String> split(String s) {
        List<String> r = new ArrayList<>();
        if (s != null) for (String x : s.replaceAll("[\\[\\]\"]", "").split(",")) if (!x.trim().isEmpty()) r.add(x.trim());
        return r;
    }

    /** A stored key (or an address) as the address the app loads it from. */
    static String url(Q q, Object key) {
        String k = str(key);
        return k.isEmpty() || k.startsWith("http") ? k : q.cdn + k;
    }

    static List<String> urls(Q q, String keys) {
        List<String> r = new ArrayList<>();
        for (String k : split(keys)) r.add(url(q, k));
        return r;
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drops the server's own fields ("_..."), deeply, before a record is sent. */
    @SuppressWarnings("unchecked")
    static Object clean(Object o) {
        if (o instanceof Map) {
            Map<String, Object> r = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet())
                if (!e.getKey().startsWith("_")) r.put(e.getKey(), clean(e.getValue()));
            return r;
        }
        if (o instanceof Collection) {
            List<Object> r = new ArrayList<>();
            for (Object x : (Collection<Object>) o) r.add(clean(x));
            return r;
        }
        return o;
    }
}
