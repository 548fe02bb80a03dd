/*
 * Network callback for the request sent by ModifyTelSubmitTask. It reaches the activity through
 * the task, passing replies to access$3800 and error text to access$4200.
 */
package cache;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class ModifyTelSubmitCallback extends TimedRequest {
	
	final ModifyTelSubmitTask task;
	
	ModifyTelSubmitCallback(ModifyTelSubmitTask task) {
		this.task = task;
	}
	
	@Override
	public final void onSuccess(NetMessage response) {
		ModifyTelActivity.access$3800(task.activity, response);
	}
	
	@Override
	public final void onError(int code, String msg) {
		ModifyTelActivity.access$4200(task.activity, msg);
	}

}
