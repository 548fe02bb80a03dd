/*
 * Shows results of the password change on ModifyPWDActivity. Codes 1 and 2 show the password_error
 * and tel_not_exist texts, 257 carries an optional message, and 258 reports success, logs an event
 * and closes the screen.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.welrarix.huipai.user.tools.AppUtils;

final class PwdResultHandler extends Handler {
    final ModifyPWDActivity activity;

    PwdResultHandler(ModifyPWDActivity modifyPWDActivity) {
        this.activity = modifyPWDActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.normHint.setVisibility(View.VISIBLE);
                this.activity.normHint.setText(R.string.password_error);
                return;
            case 2:
                Toast.makeText(this.activity, this.activity.resources.getString(R.string.tel_not_exist), Toast.LENGTH_SHORT).show();
                return;
            case 257:
                String data = (String) msg.obj;
                // A message in obj is shown before the screen closes; a null obj only reveals the
                // original-password background.
                if (data != null) {
                    ModifyPWDActivity.showToastAndFinish(this.activity, data);
                    return;
                } else {
                    this.activity.originalBg.setVisibility(View.VISIBLE);
                    return;
                }
            case 258:
                String eventName = this.activity.getString(R.string.modify_pwd);
                AppUtils.reportTextEvent(eventName, this.activity.resources.getString(R.string.modify_success));
                ModifyPWDActivity.showToastAndFinish(this.activity, this.activity.resources.getString(R.string.modify_success));
                // overridePendingTransition must follow finish for the slide animation to apply to
                // this exit.
                this.activity.finish();
                this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                return;
            default:
                return;
        }
    }
}
