/*
 * Each subclass receives a name and a callback at construction. initialize receives the activity
 * and the config, and reports readiness through the callback.
 */
package unnamed;

import android.app.Activity;

/**
 * Starts one ad network SDK and tells its callback when that SDK is ready.
 */
public abstract class SdkInitializer {
    protected final String name;
    protected final SdkInitCallback callback;

    public SdkInitializer(String name, SdkInitCallback callback) {
        this.name = name;
        this.callback = callback;
    }

    public abstract void initialize(Activity activity, SdkInitConfig initConfig);
}
