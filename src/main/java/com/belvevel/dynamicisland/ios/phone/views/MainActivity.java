/*
 * Builds the app's settings screen and decides whether an interstitial ad runs before actions
 * started from it. onCreate reads two remote flags, puts a SettingsLayout built in code inside the
 * scroll view, registers a local weather-update receiver and starts loading the shared
 * interstitial. onResume refreshes the calendar and location rows each time the screen comes back.
 * SettingsLayout lays out cards for the main toggle, position, display mode, notifications, an
 * optional native ad, calendar, weather units and other links. It also runs the
 * location-to-weather flow: permission checks, a cached or fresh fix, reverse geocoding, saving
 * the city and asking a WeatherRepository to fetch. showInterstitialAd either moves straight on to
 * the caller's next action or goes down the show path, depending on the enable flag, readiness, a
 * minimum impression interval and per-unit show counts.
 */
package com.belvevel.dynamicisland.ios.phone.views;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import adcallback.AdCallback;
import adconfig.AdSettings;
import adlog.AdEvents;
import ads.AdmobManager;
import ads.AdsManager;
import ads.InterstitialContentCallback;
import ads.InterstitialShowCallback;
import ads.NativeAdCallback;
import ads.NativeAdListener;
import ads.NativeAdLoadedListener;
import ads.ShowInterstitialTask;
import adui.AdLoadingDialog;
import analytics.ScreenLogger;

import com.applovin.exoplayer2.i.SharedCallback;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.belvevel.dynamicisland.ios.phone.R;
import com.belvevel.dynamicisland.ios.phone.customview.SwitchView;
import com.belvevel.dynamicisland.ios.phone.customview.TextViewCustomFont;

import app.core.AppConfigManager;
import app.core.NonCancellableToken;
import app.core.PrefsStore;
import app.core.UiHelper;

import app.dialog.ConfirmListener;
import app.ui.ConfirmDialog;
import app.ui.LoadingDialog;
import app.ui.RatingDialog;

import base.BaseActivity;
import handlers.DialogCancelListener;
import handlers.DynamicToggleCallback;
import handlers.EnableDynamicTask;
import handlers.ItemClickListener;
import handlers.OptionClickListener;
import handlers.RowClickListener;
import handlers.UnitChoiceListener;
import handlers.UnitOptionListener;
import handlers.UnitPickListener;
import handlers.WeatherObserver;

import interstitial.InterstitialHolder;
import itemcallback.ItemCallback;
import itemlist.ItemListView;
import scroll.BounceDecorator;
import location.LocationCallback;
import model.WeatherDetails;
import nativead.NativeAdContainer;
import net.WeatherClient;
import adapters.ScrollViewAdapter;
import android.view.Gravity;
import android.view.ViewGroup;
import app.callback.ActionCallback;
import com.google.android.gms.location.Priority;
import weather.WeatherUtils;
import weatherdata.WeatherApi;
import weatherdata.WeatherRepository;
import widgets.PermissionRow;
import widgets.SettingRow;
import widgets.ToggleRow;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * settingsView must be assigned in onCreate before the receiver is registered and before onResume
 * runs, because both the receiver and onResume dereference it.
 */
public class MainActivity extends BaseActivity {
   public SettingsLayout settingsView;
   /**
    * Holds the same holder object that the AdsManager singleton owns, not a private copy. It stays
    * null while interEnabled is false, because loadInterstitialAd only assigns it when ads are
    * enabled.
    */
   public InterstitialHolder interstitialAd;
   /**
    * Both flags are read once from remote config in onCreate. Interstitials default to off and
    * reloading after a show defaults to on.
    */
   public boolean interEnabled;
   public boolean shouldReloadInter;
   public BroadcastReceiver weatherReceiver;

   public MainActivity() {
      // Only the action_update_weather action triggers anything: it re-runs the location and
      // weather lookup. The receiver is registered through LocalBroadcastManager, so only
      // broadcasts sent inside this process reach it.
      this.weatherReceiver = new BroadcastReceiver() {
         @Override
         public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_update_weather")) {
               MainActivity.this.settingsView.requestUserLocation();
            }

         }
      };
   }

   @Override
   public final void onBackPressed() {
      // Back exits only once the rated flag is stored. Until then, each back press opens the
      // rating dialog instead of leaving.
      if (this.getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE).getBoolean("rated", false)) {
         super.onBackPressed();
      } else {
         (new RatingDialog(this, new SharedCallback(this, 16))).show();
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.main_activity);
      ScreenLogger.logScreen(this, "setting");
      this.interEnabled = AppConfigManager.getInstance().getBoolean("app_inter_enable", false);
      this.shouldReloadInter = AppConfigManager.getInstance().getBoolean("should_reload_inter", true);
      StringBuilder logMessage = new StringBuilder();
      logMessage.append("enableInter ");
      logMessage.append(this.interEnabled);
      logMessage.append(" shouldReloadInter ");
      logMessage.append(this.shouldReloadInter);
      Log.i("Dynamic", logMessage.toString());
      ScrollView scrollView = (ScrollView)this.findViewById(R.id.scroll_view);
      scrollView.setFillViewport(true);
      // The layout is full width with wrap-content height. setFillViewport stretches it to the
      // viewport when its content is shorter than the screen.
      SettingsLayout settingsLayout = new SettingsLayout(this);
      this.settingsView = settingsLayout;
      scrollView.addView(settingsLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      new BounceDecorator(new ScrollViewAdapter(scrollView, 8));
      // The receiver is registered only after settingsView exists, because onReceive calls into
      // it. It is unregistered in onDestroy.
      LocalBroadcastManager.getInstance(this).registerReceiver(this.weatherReceiver, new IntentFilter("action_update_weather"));
      // Brings the stored enabled flag in line with the system. If the accessibility service is on
      // and the package is listed but the preference says off, the preference and the toggle are
      // switched on. EnableDynamicTask is then posted to the main looper, so it runs after
      // onCreate returns.
      if (UiHelper.isAccessibilityServiceEnabled(this) && UiHelper.isPackageListed(this) && !PrefsStore.isEnabled(this)) {
         PrefsStore.setEnabled(this, true);
         this.settingsView.dynamicToggle.setStatus(true);
         (new Handler(Looper.getMainLooper())).post(new EnableDynamicTask(this));
      }

      // first_setup defaults to true. The first-install step is therefore logged once, on the
      // first launch where both system conditions hold, and then the flag is cleared.
      if (this.getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE).getBoolean("first_setup", true) && UiHelper.isAccessibilityServiceEnabled(this) && UiHelper.isPackageListed(this)) {
         UiHelper.logFirstInstallStep(this, "main_activity");
         this.getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE).edit().putBoolean("first_setup", false).apply();
      }

      this.loadInterstitialAd();
   }

   /**
    * Loads only when interstitials are enabled and the shared holder does not already report
    * ready. This keeps repeated calls from starting another load over a ready ad. The reference is
    * kept even while a load is still running.
    */
   public final void loadInterstitialAd() {
      if (this.interEnabled) {
         AdsManager adsManager = AdsManager.getInstance();
         if (!adsManager.interstitialHolder.isReady()) {
            adsManager.interstitialHolder.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", "setting", null);
         }

         this.interstitialAd = adsManager.interstitialHolder;
      }
   }

   /**
    * Disabled ads continue at once. A missing or unready holder starts a new load and continues.
    * An impression inside the configured interval, or a holder that fails the second readiness
    * check, logs and continues. Only when every gate passes is the caller's callback wrapped in
    * InterstitialShowCallback for the show path.
    */
   public final void showInterstitialAd(AdCallback callback) {
      if (!this.interEnabled) {
         callback.onNextAction();
         return;
      }

      InterstitialHolder holder = this.interstitialAd;
      if (holder != null && holder.isReady()) {
         AdsManager adsManager = AdsManager.getInstance();
         InterstitialHolder readyHolder = this.interstitialAd;
         // Readiness and the reload flag are captured here so the show path works on one snapshot
         // of the holder.
         boolean reloadAfterShow = this.shouldReloadInter;
         Objects.requireNonNull(adsManager);
         // Skip the ad while the minimum interval since the last impression has not passed
         if (System.currentTimeMillis() - this.getSharedPreferences("ads_ad_pref", Context.MODE_PRIVATE).getLong("KEY_LAST_IMPRESSION_INTERSTITIAL_TIME", 0L) < AdsManager.getInstance().config.interstitialInterval) {
            Log.i("AdsManager", "forceShowInterstitial: ignore by interval impression interstitial time");
         } else {
            if (readyHolder != null && readyHolder.isReady()) {
               InterstitialShowCallback showCallback = new InterstitialShowCallback(callback, reloadAfterShow, readyHolder, this);
               AdmobManager admobManager = AdmobManager.getInstance();
               InterstitialAd ad = readyHolder.ad;
               admobManager.showCount = 3;
               if (!this.getSharedPreferences("setting.pref", Context.MODE_PRIVATE).getBoolean("IS_FIRST_OPEN", false)) {
                  this.getSharedPreferences("setting_admod.pref", Context.MODE_PRIVATE).edit().putLong("KEY_FIRST_TIME", System.currentTimeMillis()).apply();
                  this.getSharedPreferences("setting.pref", Context.MODE_PRIVATE).edit().putBoolean("IS_FIRST_OPEN", true).apply();
               } else {
                  // A missing KEY_FIRST_TIME defaults to the current time, which gives an elapsed
                  // time of 0 and no reset. Example: stamped at 1,000,000 ms and checked at
                  // 87,400,001 ms gives 86,400,001 elapsed, which is at least 86,400,000, so every
                  // stored counter is cleared.
                  long firstTime = this.getSharedPreferences("setting_admod.pref", Context.MODE_PRIVATE).getLong("KEY_FIRST_TIME", System.currentTimeMillis());
                  // Per-unit show counters are reset once a day
                  if (System.currentTimeMillis() - firstTime >= 86400000L) {
                     // clear() also removes KEY_FIRST_TIME, which is why the stamp is written
                     // again straight afterwards to start the next day window.
                     this.getSharedPreferences("setting_admod.pref", Context.MODE_PRIVATE).edit().clear().apply();
                     this.getSharedPreferences("setting_admod.pref", Context.MODE_PRIVATE).edit().putLong("KEY_FIRST_TIME", System.currentTimeMillis()).apply();
                  }
               }

               Objects.requireNonNull(AdSettings.getInstance());
               if (ad != null) {
                  // The content callback is attached before any show is scheduled. It ties this ad
                  // instance to the manager and to showCallback.
                  ad.setFullScreenContentCallback(new InterstitialContentCallback(admobManager, showCallback, this, ad));
                  String adUnitId = ad.getAdUnitId();
                  // Counts are stored per ad unit id in setting_admod.pref. A unit whose stored
                  // count is 100 or more skips the show and goes to the next action.
                  if (this.getSharedPreferences("setting_admod.pref", Context.MODE_PRIVATE).getInt(adUnitId, 0) < 100) {
                     if (++admobManager.showCount >= 3) {
                        // The loading dialog and the delayed show are scheduled only while the
                        // process lifecycle is at least RESUMED. The counter is reset afterwards
                        // in both cases.
                        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                           try {
                              Dialog previousDialog = admobManager.loadingDialog;
                              // Any earlier loading dialog still on screen is dismissed first, so
                              // admobManager.loadingDialog always refers to the newest one.
                              if (previousDialog != null && previousDialog.isShowing()) {
                                 admobManager.loadingDialog.dismiss();
                              }

                              (admobManager.loadingDialog = new AdLoadingDialog(this)).setCancelable(false);
                              try {
                                 // onInterstitialShow runs before the dialog appears. If either
                                 // call throws, the ad is dropped, the flow continues through
                                 // onNextAction and no delayed show is scheduled.
                                 showCallback.onInterstitialShow();
                                 admobManager.loadingDialog.show();
                              } catch (Exception showError) {
                                 showCallback.onNextAction();
                                 return;
                              }
                           } catch (Exception dialogError) {
                              // A failure while building the dialog only clears the field and
                              // prints the trace. Execution still falls through to the delayed
                              // show below.
                              admobManager.loadingDialog = null;
                              dialogError.printStackTrace();
                           }

                           // A Handler built with no argument binds to the calling thread's
                           // looper, so this must run on a looper thread such as the main thread.
                           // The ad is shown 800 ms later, while the loading dialog is up.
                           new Handler().postDelayed(new ShowInterstitialTask(admobManager, this, showCallback, ad), 800L);
                        }

                        admobManager.showCount = 0;
                        return;
                     }

                     Dialog loadingDialog = admobManager.loadingDialog;
                     if (loadingDialog != null) {
                        loadingDialog.dismiss();
                     }

                     showCallback.onNextAction();
                     return;
                  }
               }

               showCallback.onNextAction();
               return;
            }

            Log.e("AdsManager", "forceShowInterstitial: ApInterstitialAd is not ready");
         }

         callback.onNextAction();
      } else {
         // When the ad is not ready, a load is started for next time and the user is not kept
         // waiting.
         this.loadInterstitialAd();
         callback.onNextAction();
      }
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      LocalBroadcastManager.getInstance(this).unregisterReceiver(this.weatherReceiver);
   }

   @Override
   public final void onResume() {
      super.onResume();
      // These refreshes run on every return to the screen, for example after a permission prompt
      // or a system settings page, so newly granted permissions hide their rows.
      this.settingsView.refreshCalendarStatus();
      this.settingsView.updateLocationStatus();
   }

   /**
    * A vertical LinearLayout that holds every settings card. It is an inner class because it uses
    * the enclosing activity for strings, resources, broadcasts and lifecycle checks.
    */
   public final class SettingsLayout extends LinearLayout {
      public final MainActivity mainActivity = MainActivity.this;
      /**
       * This observer is added to each WeatherRepository that requestUserLocation creates.
       */
      public WeatherObserver lifecycleObserver;
      /**
       * Shown, non-cancellable, while a location-based weather lookup is under way.
       * onLocationFailed cancels it if it is still visible.
       */
      public final LoadingDialog loadingDialog;
      public final ToggleRow dynamicToggle;
      public final TextView alwaysOnText;
      public SettingRow notificationRow;
      public TextViewCustomFont calendarTitle;
      public CardView calendarCard;
      public PermissionRow calendarPermission;
      public final PermissionRow locationPermission;
      public final View locationDivider;
      public final TextView temperatureText;
      public final TextView windText;

      public SettingsLayout(Context context) {
         super(context);
         this.lifecycleObserver = new WeatherObserver(this);
         this.setBackgroundColor(Color.parseColor("#CCCCCC"));
         this.loadingDialog = new LoadingDialog(context, MainActivity.this.getString(R.string.load_weather));
         this.setOrientation(LinearLayout.VERTICAL);
         // Every size is derived from the smaller screen dimension, using integer division.
         // Example, 1080: margin 43, rowHeight 154, titlePadding 54, titleTopPadding 27.
         int screenSize = UiHelper.getMinDisplaySize(context);
         int radius = context.getResources().getDimensionPixelSize(R.dimen.container_radius);
         int elevation = context.getResources().getDimensionPixelSize(R.dimen.container_elevation);
         int margin = screenSize / 25;
         int rowHeight = screenSize / 7;
         int titlePadding = screenSize / 20;
         int titleTopPadding = screenSize / 40;
         TextViewCustomFont appTitle = new TextViewCustomFont(context, null);
         appTitle.setText(R.string.dynamic_island);
         appTitle.setFontStyle(600, 7.0F);
         appTitle.setTextColor(Color.BLACK);
         appTitle.setGravity(Gravity.CENTER_HORIZONTAL);
         appTitle.setPadding(0, titlePadding, 0, 0);
         this.addView(appTitle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         CardView toggleCard = new CardView(context, null);
         float cardRadius = (float)radius;
         toggleCard.setRadius(cardRadius);
         float cardElevation = (float)elevation;
         toggleCard.setCardElevation(cardElevation);
         LinearLayout toggleContainer = new LinearLayout(context);
         toggleContainer.setOrientation(LinearLayout.VERTICAL);
         // This same params object is reused later for the native ad view. Both get full width,
         // equal side and top margins and no bottom margin.
         LayoutParams cardParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
         cardParams.setMargins(margin, margin, margin, 0);
         toggleContainer.setBackgroundColor(Color.WHITE);
         this.addView(toggleCard, cardParams);
         toggleCard.addView(toggleContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         this.dynamicToggle = new ToggleRow(context);
         DynamicToggleCallback toggleCallback = new DynamicToggleCallback(this);
         // The switch starts on only when the stored flag, the package listing and the
         // accessibility service all agree.
         boolean dynamicEnabled = PrefsStore.isEnabled(context) && UiHelper.isPackageListed(context) && UiHelper.isAccessibilityServiceEnabled(context);
         this.dynamicToggle.statusCallback = toggleCallback;
         SwitchView switchView = new SwitchView(this.dynamicToggle.getContext());
         this.dynamicToggle.switchView = switchView;
         switchView.setChecked(dynamicEnabled);
         this.dynamicToggle.switchView.setStatusResult(new SharedCallback(this.dynamicToggle, 14));
         int widthPixels = this.dynamicToggle.getResources().getDisplayMetrics().widthPixels;
         // The switch height is 6.3% of the screen width, and its width keeps a 13.6 to 8.3 ratio.
         // Example, 1080 px wide: height 68, width 111 (68 × 13.6 / 8.3 = 111.4, truncated).
         int switchHeight = (int)(widthPixels * 6.3F / 100.0F);
         RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams((int)(switchHeight * 13.6F / 8.3F), switchHeight);
         switchParams.addRule(21);
         switchParams.addRule(15);
         // The right margin is one twentieth of the screen width, 54 px on a 1080 px screen.
         switchParams.setMargins(0, 0, widthPixels / 20, 0);
         this.dynamicToggle.addView(this.dynamicToggle.switchView, switchParams);
         this.dynamicToggle.setId(R.string.enable_dynamic);
         this.dynamicToggle.iconView.setVisibility(View.GONE);
         this.dynamicToggle.titleView.setPadding(this.dynamicToggle.titlePadding, 0, 0, 0);
         this.dynamicToggle.titleView.setText(R.string.enable_dynamic);
         toggleContainer.addView(this.dynamicToggle, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
         ItemListView itemList = new ItemListView(context);
         itemList.setItemCallback(new ItemCallback() {});
         LayoutParams itemListParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
         itemListParams.setMargins(margin, margin, margin, 0);
         this.addView(itemList, itemListParams);
         CardView positionCard = new CardView(context, null);
         positionCard.setRadius(cardRadius);
         positionCard.setCardElevation(cardElevation);
         LinearLayout positionContainer = new LinearLayout(context);
         positionContainer.setOrientation(LinearLayout.VERTICAL);
         positionContainer.setBackgroundColor(Color.parseColor("#ffffff"));
         LayoutParams positionParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
         positionParams.setMargins(margin, margin, margin, 0);
         this.addView(positionCard, positionParams);
         positionCard.addView(positionContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         SettingRow positionRow = new SettingRow(context);
         positionRow.setIconAndTitle(R.drawable.ic_setting, R.string.setup_dynamic_position);
         positionRow.setOnClickListener(new ItemClickListener(this, 0));
         positionRow.applyStyle();
         positionContainer.addView(positionRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
         CardView alwaysOnCard = new CardView(context, null);
         alwaysOnCard.setRadius(cardRadius);
         alwaysOnCard.setCardElevation(cardElevation);
         LinearLayout alwaysOnContainer = new LinearLayout(context);
         alwaysOnContainer.setOrientation(LinearLayout.VERTICAL);
         alwaysOnContainer.setBackgroundColor(Color.parseColor("#ffffff"));
         LayoutParams alwaysOnParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
         alwaysOnParams.setMargins(margin, margin, margin, 0);
         this.addView(alwaysOnCard, alwaysOnParams);
         alwaysOnCard.addView(alwaysOnContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         PermissionRow alwaysOnRow = new PermissionRow(context);
         alwaysOnRow.setTextButton(R.string.always_on_display);
         alwaysOnRow.setIconAndTitle(R.drawable.ic_time_refresh, R.string.setup_dynamic_show);
         this.alwaysOnText = (TextView)alwaysOnRow.getRequestButton();
         // The button text shows which display mode is currently stored, according to
         // PrefsStore.isStyle.
         this.alwaysOnText.setText(PrefsStore.isStyle(MainActivity.this) ? R.string.notify_on_display : R.string.always_on_display);
         alwaysOnRow.setOnClickListener(new OptionClickListener(this, 0));
         alwaysOnContainer.addView(alwaysOnRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
         TextViewCustomFont notificationTitle = new TextViewCustomFont(context, null);
         notificationTitle.setFontStyle(4, 3.8F);
         notificationTitle.setPadding(titlePadding, titleTopPadding, margin, 0);
         notificationTitle.setGravity(Gravity.START);
         notificationTitle.setTextColor(Color.BLACK);
         notificationTitle.setText(R.string.title_notification);
         this.addView(notificationTitle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         // Dividers are inset from both sides. Example, 1080: start 194 (1080 × 18 / 100), end 40
         // + 21 = 61.
         int dividerStart = screenSize * 18 / 100;
         int dividerEnd = screenSize * 3 / 80 + screenSize * 2 / 100;
         // Dividers are 2 px tall. This single params instance is shared by every divider below,
         // so changing it changes all of them.
         LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
         dividerParams.setMargins(dividerStart, 0, dividerEnd, 0);
         CardView notificationCard = new CardView(context, null);
         notificationCard.setRadius(cardRadius);
         notificationCard.setCardElevation(cardElevation);
         LinearLayout notificationContainer = new LinearLayout(context);
         notificationContainer.setOrientation(LinearLayout.VERTICAL);
         notificationContainer.setBackgroundColor(Color.WHITE);
         LayoutParams notificationParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
         notificationParams.setMargins(margin, margin, margin, 0);
         this.addView(notificationCard, notificationParams);
         notificationCard.addView(notificationContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         this.notificationRow = new SettingRow(context);
         this.notificationRow.setIconAndTitle(R.drawable.ic_notification, R.string.notification);
         this.notificationRow.applyStyle();
         this.notificationRow.setOnClickListener(new RowClickListener(this, 0));
         notificationContainer.addView(this.notificationRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
         // The native ad slot exists only when remote config enables it. The container is added to
         // the layout before loading starts and shows its loading layout in the meantime.
         boolean nativeEnabled = AppConfigManager.getInstance().getBoolean("app_native_enable", false);
         Log.i("Dynamic", "enableNative " + nativeEnabled);
         if (nativeEnabled) {
            final NativeAdContainer nativeAdView = new NativeAdContainer(context);
            nativeAdView.setBackgroundResource(R.drawable.bg_search);
            nativeAdView.setLayoutLoading(R.layout.loading_native_medium);
            nativeAdView.setLayoutCustomNativeAd(R.layout.custom_native_admod_medium_rate);
            this.addView(nativeAdView, cardParams);
            // The native ad view is removed again when the ad fails to load
            AdCallback adListener = new AdCallback() {
               @Override
               public final void onAdFailedToLoad(LoadAdError error) {
                  // The listener removes the same container it was created for, so a failed load
                  // leaves no empty card behind.
                  SettingsLayout.this.removeView(nativeAdView);
               }
            };
            // These fallbacks make sure a loading layout and a custom layout id are set before
            // their values are read into the callback below.
            if (nativeAdView.shimmerLayout == null) {
               nativeAdView.setLayoutLoading(R.layout.loading_native_medium);
            }

            if (nativeAdView.customLayoutId == 0) {
               nativeAdView.customLayoutId = R.layout.custom_native_admod_medium_rate;
               nativeAdView.setLayoutCustomNativeAd(R.layout.custom_native_admod_medium_rate);
            }

            AdsManager adsManager = AdsManager.getInstance();
            int layoutId = nativeAdView.customLayoutId;
            FrameLayout adFrame = nativeAdView.adFrame;
            ShimmerFrameLayout shimmerLayout = nativeAdView.shimmerLayout;
            Objects.requireNonNull(adsManager);
            AdmobManager admobManager = AdmobManager.getInstance();
            NativeAdCallback nativeCallback = new NativeAdCallback(adsManager, adListener, layoutId, MainActivity.this, adFrame, shimmerLayout);
            Objects.requireNonNull(admobManager);
            // If this unit id appears in the list_id_test resource array, markTestAd is called
            // with it before the request is made.
            String[] testIds = MainActivity.this.getResources().getStringArray(R.array.list_id_test);
            if (Arrays.asList(testIds).contains("YOUR_NATIVE_AD_UNIT_ID")) {
               admobManager.markTestAd(MainActivity.this, 5, "YOUR_NATIVE_AD_UNIT_ID");
            }

            Objects.requireNonNull(AdSettings.getInstance());
            // Video in the native ad starts muted.
            VideoOptions videoOptions = (new VideoOptions.Builder()).setStartMuted(true).build();
            NativeAdOptions nativeAdOptions = (new NativeAdOptions.Builder()).setVideoOptions(videoOptions).build();
            (new AdLoader.Builder(MainActivity.this, "YOUR_NATIVE_AD_UNIT_ID")).forNativeAd(new NativeAdLoadedListener(MainActivity.this, nativeCallback)).withAdListener(new NativeAdListener(admobManager, nativeCallback, MainActivity.this)).withNativeAdOptions(nativeAdOptions).build().loadAd((new AdRequest.Builder()).build());
            // The builder chain above sends loaded ads to NativeAdLoadedListener and ad events to
            // NativeAdListener, both through nativeCallback. This line then logs that the load
            // started.
            AdEvents.log(MainActivity.this, "settings", "native", "ad_start_load", "YOUR_NATIVE_AD_UNIT_ID");
         }

         this.calendarTitle = new TextViewCustomFont(context, null);
         this.calendarTitle.setFontStyle(4, 3.8F);
         this.calendarTitle.setPadding(titlePadding, titleTopPadding, margin, 0);
         this.calendarTitle.setGravity(Gravity.START);
         this.calendarTitle.setTextColor(Color.BLACK);
         this.calendarTitle.setText(R.string.title_calendar);
         this.addView(this.calendarTitle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         // The calendar title and card are kept as fields so refreshCalendarStatus can hide them
         // once calendar access is granted.
         this.calendarCard = new CardView(context, null);
         this.calendarCard.setRadius(cardRadius);
         this.calendarCard.setCardElevation(cardElevation);
         LinearLayout calendarContainer = new LinearLayout(context);
         calendarContainer.setOrientation(LinearLayout.VERTICAL);
         calendarContainer.setBackgroundColor(Color.WHITE);
         LayoutParams calendarParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
         calendarParams.setMargins(margin, margin, margin, 0);
         this.addView(this.calendarCard, calendarParams);
         this.calendarCard.addView(calendarContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         this.calendarPermission = new PermissionRow(context);
         this.calendarPermission.setIconAndTitle(R.drawable.ic_calendar, R.string.calendar_per);
         this.calendarPermission.setOnClickListener(new ItemClickListener(this, 1));
         calendarContainer.addView(this.calendarPermission, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
         TextViewCustomFont weatherTitle = new TextViewCustomFont(context, null);
         weatherTitle.setFontStyle(4, 3.8F);
         weatherTitle.setPadding(titlePadding, titleTopPadding, margin, 0);
         weatherTitle.setGravity(Gravity.START);
         weatherTitle.setTextColor(Color.BLACK);
         weatherTitle.setText(R.string.title_weather);
         this.addView(weatherTitle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         CardView weatherCard = new CardView(context, null);
         weatherCard.setRadius(cardRadius);
         weatherCard.setCardElevation(cardElevation);
         LinearLayout weatherContainer = new LinearLayout(context);
         weatherContainer.setOrientation(LinearLayout.VERTICAL);
         weatherContainer.setBackgroundColor(Color.parseColor("#ffffff"));
         LayoutParams weatherParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
         weatherParams.setMargins(margin, margin, margin, 0);
         this.addView(weatherCard, weatherParams);
         weatherCard.addView(weatherContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         this.locationPermission = new PermissionRow(context);
         this.locationPermission.setIconAndTitle(R.drawable.ic_location, R.string.location_per);
         // Only this row's grant button responds, unlike the whole-row click listeners used on the
         // other rows.
         this.locationPermission.setOnGrantClick(new OptionClickListener(this, 1));
         weatherContainer.addView(this.locationPermission, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
         this.locationDivider = new View(context);
         this.locationDivider.setBackgroundColor(Color.DKGRAY);
         weatherContainer.addView(this.locationDivider, dividerParams);
         PermissionRow temperatureRow = new PermissionRow(context);
         temperatureRow.setIconAndTitle(R.drawable.ic_temperature, R.string.temperature_unit);
         this.temperatureText = (TextView)temperatureRow.getRequestButton();
         // Opens a unit picker built from temperature_dialog. Both choices share unitCallback and
         // the dialog, while the cancel button receives only the dialog.
         temperatureRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               MainActivity activity = MainActivity.this;
               SharedCallback unitCallback = new SharedCallback(SettingsLayout.this, 17);
               Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
               dialog.setContentView(R.layout.temperature_dialog);
               int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
               WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
               windowParams.copyFrom(activity.getWindow().getAttributes());
               // The dialog takes 90% of the screen width, 972 px on a 1080 px screen, and wraps
               // its content height.
               windowParams.width = screenWidth * 90 / 100;
               windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
               windowParams.dimAmount = 0.5F;
               dialog.getWindow().setAttributes(windowParams);
               // A transparent window background lets the layout's own shape show. The added flag
               // together with dimAmount 0.5 dims the screen behind.
               dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
               dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
               dialog.findViewById(R.id.text_1).setOnClickListener(new UnitChoiceListener(activity, unitCallback, dialog, 2));
               dialog.findViewById(R.id.text_2).setOnClickListener(new UnitOptionListener(activity, unitCallback, dialog, 1));
               dialog.findViewById(R.id.cancel).setOnClickListener(new DialogCancelListener(dialog, 1));
               dialog.show();
            }
         });
         // The label follows the stored unit: Celsius shows the degree-Celsius sign, otherwise °F.
         this.temperatureText.setText(WeatherUtils.isCelsius(MainActivity.this) ? "\u2103" : "\u00b0F");
         weatherContainer.addView(temperatureRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
         View temperatureDivider = new View(context);
         temperatureDivider.setBackgroundColor(Color.DKGRAY);
         weatherContainer.addView(temperatureDivider, dividerParams);
         PermissionRow windRow = new PermissionRow(context);
         windRow.setIconAndTitle(R.drawable.ic_speed, R.string.speed_unit);
         this.windText = (TextView)windRow.getRequestButton();
         // The same window setup as the temperature picker, but wind_dialog offers three choices,
         // all sharing one ActionCallback.
         windRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               MainActivity activity = MainActivity.this;
               ActionCallback unitCallback = new ActionCallback(SettingsLayout.this, 14);
               Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
               dialog.setContentView(R.layout.wind_dialog);
               int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
               WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
               windowParams.copyFrom(activity.getWindow().getAttributes());
               windowParams.width = screenWidth * 90 / 100;
               windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
               windowParams.dimAmount = 0.5F;
               dialog.getWindow().setAttributes(windowParams);
               dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
               dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
               dialog.findViewById(R.id.text_1).setOnClickListener(new UnitPickListener(activity, unitCallback, dialog, 1));
               dialog.findViewById(R.id.text_2).setOnClickListener(new UnitChoiceListener(activity, unitCallback, dialog, 1));
               dialog.findViewById(R.id.text_3).setOnClickListener(new UnitOptionListener(activity, unitCallback, dialog, 0));
               dialog.findViewById(R.id.cancel).setOnClickListener(new DialogCancelListener(dialog, 0));
               dialog.show();
            }
         });
         // wind_speed defaults to 0 when no unit has been chosen. WeatherUtils turns that stored
         // code into the label text.
         this.windText.setText(WeatherUtils.getWindSpeedUnit(context.getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE).getInt("wind_speed", 0)));
         weatherContainer.addView(windRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
         TextViewCustomFont othersTitle = new TextViewCustomFont(context, null);
         othersTitle.setFontStyle(4, 3.8F);
         othersTitle.setPadding(titlePadding, titleTopPadding, margin, 0);
         othersTitle.setGravity(Gravity.START);
         othersTitle.setTextColor(Color.BLACK);
         othersTitle.setText(R.string.title_others);
         this.addView(othersTitle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         CardView othersCard = new CardView(context, null);
         othersCard.setRadius(cardRadius);
         othersCard.setCardElevation(cardElevation);
         LinearLayout othersContainer = new LinearLayout(context);
         othersContainer.setOrientation(LinearLayout.VERTICAL);
         othersContainer.setBackgroundColor(Color.parseColor("#ffffff"));
         LayoutParams othersParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
         othersParams.setMargins(margin, margin, margin, 0);
         this.addView(othersCard, othersParams);
         othersCard.addView(othersContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         SettingRow rateRow = new SettingRow(context);
         rateRow.setIconAndTitle(R.drawable.ic_rate, R.string.rate_star);
         // The notification and rate rows share RowClickListener with different indices.
         // ItemClickListener and OptionClickListener are likewise reused across rows with their
         // own indices.
         rateRow.setOnClickListener(new RowClickListener(this, 1));
         rateRow.applyStyle();
         othersContainer.addView(rateRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
         View rateDivider = new View(context);
         rateDivider.setBackgroundColor(Color.DKGRAY);
         othersContainer.addView(rateDivider, dividerParams);
         SettingRow downloadRow = new SettingRow(context);
         downloadRow.setIconAndTitle(R.drawable.ic_download, R.string.download_other_app);
         downloadRow.setOnClickListener(new ItemClickListener(this, 2));
         downloadRow.applyStyle();
         othersContainer.addView(downloadRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
         View downloadDivider = new View(context);
         downloadDivider.setBackgroundColor(Color.DKGRAY);
         othersContainer.addView(downloadDivider, dividerParams);
         SettingRow aboutRow = new SettingRow(context);
         aboutRow.setIconAndTitle(R.drawable.ic_about, R.string.for_us);
         aboutRow.setOnClickListener(new OptionClickListener(this, 2));
         aboutRow.applyStyle();
         othersContainer.addView(aboutRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
      }

      /**
       * Checks that a location source and a network connection are available before a weather
       * lookup. A provider query that throws counts as disabled.
       */
      public final void checkLocationEnabled() {
         LocationManager locationManager = (LocationManager)this.getContext().getSystemService("location");
         boolean gpsEnabled = false;
         try {
            gpsEnabled = locationManager.isProviderEnabled("gps");
         } catch (Exception e) {
            // provider not available, treated as disabled
         }

         boolean networkEnabled = false;
         try {
            networkEnabled = locationManager.isProviderEnabled("network");
         } catch (Exception e) {
            // provider not available, treated as disabled
         }

         int titleRes;
         int messageRes;
         // Location being off takes priority over having no internet: with both providers off,
         // connectivity is never checked.
         if (!gpsEnabled && !networkEnabled) {
            titleRes = R.string.turn_on_location;
            messageRes = R.string.error_location;
         } else {
            ConnectivityManager connectivityManager = (ConnectivityManager)this.getContext().getSystemService("connectivity");
            // With a connected network, the non-cancellable loading dialog is shown and the lookup
            // starts. The return skips the error dialog.
            if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
               this.loadingDialog.setCancelable(false);
               this.loadingDialog.show();
               this.requestUserLocation();
               return;
            }

            titleRes = R.string.no_internet;
            messageRes = R.string.error_internet;
         }

         this.showErrorDialog(titleRes, messageRes);
      }

      /**
       * Finds the user's position, turns it into a city and asks a new repository to fetch that
       * city's weather. Without any location permission it falls back to the saved city, if there
       * is one.
       */
      public final void requestUserLocation() {
         // A new repository is created on every call, and the layout's single lifecycleObserver is
         // added to each one.
         final WeatherRepository findUserLocation = new WeatherRepository(this.getContext(), new WeatherClient(new WeatherApi()));
         findUserLocation.addObserver(this.lifecycleObserver);
         Context context = this.getContext();
         boolean allDenied;
         // On API 29 and above, "all denied" means background, fine and coarse are all refused.
         // Below API 29 only fine and coarse are checked.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            allDenied = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION") != 0 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0;
         } else {
            allDenied = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0;
         }

         if (!allDenied) {
            Context locationContext = this.getContext();
            LocationHandler locationCallback = new LocationHandler() {
               @Override
               public final void onLocationReceived(String[] coordinates) {
                  // A null array is ignored: nothing is fetched and the loading dialog is left
                  // untouched.
                  if (coordinates != null) {
                     Context callbackContext = SettingsLayout.this.getContext();
                     String latitude = coordinates[0];
                     String longitude = coordinates[1];
                     String cityName;
                     try {
                        // Reverse geocoding asks for at most one address and blocks the calling
                        // thread. Only IOException is caught, so a coordinate string that fails to
                        // parse propagates.
                        List<Address> addresses = (new Geocoder(callbackContext, Locale.getDefault())).getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1);
                        if (addresses != null && addresses.size() != 0) {
                           Address address = addresses.get(0);
                           cityName = address.getSubAdminArea();
                           // The city name falls back from sub-admin area to admin area and then
                           // to an empty string.
                           if (cityName == null || cityName.isEmpty()) {
                              cityName = address.getAdminArea();
                              if (cityName == null || cityName.isEmpty()) {
                                 cityName = "";
                              }
                           }
                        } else {
                           cityName = "";
                        }
                     } catch (IOException e) {
                        cityName = "";
                     }

                     // The constructor receives the name, then coordinates[1] (longitude), then
                     // coordinates[0] (latitude). The city is saved as JSON under city_weather
                     // before the fetch starts.
                     WeatherDetails city = new WeatherDetails(cityName, coordinates[1], coordinates[0]);
                     SettingsLayout.this.getContext().getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE).edit().putString("city_weather", (new Gson()).toJson(city)).apply();
                     findUserLocation.fetchWeather(city);
                  }

               }

               @Override
               public final void onLocationFailed() {
                  // Without a fix, weather is fetched for the previously saved city if there is
                  // one. Otherwise nothing is fetched.
                  WeatherDetails savedCity = WeatherUtils.getSavedCity(SettingsLayout.this.getContext());
                  if (savedCity != null) {
                     findUserLocation.fetchWeather(savedCity);
                  }

                  // The dialog is touched only while the activity is alive and the dialog is
                  // showing, which avoids working with a window that is being torn down.
                  if (!MainActivity.this.isDestroyed() && !MainActivity.this.isFinishing()) {
                     Dialog dialog = SettingsLayout.this.loadingDialog;
                     if (dialog != null && dialog.isShowing()) {
                        SettingsLayout.this.loadingDialog.cancel();
                     }
                  }

               }
            };
            // Requires fine or coarse permission. On API 29 and above with only background
            // location granted, neither branch runs and no fetch starts.
            if (ContextCompat.checkSelfPermission(locationContext, "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(locationContext, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
               // A cached GPS fix is used first. Its coordinates become strings by concatenation,
               // with latitude first to match onLocationFound.
               Location lastKnownLocation = ((LocationManager)locationContext.getSystemService("location")).getLastKnownLocation("gps");
               if (lastKnownLocation != null) {
                  locationCallback.onLocationReceived(new String[]{"" + lastKnownLocation.getLatitude(), "" + lastKnownLocation.getLongitude()});
               } else {
                  // No cached fix, ask the fused provider for a fresh one
                  LocationServices.getFusedLocationProviderClient(locationContext).getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, new NonCancellableToken()).addOnSuccessListener(new SharedCallback(locationCallback, 15)).addOnFailureListener(new ActionCallback(locationCallback, 13));
               }
            }
         } else {
            // With every location permission refused, only the saved city can be used. The loading
            // dialog is not touched on this path.
            WeatherDetails savedCity = WeatherUtils.getSavedCity(this.getContext());
            if (savedCity != null) {
               findUserLocation.fetchWeather(savedCity);
            }
         }

      }

      /**
       * The null checks guard the non-final fields. Once READ_CALENDAR is held, the calendar
       * section is hidden.
       */
      public final void refreshCalendarStatus() {
         if (this.calendarPermission != null && this.calendarCard != null && UiHelper.hasPermission(this.getContext(), "android.permission.READ_CALENDAR")) {
            this.calendarTitle.setVisibility(View.GONE);
            this.calendarCard.setVisibility(View.GONE);
            Intent intent = new Intent("android.intent.action.CALENDAR");
            // This broadcast is sent every time the method runs while the permission is held, for
            // example on each onResume, not only on the first grant.
            MainActivity.this.sendBroadcast(intent);
         }
      }

      /**
       * Both fine and coarse location are required. Example: coarse granted but fine refused
       * counts as not granted.
       */
      public final void updateLocationStatus() {
         boolean granted;
         if (UiHelper.hasPermission(this.getContext(), "android.permission.ACCESS_FINE_LOCATION") && UiHelper.hasPermission(this.getContext(), "android.permission.ACCESS_COARSE_LOCATION")) {
            granted = true;
         } else {
            granted = false;
         }

         this.locationPermission.setStatus(granted);
         if (!granted) {
            // While permission is missing, the divider under the row is only faded to 40% opacity.
            this.locationDivider.setAlpha(0.4F);
         } else {
            // Once the row and divider are hidden, nothing in this method makes them visible again
            // if the permission is later revoked.
            this.locationPermission.setVisibility(View.GONE);
            this.locationDivider.setVisibility(View.GONE);
         }

      }

      /**
       * Shared by checkLocationEnabled for both the location-off and no-internet cases. The
       * dialog's try-again button runs checkLocationEnabled again through LoadTask.
       */
      public final void showErrorDialog(int titleRes, int messageRes) {
         (new ConfirmDialog(this.getContext(), titleRes, messageRes, new LoadTask().new ErrorDialogListener())).show();
      }

      /**
       * What requestUserLocation does with a location result; the fused provider's answer reaches
       * it through SharedCallback (success) and ActionCallback (failure).
       */
      public abstract class LocationHandler implements LocationCallback {
      }
   }

   /**
    * The location-to-weather lookup as ConfirmDialog sees it: try again runs it once more.
    */
   public final class LoadTask {
      public final MainActivity activity = MainActivity.this;

      public final void retry() {
         this.activity.settingsView.checkLocationEnabled();
      }

      public final class ErrorDialogListener implements ConfirmListener {
         public final LoadTask parent = LoadTask.this;
      }
   }
}
