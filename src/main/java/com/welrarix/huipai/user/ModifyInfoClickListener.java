/*
 * Click listener that opens the modify-user-info screen from UserCenter by intent action, without
 * the userRegistActivity extra that the registration flow adds.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;

final class ModifyInfoClickListener implements View.OnClickListener {

    final UserCenter center;

    ModifyInfoClickListener(UserCenter center) {
        this.center = center;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction("com.welrarix.huipai.user.MODIFY_USER_INFO");
        center.startActivity(intent);
    }
}
