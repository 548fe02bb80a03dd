/*
 * Requests product info for the details page: a PRODUCT_INFO message carrying a new id under key
 * 10001 and a list of the page's productCode then eid. CartSubmitCallback sends the reply to
 * handleProductResponse and a failure to notifyLoadFailed.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车提交任务。
 */
final class CartSubmitTask implements Runnable {
    final IntegralProductDetails details;

    CartSubmitTask(IntegralProductDetails p) {
        this.details = p;
    }

    @Override
    public final void run() {
        String arg0 = details.productCode;
        String arg1 = details.eid;
        List<String> subjoinList = new ArrayList<>();
        subjoinList.add(arg0);
        subjoinList.add(arg1);

        NetMessage request = new NetMessage();
        request.setCode(Constants.PRODUCT_INFO);
        request.putString(10001, IdGenerator.next());
        request.setListAttribute(subjoinList);

        HoidApplication.getInstance().serverConnection.send(request, new CartSubmitCallback(this));
    }
}
