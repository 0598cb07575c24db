/* Small working replacement for Firebase Remote Config, which no registry serves here. */
package com.google.firebase.remoteconfig;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

/**
 * fetchAndActivate reads a JSON object of key -> value from the URL in the system property
 * firebase.remoteconfig.url (a file: URL or one on 127.0.0.1) off the calling thread and makes it
 * the active values. Getters convert as Firebase documents, with "", false, 0 and 0.0 for a key
 * without a value that converts.
 */
public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private volatile Map<String, String> active = Collections.emptyMap();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    private FirebaseRemoteConfig() {
    }

    /**
     * Completes with true when new values were activated, false when the fetch failed.
     */
    public Future<Boolean> fetchAndActivate() {
        // Returns a Future rather than Firebase's Task, and false means the fetch failed. Firebase
        // instead fails the task on a fetch error and answers false when nothing new was
        // activated.
        return CompletableFuture.supplyAsync(() -> {
            String url = System.getProperty("firebase.remoteconfig.url");
            try (InputStream in = new URL(url).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                JSONObject json = new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
                Map<String, String> values = new HashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, json.get(key).toString());
                }
                active = values;
                return true;
            } catch (Exception e) {
                Log.e(TAG, "fetch from " + url + " failed", e);
                return false;
            }
        });
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return TRUE.matcher(getString(key)).matches();
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
