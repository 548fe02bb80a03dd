/*
 * Runnable that builds a modify request from the activity's userPhone and newTel at run time, and
 * sends it with a ModifyTelSubmitCallback tied to this task.
 */
package cache;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

final class ModifyTelSubmitTask implements Runnable {
	
	final ModifyTelActivity activity;
	
	ModifyTelSubmitTask(ModifyTelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		NetMessage msg = RequestBuilder.buildModifyRequest(activity.userPhone, activity.newTel);
		HoidApplication.getInstance().serverConnection.send(msg, new ModifyTelSubmitCallback(this));
	}
	
}
