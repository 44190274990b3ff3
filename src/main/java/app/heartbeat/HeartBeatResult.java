/*
 * One stored heartbeat group: a user agent and the dates (yyyy-MM-dd, UTC) it was used on.
 * HeartBeatResultImpl is the value class; HeartBeatStorage hands these out.
 */
package app.heartbeat;

import java.util.List;

public abstract class HeartBeatResult {
  public abstract List<String> getUsedDates();

  public abstract String getUserAgent();
}
