/*
 * Does the same toggle as ProductDetailDropToggleListener. Each click flips the info panel between
 * VISIBLE and GONE, setting examine_icon9 when opening and examine_icon10 when closing.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class ProductDetailToggleListener implements View.OnClickListener {
    final ExamineProduct product;

    ProductDetailToggleListener(ExamineProduct product) {
        this.product = product;
    }

    public final void onClick(View v) {
        if (this.product.infoPanel.getVisibility() == View.VISIBLE) {
            this.product.infoPanel.setVisibility(View.GONE);
            this.product.dropImage.setImageResource(R.drawable.examine_icon10);
        } else {
            this.product.dropImage.setImageResource(R.drawable.examine_icon9);
            this.product.infoPanel.setVisibility(View.VISIBLE);
        }
    }
}
