/*
 * Callback for the request sent by RegisterRequestRunnable. It reaches the activity through that
 * runnable's activity field and hands it each successful reply.
 */
package cache;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class RegisterResponseCallback extends TimedRequest {

	final RegisterRequestRunnable requestRunnable;

	RegisterResponseCallback(RegisterRequestRunnable registerRequestRunnable) {
		super();
		requestRunnable = registerRequestRunnable;
	}

	@Override
	public final void onError(int initError, String errorMsg) {

	}

	@Override
	public final void onSuccess(NetMessage message) {
		requestRunnable.activity.onInfoResult(message);
	}
}
