/*
 * Wraps an AppLovin MAX interstitial for the SDK's generic interstitial adapter. loadAd creates
 * one MaxInterstitialAd for the placement's ad unit on first use, then asks it to load on each
 * call. A single listener field turns SDK callbacks into the base class's notify calls. When the
 * ad is hidden, the close path runs clearAd before forwarding the close event.
 */
package com.lansaren.opensdk.ad.mediation.max;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.lansaren.opensdk.ad.base.adapter.InterstitialAdAdapter;

import unnamed.AdPlacementConfig;
import unnamed.AdRevenue;
import unnamed.ActivityHolder;

/**
 * 插屏广告
 */
public class EyuInterstitialAdAdapter extends InterstitialAdAdapter {
    /**
     * Created lazily in loadAd and released only in destroy when shouldDestroy allows it.
     */
    private MaxInterstitialAd interstitialAd;

    public EyuInterstitialAdAdapter(Context context, AdPlacementConfig placementConfiguration) {
        super(context, placementConfiguration);
    }

    @Override
    public void loadAd() {
        if (interstitialAd == null) {
            // Bound to the activity that ActivityHolder reports as current at creation time.
            interstitialAd = new MaxInterstitialAd(getPlacementConfig().getAdUnitId(), ActivityHolder.getInstance().getCurrentActivity());
            interstitialAd.setListener(interstitialListener);
            interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    AdRevenue adRevenue = new AdRevenue();
                    adRevenue.setRevenue(ad.getRevenue());
                    notifyOnAdRevenue(adRevenue);
                }
            });
        }

        // Load the ad
        interstitialAd.loadAd();
    }

    /**
     * Field initializers run during construction, so this listener already exists when loadAd
     * first attaches it.
     */
    private final MaxAdListener interstitialListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            setNetworkName(ad.getNetworkName());
            notifyOnAdLoaded();
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // Joins the SDK message and its load-failure info with "--", in the same way as the
            // banner adapter.
            notifyOnAdLoadFailed(error.getCode(), error.getMessage() + "--" + error.getAdLoadFailureInfo());
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            notifyOnAdShowed();
            notifyOnImpression();
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            notifyOnAdClosed();
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            notifyOnAdClicked();
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            notifyOnAdShowFailed(error.getCode(), error.getMessage());
        }
    };


    @Override
    public void showAd(Activity activity) {
        // The activity argument is not used; the SDK shows the ad on its own.
        interstitialAd.showAd();
    }

    @Override
    public boolean isAdLoaded() {
        // Check if ad is ready
        return (null != interstitialAd && interstitialAd.isReady());
    }

    @Override
    public void destroy() {
        // When shouldDestroy is false, the MAX instance is kept, but the base destroy still runs.
        if (shouldDestroy()) {
            if (null != interstitialAd) {
                interstitialAd.setListener(null);
                interstitialAd.destroy();
                interstitialAd = null;
            }
        }
        super.destroy();
    }

    @Override
    public void notifyOnAdClosed() {
        // State is reset before the close is passed on, so listeners reacting to the close see the
        // adapter already cleared.
        clearAd();
        super.notifyOnAdClosed();
    }
}
