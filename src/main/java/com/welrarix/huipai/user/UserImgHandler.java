/*
 * Handler for UserImgActivity that shows a short no_picture toast for what 260, the code
 * UploadImageCallback sends on error. 259 and every other code are ignored.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UserImgHandler extends Handler {

    final UserImgActivity activity;

    UserImgHandler(UserImgActivity ui) {
        this.activity = ui;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 259:
            break;
        case 260:
            Toast.makeText(activity, activity.getString(R.string.no_picture),
                    Toast.LENGTH_SHORT).show();
            break;
        default:
            break;
        }
    }
}
