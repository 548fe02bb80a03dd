/*
 * Closes the gender chooser without changing the gender field, so any value picked earlier stays.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

final class ExamineGenderCancelListener implements View.OnClickListener {
    final ExamineGenderClickListener genderListener;
    final Dialog dialog;

    ExamineGenderCancelListener(ExamineGenderClickListener examineGenderClickListener, Dialog dialog) {
        this.genderListener = examineGenderClickListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
