/*
 * Timed network request callback that hands a successful NetMessage to the activity's
 * handleUserInfoResponse; onError is empty, so a failed request changes nothing.
 */
package com.welrarix.huipai.user.hoidcode;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class ActivityResultCallback extends TimedRequest {
    final CameraPreviewActivity activity;

    ActivityResultCallback(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(NetMessage response) {
        this.activity.handleUserInfoResponse(response);
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
    }
}
