/* Stand-in for AppLovin MAX, an ad service that is not rebuilt here: no network, plain answers. */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

/**
 * A banner view. A loaded one is displayed (and pays) once it is attached to a window, and again
 * every refresh period while auto refresh is on; a click is reported as clicked.
 */
public class MaxAdView extends View {
    private static final long REFRESH_MILLIS = 10 * 1000;
    private final String adUnitId;
    private final MaxAd ad = new MaxAd();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Redisplays the same ad; a MAX refresh loads a new ad.
     */
    private final Runnable refresh = () -> {
        if (isAttachedToWindow()) {
            display();
        }
    };
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean loaded;
    private boolean displayed;
    private boolean refreshing = true;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        handler.post(() -> {
            // Any non-empty id loads, with no network request as MAX makes.
            loaded = !TextUtils.isEmpty(adUnitId);
            if (listener == null) {
                return;
            }
            if (!loaded) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "empty ad unit id"));
                return;
            }
            listener.onAdLoaded(ad);
            if (isAttachedToWindow() && !displayed) {
                display();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && !displayed) {
            display();
        }
    }

    private void display() {
        if (listener == null) {
            return;
        }
        displayed = true;
        listener.onAdDisplayed(ad);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
        scheduleRefresh();
    }

    private void scheduleRefresh() {
        handler.removeCallbacks(refresh);
        if (refreshing && displayed) {
            handler.postDelayed(refresh, REFRESH_MILLIS);
        }
    }

    public void startAutoRefresh() {
        refreshing = true;
        scheduleRefresh();
    }

    public void stopAutoRefresh() {
        refreshing = false;
        scheduleRefresh();
    }

    @Override
    public boolean performClick() {
        if (listener != null && displayed) {
            listener.onAdClicked(ad);
        }
        return super.performClick();
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        refreshing = false;
        handler.removeCallbacksAndMessages(null);
    }
}
