package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * 积分商城加载回调——在 IntegralMall 的 MallLoadTask 中使用。
 * 继承 TimedRequest，覆写 onSuccess 和 onError，调用 IntegralMall 的 handleShopInfo 和 sendTextMessage。
 */
final class MallLoadCallback extends TimedRequest {
    final MallLoadTask task;

    MallLoadCallback(MallLoadTask t) {
        this.task = t;
    }

    @Override
    public final void onSuccess(NetMessage resp) {
        // Passes the raw reply to the mall screen.
        task.mall.handleShopInfo(resp);
    }

    @Override
    public final void onError(int errorType, String errorMessage) {
        // Only the message text is forwarded; errorType is dropped.
        task.mall.sendTextMessage(errorMessage);
    }
}
