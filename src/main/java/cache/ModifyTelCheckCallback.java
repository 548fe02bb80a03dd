/*
 * Network callback for the check request on the modify-phone screen. A successful reply goes to
 * the activity through access$4100, the same way the bind callback forwards its replies.
 */
package cache;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class ModifyTelCheckCallback extends TimedRequest {
	
	final ModifyTelActivity activity;
	
	ModifyTelCheckCallback(ModifyTelActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Errors go to the screen as ModifyTelSubmitCallback's do.
	 */
	@Override
	public final void onError(int code, String errorMessage) {
		ModifyTelActivity.sendErrorMessage(activity, errorMessage);
	}

	@Override
	public final void onSuccess(NetMessage response) {
		ModifyTelActivity.access$4100(activity, response);	
	}
}
