/*
 * Base for one start-up step. SdkCompatBase sets the application and the debug flag, then calls
 * init with a context. Permission results reach onRequestPermissionsResult, which does nothing
 * unless a subclass overrides it.
 */
package com.lansaren.opensdk.core.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * One part of the app's start-up, handed in by the app and run by SdkCompatBase.init.
 */
public abstract class Initializer {
    protected Application mApplication;
    protected boolean mDebugMode;

    public void setApplication(Application application) {
        mApplication = application;
    }

    public void setDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
    }

    public abstract void init(Context context);

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
