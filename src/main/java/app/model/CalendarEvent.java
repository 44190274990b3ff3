/*
 * One calendar event as read by CalendarLoader: title, description, start and end in epoch
 * milliseconds, the allDay column (1 for all-day) and the display colour.
 */
package app.model;

public final class CalendarEvent {
    public final String title;
    public final String description;
    public final long startTime;
    public final long endTime;
    public final int allDay;
    public final int color;

    public CalendarEvent(String title, String description, long startTime, long endTime, int allDay, int color) {
        this.title = title;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
        this.allDay = allDay;
        this.color = color;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDescription() {
        return description;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final int getAllDay() {
        return allDay;
    }

    public final int getColor() {
        return color;
    }
}
