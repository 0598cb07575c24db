/* Stand-in for AppLovin MAX, an ad service that is not rebuilt here: no network, plain answers. */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
