/*
 * Runs on the UI thread with the result of a product feedback upload: what 1 calls shareToWeibo
 * and then shows the upload-success dialog, while 2 and 3 close the loading dialog and toast a
 * failure.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;

final class ProductFeedbackHandler extends Handler {
    final ProductFeedBackActivity activity;

    /**
     * The byte argument is ignored; this package-visible constructor only hands over to the
     * private one.
     */
    ProductFeedbackHandler(ProductFeedBackActivity productFeedBackActivity, byte b) {
        this(productFeedBackActivity);
    }

    private ProductFeedbackHandler(ProductFeedBackActivity productFeedBackActivity) {
        activity = productFeedBackActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1: {
                activity.shareToWeibo();
                ProductFeedBackActivity.showUploadSuccessDialog(activity);
                break;
            }
            case 2: {
                activity.loadingDialog.dismiss();
                activity.showToast(R.string.upload_fail, 0);
                break;
            }
            // What 3 toasts the image-or-other failure text, where what 2 toasts the plain upload
            // failure.
            case 3: {
                activity.loadingDialog.dismiss();
                activity.showToast(R.string.upload_imgor_other_fail, 0);
                break;
            }
        }
        super.handleMessage(message);
    }
}
