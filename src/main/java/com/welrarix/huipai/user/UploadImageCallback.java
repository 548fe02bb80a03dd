/*
 * Callback for UploadImageTask's user info request. A successful reply goes to
 * UserImgActivity.onUploadResult. An error posts what 260 to the activity's handler, the code that
 * UserImgHandler shows as a no_picture toast.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class UploadImageCallback extends TimedRequest {

    final UploadImageTask task;

    UploadImageCallback(UploadImageTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void onError(int status, String pdu) {
        Message msg = Message.obtain();
        msg.what = 260;
        ((UserImgActivity) task.activity).handler.sendMessage(msg);
    }

    @Override
    public final void onSuccess(NetMessage result) {
        UserImgActivity.onUploadResult(task.activity, result);
    }
}
