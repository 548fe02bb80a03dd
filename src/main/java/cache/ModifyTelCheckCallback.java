package cache;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class ModifyTelCheckCallback extends TimedRequest {
	
	final ModifyTelActivity activity;
	
	ModifyTelCheckCallback(ModifyTelActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Errors are dropped with no UI update.
	 */
	@Override
	public final void onError(int code, String errorMessage) {
	}

	@Override
	public final void onSuccess(NetMessage response) {
		ModifyTelActivity.access$4100(activity, response);	
	}
}
