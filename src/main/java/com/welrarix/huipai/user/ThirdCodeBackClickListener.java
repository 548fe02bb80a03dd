/*
 * Click handler that lets a view act as the back key, handing every click to the activity's
 * onBackPressed.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class ThirdCodeBackClickListener
  implements View.OnClickListener
{
  final ThirdCodeActivity activity;

  ThirdCodeBackClickListener(ThirdCodeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.onBackPressed();
  }
}
