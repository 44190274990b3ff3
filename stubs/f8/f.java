/*
 * Stand-in for the remote-config value reader (see e8.b_2): c is the active store, d the
 * defaults; e and f match the strings read as true and false. Without a config service the
 * stores hold no container, so every lookup finds nothing.
 */
package f8;

import java.util.regex.Pattern;

public final class f {
    public static final Pattern e = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern f = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
    public e_2 c;
    public e_2 d;

    public static e_2 b(e_2 store) {
        return store;
    }

    public static String c(e_2 store, String key) {
        return store == null ? null : store.b.optString(key, null);
    }

    public static void d(String key, String type) {
    }

    public final void a(String key, e_2 container) {
    }
}
