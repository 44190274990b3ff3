/*
 * Builds a HeartBeatController from a component container and is reusable through the shared
 * instance.
 */
package app.heartbeat;

import android.content.Context;

import c7.t_2;

public final class HeartBeatComponentRegistrar implements c7.f {

  public static final HeartBeatComponentRegistrar instance = new HeartBeatComponentRegistrar();

  @Override
  public final Object a(c7.d_2 componentContainer) {
    t_2 container = (t_2) componentContainer;
    // Arguments come from container lookups for Context, w6.d_2 (through c()), HeartBeatHandler
    // and d8.g_2.
    return new HeartBeatController(
            container.a(Context.class),
            container.a(w6.d_2.class).c(),
            container.d(HeartBeatHandler.class),
            container.b(d8.g_2.class));
  }

}
