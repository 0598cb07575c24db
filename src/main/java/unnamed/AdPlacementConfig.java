/*
 * Immutable value passed to each adapter constructor and returned unchanged by getPlacementConfig.
 */
package unnamed;

/**
 * Placement of one ad: the ad unit id that the ad network loads.
 */
public class AdPlacementConfig {
    private final String adUnitId;

    public AdPlacementConfig(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
