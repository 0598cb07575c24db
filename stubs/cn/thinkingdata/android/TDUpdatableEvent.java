/* Small working replacement for the ThinkingData analytics SDK, which no registry serves here. */
package cn.thinkingdata.android;

import org.json.JSONObject;

/**
 * An event whose properties later records with the same event id update.
 */
public class TDUpdatableEvent {
    final String eventName;
    final JSONObject properties;
    final String eventId;

    public TDUpdatableEvent(String eventName, JSONObject properties, String eventId) {
        this.eventName = eventName;
        this.properties = properties;
        this.eventId = eventId;
    }
}
