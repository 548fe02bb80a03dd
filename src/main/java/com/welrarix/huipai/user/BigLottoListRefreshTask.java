/*
 * Requests the total count of big lotto activities for activity.companyId. The reply goes to a new
 * BigLottoListRefreshCallback, which passes it to parseTotalCount. The body has two elements: the
 * user level text or the terminal id, then the company id.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class BigLottoListRefreshTask implements Runnable {

    final BigLottoActivityListActivity activity;

    BigLottoListRefreshTask(BigLottoActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        NetMessage message;

        // Level 0 or below takes the else branch; for example, level 0 sends [terminal id,
        // companyId] with OFF_BL_ACTIVITY_LIST_SUM.
        if (AppPrefs.getUserLevel() > 0) {
            String company = activity.companyId;

            List<Object> body = new ArrayList<Object>();
            body.add(AppPrefs.getUserLevelText());
            body.add(company);

            message = new NetMessage();
            message.setCode(Constants.BL_ACTIVITY_LIST_SUM);
            message.putString(10001, IdGenerator.next());
            message.setListAttribute(body);
        } else {
            String username = AppUtils.getTerminalId();
            String company = activity.companyId;

            List<Object> body = new ArrayList<Object>();
            body.add(username);
            body.add(company);

            message = new NetMessage();
            message.setCode(Constants.OFF_BL_ACTIVITY_LIST_SUM);
            message.putString(10001, IdGenerator.next());
            message.setListAttribute(body);
        }

        // A new callback is made on each run. It holds this task only to reach activity.
        HoidApplication.getInstance().serverConnection.send(message, new BigLottoListRefreshCallback(this));
    }
}
