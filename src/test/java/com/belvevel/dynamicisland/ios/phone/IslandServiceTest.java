/*
 * DynamicService, set up from the manifest and connected, puts the island on screen and
 * follows the settings, notifications relayed by NotificationListener, the active media session
 * and the battery.
 */
package com.belvevel.dynamicisland.ios.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadata;
import android.net.Uri;
import android.media.session.MediaController;
import android.media.session.ISessionController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.BatteryManager;
import android.os.Process;
import android.provider.CalendarContract;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.belvevel.dynamicisland.ios.phone.service.DynamicService;
import com.belvevel.dynamicisland.ios.phone.service.NotificationListener;
import com.belvevel.dynamicisland.ios.phone.views.SettingActivity;

import app.core.PrefsStore;
import app.island.MediaIsland;
import app.island.NotificationIslandView;
import app.overlay.IslandController;
import com.google.gson.Gson;
import model.WeatherDetails;
import weather.WeatherInfo;
import weather.WeatherUtils;
import weatherserver.LocalWeatherServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Each test gets a connected DynamicService, fakes one kind of input (broadcasts, calls into
 * NotificationListener, a stubbed media controller, a content provider or a local weather server)
 * and checks the IslandController's views, the head of its hideDelays and the windows the shadow
 * window manager holds. Main-looper work runs only on explicit idle calls, so each assert follows
 * the idle that delivers its effect; idleWhile covers work on other threads by polling. connect
 * and idleWhile are package-visible, and AppPickerTest reuses idleWhile.
 */
@RunWith(RobolectricTestRunner.class)
public class IslandServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The island is switched on in PrefsStore before the service is created, and posted
     * main-looper work runs afterwards, so the caller sees the state after connection; the
     * calendar test does these steps by hand so it can switch the island on later.
     */
    static DynamicService connect(Application app) {
        PrefsStore.setEnabled(app, true);
        DynamicService service = Robolectric.buildService(DynamicService.class).create().get();
        service.onServiceConnected();
        ShadowLooper.idleMainLooper();
        return service;
    }

    /** Lets a background load finish, for at most 10 s. */
    static void idleWhile(BooleanSupplier busy) throws InterruptedException {
        // The deadline is wall-clock time. Each round sleeps 10 ms so other threads can progress,
        // then runs what they posted to the main looper; on timeout it simply returns.
        long end = System.currentTimeMillis() + 10000;
        while (busy.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private List<View> windows() {
        // Views currently added through the window manager, as Robolectric's shadow records them;
        // a removed view drops out, which is how the tests see the island shown or hidden.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static StatusBarNotification posted(String packageName, Notification notification) {
        // Notification id 1, no tag and the current user; the package name decides whether the
        // listener passes the notification on, as the first post in the notification test shows.
        return new StatusBarNotification(packageName, packageName, 1, null, 0, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    @Test
    public void islandFollowsTheScreenAndTheSettingsScreen() {
        DynamicService service = connect(app);
        IslandController controller = service.controller;
        assertTrue(windows().contains(controller.root));

        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        SeekBar widthBar = settings.findViewById(R.id.seek_bar_width);
        // IslandSettingsTest's helpers drag the width bar to 90% of its width and pass the change
        // to the service; the window's layout params and the root view's params must then both
        // hold the stored width.
        IslandSettingsTest.touch(widthBar, widthBar.getWidth() * 0.9f, widthBar.getHeight() / 2f);
        IslandSettingsTest.deliver(app, service);
        assertEquals(PrefsStore.getDisplayWidth(app), controller.layoutParams.width);
        assertEquals(controller.layoutParams.width, controller.root.getLayoutParams().width);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertFalse(windows().contains(controller.root));
        // Overlay permission is granted on the shadow settings before the screen-on broadcast,
        // after which the island window is expected back.
        ShadowSettings.setCanDrawOverlays(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertTrue(windows().contains(controller.root));

        PrefsStore.setEnabled(app, false);
        // With the island switched off, a start command carrying data_notification 1 takes the
        // island off screen; the assert right after, with no idle, shows the removal happens
        // inside onStartCommand.
        service.onStartCommand(new Intent().putExtra("data_notification", 1), 0, 3);
        assertFalse(windows().contains(controller.root));
    }

    /** NotificationListener, connected as Android does once notification access is given. */
    private NotificationListener listener(String dataset) {
        // The picked apps go straight into the preferences file as a JSON array under "dataset";
        // commit writes synchronously, so the value is stored before the listener is created.
        app.getSharedPreferences("com.dynamicisland.ios.phone.pref", 0).edit().putString("dataset", dataset).commit();
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        listener.onListenerConnected();
        return listener;
    }

    @Test
    public void pickedAppsNotificationOpensRepliesLeavesOnRemovalAndTimesOut() throws Exception {
        NotificationListener listener = listener("[\"org.example.chat\",\"org.example.mail\"]");
        DynamicService service = connect(app);
        IslandController controller = service.controller;

        // The reply PendingIntent is mutable because RemoteInput results are filled into its
        // intent when it is sent, which an immutable one would not accept; the open intent needs
        // no such change.
        PendingIntent open = PendingIntent.getActivity(app, 0, new Intent("org.example.chat.OPEN"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent reply = PendingIntent.getBroadcast(app, 1, new Intent("org.example.chat.REPLY"), PendingIntent.FLAG_MUTABLE);
        Notification notification = new Notification.Builder(app, "chat")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("Ann").setContentText("Lunch?").setContentIntent(open)
                .addAction(new Notification.Action.Builder(null, "Reply", reply)
                        .addRemoteInput(new RemoteInput.Builder("text").build()).build())
                .build();

        // org.example.other is not in the dataset and adds nothing; the picked chat app adds one
        // notification and puts 60 at the head of hideDelays.
        listener.onNotificationPosted(posted("org.example.other", notification));
        ShadowLooper.idleMainLooper();
        assertTrue(controller.notificationOverlay.notifications.isEmpty());
        listener.onNotificationPosted(posted("org.example.chat", notification));
        ShadowLooper.idleMainLooper();
        assertEquals(1, controller.notificationOverlay.notifications.size());
        assertEquals(60, controller.hideDelays.first().intValue());
        // The left icon has a parent only after 600 ms of looper time have run since the post.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertNotNull(controller.notificationOverlay.leftIcon.getParent());

        // A tap starts the content intent; a long press then adds the expanded card as a window of
        // its own, showing the title.
        controller.islandView.performClick();
        assertEquals("org.example.chat.OPEN", shadowOf(app).getNextStartedActivity().getAction());

        controller.islandView.performLongClick();
        assertTrue(windows().contains(controller.notificationOverlay.notificationView));
        assertEquals("Ann", controller.notificationOverlay.notificationView.titleView.getText().toString());
        // The first action button opens the reply field; the second child of the reply row sends
        // the typed text through the reply PendingIntent as a broadcast.
        controller.notificationOverlay.notificationView.actionRow.getChildAt(0).performClick();
        controller.notificationOverlay.notificationView.replyInput.setText("On my way");
        controller.notificationOverlay.notificationView.replyRow.getChildAt(1).performClick();
        // The newest broadcast is the reply; RemoteInput reads the typed text back under the
        // "text" key of the remote input built above.
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("On my way", RemoteInput.getResultsFromIntent(sent).getCharSequence("text").toString());

        listener.onNotificationRemoved(posted("org.example.chat", notification));
        ShadowLooper.idleMainLooper();
        assertTrue(controller.notificationOverlay.notifications.isEmpty());
        assertFalse(controller.hideDelays.contains(60));

        Thread.sleep(2000); // the listener's 2000 ms between posts is wall-clock time
        listener.onNotificationPosted(posted("org.example.mail", notification));
        ShadowLooper.idleMainLooper();
        assertEquals(1, controller.notificationOverlay.notifications.size());
        // Left alone, the mail notification is dropped within 10 s of looper time, with the same
        // cleanup as a removal.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(controller.notificationOverlay.notifications.isEmpty());
        assertFalse(controller.hideDelays.contains(60));
    }

    @Test
    public void activeMediaSessionShowsAndTakesTheControls() {
        // The player's side of the session: records what the island's controls ask for.
        List<String> calls = new ArrayList<>();
        android.os.Binder binder = new android.os.Binder();
        // ISessionController.Default answers every call with nothing, and the overrides record
        // only the transport calls; asBinder returns one fixed Binder so that the token has an
        // identity.
        MediaController player = new MediaController(app, new MediaSession.Token(Process.myUid(), new ISessionController.Default() {
            @Override public android.os.IBinder asBinder() { return binder; }
            @Override public void play(String caller) { calls.add("play"); }
            @Override public void pause(String caller) { calls.add("pause"); }
            @Override public void next(String caller) { calls.add("next"); }
            @Override public void previous(String caller) { calls.add("previous"); }
            @Override public void seekTo(String caller, long position) { calls.add("seek " + position); }
        }));
        shadowOf(player).setPackageName("org.example.player");
        // The metadata sets a 200000 ms duration and the state is playing at 1000 ms; the duration
        // sets the scale for the seek check below.
        shadowOf(player).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Band").putLong(MediaMetadata.METADATA_KEY_DURATION, 200000).build());
        shadowOf(player).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 1000, 1f).build());
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(player);

        DynamicService service = connect(app);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Song", service.controller.musicOverlay.musicOverlay.title.getText().toString());
        assertEquals(100, service.controller.hideDelays.first().intValue());

        service.controller.islandView.performLongClick();
        MediaIsland island = service.controller.musicOverlay.musicOverlay;
        assertTrue(windows().contains(island));
        // Because the state is playing, the play button asks for pause; views 998 and 997 send
        // next and previous, in the order the expected list gives.
        island.playButton.performClick();
        island.findViewById(998).performClick();
        island.findViewById(997).performClick();
        // On a seek bar laid out 200 px wide, lifting the touch at x 50 is a quarter of the way,
        // and a quarter of 200000 ms gives "seek 50000".
        island.seekBar.layout(0, 0, 200, 10);
        island.seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 5, 0));
        assertEquals(List.of("pause", "next", "previous", "seek 50000"), calls);

        shadowOf(player).executeOnSessionDestroyed();
        ShadowLooper.idleMainLooper();
        assertFalse(service.controller.hideDelays.contains(100));

        // After onDestroy, adding the controller again and running a second of looper time must
        // not bring 100 back, so a destroyed service no longer follows session changes.
        service.onDestroy();
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(player);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(service.controller.hideDelays.contains(100));
    }

    @Test
    public void chargingShowsTheBatteryLevel() {
        DynamicService service = connect(app);
        // Level 37 on a scale of 50 gives 37 * 100 / 50 = 74, the expected label; the sticky
        // battery intent is sent first, so it is already stored when power connected arrives.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 50));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();
        // The first idle delivers the broadcast; 600 ms more lets the label land in the island's
        // end view.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("74%", service.controller.battery.levelLabel.getText().toString());
        assertEquals(service.controller.islandView.endView, service.controller.battery.levelLabel.getParent());
    }

    @Test
    public void navigationShowsItsStepAndLeavesOnRemoval() {
        // The navigation app's package is put in the dataset, like any picked app, before its step
        // is posted.
        NotificationListener listener = listener("[\"com.google.android.apps.maps\"]");
        DynamicService service = connect(app);
        Notification step = new Notification.Builder(app, "nav").setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("200 m").setContentText("Turn left").setSubText("12 min - 4.1 km").build();
        StatusBarNotification posted = posted("com.google.android.apps.maps", step);
        listener.onNotificationPosted(posted);
        ShadowLooper.idleMainLooper();
        assertEquals("200 m", service.controller.mapsOverlay.infoText.getText().toString());
        assertEquals(50, service.controller.hideDelays.first().intValue());
        service.controller.islandView.performLongClick();
        NotificationIslandView card = service.controller.mapsOverlay.overlay;
        assertTrue(windows().contains(card));
        // The card is measured at 1000 px wide with free height and then laid out, so a nonzero
        // subtext width shows that the subtext gets room.
        card.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        card.layout(0, 0, 1000, card.getMeasuredHeight());
        assertEquals("12 min - 4.1 km", card.subtextView.getText().toString());
        assertTrue(card.subtextView.getWidth() > 0);

        listener.onNotificationRemoved(posted);
        ShadowLooper.idleMainLooper();
        // Removal takes 50 out of hideDelays and unpins the navigation overlay.
        assertFalse(service.controller.hideDelays.contains(50));
        assertFalse(service.controller.mapsOverlay.pinned);
    }

    /** The calendar app's provider, holding one event tomorrow at 9:30. */
    public static final class Calendar extends ContentProvider {
        /**
         * START is fixed once, when the class loads: tomorrow at 9:30, keeping the current seconds
         * and milliseconds.
         */
        static final java.util.Calendar START = java.util.Calendar.getInstance();

        static {
            START.add(java.util.Calendar.DAY_OF_YEAR, 1);
            START.set(java.util.Calendar.HOUR_OF_DAY, 9);
            START.set(java.util.Calendar.MINUTE, 30);
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // MatrixCursor takes the caller's projection, and addRow throws unless it gets one
            // value per column, so the six values must match the columns the service asks for; the
            // end time is START plus 3600000 ms, one hour.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[] {"Dentist", "", START.getTimeInMillis(), START.getTimeInMillis() + 3600000, 0, Color.RED});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void nextCalendarEventShowsItsDayAndTimeWhenTheIslandIsTurnedOn() throws InterruptedException {
        // The permission grant and the provider registration under CalendarContract.AUTHORITY come
        // before the service exists. The service connects while the island is off and its first
        // load is awaited; only then is the island switched on and a start command sent, whose
        // reload is awaited as well.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        DynamicService service = Robolectric.buildService(DynamicService.class).create().get();
        service.onServiceConnected();
        idleWhile(() -> service.controller.loading);
        PrefsStore.setEnabled(app, true);
        service.onStartCommand(new Intent().putExtra("data_notification", 1), 0, 1);
        idleWhile(() -> service.controller.loading);
        assertEquals("Dentist", service.controller.notifications.get(0).getTitle());
        assertEquals(200, service.controller.hideDelays.first().intValue());
        // The time shows as 9:30 with no leading zero, and the day is START's day of the month as
        // a plain number, e.g. "7" for the 7th.
        assertEquals("9:30", service.controller.timerOverlay.timeView.getText().toString());
        assertEquals("" + Calendar.START.get(java.util.Calendar.DAY_OF_MONTH), service.controller.timerOverlay.dayView.getText().toString());
    }

    @Test
    public void savedPlaceGetsFreshWeatherOnTheIsland() throws Exception {
        // Port 0 lets the system choose a free port, and the base-URL system property points
        // weather requests at this server; the finally block clears the property and stops the
        // server so later tests are not affected.
        LocalWeatherServer server = LocalWeatherServer.start(0);
        System.setProperty("weather.base_url", server.getBaseUrl());
        try {
            WeatherUtils.saveWeather(app, new WeatherInfo());
            // The saved place is stored as the JSON of a WeatherDetails holding the name Oslo and
            // two coordinate strings.
            app.getSharedPreferences("com.dynamicisland.ios.phone.pref", 0).edit()
                    .putString("city_weather", new Gson().toJson(new WeatherDetails("Oslo", "10.75", "59.91"))).commit();
            DynamicService service = connect(app);
            idleWhile(() -> service.controller.settings == null || service.controller.loading);
            float temperature = service.controller.settings.getCurrent().getTemperature();
            assertEquals(300, service.controller.hideDelays.first().intValue());
            // The shown text must be the server's temperature as formatted by WeatherUtils, and
            // 300 must head hideDelays.
            assertEquals(WeatherUtils.formatTemperature(app, temperature), service.controller.statusOverlay.textView.getText().toString());
            Bitmap icon = ((BitmapDrawable) service.controller.statusOverlay.iconView.getDrawable()).getBitmap();
            // A bitmap decoded from R.drawable.ic_about fails this check, so the icon must have
            // been set from the fresh weather.
            assertNotEquals(R.drawable.ic_about, shadowOf(icon).getCreatedFromResId());
        } finally {
            System.clearProperty("weather.base_url");
            server.stop();
        }
    }
}
