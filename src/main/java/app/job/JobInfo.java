/*
 * How a job is to be scheduled: its tag, extras, retry backoff, priority and attempts.
 */
package app.job;

import android.os.Bundle;

public final class JobInfo {
    public final String tag;
    public boolean updateCurrent;
    public Bundle extras;
    public long backoffDelay;
    public int backoffPolicy;
    public int priority;
    public int maxAttempts;

    public JobInfo(String tag) {
        this.tag = tag;
    }
}
