/*
 * Builds a HeartBeatController from a component container and is reusable through the shared
 * instance.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.UserAgentPublisher;

public final class HeartBeatComponentRegistrar implements ComponentFactory<Object> {

  public static final HeartBeatComponentRegistrar instance = new HeartBeatComponentRegistrar();

  @Override
  public final Object create(ComponentContainer container) {
    // Arguments come from container lookups for Context, the FirebaseApp's persistence key, the
    // HeartBeatHandlers and the UserAgentPublisher.
    return new HeartBeatController(
            container.get(Context.class),
            container.get(FirebaseApp.class).getPersistenceKey(),
            container.setOf(HeartBeatHandler.class),
            container.getProvider(UserAgentPublisher.class));
  }

}
