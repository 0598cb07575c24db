/*
 * A single static lookup in the application's manifest meta-data.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataUtil {
    /**
     * Returns the value of the app's manifest meta-data named key, or null when it is absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // The Bundle is null when the manifest declares no meta-data at all.
            Object value = metaData == null ? null : metaData.get(key);
            // Non-string values such as numbers or booleans are returned through toString.
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the result is null, the same as for a
            // missing key.
            return null;
        }
    }
}
