/*
 * Stand-in for the ad library's revenue tracking: the saved total, loaded by the splash screen.
 * No ad is shown here, so it never grows.
 */
package ads;

public final class AdRevenue {
    public static float totalRevenue;
}
