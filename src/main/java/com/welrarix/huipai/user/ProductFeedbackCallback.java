/*
 * Reply handler for a feedback upload, bound to the ProductFeedBackActivity it reports to. The
 * error number and text it receives are never forwarded; only the fixed code reaches handler6.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class ProductFeedbackCallback extends TimedRequest {
    final ProductFeedBackActivity activity;

    ProductFeedbackCallback(ProductFeedBackActivity productFeedBackActivity) {
        activity = productFeedBackActivity;
    }

    /**
     * Errors show the upload failure (handler message 2); a success reaches the activity through
     * handleUploadResult.
     */
    @Override
    public final void onError(int i, String s) {
        activity.handler6.sendEmptyMessage(2);
    }

    @Override
    public final void onSuccess(NetMessage netMessage) {
        ProductFeedBackActivity.handleUploadResult(activity, netMessage);
    }
}
