package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class FeedBackResponseCallback extends TimedRequest {
    final FeedBackSubmitTask task;

    FeedBackResponseCallback(FeedBackSubmitTask task) {
        this.task = task;
    }

    @Override
    public final void onError(int errno, String message) {
        // a failed request shows the same "feedback could not be sent" as a refused one
        this.task.activity.feedbackHandler.sendEmptyMessage(2);
    }

    /**
     * Successful replies go with the message to FeedBackActivity.handleSubmitResponse.
     */
    @Override
    public final void onSuccess(NetMessage message) {
        FeedBackActivity.handleSubmitResponse(this.task.activity, message);
    }


}
