/*
 * Builds and sends the product details request for the activity's productId. The message carries
 * code BB_MALL_PRODUCT_DETAILS, a fresh id under key 10001 and the product id as its only list
 * entry. Its identifier becomes productCallback's tag, which ProductDetailsCancelListener later
 * uses to cancel the request. A null productId sends nothing and leaves the tag unchanged.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class ProductDetailsDataTask implements Runnable {

    final ProductDetailsActivity activity;

    private ProductDetailsDataTask(ProductDetailsActivity productDetailsActivity1) {
        activity = productDetailsActivity1;
    }

    /**
     * The byte argument is ignored; it only gives this constructor a signature distinct from the
     * private one.
     */
    ProductDetailsDataTask(ProductDetailsActivity productDetailsActivity1, byte b) {
        this(productDetailsActivity1);
    }

    @Override
    public final void run() {
        NetMessage netMessage;
        String productId = activity.productId;
        if (productId == null) {
            return;
        } else {
            List arrayList = new ArrayList();
            arrayList.add(productId);

            netMessage = new NetMessage();
            netMessage.setCode(Constants.BB_MALL_PRODUCT_DETAILS);
            netMessage.putString(10001, IdGenerator.next());
            netMessage.addListAttribute(arrayList);
        }
        activity.productCallback.setTag(netMessage.getIdentifier());
        // Any request already registered under this tag is cancelled just before the new send.
        HoidApplication.getInstance().serverConnection.cancelRequest(activity.productCallback.getTag());
        HoidApplication.getInstance().serverConnection.send(netMessage, activity.productCallback);
    }
}
