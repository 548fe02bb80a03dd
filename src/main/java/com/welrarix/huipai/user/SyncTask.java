/*
 * Sends a credits request made of the stored level text and the imei, with a new id from
 * IdGenerator under key 10001; LoginRedirectCallback handles the reply.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据同步任务。
 * 向服务器发送同步请求，结果由 LoginRedirectCallback 处理。
 */
final class SyncTask implements Runnable {
    // 持有的 LoginActivity 引用
    final LoginActivity activity;

    private SyncTask(LoginActivity a) {
        this.activity = a;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    SyncTask(LoginActivity a, byte unused) {
        this(a);
    }

    @Override
    public final void run() {
        String level = AppPrefs.getUserLevelText();
        String imei = HoidApplication.imeiKey;
        NetMessage msg = null;
        // When level is null, msg stays null and is still passed to send.
        if (level != null) {
            List<String> subjoinList = new ArrayList<>();
            subjoinList.add(level);
            subjoinList.add(imei);
            msg = new NetMessage();
            msg.setCode(Constants.SENDCREDITS);
            msg.putString(10001, IdGenerator.next());
            msg.setListAttribute(subjoinList);
        }
        HoidApplication.getInstance().serverConnection.send(msg, new LoginRedirectCallback(this));
    }
}
