/*
 * Sends HTTP requests with HttpURLConnection on a new thread for each call and posts the outcome
 * to the main looper. get and post only shape the request: get sends no body, and post sends a
 * URL-encoded form. Both then hand it to send, which does the I/O. A status from 200 to 299
 * reaches onResponse with the body text. Any other status, or -1 with the exception's text,
 * reaches onFailure.
 */
package com.jh.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;

public class UrlHttpUtil {

    public static void get(Context context, String url, CallBackString callBack) {
        send(url, null, callBack);
    }

    public static void post(Context context, String url, Map<String, String> params, CallBackString callBack) {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // Both sides are encoded as UTF-8 and a null value becomes empty, so {name=a b,
            // x=null} gives name=a+b&x=.
            body.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(Objects.toString(e.getValue(), ""), StandardCharsets.UTF_8));
        }
        send(url, body.toString(), callBack);
    }

    /**
     * GET when body is null, else POST of body as a form. Runs off the main thread and answers on it.
     */
    public static void send(final String url, final String body, final CallBackString callBack) {
        new Thread(() -> {
            int code;
            String text;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // A server that stays silent past either ten-second limit ends as a failure with
                // code -1.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                if (body != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                code = conn.getResponseCode();
                // Statuses of 400 and up carry their body in the error stream; when there is no
                // stream, the status line's message is used as the text.
                InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                text = in == null ? conn.getResponseMessage() : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                conn.disconnect();
            } catch (Exception e) {
                // Any failure, such as an unreachable host or a timeout, is reported as code -1
                // with the exception's text.
                code = -1;
                text = e.toString();
            }
            // Copied into finals because the lambda can only capture effectively final locals.
            final int c = code;
            final String t = text;
            // Callbacks run on the main thread, so they may touch views.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (c >= 200 && c < 300) {
                    callBack.onResponse(t);
                } else {
                    callBack.onFailure(c, t);
                }
            });
        }).start();
    }
}
