/*
 * The splash hands on to the requirement screen while a permission is missing and
 * to the main screen once both are granted; the requirement screen opens each system page in
 * turn, toasts a grant, asks again for one still missing, and its continue button ends on the main
 * screen.
 */
package com.belvevel.dynamicisland.ios.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.belvevel.dynamicisland.ios.phone.service.DynamicService;
import com.belvevel.dynamicisland.ios.phone.service.NotificationListener;
import com.belvevel.dynamicisland.ios.phone.views.MainActivity;
import com.belvevel.dynamicisland.ios.phone.views.RequirementActivity;
import com.belvevel.dynamicisland.ios.phone.views.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric runs the activities in a simulated framework whose secure settings these tests write
 * to grant access.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    static void grantNotificationAccess(Application app) {
        // Writes a single component into the listener setting, replacing any list already stored.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
    }

    static void grantAccessibility(Application app) {
        // Also replaces the whole accessibility setting with one component.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, DynamicService.class).flattenToString());
    }

    private static String nextScreen(SplashActivity splash) {
        // Moves the main looper clock 1500 ms ahead so the splash's delayed hand-off runs, then
        // returns the class of the activity it started.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensRequirementsUntilBothPermissionsAreGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // No grant leads to the requirement screen. Notification access alone still does, and only
        // both grants lead to the main screen.
        assertEquals(RequirementActivity.class.getName(), nextScreen(Robolectric.setupActivity(SplashActivity.class)));
        grantNotificationAccess(app);
        assertEquals(RequirementActivity.class.getName(), nextScreen(Robolectric.setupActivity(SplashActivity.class)));
        grantAccessibility(app);
        assertEquals(MainActivity.class.getName(), nextScreen(Robolectric.setupActivity(SplashActivity.class)));
    }

    @Test
    public void requirementScreenAsksEachPermissionThenContinues() {
        Application app = RuntimeEnvironment.getApplication();
        // The controller is kept so the test can later pause and resume the screen as when
        // returning from a system page.
        ActivityController<RequirementActivity> controller = Robolectric.buildActivity(RequirementActivity.class).setup();
        RequirementActivity screen = controller.get();
        ShadowLooper.idleMainLooper();
        // With nothing granted, the first page opened is notification listener settings.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        grantNotificationAccess(app);
        // Pause and resume stand for the return from the settings page; the new grant is seen only
        // on resume.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.toast_notification_message), ShadowToast.getTextOfLatestToast());
        // Once notification access is granted, the accessibility page is opened next.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        screen.findViewById(R.id.continue_button).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void grantingTheOtherPermissionAsksTheShownOneAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // NotificationManagerCompat keeps the last listener list it read; an empty setting clears
        // a grant that an earlier test made.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        ActivityController<RequirementActivity> controller = Robolectric.buildActivity(RequirementActivity.class).setup();
        RequirementActivity screen = controller.get();
        ShadowLooper.idleMainLooper();
        // Pops the first opened page so the next assertion sees only what the resume starts.
        shadowOf(screen).getNextStartedActivity();

        grantAccessibility(app);
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        // Notification access is still missing after accessibility is granted, so the resume opens
        // its page again.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }
}
