/*
 * Forwards each logged event to a ThinkingDataTracker. JSON-string parameters are parsed first; a
 * string that does not parse is logged as an error and the event is dropped. Map parameters are
 * wrapped in a JSONObject.
 */
package com.lansaren.opensdk.core;

import android.content.Context;

import com.lansaren.opensdk.core.base.ThinkingDataTracker;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import unnamed.EventTarget;
import unnamed.LogUtil;

/**
 * The event target that EventHelper creates by name: forwards each event to analytics.
 */
public class CustomEventTarget implements EventTarget {
    private final ThinkingDataTracker tracker = new ThinkingDataTracker();

    public CustomEventTarget(Context context) {
    }

    @Override
    public void logEventWithJsonParams(String name, String jsonParams) {
        // Null parameters call the one-argument track rather than passing an empty object.
        if (jsonParams == null) {
            tracker.track(name);
            return;
        }
        try {
            tracker.track(name, new JSONObject(jsonParams));
        } catch (JSONException e) {
            // The event is not retried or sent without its parameters.
            LogUtil.e("logEvent " + name + " dropped, bad json: " + e.getMessage());
        }
    }

    @Override
    public void logEventWithParamsMap(String name, Map<String, Object> params) {
        if (params == null) {
            tracker.track(name);
        } else {
            tracker.track(name, new JSONObject(params));
        }
    }
}
