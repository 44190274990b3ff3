/*
 * Calendar event card built on DynamicIslandView. It shows a red date line with the time range
 * aligned to its right, a coloured divider bar, then a title and a description of at most two
 * lines each. The constructor lays the children out with RelativeLayout rules keyed by fixed ids.
 * setEvent fills them and colours the divider from one CalendarEvent plus the stored display
 * preferences.
 */
package app.island;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvevel.dynamicisland.ios.phone.R;
import com.belvevel.dynamicisland.ios.phone.customview.TextViewCustomFont;

import app.core.PrefsStore;
import app.core.UiHelper;

import java.util.Calendar;

import app.model.CalendarEvent;

public final class IslandMessageView extends DynamicIslandView {
    public final TextViewCustomFont dateText;
    public final View divider;
    public final TextViewCustomFont timeText;
    public final TextViewCustomFont titleText;
    public final TextViewCustomFont bodyText;

    public IslandMessageView(Context context) {
        super(context);

        int baseSize = UiHelper.getMinDisplaySize(context);
        // Example: baseSize 1080 gives padding 43 (integer division of 4320 by 100), half-padding
        // 21 and a tenth of 4.
        int padding = 4 * baseSize / 100;

        Drawable drawableRect = UiHelper.createRoundedRect(Color.BLACK, 6.5f * baseSize / 100);
        setBackground(drawableRect);

        /* Add layout dateText. */
        dateText = new TextViewCustomFont(context, null);
        dateText.setId(1000);
        dateText.applyFont(600, 4.3f);
        dateText.setTextColor(Color.parseColor("#ef5350"));
        LayoutParams dateParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        dateParams.setMargins(padding, padding, padding, padding / 2);
        // This refers to timeText's id 1002 before that view is added; RelativeLayout resolves
        // rules by id at layout time, so the order of addView calls does not matter here.
        dateParams.addRule(RelativeLayout.START_OF, 1002);
        addView(dateText, dateParams);


        /* Add layout divider */
        divider = new View(context);
        divider.setId(1001);
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, padding / 2);
        dividerParams.setMargins(padding / 2, 0, padding / 2, 0);
        dividerParams.addRule(RelativeLayout.BELOW, dateText.getId());
        addView(divider, dividerParams);

        /* Add layout timeText */
        timeText = new TextViewCustomFont(context, null);
        timeText.setId(1002);
        timeText.applyFont(400, 4);
        timeText.setTextColor(Color.WHITE);
        LayoutParams timeParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        // Bottom-aligned with dateText and pinned to the parent's end edge.
        timeParams.addRule(ALIGN_BOTTOM, dateText.getId());
        timeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        timeParams.setMargins(0, 0, padding, 0);
        addView(timeText, timeParams);

        /* Add layout titleText. */
        titleText = new TextViewCustomFont(context, null);
        titleText.setId(1003);
        titleText.applyFont(400, 4);
        titleText.setTextColor(Color.WHITE);
        titleText.setMaxLines(2);
        LayoutParams titleParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        titleParams.setMargins(padding, padding / 2, padding, padding / 10);
        titleParams.addRule(RelativeLayout.BELOW, divider.getId());
        addView(titleText, titleParams);

        /* Add layout bodyText. */
        bodyText = new TextViewCustomFont(context, null);
        // No id is set because no other rule refers to this view.
        bodyText.applyFont(300, 4f);
        bodyText.setTextColor(Color.parseColor("#CCCCCC"));
        bodyText.setMaxLines(2);
        LayoutParams bodyParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        bodyParams.setMargins(padding, 0, padding, padding);
        bodyParams.addRule(RelativeLayout.BELOW, titleText.getId());
        addView(bodyText, bodyParams);

    }

    public void setEvent(CalendarEvent data) {
        int baseSize = UiHelper.getMinDisplaySize(getContext());

        int colorValue = PrefsStore.getDisplayColor(getContext());
        int stroke = PrefsStore.getDisplayStrokeWidth(getContext());
        int padding = 4 * baseSize / 100;
        // The divider drawable is built from the stored stroke width and display colour, the event
        // colour and half the padding.
        Drawable drawableRect = UiHelper.createStrokedRoundedRect(
                stroke,
                colorValue,
                data.getColor(),
                padding / 2f
        );
        divider.setBackground(drawableRect);
        // A null title or description leaves the text already shown in place.
        if (data.getTitle() != null)
            titleText.setText(data.getTitle());

        if (data.getDescription() != null)
            bodyText.setText(data.getDescription());

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(data.getStartTime());
        // Calendar.MONTH counts from 0, so March 5 is shown as 5 followed by getMonthName(context,
        // 2).
        dateText.setText(cal.get(Calendar.DAY_OF_MONTH) + " - " + UiHelper.getMonthName(getContext(), cal.get(Calendar.MONTH)));

        // All-day events show only the all_day string and skip the time range.
        if (data.getAllDay() == 1){
            timeText.setText(R.string.all_day);
            return;
        }

        int mHour = cal.get(Calendar.HOUR_OF_DAY);
        String mMinutes = UiHelper.padTwoDigits(cal.get(Calendar.MINUTE));
        // The same Calendar is reused for the end time, so the start fields must be read before
        // this reset.
        cal.setTimeInMillis(data.getEndTime());
        int mHourEnd = cal.get(Calendar.HOUR_OF_DAY);
        String mMinutesEnd = UiHelper.padTwoDigits(cal.get(Calendar.MINUTE));

        // Hours are not padded but minutes go through padTwoDigits, so a 9:05 to 10:30 event is
        // written as 9:05 - 10:30.
        timeText.setText(mHour +":"+mMinutes + " - " + mHourEnd+":"+mMinutesEnd);
    }
}
