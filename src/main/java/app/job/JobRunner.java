/*
 * The scheduler that runs a Job, handed to runJob.
 */
package app.job;

public interface JobRunner {
}
