/*
 * Fills the product detail screen from productInfo, chooses which action controls to show, and
 * then starts the picture load. It sets texts and visibility directly, so it has to run on the UI
 * thread. Its choice also sets the product's changed flag, which ExamineApplyListener and
 * ExamineHandler pass on as the "modify" extra.
 */
package com.welrarix.huipai.user;

import android.util.DisplayMetrics;
import android.view.View;

final class ProductInfoLoader implements Runnable {
    final ExamineProduct product;

    ProductInfoLoader(ExamineProduct product) {
        this.product = product;
    }

    @Override
    public final void run() {
        this.product.companyView.setText(this.product.productInfo.getCompany());
        this.product.addressView.setText(this.product.productInfo.getAddress());
        this.product.startTimeView.setText(this.product.productInfo.getStartTime());
        this.product.endTimeView.setText(this.product.productInfo.getEndTime());
        // With flag "1", the end image and delete button are hidden and applyStatus decides the
        // rest. Any value other than "0" (case ignored) marks the product changed and shows the
        // change and cancel buttons. "0" shows apply without cancel.
        if (this.product.flag.equals("1")) {
            this.product.endImage.setVisibility(View.GONE);
            this.product.deleteButton.setVisibility(View.GONE);
            if (!this.product.productInfo.getApplyStatus().equalsIgnoreCase("0")) {
                this.product.changed = true;
                this.product.disappearLayout.setVisibility(View.VISIBLE);
                this.product.firstButton.setText(R.string.examine_product_change);
                this.product.firstButton.setVisibility(View.VISIBLE);
                this.product.cancelButton.setVisibility(View.VISIBLE);
            } else {
                this.product.changed = false;
                this.product.disappearLayout.setVisibility(View.VISIBLE);
                this.product.firstButton.setText(R.string.examine_product_apply);
                this.product.firstButton.setVisibility(View.VISIBLE);
                this.product.cancelButton.setVisibility(View.GONE);
            }
        } else {
            // Other flags check status instead. A status other than "0" gives the same change
            // layout. "0" hides the action layout and shows the end image and delete button,
            // leaving changed as it was.
            if (!this.product.productInfo.getStatus().equalsIgnoreCase("0")) {
                this.product.changed = true;
                this.product.disappearLayout.setVisibility(View.VISIBLE);
                this.product.firstButton.setText(R.string.examine_product_change);
                this.product.firstButton.setVisibility(View.VISIBLE);
                this.product.cancelButton.setVisibility(View.VISIBLE);
                this.product.endImage.setVisibility(View.GONE);
                this.product.deleteButton.setVisibility(View.GONE);
            } else {
                this.product.disappearLayout.setVisibility(View.GONE);
                this.product.endImage.setVisibility(View.VISIBLE);
                this.product.deleteButton.setVisibility(View.VISIBLE);
                this.product.cancelButton.setVisibility(View.GONE);
            }
        }
        // The display width in pixels goes with the picture view and image URL to the service
        // manager's display call, and ProductImageLoader applies the result.
        DisplayMetrics dm = new DisplayMetrics();
        this.product.getWindowManager().getDefaultDisplay().getMetrics(dm);
        HoidApplication.getInstance().getServiceManager().display(this.product.pictureView,
                this.product.productInfo.getImageUrl(), new ProductImageLoader(this), dm.widthPixels);
    }


}
