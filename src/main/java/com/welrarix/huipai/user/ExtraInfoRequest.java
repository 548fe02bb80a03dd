/*
 * Runnable that sends a GAIN_OFF_BOBI message whose only list parameter is the application's
 * imeiKey, with ExtraInfoCallback receiving the reply. UserBroadcastReceiver starts it on a new
 * thread when the bobi count update action arrives.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class ExtraInfoRequest implements Runnable {

    final UserCenter center;

    ExtraInfoRequest(UserCenter center) {
        this.center = center;
    }

    @Override
    public final void run() {
        NetMessage requestMsg = new NetMessage();
        List<String> params = new ArrayList<String>();
        params.add(HoidApplication.imeiKey);
        requestMsg.setCode(Constants.GAIN_OFF_BOBI);
        // Each send carries a new IdGenerator id in field 10001.
        requestMsg.putString(10001, IdGenerator.next());
        requestMsg.setListAttribute(params);
        HoidApplication.getInstance().serverConnection.send(requestMsg,
                new ExtraInfoCallback(this));
    }
}
