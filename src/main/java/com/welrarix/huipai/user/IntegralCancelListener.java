/*
 * When the loading dialog is cancelled, dismisses the integral screen's loading dialog through the
 * activity's reference to it.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;

final class IntegralCancelListener implements DialogInterface.OnCancelListener {
    final MyIntegralActivity activity;
    
    IntegralCancelListener(MyIntegralActivity activity) {
        this.activity = activity;
    }
    
    public final void onCancel(DialogInterface dialogInterface) {
        activity.loadingDialog.dismiss();
    }
}
