/*
 * Runnable that sends the trade money query with a fresh id under key 10001 and no list attribute.
 * Its reply goes to a new SelectNumberResultCallback built around this request.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

/**
 * Background request for the number selection page.
 */
final class SelectNumberRequest implements Runnable {

    final LotterySelectNumberActivity activity;

    SelectNumberRequest(LotterySelectNumberActivity mLotterySelectNumberActivity) {
        activity = mLotterySelectNumberActivity;
    }

    @Override
    public final void run() {
        NetMessage message = new NetMessage();
        message.setCode(Constants.LOTTERY_TRADE_MONEY);
        message.putString(10001, IdGenerator.next());
        message.setListAttribute(null);
        HoidApplication.getInstance().serverConnection.send(message, new SelectNumberResultCallback(this));
    }
}
