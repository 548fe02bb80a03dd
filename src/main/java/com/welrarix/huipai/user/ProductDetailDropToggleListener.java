/*
 * Toggles the product info panel between VISIBLE and GONE on each click. The drop image changes to
 * match: examine_icon10 while the panel is hidden and examine_icon9 while it is shown.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class ProductDetailDropToggleListener implements View.OnClickListener {
    final ExamineProduct product;

    ProductDetailDropToggleListener(ExamineProduct product) {
        this.product = product;
    }

    public final void onClick(View v) {
        // Any state other than VISIBLE, including INVISIBLE, counts as hidden, so the click opens
        // the panel.
        if (this.product.infoPanel.getVisibility() == View.VISIBLE) {
            this.product.infoPanel.setVisibility(View.GONE);
            this.product.dropImage.setImageResource(R.drawable.examine_icon10);
        } else {
            this.product.dropImage.setImageResource(R.drawable.examine_icon9);
            this.product.infoPanel.setVisibility(View.VISIBLE);
        }
    }
}
