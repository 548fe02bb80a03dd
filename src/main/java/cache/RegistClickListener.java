/*
 * Handles the register button on the password page by checking the inputs in a fixed order and
 * calling submitPwd only when every check passes; each failure writes its reason into pwdHint
 * instead.
 */
package cache;

import android.view.View;

import com.welrarix.huipai.user.R;

final class RegistClickListener implements View.OnClickListener {
    final UserRegistActivity activity;

    RegistClickListener(UserRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        String pwdInput = activity.pwdEdit.getText().toString();
        // Both flags come from onFocusChange when each password field loses focus; this message
        // shows only when neither was marked valid.
        if (!activity.pwdValid && !activity.pwdConfirmValid) {
            activity.pwdHint.setVisibility(View.VISIBLE);
            activity.pwdHint.setText(R.string.pwd_norm_hint);
        } else if (!activity.pwdEdit.getText().toString()
                .equals(activity.pwdConfirmEdit.getText().toString())) {
            activity.pwdHint.setVisibility(View.VISIBLE);
            activity.pwdHint.setText(R.string.pwd_no_equally);
        }else{
            String pwdConfirmInput = activity.pwdConfirmEdit.getText().toString();
            // The two fields are already known to be equal here, so any returned message names the
            // first empty field, e.g. two empty strings give toastMessages[0] followed by the
            // not-null text and "!".
            String isNull = activity.checkEmptyFields(pwdInput, pwdConfirmInput);
            if (isNull != null) {
                if(!isNull.equals(activity.getString(R.string.user_pwd_diff))){
                    isNull = isNull+activity.getString(R.string.pwd_no_null)+"!";
                }
                activity.pwdHint.setVisibility(View.VISIBLE);
                activity.pwdHint.setText(isNull);
            } else {
                activity.submitPwd();
            }
        }
    }
}
