/*
 * Runs the rating dialog's sendFeedbackEmail and holds no state besides that dialog.
 */
package app.ui;

public final class EmailRunnable implements Runnable {
   public final RatingDialog dialog;

   public EmailRunnable(RatingDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      this.dialog.sendFeedbackEmail();
   }
}
