/*
 * Sends the same kind of select request as MallLoadTask, but with the details page's integralBean
 * shop id. ProductLoadCallback passes a reply to handleIntegralResponse and ignores failures.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

/**
 * 加载商品详情任务。
 * 构造 SELECT 请求并发送到服务器。
 */
final class ProductLoadTask implements Runnable {
    final IntegralProductDetails details;

    ProductLoadTask(IntegralProductDetails p) {
        this.details = p;
    }

    @Override
    public final void run() {
        NetMessage msg = RequestBuilder.buildSelectRequest(
                details.integralBean.getShopId(), AppPrefs.getUserLevelText(), HoidApplication.imeiKey);
        HoidApplication.getInstance().serverConnection.send(msg, new ProductLoadCallback(this));
    }
}
