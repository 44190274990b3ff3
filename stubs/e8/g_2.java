/*
 * Stand-in for the remote-config settings object (see e8.b_2): a holds the minimum fetch
 * interval in seconds.
 */
package e8;

public final class g_2 {
    public final long a;

    public g_2(a_2 builder) {
        this.a = builder.a;
    }

    public static final class a_2 {
        public long a;
    }
}
