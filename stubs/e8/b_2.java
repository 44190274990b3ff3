/*
 * Stand-in for the remote-config service (Firebase Remote Config): no Firebase app can be had
 * here, so asking for the instance fails as it does when Firebase is not set up, and
 * AppConfigManager answers with the caller's defaults. Only the members AppConfigManager names.
 */
package e8;

import f8.f;

public final class b_2 {
    public f h = new f();

    public static b_2 c() {
        throw new IllegalStateException("remote config is not available: no Firebase app here");
    }

    public final void d(g_2 settings) {
    }

    public final void e(int defaultsXml) {
    }

    public final void b() {
    }
}
