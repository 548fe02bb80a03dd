/*
 * Sends the purchase request for the current product. It carries code BB_PURCHASE_PRODUCT, a fresh
 * id under key 10001, and a list of product id, user level text and quantity in that order. The
 * request under bobiCallback's tag is cancelled first, even when nothing new is sent.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class ProductDetailsRefreshTask implements Runnable {
    final ProductDetailsActivity activity;

    ProductDetailsRefreshTask(ProductDetailsActivity productDetailsActivity) {
        activity = productDetailsActivity;
    }

    @Override
    public final void run() {
        NetMessage netMessage = null;
        String productId = activity.productId;
        String userLevelText = AppPrefs.getUserLevelText();
        int quantity = activity.quantity;
        // All three values must be present and the quantity positive; otherwise netMessage stays
        // null and no send happens. For example, quantity 2 sends the list [id, level, "2"].
        if (productId != null && userLevelText != null && quantity > 0) {
            List arrayList = new ArrayList();
            arrayList.add(productId);
            arrayList.add(userLevelText);
            arrayList.add(String.valueOf(quantity));
            netMessage = new NetMessage();
            netMessage.setCode(Constants.BB_PURCHASE_PRODUCT);
            netMessage.putString(10001, IdGenerator.next());
            netMessage.addListAttribute(arrayList);
        }
        HoidApplication.getInstance().serverConnection.cancelRequest(activity.bobiCallback.getTag());
        if (netMessage != null) {
            HoidApplication.getInstance().serverConnection.send(netMessage, activity.bobiCallback);
        }
    }
}
