/*
 * Maps the SDK's send-code result to a handler message: status 0 posts 6 (code sent), and any
 * other status posts 12 (send failed).
 */
package cache;

import android.os.Message;

import com.normetor.sdk.util.BaseData.ResultCallBack;

final class ForgetPwdSendCodeCallback implements ResultCallBack {
    
    final ForgetPWDActivity activity;
    
    ForgetPwdSendCodeCallback(ForgetPWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int status, String resultInfo, String response) {
        Message msg = Message.obtain();
        msg.what = status == 0 ? 6 : 12;
        activity.handler.sendMessage(msg);
    }

}
