/*
 * Stand-in for the ad library's core manager: holds the callback of the splash ad, which the
 * splash screen clears when it leaves. No splash ad is ever loaded.
 */
package adcore;

import adcallback.AdCallback;

public final class AdManager {
    public static final AdManager INSTANCE = new AdManager();
    public AdCallback callback;

    public static AdManager getInstance() {
        return INSTANCE;
    }
}
