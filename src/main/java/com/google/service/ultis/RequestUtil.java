/*
 * Each Get call starts its own thread, opens the URL, reads the full body as UTF-8 and posts the
 * outcome to a Handler on the main looper. There exactly one of the two callbacks runs. A null
 * body is the single failure signal, covering both non-2xx statuses and any exception, including a
 * malformed URL.
 */
package com.google.service.ultis;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET off the main thread. The answer comes back on the main thread: a 2xx body to
 * onSuccess, any other status or an I/O error to onFail.
 */
public class RequestUtil {

    public void Get(final String url, final CallbackRequest callback) {
        // Created on the caller's thread but bound to the main looper, so Get can be called from
        // any thread and still reply on the main one.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    // Spaces (a search text) are encoded, so the query reaches the service whole.
                    HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
                    try {
                        // Integer division by 100 groups statuses: 200 through 299 give 2, so 204
                        // is read as success while 301 or 404 leave body null.
                        if (connection.getResponseCode() / 100 == 2) {
                            body = read(connection.getInputStream());
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The inner Runnable can only capture effectively final locals, and body is
                // reassigned above, hence this copy.
                final String response = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFail();
                        }
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at the end of the stream; the loop also stops on 0.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            // Decoding happens once, after all bytes are collected, so a multi-byte UTF-8
            // character split across two reads still decodes whole.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public interface CallbackRequest {
        void onSuccess(String response);

        void onFail();
    }
}
