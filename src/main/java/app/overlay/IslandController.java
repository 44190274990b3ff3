/*
 * Builds and drives the top-centered island window for a DynamicService, along with the media,
 * timer, status, maps, info and notification overlays whose text and paddings it sizes from the
 * island height. The constructor reads the saved size, position and timing from shared preferences
 * and sizes everything through updateSize. If enabled, it then attaches the root through
 * showIsland, and it always starts a background load. Visibility changes, charging events and
 * notification removals all lead into showIsland, hideIsland and scheduleHide. These share the
 * showIsland flag, the handler and the hideDelays set.
 */
package app.overlay;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.core.PrefsStore;
import app.core.UiHelper;
import app.model.CalendarEvent;
import app.model.NotificationItem;
import app.view.IslandLayout;
import weather.WeatherInfo;
import com.facebook.internal.ForwardingClickListener;
import com.facebook.internal.BluetoothLabel;
import com.belvevel.dynamicisland.ios.phone.service.DynamicService;

import java.util.ArrayList;
import java.util.TreeSet;

public final class IslandController {
    public final DynamicService service;
    public final WindowManager windowManager;

    public final RelativeLayout root;
    public final IslandLayout islandView;
    public final BatteryIndicator battery;
    public final MediaIslandOverlay musicOverlay;
    public final OverlayWindow timerOverlay;
    public final StatusOverlay statusOverlay;
    public final MapsOverlay mapsOverlay;
    public final BluetoothLabel bluetoothLabel;
    public final NotificationOverlay notificationOverlay;

    public final WindowManager.LayoutParams layoutParams;

    /**
     * Bound to the looper of the thread that builds the controller and handled by MessageCallback.
     * autoHideTask and collapseTask are posted here, and IslandLoadListener sends message 1 to it.
     */
    public final Handler handler;
    // Active hide delays, lowest first; the first entry decides the current state
    public final TreeSet<Integer> hideDelays;

    public int showDuration;

    public int islandWidth;
    public int islandHeight;

    /**
     * True while root is attached to the window manager. showIsland and hideIsland check and flip
     * it around addView and removeView, so neither call runs twice.
     */
    public boolean showIsland;

    /**
     * Holds the island's window height rather than an inset: updateSize writes it into
     * layoutParams.height, and every overlay's text size and padding is derived from it.
     */
    public int padding;
    public int screenWidth;

    /**
     * loadData clears this list in place, and only when it is non-null.
     */
    public ArrayList<CalendarEvent> notifications;
    public WeatherInfo settings;
    /**
     * Set by loadData. onVisibilityChanged checks it so that becoming visible does not start a
     * second load.
     */
    public boolean loading;
    public int autoHideDelay;
    public boolean autoHide;

    /**
     * Posted by applyAutoHide. It collapses the island at once, then posts another runnable one
     * second later on a new Handler bound to the running thread's looper.
     */
    public final Runnable autoHideTask = new Runnable() {
        @Override
        public final void run() {
            IslandController.this.islandView.collapse();
            new Handler().postDelayed(new androidx.emoji2.text.PostedTask(this, 10), 1000L);
        }
    };

    /**
     * Posted by scheduleHide 600 ms after a collapse, and cancelled whenever the island is hidden
     * or rescheduled.
     */
    public final DelayedTask collapseTask = new DelayedTask(this, 0);

    public IslandController(DynamicService dynamicService) {

        this.service = dynamicService;
        this.screenWidth = UiHelper.getMinDisplaySize(dynamicService);

        SharedPreferences preferences = dynamicService.getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE);
        this.showDuration = preferences.getInt("time_show", 0);
        // The raw time_show value is replaced by the value PrefsStore.getDelayMillis returns for
        // it.
        this.showDuration = (int) PrefsStore.getDelayMillis(showDuration);

        // Seeded with 1000 so hideDelays.first() has an entry to read. showIsland restores this
        // single entry when the service is disabled.
        this.hideDelays = new TreeSet<>();
        this.hideDelays.add(1000);

        this.padding = PrefsStore.getDisplayHeight(dynamicService);
        this.islandWidth = PrefsStore.getDisplayWidth(dynamicService);

        this.root = new RelativeLayout(dynamicService);
        this.islandView = new IslandLayout(dynamicService);
        // The first corner radius is half the smaller display side. updateSize, called below,
        // replaces it with half the island height.
        islandView.backgroundView.setBackground(UiHelper.createStrokedRoundedRect(PrefsStore.getDisplayStrokeWidth(islandView.getContext()), PrefsStore.getDisplayColor(islandView.getContext()), Color.BLACK, (float)UiHelper.getMinDisplaySize(islandView.getContext()) / 2.0f));

        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.enableTransitionType(4);
        layoutTransition.setDuration(550);
        // Root animates its layout changes over 550 ms, so size changes of the island are not
        // abrupt.
        root.setLayoutTransition(layoutTransition);

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutParams.addRule(14);
        root.addView(islandView, relativeLayoutParams);

        this.windowManager = (WindowManager)dynamicService.getSystemService(Context.WINDOW_SERVICE);
        this.battery = new BatteryIndicator(dynamicService);
        this.musicOverlay = new MediaIslandOverlay(dynamicService, windowManager);
        this.timerOverlay = new OverlayWindow(dynamicService, windowManager);
        this.statusOverlay = new StatusOverlay(dynamicService, windowManager);
        this.mapsOverlay = new MapsOverlay(dynamicService, windowManager);
        this.bluetoothLabel = new BluetoothLabel(dynamicService);
        this.notificationOverlay = new NotificationOverlay(dynamicService, windowManager, new IslandNotificationCallback(this));

        // Must be built before updateSize and updatePosition, since both write into it.
        this.layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        layoutParams.flags = 67112712;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        updateSize(islandWidth, padding);
        updatePosition(preferences.getInt("display_x", 0), PrefsStore.getDisplayY(dynamicService));

        // The handler has to exist before applyAutoHide runs below, because that method posts
        // autoHideTask on it.
        this.handler = new Handler(new MessageCallback(this, 0));

        // Attaches only when the enabled preference is set. showIsland additionally checks
        // service.enabled.
        if (PrefsStore.isEnabled(dynamicService)) {
            showIsland();
        }

        // The load starts whether or not the window was attached.
        loadData();
        applyAutoHide(PrefsStore.isStyle(dynamicService));

        islandView.setOnClickListener(new ForwardingClickListener(this, 1));
        islandView.setOnLongClickListener(new LongClickHandler(this, 0));
    }

    public final void showIsland() {
        // With the service disabled, the delays are reset to the single seed and the window is
        // removed instead of shown.
        if (!service.enabled) {
            hideDelays.clear();
            hideDelays.add(1000);
            hideIsland();
            return;
        }

        if (!showIsland) {
            showIsland = true;
            try {
                // If addView throws, the flag goes back to false so a later call can retry the
                // attach.
                windowManager.addView(root, layoutParams);
            } catch (Exception ignored) {
                showIsland = false;
            }
        }
    }

    /**
     * Island click: opens what the island shows, the first notification (60) or the app of the
     * media session (100).
     */
    public final void openCurrent() {
        int state = hideDelays.first();
        NotificationItem app = musicOverlay.musicInfo;
        if (state == 60) {
            notificationOverlay.launchContent();
        } else if (state == 100 && app != null) {
            ((LauncherApps) service.getSystemService(Context.LAUNCHER_APPS_SERVICE))
                    .startMainActivity(new ComponentName(app.id, app.activityName), app.user, null, null);
        }
    }

    public final void resetState() {
        // Evaluated before the media state is cleared. first() is reached only when playing is
        // true, and it throws NoSuchElementException on an empty set.
        boolean shouldReschedule = musicOverlay.playing && hideDelays.first() == 100;
        MediaIslandOverlay media = musicOverlay;
        media.musicInfo = null;
        media.musicVisible = false;
        media.playing = false;
        media.artView.stopAnimator();
        media.progressView.pause();
        // Only a loaded track gets its media island rewound to position 0 and hidden.
        if (media.hasTrack) {
            media.musicOverlay.setPos(0L);
            media.musicOverlay.setShow(false);
        }

        removeDelay(100);

        // A playing track that held the leading 100 delay gets a collapse scheduled once that
        // delay is gone.
        if (shouldReschedule) {
            scheduleHide();
        }
    }

    public final void onVisibilityChanged(boolean isVisible) {
        MediaIslandOverlay media = musicOverlay;
        // Hiding stops the artwork animator and equalizer. Showing restarts them only if the music
        // view is visible.
        if (!isVisible) {
            media.artView.stopAnimator();
            media.progressView.pause();
        } else if (media.musicVisible) {
            media.progressView.resume();
            media.artView.animator.start();
        }

        if (isVisible && !loading) {
            loadData();
        }

        if (isVisible) {
            battery.updateBattery(service);
            // While the battery is charging, showWithDelay adds the 0 delay and schedules a
            // collapse.
            if (battery.charging) {
                showWithDelay(true, false);
            }
            showIsland();
            return;
        }

        // Both pending tasks are cancelled first so none of them fires after the window is
        // removed.
        handler.removeCallbacks(autoHideTask);
        handler.removeCallbacks(collapseTask);
        hideIsland();
        islandView.collapse();
    }

    /**
     * Collapses at once and cancels any pending auto-hide or collapse, so at most one timer is
     * live. It then posts collapseTask 600 ms later, and only while the service is enabled.
     */
    public final void scheduleHide() {
        islandView.collapse();
        handler.removeCallbacks(autoHideTask);
        handler.removeCallbacks(collapseTask);
        if (service.enabled) {
            handler.postDelayed(collapseTask, 600);
        }
    }

    /**
     * Passing -1 for either argument keeps the current value. Example: updateSize(100, 80) raises
     * islandWidth to 160 by the rule below, giving a 160×80 window with a corner radius of 40.
     */
    public final void updateSize(int width, int height) {
        if (width != -1) {
            islandWidth = width;
        }
        if (height != -1) {
            padding = height;
        }
        // The island is never narrower than twice its height
        if (islandWidth < padding * 2) {
            islandWidth = padding * 2;
        }

        layoutParams.width = islandWidth;
        layoutParams.height = padding;

        IslandLayout island = islandView;

        island.padding = padding;
        island.backgroundView.setBackground(UiHelper.createStrokedRoundedRect(PrefsStore.getDisplayStrokeWidth(island.getContext()), PrefsStore.getDisplayColor(island.getContext()), Color.BLACK, (float)island.padding / 2.0f));

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) island.iconSlot.getLayoutParams();
        lp.width = island.padding;
        island.iconSlot.setLayoutParams(lp);

        // Text is half the height, capped at 3.2% of the smaller display side. With a 1080 side
        // and height 80, min(34.56, 40) = 34.56 px.
        float maxSize = (float)UiHelper.getMinDisplaySize(battery.chargingLabel.getContext()) * 3.2f / 100.0f;
        float textSize = Math.min(maxSize, (float)padding / 2.0f);
        battery.chargingLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        battery.levelLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // The battery icon and label get a quarter of the height as horizontal padding, for
        // example 20 px for height 80.
        int labelPadding = padding / 4;
        battery.iconView.setPadding(labelPadding, 0, labelPadding, 0);
        battery.chargingLabel.setPadding(labelPadding, 0, labelPadding, 0);

        int artPadding = padding / 10;
        musicOverlay.padding = padding;
        musicOverlay.artView.setPadding(artPadding, artPadding, artPadding, artPadding);

        // Timer text uses the same half-height rule with a 4% cap, which is 43.2 px on a 1080
        // side.
        float timerMaxSize = (float)UiHelper.getMinDisplaySize(timerOverlay.dayView.getContext()) * 4.0f / 100.0f;
        float timerTextSize = Math.min(timerMaxSize, (float)padding / 2.0f);
        timerOverlay.dayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timerTextSize);
        timerOverlay.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timerTextSize);

        int timerPadding = padding / 4;
        timerOverlay.dayView.setPadding(timerPadding, 0, timerPadding, 0);
        timerOverlay.timeView.setPadding(timerPadding, 0, timerPadding, 0);

        // Status icons are inset by an eighth of the height on every side, and their text by a
        // quarter horizontally.
        int statusInset = padding / 8;
        statusOverlay.iconView.setPadding(statusInset, statusInset, statusInset, statusInset);
        statusOverlay.textView.setPadding(padding / 4, 0, padding / 4, 0);
        float statusMaxSize = (float)UiHelper.getMinDisplaySize(statusOverlay.textView.getContext()) * 4.0f / 100.0f;
        statusOverlay.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(statusMaxSize, (float)padding / 2.0f));

        int mapsInset = padding / 8;
        mapsOverlay.mapImage.setPadding(mapsInset, mapsInset, mapsInset, mapsInset);
        mapsOverlay.mapIcon.setPadding(mapsInset, mapsInset, mapsInset, mapsInset);
        float mapsMaxSize = (float)UiHelper.getMinDisplaySize(mapsOverlay.infoText.getContext()) * 4.0f / 100.0f;
        mapsOverlay.infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(mapsMaxSize, (float)padding / 2.0f));

        // The Bluetooth icon and label are sized like the battery labels, with a 3.2% cap.
        float bluetoothMaxSize = (float)UiHelper.getMinDisplaySize(bluetoothLabel.label.getContext()) * 3.2f / 100.0f;
        bluetoothLabel.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(bluetoothMaxSize, (float)padding / 2.0f));
        int bluetoothPadding = padding / 4;
        bluetoothLabel.icon.setPadding(bluetoothPadding, 0, bluetoothPadding, 0);
        bluetoothLabel.label.setPadding(bluetoothPadding, 0, bluetoothPadding, 0);

        int notificationInset = padding / 8;
        // The notification overlay's timeout field receives the island height here, replacing its
        // initial 100.
        notificationOverlay.timeout = padding;
        notificationOverlay.leftIcon.setPadding(notificationInset, notificationInset, notificationInset, notificationInset);
        notificationOverlay.rightIcon.setPadding(notificationInset, notificationInset, notificationInset, notificationInset);
        notificationOverlay.contentIcon.setPadding(notificationInset, notificationInset, notificationInset, notificationInset);

        // Relayout runs only while attached. Failures are ignored, and the new sizes apply on the
        // next addView.
        if (showIsland) {
            try {
                windowManager.updateViewLayout(root, layoutParams);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Also runs before root is attached, so the constructor's saved position is used when the
     * island is first shown.
     */
    @SuppressLint("WrongConstant")
    public final void updatePosition(int x, int y) {
        // Passing -1 keeps the current coordinate. A new y is copied into the media, timer,
        // status, maps and notification params as well as the island's own, but only the island
        // window is relaid out here.
        if (x != -1) {
            layoutParams.x = x;
        }
        if (y != -1) {
            musicOverlay.overlayParams.y = y;
            timerOverlay.layoutParams.y = y;
            statusOverlay.overlayParams.y = y;
            mapsOverlay.overlayParams.y = y;
            notificationOverlay.overlayParams.y = y;
            layoutParams.y = y;
        }
        if (showIsland) {
            try {
                windowManager.updateViewLayout(root, layoutParams);
            } catch (Exception ignored) {}
        }
    }

    /**
     * A TreeSet ignores duplicates, so adding the same delay twice and removing it once leaves it
     * absent.
     */
    public final void addDelay(int delay) {
        hideDelays.add(delay);
    }

    /**
     * A charging event adds the 0 delay and shows the island. Otherwise the 0 delay is removed. In
     * both cases an attached island gets a fresh collapse timer.
     */
    public final void showWithDelay(boolean isChargingEvent, boolean refreshBattery) {
        if (refreshBattery) {
            battery.updateBattery(service);
        }

        if (isChargingEvent) {
            addDelay(0);
            showIsland();
        } else {
            removeDelay(0);
        }

        if (showIsland) {
            scheduleHide();
        }
    }

    /**
     * Clears the old list in place, then runs CalendarLoader on a new thread so the load never
     * blocks the caller.
     */
    public final void loadData() {
        loading = true;
        if (notifications != null) {
            notifications.clear();
        }
        new Thread(new CalendarLoader(this, 0)).start();
    }

    public final void removeDelay(int delay) {
        hideDelays.remove(delay);
    }

    /**
     * Deactivates the notification overlay and unpins the maps overlay even when the island is
     * already hidden, then detaches root at most once.
     */
    public final void hideIsland() {
        notificationOverlay.setActive(false);
        mapsOverlay.setPinned(false);
        if (showIsland) {
            showIsland = false;
            try {
                windowManager.removeView(root);
            } catch (Exception ignored) {}
        }
    }

    /**
     * When enabled, autoHideTask is posted only for a positive autoHideDelay, and the island may
     * shrink to one height wide. When disabled, the task is cancelled and the minimum width
     * becomes islandWidth minus twice the height if wider: 300 and 80 give 140. Otherwise the
     * minimum width stays at islandWidth.
     */
    public final void applyAutoHide(boolean enabled) {
        this.autoHide = enabled;
        islandView.setAutoHide(enabled);
        if (enabled) {
            int delay = autoHideDelay;
            if (delay > 0) {
                handler.postDelayed(autoHideTask, delay);
            }
            islandView.setMinimumWidth(padding);
            return;
        }
        handler.removeCallbacks(autoHideTask);
        int w = islandWidth;
        int h2 = padding * 2;
        if (w > h2) {
            islandView.setMinimumWidth(w - h2);
        } else {
            islandView.setMinimumWidth(w);
        }
    }

    // Lets the notification overlay reach back to the island that owns it
    public static final class IslandNotificationCallback implements NotificationOverlay.NotificationCallback {
        public final IslandController island;

        IslandNotificationCallback(IslandController island) {
            this.island = island;
        }
    }

}
