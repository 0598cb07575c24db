/*
 * Stateless AnalyticsTracker that forwards every call, with its arguments unchanged, to the
 * TAEventTracker singleton. Any number of instances therefore share one SDK, together with its
 * rule that calls are dropped until TAEventTracker.init has run.
 */
package com.lansaren.opensdk.core.base;

import org.json.JSONObject;

import unnamed.AnalyticsTracker;

public class ThinkingDataTracker implements AnalyticsTracker {
    @Override
    public void track(String event) {
        // Nothing is checked here. Whether the event is sent depends entirely on the singleton
        // having been initialised.
        TAEventTracker.getInstance().track(event);
    }

    @Override
    public void track(String event, JSONObject properties) {
        TAEventTracker.getInstance().track(event,properties);
    }

    @Override
    public void timeEvent(String event) {
        TAEventTracker.getInstance().timeEvent(event);
    }

    @Override
    public void login(String account) {
        TAEventTracker.getInstance().login(account);
    }

    @Override
    public void logout() {
        TAEventTracker.getInstance().logout();
    }

    @Override
    public void identify(String distinctId) {
        TAEventTracker.getInstance().identify(distinctId);
    }

    @Override
    public void user_set(JSONObject properties) {
        TAEventTracker.getInstance().user_set(properties);
    }

    @Override
    public void user_setOnce(JSONObject properties) {
        TAEventTracker.getInstance().user_setOnce(properties);
    }

    @Override
    public void user_add(JSONObject properties) {
        TAEventTracker.getInstance().user_add(properties);
    }

    @Override
    public void user_append(JSONObject properties) {
        TAEventTracker.getInstance().user_append(properties);
    }

    @Override
    public void user_add(String key, Number number) {
        // The key and number are passed through, so this reaches the single-key user_add and not
        // the JSON one.
        TAEventTracker.getInstance().user_add(key,number);
    }

    @Override
    public void user_delete() {
        TAEventTracker.getInstance().user_delete();
    }

    @Override
    public void user_unset(String... properties) {
        // The varargs array is passed on intact rather than being spread again.
        TAEventTracker.getInstance().user_unset(properties);
    }

    @Override
    public void setSuperProperties(JSONObject superProperties) {
        // A null value is allowed, because TAEventTracker marks this parameter @Nullable.
        TAEventTracker.getInstance().setSuperProperties(superProperties);
    }

    @Override
    public void trackAppInstall() {
        TAEventTracker.getInstance().trackAppInstall();
    }

    @Override
    public void trackFirst(String event, JSONObject properties) {
        // The event reaches the SDK as a TDFirstEvent built inside TAEventTracker.
        TAEventTracker.getInstance().trackFirst(event,properties);
    }

    /**
     * eventId is passed on to TAEventTracker.trackUpdate.
     */
    @Override
    public void trackUpdate(String event, JSONObject properties, String eventId) {
        TAEventTracker.getInstance().trackUpdate(event,properties,eventId);
    }
}
