/*
 * Starts the camera preview scan from SuperWinerActivity for a result with request code 1, unless
 * dataReady marks the activity as stopped.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class CameraPreviewClickListener
  implements View.OnClickListener
{
  final SuperWinerActivity activity;

  CameraPreviewClickListener(SuperWinerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.activity.dataReady)
    {
      Toast.makeText(this.activity, R.string.activity_stop, Toast.LENGTH_SHORT).show();
      return;
    }
    // Clears the stored scan title and turns vibration off before the scan screen opens.
    AppPrefs.setScanTitle("");
    Intent intent = new Intent();
    intent.setAction("com.welrarix.huipai.user.CAMERA_PREVIEW_HOID");
    AppPrefs.setShouldVibrate(false);
    this.activity.startActivityForResult(intent, 1);
  }
}
