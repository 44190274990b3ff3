/*
 * Stand-in for the Google Mobile Ads native ad options: the video options of a native ad.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public final VideoOptions videoOptions;

    public NativeAdOptions(VideoOptions videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static final class Builder {
        public VideoOptions videoOptions;

        public final Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public final NativeAdOptions build() {
            return new NativeAdOptions(videoOptions);
        }
    }
}
