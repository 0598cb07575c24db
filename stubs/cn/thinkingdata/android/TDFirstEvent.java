/* Small working replacement for the ThinkingData analytics SDK, which no registry serves here. */
package cn.thinkingdata.android;

import org.json.JSONObject;

/**
 * An event counted once per first-check id (this device's id).
 */
public class TDFirstEvent {
    final String eventName;
    final JSONObject properties;

    public TDFirstEvent(String eventName, JSONObject properties) {
        this.eventName = eventName;
        this.properties = properties;
    }
}
