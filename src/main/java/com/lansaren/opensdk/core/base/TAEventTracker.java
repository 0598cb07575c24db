/*
 * Singleton wrapper around the ThinkingAnalyticsSDK. init builds a config from the app id and
 * server URL, switches it to debug mode when asked, and obtains the shared SDK instance. It then
 * enables automatic tracking of install, start, end, screen-view and crash events, and finally
 * sets the init flag. Every other method forwards to the SDK only when mSDK is non-null, so calls
 * made before init are dropped silently instead of throwing. It implements AnalyticsTracker, and
 * ThinkingDataTracker delegates to it.
 */
package com.lansaren.opensdk.core.base;

import android.content.Context;

import androidx.annotation.Nullable;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.TDFirstEvent;
import cn.thinkingdata.android.TDUpdatableEvent;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AnalyticsTracker;

public class TAEventTracker implements AnalyticsTracker {
    /**
     * Created eagerly. The private constructor makes this the only instance.
     */
    private static TAEventTracker instance = new TAEventTracker();

    public static TAEventTracker getInstance(){
        return instance;
    }

    private ThinkingAnalyticsSDK mSDK;
    /**
     * Set true only at the very end of init and never reset.
     */
    private boolean init;

    public ThinkingAnalyticsSDK getSDK() {
        return mSDK;
    }

    private TAEventTracker() {
    }

    public void init(Context context,String appId, String serverUrl,boolean debug){
        TDConfig config = TDConfig.getInstance(context,appId,serverUrl);
        // Debug mode goes on the config before sharedInstance, because the instance is built from
        // that config.
        if(debug){
            config.setMode(TDConfig.ModeEnum.DEBUG);
        }
        mSDK = ThinkingAnalyticsSDK.sharedInstance(config);
        // This is a static switch, so it affects logging for the library as a whole rather than
        // just mSDK.
        ThinkingAnalyticsSDK.enableTrackLog(debug);

        List<ThinkingAnalyticsSDK.AutoTrackEventType> types = new ArrayList<>();
        types.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        types.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        types.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        types.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);
        types.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        mSDK.enableAutoTrack(types);
        init = true;
    }

    public boolean isInit(){
        return init;
    }

    /**
     * Takes effect only after init, even though the call underneath is static and does not need
     * mSDK.
     */
    public void enableTrackLog(boolean enabled){
        if (mSDK != null){
            ThinkingAnalyticsSDK.enableTrackLog(enabled);
        }
    }

    @Override
    public void track(String event) {
        if (mSDK != null){
            mSDK.track(event);
        }
    }

    @Override
    public void track(String event, @Nullable JSONObject properties) {
        if (mSDK != null){
            mSDK.track(event,properties);
        }
    }

    public void timeEvent(String event){
        if (mSDK != null){
            mSDK.timeEvent(event);
        }
    }

    /**
     * Wraps the name and properties in a TDFirstEvent instead of sending a plain named event.
     */
    public void trackFirst(String event, @Nullable JSONObject properties){
        if (mSDK != null){
            mSDK.track(new TDFirstEvent(event,properties));
        }
    }

    /**
     * The eventId travels with the TDUpdatableEvent, so the SDK can tie this call to an earlier
     * event that has the same id.
     */
    public void trackUpdate(String event, @Nullable JSONObject properties, String eventId){
        if (mSDK != null){
            mSDK.track(new TDUpdatableEvent(event,properties,eventId));
        }
    }

    @Override
    public void login(String account) {
        if (mSDK != null){
            mSDK.login(account);
        }
    }

    @Override
    public void logout() {
        if (mSDK != null){
            mSDK.logout();
        }
    }

    @Override
    public void identify(String distinctId) {
        if (mSDK != null){
            mSDK.identify(distinctId);
        }
    }

    @Override
    public void user_set(JSONObject properties) {
        if (mSDK != null){
            mSDK.user_set(properties);
        }
    }

    @Override
    public void user_setOnce(JSONObject properties) {
        if (mSDK != null){
            mSDK.user_setOnce(properties);
        }
    }

    @Override
    public void user_add(JSONObject properties) {
        if (mSDK != null){
            mSDK.user_add(properties);
        }
    }

    @Override
    public void user_append(JSONObject properties) {
        if (mSDK != null){
            mSDK.user_append(properties);
        }
    }

    /**
     * This numeric overload adds to a single key. The JSON overload above can carry several keys
     * in one call.
     */
    @Override
    public void user_add(String key, Number number) {
        if (mSDK != null){
            mSDK.user_add(key,number);
        }
    }

    @Override
    public void user_delete() {
        if (mSDK != null){
            mSDK.user_delete();
        }
    }

    @Override
    public void user_unset(String... properties) {
        if (mSDK != null){
            mSDK.user_unset(properties);
        }
    }

    @Override
    public void setSuperProperties(@Nullable JSONObject superProperties) {
        if (mSDK != null){
            mSDK.setSuperProperties(superProperties);
        }
    }

    @Override
    public void trackAppInstall() {
        if (mSDK != null){
            mSDK.trackAppInstall();
        }
    }
}
