/*
 * Turns the SDK's check-code result into a handler message: status 0 posts 4 (advance past the
 * code step), and any other status posts 5 (show the wrong-code hint).
 */
package cache;

import android.os.Message;

import com.normetor.sdk.util.BaseData.ResultCallBack;

final class ForgetPwdCheckCodeCallback implements ResultCallBack {
	
	final ForgetPWDActivity activity;
	
	ForgetPwdCheckCodeCallback(ForgetPWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int status, String resultInfo, String response) {
		Message msg = Message.obtain();
		msg.what = status == 0 ? 4 : 5;
		activity.handler.sendMessage(msg);
	}
}
