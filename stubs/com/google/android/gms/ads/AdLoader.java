/*
 * Stand-in for the Google Mobile Ads loader of native ads. There is no ad service here: every
 * load ends, on the main thread, with a "no fill" error to the ad listener, so the app's flow
 * goes on without an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;

import ads.NativeAdLoadedListener;

public final class AdLoader {
    public final String adUnitId;
    public final AdListener adListener;

    public AdLoader(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    public final void loadAd(AdRequest request) {
        if (adListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> adListener.onAdFailedToLoad(new LoadAdError(3, "No fill.")));
        }
    }

    public static final class Builder {
        public final Context context;
        public final String adUnitId;
        public AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public final Builder forNativeAd(NativeAdLoadedListener listener) {
            return this;
        }

        public final Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public final Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public final AdLoader build() {
            return new AdLoader(adUnitId, adListener);
        }
    }
}
