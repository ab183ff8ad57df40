// Stand-in for the Qiniu SDK's form upload: posts token, key and file as multipart to the stand-in
// server's upload host (http://127.0.0.1:<stub.server.port>/qiniu/upload) and answers on the main thread.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import stub.relay.Relay;

public class UploadManager {
    public void put(final File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        byte[] data;
        try {
            data = Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            answer(handler, key, new ResponseInfo(-3, e.toString()), null);
            return;
        }
        put(data, key, token, handler, options);
    }

    /**
     * options is ignored, so custom params, mime type, progress reports and cancelling do nothing,
     * unlike the SDK. Empty data is also posted as it is, while the SDK answers a zero-size file
     * with an error and does not upload it.
     */
    public void put(final byte[] data, final String key, final String token, final UpCompletionHandler handler, UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String boundary = "qiniu" + System.nanoTime();
                    HttpURLConnection c = (HttpURLConnection) new URL(Relay.base() + "/qiniu/upload").openConnection();
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    OutputStream out = c.getOutputStream();
                    part(out, boundary, "token", null, token == null ? new byte[0] : token.getBytes("UTF-8"));
                    if (key != null) {
                        part(out, boundary, "key", null, key.getBytes("UTF-8"));
                    }
                    part(out, boundary, "file", "file", data);
                    out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
                    out.close();
                    int code = c.getResponseCode();
                    InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; in != null && (n = in.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                    JSONObject json = new JSONObject(body.toString("UTF-8"));
                    answer(handler, key, new ResponseInfo(code, code == 200 ? null : json.optString("error")), json);
                } catch (Exception e) {
                    answer(handler, key, new ResponseInfo(-1, e.toString()), null);
                }
            }
        }).start();
    }

    private static void part(OutputStream out, String boundary, String name, String filename, byte[] data) throws Exception {
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\""
                + (filename == null ? "" : "; filename=\"" + filename + "\"\r\nContent-Type: application/octet-stream")
                + "\r\n\r\n").getBytes("UTF-8"));
        out.write(data);
        out.write("\r\n".getBytes("UTF-8"));
    }

    private static void answer(final UpCompletionHandler handler, final String key, final ResponseInfo info, final JSONObject json) {
        Relay.main(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, json);
            }
        });
    }
}
