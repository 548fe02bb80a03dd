/*
 * Each click starts a new thread running the activity's pendingTask, so repeated clicks start
 * separate runs.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class DrareviaRefreshClickListener implements View.OnClickListener {
    final DrareviaWebViewClient client;

    DrareviaRefreshClickListener(DrareviaWebViewClient client) {
        this.client = client;

    }

    @Override
    public final void onClick(View arg0) {
        new Thread(client.activity.pendingTask).start();
    }
}
