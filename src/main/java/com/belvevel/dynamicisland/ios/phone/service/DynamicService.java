/*
 * Runs as an accessibility service that owns the on-screen island through an IslandController and
 * feeds it from three sources. The first is system broadcasts about the screen, power,
 * configuration, date, Bluetooth and weather. The second is local notification broadcasts sent by
 * NotificationListener, and the third is callbacks from the current media session. onCreate
 * registers the receivers and creates the handler and audio manager; onServiceConnected later asks
 * for active media sessions and only then creates the controller, so every path checks controller
 * for null first. The screenOn flag is shared by all paths: while it is false, media updates are
 * dropped or deferred and replayed when the screen turns on.
 */
package com.belvevel.dynamicisland.ios.phone.service;

import callbacks.ServiceTask;
import callbacks.SessionsChangedListener;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ForwardingRunnable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belvevel.dynamicisland.ios.phone.R;


import app.overlay.IslandController;
import app.overlay.MapsOverlay;
import app.overlay.MediaIslandOverlay;
import app.overlay.NotificationOverlay;
import app.overlay.StatusOverlay;

import app.view.IslandLayout;

import app.island.MediaIsland;

import app.model.NotificationItem;

import app.core.PrefsStore;
import app.core.UiHelper;

import weather.WeatherInfo;
import weather.WeatherUtils;

import java.util.Iterator;
import java.util.List;

public class DynamicService extends AccessibilityService {

    /**
     * Tracks the display state; it starts true in onCreate and is flipped by ScreenReceiver, and
     * both media update methods check it before touching views.
     */
    public boolean screenOn;
    /**
     * Cached result of PrefsStore.isEnabled, refreshed in onServiceConnected and by settings case
     * 1; it gates the screen, configuration and date handling.
     */
    public boolean enabled;
    /**
     * Set when metadata arrives while the screen is off, so the screen-on handler re-reads the
     * session's metadata once instead of losing the change.
     */
    public boolean pendingMetadata;
    public AudioManager audioManager;
    /**
     * Created in onCreate; onServiceConnected and the configuration handler post delayed work on
     * it, so it must exist before either of them runs.
     */
    public Handler handler;
    /**
     * Null until onServiceConnected runs; every receiver and onStartCommand return early or skip
     * work while it is null.
     */
    public IslandController controller;
    public NotificationReceiver notificationReceiver;
    public ScreenReceiver screenReceiver;
    /**
     * Current media session; every media update path reads it, and onSessionDestroyed unregisters
     * sessionCallback from it and sets it back to null.
     */
    public MediaController mediaController;
    public List<MediaController> activeSessions;
    public MediaSessionManager sessionManager;
    public final ControlCallback controlCallback = new ControlCallback(DynamicService.this);
    public final SessionCallback sessionCallback = new SessionCallback();
    public final SessionsChangedListener sessionsChangedListener = new SessionsChangedListener(this);
    /**
     * Posted one second after active sessions are read; removeCallbacks before each post keeps at
     * most one copy pending.
     */
    public final ServiceTask refreshRunnable = new ServiceTask(this, 1);
    /**
     * Posted 200 ms after a configuration change, with the same remove-then-post pattern.
     */
    public final ForwardingRunnable configRunnable = new ForwardingRunnable(this, 6);

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {

    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assumed on until the first SCREEN_OFF broadcast; otherwise media updates would be
        // ignored until a SCREEN_ON arrived.
        screenOn = true;
        screenReceiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // A custom action, so a weather refresh can be triggered through the same receiver that
        // handles the date change.
        filter.addAction("update_weather_data");
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(screenReceiver, filter);
        handler = new Handler();
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        notificationReceiver = new NotificationReceiver();
        // Notification events arrive through LocalBroadcastManager, so only broadcasts sent inside
        // this process reach NotificationReceiver.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(notificationReceiver, new IntentFilter("action_notification"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        // A null intent or a service not yet connected goes straight to the superclass with no
        // settings applied, since every branch below dereferences controller.
        if (intent == null || controller == null) return super.onStartCommand(null, flags, startId);
        // While the island is attached, whatever it currently shows is refreshed: weather and time
        // are re-rendered in place from the cached WeatherInfo, otherwise the controller reloads
        // its data.
        if ("action_setting_change".equals(action)) {
            if (controller.showIsland) {
                // Priority 300 is the weather/clock content
                if (controller.hideDelays.first().intValue() == 300) {
                    StatusOverlay weatherOverlay = controller.statusOverlay;
                    WeatherInfo weatherInfo = weatherOverlay.settings;
                    if (weatherInfo != null) {
                        weatherOverlay.overlay.setWeather(weatherInfo);
                    }
                    weatherOverlay.textView.setText(WeatherUtils.formatTemperature(weatherOverlay.context, weatherOverlay.offset));
                } else {
                    controller.loadData();
                }
            }
            // Runs even when the island is detached, so the display duration is always refreshed;
            // a missing time_show preference reads as 0 before PrefsStore.getDelayMillis converts
            // it.
            controller.showDuration = (int) PrefsStore.getDelayMillis(controller.service.getSharedPreferences("com.dynamicisland.ios.phone.pref", MODE_PRIVATE).getInt("time_show", 0));
            return super.onStartCommand(null, flags, startId);
        } else {
            // data_value carries the new number for the size, position and border cases and
            // defaults to -1 when absent.
            int value = intent.getIntExtra("data_value", -1);
            // data_notification selects which setting changed; unknown codes, including the -1
            // default, match no case and only reach the superclass.
            switch (intent.getIntExtra("data_notification", -1)) {
                // Re-reads the enabled flag: turning off hides the island, while turning on shows
                // it, reloads the status layout and its data (what was loaded while off was not
                // shown) and posts a ServiceTask one second later on a new handler.
                case 1:
                    enabled = PrefsStore.isEnabled(DynamicService.this);
                    if (!enabled) {
                        controller.hideIsland();
                    } else {
                        controller.showIsland();
                        controller.islandView.reload();
                        controller.loadData();
                        new Handler().postDelayed(new ServiceTask(this, 0), 1000);
                    }
                    break;
                case 2:
                    controller.applyAutoHide(PrefsStore.isStyle(DynamicService.this));
                    controller.showIsland();
                    break;
                case 3:
                    // updateSize and updatePosition receive -1 for the dimension that is not
                    // changing, so cases 3 and 4 (and 6 and 7) each change one axis only.
                    controller.updateSize(value, -1);
                    controller.showIsland();
                    break;
                case 4:
                    controller.updateSize(-1, value);
                    controller.showIsland();
                    break;
                // Resets size and position to the stored values; the window goes to horizontal
                // offset 0 and a top offset of 2.6 percent of the screen height, e.g. 2400 px
                // gives 62 px after the int cast, and the background is cleared before relayout.
                case 5: {
                    controller.padding = PrefsStore.getDisplayHeight(controller.service);
                    int width = controller.islandWidth = PrefsStore.getDisplayWidth(controller.service);
                    WindowManager.LayoutParams params = controller.layoutParams;
                    params.x = 0;
                    params.y = (int) (controller.service.getResources().getDisplayMetrics().heightPixels * 2.6F / 100.0F);
                    params.width = width;
                    params.height = controller.padding;
                    controller.root.setBackgroundColor(0);
                    controller.windowManager.updateViewLayout(controller.root, controller.layoutParams);
                    controller.showIsland();
                    break;
                }
                case 6:
                    controller.updatePosition(value, -1);
                    controller.showIsland();
                    break;
                case 7:
                    controller.updatePosition(-1, value);
                    controller.showIsland();
                    break;
                case 8:
                    controller.islandView.reload();
                    break;
                // Drag end collapses the island; the border keeps its colour.
                case 9:
                    controller.islandView.collapse();
                    break;
                // Rebuilds the pill background with value as the border color and the stored
                // border width; the corner radius is half the screen width, e.g. 540 on a 1080 px
                // screen, so the ends are fully round. Skipped while the island view is missing or
                // detached.
                case 10: {
                    View islandView = controller.root;
                    if (islandView != null && islandView.isAttachedToWindow()) {
                        IslandLayout layout = controller.islandView;
                        int borderWidth = PrefsStore.getDisplayStrokeWidth(layout.getContext());
                        int screenWidth = UiHelper.getMinDisplaySize(layout.getContext());
                        layout.backgroundView.setBackground(UiHelper.createStrokedRoundedRect(borderWidth, value, Color.BLACK, screenWidth / 2.0F));
                    }
                    break;
                }
                // Same rebuild as case 10, but here value is the border width and the color comes
                // from preferences.
                case 11: {
                    View islandView = controller.root;
                    if (islandView != null && islandView.isAttachedToWindow()) {
                        IslandLayout layout = controller.islandView;
                        int borderColor = PrefsStore.getDisplayColor(layout.getContext());
                        int screenWidth = UiHelper.getMinDisplaySize(layout.getContext());
                        layout.backgroundView.setBackground(UiHelper.createStrokedRoundedRect(value, borderColor, Color.BLACK, screenWidth / 2.0F));
                    }
                    break;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Unregisters both receivers that onCreate registered, through the same managers they were
        // registered with, and the sessions listener that onServiceConnected added.
        unregisterReceiver(screenReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(notificationReceiver);
        if (sessionManager != null) sessionManager.removeOnActiveSessionsChangedListener(sessionsChangedListener);
        super.onDestroy();
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        // The session manager is requested only while it is null; on failure it is reset to null,
        // so a later connection retries.
        if (sessionManager == null) {
            sessionManager = (MediaSessionManager) getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
            ComponentName name = new ComponentName(getApplicationContext(), NotificationListener.class);
            try {
                // getActiveSessions requires the given notification listener component to hold
                // notification access and throws a SecurityException otherwise, which the catch
                // turns into a retry on the next connection.
                activeSessions = sessionManager.getActiveSessions(name);
                // Removing first means repeated connections leave only one refreshRunnable
                // pending, run one second later.
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 1000);
                sessionManager.addOnActiveSessionsChangedListener(sessionsChangedListener, name);
            } catch (Exception e) {
                sessionManager = null;
            }
        }
        enabled = PrefsStore.isEnabled(DynamicService.this);
        // Built after the session setup and outside the try, so a media session failure does not
        // stop the island from being created; a new controller is made on each connection.
        controller = new IslandController(DynamicService.this);
    }

    /**
     * Makes the first active session the current one: the callback moves from the old session to
     * it and its metadata and state are shown; with no sessions left the media state is reset.
     */
    public final void refreshSessions() {
        MediaController next = activeSessions != null && !activeSessions.isEmpty() ? activeSessions.get(0) : null;
        if (mediaController != null && (next == null || !mediaController.getSessionToken().equals(next.getSessionToken()))) {
            mediaController.unregisterCallback(sessionCallback);
            mediaController = null;
            if (controller != null) controller.resetState();
        }
        if (next == null || mediaController != null) return;
        mediaController = next;
        mediaController.registerCallback(sessionCallback, handler);
        if (mediaController.getMetadata() != null) updateMetadata(mediaController.getMetadata());
        if (mediaController.getPlaybackState() != null) updatePlaybackState(mediaController.getPlaybackState());
    }

    /**
     * configRunnable: after a configuration change the island keeps its sizes and is laid out
     * again.
     */
    public final void onConfigurationSettled() {
        if (controller == null) return;
        controller.updateSize(-1, -1);
        controller.showIsland();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Applies a playback state to the media island; it is dropped entirely while the screen is
     * off, because the screen-on handler re-reads the session's current state instead of keeping a
     * pending flag.
     */
    public final void updatePlaybackState(PlaybackState state) {
        if (!screenOn) return;
        if (controller == null) return;
        MediaIslandOverlay mediaOverlay = controller.musicOverlay;
        boolean bluetoothA2dpOn = audioManager.isBluetoothA2dpOn();
        boolean wiredHeadsetOn = audioManager.isWiredHeadsetOn();
        MediaIsland island = mediaOverlay.musicOverlay;
        int playbackState = state.getState();
        long position = state.getPosition();
        // Swaps the play/pause icon only when the state code changes, so position-only updates
        // skip the resource reload.
        if (island.state != playbackState) {
            island.playButton.setImageResource(playbackState == PlaybackState.STATE_PLAYING ? R.drawable.ic_pause : R.drawable.ic_play);
            island.state = playbackState;
        }
        island.seekBar.setPos(position);
        island.updateEqualizer();
        island.updateTimes();
        // Output icon priority is Bluetooth A2DP first, then wired headset, then the speaker icon.
        island.expandButton.setImageResource(bluetoothA2dpOn ? R.drawable.ic_bluetooth_music
                : wiredHeadsetOn ? R.drawable.ic_phone_music : R.drawable.ic_sound_music);
        // Cancelling before posting keeps at most one progressRunnable queued; ticks continue each
        // second only while the island is visible and playing, so a pause stops them.
        island.handler.removeCallbacks(island.progressRunnable);
        if (island.visible && playbackState == PlaybackState.STATE_PLAYING) {
            island.handler.postDelayed(island.progressRunnable, 1000L);
        }
        // The album rotation and the visualizer follow the same playing flag, so both start and
        // stop together.
        boolean playing = state.getState() == PlaybackState.STATE_PLAYING;
        mediaOverlay.playing = playing;
        if (playing) {
            mediaOverlay.artView.animator.start();
            mediaOverlay.progressView.start();
        } else {
            mediaOverlay.artView.stopAnimator();
            mediaOverlay.progressView.stop();
        }
    }

    /**
     * Fills both the expanded media island and the compact overlay from session metadata; callers
     * only call it with mediaController set, which supplies the package name and the live
     * position.
     */
    public final void updateMetadata(MediaMetadata metadata) {
        // With the screen off, it only records that metadata changed and lets ScreenReceiver
        // replay it from mediaController on screen-on.
        if (!screenOn) {
            pendingMetadata = true;
            return;
        }
        pendingMetadata = false;
        if (controller == null) return;
        MediaController session = mediaController;
        controller.addDelay(100);
        // Show the island right away when media is the top priority and nothing was loaded yet
        if (controller.hideDelays.first().intValue() == 100 && !controller.musicOverlay.musicVisible) {
            controller.showIsland();
            controller.scheduleHide();
        }
        MediaIslandOverlay mediaOverlay = controller.musicOverlay;
        mediaOverlay.musicVisible = true;
        MediaIsland island = mediaOverlay.musicOverlay;
        NotificationItem appItem = UiHelper.findLauncherActivity(island.getContext(), session.getPackageName());
        String title = metadata.getString("android.media.metadata.TITLE");
        String artist = metadata.getString("android.media.metadata.ARTIST");
        long duration = metadata.getLong("android.media.metadata.DURATION");
        // A session with no playback state starts the progress bar at 0.
        long position = session.getPlaybackState() != null ? session.getPlaybackState().getPosition() : 0L;
        // ALBUM_ART is preferred, and ART is the fallback when the session supplies only that key.
        Bitmap art = metadata.getBitmap("android.media.metadata.ALBUM_ART");
        if (art == null) {
            art = metadata.getBitmap("android.media.metadata.ART");
        }
        int screenWidth = UiHelper.getMinDisplaySize(island.getContext());
        float width = screenWidth;
        // Sizes scale with screen width: on a 1080 px screen the icon is 46 px (4.3 percent,
        // truncated) and the corner radius 38.88, passed to RoundedCorners as 38.
        int iconSize = (int) (4.3F * width / 100.0F);
        float cornerRadius = width * 3.6F / 100.0F;
        ImageView albumArtView = island.cover;
        if (art != null) {
            albumArtView.setBackgroundColor(0);
            // Art is decoded as a square a quarter of the screen width wide, e.g. 270 px on 1080
            // px, then center-cropped and rounded.
            int artSize = screenWidth / 4;
            Glide.with(island.cover).load(art)
                    .apply(new RequestOptions().override(artSize, artSize).transform(new CenterCrop(), new RoundedCorners((int) cornerRadius))).into(island.cover);
        } else {
            // Without art, the music placeholder sits on a light grey background drawn with the
            // stored border color and width.
            albumArtView.setImageResource(R.drawable.ic_music);
            int borderWidth = PrefsStore.getDisplayStrokeWidth(island.getContext());
            int borderColor = PrefsStore.getDisplayColor(island.getContext());
            island.cover.setBackground(UiHelper.createStrokedRoundedRect(borderWidth, borderColor, Color.parseColor("#efefef"), cornerRadius));
        }
        ImageView appIconView = island.appIcon;
        if (appItem != null) {
            appIconView.setBackgroundColor(0);
            // The icon corner radius is about 23 percent of the icon size in integer math, e.g. 46
            // * 42 / 180 gives 10.
            RequestOptions iconOptions = new RequestOptions().override(iconSize, iconSize).transform(new CenterCrop(), new RoundedCorners(iconSize * 42 / 180));
            if (appItem.icon == null) {
                Glide.with(appIconView).load(R.drawable.ic_music).apply(iconOptions).into(appIconView);
            } else {
                try {
                    Glide.with(appIconView).load(appItem.icon).apply(iconOptions).into(appIconView);
                } catch (Exception e) {
                    // The app icon is optional; keep whatever is shown
                }
            }
        } else {
            // When there is no app entry for the package, it uses the same placeholder and options
            // as the null-icon case.
            Glide.with(appIconView).load(R.drawable.ic_music)
                    .apply(new RequestOptions().override(iconSize, iconSize).transform(new CenterCrop(), new RoundedCorners(iconSize * 42 / 180))).into(island.appIcon);
        }
        TextView titleView = island.title;
        if (title != null) {
            titleView.setText(title);
            // Selecting the TextView lets a marquee-ellipsized title scroll; placeholder text is
            // left unselected.
            island.title.setSelected(true);
        } else {
            titleView.setText(R.string.unknown_name);
        }
        TextView artistView = island.subtitle;
        if (artist != null) {
            artistView.setText(artist);
            island.subtitle.setSelected(true);
        } else {
            artistView.setText(R.string.unknown_artist);
        }
        // Duration and position are set before updateProgress so the bar reflects the new track.
        island.seekBar.setMax(duration);
        island.seekBar.setPos(position);
        island.updateEqualizer();
        // The overlay keeps its own app entry, looked up again from the same package name.
        mediaOverlay.musicInfo = UiHelper.findLauncherActivity(mediaOverlay.service, session.getPackageName());
        Bitmap cover = metadata.getBitmap("android.media.metadata.ALBUM_ART");
        if (cover == null) {
            cover = metadata.getBitmap("android.media.metadata.ART");
        }
        // The compact overlay shows the cover as a circle, the view its rotateAnimator spins; with
        // no art, the placeholder is loaded by resource id.
        RequestOptions coverOptions = new RequestOptions().transform(new CenterCrop(), new CircleCrop());
        (cover != null ? Glide.with(mediaOverlay.service).load(cover)
                : Glide.with(mediaOverlay.service).load(Integer.valueOf(R.drawable.ic_music))).apply(coverOptions).into(mediaOverlay.artView);
    }

    /**
     * Only screen on and off update screenOn; every other action is forwarded to the controller
     * and ignored while it is null.
     */
    public final class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case Intent.ACTION_SCREEN_ON:
                    screenOn = true;
                    // screenOn is set before this check, so a disabled service or missing overlay
                    // permission still tracks the screen and only skips redrawing.
                    if (!enabled || !Settings.canDrawOverlays(DynamicService.this)) return;
                    if (mediaController != null) {
                        if (controller != null) {
                            // Replays metadata deferred while the screen was off; playback state
                            // is always re-read because off-screen states were dropped, not
                            // deferred.
                            if (pendingMetadata && mediaController.getMetadata() != null) {
                                updateMetadata(mediaController.getMetadata());
                            }
                        }
                        if (mediaController.getPlaybackState() != null) {
                            updatePlaybackState(mediaController.getPlaybackState());
                        }
                    }
                    if (controller != null) {
                        controller.onVisibilityChanged(true);
                        // With no media session, the controller state is reset after it becomes
                        // visible.
                        if (mediaController == null) {
                            controller.resetState();
                        }
                    }
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    screenOn = false;
                    if (!enabled) return;
                    if (controller != null) {
                        controller.onVisibilityChanged(false);
                    }
                    break;
                case Intent.ACTION_POWER_CONNECTED:
                    // Charging changes go to showWithDelay with true for connected and false for
                    // disconnected; both run whether or not the service is enabled.
                    if (controller != null) controller.showWithDelay(true, true);
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    if (controller != null) controller.showWithDelay(false, true);
                    break;
                case Intent.ACTION_CONFIGURATION_CHANGED:
                    if (enabled) {
                        // Each configuration change restarts the 200 ms delay, so a burst of
                        // changes runs configRunnable once, after the last one.
                        handler.removeCallbacks(configRunnable);
                        handler.postDelayed(configRunnable, 200);
                    }
                    break;
                case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED:
                    // Only turning on or on shows the island; ERROR is the default when the extra
                    // is missing, so such broadcasts match neither.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (state == BluetoothAdapter.STATE_TURNING_ON || state == BluetoothAdapter.STATE_ON) {
                        if (controller != null) {
                            controller.addDelay(40);
                            controller.showIsland();
                            // A hide is scheduled only while the controller reports itself
                            // attached.
                            if (controller.showIsland) {
                                controller.scheduleHide();
                            }
                        }
                    }
                    break;
                // Weather updates and date changes both reload the controller's data, only while
                // enabled.
                case "update_weather_data":
                case Intent.ACTION_DATE_CHANGED:
                    if (enabled) {
                        if (controller != null) controller.loadData();
                    }
                    break;
            }
        }
    }

    /**
     * data_value tells an add (true) from a removal (false), and data_bundle holds the
     * StatusBarNotification.
     */
    public final class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (action == null) return;
            if (!"action_notification".equals(action)) return;
            if (controller == null) return;
            boolean add = intent.getBooleanExtra("data_value", false);
            StatusBarNotification sbn = intent.getParcelableExtra("data_bundle");
            // Google Maps notifications drive the navigation overlay instead of the notification
            // list.
            if ("com.google.android.apps.maps".equals(sbn.getPackageName())) {
                Notification notification = sbn.getNotification();
                if (add) {
                    MapsOverlay mapsOverlay = controller.mapsOverlay;
                    if (notification != null) {
                        mapsOverlay.overlay.setDataNotification(notification);
                        Icon largeIcon = notification.getLargeIcon();
                        if (largeIcon != null) {
                            Drawable drawable = largeIcon.loadDrawable(mapsOverlay.mapImage.getContext());
                            if (drawable != null) {
                                mapsOverlay.mapImage.setImageDrawable(drawable);
                            }
                        }
                        // A title of 7 or more characters clears the view instead of leaving the
                        // previous text.
                        CharSequence title = notification.extras.getCharSequence("android.title");
                        // Only short titles fit into the island
                        if (title != null && title.length() < 7) {
                            mapsOverlay.infoText.setText(title.toString());
                        } else {
                            mapsOverlay.infoText.setText("");
                        }
                    }
                    controller.addDelay(50);
                    controller.showIsland();
                    // If the maps overlay is already attached, the method returns without
                    // rescheduling a hide; only a newly attached overlay reaches scheduleHide
                    // below.
                    if (controller.mapsOverlay.pinned) return;
                    controller.mapsOverlay.setPinned(true);
                } else {
                    // Removal undoes the add: it detaches the overlay and removes the same 50 that
                    // addDelay added, and schedules a hide only while the controller is attached.
                    controller.mapsOverlay.setPinned(false);
                    controller.removeDelay(50);
                    if (!controller.showIsland) return;
                }
                controller.scheduleHide();
            } else {
                // Other apps share a list of at most 3 notifications, one per package.
                if (add) {
                    NotificationOverlay overlay = controller.notificationOverlay;
                    boolean notFound = true;
                    // The list is changed only right before break, so the iterator is never
                    // advanced after the change.
                    Iterator<StatusBarNotification> iterator = overlay.notifications.iterator();
                    while (iterator.hasNext()) {
                        StatusBarNotification item = iterator.next();
                        if (!item.getPackageName().equals(sbn.getPackageName())) {
                            continue;
                        }
                        // Replace the notification of the same app in place
                        int index = overlay.notifications.indexOf(item);
                        overlay.notifications.remove(item);
                        overlay.notifications.add(index, sbn);
                        overlay.handler.removeCallbacks(overlay.hideTask);
                        overlay.handler.postDelayed(overlay.hideTask, 10000L);
                        notFound = false;
                        break;
                    }
                    // A new package is added only while fewer than 3 are held; a fourth package is
                    // not stored, though the island is still shown below.
                    if (notFound && overlay.notifications.size() < 3) {
                        // Keep a clock notification in first place
                        int index = overlay.notifications.size() > 0
                                && overlay.notifications.get(0).getPackageName().equals("com.google.android.deskclock") ? 1 : 0;
                        overlay.notifications.add(index, sbn);
                        overlay.handler.removeCallbacks(overlay.hideTask);
                        overlay.handler.postDelayed(overlay.hideTask, 10000L);
                    }
                    // If the overlay content is already in a view hierarchy, its owning controller
                    // reschedules the hide while attached.
                    if (overlay.leftIcon.getParent() != null) {
                        IslandController owner = ((IslandController.IslandNotificationCallback) overlay.callback).island;
                        if (owner.showIsland) {
                            owner.scheduleHide();
                        }
                    }
                    controller.addDelay(60);
                    controller.showIsland();
                    // Activation and its scheduleHide happen once; later posts while the overlay
                    // is active only go through the attached check above.
                    if (!controller.notificationOverlay.active) {
                        controller.notificationOverlay.setActive(true);
                        controller.scheduleHide();
                    }
                } else {
                    // NotificationListener relays a removal with data_value false.
                    controller.notificationOverlay.removeNotification(sbn);
                }
            }
        }
    }

    /**
     * Session changes are forwarded only while a current mediaController is set; null metadata or
     * state is ignored.
     */
    public final class SessionCallback extends MediaController.Callback {
        @Override
        public void onAudioInfoChanged(MediaController.PlaybackInfo info) {
            super.onAudioInfoChanged(info);
        }

        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            super.onMetadataChanged(metadata);
            if (metadata == null) return;
            if (mediaController != null) updateMetadata(metadata);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            super.onPlaybackStateChanged(state);
            if (state == null) return;
            if (mediaController != null) updatePlaybackState(state);
        }

        @Override
        public void onSessionDestroyed() {
            // Detaches this callback from the ended session, clears the field and resets the
            // controller state.
            super.onSessionDestroyed();
            if (mediaController != null) {
                mediaController.unregisterCallback(sessionCallback);
                mediaController = null;
                if (controller != null) controller.resetState();
            }
        }
    }
}
