package com.dorvivio.android.font.bel.round.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a JSON array over HTTP. Callers read the result without a null check, so a failed fetch
 * or a body that is no array is logged and gives an empty array.
 */
public class JSONfunctions {
    private static final String TAG = "JSONfunctions";

    public static JSONArray getJSONfromURL(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return new JSONArray(body.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Could not load a JSON array from " + url, e);
            return new JSONArray();
        }
    }
}
