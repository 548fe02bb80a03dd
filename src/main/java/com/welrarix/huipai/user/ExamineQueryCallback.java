package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * Errors post 3, which shows the network toast. Successful replies are passed with the message to
 * ExamineProduct.handleDetailResponse.
 */
public final class ExamineQueryCallback extends TimedRequest {
    final ExamineProduct product;

    public ExamineQueryCallback(ExamineProduct product) {
        this.product = product;
    }

    @Override
	public final void onError(int errno, String message) {
        Message msg = new Message();
        msg.what = 3;
        this.product.handler.sendMessage(msg);
    }

    @Override
    public final void onSuccess(NetMessage message) {
        ExamineProduct.handleDetailResponse(this.product, message);
    }


}
