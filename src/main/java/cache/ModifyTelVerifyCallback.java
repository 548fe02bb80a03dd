/*
 * Maps the SDK's code-verification result to a handler message: status 0 posts 9 (code accepted),
 * and any other status posts 10 (wrong-code toast).
 */
package cache;

import android.os.Message;

import com.normetor.sdk.util.BaseData.ResultCallBack;

final class ModifyTelVerifyCallback implements ResultCallBack {
	
	final ModifyTelActivity activity;
	
	ModifyTelVerifyCallback(ModifyTelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(int status, String resultInfo, String response) {
		Message msg = Message.obtain();
		msg.what = status == 0 ? 9 : 10;
		activity.handler.sendMessage(msg);
	}

}
