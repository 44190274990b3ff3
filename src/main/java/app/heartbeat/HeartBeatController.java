/*
 * Serves heartbeat requests by running work on a private single-thread executor against a storage
 * supplier that opens the HeartBeatStorage of the context and applicationId when first asked.
 * getHeartBeatHeader schedules the kind 0 encoder in HeartBeatCallable, and cleanUpHeartBeats
 * schedules p_2. Both resolve at once, without scheduling anything, while the user is still locked.
 */
package app.heartbeat;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Lazy;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.UserAgentPublisher;

import androidx.core.os.UserManagerCompat;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import t3.p_2;

public final class HeartBeatController implements HeartBeatInfo, HeartBeatService {
  public static final int DEFAULT_KIND = 0;
  public final Context context;
  public final Executor executor;
  public final Set<HeartBeatHandler> handlers;
  public final Provider<UserAgentPublisher> userAgentPublisher;
  public final Provider<HeartBeatStorage> storage;

  public HeartBeatController(
      Context appContext,
      String applicationId,
      Set<HeartBeatHandler> set,
      Provider<UserAgentPublisher> userAgentPublisher) {
    this.storage = new Lazy<>(() -> new HeartBeatStorage(appContext, applicationId));
    this.handlers = set;
    // A core size of 0, a maximum of 1 and an unbounded queue mean tasks run one at a time in
    // submission order, and the idle thread ends after 30 seconds.
    this.executor = new ThreadPoolExecutor(
            0,
            1,
            30L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(),
            HeartBeatThreadFactory.INSTANCE);
    this.userAgentPublisher = userAgentPublisher;
    this.context = appContext;
  }

  @Override
  public Task<String> getHeartBeatHeader() {
    if (!UserManagerCompat.isUserUnlocked(context)) {
      return Tasks.forResult("");
    }
    return Tasks.call(executor, new HeartBeatCallable(this, DEFAULT_KIND));
  }

  public Task<Void> cleanUpHeartBeats() {
    // Resolves immediately when no handlers are registered.
    if (handlers.size() <= 0) {
      return Tasks.forResult(null);
    }
    if (!UserManagerCompat.isUserUnlocked(context)) {
      return Tasks.forResult(null);
    }
    return Tasks.call(executor, new p_2(this, 1));
  }

}
