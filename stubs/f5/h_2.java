/*
 * Stand-in for the data-transport library's LogResponse value: the wait before the next upload.
 */
package f5;

public final class h_2 extends n_2 {
    public final long a;

    public h_2(long nextRequestWaitMillis) {
        this.a = nextRequestWaitMillis;
    }
}
