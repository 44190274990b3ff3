/*
 * Stand-in for Crashlytics' Utils: the executor task continuations run on.
 */
package h7;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class i0_2 {
    public static final ExecutorService a = Executors.newSingleThreadExecutor();
}
