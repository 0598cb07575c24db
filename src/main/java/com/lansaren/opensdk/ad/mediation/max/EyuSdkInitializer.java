/*
 * Starts the AppLovin SDK with MAX as the mediation provider once the app's manifest supplies an
 * SDK key. The user id is taken from the init config and set before initialization begins. The
 * callback fires only from the SDK's completion listener; a missing key or an exception ends the
 * call with a log entry and no callback.
 */
package com.lansaren.opensdk.ad.mediation.max;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import unnamed.SdkInitConfig;
import unnamed.LogUtil;
import unnamed.MetaDataUtil;
import unnamed.SdkInitializer;
import unnamed.SdkInitCallback;

/**
 * AppLovin Max
 */
public class EyuSdkInitializer extends SdkInitializer {

    public EyuSdkInitializer(String name, SdkInitCallback callback) {
        super(name, callback);
    }

    @Override
    public void initialize(final Activity activity, SdkInitConfig initConfig) {
        // Reads the key from the application's manifest meta-data under "applovin.sdk.key".
        String sdkKey = MetaDataUtil.getMetaData(activity, "applovin.sdk.key");
        if (TextUtils.isEmpty(sdkKey)) {
            LogUtil.e(name + " meta-data:(applovin.sdk.key) is not exists");
            // Returning here means the callback is never called.
            return;
        }
        try {
            // Any exception thrown while reading this parameter is caught below, so initialization
            // is skipped and only logged.
            String userId = initConfig.getParams().getString("max_oversea_user_id");
            LogUtil.d(name + " onSdkInit " + userId);
            AppLovinSdk.getInstance(activity).setUserIdentifier(userId);
            AppLovinSdk.getInstance(activity).setMediationProvider("max");
            AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    LogUtil.d(name + " onSdkInitialized " + configuration);
                    // The callback can be null, so it is checked before use.
                    if (callback != null) {
                        callback.onInitialized();
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(name + " initialize error," + e.getMessage());
        }


    }
}
