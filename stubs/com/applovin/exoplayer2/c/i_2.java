/*
 * Stand-in for ExoPlayer's DecoderOutputBuffer and its Owner, which takes buffers back.
 */
package com.applovin.exoplayer2.c;

public abstract class i_2 {

    /** Takes a released output buffer back. */
    public interface a_2<S extends i_2> {
        void releaseOutputBuffer(S outputBuffer);
    }
}
