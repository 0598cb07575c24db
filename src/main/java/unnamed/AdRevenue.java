/*
 * Mutable value passed to Listener.onAdRevenue. Its revenue is 0.0 until it is set.
 */
package unnamed;

/**
 * Revenue that the ad network reports for one shown ad.
 */
public class AdRevenue {
    private double revenue;

    public double getRevenue() {
        return revenue;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }
}
