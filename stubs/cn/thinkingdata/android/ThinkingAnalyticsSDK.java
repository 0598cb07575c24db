/* Small working replacement for the ThinkingData analytics SDK, which no registry serves here. */
package cn.thinkingdata.android;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Turns each call into one JSON record and POSTs it to the config's server URL off the main thread.
 */
public class ThinkingAnalyticsSDK {
    public enum AutoTrackEventType {
        APP_INSTALL, APP_START, APP_END, APP_VIEW_SCREEN, APP_CRASH
    }

    private static final String TAG = "ThinkingAnalytics";
    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();
    private static volatile boolean trackLog;

    private final TDConfig config;
    private final SharedPreferences prefs;
    private final String deviceId;
    private String distinctId;
    private String accountId;
    private final JSONObject superProperties = new JSONObject();
    private final Map<String, Long> timedEvents = new HashMap<>();

    public static synchronized ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        ThinkingAnalyticsSDK sdk = instances.get(config.appId);
        if (sdk == null) {
            sdk = new ThinkingAnalyticsSDK(config);
            instances.put(config.appId, sdk);
        }
        return sdk;
    }

    public static void enableTrackLog(boolean enabled) {
        trackLog = enabled;
    }

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
        prefs = config.context.getSharedPreferences("td_" + config.appId, 0);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        deviceId = id;
        distinctId = id;
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public void track(String eventName, JSONObject properties) {
        event("track", eventName, properties, null, null);
    }

    public void track(TDFirstEvent event) {
        event("track", event.eventName, event.properties, "#first_check_id", deviceId);
    }

    public void track(TDUpdatableEvent event) {
        event("track_update", event.eventName, event.properties, "#event_id", event.eventId);
    }

    public synchronized void timeEvent(String eventName) {
        timedEvents.put(eventName, SystemClock.elapsedRealtime());
    }

    public synchronized void login(String accountId) {
        this.accountId = accountId;
    }

    public synchronized void logout() {
        accountId = null;
    }

    public synchronized void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
    }

    public void user_set(JSONObject properties) {
        send("user_set", null, properties, null, null);
    }

    public void user_setOnce(JSONObject properties) {
        send("user_setOnce", null, properties, null, null);
    }

    public void user_add(JSONObject properties) {
        send("user_add", null, properties, null, null);
    }

    public void user_add(String key, Number number) {
        user_add(put(new JSONObject(), key, number));
    }

    public void user_append(JSONObject properties) {
        send("user_append", null, properties, null, null);
    }

    public void user_delete() {
        send("user_del", null, null, null, null);
    }

    public void user_unset(String... keys) {
        JSONObject properties = new JSONObject();
        for (String key : keys) {
            put(properties, key, 0);
        }
        send("user_unset", null, properties, null, null);
    }

    public void trackAppInstall() {
        track("ta_app_install");
    }

    /**
     * Install is tracked once per device; start and end as the app enters and leaves the
     * foreground; a view per activity started; a crash on an uncaught exception.
     */
    public void enableAutoTrack(final List<AutoTrackEventType> types) {
        if (types.contains(AutoTrackEventType.APP_INSTALL) && !prefs.getBoolean("installed", false)) {
            prefs.edit().putBoolean("installed", true).apply();
            trackAppInstall();
        }
        ((Application) config.context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int started;

            @Override
            public void onActivityStarted(Activity activity) {
                if (started++ == 0 && types.contains(AutoTrackEventType.APP_START)) {
                    track("ta_app_start");
                }
                if (types.contains(AutoTrackEventType.APP_VIEW_SCREEN)) {
                    track("ta_app_view", put(new JSONObject(), "#screen_name", activity.getClass().getName()));
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--started == 0 && types.contains(AutoTrackEventType.APP_END)) {
                    track("ta_app_end");
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        if (types.contains(AutoTrackEventType.APP_CRASH)) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                track("ta_app_crash", put(new JSONObject(), "#app_crashed_reason", Log.getStackTraceString(error)));
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            });
        }
    }

    private synchronized void event(String type, String eventName, JSONObject properties, String idKey, String id) {
        JSONObject all = merge(merge(new JSONObject(), superProperties), properties);
        Long start = timedEvents.remove(eventName);
        if (start != null) {
            put(all, "#duration", (SystemClock.elapsedRealtime() - start) / 1000.0);
        }
        send(type, eventName, all, idKey, id);
    }

    private synchronized void send(String type, String eventName, JSONObject properties, String idKey, String id) {
        // Records carry only these fields, with #time in epoch milliseconds. ThinkingData also
        // adds preset properties such as #os and #lib and sends #time as a formatted date string.
        JSONObject record = new JSONObject();
        put(record, "#type", type);
        put(record, "#event_name", eventName);
        put(record, "#time", System.currentTimeMillis());
        put(record, "#distinct_id", distinctId);
        put(record, "#account_id", accountId);
        put(record, "properties", properties == null ? new JSONObject() : properties);
        if (idKey != null) {
            put(record, idKey, id);
        }
        final String body = record.toString();
        if (trackLog) {
            Log.i(TAG, body);
        }
        // Each record is POSTed alone as soon as it is made. ThinkingData instead stores records
        // locally and uploads them in batches.
        sender.execute(() -> post(body));
    }

    private void post(String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(config.serverUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            if (code / 100 != 2) {
                Log.w(TAG, "server answered " + code);
            }
        } catch (Exception e) {
            // A failed upload is logged and the record is lost; ThinkingData keeps unsent records
            // and retries them.
            Log.e(TAG, "send failed", e);
        }
    }

    private static JSONObject merge(JSONObject into, JSONObject from) {
        if (from != null) {
            for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(into, key, from.opt(key));
            }
        }
        return into;
    }

    private static JSONObject put(JSONObject object, String key, Object value) {
        try {
            return object.putOpt(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
