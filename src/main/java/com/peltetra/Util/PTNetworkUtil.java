/*
 * Form-POST client. post queues a job on a single worker thread, which checks connectivity,
 * encodes the params, sends them and reads the body, then hands the body or a failure to the
 * listener through a main-looper Handler. The state it shares is the executor, the handler and the
 * context set by init. Before init the connectivity check is skipped.
 */
package com.peltetra.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's HTTP client. Requests go out one at a time on a worker thread; answers come back on
 * the main thread. Once init has given it a context, a request made while the device is offline
 * fails at once.
 */
public class PTNetworkUtil {
    /**
     * With one thread, requests run one at a time in the order they were queued. A slow request
     * delays later ones, for as long as its 5 s connect and 5 s read timeouts allow.
     */
    private static final ExecutorService sWorker = Executors.newSingleThreadExecutor();
    /**
     * The Handler is bound to the main looper when the class loads, so callbacks run on the main
     * thread whichever thread called post.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * POSTs params as a form to url. listener may be null; a status of 400 or more is an error.
     */
    public static void post(final String url, final Map<String, String> params, final SdkHttpListener listener) {
        sWorker.execute(new Runnable() {
            @Override
            public void run() {
                // response stays null on any failure, such as offline, a bad URL, a timeout or an
                // error status, and null is what leads to onError.
                String response = null;
                try {
                    if (!isConnected()) {
                        throw new IOException("network unreachable");
                    }
                    response = send(url, params);
                } catch (Exception e) {
                    PTLog.tag("HTTP").e(url + " failed: " + e);
                }
                // With no listener the result is dropped once any failure has been logged.
                if (listener == null) {
                    return;
                }
                // The response is copied into a final local so the inner Runnable can use it.
                final String answer = response;
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer == null) {
                            listener.onError();
                        } else {
                            listener.onResponse(answer);
                        }
                    }
                });
            }
        });
    }

    private static boolean isConnected() {
        if (sContext == null) {
            // Before init there is no context to ask, so the device counts as online and the
            // request is tried.
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static String send(String url, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // An '&' goes only between pairs, so {a=1, b="x y"} gives "a=1&b=x+y" (URLEncoder
            // turns a space into +). Pairs follow the map's iteration order.
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            // HttpURLConnection's getInputStream throws an IOException for a status of 400 or
            // more, which is how such a status becomes an error.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // disconnect sits in finally, so the connection is released even when a stream step
            // throws.
            connection.disconnect();
        }
    }
}
