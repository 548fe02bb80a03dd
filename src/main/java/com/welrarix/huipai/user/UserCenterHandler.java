/*
 * Main-thread handler for UserCenter that updates the screen by message code. It shows user info,
 * rebuilds the grid with showInfo on or off, and reloads user info when a nonzero remind count
 * exists. On 2048 it records a nonzero bobi balance and broadcasts an update.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.DateFormat;
import java.util.Date;

final class UserCenterHandler extends Handler {

    final UserCenter center;

    UserCenterHandler(UserCenter center) {
        this.center = center;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case UserCenter.LOAD_USER_INFO_DONE:
            center.showUserInfo();
            break;
        case UserCenter.LOAD_USER_INFO_FAILED:
            break;
        case 768:
            // remindCount must be non-null, non-empty and not "0": "3" triggers a reload and "0"
            // does not. setupGrid runs in every case.
            if ((center.remindCount != null) && !"".equals(center.remindCount)
                    && !"0".equals(center.remindCount)) {
                center.loadUserInfoAsync();
            }
            center.setupGrid();
            break;
        case 1024:
            // 1024 and 1280 differ only in the showInfo value set before the grid is rebuilt and
            // the adapter notified.
            center.showInfo = true;
            center.setupGrid();
            center.gridAdapter.notifyDataSetChanged();
            break;
        case 1280:
            center.showInfo = false;
            center.setupGrid();
            center.gridAdapter.notifyDataSetChanged();
            break;
        case 2048:
            // A balance of "0" skips saving and broadcasting and only shows the share success
            // toast. Any other value, null included, takes the saving path.
            if (!"0".equals(center.bobiBalance)) {
                // Today's date is formatted in the default locale's medium style and saved
                // together with the balance.
                DateFormat df = DateFormat
                        .getDateInstance(DateFormat.MEDIUM);
                String date = df.format(new Date());
                HoidApplication.getInstance().saveShareInfo(date,
                        center.bobiBalance);
                AppPrefs.setSelectedState(center.bobiBalance);

                Intent intent = new Intent();
                // An empty or "0" level text, case ignored, selects the bobi count broadcast; any
                // other level selects the user info broadcast. UserBroadcastReceiver turns these
                // into ExtraInfoRequest and AvatarLoadTask.
                if (TextUtils.isEmpty(AppPrefs.getUserLevelText())
                        || AppPrefs.getUserLevelText().equalsIgnoreCase("0")) {
                    // 更新bobi币
                    intent.setAction("com.welrarix.huipai.user.UPDATE_BOBI_COUNT");
                } else {
                    intent.setAction("com.welrarix.huipai.user.UPDATE_USER_INFO");
                }

                center.sendBroadcast(intent);
            } else {// bobi余额为0时也提示分享成功
                center.showToast(R.string.share_success,
                        Toast.LENGTH_LONG);
            }
            break;
        }
    }
}
