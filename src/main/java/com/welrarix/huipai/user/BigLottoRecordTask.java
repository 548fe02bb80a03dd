/*
 * Sends a request with message code 9028 and body [activity.companyId]. A new
 * BigLottoRecordCallback receives the reply and passes it to the activity's onPrizeInfoResult.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class BigLottoRecordTask implements Runnable {

    final BigLottoActivity activity;

    BigLottoRecordTask(BigLottoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String company = activity.companyId;

        List<Object> body = new ArrayList<Object>();
        body.add(company);

        NetMessage message = new NetMessage();
        // The code is given as a literal, not as a Constants field.
        message.setCode(9028);
        message.putString(10001, IdGenerator.next());
        message.setListAttribute(body);

        HoidApplication.getInstance().serverConnection.send(message, new BigLottoRecordCallback(this));
    }

}
