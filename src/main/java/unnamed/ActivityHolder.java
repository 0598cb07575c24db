/*
 * Process-wide singleton with one mutable field. EyuAdManager writes it on resume and clears it
 * when that same activity is destroyed, so it is null before the first resume and after that
 * destroy.
 */
package unnamed;

import android.app.Activity;

/**
 * Holds the current activity: set when an activity resumes, dropped when it is destroyed.
 */
public class ActivityHolder {
    private static final ActivityHolder instance = new ActivityHolder();

    public static ActivityHolder getInstance() {
        return instance;
    }

    private Activity currentActivity;

    private ActivityHolder() {
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
