/*
 * Performs one form POST on whatever thread runs it, so callers start it on a new Thread. The
 * reply is always handed back through the given Handler.
 */
package com.example.lwyread.util;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts the map as a form to SysConfig.BaseUrl + path, then sends the handler a Message with
 * `what` and the reply text. A network failure is replied as code -2 with an error text.
 */
public class HttpThread implements Runnable {
    private Handler mHandler;
    private String mPath;
    private int mWhat;
    private Map<String, Object> mMap;

    public HttpThread(Handler handler, String path, int what, Map<String, Object> map) {
        mHandler = handler;
        mPath = path;
        mWhat = what;
        mMap = map;
    }

    @Override
    public void run() {
        String reply;
        try {
            // Each key and value is URL-encoded as UTF-8, so {username=a b} becomes
            // "username=a+b". The field order follows the map's iteration.
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, Object> e : mMap.entrySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(SysConfig.BaseUrl + mPath).openConnection();
            // Enabling output makes HttpURLConnection send this as a POST.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getInputStream throws on an HTTP error status, so such replies also become the code
            // -2 text.
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            reply = body.toString("UTF-8");
        } catch (Exception e) {
            // This fixed JSON matches the server's shape, so callers parse it like any reply.
            reply = "{\"code\":-2,\"error\":\"网络错误\"}";
        }
        // The Message goes to the handler's thread with what and the reply text as obj.
        mHandler.obtainMessage(mWhat, reply).sendToTarget();
    }
}
