/*
 * Sets the gender field to the male text and closes the chooser; ExamineSubmitClickListener
 * compares the field to this same string resource when it sends gender code "1".
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

final class ExamineMaleClickListener implements View.OnClickListener {
    final ExamineGenderClickListener genderListener;
    final Dialog dialog;

    ExamineMaleClickListener(ExamineGenderClickListener examineGenderClickListener, Dialog dialog) {
        this.genderListener = examineGenderClickListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.genderListener.activity.genderView.setText(this.genderListener.activity.getResources().getString(R.string.examineapplyactivity_male));
        this.dialog.dismiss();
    }
}
