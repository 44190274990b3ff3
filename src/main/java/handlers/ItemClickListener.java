/*
 * Row clicks of MainActivity.SettingsLayout: 0 opens SettingActivity (after the interstitial
 * check), 1 asks for calendar access, 2 opens the store's search for more apps.
 */
package handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belvevel.dynamicisland.ios.phone.R;
import com.belvevel.dynamicisland.ios.phone.views.MainActivity;
import com.belvevel.dynamicisland.ios.phone.views.SettingsClickListener;
import com.belvevel.dynamicisland.ios.phone.views.SinglePermissionListener;
import com.karumi.dexter.Dexter;

public final class ItemClickListener implements View.OnClickListener {
    public final MainActivity.SettingsLayout target;
    public final int type;

    public ItemClickListener(MainActivity.SettingsLayout settingsLayout, int type) {
        this.type = type;
        this.target = settingsLayout;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.SettingsLayout settingsLayout = this.target;
        switch (this.type) {
            case 0:
                settingsLayout.mainActivity.showInterstitialAd(new SettingsClickListener(settingsLayout));
                return;
            case 1:
                // A grant hides the calendar card through refreshCalendarStatus.
                Dexter.withContext(settingsLayout.mainActivity).withPermission("android.permission.READ_CALENDAR").withListener(new SinglePermissionListener(settingsLayout)).check();
                return;
            default:
                try {
                    settingsLayout.mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settingsLayout.mainActivity.getString(R.string.more_apps_uri))));
                } catch (ActivityNotFoundException e) {
                    // no store app on the device
                }
        }
    }
}
