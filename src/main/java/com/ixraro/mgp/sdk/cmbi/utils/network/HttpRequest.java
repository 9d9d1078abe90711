/*
 * Queues form-encoded report POSTs onto a shared thread pool through one process-wide instance.
 * Each queued SendTask takes a base URL from AppConfig's domain table, appends the path and posts
 * a body prepared in advance. A 200 response body goes to the listener's onSuccess. Any other
 * outcome is logged, may move AppConfig to another domain for a retry, and finally reaches
 * onError. The domain index is global state, read again at the start of every attempt.
 */
package com.ixraro.mgp.sdk.cmbi.utils.network;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.storage.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a report as a form POST to the current log domain plus the given port and path, on a
 * background thread. When the primary domain fails, it switches to the backup domain for the rest
 * of the process and sends once more there.
 */
public class HttpRequest {

    /**
     * Created eagerly when the class loads, so every caller shares this one instance.
     */
    private static final HttpRequest instance = new HttpRequest();

    /**
     * A cached pool starts a new thread whenever none is idle, so the number of concurrent sends
     * is not capped here.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static HttpRequest getInstance() {
        return instance;
    }

    /**
     * Returns at once; the listener is called later on a pool thread. A null params sends an empty
     * body.
     */
    public void sendRequest(Context context, RequestParams params, String pathKey, OnHttpRequestListener listener) {
        // The body string is built now on the caller's thread, so changes made to params after
        // this call do not alter the queued request.
        executor.execute(new SendTask(params == null ? "" : params.getParamString(), pathKey, listener));
    }

    private static class SendTask implements Runnable {
        private final String body;
        private final String pathKey;
        private final OnHttpRequestListener listener;

        SendTask(String body, String pathKey, OnHttpRequestListener listener) {
            this.body = body;
            this.pathKey = pathKey;
            this.listener = listener;
        }

        @Override
        public void run() {
            // Holds the message of the latest failed attempt; it is what onError receives once the
            // loop gives up.
            String error;
            // An attempt on domain index 0 that fails calls switchDomain and loops again with
            // whatever index AppConfig then reports; a failure on any other index ends the loop.
            while (true) {
                int index = AppConfig.getDomainIndex();
                // The path is concatenated directly with no separator added, so pathKey has to fit
                // onto the end of each domain string as it stands.
                String url = AppConfig.domains[index] + pathKey;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // A connect or read timeout throws an IOException, which the catch below turns
                    // into a failed attempt.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    try {
                        // Encoded as UTF-8 to match the charset declared in the Content-Type
                        // header.
                        out.write(body.getBytes("utf-8"));
                    } finally {
                        out.close();
                    }
                    // This call is what actually sends the request and waits for the status line.
                    int code = connection.getResponseCode();
                    // Only 200 counts as success; any other status, 204 included, is treated as a
                    // failure and can trigger the domain switch.
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        String result;
                        try {
                            result = FileUtils.readStream(in);
                        } finally {
                            in.close();
                        }
                        // The status code reaches the listener as text, so on this path it is
                        // always "200".
                        listener.onSuccess(result, String.valueOf(code));
                        // Returning here skips onError, while the finally block below still
                        // disconnects.
                        return;
                    }
                    error = url + " answered " + code;
                } catch (IOException e) {
                    // MalformedURLException is an IOException too, so a bad domain or path string
                    // is handled here like a network failure.
                    error = url + " failed: " + e;
                } finally {
                    // connection stays null when building the URL or opening the connection
                    // throws.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                MbiLog.e(error);
                if (index != 0) {
                    break;
                }
                // The switch is stored in AppConfig rather than in this task, so later and
                // concurrent requests read the new index as well.
                AppConfig.switchDomain();
            }
            listener.onError(error);
        }
    }
}
