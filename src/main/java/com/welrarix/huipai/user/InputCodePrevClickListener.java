/*
 * Click handler that shows the barcode input, the same switch a rightward swipe makes.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class InputCodePrevClickListener implements View.OnClickListener {
    final InputCodeActivity activity;

    InputCodePrevClickListener(InputCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showBarcodeInput();
    }
}
