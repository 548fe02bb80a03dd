/*
 * Cancel listener for the forget-password screen's dialogs; cancelling a dialog only dismisses it
 * and leaves the activity as it was.
 */
package cache;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener{
	
	final ForgetPWDActivity activity;
	
	DialogCancelListener(ForgetPWDActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
	
}
