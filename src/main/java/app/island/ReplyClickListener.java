/*
 * Sends the text typed in the notification island's reply field back to the source app. The text
 * is attached as RemoteInput results to the island's reply action and fired through that action's
 * PendingIntent. The island is hidden first, and the field is cleared afterwards whether or not
 * anything was sent.
 */
package app.island;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

public final class ReplyClickListener implements View.OnClickListener {

    public final NotificationIsland island;
    public final Context context;

    public ReplyClickListener(NotificationIsland island, Context context) {
        this.island = island;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        island.setShow(false);
        final Notification.Action action = island.replyAction;
        final String replyText = island.replyInput.getText().toString();
        // Without an action or remote inputs, nothing is sent and the typed text is discarded by
        // the clear below.
        if (action != null && action.getRemoteInputs() != null) {
            final Bundle bundle = new Bundle();
            final Intent intent = new Intent();
            for (RemoteInput remoteInput : action.getRemoteInputs()) {
                // The same text is stored under every remote input's result key.
                bundle.putCharSequence(remoteInput.getResultKey(), replyText);
            }
            // Attaches the bundle to the blank intent, which acts as the fill-in intent for the
            // send below.
            RemoteInput.addResultsToIntent(action.getRemoteInputs(), intent, bundle);
            try {
                // Sends with request code 0; a cancelled PendingIntent is only logged, and the
                // field is still cleared.
                action.actionIntent.send(context, 0, intent);
            } catch (PendingIntent.CanceledException e) {
                Log.d("TAG", new StringBuilder("NotificationUtils replyToNotification error: ").append(e.getLocalizedMessage()).toString());
            }
        }
        island.replyInput.setText("");
    }
}
