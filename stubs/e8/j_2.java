/*
 * Stand-in for the remote-config fetch task (see e8.b_2): without a config service there is
 * nothing to fetch, so c fails as b_2.c does.
 */
package e8;

public final class j_2 {
    public final Object c() {
        return b_2.c();
    }
}
