/*
 * Makes the threads of HeartBeatController's single-thread executor, named so they can be told
 * apart in a thread dump.
 */
package app.heartbeat;

import java.util.concurrent.ThreadFactory;

public final class HeartBeatThreadFactory implements ThreadFactory {
  public static final HeartBeatThreadFactory INSTANCE = new HeartBeatThreadFactory();

  @Override
  public final Thread newThread(Runnable runnable) {
    return new Thread(runnable, "heartbeat-executor");
  }
}
