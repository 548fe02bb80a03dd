/*
 * Routes mall page replies. Errors post code 3 to the mall's handler, and successes are parsed by
 * the mall's parsePageResult.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

public final class MallRequestCallback extends TimedRequest {

	final BoBiMall mall;

    public MallRequestCallback(BoBiMall m) {
		super();
    	mall = m;
    }
    
    @Override
    public final void onError(int i, String s) {
        Message message = new Message();
        message.what = 3;
        mall.handler.sendMessage(message);
    }

    @Override
    public final void onSuccess(NetMessage result) {
        mall.parsePageResult(result);
    }
}
