/* Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.net), which no registry serves: runs one
 * Weibo API request over HTTP on a background thread and answers on the main thread with the
 * body, or with onWeiboException when the request fails. */
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncWeiboRunner {
    private final Handler main = new Handler(Looper.getMainLooper());

    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(final String url, final WeiboParameters params, final String httpMethod,
                             final RequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = request(url, params, httpMethod);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onComplete(body);
                            }
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onWeiboException(new WeiboException(e));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private static String request(String url, WeiboParameters params, String httpMethod) throws Exception {
        boolean post = "POST".equals(httpMethod);
        String query = params.encode();
        HttpURLConnection conn = (HttpURLConnection) new URL(post ? url : url + "?" + query).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        if (post) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(query.getBytes("UTF-8"));
            out.close();
        }
        int code = conn.getResponseCode();
        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; in != null && (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        String body = buf.toString("UTF-8");
        if (code >= 400) {
            throw new WeiboException("HTTP " + code + ": " + body);
        }
        return body;
    }
}
