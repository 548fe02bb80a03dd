/*
 * Web view client of ServiceActivity for scan result pages. When a page finishes with no earlier
 * load error, it sets the title and action buttons by productType, then injects JavaScript that
 * hands the page HTML to InJavaScriptLocalObj.showSource. A load error swaps the web view and
 * result panel for the fail panel and marks the product as failed. shouldOverrideUrlLoading
 * returns true on every path, so the web view never navigates by itself: mail, phone, address and
 * image links open matching screens, and any other link opens in an outside app.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.welrarix.huipai.user.picker.PhotoPagerActivity;

class DrareviaWebViewClient extends WebViewClient {

    /**
     * Set by onReceivedError and not reset anywhere in this class, so once an error has happened,
     * any later page finish on this client skips the title, buttons and source extraction.
     */
    private boolean loadFailed = false;
    final ServiceActivity activity;

    DrareviaWebViewClient(ServiceActivity serviceActivity) {
        super();
        activity = serviceActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        if (!loadFailed) {
            Button button;
            // Types 2 and 4 use the product model as the title. Types 3 and -2 are business cards,
            // whose share button is relabelled "add to contact".
            if (activity.productType == 2) {
                activity.setTitle(activity.product.getModel());
            } else if (activity.productType == 3 || activity.productType == -2) {
                button = activity.getShareButton();
                Log.e(ServiceActivity.LOG_TAG, "processHtmlContact: " + activity.htmlContent);
                activity.setTitle(activity.getString(R.string.business_card_detail));
                button.setOnClickListener(new DrareviaRefreshClickListener(this));
                activity.getShareButton().setText(activity.getResources().getString(R.string.add_to_contact));
            }
            // Type 4 turns the trash-can view into a share button. Unless shopId equals the
            // R.string.content text, that button is hidden when the device is offline.
            if (activity.productType == 4) {
                activity.setTitle(activity.product.getModel());
                activity.getTrashCanView().setOnClickListener(new ScreenshotShareClickListener(this));
                activity.getTrashCanView().setBackgroundResource(R.drawable.share_icon_selector);
                if (!activity.product.getShopId().equals(activity.getString(R.string.content))) {
                    if (!com.welrarix.huipai.user.tools.AppUtils.isNetworkAvailable(activity)) {
                        activity.getTrashCanView().setVisibility(View.GONE);
                    } else {
                        activity.getTrashCanView().setVisibility(View.VISIBLE);
                    }
                }
            }
            // Runs after the title and buttons are set. It reaches showSource only while
            // InJavaScriptLocalObj is exposed to this web view as local_obj.
            webView.loadUrl("javascript:window.local_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);");
        }
    }

    /**
     * Report an error to the host application. These errors are unrecoverable (i.e. the main resource is unavailable).
     * The errorCode parameter corresponds to one of the ERROR_* constants.
     *
     * @param view           The WebView that is initiating the callback.
     * @param errorCode      The error code corresponding to an ERROR_* value.
     * @param description    A String describing the error.
     * @param failingUrl     The url that failed to load.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        // The product's model is blanked and shopId is set to the query-failed text.
        activity.loadingDialog.dismiss();
        activity.webView.setVisibility(View.GONE);
        activity.resultPanel.setVisibility(View.GONE);
        activity.failPanel.setVisibility(View.VISIBLE);
        activity.product.setModel("");
        activity.product.setShopId(activity.getString(R.string.query_failed));
        // WebView can still call onPageFinished for the failed load, and this flag keeps that call
        // from overwriting the fail state.
        loadFailed = true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String s) {
        // When offline the click is swallowed: returning true stops the load and nothing opens.
        if (!com.welrarix.huipai.user.tools.AppUtils.isNetworkAvailable(activity)) return true;
        if (s.startsWith("mailto:")) {
            MailTo mt = MailTo.parse(s);
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
            i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
            i.putExtra(Intent.EXTRA_CC, mt.getCc() == null ? null : new String[]{mt.getCc()});
            i.putExtra(Intent.EXTRA_TEXT, mt.getBody());
            // Replaces the earlier text/plain type, so the send intent targets apps that handle
            // message/rfc822. CC is null when the link has none.
            i.setType("message/rfc822");
            activity.startActivity(i);
            return true;
        }
        if (s.startsWith("tel:")) {
            Uri call1 = Uri.parse(s);
            // ACTION_DIAL only fills in the dialer and does not place the call.
            Intent returnIt1 = new Intent(Intent.ACTION_DIAL, call1);
            activity.startActivity(returnIt1);
            return true;
        }
        if (s.startsWith("address:")) {
            // Example: "address:Main%20St" becomes "Main%20St". The address is passed on still
            // percent-encoded, and ContactMapActivity decodes it.
            s = s.substring(s.indexOf(':') + 1, s.length());
            Intent mapIntent = new Intent();
            mapIntent.setAction("com.welrarix.huipai.user.CONTECT_MAP");
            mapIntent.putExtra("address", s);
            activity.startActivity(mapIntent);
            return true;
        } else {
            if (s != null && s.length() > 0) {
                String lower = s.toLowerCase();
                // Matching is on the lower-cased URL, so "photo.JPG" also opens the photo pager.
                if (lower.endsWith(".jpg") || lower.endsWith(".png") || lower.endsWith(".jpeg") || lower.endsWith(".bmp") || lower.endsWith(".gif")) {
                    Intent i = new Intent("com.welrarix.huipai.picker.PHOTO_PAGER_ACTIVITY");
                    i.putExtras(PhotoPagerActivity.createArgs(s));
                    activity.startActivity(i);
                    activity.overridePendingTransition(R.anim.picture_scale_in, 0);
                } else {
                    Uri webPage = Uri.parse(s);
                    Intent returnIt = new Intent(Intent.ACTION_VIEW, webPage);
                    activity.startActivity(returnIt);
                }
            }
            // An empty URL is swallowed here too.
            return true;
        }
    }
}
