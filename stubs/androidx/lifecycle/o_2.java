/*
 * Stand-in for Crashlytics' origin analytics event logger: logs events through the analytics
 * connector.
 */
package androidx.lifecycle;

public final class o_2 {
    public final a7.a_2 a;

    public o_2(a7.a_2 analyticsConnector) {
        this.a = analyticsConnector;
    }
}
