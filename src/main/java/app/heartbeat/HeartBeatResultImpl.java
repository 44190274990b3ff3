/*
 * Holds a user agent and its list of used dates for HeartBeatResult, with equals, hashCode and
 * toString all derived from those two values.
 */
package app.heartbeat;

import java.util.List;

/** Value holder for a user agent and the dates it was used on. */
public final class HeartBeatResultImpl extends HeartBeatResult {
  public final String userAgent;
  public final List<String> usedDates;

  public HeartBeatResultImpl(String userAgent, List<String> usedDates) {
    // Only userAgent is checked for null; usedDates is stored as passed.
    if (userAgent == null) {
      throw new NullPointerException("Null userAgent");
    }
    this.userAgent = userAgent;
    this.usedDates = usedDates;
  }

  @Override
  public List<String> getUsedDates() {
    return usedDates;
  }

  @Override
  public String getUserAgent() {
    return userAgent;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any HeartBeatResult through its getters, so an instance can equal another
    // implementation that holds the same agent and dates.
    if (o instanceof HeartBeatResult) {
      HeartBeatResult that = (HeartBeatResult) o;
      return (userAgent.equals(that.getUserAgent()) && (usedDates.equals(that.getUsedDates())));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= userAgent.hashCode();
    h *= 1000003;
    h ^= usedDates.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "HeartBeatResult{"
        + "userAgent=" + userAgent + ", "
        + "usedDates=" + usedDates
        + "}";
  }
}
