/*
 * Sends a password change request built from ModifyPWDActivity's state and hands the reply to a
 * ModifyPwdCallback. The list attribute holds the account, the city code, then the MD5 of the old
 * and new passwords, in that order.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class ModifyPwdTask implements Runnable {
    final ModifyPWDActivity activity;

    ModifyPwdTask(ModifyPWDActivity modifyPWDActivity) {
        this.activity = modifyPWDActivity;
    }

    @Override
    public final void run() {
        String userAccount = this.activity.userAccount;
        String cityCode = AppPrefs.getUserInfo().getCityCode();
        // The old password is read straight from the input and trimmed, whereas the new one comes
        // from the field that PwdTextWatcher keeps, untrimmed.
        String originalPwd = this.activity.originalPwdInput.getText().toString().trim();
        String newPwd = this.activity.newPwd;
        NetMessage netMessage;
        if (userAccount == null) {
            netMessage = null;
        } else {
            List<String> arrayList = new ArrayList<String>();
            arrayList.add(userAccount);// 手机号码
            arrayList.add(cityCode);
            // Only digests produced by AppUtils.md5 go into the list, never the plain passwords.
            arrayList.add(AppUtils.md5(originalPwd));// 原密码
            arrayList.add(AppUtils.md5(newPwd));// 新密码
            netMessage = new NetMessage();
            netMessage.setCode(Constants.MODIFY_PWD);//code 9017
            netMessage.putString(10001, IdGenerator.next());//请求标识
            netMessage.setListAttribute(arrayList);
        }
        HoidApplication.getInstance().serverConnection.send(netMessage, new ModifyPwdCallback(this));
    }
}
