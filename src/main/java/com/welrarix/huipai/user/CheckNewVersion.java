/*
 * Runs the update check off the calling thread and reports to the given handler. Message 5 carries
 * the list of force flag and update note when a newer version exists. Empty message 6 is sent only
 * when isShowInfo is true and no update was found or the check failed. Start it with start(),
 * since the check performs network I/O.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * 检查手机端版本
 */
public class CheckNewVersion extends Thread {


    private Handler handler;
    private Context context;
    private List<String> updateInfoList;
    private boolean isShowInfo;

    /**
     * @param context    上下文
     * @param handler    处理消息队列
     * @param isShowInfo 是否显示消息
     */
    public CheckNewVersion(Context context, Handler handler, boolean isShowInfo) {
        this.context = context;
        this.handler = handler;
        this.isShowInfo = isShowInfo;
    }

    @Override
    public void run() {
        AppUpdateCheck checkUpdate = new AppUpdateCheck(context);
        List<String> list = checkUpdate.getLatestVersionInfo();
        if (list != null) {
            updateInfoList = list;
            Message msg = Message.obtain();
            msg.what = 5;
            msg.obj = updateInfoList;
            handler.sendMessage(msg);
        } else {
            if (isShowInfo) {
                handler.sendEmptyMessage(6);
            }
        }

    }
}
