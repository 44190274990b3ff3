/*
 * The weather card the status overlay shows when the island is tapped in its weather state: the
 * city, the weather icon and the temperature in the unit chosen on the main screen.
 */
package app.island;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvevel.dynamicisland.ios.phone.customview.TextViewCustomFont;

import app.core.UiHelper;
import weather.WeatherInfo;
import weather.WeatherUtils;

/**
 * All layout is built in code, with sizes taken as percentages of UiHelper.getMinDisplaySize: a
 * black rounded background holding one row of city, icon and temperature. setWeather fills the row
 * from a WeatherInfo.
 */
public final class StatusIslandView extends DynamicIslandView {
    public final TextViewCustomFont cityText;
    public final ImageView iconView;
    public final TextViewCustomFont temperatureText;

    public StatusIslandView(Context context) {
        super(context);
        int baseSize = UiHelper.getMinDisplaySize(context);
        // Integer arithmetic truncates: with a base of 1080, padding is 43, the corner radius 70.2
        // and the icon 108 pixels square.
        int padding = 4 * baseSize / 100;
        setBackground(UiHelper.createRoundedRect(Color.BLACK, 6.5f * baseSize / 100));
        LinearLayout row = new LinearLayout(context);
        row.setPadding(padding, padding, padding, padding);
        cityText = new TextViewCustomFont(context, null);
        cityText.setTextColor(Color.WHITE);
        // Width 0 with weight 1 gives the city all width the icon and temperature leave, pushing
        // those two to the row's end.
        row.addView(cityText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        iconView = new ImageView(context);
        row.addView(iconView, baseSize / 10, baseSize / 10);
        temperatureText = new TextViewCustomFont(context, null);
        temperatureText.setTextColor(Color.WHITE);
        row.addView(temperatureText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final void setWeather(WeatherInfo weather) {
        cityText.setText(weather.getCity());
        // Without current conditions only the city changes; the icon and temperature keep whatever
        // they showed before.
        if (weather.getCurrent() != null) {
            iconView.setImageBitmap(UiHelper.getWeatherIcon(getContext(), weather.getCurrent().getIcon()));
            temperatureText.setText(WeatherUtils.formatTemperature(getContext(), weather.getCurrent().getTemperature()));
        }
    }
}
