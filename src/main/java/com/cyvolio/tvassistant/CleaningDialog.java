/*
 * Shows a titleless dialog on a transparent background that holds a rotating loading view during
 * cleaning. The rotation starts each time show runs and is cleared in dismiss, so the animation
 * lives only while the dialog is visible.
 */
package com.cyvolio.tvassistant;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cyvolio.tvassistant.ui.BaseDialog;

class CleaningDialog extends BaseDialog implements View.OnClickListener
{
   final CleanActivity activity;
   private View loadingView;
   
   CleaningDialog( CleanActivity activity, Context context )
   {
      super(context);
      this.activity = activity;
      // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
      this.requestWindowFeature( 1);
      this.getWindow() .  setBackgroundDrawableResource( android.R.color.transparent);
      this.setContentView( R.layout.clean_cleaning_anim);
      this. loadingView =  findViewById( R.id.unified_loading_view_circle);
   }
   
   @Override
   public void dismiss()
   {
	   super.dismiss();
	   this.loadingView .  clearAnimation();
   }
   
   /**
    * Clicks on the dialog have no effect.
    */
   public void onClick( android.view.View view )
   {
   }
   
   @Override
   public void show()
   {
      super.show();
      // The rotation is loaded anew on each show, so reopening the dialog restarts it from the
      // beginning.
      Animation loadAnimation = AnimationUtils .  loadAnimation( this.getContext(), R.anim.rotate);
      this. loadingView .  startAnimation( loadAnimation);
  }
}
