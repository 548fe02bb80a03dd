/*
 * Finishes MenuActivity whenever the broadcast it is registered for arrives, without reading the
 * intent.
 */
package com.welrarix.huipai.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MenuExitReceiver extends BroadcastReceiver {
    final MenuActivity activity;

    MenuExitReceiver(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
