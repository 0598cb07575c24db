/*
 * Wraps an AppLovin MAX banner so the SDK's generic banner adapter can load it, show it and report
 * its events. loadAd builds one MaxAdView on first use, wires its event and revenue listeners, and
 * reuses that view on later calls until clearAd destroys it. Auto-refresh is kept off until the
 * banner is actually displayed, and is then turned on and off by resume and pause. Listener
 * callbacks are translated into the base class's notify methods.
 */
package com.lansaren.opensdk.ad.mediation.max;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.lansaren.opensdk.ad.base.adapter.BannerAdAdapter;

import unnamed.AdPlacementConfig;
import unnamed.AdRevenue;
import unnamed.ActivityHolder;

public class EyuBannerAdAdapter extends BannerAdAdapter {
    /**
     * Null until the first loadAd call, and again after clearAd; getAdView returns null in either
     * state.
     */
    private MaxAdView adView; //banner广告view

    public EyuBannerAdAdapter(Context context, AdPlacementConfig placementConfiguration) {
        super(context, placementConfiguration);
    }

    @Override
    public void loadAd() {
        if (null == adView) {
            // The view is bound to whatever activity ActivityHolder reports as current at the
            // moment of the first load, not to the context passed to the constructor.
            adView = new MaxAdView(getPlacementConfig().getAdUnitId(), ActivityHolder.getInstance().getCurrentActivity());
            // A fixed 50dp banner height converted to pixels, so on a screen with density 2.0 this
            // is 100px.
            int height = AppLovinSdkUtils.dpToPx(context, 50);
            // Stretch to the width of the screen for banners to be fully functional
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            adView.setLayoutParams(layoutParams);
            // Stop refreshing until the ad is shown
            adView.stopAutoRefresh();
            MaxAdViewAdListener adListener = new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    // Keep refreshing off until the banner is displayed
                    adView.stopAutoRefresh();
                    setNetworkName(ad.getNetworkName());
                    notifyOnAdLoaded();
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // Combines the SDK message and its detailed load-failure info with "--" so the
                    // base class gets both in one string.
                    notifyOnAdLoadFailed(error.getCode(), error.getMessage() + "--" + error.getAdLoadFailureInfo());
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    // Refreshing begins only once the banner is visible.
                    adView.startAutoRefresh();
                    notifyOnAdShowed();
                    notifyOnImpression();
                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    notifyOnAdClicked();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    notifyOnAdShowFailed(error.getCode(), error.getMessage());
                }

                @Override
                public void onAdExpanded(MaxAd ad) {

                }

                @Override
                public void onAdCollapsed(MaxAd ad) {

                }
            };
            // Set listener to know when ad is loaded and to get the ad view
            adView.setListener(adListener);
            adView.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    // Only the revenue amount is copied from the MaxAd into the report.
                    AdRevenue adRevenue = new AdRevenue();
                    adRevenue.setRevenue(ad.getRevenue());
                    notifyOnAdRevenue(adRevenue);
                }
            });
        }
        // Runs on every call, including reloads of an existing view.
        adView.loadAd();
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void clearAd() {
        if (null != adView) {
            // The listener is detached before destroy so no late callback reaches this adapter;
            // nulling the field makes the next loadAd build a fresh view.
            adView.setListener(null);
            adView.destroy();
            adView = null;
        }
        loaded = false;
    }

    @Override
    public void resume() {
        super.resume();
        if (null != adView) {
            // Only has an effect while a view exists; pause below stops refreshing in the same
            // way.
            adView.startAutoRefresh();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (null != adView) {
            adView.stopAutoRefresh();
        }
    }
}
