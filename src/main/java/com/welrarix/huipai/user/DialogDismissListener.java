/*
 * Closes the given dialog and then runs the list activity's back handling, so one click both hides
 * the dialog and leaves the page.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog and leaves the list page.
 */
final class DialogDismissListener implements View.OnClickListener {

    final LotterySelectNumberListActivity activity;
    final Dialog dialog;

    DialogDismissListener(LotterySelectNumberListActivity mLotterySelectNumberListActivity,
                          Dialog mDialog) {
        activity = mLotterySelectNumberListActivity;
        dialog = mDialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed before going back so it is not still showing as the page is
        // left.
        dialog.dismiss();
        activity.onBackPressed();
    }
}
