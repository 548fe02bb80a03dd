/*
 * Sends two requests for the current user id over the shared server connection, a follow request
 * and then an unfollow request. Both are sent with a null callback, so nothing here handles their
 * replies.
 */
package cache;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.tools.AppUtils;

final class SyncRequestRunnable implements Runnable {
	final UserRegistActivity activity;

	SyncRequestRunnable(UserRegistActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		NetMessage req = RequestBuilder.buildFollowRequest(AppUtils
				.getUserId());
		HoidApplication.getInstance().serverConnection.sendRequest(req, null);
		req = RequestBuilder.buildUnfollowRequest(AppUtils.getUserId());
		HoidApplication.getInstance().serverConnection.sendRequest(req, null);
	}
}
