/*
 * Copies each rating bar change into the dialog's rating field and refreshes its button label,
 * which switches between feedback and ok at 4.
 */
package app.ui;

import android.widget.RatingBar;

public final class RatingBarListener implements RatingBar.OnRatingBarChangeListener {
   public final RatingDialog dialog;

   public RatingBarListener(RatingDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
      RatingDialog dialog = this.dialog;
      dialog.rating = rating;
      dialog.updateButtonText();
   }
}
