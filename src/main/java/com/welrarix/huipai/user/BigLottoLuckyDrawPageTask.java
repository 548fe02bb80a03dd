/*
 * Builds one page request for the lucky draw list and sends it with activity.adapter as the reply
 * target. The body has three elements: the user level text or the terminal id, then the page and
 * the page size. No company id is sent, unlike BigLottoListPageTask.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class BigLottoLuckyDrawPageTask implements Runnable {

    final int page;
    final int pageSize;
    final BigLottoLuckyDrawListActivity activity;

    BigLottoLuckyDrawPageTask(BigLottoLuckyDrawListActivity activity, int pageIndex, int pageSize) {
        this.activity = activity;
        this.page = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public final void run() {
        NetMessage message;

        // The branch is chosen by AppPrefs.isPaused(), not by the level test in
        // BigLottoLuckyDrawRefreshTask.
        if (AppPrefs.isPaused()) {
            List<Object> body = new ArrayList<Object>();
            body.add(AppPrefs.getUserLevelText());
            // Page and size are sent as decimal strings; page 1 of size 10 adds "1" then "10".
            body.add(Integer.toString(page));
            body.add(Integer.toString(pageSize));

            message = new NetMessage();
            message.setCode(Constants.LUCKY_DRAW_LIST);
            message.putString(10001, IdGenerator.next());
            message.setListAttribute(body);
        } else {

            // In this branch the terminal id takes the place of the level text as the first
            // element.
            String username = AppUtils.getTerminalId();

            List<Object> body = new ArrayList<Object>();
            body.add(username);
            body.add(Integer.toString(page));
            body.add(Integer.toString(pageSize));

            message = new NetMessage();
            message.setCode(Constants.OFF_LUCKY_DRAW_LIST);
            message.putString(10001, IdGenerator.next());
            message.setListAttribute(body);
        }

        HoidApplication.getInstance().serverConnection.send(message, activity.adapter);
    }
}
