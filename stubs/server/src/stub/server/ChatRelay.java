// The message relay of the stand-in server, behind the messaging and signalling stand-ins (Rong IM,
// TIM, Agora signalling and engine) and the app's own com.taldelor API. Every user has a mail box
// per "box" name; /chat/send puts a message into the boxes of a user, of an app group's members or
// of a room's members (with "live", only of those who polled lately), /chat/poll long-polls one's
// own box (a message stays until a later poll acknowledges its id), /chat/join and /chat/quit keep
// room members and tell the others. The server itself hands its system notices to users' boxes
// (post).
package stub.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public class ChatRelay {
    /** Member ids of an app group; the server sets it. */
    public static Function<String, Collection<String>> groupMembers = g -> Collections.emptyList();

    private static final Gson GSON = new Gson();
    private static ChatRelay current;
    private static CompletableFuture<?> posted = CompletableFuture.completedFuture(null);
    private final Map<String, List<Map<String, Object>>> boxes = new HashMap<>();
    private final Map<String, Set<String>> rooms = new HashMap<>();
    private final Map<String, Long> seen = new HashMap<>();
    private long seq;

    public static void register(HttpServer s) {
        s.createContext("/chat/", (current = new ChatRelay())::serve);
    }

    /** A message of the server to a user's box, sent in order on another thread (the caller holds the server's lock, which a group send takes). */
    static synchronized void post(String from, String box, String to, String body) {
        posted = posted.thenRunAsync(() -> current.run("send", from, box, Map.of("to", to, "body", body)));
    }

    void serve(HttpExchange x) throws IOException {
        try (x) {
            Map<String, String> p = new HashMap<>();
            StubServer.form(p, x.getRequestURI().getRawQuery());
            StubServer.form(p, new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String token = p.getOrDefault("token", x.getRequestHeaders().getFirst("Pragma-Token"));
            String uid = StubServer.userIdForToken(token);
            if (uid == null && p.get("account") != null && !p.get("account").isEmpty()) uid = p.get("account");
            Map<String, Object> r = new LinkedHashMap<>();
            if (uid == null) {
                r.put("errorCode", 50);
                r.put("errorStr", "not logged in");
            } else {
                Object res = run(x.getRequestURI().getPath().substring(6), uid, p.getOrDefault("box", ""), p);
                r.put("errorCode", 0);
                r.put("errorStr", "");
                r.put("results", res);
                r.put("resultCount", res instanceof Collection ? ((Collection<?>) res).size() : 1);
            }
            byte[] out = GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            x.sendResponseHeaders(200, out.length);
            try (OutputStream o = x.getResponseBody()) { o.write(out); }
        }
    }

    synchronized Object run(String path, String uid, String box, Map<String, String> p) {
        String room = p.get("room");
        switch (path) {
            case "connect":
                Map<String, Object> me = new LinkedHashMap<>();
                me.put("userid", uid);
                return me;
            case "send": {
                Set<String> to = new LinkedHashSet<>();
                if (p.get("to") != null) to.add(p.get("to"));
                else if (p.get("group") != null) to.addAll(groupMembers.apply(p.get("group")));
                else if (room != null) to.addAll(room(box, room));
                to.remove(uid);
                long id = ++seq;
                boolean online = false;
                for (String u : to) {
                    Long t = seen.get(u + "/" + box);
                    boolean on = t != null && System.currentTimeMillis() - t < 30000;
                    if (on || p.get("live") == null) put(u, box, id, uid, p, null);
                    online |= on;
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", id);
                r.put("online", online);
                return r;
            }
            case "poll": {
                List<Map<String, Object>> q = boxes.computeIfAbsent(uid + "/" + box, k -> new ArrayList<>());
                long after = parse(p.get("after")), end = System.currentTimeMillis() + Math.min(parse(p.get("wait")), 20000);
                q.removeIf(m -> (Long) m.get("id") <= after);
                seen.put(uid + "/" + box, System.currentTimeMillis());
                for (long left; q.isEmpty() && (left = end - System.currentTimeMillis()) > 0; ) {
                    try { wait(left); } catch (InterruptedException e) { break; }
                }
                seen.put(uid + "/" + box, System.currentTimeMillis());
                return new ArrayList<>(q);
            }
            case "join":
            case "quit": {
                Set<String> members = room(box, room);
                if (path.equals("join") ? members.add(uid) : members.remove(uid)) {
                    long id = ++seq;
                    for (String u : members) if (!u.equals(uid)) put(u, box, id, uid, p, path);
                }
                return path.equals("join") ? new ArrayList<>(members) : new ArrayList<>();
            }
            default:
                return null;
        }
    }

    private Set<String> room(String box, String room) {
        return rooms.computeIfAbsent(box + "/" + room, k -> new LinkedHashSet<>());
    }

    private void put(String to, String box, long id, String from, Map<String, String> p, String event) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("box", box);
        m.put("from", from);
        m.put("to", to);
        m.put("group", p.get("group"));
        m.put("room", p.get("room"));
        m.put("body", p.get("body"));
        m.put("event", event);
        m.put("time", System.currentTimeMillis());
        boxes.computeIfAbsent(to + "/" + box, k -> new ArrayList<>()).add(m);
        notifyAll();
    }

    private static long parse(String s) {
        try { return Long.parseLong(s); } catch (Exception e) { return 0; }
    }
}
