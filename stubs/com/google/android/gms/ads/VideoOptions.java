/*
 * Stand-in for the Google Mobile Ads video options: whether ad video starts muted.
 */
package com.google.android.gms.ads;

public final class VideoOptions {
    public final boolean startMuted;

    public VideoOptions(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static final class Builder {
        public boolean startMuted;

        public final Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public final VideoOptions build() {
            return new VideoOptions(startMuted);
        }
    }
}
