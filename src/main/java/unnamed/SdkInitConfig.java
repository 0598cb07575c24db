/*
 * Wraps the JSON parameters for SdkInitializer.initialize. The object is stored and returned as
 * given, not copied.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Parameters handed to an SdkInitializer. getString on the params throws for a missing key.
 */
public class SdkInitConfig {
    private final JSONObject params;

    public SdkInitConfig(JSONObject params) {
        this.params = params;
    }

    public JSONObject getParams() {
        return params;
    }
}
