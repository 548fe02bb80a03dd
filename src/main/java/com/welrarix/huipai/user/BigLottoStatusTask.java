/*
 * Sends a LUCKY_DRAW_CHANCE request whose body holds only activity.priseId. A new
 * BigLottoStatusCallback passes the reply to the activity's onChanceResult, or posts what = 3 on
 * failure.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class BigLottoStatusTask implements Runnable {

    final BigLottoActivity activity;

    BigLottoStatusTask(BigLottoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String priseId = activity.priseId;

        List<Object> body = new ArrayList<Object>();
        body.add(priseId);

        NetMessage message = new NetMessage();
        message.setCode(Constants.LUCKY_DRAW_CHANCE);
        message.putString(10001, IdGenerator.next());
        message.setListAttribute(body);

        HoidApplication.getInstance().serverConnection.send(message, new BigLottoStatusCallback(this));
    }

}
