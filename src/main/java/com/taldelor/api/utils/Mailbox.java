/*
 * Each request is a form POST to /chat/<path> on Globals.server(), carrying idKey=id, box and the
 * caller's pairs. The JSON answer holds errorCode and results. async runs one request per new
 * thread. poll keeps one loop thread that sends the highest id handed on as after, and stop ends
 * that loop and sends a last acknowledgement through fetch.
 */
package com.taldelor.api.utils;

import android.os.Handler;
import android.os.Looper;

import com.taldelor.set.Globals;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The signed-in user's mail box on the server's message relay (/chat/...): calls run on a
 * background thread and answer on the main thread; poll() long-polls for messages, which the
 * server keeps until a later poll acknowledges them.
 */
public class Mailbox {
	/** code 0: done; 50: the token is not (or no longer) valid; -1: no connection. */
	public interface Done {
		void onDone(int code, Object results);
	}

	public interface Receiver {
		void onMessage(JSONObject msg);
	}

	private final String box;
	private final String idKey;
	private final String id;
	/**
	 * The loop runs only while this names its thread, so clearing or replacing it stops the old
	 * loop once its current request returns.
	 */
	private volatile Thread poller;
	/**
	 * The highest relay id handed to a receiver; it starts at 0.
	 */
	private volatile long acked;

	public Mailbox(String box, String idKey, String id) {
		this.box = box;
		this.idKey = idKey;
		this.id = id;
	}

	private JSONObject call(String path, String... kv) throws Exception {
		StringBuilder sb = new StringBuilder(idKey + "=" + URLEncoder.encode(id == null ? "" : id, "UTF-8") + "&box=" + box);
		// Pairs with a null value are left out, and an unpaired last key is ignored; e.g. (group,
		// null, to, b) adds only &to=b. box is appended unencoded.
		for (int i = 0; i + 1 < kv.length; i += 2) {
			if (kv[i + 1] != null) {
				sb.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			}
		}
		HttpURLConnection c = (HttpURLConnection) new URL(Globals.server() + "/chat/" + path).openConnection();
		try {
			c.setDoOutput(true);
			c.setConnectTimeout(5000);
			c.setReadTimeout(30000);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream o = c.getOutputStream();
			try {
				o.write(sb.toString().getBytes("UTF-8"));
			} finally {
				o.close();
			}
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			// An HTTP error status or a read timeout throws here: async reports it as -1, and poll
			// retries.
			InputStream in = c.getInputStream();
			try {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0; ) {
					b.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			return new JSONObject(b.toString("UTF-8"));
		} finally {
			c.disconnect();
		}
	}

	public void async(final Done done, final String path, final String... kv) {
		new Thread("mailbox-" + box) {
			@Override
			public void run() {
				int code;
				Object res = null;
				try {
					JSONObject r = call(path, kv);
					code = r.getInt("errorCode");
					res = r.opt("results");
				} catch (Exception e) {
					// Network failure, a reply that is not JSON, or one without errorCode all
					// become -1 with null results.
					code = -1;
				}
				final int fc = code;
				final Object fr = res;
				// A null done makes the request fire-and-forget.
				if (done != null) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							done.onDone(fc, fr);
						}
					});
				}
			}
		}.start();
	}

	public synchronized void poll(final Receiver receiver) {
		// Any earlier loop is stopped first, so a mailbox runs at most one.
		stop();
		final Thread t = new Thread("mailbox-" + box) {
			@Override
			public void run() {
				while (poller == this) {
					try {
						JSONArray list = call("poll", "wait", "20000", "after", String.valueOf(acked)).getJSONArray("results");
						// Rechecked after the blocking request, so a stopped loop hands on nothing
						// more.
						if (poller != this) {
							return;
						}
						for (int i = 0; i < list.length(); i++) {
							final JSONObject m = list.getJSONObject(i);
							// Raised before the main thread runs the receiver, so the next request
							// acknowledges these even while they are still queued.
							acked = Math.max(acked, m.getLong("id"));
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									receiver.onMessage(m);
								}
							});
						}
					} catch (Exception e) {
						// On any failure it waits a second and retries; errors never reach the
						// receiver. An interrupt while waiting, as from stop, ends the thread.
						try {
							Thread.sleep(1000);
						} catch (InterruptedException ie) {
							return;
						}
					}
				}
			}
		};
		// A daemon thread, so a loop left running does not hold up VM exit.
		t.setDaemon(true);
		poller = t;
		t.start();
	}

	public synchronized void stop() {
		Thread t = poller;
		// Cleared before the interrupt, so the loop sees it is no longer current.
		poller = null;
		if (t != null) {
			t.interrupt();
			// Sends the last acked id, so messages already handed on are acknowledged; this
			// happens only when a loop was running.
			fetch(null);
		}
	}

	/** The messages waiting now (results: a JSONArray), acknowledging those already handed on. */
	public void fetch(Done done) {
		// Does not raise acked itself.
		async(done, "poll", "wait", "0", "after", String.valueOf(acked));
	}

	/** A string field of a message, null when absent. */
	public static String str(JSONObject m, String key) {
		// isNull is true for a missing key and for JSON null; other values come back as strings,
		// e.g. {"group":5} gives "5".
		return m.isNull(key) ? null : m.optString(key);
	}
}
