/*
 * Stand-in for the data-transport library's WorkScheduler: schedules an upload for a context.
 */
package m5;

import g5.p_2;

public interface s_2 {
    void b(p_2 transportContext, int attemptNumber);
}
