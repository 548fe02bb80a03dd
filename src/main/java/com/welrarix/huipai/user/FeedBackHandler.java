/*
 * Shows feedback results, and every message first dismisses the progress dialog. Then 1 shows
 * success, sets result -1 and finishes; 2 shows a send failure; and 4 shows an image upload
 * failure.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;

final class FeedBackHandler extends Handler {
    final FeedBackActivity activity;

    private FeedBackHandler(FeedBackActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte parameter only selects this constructor; its value is never read.
     */
    FeedBackHandler(FeedBackActivity activity, byte unused) {
        this(activity);
    }

    public final void handleMessage(Message msg) {
        this.activity.progressDialog.dismiss();
        switch (msg.what) {
            case 1:
                this.activity.showToast(R.string.feedback_success);
                this.activity.setResult(-1);
                this.activity.finish();
                break;
            case 2:
                this.activity.showToast(R.string.feedback_fail);
                break;
            case 4:
                this.activity.showToast(R.string.upload_img_fail);
                break;
        }
        super.handleMessage(msg);
    }
}
