/*
 * Shows a dialog inflated from a layout, with an icon that spins endlessly and a text view. spin
 * starts in onCreate. A message given to the constructor replaces the layout's text only when it
 * is not null.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvevel.dynamicisland.ios.phone.R;

import app.dialog.BaseDialog;

public final class LoadingDialog extends BaseDialog {
   public ImageView loadingIcon;
   public TextView messageView;
   /**
    * This stays null with the context-only constructor, which leaves the layout's own text in
    * place.
    */
   public String message = null;

   public LoadingDialog(Context context, String message) {

      super(context);
      this.message = message;
   }

   public LoadingDialog(Context context) {

      super(context);
   }

   public void spin(ImageView view) {

      // The rotation goes from 0 to 360 degrees around the view's center. The icon makes one turn
      // every 2 seconds at constant speed, forever.
      Animation animation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
      animation.setInterpolator(new LinearInterpolator());
      animation.setDuration(2000L);
      animation.setRepeatCount(Animation.INFINITE);
      view.startAnimation(animation);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {

      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.loading_dialog);
      this.findViewById(R.id.ll).setBackgroundResource(R.drawable.bg_rounded_border_white);
      this.messageView = (TextView)this.findViewById(R.id.tv_loading);
      this.loadingIcon = (ImageView)this.findViewById(R.id.im_load);
      this.spin(this.loadingIcon);
      String message = this.message;
      if(message != null) {
         this.messageView.setText(message);
      }

   }
}
