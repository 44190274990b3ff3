/*
 * Outcome of a background load: onSuccess with its result, or onFailure.
 */
package app.task;

public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure();
}
