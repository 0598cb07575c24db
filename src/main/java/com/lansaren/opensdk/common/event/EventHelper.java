/*
 * Keeps one shared object that passes analytics events on to an event target built by reflection.
 * init loads a core class by its name, builds it with a Context, and keeps it; every later logging
 * call is passed to that target. If init was not called or failed, logging calls do nothing.
 */
package com.lansaren.opensdk.common.event;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.Map;

import unnamed.EventTarget;
import unnamed.EventTargetListener;
import unnamed.LogUtil;

public class EventHelper implements EventTarget, EventTargetListener {
    private static EventHelper instance;

    /**
     * The method is synchronized so that concurrent first calls all get the same instance.
     */
    public static synchronized EventHelper getInstance() {
        if(instance==null){
            instance = new EventHelper();
        }

        return instance;
    }

    private EventHelper() {
    }

    private EventTarget eventTarget;
    private EventTargetListener eventTargetListener;

    public void init(Context context) {
        try {
            // Looked up by name at runtime, so this module compiles without a direct reference to
            // the core class; the class must have a public-or-declared constructor taking a
            // Context.
            Class targetClass = Class.forName("com.lansaren.opensdk.core.CustomEventTarget");
            Constructor targetConstructor = targetClass.getDeclaredConstructor(Context.class);
            eventTarget = (EventTarget) targetConstructor.
                    newInstance(context);
            // The target is also kept as a listener only when it implements that interface.
            if (eventTarget instanceof EventTargetListener) {
                eventTargetListener = (EventTargetListener) eventTarget;
            }
        } catch (Exception e) {
            // Any failure, such as a missing class or constructor, leaves eventTarget null, which
            // silences later logging.
            e.printStackTrace();
            LogUtil.d("EventHelper", e);
        }
    }

    public void logEvent(String name) {
        // A plain event is sent as one with null JSON params.
        logEventWithJsonParams(name, null);
    }

    @Override
    public void logEventWithJsonParams(String name, String jsonParams) {
        if (eventTarget != null) {
            eventTarget.logEventWithJsonParams(name, jsonParams);
        }
    }

    @Override
    public void logEventWithParamsMap(String name, Map<String, Object> params) {
        if (eventTarget != null) {
            eventTarget.logEventWithParamsMap(name, params);
        }
    }
}
