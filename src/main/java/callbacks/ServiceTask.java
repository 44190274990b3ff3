/*
 * Runnable posted by DynamicService: kind 0 runs one second after the island is turned on and
 * schedules its collapse; kind 1 (refreshRunnable) picks up the current media session.
 */
package callbacks;

import com.belvevel.dynamicisland.ios.phone.service.DynamicService;

public final class ServiceTask implements Runnable {
    public final int type;
    public final DynamicService target;

    public ServiceTask(DynamicService target, int kind) {
        this.type = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                if (target.controller != null) target.controller.scheduleHide();
                break;
            case 1:
                target.refreshSessions();
                break;
            default:
                break;
        }
    }
}
