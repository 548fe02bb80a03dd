/*
 * Runs user-info screen updates for numbered messages: closing dialogs, refreshing views, applying
 * a completed save and starting a Weibo share.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;

import com.welrarix.huipai.user.tools.AppUtils;

final class ModifyUserInfoHandler extends Handler {
    final ModifyUserInfoActivity activity;

    ModifyUserInfoHandler(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch(msg.what) {
        case -1:
            activity.saveDialog.dismiss();
            break;
        case 1:
            activity.refreshViews();
            break;
        case 2:
            activity.loadingDialog.dismiss();
            break;
        case 3:
            // Each change flag becomes a "1" marker and is cleared. A later save without changes
            // therefore leaves the markers as they are.
            if(activity.genderChanged) {
                activity.reserved1 = "1";
                ModifyUserInfoActivity.clearGenderChanged(activity);
            }
            if(activity.pendingFlag) {
                activity.reserved2 = "1";
                activity.pendingFlag = false;
            }
            // arg1 is added to the stored integral, so a stored "120" with arg1 5 becomes "125".
            if(msg.arg1 > 0) {
                AppUtils.notifyIntegralChanged();
                try {
                    String jfValue = AppPrefs.getUserInfo().getIntegral();
                    Integer jfInt = Integer.valueOf(jfValue);
                    jfInt = Integer.valueOf(jfInt.intValue() + msg.arg1);
                    AppPrefs.getUserInfo().setIntegral(String.valueOf(jfInt.intValue()));
                }
                catch(NumberFormatException exc) {
                    AppPrefs.getUserInfo().setIntegral(String.valueOf(msg.arg1));
                }
            }
            // The markers are written even when unchanged, and then user info is reloaded for the
            // screen and for the application.
            AppPrefs.getUserInfo().setReserved1(activity.reserved1);
            AppPrefs.getUserInfo().setReserved2(activity.reserved2);
            activity.loadUserInfo();
            HoidApplication.getInstance().refreshUserInfo();
            break;
        case 4:
            activity.shareToWeibo();
            break;
        }
    }
}
