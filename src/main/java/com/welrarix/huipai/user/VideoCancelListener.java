/*
 * Finishes the video activity whenever the dialog this listener is set on is cancelled, for
 * example by the back key.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;

final class VideoCancelListener implements DialogInterface.OnCancelListener {
    final FixVideoPlayActivity activity;

    VideoCancelListener(FixVideoPlayActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
