/*
 * Wraps an AppLovin MAX rewarded ad for the SDK's generic rewarded adapter. The constructor
 * shortens the load timeout, loadAd obtains one MaxRewardedAd for the placement's ad unit on first
 * use and then reloads it on each call, and a shared listener maps SDK callbacks to the base
 * notify methods, including the reward grant. On close, the load state is cleared before the close
 * event is forwarded.
 */
package com.lansaren.opensdk.ad.mediation.max;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.lansaren.opensdk.ad.base.adapter.RewardAdAdapter;

import unnamed.AdPlacementConfig;
import unnamed.AdRevenue;
import unnamed.ActivityHolder;

/**
 * 激励广告
 */
public class EyuRewardAdAdapter extends RewardAdAdapter {
    private MaxRewardedAd rewardedAd; //激励广告

    /**
     * Rewarded loads time out after 5 seconds.
     */
    public EyuRewardAdAdapter(Context context, AdPlacementConfig placementConfiguration) {
        super(context, placementConfiguration);
        timeout = 5 * 1000;
    }


    @Override
    public void loadAd() {
        if (rewardedAd == null) {
            // Obtained through the SDK's getInstance factory keyed by ad unit id and the current
            // activity, instead of being constructed directly.
            rewardedAd = MaxRewardedAd.getInstance(getPlacementConfig().getAdUnitId(), ActivityHolder.getInstance().getCurrentActivity());
            rewardedAd.setListener(rewardedListener);
            rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    AdRevenue adRevenue = new AdRevenue();
                    adRevenue.setRevenue(ad.getRevenue());
                    notifyOnAdRevenue(adRevenue);
                }
            });
        }
        // Load the ad
        rewardedAd.loadAd();
    }


    private final MaxRewardedAdListener rewardedListener = new MaxRewardedAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            setNetworkName(ad.getNetworkName());
            notifyOnAdLoaded();
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // Unlike the banner and interstitial adapters, only the error message is passed on,
            // without the load-failure info.
            notifyOnAdLoadFailed(error.getCode(), error.getMessage());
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

        @Override
        public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
            // The reward amount and type in MaxReward are not forwarded; listeners only learn that
            // a reward was earned.
            notifyOnRewarded();
        }

        @Override
        public void onRewardedVideoStarted(MaxAd ad) {

        }

        @Override
        public void onRewardedVideoCompleted(MaxAd ad) {

        }
    };

    @Override
    public void showAd(Activity activity) {
        // The activity argument is unused; the ad must already be loaded because rewardedAd is
        // created only in loadAd.
        rewardedAd.showAd();
    }


    @Override
    public boolean isAdLoaded() {
        // False before the first load, after destroy, or while the SDK reports the ad as not
        // ready.
        return (null != rewardedAd && rewardedAd.isReady());
    }

    @Override
    public void destroy() {
        // Teardown of the MAX instance depends on shouldDestroy, while super.destroy always runs.
        if (shouldDestroy()) {
            if (null != rewardedAd) {
                rewardedAd.setListener(null);
                rewardedAd.destroy();
                rewardedAd = null;
            }
        }
        super.destroy();
    }

    @Override
    public void notifyOnAdClosed() {
        // Uses clearLoadState here rather than clearAd as the interstitial does; the MAX instance
        // itself stays in place for the next load.
        clearLoadState();
        super.notifyOnAdClosed();
    }
}
