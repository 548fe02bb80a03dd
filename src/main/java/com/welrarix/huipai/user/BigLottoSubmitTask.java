/*
 * Sends a GET_BIG_LOTTO_INFO request with body [priseId, user id text, terminal id]. That is the
 * same body BigLottoRefreshTask sends, but here busy is not set.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class BigLottoSubmitTask implements Runnable {

    final BigLottoActivity activity;

    BigLottoSubmitTask(BigLottoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String priseId = activity.priseId;
        String userId = BigLottoActivity.getUserIdText();
        String termId = AppUtils.getTerminalId();

        List<Object> body = new ArrayList<Object>();
        body.add(priseId);
        body.add(userId);
        body.add(termId);

        NetMessage message = new NetMessage();
        message.setCode(Constants.GET_BIG_LOTTO_INFO);
        message.putString(10001, IdGenerator.next());
        message.setListAttribute(body);
        // The reply target is the activity's own eventHandler, not a new callback. Success and
        // failure are therefore handled wherever eventHandler sends them.
        HoidApplication.getInstance().serverConnection.send(message, activity.eventHandler);
    }

}
