/*
 * A background job: runJob does the work for the extras it was scheduled with and answers 0 when
 * done, 1 when it failed and 2 when it is to be run again.
 */
package app.job;

import android.os.Bundle;

public interface Job {
    int runJob(Bundle extras, JobRunner runner);
}
