/*
 * On click, closes the dialog first and then finishes the AlarmEdit activity, leaving that screen.
 */
package com.welrarix.huipai.user.alarm;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener{
	final AlarmEdit edit;
	final Dialog dialog;

	DismissClickListener(AlarmEdit edit,Dialog dialog){
		this.edit = edit;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
		edit.finish();
	}
}
