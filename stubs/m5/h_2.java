/*
 * Stand-in for the data-transport library's Uploader: only its client health metrics store.
 */
package m5;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;

public final class h_2 {
    public final ClientHealthMetricsStore i;

    public h_2(ClientHealthMetricsStore clientHealthMetricsStore) {
        this.i = clientHealthMetricsStore;
    }
}
