/*
 * Click handler that calls showDrareviaInput, the same switch a leftward swipe makes.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class InputCodeNextClickListener implements View.OnClickListener {
    final InputCodeActivity activity;

    InputCodeNextClickListener(InputCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.showDrareviaInput();
    }
}
