/*
 * Forwards callbacks from many interfaces (settings toggles, overlay hiding, job scheduling,
 * analytics registration, activity results, location, display changes, output buffers, upload
 * requests, task completion) to one stored target object. The constructor stores the target and an
 * integer type code in two final fields, and each method casts the target to the type it expects.
 * For the methods that several interfaces share (execute(), hideView() and apply()), the type code
 * picks the branch. Creators must pair each target with a matching code, or the cast throws
 * ClassCastException. Beyond those two fields no state is kept here; the methods change the
 * targets' own fields.
 */
package com.applovin.exoplayer2.i;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;

import androidx.lifecycle.o_2;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.belvevel.dynamicisland.ios.phone.service.DynamicService;
import com.belvevel.dynamicisland.ios.phone.views.MainActivity;
import com.belvevel.dynamicisland.ios.phone.views.MainActivity.SettingsLayout;
import com.belvevel.dynamicisland.ios.phone.views.MainActivity.SettingsLayout.LocationHandler;
import com.belvevel.dynamicisland.ios.phone.views.RequirementActivity;

import island.IslandViewListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.functions.Function1;

import location.LocationCallback;

import app.overlay.MapsOverlay;
import app.overlay.NotificationOverlay;

import handlers.EnableDynamicTask;

import app.core.PrefsStore;
import app.core.UiHelper;

import weather.WeatherUtils;

import widgets.ToggleRow;

/**
 * Shared callback for many interfaces; each call is forwarded to the target {@link #target},
 * and {@link #type} selects which behaviour applies where an interface method is shared.
 */
public final class SharedCallback implements com.applovin.exoplayer2.c.i_2.a_2, com.applovin.exoplayer2.m.m_2.b_2.a_2, androidx.activity.result.ActivityResultCallback, SynchronizationGuard.CriticalSection, n5.l_2.a_2, Deferred.DeferredHandler, Continuation, IslandViewListener, widget.Callbacks.Listener, OnSuccessListener, app.ui.RatingDialog.RatingCallback, island.SettingsListener {
    /**
     * The target of every callback; its runtime type must match the method invoked and, for
     * branching methods, the type code.
     */
    public final Object target;
    /**
     * Read only by execute(), hideView() and apply(); each of them sends every unlisted code to its
     * last, default branch.
     */
    public final int type;

    /**
     * Neither argument is checked; a null target fails only when the first callback dereferences
     * it.
     */
    public SharedCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void applyOverlaySetting(boolean enabled) {
        // The target is the main switch row; its statusCallback holds the layout it sits in.
        SettingsLayout settingsLayout = ((ToggleRow) this.target).statusCallback.settingsLayout;
        boolean ready = false;
        // Readiness needs three checks in order: the accessibility service is enabled, overlays
        // are permitted and the package is listed; a later check runs only if the earlier ones
        // pass.
        if (UiHelper.isAccessibilityServiceEnabled(settingsLayout.getContext())) {
            Context context = settingsLayout.getContext();
            boolean canDrawOverlays = false;
            try {
                // Any exception here leaves canDrawOverlays false, so the flow opens the
                // requirement screen instead of failing.
                canDrawOverlays = Settings.canDrawOverlays(context);
            } catch (Exception e) {
                // treated as not granted
            }
            ready = canDrawOverlays && UiHelper.isPackageListed(settingsLayout.getContext());
        }
        // When not ready, the toggle is reset to off and the requirement screen is opened; the
        // requested value is then not stored.
        if (!ready) {
            settingsLayout.dynamicToggle.setStatus(false);
            Intent intent = new Intent(settingsLayout.mainActivity, RequirementActivity.class);
            intent.addFlags(67141632);
            settingsLayout.mainActivity.startActivity(intent);
        } else {
            PrefsStore.setEnabled(settingsLayout.getContext(), enabled);
        }
        MainActivity activity = settingsLayout.mainActivity;
        // Posted in both branches, so the activity refresh runs after this callback returns,
        // whether or not the preference changed.
        new Handler(Looper.getMainLooper()).post(new EnableDynamicTask(activity));
    }

    @Override
    public final Object execute() {
        // Dispatch: 4 cleans up the event store, 5 resets the uploader's client metrics and
        // returns null, 6 returns the loaded client metrics, and any other code reschedules
        // jobs.
        if (type != 4) {
            if (type != 5) {
                if (type != 6) {
                    m5.j_2 jobRescheduler = (m5.j_2) this.target;
                    // Schedules each active context with attempt number 1; an empty list does
                    // nothing, and null is returned either way.
                    for (TransportContext job : jobRescheduler.b.loadActiveContexts()) {
                        jobRescheduler.c.schedule(job, 1);
                    }
                    return null;
                }
                ClientHealthMetricsStore eventCleaner = (ClientHealthMetricsStore) this.target;
                return eventCleaner.loadClientMetrics();
            }
            ((m5.h_2) this.target).i.resetClientMetrics();
            return null;
        }
        return ((EventStore) this.target).cleanUp();
    }

    @Override
    public final void hideView() {
        // Only 12 selects the maps overlay; every other code treats the target as a
        // NotificationOverlay.
        if (type != 12) {
            NotificationOverlay notificationOverlay = (NotificationOverlay) this.target;
            if (notificationOverlay.attached) {
                // The flag is cleared before removeView, so a repeat call does nothing even if the
                // removal threw.
                notificationOverlay.attached = false;
                try {
                    notificationOverlay.windowManager.removeView(notificationOverlay.notificationView);
                } catch (Exception e) {
                    // removal failures are ignored
                }
            }
            return;
        }
        MapsOverlay mapsOverlay = (MapsOverlay) this.target;
        if (mapsOverlay.visible) {
            // Same order as the notification branch: the flag drops first and any removal failure
            // is swallowed.
            mapsOverlay.visible = false;
            try {
                mapsOverlay.windowManager.removeView(mapsOverlay.overlay);
            } catch (Exception e) {
                // removal failures are ignored
            }
        }
    }

    @Override
    public final void handle(Provider provider) {
        // The target receives a new breadcrumb handler and event logger once the analytics
        // connector becomes available.
        d7.a_2 crashlyticsAnalytics = (d7.a_2) this.target;
        y3.d_2 logger = y3.d_2.d;
        logger.b("AnalyticsConnector now available.");
        a7.a_2 analyticsConnector = (a7.a_2) provider.get();
        o_2 analyticsLogger = new o_2(analyticsConnector);
        d7.b_2 crashlyticsListener = new d7.b_2();
        // Tries the "clx" origin first and falls back to "crash"; the warning is logged only when
        // the fallback succeeds.
        a7.a_2.a_3 registration = analyticsConnector.f("clx", crashlyticsListener);
        if (registration == null) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            registration = analyticsConnector.f("crash", crashlyticsListener);
            if (registration != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        // If both registrations fail, the method returns and leaves the target's handler and
        // logger as they were.
        if (registration == null) {
            logger.h("Could not register Firebase Analytics listener; a listener is already registered.", null);
            return;
        }
        logger.b("Registered Firebase Analytics listener.");
        f7.d_2 breadcrumbHandler = new f7.d_2();
        f7.c_2 eventLogger = new f7.c_2(analyticsLogger);
        // Under the target's lock, each item already queued in c is replayed into the new handler
        // before that handler and logger are installed on both the listener and the target.
        synchronized (crashlyticsAnalytics) {
            Iterator it = crashlyticsAnalytics.c.iterator();
            while (it.hasNext()) {
                breadcrumbHandler.a((g7.a_2) it.next());
            }
            crashlyticsListener.b = breadcrumbHandler;
            crashlyticsListener.a = eventLogger;
            crashlyticsAnalytics.b = breadcrumbHandler;
            crashlyticsAnalytics.a = eventLogger;
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The result is cast and handed unchanged to the stored function.
        Function1 callback = (Function1) this.target;
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
        callback.invoke(result);
    }

    @Override
    public final void onUnitChanged(int value) {
        // The value argument is ignored; the unit symbol is re-read from WeatherUtils for the
        // activity.
        SettingsLayout settingsLayout = (SettingsLayout) this.target;
        settingsLayout.temperatureText.setText(WeatherUtils.isCelsius(settingsLayout.mainActivity) ? "℃" : "°F");
        // Notifies the service with action_setting_change so it can pick up the new unit.
        Intent intent = new Intent(settingsLayout.mainActivity, DynamicService.class);
        intent.setAction("action_setting_change");
        settingsLayout.mainActivity.startService(intent);
    }

    /**
     * Closes the target activity once rating finishes.
     */
    @Override
    public final void onRated() {
        ((MainActivity) this.target).finish();
    }

    @Override
    public final void onDefaultDisplayChanged(Display display) {
        // Forwards the new display to the static handler together with the target instance.
        com.applovin.exoplayer2.m.m_2.a((com.applovin.exoplayer2.m.m_2) this.target, display);
    }

    @Override
    public final void onSuccess(Object obj) {
        LocationCallback callback = (LocationCallback) this.target;
        Location location = (Location) obj;
        // A null location is reported as a failure rather than passed on.
        if (location == null) {
            ((LocationHandler) callback).onLocationFailed();
            return;
        }
        // Coordinates become decimal strings by concatenation, for example 51.5 and -0.12 give
        // "51.5" and "-0.12".
        String[] strArr = {location.getLatitude() + "", location.getLongitude() + ""};
        // When UiHelper.isZero accepts both strings, null is delivered instead of the pair.
        if (UiHelper.isZero(strArr[0]) && UiHelper.isZero(strArr[1])) {
            ((LocationHandler) callback).onLocationReceived(null);
        } else {
            ((LocationHandler) callback).onLocationReceived(strArr);
        }
    }

    @Override
    public final void releaseOutputBuffer(com.applovin.exoplayer2.c.i_2 outputBuffer) {
        // Passes the target and the buffer, cast to k_2, to the static c_2.a.
        c_2.a((c_2) this.target, (k_2) outputBuffer);
    }

    @Override
    public final Object apply(Object obj) {
        try {
            // Code 3 sends an upload request; any other code treats the argument as a Cursor of
            // events.
                if (type != 3) {
                n5.l_2 eventStore = (n5.l_2) this.target;
                Cursor cursor = (Cursor) obj;
                // For each row, column 0 is the id and column 1 the string, recorded with
                // MESSAGE_TOO_OLD; the cursor is not closed here.
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    String string = cursor.getString(1);
                    eventStore.b(id, LogEventDropped.Reason.MESSAGE_TOO_OLD, string);
                }
                return null;
            }
            e5.b_2 cctBackend = (e5.b_2) this.target;
            e5.b_2.a_2 request = (e5.b_2.a_2) obj;
            Logging.d("CctTransportBackend", "Making request to: %s", request.a);
            // Uses POST with a 30-second connect timeout and the backend's read timeout in g;
            // redirects are not followed, so 3xx codes are handled below.
            HttpURLConnection httpURLConnection = (HttpURLConnection) request.a.openConnection();
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(cctBackend.g);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
            httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
            String apiKey = request.c;
            // The key header is sent only when the request carries one.
            if (apiKey != null) {
                httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
            }
            // Resources close in reverse order, so the gzip stream writes its trailer before the
            // connection stream closes and the response is read.
            try (OutputStream outputStream = httpURLConnection.getOutputStream();
                 GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
                cctBackend.a.encode(request.b, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
            } catch (ConnectException | UnknownHostException e) {
                Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                return new e5.b_2.b_3(500, null, 0L);
            } catch (EncodingException | IOException e) {
                Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                return new e5.b_2.b_3(400, null, 0L);
            }
            int responseCode = httpURLConnection.getResponseCode();
            Logging.d("CctTransportBackend", "Status Code: %d", responseCode);
            Logging.d("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
            Logging.d("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
            // 301, 302 and 307 return the Location as a URL; any other non-200 code returns just
            // the code; only 200 reads the body.
            if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                if (responseCode != 200) {
                    return new e5.b_2.b_3(responseCode, null, 0L);
                }
                try (InputStream inputStream = httpURLConnection.getInputStream();
                     InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                    // Field a of the parsed body is the wait in milliseconds, so a 200 yields
                    // (200, null, that wait).
                    long nextRequestWaitMillis = ((f5.h_2) f5.n_2.a(new BufferedReader(new InputStreamReader(gZIPInputStream)))).a;
                    return new e5.b_2.b_3(responseCode, null, nextRequestWaitMillis);
                }
            }
            String headerField = httpURLConnection.getHeaderField("Location");
            // A missing Location header makes new URL throw MalformedURLException, which escapes
            // through the outer catch.
            return new e5.b_2.b_3(responseCode, new URL(headerField), 0L);
        } catch (Throwable t) {
            // Every throwable, checked ones included, leaves apply unwrapped.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
        // The try-set calls leave an already completed source unchanged instead of throwing.
        if (task.isSuccessful()) {
            taskCompletionSource.trySetResult(task.getResult());
            return null;
        }
        Exception exception = task.getException();
        // A failed task with no exception throws NullPointerException here instead of completing
        // the source.
        Objects.requireNonNull(exception);
        taskCompletionSource.trySetException(exception);
        return null;
    }

    /** Rethrows any throwable, checked ones included, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
