/*
 * The type HeartBeatController is offered under in the component container beside
 * HeartBeatInfo. Nothing is called through it.
 */
package app.heartbeat;

public interface HeartBeatService {
}
