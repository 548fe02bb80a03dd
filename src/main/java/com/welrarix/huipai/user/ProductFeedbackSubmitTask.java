/*
 * Uploads one feedback entry. It joins the text and contact captured at construction with the user
 * level text and the activity's company, product and batch ids, and the image, audio and video
 * paths. It then sends the request with activity.uploadCallback as the reply handler.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

final class ProductFeedbackSubmitTask implements Runnable {

    final ProductFeedBackActivity activity;
    final String feedbackContent;
    final String contact;

    ProductFeedbackSubmitTask(ProductFeedBackActivity productFeedBackActivity, String s, String s1) {
        activity = productFeedBackActivity;
        feedbackContent = s;
        contact = s1;
    }

    @Override
    public final void run() {
        // The activity fields are read when run executes, not when the task is built, so paths set
        // in between are included.
        String userLevelText = AppPrefs.getUserLevelText();
        NetMessage netMessage = RequestBuilder
                .buildUploadRequest(userLevelText, feedbackContent, activity.companyId, activity.productId,
                        activity.batchId, contact, activity.imagePath, activity.audioPath, activity.videoPath);
        HoidApplication.getInstance().serverConnection.send(netMessage, activity.uploadCallback);
    }
}
