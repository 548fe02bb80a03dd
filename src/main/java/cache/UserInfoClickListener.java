/*
 * Click handler in the registration success dialog that closes it, opens the user-info screen by
 * action with the extra "userRegistActivity" set to true, and finishes the registration activity.
 */
package cache;

import android.content.Intent;
import android.view.View;

final class UserInfoClickListener implements View.OnClickListener {
    final UserRegistActivity activity;

    UserInfoClickListener(UserRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.successDialog.dismiss();
        Intent intent = new Intent();
        intent.setAction("com.welrarix.huipai.user.MODIFY_USER_INFO");
        // 标识从注册页面跳转
        intent.putExtra("userRegistActivity", true);
        activity.startActivity(intent);
        activity.finish();
 }
}
