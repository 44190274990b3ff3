/*
 * Stand-in for ExoPlayer's SubtitleOutputBuffer.
 */
package com.applovin.exoplayer2.i;

public abstract class k_2 extends com.applovin.exoplayer2.c.i_2 {
}
