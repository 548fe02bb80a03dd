/*
 * Copies the edited profile fields from the screen into the activity's user info object. It then
 * builds an update request from that object and sends it, with the activity's update listener
 * receiving the reply.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

final class SaveUserInfoRunnable implements Runnable {
    final ModifyUserInfoActivity activity;

    SaveUserInfoRunnable(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        String userId = AppPrefs.getUserLevelText();
        // The stored user level text is used as the user id, as in the profile load request.
        activity.userInfo.setUserId(userId);
        activity.userInfo.setGender(activity.gender);
        String nickname = activity.nicknameView.getText().toString();
        String editBirthday = activity.birthdayView.getText().toString();
        // An empty birthday field is sent as "0000-00-00", so the request always carries a date
        // string.
        String birthday = (editBirthday == null
                || editBirthday.length() == 0) ? "0000-00-00" : editBirthday;
        activity.userInfo.setNickname(nickname);
        activity.userInfo.setBirthday(birthday);
        activity.userInfo.setAddress(activity.addressText);
        activity.userInfo.setImageData(activity.imageData);

        NetMessage request = RequestBuilder.buildUserInfoRequest(activity.userInfo);
        HoidApplication hoidApp = HoidApplication.getInstance();
        hoidApp.serverConnection.send(request, activity.updateListener);
    }
}
