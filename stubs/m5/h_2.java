/*
 * Stand-in for the data-transport library's Uploader: only its client health metrics store.
 */
package m5;

import n5.c_2;

public final class h_2 {
    public final c_2 i;

    public h_2(c_2 clientHealthMetricsStore) {
        this.i = clientHealthMetricsStore;
    }
}
