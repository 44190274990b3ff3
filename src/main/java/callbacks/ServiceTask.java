/*
 * Runnable posted by DynamicService: kind 0 runs one second after the island is turned on and
 * schedules its collapse; kind 1 (refreshRunnable) picks up the current media session.
 */
package callbacks;

import com.belvevel.dynamicisland.ios.phone.service.DynamicService;

public final class ServiceTask implements Runnable {
    public final int c;
    public final DynamicService d;

    public ServiceTask(DynamicService target, int kind) {
        this.c = kind;
        this.d = target;
    }

    @Override
    public final void run() {
        switch (c) {
            case 0:
                if (d.controller != null) d.controller.scheduleHide();
                break;
            case 1:
                d.refreshSessions();
                break;
            default:
                break;
        }
    }
}
