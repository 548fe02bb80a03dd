/*
 * Opens the express activity from ThirdCodeActivity on click, using request code 0 so the result
 * returns to that activity.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;

final class ExpressClickListener
  implements View.OnClickListener
{
  final ThirdCodeActivity activity;

  ExpressClickListener(ThirdCodeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent("com.welrarix.huipai.user.EXPRESS_ACTIVITY");
    this.activity.startActivityForResult(intent, 0);
  }
}
