/*
 * Creates the activity's shareDialog on the first click and reuses it afterwards. Every click
 * applies the activity's setParams to the dialog's window attributes, and the dialog is shown only
 * if it is not already showing.
 */
package com.welrarix.huipai.user;

import android.view.View;
import android.view.WindowManager;

final class PopupClickListener implements View.OnClickListener {
    final ServiceActivity activity;

    PopupClickListener(ServiceActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onClick(View v) {
        if (activity.shareDialog == null) {
            activity.shareDialog = new ShareDialog(activity);
        }
        WindowManager.LayoutParams lp = activity.shareDialog.getWindow().getAttributes();
        activity.setParams(lp);
        if (!activity.shareDialog.isShowing()) {
            activity.shareDialog.show();
        }
    }

}
