/*
 * Sends the request that RequestBuilder.buildCommentRequest builds from the given id and code over
 * the shared server connection. An ExamineResponseCallback handles the reply, so it reaches the
 * product's handler as what 1 or 2.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

final class ProductDetailRequestTask implements Runnable {
    final ExamineProduct product;
	final String id;
	final String code;

    ProductDetailRequestTask(ExamineProduct product, String id, String code) {
        this.product = product;
		this.id = id;
		this.code = code;
    }

	@Override
    public final void run() {
		NetMessage request = RequestBuilder.buildCommentRequest(id, code);
        HoidApplication.getInstance().serverConnection.send(request, new ExamineResponseCallback(this.product));
    }
}
