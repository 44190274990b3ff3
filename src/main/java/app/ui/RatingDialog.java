/*
 * Rating dialog inflated from a layout, in which the rating bar drives the ok button's label.
 * Ratings below 4 show the feedback string, and 4 or more show ok. At the end of onCreate the
 * rating is set to 5 and the label is refreshed. sendFeedbackEmail marks the app as rated, then
 * opens an email composer and shows a toast if no app can handle it.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.internal.ForwardingClickListener;
import com.belvevel.dynamicisland.ios.phone.R;

import app.click.IndexedClickListener;
import app.core.PrefsStore;

public final class RatingDialog extends Dialog {
   public static final int DEFAULT_FLAG = 0;
   public float rating;
   public TextView okButton;
   public RatingCallback callback;

   public RatingDialog(Context context, RatingCallback callback) {
      super(context, R.style.Theme_Dialog);
      this.callback = callback;
   }

   public void updateButtonText() {
      TextView button;
      int text;
      // For example, a rating of 3.5 shows feedback, while 4.0 shows ok.
      if(this.rating < 4.0F) {
         button = this.okButton;
         text = R.string.feedback;
      } else {
         button = this.okButton;
         text = R.string.ok;
      }

      button.setText(text);
   }

   public void sendFeedbackEmail() {
      // The rated flag is saved before the intent starts, so it stays set even when no mail app is
      // found.
      PrefsStore.setRated(this.getContext());
      Context context = this.getContext();
      String[] recipients = {"feedback@mail.example"};
      // SENDTO with a bare mailto: URI limits the match to email apps; the recipient comes from
      // the EMAIL extra instead.
      Intent intent = new Intent("android.intent.action.SENDTO");
      intent.setData(Uri.parse("mailto:"));
      intent.putExtra("android.intent.extra.EMAIL", recipients);
      intent.putExtra("android.intent.extra.SUBJECT", "Dynamic Island iOS for Android");
      try {
         context.startActivity(intent);
      } catch (ActivityNotFoundException e) {
         Toast.makeText(context, context.getString(R.string.no_email), 0).show();
      }
   }

   /**
    * The ok button: below 4 it sends the feedback mail, from 4 up it marks the app as rated and
    * opens its store page; either way the dialog closes and the callback hears of it.
    */
   public void onOkClick() {
      if(this.rating < 4.0F) {
         this.sendFeedbackEmail();
      } else {
         PrefsStore.setRated(this.getContext());
         Context context = this.getContext();
         try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.getPackageName())));
         } catch (ActivityNotFoundException e) {
            try {
               context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
            } catch (ActivityNotFoundException ignored) {
            }
         }
      }
      this.dismiss();
      this.callback.onRated();
   }

   @Override
   @SuppressLint("MissingInflatedId")
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.rating_dialog);
      ((RatingBar)this.findViewById(R.id.rating_bar)).setOnRatingBarChangeListener(new RatingBarListener(this));
      // The rating starts at 5, so the button first reads ok.
      this.rating = 5.0F;
      TextView button = (TextView)this.findViewById(R.id.ok_button);
      this.okButton = button;
      button.setOnClickListener(new IndexedClickListener(this, 4));
      this.findViewById(R.id.cancel_button).setOnClickListener(new ForwardingClickListener(this, 3));
      // okButton must be assigned before this call, because updateButtonText dereferences it.
      this.updateButtonText();
   }

   public interface RatingCallback {
      void onRated();
   }
}
