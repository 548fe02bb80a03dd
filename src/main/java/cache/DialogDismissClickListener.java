/*
 * Click handler for a dialog button on the forget-password screen that only dismisses the dialog,
 * leaving the activity open and its state untouched.
 */
package cache;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
	
	final ForgetPWDActivity activity;
	final Dialog dialog;

    DialogDismissClickListener(ForgetPWDActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	  
    @Override
    public final void onClick(View v) {
	   dialog.dismiss();
    }
}
