/*
 * Watches system UI visibility changes on one view and, whenever bit 4 of the reported flags is
 * clear, sets that view's system UI visibility back to the fixed value 1536.
 */
package app.ui;

import android.view.View;

public final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
   public final View view;

   public SystemUiListener(View view) {
      this.view = view;
   }

   @Override
   public final void onSystemUiVisibilityChange(int visibility) {
      View view = this.view;
      // restore the layout flags once the fullscreen flag is cleared
      if((visibility & 4) == 0) {
         view.setSystemUiVisibility(1536);
      }

   }
}
