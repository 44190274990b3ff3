/*
 * Stand-in for a task dispatcher of the heartbeat library: kind 1 stores today's heartbeat
 * for the controller's user agent (the storage keeps one a day and drops the oldest dates).
 */
package t3;

import java.util.concurrent.Callable;

import app.heartbeat.HeartBeatController;

public final class p_2 implements Callable<Void> {
    public final Object target;
    public final int type;

    public p_2(Object target, int kind) {
        this.target = target;
        this.type = kind;
    }

    @Override
    public final Void call() {
        HeartBeatController controller = (HeartBeatController) target;
        synchronized (controller) {
            controller.storage.get().storeHeartBeat(System.currentTimeMillis(), controller.userAgentPublisher.get().getUserAgent());
        }
        return null;
    }
}
