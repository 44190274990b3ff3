/*
 * Stand-in for Crashlytics' analytics listener: where breadcrumbs and Crashlytics-origin events
 * are sent.
 */
package d7;

import f7.c_2;
import f7.d_2;

public final class b_2 {
    public c_2 a;
    public d_2 b;
}
