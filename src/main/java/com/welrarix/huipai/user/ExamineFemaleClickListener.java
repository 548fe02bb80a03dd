/*
 * Sets the gender field to the female text and closes the chooser dialog;
 * ExamineSubmitClickListener later sends "2" for any gender text other than the male one.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

final class ExamineFemaleClickListener implements View.OnClickListener {
    final ExamineGenderClickListener genderListener;
    final Dialog dialog;

    ExamineFemaleClickListener(ExamineGenderClickListener examineGenderClickListener, Dialog dialog) {
        this.genderListener = examineGenderClickListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.genderListener.activity.genderView.setText(this.genderListener.activity.getResources().getString(R.string.examineapplyactivity_female));
        this.dialog.dismiss();
    }
}
