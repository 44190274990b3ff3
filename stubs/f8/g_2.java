/*
 * Stand-in for the remote-config file store (see e8.b_2): a is the context, b the file name.
 */
package f8;

import android.content.Context;

public final class g_2 {
    public final Context a;
    public final String b;

    public g_2(Context context, String fileName) {
        this.a = context;
        this.b = fileName;
    }
}
