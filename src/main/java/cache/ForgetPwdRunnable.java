/*
 * Background task that reads the phone number from ForgetPWDActivity's input, builds a request
 * with RequestBuilder.buildDeleteRequest and sends it on the application's server connection, with
 * a ForgetPwdStepCallback bound to the same activity receiving the reply.
 */
package cache;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

final class ForgetPwdRunnable implements Runnable {
    final ForgetPWDActivity activity;

    ForgetPwdRunnable(ForgetPWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        NetMessage request = RequestBuilder.buildDeleteRequest(activity.telInput.getText().toString());
        HoidApplication.getInstance().serverConnection.send(request, new ForgetPwdStepCallback(activity, (byte) 0));
    }
}
