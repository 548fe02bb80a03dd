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
	 * Errors are dropped with no UI update.
	 */
	@Override
	public final void onError(int code, String errorMessage) {
		
	}
	
}
