/*
 * Receives the page HTML that DrareviaWebViewClient extracts after a result page finishes and
 * stores it in htmlContent. It then parses the HTML according to productType: 2 is a book, 3 and
 * -2 are business cards, and 4 is text. Parsed fields go into the product and the record is saved.
 * Card pages also send message 0 to callbackHandler.
 */
package com.welrarix.huipai.user;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.welrarix.huipai.user.htlmparse.BookHtmlParse;
import com.welrarix.huipai.user.htlmparse.CardHtmlParse;
import com.welrarix.huipai.user.htlmparse.TextHtmlParse;

final class InJavaScriptLocalObj {


    final ServiceActivity activity;

    InJavaScriptLocalObj(ServiceActivity serviceActivity) {
        super();
        activity = serviceActivity;
    }

    /**
     * Called from JavaScript, so it runs on a WebView background thread rather than the UI thread.
     */
    @JavascriptInterface
    public final void showSource(String html) {
        activity.htmlContent = html;
        Log.e(ServiceActivity.LOG_TAG, "showSource: ");
        Log.i("test",html);
        if (activity.productType == 2) {
            BookHtmlParse bookHtmlParse = new BookHtmlParse();
            if (bookHtmlParse.parse(html)) {
                // Example: author "Lu" and price "12" give shopId "Lu(price:12)", with the
                // localized price label.
                activity.product.setShopId(bookHtmlParse.getAuthor() + "(" + activity.getString(R.string.price) + ":"
                        + bookHtmlParse.getPrice() + ")");
                activity.saveProductRecord();
            }
        } else if (activity.productType == 3) {

            CardHtmlParse cardHtmlParse = new CardHtmlParse();
            if (cardHtmlParse.parse(html)) {
                activity.callbackHandler.sendEmptyMessage(0);
                activity.product.setShopId(cardHtmlParse.getMobile());
                activity.product.setModel(cardHtmlParse.getName());
                activity.saveProductRecord();

            }
        } else if (activity.productType == -2) {

            CardHtmlParse cardHtmlParse = new CardHtmlParse();
            if (cardHtmlParse.parse(html)) {
                activity.callbackHandler.sendEmptyMessage(0);
            }
        } else if (activity.productType == 4) {

            TextHtmlParse textHtmlParse = new TextHtmlParse();
            if (textHtmlParse.parse(html)) {
                activity.product.setShopId(textHtmlParse.getText());
                activity.saveProductRecord();
            }
        }
    }
}
