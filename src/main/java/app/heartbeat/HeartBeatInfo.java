package app.heartbeat;

import com.google.android.gms.tasks.Task;

/** Supplies the stored heartbeats as an encoded header value. */
public interface HeartBeatInfo {
  /**
   * Returns a {@link Task} that resolves to the stored heartbeats encoded as a string.
   */
  public Task<String> getHeartBeatHeader();
}
