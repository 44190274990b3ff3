/*
 * Notification card built on DynamicIslandView with a green rounded background. A large icon sits
 * at the top end and a header strip to its start, with a column of title, body and one action label
 * below. The constructor builds the fixed parts, including a "Maps" label, a small directions icon
 * and a "now" label. setDataNotification fills the subtext, title, body, large icon and action from
 * a Notification. The action label's click listener is p3.ActionLabelClickListener(this, 5), and
 * contentIntent keeps the first action's PendingIntent.
 */
package app.island;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvevel.dynamicisland.ios.phone.R;
import com.belvevel.dynamicisland.ios.phone.customview.TextViewCustomFont;

import app.core.PrefsStore;
import app.core.UiHelper;

public final class NotificationIslandView extends DynamicIslandView {
    public final ImageView iconView;
    public PendingIntent contentIntent;
    public final TextViewCustomFont subtextView;
    public final TextViewCustomFont titleView;
    public final TextViewCustomFont bodyView;
    public final TextViewCustomFont actionView;

    public NotificationIslandView(Context context) {
        super(context);
        int defaultColor = Color.parseColor("#188038");

        int baseSize = UiHelper.getMinDisplaySize(context);
        float baseSizeF = baseSize;
        Drawable drawableRect = UiHelper.createRoundedRect(defaultColor, 6.5f * baseSizeF / 100);
        // Replaces the black background set by the superclass constructor.
        setBackground(drawableRect);

        int padding = 4 * baseSize / 100;
        // Example with baseSize 1000: padding 40, large icon 90 square, small icon 62, dots 6
        // (1000 / 150).
        int imgSize = 9 * baseSize / 100;

        /* Add layout imgView (Large icon). */
        iconView = new ImageView(context);
        // Id 99 anchors the START_OF and ALIGN_TOP rules of the header strip and the START_OF rule
        // of the content column.
        iconView.setId(99);
        LayoutParams mParamImg = new LayoutParams(
                imgSize,imgSize
        );
        mParamImg.addRule(RelativeLayout.ALIGN_PARENT_END);
        mParamImg.setMargins(padding, padding, padding, padding);
        addView(iconView, mParamImg);

        LinearLayout mTopLayout = new LinearLayout(context);
        mTopLayout.setId(100);
        mTopLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTopLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams mParam = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        // The header strip fills the width up to the large icon and shares its top edge.
        mParam.addRule(RelativeLayout.START_OF,iconView.getId());
        mParam.addRule(RelativeLayout.ALIGN_TOP,iconView.getId());
        mParam.setMargins(padding,0,0,0);

        addView(mTopLayout, mParam);

        // Strip children are added in this order: small icon, app name, dot, subtext, dot, time.
        int smallIconSize = (int) (6.2f * baseSizeF / 100);
        ImageView mSmallIcon = new ImageView(context);
        mSmallIcon.setId(100);
        mSmallIcon.setImageResource(R.drawable.ic_directions);
        mTopLayout.addView(mSmallIcon,smallIconSize,smallIconSize);

        TextViewCustomFont appNameView = new TextViewCustomFont(context, null);
        appNameView.setTextColor(Color.WHITE);
        appNameView.applyFont(400, 3.2f);
        appNameView.setText("Maps");
        ViewGroup.MarginLayoutParams appNameLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        appNameLp.setMargins(padding, 0, padding / 3, 0);
        mTopLayout.addView(appNameView, appNameLp);

        /* Circle dot */
        View mCircleDot = new View(context);

        // Both dots are built from the stored stroke width and display colour plus white.
        int colorValue = PrefsStore.getDisplayColor(getContext());
        int stroke = PrefsStore.getDisplayStrokeWidth(getContext());
        mCircleDot.setBackground(UiHelper.createCircle(stroke, colorValue, Color.WHITE));
        mTopLayout.addView(mCircleDot, baseSize/150, baseSize/150);

        // Subtext stays on one line with marquee ellipsizing and takes weight 1 in the strip.
        subtextView = new TextViewCustomFont(context, null);
        subtextView.setTextColor(Color.WHITE);
        subtextView.applyFont(400, 3.2f);
        subtextView.setSingleLine();
        subtextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        ViewGroup.MarginLayoutParams subBodyLp = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
        );
        subBodyLp.setMargins(padding / 3, 0, padding / 3, 0);
        mTopLayout.addView(subtextView, subBodyLp);

        View mCircleDot2 = new View(context);
        mCircleDot2.setBackground(UiHelper.createCircle(stroke, colorValue, Color.WHITE));
        mTopLayout.addView(mCircleDot2, baseSize/150, baseSize/150);

        TextViewCustomFont timeView = new TextViewCustomFont(context, null);
        timeView.setTextColor(Color.WHITE);
        timeView.applyFont(400, 3.2f);
        timeView.setText("now");
        ViewGroup.MarginLayoutParams timeLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        timeLp.setMargins(padding / 3, 0, 0, 0);
        mTopLayout.addView(timeView, timeLp);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams contentParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        contentParams.addRule(BELOW, mTopLayout.getId());
        contentParams.addRule(START_OF, iconView.getId());
        // The left margin clears the small icon plus two paddings; with baseSize 1000 that is 62 +
        // 80 = 142, and the top margin is 80 / 3 = 26.
        contentParams.setMargins(
                smallIconSize + padding * 2,
                padding * 2 / 3,
                0,
                0
        );
        addView(contentLayout, contentParams);

        // The title is single-line and full width; the body below it has no line limit and a
        // bottom margin of two thirds of the padding.
        titleView = new TextViewCustomFont(context, null);
        titleView.applyFont(600, 3.6f);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        contentLayout.addView(titleView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        bodyView = new TextViewCustomFont(context, null);
        bodyView.applyFont(600, 3.4f);
        bodyView.setTextColor(Color.WHITE);
        ViewGroup.MarginLayoutParams bodyLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        bodyLp.setMargins(0, 0, 0, padding * 2 / 3);
        contentLayout.addView(bodyView, bodyLp);

        actionView = new TextViewCustomFont(context, null);
        actionView.applyFont(500, 3.6f);
        actionView.setTextColor(Color.WHITE);
        // A vertical padding of a third of the padding makes the action label taller, and so its
        // tap area larger.
        actionView.setPadding(0, padding / 3, 0, padding / 3);
        actionView.setOnClickListener(new p3.ActionLabelClickListener(this, 5));

        ViewGroup.MarginLayoutParams actionLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        actionLp.setMargins(0, 0, 0, padding * 2 / 3);
        contentLayout.addView(actionView, actionLp);

    }

    /**
     * Click on the action label: fires the kept action intent, if any, and hides the card.
     */
    public final void sendAction() {
        if (contentIntent != null) {
            try {
                contentIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
        setShow(false);
    }

    public void setDataNotification(Notification notification) {
        // A null notification leaves every view as it was.
        if (notification != null) {
            // A missing subtext or body is cleared to an empty string, while a missing title hides
            // the title view instead.
            CharSequence subText = notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT);
            if (subText != null)
                subtextView.setText(subText);
            else
                subtextView.setText("");

            CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
            if (title != null) {
                // A title shows the view again in case an earlier notification hid it.
                titleView.setText(title);
                titleView.setVisibility(VISIBLE);
            } else
                titleView.setVisibility(GONE);

            CharSequence body = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
            if (body != null)
                bodyView.setText(body);
            else
                bodyView.setText("");

            Icon icon = notification.getLargeIcon();
            Drawable drawable;
            // The large icon is loaded as a drawable; when there is no icon or it cannot be
            // loaded, resource 0 clears the image.
            if (icon != null && (drawable = icon.loadDrawable(getContext())) != null)
                iconView.setImageDrawable(drawable);
            else
                iconView.setImageResource(0);
            Notification.Action[] actions = notification.actions;
            // Only the first action is used, and its title falls back to an empty string.
            if (actions != null && actions.length > 0) {
                // Made visible again because a notification without actions hides it.
                actionView.setVisibility(VISIBLE);
                actionView.setText(actions[0].title != null ?actions[0].title : "");
                contentIntent = actions[0].actionIntent;
            } else {
                // With no actions the label is hidden, but contentIntent keeps its earlier value.
                actionView.setVisibility(GONE);
            }
        }
    }

}
