/*
 * After a dismissal completes, closes the save dialog, resets the activity's error code and leaves
 * the screen, in that order.
 */
package com.welrarix.huipai.user;

final class UserInfoPostDismissAction implements PostDismissAction {
    final ModifyUserInfoActivity activity;
    
    UserInfoPostDismissAction(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onComplete() {
        activity.saveDialog.dismiss();
        ModifyUserInfoActivity.resetErrorCode(activity);
        activity.leaveScreen();
    }
}
