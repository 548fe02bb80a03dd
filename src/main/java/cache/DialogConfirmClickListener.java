/*
 * Confirm-button handler for a forget-password dialog that closes the dialog and then ends the
 * whole screen with finish().
 */
package cache;

import android.app.Dialog;
import android.view.View;

final class DialogConfirmClickListener implements View.OnClickListener { 
	
	final ForgetPWDActivity activity;
	final Dialog dialog;
	
    DialogConfirmClickListener(ForgetPWDActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	  
    @Override
    public final void onClick(View v) {
   	 // Stop the resend countdown before the screen leaves.
   	 ForgetPWDActivity.restartCountdown(activity);
   	 // The dialog is dismissed before finish() so it is not still showing while its activity is
   	 // being destroyed.
   	 dialog.dismiss();
   	 activity.finish();
    }
    
}
