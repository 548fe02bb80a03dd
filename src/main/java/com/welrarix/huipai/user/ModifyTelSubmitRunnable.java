/*
 * Sends the request that changes the stored tel. It is built from the activity's account and the
 * new number cached by InputWatcher, and ModifyTelSubmitCallback receives the reply.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

final class ModifyTelSubmitRunnable implements Runnable {
    final ModifyTelActivity activity;
    
    ModifyTelSubmitRunnable(ModifyTelActivity activity) {
        this.activity = activity;
    }
    
    public final void run() {
        NetMessage request = RequestBuilder.buildModifyRequest(
                activity.userAccount, activity.newTelValue);
        HoidApplication.getInstance().serverConnection.send(request,
                new ModifyTelSubmitCallback(this));
    }
}
