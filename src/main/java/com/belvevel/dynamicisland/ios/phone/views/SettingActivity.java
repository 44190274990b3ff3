/*
 * Lets the user adjust the width, height, position and stroke width values sent to DynamicService,
 * and pick a color. onCreate derives the seek bar ranges from the smaller display dimension and
 * the real screen metrics, loads the saved values through loadSavedValues, and only then attaches
 * listeners. While a bar is dragged, each progress change goes to DynamicService with that bar's
 * action code through notifyServiceWithValue. Starting a drag sends code 8; ending it saves the
 * value to shared preferences and sends code 9. onClick either opens a color wheel dialog, or
 * clears the saved layout keys, reloads the bars and sends the service code 5 (default size and
 * position).
 */
package com.belvevel.dynamicisland.ios.phone.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import adapters.ScrollViewAdapter;
import base.BaseActivity;
import base.ColorChangeListener;
import base.DialogButtonListener;
import app.core.PrefsStore;
import app.core.UiHelper;
import factory.RendererFactory;
import picker.ColorDialogBuilder;
import renderer.WheelRenderer;
import scroll.BounceDecorator;
import slider.AlphaBar;
import slider.LightnessBar;
import wheel.ColorWheelView;

import com.facebook.internal.ForwardingClickListener;
import com.belvevel.dynamicisland.ios.phone.R;
import com.belvevel.dynamicisland.ios.phone.service.DynamicService;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * maxHeight, margin, maxWidth and minWidth are all set once in onCreate from
     * UiHelper.getMinDisplaySize. They bound the width, height and horizontal bars.
     */
    public int maxHeight;
    public int margin;
    public int maxWidth;
    public int minWidth;

    /**
     * The stroke bar range is fixed at 1 to 12 in onCreate.
     */
    public int maxStrokeWidth;
    public int minStrokeWidth;
    public SeekBar heightSeekBar;
    public SeekBar widthSeekBar;
    public SeekBar strokeSeekBar;

    public SeekBar verticalSeekBar;
    public SeekBar horizontalSeekBar;

    public TextView widthText;
    public TextView heightText;
    public TextView verticalText;
    public TextView horizontalText;
    public TextView strokeText;
    /**
     * Filled with getRealMetrics in onCreate. widthPixels bounds the vertical bar and heightPixels
     * bounds the horizontal bar.
     */
    public DisplayMetrics displayMetrics;
    /**
     * Lowest value of the vertical bar: minus half the screen width, so the range is centred on
     * zero.
     */
    public int minX;

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.color_picker) {
            // Configures the builder step by step: it sets the "Choose color" string as the
            // dialog title, makes yellow the first initial color, and sets renderer 1,
            // density 12 and a ColorChangeListener on the wheel.
            ColorDialogBuilder builder = new ColorDialogBuilder(this);
            builder.dialogBuilder.setTitle("Choose color");
            builder.initialColors[0] = Color.YELLOW;
            WheelRenderer renderer = RendererFactory.getRenderer(1);
            builder.colorView.setRenderer(renderer);
            builder.colorView.setDensity(12);
            ColorChangeListener colorChangeListener = new ColorChangeListener(this);
            builder.colorView.colorChangedListeners.add(colorChangeListener);
            // Positive button: "OK" text with its click listener
            DialogButtonListener okListener = DialogButtonListener.CONFIRM;
            AlertDialog.Builder dialogBuilder = builder.dialogBuilder;
            dialogBuilder.setPositiveButton(dialogBuilder.getContext().getText(android.R.string.ok), okListener);
            Context context = builder.dialogBuilder.getContext();
            ColorWheelView colorView = builder.colorView;
            Integer[] colors = builder.initialColors;
            // selectedIndex picks which entry of initialColors the wheel starts on. If that entry
            // is null, -1 is passed to selectColor instead.
            int index = builder.selectedIndex(colors);
            colorView.colors = colors;
            colorView.colorSelection = index;
            Integer color = colors[index];
            colorView.selectColor(color == null ? -1 : color, true);
            builder.colorView.setShowBorder(true);
            // Each slider is created, sized to the default slider height, added to pickerContainer
            // and then registered with the wheel. Both sliders start from the selected initial
            // color.
            LinearLayout.LayoutParams lightnessParams = new LinearLayout.LayoutParams(-1,
                    ColorDialogBuilder.dimensionPx(context, R.dimen.default_slider_height));
            builder.lightnessSlider = new LightnessBar(context);
            builder.lightnessSlider.setLayoutParams(lightnessParams);
            builder.pickerContainer.addView(builder.lightnessSlider);
            builder.colorView.setLightnessSlider(builder.lightnessSlider);
            builder.lightnessSlider.setColor(builder.selectedColor(builder.initialColors));
            builder.lightnessSlider.setShowBorder(true);
            LinearLayout.LayoutParams alphaParams = new LinearLayout.LayoutParams(-1,
                    ColorDialogBuilder.dimensionPx(context, R.dimen.default_slider_height));
            builder.alphaSlider = new AlphaBar(context);
            builder.alphaSlider.setLayoutParams(alphaParams);
            builder.pickerContainer.addView(builder.alphaSlider);
            builder.colorView.setAlphaSlider(builder.alphaSlider);
            builder.alphaSlider.setColor(builder.selectedColor(builder.initialColors));
            builder.alphaSlider.setShowBorder(true);
            // The dialog is shown only after both sliders are in pickerContainer.
            builder.dialogBuilder.create().show();
        } else if (id == R.id.reset_gesture) {
            // Six separate edits remove the saved layout and color keys. apply updates the
            // in-memory preferences at once, so loadSavedValues below already sees the keys
            // removed.
            SettingActivity.this.getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE).edit().remove("display_x").apply();
            SettingActivity.this.getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE).edit().remove("display_y").apply();
            SettingActivity.this.getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE).edit().remove("display_width").apply();
            SettingActivity.this.getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE).edit().remove("display_height").apply();
            SettingActivity.this.getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE).edit().remove("display_color").apply();
            SettingActivity.this.getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE).edit().remove("display_stroke_width").apply();
            // Listeners are attached by now, so each setProgress that changes a bar's value also
            // fires onProgressChanged and sends that value to the service.
            SettingActivity.this.loadSavedValues();
            Intent intent = new Intent(SettingActivity.this, DynamicService.class);
            intent.putExtra("data_notification", 5);
            SettingActivity.this.startService(intent);
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        ScrollView scrollView = findViewById(R.id.scroll_view);
        scrollView.setFillViewport(true);
        new BounceDecorator(new ScrollViewAdapter(scrollView, 8));
        displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(displayMetrics);
        findViewById(R.id.back_button).setOnClickListener(new ForwardingClickListener(this, 9));
        int minDisplay = UiHelper.getMinDisplaySize(this);
        // Worked example with minDisplay 1080: margin = (int) 93.96 = 93, minWidth = 31320/100 +
        // 186 = 313 + 186 = 499, maxHeight = 216, and maxWidth = 313 + 432 = 745. The integer
        // division in 29/100 happens before the doubled term is added.
        margin = (int) ((8.7f * minDisplay) / 100.0f);
        minWidth = ((minDisplay * 29) / 100) + (margin * 2);
        maxHeight = (int) ((minDisplay * 20.0f) / 100.0f);
        maxWidth = ((minDisplay * 29) / 100) + (maxHeight * 2);
        maxStrokeWidth = 12;
        minStrokeWidth = 1;
        findViewById(R.id.reset_gesture).setOnClickListener(this);
        findViewById(R.id.color_picker).setOnClickListener(this);
        heightSeekBar = findViewById(R.id.seek_bar_height);
        widthSeekBar = findViewById(R.id.seek_bar_width);
        verticalSeekBar = findViewById(R.id.seek_bar_vertical);
        horizontalSeekBar = findViewById(R.id.seek_bar_horizontal);
        strokeSeekBar = findViewById(R.id.seek_bar_stroke);
        widthText = findViewById(R.id.number_width);
        heightText = findViewById(R.id.number_height);
        verticalText = findViewById(R.id.number_vertical);
        horizontalText = findViewById(R.id.number_horizontal);
        strokeText = findViewById(R.id.stroke_width);
        widthSeekBar.setMax(maxWidth);
        // setMin exists only from API 26. On older devices each bar keeps SeekBar's default
        // minimum of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The width bar's minimum is half of minWidth, for example 499 / 2 = 249 with the
            // numbers above.
            widthSeekBar.setMin(minWidth / 2);
        }
        heightSeekBar.setMax(maxHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            heightSeekBar.setMin(margin);
        }
        // With widthPixels 1080, the vertical bar spans -540 to 540.
        minX = -(displayMetrics.widthPixels / 2);
        verticalSeekBar.setMax(displayMetrics.widthPixels / 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            verticalSeekBar.setMin(minX);
        }
        // The horizontal bar spans 0 to heightPixels minus margin, for example 2400 - 93 = 2307.
        horizontalSeekBar.setMax(displayMetrics.heightPixels - margin);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            horizontalSeekBar.setMin(0);
        }
        strokeSeekBar.setMax(maxStrokeWidth);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            strokeSeekBar.setMin(minStrokeWidth);
        }
        // Called before any listener is attached, so these first setProgress calls send nothing to
        // DynamicService.
        loadSavedValues();
        widthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Action codes per bar are width 3, height 4, vertical 6, horizontal 7 and stroke
                // 11. Every bar sends 8 when a drag starts and 9 when it ends.
                SettingActivity.this.notifyServiceWithValue(3, progress);
                widthText.setText(Integer.toString(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                SettingActivity.this.notifyService(8);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the final value is saved, on drag end, before code 9 is sent. Values in
                // between reach only the service.
                SettingActivity.this.getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE).edit().putInt("display_width", seekBar.getProgress()).apply();
                SettingActivity.this.notifyService(9);
            }
        });
        heightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SettingActivity.this.notifyServiceWithValue(4, progress);
                heightText.setText(Integer.toString(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                SettingActivity.this.notifyService(8);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SettingActivity.this.getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE).edit().putInt("display_height", seekBar.getProgress()).apply();
                SettingActivity.this.notifyService(9);
            }
        });
        verticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SettingActivity.this.notifyServiceWithValue(6, progress);
                verticalText.setText(Integer.toString(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                SettingActivity.this.notifyService(8);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The vertical bar is saved as "display_x" and the horizontal bar as "display_y".
                SettingActivity.this.getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE).edit().putInt("display_x", seekBar.getProgress()).apply();
                SettingActivity.this.notifyService(9);
            }
        });
        horizontalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SettingActivity.this.notifyServiceWithValue(7, progress);
                horizontalText.setText(Integer.toString(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                SettingActivity.this.notifyService(8);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SettingActivity.this.getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE).edit().putInt("display_y", seekBar.getProgress()).apply();
                SettingActivity.this.notifyService(9);
            }
        });
        strokeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SettingActivity.this.notifyServiceWithValue(11, progress);
                strokeText.setText(Integer.toString(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                SettingActivity.this.notifyService(8);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SettingActivity.this.getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE).edit().putInt("display_stroke_width", seekBar.getProgress()).apply();
                SettingActivity.this.notifyService(9);
            }
        });
    }

    /**
     * Sends a bare action code under "data_notification" with no value. startService delivers it
     * to DynamicService, starting the service if it is not running.
     */
    public final void notifyService(int action) {
        Intent intent = new Intent(this, DynamicService.class);
        intent.putExtra("data_notification", action);
        startService(intent);
    }

    /**
     * Reads all five values, then sets each bar and its label. x is read directly with a default
     * of 0, while the other four come from PrefsStore.
     */
    public final void loadSavedValues() {
        int width = PrefsStore.getDisplayWidth(this);
        int height = PrefsStore.getDisplayHeight(this);
        int x = getSharedPreferences("com.dynamicisland.ios.phone.pref", Context.MODE_PRIVATE).getInt("display_x", 0);
        int y = PrefsStore.getDisplayY(this);
        int strokeWidth = PrefsStore.getDisplayStrokeWidth(this);
        // SeekBar clamps a saved value that lies outside the bar's range, but the label still
        // shows the raw saved number.
        widthSeekBar.setProgress(width);
        widthText.setText(Integer.toString(width));
        heightSeekBar.setProgress(height);
        heightText.setText(Integer.toString(height));
        verticalSeekBar.setProgress(x);
        verticalText.setText(Integer.toString(x));
        horizontalSeekBar.setProgress(y);
        horizontalText.setText(Integer.toString(y));
        strokeSeekBar.setProgress(strokeWidth);
        strokeText.setText(Integer.toString(strokeWidth));
    }

    /**
     * Works like notifyService and also passes the progress under "data_value".
     */
    public final void notifyServiceWithValue(int action, int value) {
        Intent intent = new Intent(this, DynamicService.class);
        intent.putExtra("data_notification", action);
        intent.putExtra("data_value", value);
        startService(intent);
    }
}
