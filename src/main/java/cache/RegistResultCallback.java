/*
 * Reply handler for the first registration request sent by onNext: an error posts message 16
 * carrying the error text, and a reply is sorted by the status string in attribute 10005.
 */
package cache;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class RegistResultCallback extends TimedRequest {
    final UserRegistActivity activity;

    RegistResultCallback(UserRegistActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message) {
        Message m = Message.obtain();
        m.what = 16;
        m.obj = message;
        activity.handler.sendMessage(m);
    }

    @Override
    public final void onSuccess(NetMessage netMessage) {
        String str = netMessage.getStringAttributes().get(10005).get(0);
        Message msg = Message.obtain();
        // Status "0" moves to the code step (message 7, registStep 1) or, with SMS hidden, posts
        // 12, the same code CommitCodeCallback posts after a successful commit; "750" posts 1 and
        // anything else 14.
        if (str.compareTo("0") == 0) {
            if(!activity.hideSms){
                msg.what = 7;
                activity.registStep = 1;
            } else {
                msg.what = 12;
            }
        }else if (str.compareTo(UserRegistActivity.STATUS_EXIST+"") == 0){
            msg.what = 1;
        } else {
            msg.what = 14;
        }
        activity.handler.sendMessage(msg);
    }
}
