/*
 * AllAppsActivity lists the installed launcher apps by name, a row's switch saves that app
 * in the selection PrefsStore reads for the island, search narrows the list and the all-apps
 * switch selects every app.
 */
package com.belvevel.dynamicisland.ios.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belvevel.dynamicisland.ios.phone.views.AllAppsActivity;

import app.core.PrefsStore;
import app.model.NotificationItem;
import app.island.StatusRowView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Registers fake launcher apps on Robolectric's shadow package manager, opens the picker and waits
 * out its loading dialog, then works the screen through its views. Apps must be installed before
 * openLoaded, because the list is built while the screen loads. The single test runs its steps in
 * order, and each step relies on the selection the previous one left.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPickerTest {

    private static void install(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    private static AllAppsActivity openLoaded() throws InterruptedException {
        AllAppsActivity screen = Robolectric.setupActivity(AllAppsActivity.class);
        // Returns once the dialog closes or after 10 s; a timeout does not fail here, so the
        // asserts that follow report it.
        IslandServiceTest.idleWhile(screen.loadingDialog::isShowing);
        return screen;
    }

    private static StatusRowView rowAt(AllAppsActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        // A RecyclerView makes its child rows only during layout, so the list is measured and laid
        // out at 480 by 800 first; the position then works as a child index only while the wanted
        // row fits in that area.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return (StatusRowView) ((android.view.ViewGroup) list.getChildAt(position)).getChildAt(0);
    }

    @Test
    public void listsAppsByNameAndSavesTheTickedOnes() throws InterruptedException {
        install("org.example.weather", "Weather");
        install("org.example.mail", "mail");
        AllAppsActivity screen = openLoaded();
        List<String> titles = new ArrayList<>();
        for (NotificationItem item : screen.adapter.items) titles.add(item.title);
        // The app's own entry joins the two installed ones, and "mail" sorting before "Weather"
        // shows the order ignores case: by code point "W" (87) would come before "m" (109).
        assertEquals(Arrays.asList("Dynamic Island", "mail", "Weather"), titles);

        rowAt(screen, titles.indexOf("Weather")).statusView.switchView.performClick();
        assertEquals(Collections.singleton("org.example.weather"), PrefsStore.getDataset(screen));

        // "MA" keeps only "mail", so the filter ignores case too; clearing the text brings all
        // three back.
        screen.<EditText>findViewById(R.id.searchView).setText("MA");
        assertEquals(1, screen.adapter.items.size());
        screen.<EditText>findViewById(R.id.searchView).setText("");
        assertEquals(3, screen.adapter.items.size());

        screen.switchView.performClick();
        assertEquals(new HashSet<>(Arrays.asList("org.example.weather", "org.example.mail", screen.getPackageName())), PrefsStore.getDataset(screen));
        assertEquals(PrefsStore.getDataset(screen), openLoaded().selectedApps);
    }
}
