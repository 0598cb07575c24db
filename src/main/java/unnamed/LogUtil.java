/*
 * Static wrappers over android.util.Log that write debug and error lines under one fixed tag.
 */
package unnamed;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "OpenSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String msg, Throwable tr) {
        Log.d(TAG, msg, tr);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
