/*
 * Maps the SDK's send-code result on the modify-phone screen to a handler message: status 0 posts
 * 3 (code sent), and any other status posts 11 (send failed).
 */
package cache;

import android.os.Message;

import com.normetor.sdk.util.BaseData.ResultCallBack;

final class ModifyTelSendCodeCallback implements ResultCallBack {
	
	final ModifyTelActivity activity;
	
	ModifyTelSendCodeCallback(ModifyTelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(int status, String resultInfo, String response) {
		Message msg = Message.obtain();
		msg.what = status == 0 ? 3 : 11;
		activity.handler.sendMessage(msg);
	}

}
