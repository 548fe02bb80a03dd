/*
 * Requests the total count of lucky draw entries and sends it with a new
 * BigLottoLuckyDrawRefreshCallback, which passes the reply to parseTotalCount. The body has one
 * element: the user level text, or the terminal id.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class BigLottoLuckyDrawRefreshTask implements Runnable {

    final BigLottoLuckyDrawListActivity activity;

    BigLottoLuckyDrawRefreshTask(BigLottoLuckyDrawListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        NetMessage message;

        // A level above 0 sends the level text under LUCKY_DRAW_LIST_SUM. Level 0 or below sends
        // the terminal id under OFF_LUCKY_DRAW_LIST_SUM.
        if (AppPrefs.getUserLevel() > 0) {
            List<Object> body = new ArrayList<Object>();
            body.add(AppPrefs.getUserLevelText());

            message = new NetMessage();
            message.setCode(Constants.LUCKY_DRAW_LIST_SUM);
            message.putString(10001, IdGenerator.next());
            message.setListAttribute(body);
        } else {
            String username = AppUtils.getTerminalId();

            List<Object> body = new ArrayList<Object>();
            body.add(username);

            message = new NetMessage();
            message.setCode(Constants.OFF_LUCKY_DRAW_LIST_SUM);
            message.putString(10001, IdGenerator.next());
            message.setListAttribute(body);
        }

        // A fresh callback is made per run. It holds this task only to reach activity.
        HoidApplication.getInstance().serverConnection.send(message, new BigLottoLuckyDrawRefreshCallback(this));
    }
}
