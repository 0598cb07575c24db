/*
 * Coordinates SDK startup and app lifecycle forwarding. init appends any builder-supplied
 * initializers to mInitializerList, gives each the Application and the builder's debug flag, and
 * runs them in list order. It then installs one lifecycle callback. That callback counts started
 * activities to report foreground and background changes through onAppVisibleChange, and it
 * forwards resume, pause, stop and destroy to EyuAdManager. requestPermissions asks for a fixed
 * base set plus any extras, and remembers the request code so that onRequestPermissionsResult can
 * match it before passing the result to every initializer.
 */
package com.lansaren.opensdk.core.base;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.lansaren.opensdk.ad.EyuAdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SdkCompatBase {
    protected Context mContext;

    /**
     * Entries already present before init also run, because the loop walks the whole list and not
     * only the builder's additions.
     */
    protected List<Initializer> mInitializerList = new ArrayList<>();
    /**
     * Stored so that results from permission requests made with other codes are ignored.
     */
    private int mRequestCode;
    /**
     * One instance per object, so the unregister call in init can remove an earlier registration
     * of the same callback.
     */
    private final ActivityLifecycleCallbacksImpl mCallbacks = new ActivityLifecycleCallbacksImpl();

    public void init(Application application) {
        init(application, null);
    }

    /**
     * A null builder means only the initializers already in the list run, and their debug mode is
     * left as it was.
     */
    public void init(Application application, InitializerBuilder builder) {
        mContext = application.getApplicationContext();
        if (builder != null) {
            mInitializerList.addAll(builder.getInitializerList());
        }
        for (Initializer initializer : mInitializerList) {
            initializer.setApplication(application);
            if (builder != null) {
                initializer.setDebugMode(builder.isDebugMode());
            }
            initializer.init(mContext);
        }
        // Unregistering first keeps a repeated init from registering twice. A double registration
        // would double the activity count and every ad forward.
        application.unregisterActivityLifecycleCallbacks(mCallbacks);
        application.registerActivityLifecycleCallbacks(mCallbacks);
    }

    public void requestPermissions(Activity activity) {
        // With no extras, only the four base permissions are requested, under code 10001.
        requestPermissions(activity, null, 10001);
    }

    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        this.mRequestCode = requestCode;
        String[] BASIC_PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION};
        // The list is copied into an ArrayList because Arrays.asList is fixed-size and would
        // reject add.
        List<String> permissionList = new ArrayList<>(Arrays.asList(BASIC_PERMISSIONS));
        if (null != permissions && permissions.length > 0) {
            for (String permission : permissions) {
                // Duplicates are skipped. For example, passing READ_PHONE_STATE and CAMERA
                // requests the four base permissions plus CAMERA.
                if (!permissionList.contains(permission)) {
                    permissionList.add(permission);
                }
            }
        }

        ActivityCompat.requestPermissions(activity, permissionList.toArray(new String[0]), mRequestCode);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (mRequestCode != requestCode) {
            return;
        }
        if (mInitializerList == null || mInitializerList.size() == 0) {
            return;
        }
        for (Initializer initializer : mInitializerList) {
            initializer.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    protected void onAppVisibleChange(boolean visible) {
        EyuAdManager.getInstance().onAppVisibleChange(visible);
    }

    class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {
        /**
         * Counts activities that have started but not yet stopped. Zero means none of the app's
         * activities is visible.
         */
        private int mActivityCount = 0;
        /**
         * This starts false, so the first activity start after launch reports nothing. Only a
         * return after the count reached zero reports visible.
         */
        private boolean isBackground;
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // For example, activity A stops: the count drops from 1 to 0, the flag becomes true,
            // and false is reported. Later B starts: the count is 0 and the flag is set, so true
            // is reported.
            if (mActivityCount == 0 && isBackground) {
                onAppVisibleChange(true);
            }
            mActivityCount++;
            isBackground = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            EyuAdManager.getInstance().onResume(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            EyuAdManager.getInstance().onPause(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Counting on stop rather than pause means a switch between two of the app's
            // activities does not reach zero, as long as the next one starts before the previous
            // one stops.
            mActivityCount--;
            if (mActivityCount == 0) {
                isBackground = true;
                onAppVisibleChange(false);
            }
            EyuAdManager.getInstance().onStop(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            EyuAdManager.getInstance().onDestroy(activity);
        }
    }
}
