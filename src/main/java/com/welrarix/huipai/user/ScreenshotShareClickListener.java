/*
 * If the product's shop id contains the six_and_one text, draws the web view into a bitmap and
 * shares it with the model as both title and text. Otherwise it shares the model and shop id with
 * no image.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

final class ScreenshotShareClickListener implements View.OnClickListener {
    final DrareviaWebViewClient client;

    ScreenshotShareClickListener(DrareviaWebViewClient client) {
        this.client = client;

    }

    @Override
    public final void onClick(View v) {
        if (client.activity.product.getShopId().contains(client.activity.getString(R.string.six_and_one))) {
            // The bitmap takes the view's current size at 4 bytes per pixel, so a 1080x1920 view
            // needs 8,294,400 bytes.
            Bitmap bitmap = Bitmap.createBitmap(client.activity.webView.getWidth(),
                    client.activity.webView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            client.activity.webView.draw(canvas);
            client.activity.shareContent(client.activity.product.getModel(),
                    client.activity.product.getModel(), bitmap);
            
        } else {
            client.activity.shareContent(client.activity.product.getModel(),
                    client.activity.product.getShopId(), null);
        }
    }
}
