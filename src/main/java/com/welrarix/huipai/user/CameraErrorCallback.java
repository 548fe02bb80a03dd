package com.welrarix.huipai.user;

import android.hardware.Camera;
import android.widget.Toast;

/**
 * Only error 100 is handled. Any other camera error is ignored.
 */
final class CameraErrorCallback
  implements Camera.ErrorCallback
{
  final VideoRecordActivity activity;

  CameraErrorCallback(VideoRecordActivity paramVideoRecordActivity)
  {
    this.activity = paramVideoRecordActivity;
  }

  @Override
  public final void onError(int paramInt, Camera paramCamera)
  {
    // 100 is Camera.CAMERA_ERROR_SERVER_DIED
    if (paramInt == 100)
    {
      // The camera is released before the screen closes.
      paramCamera.release();
      Toast.makeText(this.activity, this.activity.getString(R.string.camera_exception), Toast.LENGTH_SHORT).show();
      this.activity.finish();
    }
  }
}
