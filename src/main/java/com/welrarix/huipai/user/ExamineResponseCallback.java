/*
 * Turns the server's answer to a request from ProductDetailRequestTask into a message for the
 * product's handler. The message is what 1 when the first value under attribute 10005 is "0", and
 * what 2 for any other value or on error.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;
import java.util.Map;

public final class ExamineResponseCallback extends TimedRequest {
    final ExamineProduct product;

    public ExamineResponseCallback(ExamineProduct product) {
        this.product = product;
    }

    @Override
	public final void onError(int errno, String message) {
        Message msg = new Message();
        msg.what = 2;
        this.product.handler.sendMessage(msg);
    }

    @Override
    public final void onSuccess(NetMessage message) {
        Map<Integer, List<String>> attributes = message.getStringAttributes();
        List<String> values = attributes.get(10005);
        // compareTo returns 0 only for the exact string "0". For example, "00" or " 0" gives what
        // 2.
        if (values.get(0).compareTo("0") == 0) {
            Message msg = new Message();
            msg.what = 1;
            this.product.handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 2;
            this.product.handler.sendMessage(msg);
        }
    }
}
