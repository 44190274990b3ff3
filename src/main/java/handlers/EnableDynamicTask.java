/*
 * Posted after the island's enabled flag changes: tells DynamicService (data_notification 1) to
 * re-read the flag, so the island is shown or hidden to match.
 */
package handlers;

import android.content.Intent;

import com.belvevel.dynamicisland.ios.phone.service.DynamicService;
import com.belvevel.dynamicisland.ios.phone.views.MainActivity;

public final class EnableDynamicTask implements Runnable {
    public final MainActivity activity;

    public EnableDynamicTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.activity, DynamicService.class);
        intent.putExtra("data_notification", 1);
        this.activity.startService(intent);
    }
}
