/*
 * Stand-in for Crashlytics' deferred analytics proxy: the event logger and breadcrumb source once
 * analytics is available, and the breadcrumb handlers queued before that.
 */
package d7;

import java.util.ArrayList;
import java.util.List;

import f7.c_2;
import f7.d_2;

public final class a_2 {
    public c_2 a;
    public d_2 b;
    public final List<g7.a_2> c = new ArrayList<>();
}
