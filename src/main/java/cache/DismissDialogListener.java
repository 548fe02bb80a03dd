/*
 * Click handler that closes the registering activity's exit dialog, which it reads from the
 * activity's exitDialog field.
 */
package cache;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener{
	final UserRegistActivity activity;

	DismissDialogListener(UserRegistActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) { 
		activity.exitDialog.dismiss();
	}	
	
}
