/*
 * Sends the draw request, BIG_LOTTO_PRISE, with body [priseId, user id text, terminal id]. A new
 * BigLottoRefreshCallback passes the reply to onDrawResult, or posts what = 1 on failure.
 * BigLottoSubmitTask sends the same three elements under another code.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;
import com.welrarix.huipai.user.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

final class BigLottoRefreshTask implements Runnable {

    final BigLottoActivity activity;

    BigLottoRefreshTask(BigLottoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String priseId = activity.priseId;
        // The user id text comes from a static method on BigLottoActivity, not from this activity
        // instance.
        String userId = BigLottoActivity.getUserIdText();
        String termId = AppUtils.getTerminalId();

        List<Object> body = new ArrayList<Object>();
        body.add(priseId);
        body.add(userId);
        body.add(termId);

        NetMessage message = new NetMessage();
        message.setCode(Constants.BIG_LOTTO_PRISE);
        message.putString(10001, IdGenerator.next());
        message.setListAttribute(body);

        // Marks a draw in progress before send, so its effect comes before any reply can arrive.
        activity.busy = true;
        HoidApplication.getInstance().serverConnection.send(message, new BigLottoRefreshCallback(this));
    }

}
