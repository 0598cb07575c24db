package com.lansaren.opensdk.core.base;

import org.json.JSONObject;

import unnamed.AnalyticsTracker;

/**
 * Stateless adapter that forwards every AnalyticsTracker call to the TAEventTracker singleton. All
 * instances share one SDK, and calls are dropped until TAEventTracker.init has run.
 */
public class ThinkingDataTracker implements AnalyticsTracker {
    @Override
    public void track(String s) {
        TAEventTracker.getInstance().track(s);
    }

    @Override
    public void track(String s, JSONObject jsonObject) {
        TAEventTracker.getInstance().track(s,jsonObject);
    }

    @Override
    public void timeEvent(String s) {
        TAEventTracker.getInstance().timeEvent(s);
    }

    @Override
    public void login(String s) {
        TAEventTracker.getInstance().login(s);
    }

    @Override
    public void logout() {
        TAEventTracker.getInstance().logout();
    }

    @Override
    public void identify(String s) {
        TAEventTracker.getInstance().identify(s);
    }

    @Override
    public void user_set(JSONObject jsonObject) {
        TAEventTracker.getInstance().user_set(jsonObject);
    }

    @Override
    public void user_setOnce(JSONObject jsonObject) {
        TAEventTracker.getInstance().user_setOnce(jsonObject);
    }

    @Override
    public void user_add(JSONObject jsonObject) {
        TAEventTracker.getInstance().user_add(jsonObject);
    }

    @Override
    public void user_append(JSONObject jsonObject) {
        TAEventTracker.getInstance().user_append(jsonObject);
    }

    @Override
    public void user_add(String s, Number number) {
        TAEventTracker.getInstance().user_add(s,number);
    }

    @Override
    public void user_delete() {
        TAEventTracker.getInstance().user_delete();
    }

    @Override
    public void user_unset(String... strings) {
        TAEventTracker.getInstance().user_unset(strings);
    }

    @Override
    public void setSuperProperties(JSONObject jsonObject) {
        TAEventTracker.getInstance().setSuperProperties(jsonObject);
    }

    @Override
    public void trackAppInstall() {
        TAEventTracker.getInstance().trackAppInstall();
    }

    /**
     * Arguments are forwarded unchanged.
     */
    @Override
    public void trackFirst(String s, JSONObject jsonObject) {
        TAEventTracker.getInstance().trackFirst(s,jsonObject);
    }

    /**
     * s1 becomes the eventId of TAEventTracker.trackUpdate.
     */
    @Override
    public void trackUpdate(String s, JSONObject jsonObject, String s1) {
        TAEventTracker.getInstance().trackUpdate(s,jsonObject,s1);
    }
}
