/*
 * A main-screen row with a small text button at the end. Permission rows show "Allow" there
 * (setStatus switches it to "Allowed" and turns the button off once granted); the unit and
 * display-mode rows put their current value in the button instead.
 */
package widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.belvevel.dynamicisland.ios.phone.R;

public final class PermissionRow extends BaseRow {
    public final TextView requestButton;

    public PermissionRow(Context context) {
        super(context);
        this.requestButton = new TextView(context);
        this.requestButton.setTextColor(Color.parseColor("#3478f6"));
        this.requestButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenSize * 3.5F / 100.0F);
        this.requestButton.setSingleLine();
        this.requestButton.setText(R.string.allow);
        int padding = this.screenSize / 50;
        this.requestButton.setPadding(padding, padding, padding, padding);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(CENTER_VERTICAL);
        buttonParams.addRule(ALIGN_PARENT_END);
        buttonParams.setMarginEnd(this.titlePadding);
        this.addView(this.requestButton, buttonParams);
    }

    public final void setTextButton(int textRes) {
        this.requestButton.setText(textRes);
    }

    public final View getRequestButton() {
        return this.requestButton;
    }

    public final void setOnGrantClick(View.OnClickListener listener) {
        this.requestButton.setOnClickListener(listener);
    }

    public final void setStatus(boolean granted) {
        this.requestButton.setText(granted ? R.string.allowed : R.string.allow);
        this.requestButton.setEnabled(!granted);
    }
}
