/*
 * When productId is not -1, loads the first stored record with that id into activity.product. It
 * then calls sendQueryRequest in every case, even when no record was found.
 */
package com.welrarix.huipai.user;

import java.util.List;

final class ProductLoader implements Runnable {

    final ServiceActivity activity;

    ProductLoader(ServiceActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void run() {
        if (activity.productId != -1) {
            List<ProductInfo> list = RecordDbManager.getInstance(activity).getRecordById(
                    activity.productId);
            if (list != null && list.size() != 0) {

                activity.product = list.get(0);
            }
        }
        activity.sendQueryRequest();
    }

}
