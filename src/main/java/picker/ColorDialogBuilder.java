/*
 * Holds the parts of the colour dialog while SettingActivity puts it together: an AlertDialog
 * builder whose view is pickerContainer, a vertical layout that starts with the colour wheel and
 * takes the lightness and alpha bars below it, and up to five initial colours, null where unset.
 */
package picker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.belvevel.dynamicisland.ios.phone.R;

import slider.AlphaBar;
import slider.LightnessBar;
import wheel.ColorWheelView;

public final class ColorDialogBuilder {
    public final AlertDialog.Builder dialogBuilder;
    public final LinearLayout pickerContainer;
    public final ColorWheelView colorView;
    public final Integer[] initialColors = {null, null, null, null, null};
    public LightnessBar lightnessSlider;
    public AlphaBar alphaSlider;

    public ColorDialogBuilder(Context context) {
        dialogBuilder = new AlertDialog.Builder(context);
        int margin = dimensionPx(context, R.dimen.default_slider_height);
        pickerContainer = new LinearLayout(context);
        pickerContainer.setOrientation(LinearLayout.VERTICAL);
        pickerContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        pickerContainer.setPadding(margin, margin, margin, 0);
        colorView = new ColorWheelView(context);
        pickerContainer.addView(colorView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialogBuilder.setView(pickerContainer);
    }

    /**
     * Index of the last colour before the first null entry, 0 when the first entry is null.
     */
    public final int selectedIndex(Integer[] colors) {
        int index = 0;
        for (int i = 0; i < colors.length && colors[i] != null; i++) {
            index = i;
        }
        return index;
    }

    /**
     * Colour at selectedIndex, white when that entry is null.
     */
    public final int selectedColor(Integer[] colors) {
        Integer color = colors[selectedIndex(colors)];
        return color == null ? Color.WHITE : color;
    }

    public static int dimensionPx(Context context, int resId) {
        return (int) (context.getResources().getDimension(resId) + 0.5f);
    }
}
