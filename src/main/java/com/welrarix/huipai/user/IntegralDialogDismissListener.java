/*
 * Closes the dialog it was built with when the clicked view is pressed. MyIntegralHandler attaches
 * it to the confirm button of its notice dialog.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

final class IntegralDialogDismissListener implements View.OnClickListener {
    final MyIntegralActivity activity;
    final Dialog dialog;
	
    IntegralDialogDismissListener(MyIntegralActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
