/*
 * Told by MediaSessionManager when the set of active media sessions changes; stores the new list
 * on the DynamicService and lets it re-pick its current session.
 */
package callbacks;

import android.media.session.MediaController;
import android.media.session.MediaSessionManager;

import com.belvevel.dynamicisland.ios.phone.service.DynamicService;

import java.util.List;

public final class SessionsChangedListener implements MediaSessionManager.OnActiveSessionsChangedListener {
    public final DynamicService service;

    public SessionsChangedListener(DynamicService service) {
        this.service = service;
    }

    @Override
    public final void onActiveSessionsChanged(List<MediaController> controllers) {
        service.activeSessions = controllers;
        service.refreshSessions();
    }
}
