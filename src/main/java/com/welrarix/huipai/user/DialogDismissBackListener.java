/*
 * Closes the given dialog and then runs the mall's back handling, just as a back press would.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

final class DialogDismissBackListener implements View.OnClickListener {
	final Dialog dialog;
	final BoBiMall mall;
	
	DialogDismissBackListener(BoBiMall boBiMall, Dialog dialog) {
		super();
		mall = boBiMall;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		mall.onBackPressed();
		
	}
}
