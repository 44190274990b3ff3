/*
 * Stand-in for the data-transport library's ClientHealthMetricsStore: reset and load of the
 * client metrics.
 */
package n5;

public interface c_2 {
    /** Clears the stored client metrics. */
    void i();

    /** Returns the stored client metrics. */
    Object m();
}
