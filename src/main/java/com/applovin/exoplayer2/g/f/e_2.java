/*
 * R8-placed comparator holder: i orders the island's state codes from lowest to highest, so the
 * controller's hideDelays.first() is the lowest state waiting.
 */
package com.applovin.exoplayer2.g.f;

import java.util.Comparator;

public final class e_2 {
    public static final Comparator<Integer> i = Integer::compare;
}
