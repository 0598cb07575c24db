/* Stand-in for AppLovin MAX, an ad service that is not rebuilt here: no network, plain answers. */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

/**
 * Shared part of the fullscreen ads. Answers come on the main thread after the call returns: a
 * non-empty ad unit id loads, an empty one fails; a ready ad shows, pays and hides.
 */
abstract class FullscreenAd {
    final String adUnitId;
    final MaxAd ad = new MaxAd();
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;
    private final Handler handler = new Handler(Looper.getMainLooper());

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        handler.post(() -> {
            // Any non-empty id loads, with no network request; under MAX a load can fail for many
            // reasons.
            ready = !TextUtils.isEmpty(adUnitId);
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onAdLoaded(ad);
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "empty ad unit id"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        final boolean wasReady = ready;
        ready = false;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (!wasReady) {
                listener.onAdDisplayFailed(ad, new MaxError(-2, "ad not ready"));
                return;
            }
            listener.onAdDisplayed(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            onShown();
            // Hidden right after showing, whereas under MAX the hidden callback waits for the user
            // to close the ad.
            listener.onAdHidden(ad);
        });
    }

    void onShown() {
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        ready = false;
        handler.removeCallbacksAndMessages(null);
    }
}
