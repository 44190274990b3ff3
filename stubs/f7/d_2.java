/*
 * Stand-in for Crashlytics' breadcrumb source: keeps the breadcrumb handlers registered on it.
 */
package f7;

import java.util.ArrayList;
import java.util.List;

public final class d_2 {
    public final List<g7.a_2> handlers = new ArrayList<>();

    public final void a(g7.a_2 handler) {
        this.handlers.add(handler);
    }
}
