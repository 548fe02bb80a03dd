package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class ProductFeedbackCallback extends TimedRequest {
    final ProductFeedBackActivity activity;

    ProductFeedbackCallback(ProductFeedBackActivity productFeedBackActivity) {
        activity = productFeedBackActivity;
    }

    /**
     * Errors are swallowed; only a success reaches the activity through handleFeedbackResponse.
     */
    @Override
    public final void onError(int i, String s) {
    }

    @Override
    public final void onSuccess(NetMessage netMessage) {
        ProductFeedBackActivity.handleUploadResult(activity, netMessage);
    }
}
