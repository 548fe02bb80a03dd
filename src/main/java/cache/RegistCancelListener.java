/*
 * Cancel handler for the loading dialog built by showLoading: it unregisters the request ID of the
 * activity's registRequest from both the application's server connection and the socket client,
 * then closes the registration screen.
 */
package cache;

import android.content.Context;
import android.content.DialogInterface;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.net.SocketClient;

final class RegistCancelListener implements DialogInterface.OnCancelListener {
    final UserRegistActivity activity;

    RegistCancelListener(UserRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        HoidApplication.getInstance().serverConnection
                .removeListener(activity.registRequest.getRequestId());
        SocketClient.getInstance((Context) null).cancelListener(
                activity.registRequest.getRequestId());
        activity.finish();
    }
}
