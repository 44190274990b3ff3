/*
 * Row clicks of MainActivity.SettingsLayout: 0 opens the app list (AllAppsActivity) after the
 * interstitial check, 1 opens the rating dialog.
 */
package handlers;

import android.view.View;

import com.belvevel.dynamicisland.ios.phone.views.AllAppsClickListener;
import com.belvevel.dynamicisland.ios.phone.views.MainActivity;

import app.ui.RatingDialog;

public final class RowClickListener implements View.OnClickListener {
    public final MainActivity.SettingsLayout target;
    public final int type;

    public RowClickListener(MainActivity.SettingsLayout settingsLayout, int type) {
        this.type = type;
        this.target = settingsLayout;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.SettingsLayout settingsLayout = this.target;
        if (this.type == 0) {
            settingsLayout.mainActivity.showInterstitialAd(new AllAppsClickListener(settingsLayout));
            return;
        }
        // Rating from this row leaves the screen open afterwards, unlike the back-press rating.
        new RatingDialog(settingsLayout.mainActivity, () -> { }).show();
    }
}
