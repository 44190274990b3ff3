/*
 * Relays posted and removed notifications inside the process as an action_notification local
 * broadcast for DynamicService's NotificationReceiver, with data_value true for a post and false
 * for a removal, and the StatusBarNotification under data_bundle. Its component name is also what
 * DynamicService passes when asking for active media sessions. Only apps in the picker's dataset
 * are relayed.
 */
package com.belvevel.dynamicisland.ios.phone.service;

import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.PrefsStore;

import java.util.HashSet;
import java.util.Set;

public class NotificationListener extends NotificationListenerService {
    public String lastPackage = "";
    public long lastPostTime;
    public Set<String> dataset = new HashSet<>();

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        dataset = PrefsStore.getDataset(NotificationListener.this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (intent != null && "action_notification".equals(action)) {
            dataset = PrefsStore.getDataset(NotificationListener.this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        // A post is forwarded only when its app is in the dataset, at least 2000 ms have passed
        // since the last forwarded one and its package is not the stored lastPackage; lastPostTime
        // starts at 0, so the first post passes the time test.
        if (dataset.contains(sbn.getPackageName()) && System.currentTimeMillis() - lastPostTime >= 2000 && lastPackage != sbn.getPackageName()) {
            lastPackage = sbn.getPackageName();
            lastPostTime = System.currentTimeMillis();
            relay(sbn, true);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        // Removals are relayed for the same apps as posts, with no time or package rule.
        if (dataset.contains(sbn.getPackageName())) {
            relay(sbn, false);
        }
    }

    private void relay(StatusBarNotification sbn, boolean posted) {
        Intent intent = new Intent("action_notification");
        intent.putExtra("data_value", posted);
        intent.putExtra("data_bundle", sbn);
        LocalBroadcastManager.getInstance(NotificationListener.this).sendBroadcast(intent);
    }
}
