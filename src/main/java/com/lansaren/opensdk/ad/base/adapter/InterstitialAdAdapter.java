/*
 * Base for interstitial adapters. It adds showAd, which takes the activity to show on, to
 * BaseAdAdapter's loading and notification.
 */
package com.lansaren.opensdk.ad.base.adapter;

import android.app.Activity;
import android.content.Context;

import unnamed.AdPlacementConfig;

public abstract class InterstitialAdAdapter extends BaseAdAdapter {
    public InterstitialAdAdapter(Context context, AdPlacementConfig placementConfig) {
        super(context, placementConfig);
    }

    public abstract void showAd(Activity activity);
}
