/*
 * Builds one page request for the company's big lotto activity list and sends it, with
 * activity.adapter receiving the reply. Both branches build a four-element body: an identity
 * string, the page, the page size and activity.companyId. They differ only in that first element
 * and in the message code.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class BigLottoListPageTask implements Runnable {

    final int page;
    final int pageSize;
    final BigLottoActivityListActivity activity;

    BigLottoListPageTask(BigLottoActivityListActivity activity, int pageIndex, int pageSize) {
        this.activity = activity;
        this.page = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public final void run() {
        NetMessage message;

        // The branch is chosen by AppPrefs.isPaused(), not by the getUserLevel() > 0 test that
        // BigLottoListRefreshTask uses.
        if (AppPrefs.isPaused()) {
            String company = activity.companyId;
            String level = AppPrefs.getUserLevelText();

            List<Object> body = new ArrayList<Object>();
            body.add(level);
            // Page and size go as decimal strings; page 2 of size 10 adds "2" then "10".
            body.add(Integer.toString(page));
            body.add(Integer.toString(pageSize));
            body.add(company);

            message = new NetMessage();
            message.setCode(Constants.BL_ACTIVITY_LIST);
            // Every request built in these tasks puts the IdGenerator.next() value under key
            // 10001.
            message.putString(10001, IdGenerator.next());
            message.setListAttribute(body);
        } else {

            String username = AppUtils.getTerminalId();
            String company = activity.companyId;

            List<Object> body = new ArrayList<Object>();
            body.add(username);
            body.add(Integer.toString(page));
            body.add(Integer.toString(pageSize));
            body.add(company);

            message = new NetMessage();
            message.setCode(Constants.OFF_BL_ACTIVITY_LIST);
            message.putString(10001, IdGenerator.next());
            message.setListAttribute(body);
        }

        // activity.adapter's tag is what BigLottoListCancelListener cancels.
        HoidApplication.getInstance().serverConnection.send(message, activity.adapter);
    }
}
