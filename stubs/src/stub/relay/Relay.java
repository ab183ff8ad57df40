// Client of the stand-in server's chat relay (/chat/...), shared by the messaging and signalling
// stand-ins (Rong IM, TIM, Agora): one identity (a token or an account name) and one mail box;
// poll() runs a background long-poll and hands each message to the main thread.
package stub.relay;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class Relay {
    public interface Receiver { void onMessage(JsonObject msg); }

    private final String box;
    private final String idKey;
    private final String id;
    private volatile Thread poller;
    private volatile long acked;

    public Relay(String box, String idKey, String id) {
        this.box = box;
        this.idKey = idKey;
        this.id = id;
    }

    public static String base() {
        return "http://127.0.0.1:" + Integer.getInteger("stub.server.port", 18080);
    }

    /** Runs r on the main thread. */
    public static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A string field of a relayed message, null when absent. */
    public static String str(JsonObject m, String key) {
        JsonElement e = m.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Posts to /chat/path with the identity, the box and key/value pairs; answers "results". */
    public JsonElement call(String path, String... kv) throws IOException {
        StringBuilder sb = new StringBuilder(enc(idKey) + "=" + enc(id) + "&box=" + enc(box));
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) sb.append('&').append(enc(kv[i])).append('=').append(enc(kv[i + 1]));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base() + "/chat/" + path).openConnection();
        c.setDoOutput(true);
        c.setConnectTimeout(5000);
        c.setReadTimeout(30000);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        }
        JsonObject r = JsonParser.parseString(b.toString("UTF-8")).getAsJsonObject();
        if (r.get("errorCode").getAsInt() != 0) throw new IOException(r.get("errorStr").getAsString());
        return r.get("results");
    }

    /**
     * Starts the long-poll thread; each message reaches the receiver on the main thread. The
     * server keeps a message until a later poll (or stop) acknowledges its id.
     */
    public synchronized void poll(final Receiver receiver) {
        stop();
        final Thread t = new Thread("relay-" + box) {
            @Override
            public void run() {
                while (poller == this) {
                    try {
                        JsonArray list = call("poll", "wait", "20000", "after", String.valueOf(acked)).getAsJsonArray();
                        if (poller != this) return;
                        for (final JsonElement e : list) {
                            acked = Math.max(acked, e.getAsJsonObject().get("id").getAsLong());
                            main(new Runnable() {
                                @Override
                                public void run() { receiver.onMessage(e.getAsJsonObject()); }
                            });
                        }
                    } catch (Exception e) {
                        try { Thread.sleep(1000); } catch (InterruptedException ie) { return; }
                    }
                }
            }
        };
        t.setDaemon(true);
        poller = t;
        t.start();
    }

    public synchronized void stop() {
        Thread t = poller;
        poller = null;
        if (t != null) {
            t.interrupt();
            async(null, "poll", "wait", "0", "after", String.valueOf(acked));
        }
    }

    /** Runs a call on a background thread; the answer (null on failure) reaches done on the main thread. */
    public void async(final Done done, final String path, final String... kv) {
        new Thread("relay-call") {
            @Override
            public void run() {
                JsonElement r;
                try {
                    r = call(path, kv);
                } catch (Exception e) {
                    r = null;
                }
                final JsonElement res = r;
                if (done != null) main(new Runnable() {
                    @Override
                    public void run() { done.onDone(res); }
                });
            }
        }.start();
    }

    public interface Done { void onDone(JsonElement results); }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
