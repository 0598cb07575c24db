/*
 * load arms a one-shot time-out on the main looper and then calls the subclass's loadAd.
 * notifyOnAdLoaded, notifyOnAdLoadFailed and destroy each cancel that time-out. Subclasses report
 * network events through the notifyOn* methods, which update loaded and showing before calling the
 * listener. showing decides shouldDestroy.
 */
package com.lansaren.opensdk.ad.base.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lansaren.opensdk.ad.EyuAdManager;

import unnamed.AdPlacementConfig;
import unnamed.AdRevenue;

/**
 * Shared base of the ad adapters: placement, network name, load state, load time-out and the app's
 * listener, which every notifyOn* call reaches. Adapters join EyuAdManager when created and leave it
 * when destroyed.
 */
public abstract class BaseAdAdapter {
    /**
     * The load time-out reaches onAdLoadFailed with this code, so callers can tell it apart from
     * network failure codes.
     */
    public static final int ERROR_CODE_TIMEOUT = -1001;

    /**
     * What the app hears from an adapter; it overrides the calls it needs.
     */
    public interface Listener {
        default void onAdLoaded() {}

        default void onAdLoadFailed(int code, String message) {}

        default void onAdShowed() {}

        default void onImpression() {}

        default void onAdClicked() {}

        default void onAdShowFailed(int code, String message) {}

        default void onAdClosed() {}

        default void onAdRevenue(AdRevenue adRevenue) {}

        default void onRewarded() {}
    }

    protected final Context context;
    private final AdPlacementConfig placementConfig;
    private String networkName;
    /**
     * Set to true only by notifyOnAdLoaded. Load failure, the time-out and clearLoadState set it
     * back to false.
     */
    protected boolean loaded;
    /**
     * Set by notifyOnAdShowed and cleared only by notifyOnAdClosed.
     */
    private boolean showing;
    /**
     * Load time-out in milliseconds.
     */
    protected long timeout = 10 * 1000;
    private Listener listener;
    /**
     * Because the handler is bound to the main looper, the time-out always runs on the main
     * thread, whichever thread called load.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance lets removeCallbacks find it. Routing through notifyOnAdLoadFailed means
     * a time-out also clears loaded.
     */
    private final Runnable timeoutTask = () -> notifyOnAdLoadFailed(ERROR_CODE_TIMEOUT, "load timeout");

    public BaseAdAdapter(Context context, AdPlacementConfig placementConfig) {
        this.context = context;
        this.placementConfig = placementConfig;
        // The adapter registers before the subclass constructor has finished.
        EyuAdManager.getInstance().addAdapter(this);
    }

    public abstract void loadAd();

    /**
     * Loads with the time-out: a load that gets no answer within timeout is reported as failed.
     */
    public void load() {
        // Removing the pending task first means a repeated load restarts the clock instead of
        // adding a second time-out. For example, with a 10 s timeout, loads at 0 s and 5 s fail
        // once, at 15 s.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, timeout);
        // loadAd runs after the time-out is armed, so an answer given synchronously inside loadAd
        // still cancels it.
        loadAd();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public AdPlacementConfig getPlacementConfig() {
        return placementConfig;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void clearLoadState() {
        loaded = false;
    }

    /**
     * The base version only resets the load state.
     */
    public void clearAd() {
        clearLoadState();
    }

    /**
     * The ad object may go unless the ad is on screen.
     */
    public boolean shouldDestroy() {
        return !showing;
    }

    public void destroy() {
        // Cancelling here stops a pending time-out from reporting a failure after destroy.
        handler.removeCallbacks(timeoutTask);
        EyuAdManager.getInstance().removeAdapter(this);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void notifyOnAdLoaded() {
        handler.removeCallbacks(timeoutTask);
        loaded = true;
        // With no listener set, the event is dropped, but the state above is still updated.
        if (listener != null) listener.onAdLoaded();
    }

    public void notifyOnAdLoadFailed(int code, String message) {
        handler.removeCallbacks(timeoutTask);
        loaded = false;
        if (listener != null) listener.onAdLoadFailed(code, message);
    }

    public void notifyOnAdShowed() {
        showing = true;
        if (listener != null) listener.onAdShowed();
    }

    public void notifyOnImpression() {
        if (listener != null) listener.onImpression();
    }

    public void notifyOnAdClicked() {
        if (listener != null) listener.onAdClicked();
    }

    public void notifyOnAdShowFailed(int code, String message) {
        if (listener != null) listener.onAdShowFailed(code, message);
    }

    public void notifyOnAdClosed() {
        showing = false;
        if (listener != null) listener.onAdClosed();
    }

    public void notifyOnAdRevenue(AdRevenue adRevenue) {
        if (listener != null) listener.onAdRevenue(adRevenue);
    }

    public void notifyOnRewarded() {
        if (listener != null) listener.onRewarded();
    }
}
