/*
 * Stand-in for the Google Mobile Ads listener: hears that a load ended without an ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
