/*
 * On a long press of ThirdCodeActivity's code text, highlights it in light blue, vibrates for 100
 * ms and copies the text to the clipboard.
 */
package com.welrarix.huipai.user;

import android.graphics.Color;
import android.view.View;

final class CopyTextLongClickListener
  implements View.OnLongClickListener
{
  final ThirdCodeActivity activity;

  CopyTextLongClickListener(ThirdCodeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onLongClick(View view)
  {
    this.activity.codeText.setBackgroundColor(Color.parseColor("#b4d5e4"));
    this.activity.vibrator.vibrate(100L);
    String code = this.activity.codeText.getText().toString();
    ThirdCodeActivity.copyToClipboard(this.activity, code);
    // Returning false reports the long click as not consumed.
    return false;
  }
}
