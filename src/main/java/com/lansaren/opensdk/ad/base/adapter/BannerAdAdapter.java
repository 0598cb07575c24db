/*
 * Base for banner adapters. EyuAdManager pauses and resumes only adapters of this type, and only
 * while getAdView returns a view.
 */
package com.lansaren.opensdk.ad.base.adapter;

import android.content.Context;
import android.view.View;

import unnamed.AdPlacementConfig;

public abstract class BannerAdAdapter extends BaseAdAdapter {
    public BannerAdAdapter(Context context, AdPlacementConfig placementConfig) {
        super(context, placementConfig);
    }

    /**
     * The view that shows the banner, or null before the first load and after clearAd.
     */
    public abstract View getAdView();
}
