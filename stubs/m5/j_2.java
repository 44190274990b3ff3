/*
 * Stand-in for the data-transport library's WorkInitializer: the event store and scheduler used
 * to reschedule pending uploads.
 */
package m5;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public final class j_2 {
    public final EventStore b;
    public final WorkScheduler c;

    public j_2(EventStore store, WorkScheduler scheduler) {
        this.b = store;
        this.c = scheduler;
    }
}
