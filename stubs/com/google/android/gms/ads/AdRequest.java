/*
 * Stand-in for the Google Mobile Ads request: carries nothing; only its builder is used.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public final AdRequest build() {
            return new AdRequest();
        }
    }
}
