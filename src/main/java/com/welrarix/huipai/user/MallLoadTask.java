/*
 * Requests the mall's shop data using the shop id, the stored level text and the imei.
 * MallLoadCallback passes the reply to handleShopInfo and an error's text to sendTextMessage.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

/**
 * 积分商城加载任务。
 * 构建并发送加载请求消息。
 */
final class MallLoadTask implements Runnable {
    final IntegralMall mall;

    MallLoadTask(IntegralMall m) {
        this.mall = m;
    }

    @Override
    public final void run() {
        NetMessage msg = RequestBuilder.buildSelectRequest(
                mall.integralBean.getShopId(), AppPrefs.getUserLevelText(), HoidApplication.imeiKey);
        HoidApplication.getInstance().serverConnection.send(msg, new MallLoadCallback(this));
    }
}
