/*
 * Receives the SMS captcha SDK's commit result, clears the activity's in-flight flag so another
 * code can be committed, and posts message 12 for success (code 0) or 13 otherwise.
 */
package cache;

import android.os.Message;

import com.normetor.sdk.util.BaseData;

final class CommitCodeCallback implements BaseData.ResultCallBack {
    final UserRegistActivity activity;

    CommitCodeCallback(UserRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(final int code, final String msg, final String data) {
        activity.captchaCommitting = false;
        Message message = Message.obtain();
        message.what = code == 0 ? 12 : 13;
        activity.handler.sendMessage(message);
    }
}
