/*
 * Dispatches on the intent action. The user info and bobi count actions each start a fresh thread
 * running AvatarLoadTask or ExtraInfoRequest. The remind action sends what 1280 to handler7.
 * Logout puts the default avatar back and finishes the activity. Actions that match nothing are
 * ignored.
 */
package com.welrarix.huipai.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * 接收个人信息更新、bobi币更新、消息提醒和登出的广播
 */
final class UserBroadcastReceiver extends BroadcastReceiver {

    final UserCenter center;

    UserBroadcastReceiver(UserCenter center) {
        this.center = center;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ((intent != null)
                && "com.welrarix.huipai.user.UPDATE_USER_INFO".equals(action)) {
            new Thread(new AvatarLoadTask(center)).start();
        } else if ((intent != null)
                && "com.welrarix.huipai.user.UPDATE_BOBI_COUNT".equals(action)) {
            new Thread(new ExtraInfoRequest(center)).start();
        } else if ((intent != null)
                && "com.welrarix.huipai.user.UPDATE_USER_MSG_REMIND".equals(action)) {
            // 1280 is the code UserCenterHandler handles by clearing showInfo and rebuilding the
            // grid.
            Message msg = new Message();
            msg.what = 1280;
            center.handler7.sendMessage(msg);
            // 登出广播
        } else if ("com.welrarix.huipai.user.USER_LOGOUT_RECEIVER".equals(action)) {
            center.imageView.setImageResource(R.drawable.user_img_user_small);
            center.finish();
        }
    }
}
