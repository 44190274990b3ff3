/*
 * One setup step that RequirementActivity still needs from the user. Code 1 is notification
 * access, granted on the system's notification listener page; code 2 is the island's
 * accessibility service, switched on in the accessibility settings.
 */
package requirement;

import android.content.Intent;
import android.provider.Settings;

public final class Requirement {
    public final int type;

    public Requirement(int type) {
        this.type = type;
    }

    /**
     * The system settings page where this step is granted.
     */
    public final Intent getSettingsIntent() {
        return new Intent(type == 1 ? Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS : Settings.ACTION_ACCESSIBILITY_SETTINGS);
    }
}
