/*
 * Stateless static helpers for the overlay UI. They cover weather bitmaps, GradientDrawable
 * shapes, fitted text drawing, launcher and icon lookups, permission and accessibility checks,
 * analytics logging, and time and date strings.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Process;
import android.os.UserHandle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belvevel.dynamicisland.ios.phone.R;
import com.belvevel.dynamicisland.ios.phone.service.DynamicService;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

import app.model.NotificationItem;

public final class UiHelper {

    /**
     * Groups of codes share one asset base name, and unlisted codes use "0". Code 63 read at 20:00
     * resolves to "weather/61n.png".
     */
    public static Bitmap getWeatherIcon(@NonNull Context context, int code) {
        String iconName;

        switch (code) {
            case 1:
            case 2:
            case 3:
                iconName = "1";
                break;
            case 45:
            case 48:
                iconName = "45";
                break;
            case 51:
            case 53:
            case 55:
                iconName = "51";
                break;
            case 56:
            case 57:
                iconName = "56";
                break;
            case 61:
            case 63:
            case 65:
                iconName = "61";
                break;
            case 66:
            case 67:
                iconName = "66";
                break;
            case 71:
            case 73:
            case 75:
                iconName = "71";
                break;
            case 77:
                iconName = "77";
                break;
            case 80:
            case 81:
            case 82:
                iconName = "10";
                break;
            case 85:
            case 86:
                iconName = "13";
                break;
            case 95:
            case 96:
            case 99:
                iconName = "95";
                break;
            default:
                iconName = "0";
        }

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Uses the device's current local hour, so 18:00 to 05:59 counts as night.
        boolean isNight = hour >= 18 || hour < 6;

        iconName += isNight ? "n" : "d";

        String assetPath = "weather/" + iconName + ".png";

        try {
            InputStream inputStream = context.getAssets().open(assetPath);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            return bitmap;
        } catch (IOException e) {
            // A missing asset falls back to the ic_about drawable instead of throwing.
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_about);
        }
    }

    @NonNull
    public static GradientDrawable createRoundedRect(@ColorInt int fillColor, float cornerRadiusPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadiusPx);
        drawable.setColor(fillColor);
        return drawable;
    }

    @NonNull
    public static GradientDrawable createStrokedRoundedRect(
            int strokeWidthPx,
            @ColorInt int strokeColor,
            @ColorInt int fillColor,
            float cornerRadiusPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadiusPx);
        drawable.setStroke(strokeWidthPx, strokeColor);
        drawable.setColor(fillColor);
        return drawable;
    }

    @NonNull
    public static GradientDrawable createCircle(
            int strokeWidthPx,
            @ColorInt int strokeColor,
            @ColorInt int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke(strokeWidthPx, strokeColor);
        drawable.setColor(fillColor);
        return drawable;
    }

    public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        // Compares the check result with PERMISSION_GRANTED; any other result counts as not
        // granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isZero(String value) {
        // Only the exact strings "0.0" and "0" match, so "0.00" does not. A null value passes the
        // first check and then throws NullPointerException.
        return "0.0".equals(value) || value.equals("0");
    }

    /**
     * Measures the text at size 100, then scales the size by the smaller of the width and height
     * fits. For 200x50 bounds and text measuring 400x70, the ratios are 190/400 = 0.475 and
     * 47.5/70 ≈ 0.68, so the size becomes 47.5.
     */
    public static void drawCenteredText(Canvas canvas, Paint paint, Paint.Align align, String text, float left, float top, float right, float bottom) {
        Rect bounds = new Rect((int) left, (int) top, (int) right, (int) bottom);

        float referenceSize = 100f;
        paint.setTextSize(referenceSize);
        paint.setTextAlign(align);

        Rect textRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), textRect);

        float widthRatio = (bounds.width() * 0.95f) / textRect.width(); // مقدار کمی پادینگ داخلی
        float heightRatio = (bounds.height() * 0.95f) / textRect.height();
        float ratio = Math.min(widthRatio, heightRatio);

        float finalTextSize = referenceSize * ratio;
        paint.setTextSize(finalTextSize);

        // بازنویسی اندازه دقیق با متن واقعی بعد از اعمال فونت نهایی
        paint.getTextBounds(text, 0, text.length(), textRect);

        float centerY = bounds.top + (bounds.height() / 2f);
        // drawText takes a baseline y, so adding half the measured height places the text bounds
        // around the vertical centre.
        float textY = centerY + (textRect.height() / 2f);

        float centerX = bounds.exactCenterX();
        float textX;

        // The x anchor matches the paint alignment, so left, right or centre alignment lines up
        // with the matching edge or centre of the bounds.
        if (align == Paint.Align.LEFT) {
            textX = bounds.left;
        } else if (align == Paint.Align.RIGHT) {
            textX = bounds.right;
        } else {
            textX = centerX;
        }

        canvas.drawText(text, textX, textY, paint);
    }

    @Nullable
    public static NotificationItem findLauncherActivity(@NonNull Context context, @NonNull String packageName) {
        LauncherApps launcherApps =
                (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);

        UserHandle userHandle = Process.myUserHandle();
        List<LauncherActivityInfo> apps = launcherApps.getActivityList(null, userHandle);

        for (LauncherActivityInfo info : apps) {
            String pkg = info.getComponentName().getPackageName();
            if (pkg.equals(packageName)) {
                return new NotificationItem(
                        info.getIcon(0),
                        info.getLabel().toString(),
                        pkg,
                        info.getName(),
                        userHandle
                );
            }
        }
        return null;
    }

    /**
     * Falls back to the ic_music drawable when the package is not installed. The dp value is used
     * unconverted for both the override and the RoundedCorners argument, which is dp*42/180 in integer math, so dp 90
     * gives 21. Glide loads the image into the ImageView asynchronously.
     */
    public static void loadAppIcon(@NonNull StatusBarNotification notification, @NonNull ImageView target, int dp) {
        Context context = target.getContext();
        Drawable iconDrawable;

        try {
            iconDrawable = context.getPackageManager()
                    .getApplicationIcon(notification.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            iconDrawable = context.getDrawable(R.drawable.ic_music);
        }

        RequestOptions options = new RequestOptions()
                .override(dp, dp)
                .transform(
                        new CenterCrop(),
                        new RoundedCorners(dp * 42 / 180)
                );

        Glide.with(context)
                .load(iconDrawable)
                .apply(options)
                .into(target);
    }

    /**
     * Returns the shorter screen side, so 1080x2340 gives 1080 in either orientation.
     */
    public static int getMinDisplaySize(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        return Math.min(width, height);
    }

    /**
     * Checks whether this app's own package name appears in the collection returned by NotificationManagerCompat.getEnabledListenerPackages. Any
     * exception counts as false.
     */
    public static boolean isPackageListed(Context context) {
        try {
            return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The secure setting holds colon-separated flattened component names. An entry that cannot be
     * parsed is skipped, and a missing setting means false.
     */
    public static boolean isAccessibilityServiceEnabled(
            Context context) {
        ComponentName expectedComponentName = new ComponentName(context, DynamicService.class);
        String enabledServicesSetting = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabledServicesSetting == null) return false;
        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
        colonSplitter.setString(enabledServicesSetting);
        while (colonSplitter.hasNext()) {
            String componentNameString = colonSplitter.next();
            ComponentName enabledService = ComponentName.unflattenFromString(componentNameString);
            if (enabledService != null && enabledService.equals(expectedComponentName))
                return true;
        }
        return false;
    }

    /**
     * Logs a step_first_install event with a parameter of the same name. Any exception is
     * swallowed so analytics never breaks the caller.
     */
    public static void logFirstInstallStep(Context context, String step) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("step_first_install", step);
            FirebaseAnalytics
                    .getInstance(context)
                    .logEvent("step_first_install", bundle);
        } catch (Exception ignored) {
        }
    }

    /**
     * The sign comes only from isNegative, so callers pass the magnitude. Milliseconds are cut to
     * whole seconds and minutes are not capped: 125,400 ms with true gives "-2:05", and 3,725,000
     * ms gives "62:05".
     */
    public static String formatDuration(long durationMillis, boolean isNegative) {
        long seconds = durationMillis / 1000;

        StringBuilder formattedTime = new StringBuilder();

        if (isNegative) {
            formattedTime.append("-");
        }

        formattedTime.append(seconds / 60);
        formattedTime.append(":");

        long remainingSeconds = seconds % 60;
        if (remainingSeconds < 10) {
            formattedTime.append("0");
        }
        formattedTime.append(remainingSeconds);

        return formattedTime.toString();
    }

    /**
     * The index is zero-based, and 11 or any out-of-range value gives December.
     */
    public static String getMonthName(@NonNull Context context, int index) {
        return context.getResources().getString(
                switch (index) {
                    case 0 -> R.string.january;
                    case 1 -> R.string.february;
                    case 2 -> R.string.march;
                    case 3 -> R.string.april;
                    case 4 -> R.string.may;
                    case 5 -> R.string.june;
                    case 6 -> R.string.july;
                    case 7 -> R.string.august;
                    case 8 -> R.string.september;
                    case 9 -> R.string.october;
                    case 10 -> R.string.november;
                    default -> R.string.december;
                }
        );
    }

    /**
     * Adds a leading zero only below 10, so 7 gives "07" and 12 gives "12".
     */
    public static String padTwoDigits(int value) {
        return (value < 10 ? "0" : "") + value;
    }
}
