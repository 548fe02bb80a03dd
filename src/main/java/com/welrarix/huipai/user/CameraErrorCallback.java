/*
 * Ends the video recording screen when the camera service dies: it releases the Camera, shows the
 * camera_exception toast and finishes VideoRecordActivity.
 */
package com.welrarix.huipai.user;

import android.hardware.Camera;
import android.widget.Toast;

/**
 * Only Camera.CAMERA_ERROR_SERVER_DIED is handled. Any other camera error is ignored.
 */
final class CameraErrorCallback
  implements Camera.ErrorCallback
{
  final VideoRecordActivity activity;

  CameraErrorCallback(VideoRecordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onError(int error, Camera camera)
  {
    if (error == Camera.CAMERA_ERROR_SERVER_DIED)
    {
      // Released first because a dead media server leaves this Camera object unusable, and it
      // should not stay held while the activity closes.
      camera.release();
      Toast.makeText(this.activity, this.activity.getString(R.string.camera_exception), Toast.LENGTH_SHORT).show();
      this.activity.finish();
    }
  }
}
