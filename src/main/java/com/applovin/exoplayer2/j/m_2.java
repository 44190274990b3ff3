/*
 * R8-placed comparator holder: g orders calendar events by start time, earliest first.
 */
package com.applovin.exoplayer2.j;

import java.util.Comparator;

import app.model.CalendarEvent;

public final class m_2 {
    public static final Comparator<CalendarEvent> g = (first, second) -> Long.compare(first.getStartTime(), second.getStartTime());
}
