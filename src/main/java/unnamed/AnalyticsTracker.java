/*
 * Contract for the analytics trackers: plain, first-only, updatable and timed events, account and
 * distinct-id identity, user-property operations, and super properties that are merged into later
 * events.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Analytics calls: events, identity, user properties and super properties.
 */
public interface AnalyticsTracker {
    void track(String event);

    void track(String event, JSONObject properties);

    void timeEvent(String event);

    void trackFirst(String event, JSONObject properties);

    void trackUpdate(String event, JSONObject properties, String eventId);

    void login(String account);

    void logout();

    void identify(String distinctId);

    void user_set(JSONObject properties);

    void user_setOnce(JSONObject properties);

    void user_add(JSONObject properties);

    /**
     * Shortcut form that adds a number to a single user property key.
     */
    void user_add(String key, Number number);

    void user_append(JSONObject properties);

    void user_delete();

    void user_unset(String... properties);

    void setSuperProperties(JSONObject superProperties);

    void trackAppInstall();
}
