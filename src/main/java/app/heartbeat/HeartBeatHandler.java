/*
 * Marks a component that wants heartbeats recorded. HeartBeatController gets the set of them from
 * the component container and records heartbeats only when the set is not empty.
 */
package app.heartbeat;

public interface HeartBeatHandler {
}
