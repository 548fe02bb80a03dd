/*
 * Runnable that builds a NEAR_EXPIRE_GOODS_COUNT message whose only list parameter is the stored
 * user id, and sends it over the shared server connection. AccountInfoCallback receives the reply
 * and reads this object's center field to reach the UserCenter.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class AccountInfoRequest implements Runnable {

    final UserCenter center;

    AccountInfoRequest(UserCenter center) {
        this.center = center;
    }

    @Override
    public final void run() {
        String userId = UserInfoStore.getUserId();

        NetMessage requestMsg = new NetMessage();
        List<String> params = new ArrayList<String>();
        params.add(userId);
        requestMsg.setCode(Constants.NEAR_EXPIRE_GOODS_COUNT);
        // Field 10001 carries a fresh IdGenerator id on every send.
        requestMsg.putString(10001, IdGenerator.next());
        requestMsg.setListAttribute(params);
        HoidApplication.getInstance().serverConnection.send(requestMsg,
                new AccountInfoCallback(this));
    }
}
