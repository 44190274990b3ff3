/*
 * Stand-in for the Google Mobile Ads interstitial: the members the app calls on a loaded ad.
 * There is no ad service here, so no instance is ever made.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {

    public abstract String getAdUnitId();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
