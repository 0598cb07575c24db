/*
 * Singleton that passes activity lifecycle events on to every live ad adapter. BaseAdAdapter's
 * constructor registers each adapter here and its destroy removes it, so the list holds adapters
 * that were created and not yet destroyed. onResume records the activity in ActivityHolder and
 * resumes banners that currently have a view, and onPause pauses the same banners. onDestroy acts
 * only for the activity that ActivityHolder holds: it destroys every adapter and then clears the
 * holder. onStop and onAppVisibleChange only log.
 */
package com.lansaren.opensdk.ad;

import android.app.Activity;

import com.lansaren.opensdk.ad.base.adapter.BannerAdAdapter;
import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHolder;
import unnamed.LogUtil;

/**
 * Applies the activity lifecycle that SdkCompatBase reports to ActivityHolder and to the live ad
 * adapters.
 */
public class EyuAdManager {
    private static final EyuAdManager instance = new EyuAdManager();

    public static EyuAdManager getInstance() {
        return instance;
    }

    private final List<BaseAdAdapter> adapters = new ArrayList<>();

    private EyuAdManager() {
    }

    public void addAdapter(BaseAdAdapter adapter) {
        adapters.add(adapter);
    }

    public void removeAdapter(BaseAdAdapter adapter) {
        adapters.remove(adapter);
    }

    public void onResume(Activity activity) {
        ActivityHolder.getInstance().setCurrentActivity(activity);
        for (BaseAdAdapter adapter : adapters) {
            if (hasBannerView(adapter)) {
                adapter.resume();
            }
        }
    }

    public void onPause(Activity activity) {
        for (BaseAdAdapter adapter : adapters) {
            if (hasBannerView(adapter)) {
                adapter.pause();
            }
        }
    }

    public void onStop(Activity activity) {
        LogUtil.d("onStop " + activity);
    }

    /**
     * Destroying the current activity destroys the adapters, whose ad objects were built with it.
     */
    public void onDestroy(Activity activity) {
        // If an older activity is destroyed after a newer one has resumed, the current activity
        // differs, so the call is ignored and the adapters survive.
        if (activity != ActivityHolder.getInstance().getCurrentActivity()) {
            return;
        }
        // The loop runs over a copy because each destroy calls removeAdapter, which shrinks the
        // list. Iterating the live list while it shrinks would throw
        // ConcurrentModificationException.
        for (BaseAdAdapter adapter : new ArrayList<>(adapters)) {
            adapter.destroy();
        }
        ActivityHolder.getInstance().setCurrentActivity(null);
    }

    public void onAppVisibleChange(boolean visible) {
        LogUtil.d("onAppVisibleChange " + visible);
    }

    /**
     * Only banners are paused and resumed. A banner whose view is null, before its first load or
     * after clearAd, is skipped.
     */
    private static boolean hasBannerView(BaseAdAdapter adapter) {
        return adapter instanceof BannerAdAdapter && ((BannerAdAdapter) adapter).getAdView() != null;
    }
}
