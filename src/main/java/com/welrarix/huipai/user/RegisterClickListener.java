/*
 * Submit handler for the password step. At least one of pwdValid or pwdAginValid must hold, and
 * the two password fields must match exactly, before callCheckRegistInput runs. onPwdSubmit runs
 * only when that check returns null, and each failure shows a message and stops.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener {

    final UserRegistActivity activity;

    RegisterClickListener(UserRegistActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        String pwd = activity.pwdEdit.getText().toString();
        // Either flag alone is enough to pass this gate.
        if (activity.pwdValid || activity.pwdAginValid) {
            // The comparison is case-sensitive: "Abc1" against "abc1" fails and shows
            // pwd_no_equally.
            if (activity.pwdEdit.getText().toString()
                    .equals(activity.pwdAginSureEdit.getText().toString())) {
                String otherError = UserRegistActivity
                        .callCheckRegistInput(activity, new String[] {
                                pwd,
                                activity.pwdAginSureEdit.getText()
                                        .toString() });
                // A non-null result is an error message and is shown as it is.
                if (otherError != null) {
                    activity.showError(otherError);
                    return;
                }
                activity.onPwdSubmit();
            } else {
                activity.pwdNormHint.setVisibility(View.VISIBLE);
                activity.pwdNormHint.setText(R.string.pwd_no_equally);
                return;
            }
        } else {
            activity.pwdNormHint.setVisibility(View.VISIBLE);
            activity.pwdNormHint.setText(R.string.pwd_norm_hint);
            return;
        }
    }
}
