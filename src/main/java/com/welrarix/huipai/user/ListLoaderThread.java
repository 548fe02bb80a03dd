/*
 * Checks for an app update off the UI thread and reports back through the handler. When an update
 * list is found, it sends code 5 with that list as obj. Otherwise it sends code 6, but only if
 * showErrorOnEmpty is set.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.List;

public final class ListLoaderThread extends Thread {
    private boolean showErrorOnEmpty;
	private Context context;
    private Handler handler;
    private List result;
    public ListLoaderThread(Context context, Handler handler, boolean showErrorOnEmpty) {
        this.context = context;
        this.handler = handler;
        this.showErrorOnEmpty = showErrorOnEmpty;
    }

    @Override
    public final void run() {
        // The update server's reply is saved into the version file first, which is then read.
        new AppUpdateCheck(context).getLatestVersionInfo();
    	List updateList = new AppVersionChecker(context).checkUpdate();
        if (updateList != null) {
            result = updateList;
            Message message = Message.obtain();
            message.what = 5;
            message.obj = result;
            handler.sendMessage(message);
            return;
        }
        // With showErrorOnEmpty false, the check is silent and sends nothing when no update list
        // comes back.
        if (showErrorOnEmpty)
            handler.sendEmptyMessage(6);
    }
}
