/*
 * Stand-in for the data-transport library's WorkInitializer: the event store and scheduler used
 * to reschedule pending uploads.
 */
package m5;

import n5.d_2;

public final class j_2 {
    public final d_2 b;
    public final s_2 c;

    public j_2(d_2 store, s_2 scheduler) {
        this.b = store;
        this.c = scheduler;
    }
}
