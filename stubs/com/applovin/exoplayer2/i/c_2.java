/*
 * Stand-in for ExoPlayer's SimpleSubtitleDecoder: takes a subtitle output buffer back.
 */
package com.applovin.exoplayer2.i;

public abstract class c_2 {

    public static void a(c_2 decoder, k_2 outputBuffer) {
        decoder.releaseOutputBuffer(outputBuffer);
    }

    public abstract void releaseOutputBuffer(k_2 outputBuffer);
}
