/*
 * Sends a request with message code 9033 and body [activity.companyId]. A new
 * BigLottoOrderCallback receives the reply and passes it to the activity's onPrizeDetailResult.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class BigLottoOrderTask implements Runnable {

    final BigLottoActivity activity;

    BigLottoOrderTask(BigLottoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String company = activity.companyId;

        List<Object> body = new ArrayList<Object>();
        body.add(company);

        NetMessage message = new NetMessage();
        // The code is given as a literal, not as a Constants field.
        message.setCode(9033);
        message.putString(10001, IdGenerator.next());
        message.setListAttribute(body);

        HoidApplication.getInstance().serverConnection.send(message, new BigLottoOrderCallback(this));
    }

}
