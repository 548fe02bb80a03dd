/*
 * Builds the exchange order request from the details page and the stored user data, then sends it;
 * OrderSubmitCallback handles the reply. All values are read when run executes, so the quantity is
 * whatever countText shows at that moment.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单提交任务。
 * 构建并发送下单请求消息。
 */
final class OrderSubmitTask implements Runnable {
    final IntegralProductDetails details;

    OrderSubmitTask(IntegralProductDetails p) {
        this.details = p;
    }

    @Override
    public final void run() {
        String productCode = details.product.getProductCode();
        String eid = details.eid;
        // String.valueOf gives the text "null" for a null level, so userId is never null and the
        // message is always built.
        String userId = String.valueOf(AppPrefs.getUserLevelText());
        String quantity = details.countText.getText().toString();
        String imei = HoidApplication.imeiKey;
        String infoCode = details.product.getInfoCode();
        String userLevel = details.product.getUserLevel();

        NetMessage message = null;
        if (userId != null) {
            message = new NetMessage();
            // Seven entries, in this order: product code, eid, level, quantity, imei, info code,
            // user level.
            List<String> subjoinList = new ArrayList<>();
            subjoinList.add(productCode);
            subjoinList.add(eid);
            subjoinList.add(userId);
            subjoinList.add(quantity);
            subjoinList.add(imei);
            subjoinList.add(infoCode);
            subjoinList.add(userLevel);
            message.setCode(Constants.INTEGRAL_BY);
            message.putString(10001, IdGenerator.next());
            message.setListAttribute(subjoinList);
        }

        HoidApplication.getInstance().serverConnection.send(message, new OrderSubmitCallback(this));
    }
}
