/*
 * Builds a card-style dialog in code with a single-line title, a body text and two full-width
 * stacked buttons, each preceded by a divider. Sizes are derived from the screen width, and the
 * border uses the display color and stroke width read from PrefsStore. The confirm button has id
 * 123 and the cancel button id 124, and each gets its own click listener object. onButtonClick
 * casts the ConfirmListener to the load task's error listener, retries on id 123 and finishes the
 * activity on any other id, then cancels the dialog in every case.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvevel.dynamicisland.ios.phone.R;
import com.belvevel.dynamicisland.ios.phone.customview.TextViewCustomFont;
import com.belvevel.dynamicisland.ios.phone.views.MainActivity;

import app.click.IndexedClickListener;
import app.core.PrefsStore;
import app.core.UiHelper;
import app.dialog.BaseDialog;
import app.dialog.ConfirmListener;
import app.overlay.ActionClickListener;

public final class ConfirmDialog extends BaseDialog {
   /**
    * This may be null; onButtonClick then only cancels the dialog.
    */
   public final ConfirmListener confirmListener;
   /**
    * String resource id shown in the single-line title view.
    */
   public final int message;
   public final int body;
   /**
    * Set only in the constructor, to the try-again string; onCreate compares it with the delete
    * string to decide on a red label.
    */
   public final int confirmLabel;

   public void onButtonClick(View view) {
      if(this.confirmListener != null) {
         // 123 is the id given to the confirm button in onCreate; any other view, such as the
         // cancel button with id 124, takes the finishing branch.
         if(view.getId() == 123) {
            ((MainActivity.LoadTask.ErrorDialogListener)this.confirmListener).parent.retry();
         } else {
            ((MainActivity.LoadTask.ErrorDialogListener)this.confirmListener).parent.activity.finish();
         }
      }

      this.cancel();
   }

   public ConfirmDialog(Context context, int message, int body, ConfirmListener confirmListener) {
      super(context);
      this.confirmListener = confirmListener;
      this.message = message;
      this.body = body;
      this.confirmLabel = R.string.try_again;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      int widthPixels = this.getContext().getResources().getDisplayMetrics().widthPixels;
      LinearLayout root = new LinearLayout(this.getContext());
      root.setGravity(Gravity.CENTER);
      LinearLayout content = new LinearLayout(this.getContext());
      content.setOrientation(LinearLayout.VERTICAL);
      content.setGravity(Gravity.CENTER_HORIZONTAL);
      // The card is 72% of the screen width with wrapped height; on a 1080 px wide screen that is
      // 1080*72/100 = 777 px.
      root.addView(content, widthPixels * 72 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
      this.setContentView(root);
      // The base margin is 1/25 of the width, 43 px at 1080; largeMargin below is 4/3 of that,
      // 172/3 = 57 px.
      int margin = widthPixels / 25;
      int color = PrefsStore.getDisplayColor(this.getContext());
      // The background comes from the stored stroke width and color, a fixed fill color, and a
      // corner value of one thirtieth of the smaller display size.
      content.setBackground(UiHelper.createStrokedRoundedRect(PrefsStore.getDisplayStrokeWidth(this.getContext()), color, Color.parseColor("#eaffffff"), UiHelper.getMinDisplaySize(this.getContext()) / 30.0F));
      TextViewCustomFont titleView = new TextViewCustomFont(this.getContext(), null);
      titleView.setFont(600, 4.3F);
      titleView.setTextColor(Color.BLACK);
      ViewGroup.MarginLayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      int largeMargin = margin * 4 / 3;
      titleParams.setMargins(margin, largeMargin, margin, margin / 6);
      content.addView(titleView, titleParams);
      titleView.setText(this.message);
      titleView.setSingleLine();
      titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      // A marquee only scrolls while the view is selected, so without this a long title would stay
      // still.
      titleView.setSelected(true);
      TextViewCustomFont bodyView = new TextViewCustomFont(this.getContext(), null);
      bodyView.setText(this.body);
      bodyView.setGravity(Gravity.CENTER_HORIZONTAL);
      bodyView.setTextColor(Color.BLACK);
      bodyView.setEllipsize(TextUtils.TruncateAt.END);
      bodyView.setFont(400, 3.3F);
      ViewGroup.MarginLayoutParams bodyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      bodyParams.setMargins(margin, 0, margin, largeMargin);
      content.addView(bodyView, bodyParams);
      View divider = new View(this.getContext());
      divider.setBackgroundColor(Color.parseColor("#30000000"));
      // A one-pixel, full-width divider separates the body from the buttons.
      content.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 1);
      TextViewCustomFont confirmButton = new TextViewCustomFont(this.getContext(), null);
      // This id must stay 123 to match the retry check in onButtonClick.
      confirmButton.setId(123);
      confirmButton.setTextColor(Color.parseColor("#3478f6"));
      confirmButton.setFont(600, 4.3F);
      confirmButton.setText(this.confirmLabel);
      confirmButton.setOnClickListener(new ActionClickListener(this, 1));
      confirmButton.setGravity(Gravity.CENTER);
      // The button height is 11.5% of the screen width: 1080*11.5/100 = 124.2, truncated to 124
      // px.
      int buttonHeight = (int)((float)widthPixels * 11.5F / 100.0F);
      content.addView(confirmButton, ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
      // This runs after the blue color is set, so the red replaces it only when the label is the
      // delete string.
      if(this.confirmLabel == R.string.delete) {
         confirmButton.setTextColor(Color.parseColor("#E44848"));
      }

      View secondDivider = new View(this.getContext());
      secondDivider.setBackgroundColor(Color.parseColor("#30000000"));
      content.addView(secondDivider, ViewGroup.LayoutParams.MATCH_PARENT, 1);
      TextViewCustomFont cancelButton = new TextViewCustomFont(this.getContext(), null);
      // Because 124 is not 123, a click routed to onButtonClick from this view would finish the
      // activity instead of retrying.
      cancelButton.setId(124);
      cancelButton.setTextColor(Color.parseColor("#3478f6"));
      cancelButton.setFont(400, 4.3F);
      cancelButton.setText(R.string.cancel);
      cancelButton.setOnClickListener(new IndexedClickListener(this, 3));
      cancelButton.setGravity(Gravity.CENTER);
      content.addView(cancelButton, ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
   }
}
