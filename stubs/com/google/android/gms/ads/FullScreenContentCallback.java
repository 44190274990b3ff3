/*
 * Stand-in for the Google Mobile Ads full-screen callback: the type an interstitial's callback
 * has. No full-screen ad is ever shown here.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
}
