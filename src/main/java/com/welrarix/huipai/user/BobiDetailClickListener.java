/*
 * Opens the detail screen from the mall by firing an intent with a custom action, with the new
 * screen sliding in from the right.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;

final class BobiDetailClickListener implements android.view.View.OnClickListener {

	final BoBiMall mall;

    BobiDetailClickListener(BoBiMall boBiMall) {
        super();
    	mall = boBiMall;
    }
    @Override
    public final void onClick(View view) {
        // A click does nothing unless AppPrefs.isPaused() returns true.
        if (AppPrefs.isPaused()) {
            Intent intent = new Intent();
            intent.setAction("com.welrarix.huipai.user.BOBI_DETAIL_ACTIVITY");
            mall.startActivity(intent);
            mall.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);

        }
    }
}
