/*
 * Forwards the picture bytes from one takePicture call to the Handler given to setHandler, as an
 * R.id.decode_picture message, then forgets the handler, so later pictures are dropped until it is
 * set again.
 */
package com.welrarix.huipai.user.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.welrarix.huipai.user.R;

public final class PictureTakenListener implements Camera.PictureCallback {

    private Handler handler;
    private int message;

    final void setHandler(Handler handler) {
        this.handler = handler;
        this.message = R.id.decode_picture;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        if (handler != null) {
            Message message1 = handler.obtainMessage(message, data);
            message1.sendToTarget();
            handler = null;
        }
    }

}
