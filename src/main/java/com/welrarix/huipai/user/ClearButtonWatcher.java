package com.welrarix.huipai.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Text change listener for the clear-field buttons in the login screen.
 * <p>
 * It shows the clear button of the watched field while the field has text
 * and hides it when the field is empty.
 */
final class ClearButtonWatcher implements TextWatcher {

    final LoginActivity activity;
    private EditText editText;

    public ClearButtonWatcher(LoginActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // not used
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count,
            int after) {
        // not used
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Reads the field itself rather than charSequence. INVISIBLE keeps the button's layout
        // space, so the field does not shift as text comes and goes.
        if (this.editText.equals(activity.phoneEdit)) {
            if (activity.phoneEdit.getText().toString().length() > 0) {
                activity.deleteTelView.setVisibility(View.VISIBLE);
            } else {
                activity.deleteTelView.setVisibility(View.INVISIBLE);
            }
        } else if (this.editText.equals(activity.pwdEdit)) {
            if (activity.pwdEdit.getText().toString().length() > 0) {
                activity.deletePwdView.setVisibility(View.VISIBLE);
            } else {
                activity.deletePwdView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
