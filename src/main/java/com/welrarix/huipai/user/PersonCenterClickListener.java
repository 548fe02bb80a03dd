/*
 * Click listener that opens the person center screen for a result with request code 256, the same
 * code the grid's position 2 uses.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;

final class PersonCenterClickListener implements View.OnClickListener {

    final UserCenter center;

    PersonCenterClickListener(UserCenter center) {
        this.center = center;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction("com.welrarix.huipai.user.PERSON_CENTER");
        center.startActivityForResult(intent, 256);
    }
}
