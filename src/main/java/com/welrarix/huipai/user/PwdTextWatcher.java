/*
 * Mirrors the three password inputs of ModifyPWDActivity into its string fields as the user types,
 * and shows each input's background view only while that input holds text. One instance is made
 * per EditText, and ModifyPwdTask later reads newPwd from these fields.
 */
package com.welrarix.huipai.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

final class PwdTextWatcher implements TextWatcher {
    final ModifyPWDActivity activity;
    /**
     * The input this watcher is attached to, compared against the activity's inputs to choose
     * which field to update.
     */
    private EditText editText;

    public PwdTextWatcher(ModifyPWDActivity modifyPWDActivity, EditText editText) {
        this.activity = modifyPWDActivity;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // An EditText that matches none of the three inputs is ignored.
        if (this.editText.equals(this.activity.originalPwdInput)) {
            this.activity.originalPwd = this.activity.originalPwdInput.getText().toString();
            // Deleting down to empty hides the background again: typing "a" and then pressing
            // backspace gives length 0, so the view is set to GONE.
            if (this.activity.originalPwd.length() > 0) {
                this.activity.originalBg.setVisibility(View.VISIBLE);
            } else {
                this.activity.originalBg.setVisibility(View.GONE);
            }
        } else if (this.editText.equals(this.activity.newPwdInput)) {
            this.activity.newPwd = this.activity.newPwdInput.getText().toString();
            if (this.activity.newPwd.length() > 0) {
                this.activity.newPwdBg.setVisibility(View.VISIBLE);
            } else {
                this.activity.newPwdBg.setVisibility(View.GONE);
            }
        } else if (this.editText.equals(this.activity.surePwdInput)) {
            this.activity.surePwd = this.activity.surePwdInput.getText().toString();
            if (this.activity.surePwd.length() > 0) {
                this.activity.surePwdBg.setVisibility(View.VISIBLE);
            } else {
                this.activity.surePwdBg.setVisibility(View.GONE);
            }
        }
    }
}
