/*
 * Reacts to code 7 by opening the local-picture decode-failure screen for a result, using request
 * code 5. All other codes are ignored.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class LocalPictureFailHandler extends Handler {
    final CaptureBaseActivity activity;

	private LocalPictureFailHandler(CaptureBaseActivity capturebaseactivity) {
		super();
    	activity = capturebaseactivity;
    }
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        case 7:
            Intent intent = new Intent();
            intent.setAction("com.welrarix.huipai.user.LOCAL_PICTURE_DECODE_FAIL");
            activity.startActivityForResult(intent, 5);
            break;

        default:
            break;
        }
    }

    /**
     * The byte argument is ignored. This constructor only delegates to the private one.
     */
    LocalPictureFailHandler(CaptureBaseActivity capturebaseactivity, byte byte0) {
    	this(capturebaseactivity);
    }
}
