/*
 * Shows a searchable list of app entries and lets the user pick some of them. onCreate builds the
 * list adapter over filteredApps and the shared selectedApps set, shows a loading dialog, and
 * starts a background thread with ForwardingRunnable before wiring the search box. Each edit of the
 * search text refilters allApps by a case-insensitive name match into the adapter's items; clearing
 * the text restores every entry. saveSelectionAndStartService serializes the selected set to shared
 * preferences under "dataset" and then starts NotificationListener with the action
 * "action_notification".
 */
package com.belvevel.dynamicisland.ios.phone.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ForwardingRunnable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.PrefsStore;
import app.model.NotificationItem;
import base.BaseActivity;
import app.overlay.SelectableListAdapter;
import app.ui.LoadingDialog;

import com.facebook.internal.ForwardingClickListener;
import com.belvevel.dynamicisland.ios.phone.R;
import com.belvevel.dynamicisland.ios.phone.customview.SwitchView;
import com.belvevel.dynamicisland.ios.phone.service.NotificationListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AllAppsActivity extends BaseActivity implements SwitchView.OnCheckedChangeListener, SelectableListAdapter.SelectionListener {
    /**
     * This activity implements SwitchView.OnCheckedChangeListener, so the switch's checked-state
     * changes come back here.
     */
    public SwitchView switchView;

    public SelectableListAdapter adapter;

    /**
     * Full, unfiltered list that every search filters from; onCreate creates it empty.
     */
    public static int DEFAULT_FLAG;
    public ArrayList<NotificationItem> allApps;
    public ArrayList<NotificationItem> filteredApps;
    /**
     * Handed to the adapter at construction, so the adapter and saveSelectionAndStartService work
     * on the same set object.
     */
    public HashSet selectedApps = new HashSet();
    public EditText searchEditText;
    public LoadingDialog loadingDialog;


    @SuppressLint("MissingInflatedId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setNavigationBarColor(Color.WHITE);
        window.setStatusBarColor(Color.WHITE);
        View decorView = window.getDecorView();
        decorView.setBackgroundColor(Color.WHITE);
        setContentView(R.layout.all_app_activity);
        findViewById(R.id.back_button).setOnClickListener(new ForwardingClickListener(this, 6));
        searchEditText = findViewById(R.id.searchView);

        switchView = findViewById(R.id.switchView);
        switchView.setOnCheckedChangeListener(this);

        allApps = new ArrayList<>();
        filteredApps = new ArrayList<>();
        // The adapter is built before the RecyclerView is looked up and gets this activity as its
        // SelectionListener.
        adapter = new SelectableListAdapter(filteredApps, selectedApps, this);
        RecyclerView recycler = findViewById(R.id.recycle_list);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        loadingDialog = new LoadingDialog(this);
        // Either dialog view may be null. A null icon skips the animation, and a null text view
        // means the loading text is stored in the dialog's message field instead.
        ImageView progressImage = loadingDialog.loadingIcon;
        if (progressImage != null) {
            loadingDialog.spin(progressImage);
        }
        TextView messageText = loadingDialog.messageView;
        if (messageText != null) {
            messageText.setText(R.string.loading);
        } else {
            loadingDialog.message = loadingDialog.getContext().getString(R.string.loading);
        }
        // The isShowing guard keeps show from being called on a dialog that is already visible.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        new Thread(new ForwardingRunnable(this, 7)).start();

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text, such as "ma", keeps every entry whose lowercased title
                // contains "ma" (for example "Maps" or "Gmail") and then scrolls the recycler
                // back to the first row.
                if (!editable.toString().isEmpty()) {
                    detectUserList(editable.toString());
                    recycler.scrollToPosition(0);
                } else {
                    // Empty text skips filtering and refills the adapter's items straight from
                    // allApps.
                    adapter.items.clear();
                    adapter.items.addAll(allApps);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public final void saveSelectionAndStartService() {
        // The JSON replaces any earlier "dataset" value. apply updates the in-memory preferences
        // at once, before the service is started below.
        HashSet selectOrderSet = selectedApps;
        SharedPreferences prefs = getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE);
        String json = new Gson().toJson(selectOrderSet);
        prefs.edit().putString("dataset", json).apply();
        Intent intent = new Intent(this, NotificationListener.class);
        intent.setAction("action_notification");
        startService(intent);
    }

    /**
     * Runs on the background thread started in onCreate: lists every app with a launcher
     * activity, one entry per package sorted by name, and reads the saved selection. The UI
     * thread then fills allApps, shows the entries the search text matches, marks the saved
     * apps, sets the switch on when every app is selected and closes the loading dialog.
     */
    public final void loadInstalledApps() {
        PackageManager packageManager = getPackageManager();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = packageManager.queryIntentActivities(launcherIntent, 0);
        ArrayList<NotificationItem> apps = new ArrayList<>();
        HashSet<String> packages = new HashSet<>();
        for (ResolveInfo info : activities) {
            String packageName = info.activityInfo.packageName;
            if (packages.add(packageName)) {
                apps.add(new NotificationItem(info.loadIcon(packageManager), info.loadLabel(packageManager).toString(),
                        packageName, info.activityInfo.name, Process.myUserHandle()));
            }
        }
        Collections.sort(apps, (first, second) -> first.title.compareToIgnoreCase(second.title));
        Set<String> saved = PrefsStore.getDataset(this);
        runOnUiThread(() -> {
            allApps.clear();
            allApps.addAll(apps);
            if (saved != null) {
                selectedApps.addAll(saved);
            }
            switchView.setChecked(isEverySelected());
            String searchTerm = searchEditText.getText().toString();
            if (searchTerm.isEmpty()) {
                adapter.items.clear();
                adapter.items.addAll(allApps);
                adapter.notifyDataSetChanged();
            } else {
                detectUserList(searchTerm);
            }
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * The switch selects every listed app when turned on and clears the selection when turned
     * off; either way the choice is saved at once.
     */
    @Override
    public final void onCheckedChanged(SwitchView view, boolean checked) {
        selectedApps.clear();
        if (checked) {
            for (NotificationItem item : allApps) {
                selectedApps.add(item.id);
            }
        }
        adapter.notifyDataSetChanged();
        saveSelectionAndStartService();
    }

    /**
     * Called by the adapter after a row's switch added or removed its app in selectedApps.
     */
    @Override
    public final void onSelectionChanged() {
        switchView.setChecked(isEverySelected());
        saveSelectionAndStartService();
    }

    private boolean isEverySelected() {
        if (allApps.isEmpty()) {
            return false;
        }
        for (NotificationItem item : allApps) {
            if (!selectedApps.contains(item.id)) {
                return false;
            }
        }
        return true;
    }

    private void detectUserList(String searchTerm) {
        ArrayList<NotificationItem> filteredData = new ArrayList<>();
        // Both the term and each name are lowercased, so case is ignored. The empty-term branch
        // copies every entry unfiltered.
        String normalizedSearchTerm = searchTerm.toLowerCase();

        if (searchTerm.isEmpty()) {
            filteredData.addAll(allApps);
        } else {
            for (NotificationItem appInfo : allApps) {
                String appName = appInfo.title.toLowerCase();
                if (appName.contains(normalizedSearchTerm)) {
                    filteredData.add(appInfo);
                }
            }
        }
        // The adapter's own items list is replaced in place, and notifyDataSetChanged redraws
        // every row.
        adapter.items.clear();
        adapter.items.addAll(filteredData);
        adapter.notifyDataSetChanged();
    }

}
