/*
 * Sends a shopping-count request keyed by the stored user level text and registers
 * IntegralRecordCallback for the reply.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class IntegralRecordRunnable implements Runnable {
    final MyIntegralActivity activity;

    IntegralRecordRunnable(MyIntegralActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        NetMessage request = null;
        String userId = AppPrefs.getUserLevelText();
        if (userId == null) {
            request = null;
        } else {
            List args = new ArrayList();
            args.add(userId);
            request = new NetMessage();
            request.setCode(Constants.SHOPPING_COUNT);
            // Field 10001 carries a fresh IdGenerator value, as in the other requests built here.
            request.putString(10001, IdGenerator.next());
            request.setListAttribute(args);
        }
        HoidApplication.getInstance().serverConnection.send(request,
                new IntegralRecordCallback(this));
    }
}
