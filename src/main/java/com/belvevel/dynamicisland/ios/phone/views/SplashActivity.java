/*
 * Shows the splash screen for about 1.5 seconds before handing off. onCreate paints the window
 * black, fades the logo in over 1500 ms, reports the "splash" screen and an install step, stores
 * the install time on first run, and loads the saved ad revenue total. It then posts
 * ForwardingRunnable on a Handler after 1500 ms, which calls openNextScreen. openMainActivity
 * clears the AdManager callback, starts MainActivity and finishes this activity.
 */
package com.belvevel.dynamicisland.ios.phone.views;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.ForwardingRunnable;

import adcore.AdManager;
import ads.AdPrefs;
import ads.AdRevenue;
import base.BaseActivity;
import app.core.UiHelper;
import analytics.ScreenLogger;
import android.content.Context;
import android.view.WindowManager;

import com.belvevel.dynamicisland.ios.phone.R;

public class SplashActivity extends BaseActivity {

    public final void openMainActivity() {
        AdManager.getInstance().callback = null;
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(67141632);
        startActivity(intent);
        finish();
    }


    /**
     * Runs when the splash time is up: the requirement screen opens while notification access or
     * the accessibility service is still missing, the main screen otherwise.
     */
    public final void openNextScreen() {
        if (UiHelper.isPackageListed(this) && UiHelper.isAccessibilityServiceEnabled(this)) {
            openMainActivity();
            return;
        }
        AdManager.getInstance().callback = null;
        startActivity(new Intent(this, RequirementActivity.class));
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(8208);
        window.setNavigationBarColor(Color.BLACK);
        window.setStatusBarColor(Color.BLACK);
        decorView.setBackgroundColor(Color.BLACK);
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.splash_activity);
        ScreenLogger.logScreen(this, "splash");
        findViewById(R.id.logo).animate().alpha(1.0f).setDuration(1500L).start();
        UiHelper.logFirstInstallStep(this, "splash_view");

        // The time is written only when AdPrefs returns 0, so later launches keep the first
        // recorded time.
        if (AdPrefs.getInstallTime(this) == 0L) {
            getSharedPreferences("ads_ad_pref", Context.MODE_PRIVATE).edit().putLong("KEY_INSTALL_TIME", System.currentTimeMillis()).apply();
        }

        // Loads the stored total into the static field, with 0 when nothing has been saved.
        AdRevenue.totalRevenue = getSharedPreferences("ads_ad_pref", Context.MODE_PRIVATE).getFloat("KEY_CURRENT_TOTAL_REVENUE_001_AD", 0.0f);

        new Handler().postDelayed(new ForwardingRunnable(this, 8), 1500L);
    }

    @Override
    public final void onBackPressed() {
    }
}
