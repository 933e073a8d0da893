/*
 * Stand-in for the android-query library (com.androidquery), written for this app: the registry's
 * builds lack post(String, JSONObject, Class, AjaxCallback). Only the members the app calls: JSON
 * GETs and POSTs and image loads over HttpURLConnection off the main thread, results handed back
 * on the main thread.
 */
package com.androidquery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AQuery {
    private final Context context;
    private View view;

    public AQuery(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public AQuery id(View view) {
        this.view = view;
        return this;
    }

    /**
     * The type argument is ignored and the reply is always parsed as a JSONObject, unlike
     * android-query, which converts it to the requested class, such as String or JSONArray.
     */
    public <K> AQuery ajax(String url, Class<K> type, AjaxCallback<K> callback) {
        return json(url, null, callback);
    }

    public <K> AQuery post(String url, JSONObject params, Class<K> type, AjaxCallback<K> callback) {
        return json(url, params, callback);
    }

    /**
     * memCache and fileCache are ignored and every call downloads again, unlike android-query,
     * which keeps images in memory and file caches.
     */
    public AQuery image(String url, boolean memCache, boolean fileCache) {
        return image(url, memCache, fileCache, 0, 0, null, 0);
    }

    /** Loads the picture at url into the current view; fallbackId shows when that fails. */
    public AQuery image(String url, boolean memCache, boolean fileCache, int targetWidth,
                        final int fallbackId, Bitmap preset, int animId) {
        // targetWidth is ignored and the full-size bitmap is set, unlike android-query, which
        // downsamples the image to that width.
        final ImageView target = (ImageView) view;
        run(url, null, new Reply() {
            public void done(String url, byte[] body, int code) {
                Bitmap bitmap = body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
                if (bitmap != null) {
                    target.setImageBitmap(bitmap);
                } else if (fallbackId != 0) {
                    target.setImageResource(fallbackId);
                }
            }
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    private <K> AQuery json(String url, JSONObject params, final AjaxCallback<K> callback) {
        run(url, params, new Reply() {
            public void done(String url, byte[] body, int code) {
                JSONObject json = null;
                if (body != null) {
                    try {
                        json = new JSONObject(new String(body, "UTF-8"));
                    } catch (Exception e) {
                        code = AjaxStatus.TRANSFORM_ERROR;
                    }
                }
                callback.callback(url, (K) json, new AjaxStatus(code));
            }
        });
        return this;
    }

    private interface Reply {
        void done(String url, byte[] body, int code);
    }

    private void run(final String url, final JSONObject params, final Reply reply) {
        final Handler main = new Handler(Looper.getMainLooper());
        AjaxCallback.execute(new Runnable() {
            public void run() {
                byte[] body = null;
                int code;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
                    if (params != null) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                        OutputStream out = connection.getOutputStream();
                        out.write(params.toString().getBytes("UTF-8"));
                        out.close();
                    }
                    code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        body = read(connection.getInputStream());
                    }
                    connection.disconnect();
                } catch (IOException e) {
                    code = AjaxStatus.NETWORK_ERROR;
                }
                final byte[] result = body;
                final int status = code;
                main.post(new Runnable() {
                    public void run() {
                        reply.done(url, result, status);
                    }
                });
            }
        });
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}
