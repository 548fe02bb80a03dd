/*
 * Receives the SMS captcha SDK's send result and posts message 4 when the code is 0, otherwise 9;
 * it changes no activity state itself.
 */
package cache;

import android.os.Message;

import com.normetor.sdk.util.BaseData;

final class SendCodeCallback implements BaseData.ResultCallBack {
    final UserRegistActivity activity;

    SendCodeCallback(UserRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(final int code, final String msg, final String data) {
        Message message = Message.obtain();
        message.what = code == 0 ? 4 : 9;
        activity.handler.sendMessage(message);
    }
}
