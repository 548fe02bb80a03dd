/*
 * Network callback for the tel-bind request on the modify-phone screen. A successful reply is
 * passed to the activity through access$4600.
 */
package cache;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class ModifyTelBindCallback extends TimedRequest {
	
	final ModifyTelActivity activity;
	
	ModifyTelBindCallback(ModifyTelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(NetMessage response) {
		ModifyTelActivity.access$4600(activity, response);
	}

	/**
	 * Errors go to the screen as ModifyTelSubmitCallback's do.
	 */
	@Override
	public final void onError(int code, String errorMessage) {
		ModifyTelActivity.sendErrorMessage(activity, errorMessage);
	}
	
}
