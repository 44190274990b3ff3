/*
 * Stand-in for ExoPlayer's VideoFrameReleaseHelper: told when the default display changes, and
 * its DisplayHelper.Listener interface.
 */
package com.applovin.exoplayer2.m;

import android.view.Display;

public abstract class m_2 {

    public static void a(m_2 helper, Display display) {
        helper.onDisplayChanged(display);
    }

    public abstract void onDisplayChanged(Display display);

    /** Stand-in for DisplayHelper. */
    public interface b_2 {
        /** Told the new default display. */
        interface a_2 {
            void onDefaultDisplayChanged(Display display);
        }
    }
}
