/*
 * Shows a posted StatusBarNotification as a card with the app icon, a title and body or the
 * notification's own custom RemoteViews, a row of action buttons, and a reply row that starts
 * hidden. The card starts invisible and squashed toward its top-centre pivot; setShow animates it
 * to full size and back, and onLayout computes the vertical collapsed scale once the height is
 * known. setNotification refills the content for each notification. Clicking the content fires its
 * contentIntent, and a touch that reaches the card itself dismisses it. crossFadeRows swaps the
 * action row for the reply row. setViewHideResult must be called before any hide animation ends,
 * because the end action calls hideListener without a null check.
 */
package app.island;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.ScrollView;

import app.click.TaggedClickListener;
import app.core.UiHelper;

import com.belvevel.dynamicisland.ios.phone.R;
import com.belvevel.dynamicisland.ios.phone.customview.TextViewCustomFont;

import java.util.Objects;

import app.widget.ReplyEditText;

import island.IslandViewListener;

public final class NotificationIsland extends RelativeLayout implements View.OnClickListener {
    public final ScrollView bodyScroll;
    public final TextViewCustomFont titleView, bodyView;
    public final LinearLayout actionRow;
    public final LinearLayout replyRow;
    public final ReplyEditText replyInput;
    public final ImageView appIcon;
    public final int iconSize;
    public final LinearLayout titleRow;
    public final LinearLayout header;
    /**
     * Ratio of the width 29% + 2 × 8.7% of displaySize to viewWidth; for displaySize 1080,
     * viewWidth = 1080 - 28*2 = 1024, width = 501.12, giving about 0.489.
     */
    public final float expandedScale;
    /**
     * Zero doubles as the "not yet measured" marker that onLayout checks before computing the real
     * value.
     */
    public float collapsedScale = 0.0F;
    public IslandViewListener hideListener;
    public StatusBarNotification notification;
    /**
     * The action whose remote inputs ReplyClickListener fills; while it is null, a send only
     * clears the field.
     */
    public Notification.Action replyAction;

    @SuppressLint("ResourceType")
    public NotificationIsland(Context context) {
        super(context);

        final float displaySize = UiHelper.getMinDisplaySize(context);

        final float radius = 6.5F * displaySize / 100;
        setBackground(UiHelper.createRoundedRect(Color.BLACK, radius));

        final float horizontalPadding = 2.6F * displaySize / 100;
        final float viewWidth = displaySize - (int) horizontalPadding * 2;
        float width=  29F*displaySize/100 + (8.7F*displaySize/100 * 2);
        expandedScale = width / viewWidth;

        // Pivot at the top centre so both the collapse and expand scale around the top edge, like
        // a shape growing out of the pill.
        setPivotX(viewWidth/2);
        setPivotY(0);
        setScaleX(expandedScale);
        setScaleY(collapsedScale);
        setAlpha(0.0f);

        iconSize = (int) (14F * displaySize / 100);
        // Five percent of the display size; for 1080 this is 54, and half is 27.
        final int padding = (int) (displaySize / 20);

        int half = padding / 2;
        appIcon = new ImageView(context);
        appIcon.setId(100);
        LayoutParams iconLap = new LayoutParams(iconSize, iconSize);
        iconLap.setMargins(padding, padding, padding, padding);
        addView(appIcon, iconLap);

        iconLap = new LayoutParams(iconSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconLap.addRule(ALIGN_TOP, appIcon.getId());
        iconLap.addRule(ALIGN_PARENT_END);
        iconLap.setMargins(0, 0, 0, 0);

        header = new LinearLayout(context);
        header.setId(102);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // Keeps the title column at least as tall as the icon, so short text is still centred
        // against it.
        header.setMinimumHeight(iconSize);
        final LayoutParams headLap = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headLap.addRule(END_OF, appIcon.getId());
        headLap.addRule(ALIGN_TOP, appIcon.getId());
        headLap.setMargins(0, 0, padding * 2 / 3, 0);
        addView(header, headLap);

        titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(titleRow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        titleView = new TextViewCustomFont(context, null);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setFontStyle(600, 3.6F);
        titleView.setTextColor(Color.WHITE);
        titleRow.addView(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        final TextViewCustomFont subTitleView = new TextViewCustomFont(context, null);
        subTitleView.setFontStyle(400, 3.2F);
        subTitleView.setTextColor(Color.parseColor("#e9e9e9"));
        titleRow.addView(subTitleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        bodyView = new TextViewCustomFont(context, null);
        bodyView.setFontStyle(400, 3.4F);
        bodyView.setTextColor(Color.WHITE);

        bodyScroll = new ScrollView(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the scroll view itself is attached to
        // header only inside setNotification.
        bodyScroll.addView(bodyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout bodyLayout = new LinearLayout(context);
        bodyLayout.setOrientation(LinearLayout.VERTICAL);

        LayoutParams scrollLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scrollLP.addRule(BELOW, header.getId());
        scrollLP.setMargins(padding, 0, 0, half);
        addView(bodyLayout, scrollLP);

        actionRow = new LinearLayout(context);
        actionRow.setVisibility(VISIBLE);
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        actionRow.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams actionLap = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        actionLap.gravity = Gravity.CENTER;
        actionLap.setMargins(padding, 0, padding, half);
        bodyLayout.addView(actionRow, actionLap);

        //reply
        replyRow = new LinearLayout(context);
        replyRow.setBackgroundResource(R.drawable.bg_gray);
        replyRow.setGravity(Gravity.CENTER);
        // Hidden at start; it appears only when SwitchAnimListener runs at the end of
        // crossFadeRows, and setShow(true) hides it again.
        replyRow.setVisibility(GONE);

        replyInput = new ReplyEditText(context);
        replyInput.setPadding(half, half / 2, half, half);
        replyInput.requestFocus();

        replyInput.setHint(R.string.reply);
        replyInput.setHintTextColor(Color.DKGRAY);
        replyInput.setTextColor(Color.WHITE);
        replyInput.setSingleLine(true);
        replyInput.setTextSize(14);
        replyInput.setBackgroundColor(Color.TRANSPARENT);

        final LinearLayout.LayoutParams textEditLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 6 lets the input take the row's spare width, while the send button keeps its
        // natural size.
        textEditLayoutParams.weight = 6f;
        replyRow.addView(replyInput, textEditLayoutParams);

        final ImageView replySendButton = new ImageView(context);
        replySendButton.setImageResource(R.drawable.ic_send);

        replySendButton.setOnClickListener(new ReplyClickListener(this, context));
        final LinearLayout.LayoutParams replySendButtonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        replySendButtonLayoutParams.setMargins(0, 0, half / 2, 0);
        replyRow.addView(replySendButton, replySendButtonLayoutParams);

        final LayoutParams rl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rl.addRule(BELOW, header.getId());
        rl.setMargins(padding, 0, padding, half);
        addView(replyRow, rl);

        // Clicks on any of these content parts go to onClick, which opens the notification's
        // contentIntent.
        appIcon.setOnClickListener(this);
        header.setOnClickListener(this);
        titleRow.setOnClickListener(this);
        bodyScroll.setOnClickListener(this);
        bodyView.setOnClickListener(this);
        titleView.setOnClickListener(this);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs once: the first layout with a real height fixes the scaleY that shrinks the card to
        // a pill 8.7% of the min size tall; for min_size 1080 and a height of 400, that is 93.96 /
        // 400 ≈ 0.235.
        if (collapsedScale == 0.0F) {
            final Context context = getContext();
            final int min_size = UiHelper.getMinDisplaySize(context);
            collapsedScale = 8.7F * min_size / 100 / getHeight();
        }
    }

    public void setNotification(StatusBarNotification statusBarNotification) {
        this.notification = statusBarNotification;
        // Fixed height for the scrolling body; for min_size 1080, 1080 / 6 = 180.
        final int bodyHeight = UiHelper.getMinDisplaySize(getContext()) / 6;
        final Notification n = statusBarNotification.getNotification();
        final Context context = getContext();
        Drawable applicationIcon;
        // Any failure, for example an uninstalled package, falls back to the bundled notification
        // drawable.
        try {
            applicationIcon = context.getPackageManager().getApplicationIcon(statusBarNotification.getPackageName());
        } catch (Exception e) {
            applicationIcon = context.getDrawable(R.drawable.ic_notification);
        }
        appIcon.setImageDrawable(applicationIcon);
        String template = (String) n.extras.get(Notification.EXTRA_TEMPLATE);
        Boolean containsCustomView = (Boolean) n.extras.get(Notification.EXTRA_CONTAINS_CUSTOM_VIEW);

        // && binds tighter than ||, so a custom view is used when the template name contains
        // "customView" or when EXTRA_CONTAINS_CUSTOM_VIEW is true.
        boolean needCustomView = template != null && template.contains("customView") || (containsCustomView != null && containsCustomView);
        // Clearing first detaches titleRow and bodyScroll, so re-adding them below does not fail
        // because the child already has a parent.
        header.removeAllViews();

        if (needCustomView) {
            RemoteViews contentView = n.contentView;
            if (contentView != null) {
                // Inflates the RemoteViews into header at icon height; with no contentView, header
                // stays empty.
                header.addView(contentView.apply(getContext(), header), ViewGroup.LayoutParams.MATCH_PARENT, iconSize);
            }
        } else {

            header.addView(titleRow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            header.addView(bodyScroll, ViewGroup.LayoutParams.MATCH_PARENT, bodyHeight);

            CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
            if (title != null) {
                titleView.setText(title);
            } else {
                titleView.setText("");
            }
            // Prefers the first of the text lines, falling back to EXTRA_TEXT when those lines are
            // missing or empty; null values become empty text, so old content never lingers.
            CharSequence[] textLines = n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
            CharSequence body = null;
            if (textLines != null && textLines.length != 0) {
                body = textLines[0];
            } else {
                body = n.extras.getCharSequence(Notification.EXTRA_TEXT);
            }
            if (body != null) {
                bodyView.setText(body);
            } else {
                bodyView.setText("");
            }
        }

        // Old buttons are removed on every call; the row is hidden when the notification has no
        // actions.
        actionRow.removeAllViews();

        if (n.actions == null || n.actions.length == 0) {
            actionRow.setVisibility(GONE);
        } else {
            actionRow.setVisibility(VISIBLE);
            for (Notification.Action action : n.actions
            ) {
                final ActionButton button = new ActionButton(getContext());
                // Each button keeps its Action for its click handler; a null title leaves the
                // button without text.
                button.action = action;
                if (action.title != null) {
                    button.setText(action.title);
                }
                button.setTextColor(Color.WHITE);
                actionRow.addView(button, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Showing resets the rows to the action row and animates to full size over 400 ms after a 100
     * ms delay. Hiding animates back to the starting scales and alpha 0 over 300 ms, then sets the
     * card to GONE and notifies hideListener.
     */
    public void setShow(boolean show) {
        ViewPropertyAnimator a;
        if (show) {
            setVisibility(VISIBLE);
            // Alpha is restored because crossFadeRows may have faded the action row to 0.
            actionRow.setAlpha(1.0F);
            actionRow.setVisibility(VISIBLE);
            replyRow.setVisibility(GONE);
            a = animate().scaleY(1.0F).scaleX(1.0F).alpha(1.0F).setDuration(400).setStartDelay(100).setInterpolator(new DecelerateInterpolator(2.0F));
        } else {
            a = animate().scaleY(collapsedScale).scaleX(expandedScale).alpha(0.0F).setDuration(300).setInterpolator(new LinearInterpolator()).withEndAction(new Runnable() {
                @Override
                public final void run() {
                    replyRow.setVisibility(GONE);
                    setVisibility(GONE);
                    hideListener.hideView();
                }
            });
        }
        a.start();
    }

    /**
     * Fades the action row out and the reply row in together over 399 ms; the visibility swap
     * happens only when SwitchAnimListener sees the animation end.
     */
    public static void crossFadeRows(NotificationIsland island) {
        // Throws at once on a null island, before any animator is built.
        Objects.requireNonNull(island);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofPropertyValuesHolder(island.actionRow, PropertyValuesHolder.ofFloat("alpha", 0.0F)), ObjectAnimator.ofPropertyValuesHolder(island.replyRow, PropertyValuesHolder.ofFloat("alpha", 1.0F)));
        animatorSet.setDuration(399L);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new SwitchAnimListener(island));
        animatorSet.start();
    }

    @Override
    public final void onClick(View view) {
        try {
            if (notification != null && notification.getNotification() != null
                    && notification.getNotification().contentIntent != null) {
                notification.getNotification().contentIntent.send();
                replyInput.setText("");
                setShow(false);
            }
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        setShow(false);
        replyInput.setText("");
        return true;
    }

    public void setViewHideResult(IslandViewListener hideListener) {
        this.hideListener = hideListener;
    }

    /**
     * Text button for one notification action; its padding is min_size/30 sideways and half that
     * vertically, so for min_size 1080 it is 36 and 18.
     */
    public final class ActionButton extends TextViewCustomFont {
        public Notification.Action action;

        public ActionButton(Context context) {
            super(context, null);
            this.setFontStyle(500, 3.5F);
            final int min_size = UiHelper.getMinDisplaySize(context);
            int half = min_size / 30;
            int hf = half / 2;
            setPadding(half, hf, half, hf);
            setOnClickListener(new TaggedClickListener(this, 7));
        }

        /**
         * An action that takes a typed reply swaps in the reply row and keeps the action for
         * ReplyClickListener; any other action fires its PendingIntent and hides the card.
         */
        public final void onActionClick() {
            if (action.getRemoteInputs() != null && action.getRemoteInputs().length > 0) {
                replyAction = action;
                crossFadeRows(NotificationIsland.this);
                return;
            }
            try {
                action.actionIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
            setShow(false);
        }
    }
}
