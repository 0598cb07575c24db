/* Stand-in for AppLovin MAX, an ad service that is not rebuilt here: no network, plain answers. */
package com.applovin.mediation;

/**
 * The one ad the stand-in serves.
 */
public class MaxAd {
    public String getNetworkName() {
        return "stand-in";
    }

    /**
     * Fixed here, while MAX reports each ad's own revenue.
     */
    public double getRevenue() {
        return 0.01;
    }
}
