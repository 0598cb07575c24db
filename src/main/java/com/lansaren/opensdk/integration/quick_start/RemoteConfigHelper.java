/*
 * Static access to Firebase Remote Config, plus a helper for reading raw resources.
 * initRemoteConfig stores the FirebaseRemoteConfig instance once. fetchRemoteConfig and the typed
 * getters all use that stored instance, so initRemoteConfig must run first, or they throw a
 * NullPointerException. The key constants name the remote parameters for ad setup, lottery, level
 * gifts and push scheduling. readRawString does not depend on the stored instance.
 */
package com.lansaren.opensdk.integration.quick_start;

import android.content.Context;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.InputStream;

public class RemoteConfigHelper {
    public static final String KEY_AD_SETTING = "ad_setting";
    public static final String KEY_AD_CACHE_SETTING = "android_ad_cache_setting";
    public static final String KEY_AD_KEY_SETTING = "android_ad_key_setting";
    public static final String KEY_FB_REWARD_AD_TIMEOUT_TIME = "android_fb_reward_ad_timeout_time";
    public static final String KEY_MAX_TRY_LOAD_REWARD_AD = "android_max_try_load_reward_ad";
    public static final String KEY_MAX_TRY_LOAD_NATIVE_AD = "android_max_try_load_native_ad";
    public static final String KEY_BANNER_UPDATE_TIME = "android_banner_update_time";
    public static final String KEY_MAX_TRY_LOAD_INTERSTITIAL_AD = "android_max_try_load_interstitial_ad";
    public static final String KEY_VUNGLE_AD_KEY_STR = "android_vungle_ad_key_str";
    public static final String KEY_UNITY_CLIENT_ID = "android_unity_game_id";
    public static final String KEY_ADMOB_CLIENT_ID = "android_admob_client_id";
    public static final String KEY_VUNGLE_CLIENT_ID = "android_vungle_client_id";

    public static final String KEY_NORMAL_LOTTERY_SETTING = "normal_lottery_setting";
    public static final String KEY_VIP_LOTTERY_SETTING = "vip_lottery_setting";
    public static final String KEY_LEVEL_GIFT = "level_gift_setting";

    public static final String KEY_PUSH_HOUR = "push_hour";
    public static final String KEY_PUSH_MINUTE = "push_minute";
    public static final String KEY_PUSH_GAP_IN_HOUR = "push_gap_in_hour";


    private static final String TAG = "RemoteConfigHelper";

    /**
     * Null until initRemoteConfig runs, and never cleared after that.
     */
    private static FirebaseRemoteConfig sFirebaseRemoteConfig;

    /**
     * The context argument is not used. Repeated calls return early and keep the first instance.
     */
    public static void initRemoteConfig(Context context) {
        if (sFirebaseRemoteConfig != null) {
            return;
        }
        sFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public static void fetchRemoteConfig() {
        // The returned Task is not observed. Values fetched now reach the getters only once that
        // Task has completed and activated them.
        sFirebaseRemoteConfig.fetchAndActivate();
    }

    /**
     * Reads the whole resource in one call, into a buffer sized by available(). On any exception
     * it logs and returns an empty string. The finally block closes the stream on both paths, and
     * a failed close is only logged.
     */
    public static String readRawString(Context context, int rawId) {
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(rawId);
            byte[] buff = new byte[is.available()];
            is.read(buff, 0, is.available());
            // Bytes are decoded with the platform default charset.
            return new String(buff);
        } catch (Exception e) {
            Log.e(TAG, "readString error", e);
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (Exception e) {
                    Log.e(TAG, "readString close in error", e);
                }
            }

        }
        return "";
    }

    public static String getString(String key) {
        // For a key with no remote or default value, Firebase returns its static default: an empty
        // string, false, or 0.
        return sFirebaseRemoteConfig.getString(key);
    }

    public static boolean getBoolean(String key) {
        return sFirebaseRemoteConfig.getBoolean(key);
    }

    public static long getLong(String key) {
        return sFirebaseRemoteConfig.getLong(key);
    }

    public static double getDouble(String key) {
        return sFirebaseRemoteConfig.getDouble(key);
    }
}
