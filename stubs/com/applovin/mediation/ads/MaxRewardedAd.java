/* Stand-in for AppLovin MAX, an ad service that is not rebuilt here: no network, plain answers. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * One object per ad unit id; the last listener set wins. A shown ad also rewards.
 */
public class MaxRewardedAd extends FullscreenAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return instances.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    /**
     * Every show rewards here; MAX rewards only when the user earns it.
     */
    @Override
    void onShown() {
        ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward());
    }

    @Override
    public void destroy() {
        super.destroy();
        synchronized (MaxRewardedAd.class) {
            instances.remove(adUnitId);
        }
    }
}
