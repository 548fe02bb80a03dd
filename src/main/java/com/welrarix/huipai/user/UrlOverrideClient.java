/*
 * Routes every link tapped in the page to an app action instead of letting the WebView load it.
 * The URL is lowercased once and tested prefix by prefix in a fixed order, so the first matching
 * branch wins. Most branches read the product, batch and HTML fields that the activity filled in
 * earlier. Custom prefixes open screens, dialogs or uploads, image and .mp4 links open viewers,
 * and two page names tied to the product open the source screen. Anything left over goes to the
 * system as ACTION_VIEW, and every path returns true.
 */
package com.welrarix.huipai.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.MailTo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.welrarix.huipai.user.picker.PhotoPagerActivity;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.QueryPopupWindow;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class UrlOverrideClient extends WebViewClient {

    final ServiceActivity activity;

    private UrlOverrideClient(ServiceActivity activity){
        super();
        this.activity = activity;
    }
    
    UrlOverrideClient(ServiceActivity activity, byte b){
        this(activity);
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String rawUrl) {
        // Matching uses this lowercased copy. The item-page, tel: and vedio branches also pass it
        // on, so those links lose their case, while other branches use rawUrl.
        String url = rawUrl.toLowerCase();
        Log.e(ServiceActivity.LOG_TAG, "shouldOverrideUrlLoading: " + url);
        // When offline, a network_not_valid toast is shown and the link is consumed.
        if (!AppUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity.context, R.string.network_not_valid, Toast.LENGTH_SHORT)
                    .show();
            return true;
        }
        // If the package lookup below succeeds, the link is reopened in that app with the first
        // "https" swapped for the app's scheme; the path is kept.
        if (url.startsWith("https://item.taobao.com/")) {
            PackageInfo packageInfo = null;

            try {
                packageInfo = activity.context.getPackageManager().getPackageInfo(
                        "com.taobao.taobao", 0);
            } catch (Exception e) {
            } // getPackageInfo方法的第二个参数代表额外的信息, 所以一般写0

            // A lookup that throws, for example because the package is not installed, leaves
            // packageInfo null. The link then goes on to the checks below and ends at the generic
            // ACTION_VIEW.
            if (packageInfo != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url.replaceFirst("https", "taobao")));
                activity.startActivity(intent);
                return true;
            }

        }
        if (url.startsWith("mailto:")) {
            // The address part comes from rawUrl to keep its case, and MailTo parses the to, cc,
            // subject and body from it.
            MailTo mailTo = MailTo.parse("mailto:" + rawUrl.substring("mailto:".length()));
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
            i.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
            // EXTRA_CC is set to null when there is no cc, rather than to an array holding null.
            i.putExtra(Intent.EXTRA_CC, mailTo.getCc() == null ? null : new String[]{mailTo.getCc()});
            i.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
            // This replaces text/plain, so only handlers of message/rfc822 match the intent.
            i.setType("message/rfc822");
            activity.startActivity(i);
            return true;
        }
        // The dialer opens with the number filled in; the call is not placed.
        if (url.startsWith("tel:")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            activity.startActivity(intent);
            return true;
        }
        if (url.startsWith("redblack")) {
            Intent intent = new Intent("com.welrarix.huipai.user.COMPANY_RED_BLACK_DETAIL");
            // companyName is read from getSize and companyID from getSalePrice, as the product
            // stores them.
            intent.putExtra("companyName", activity.product.getSize());
            intent.putExtra("redOrBlack", activity.productExtra);
            intent.putExtra("companyID", activity.product.getSalePrice());
            activity.startActivity(intent);
            return true;
        }
        if (url.startsWith("renzheng:")) {
            // In alarm mode the link is consumed with no popup. Otherwise each tap creates a new
            // QueryPopupWindow for activity.dialog, with the detail count set to "1".
            if (!activity.isAlarmMode) {
                activity.dialog = new QueryPopupWindow(activity, activity.dialogLayout);
                activity.detailBean.setCount("1");
                activity.dialog.showAtAnchor(activity.product, activity.detailBean,
                        activity.isHistory, activity.batchId);
            }

            return true;
        }
        if (url.startsWith("guanzhu:")) {

            // When AppPrefs.isPaused() returns false, login is started with request code 1281.
            // Otherwise "1" is uploaded when not yet followed and "2" when already followed.
            if (!AppPrefs.isPaused()) {
                Intent i = new Intent();
                i.setAction("com.welrarix.huipai.user.LOGIN");
                activity.startActivityForResult(i, 1281);
                return true;
            }
            activity.uploadInfo(!activity.isFollowed ? "1" : "2");
            return true;
        }
        if (url.startsWith("qixuan:")) {
            activity.openCulture();
            return true;
        }
        if (url.startsWith("yingjia:")) {
            activity.openSuperWinner();
            return true;
        }
        if (url.startsWith("tousu:")) {
            Intent i = new Intent("com.welrarix.huipai.user.cropimage.PRODUCT_FEED_BACK_ACTIVITY");
            // companyID comes from getSalePrice and productID from getRating, and the screen is
            // started with request code 2.
            i.putExtra("companyID", activity.product.getSalePrice());
            i.putExtra("productID", activity.product.getRating());
            i.putExtra("batchID", activity.batchId);
            activity.startActivityForResult(i, 2);
            return true;
        }
        if (url.startsWith("fuyongtixing:")) {

            // Here, and for writecomment and use:, the action runs only when AppPrefs.isPaused()
            // is true; otherwise login opens without a request code.
            if (AppPrefs.isPaused()) {
                activity.openAlarm();
            } else {
                Intent i = new Intent();
                i.setAction("com.welrarix.huipai.user.LOGIN");
                activity.startActivity(i);
            }
            return true;
        }
        if (url.startsWith("zhijian:")) {
            Intent intent = new Intent(activity, QualityInfoActivity.class);
            intent.putExtra("url1", activity.qualityUrl1);
            intent.putExtra("url2", activity.qualityUrl2);
            intent.putExtra("url3", activity.qualityUrl3);
            intent.putExtra("html", activity.qualityHtml);
            activity.startActivity(intent);
            return true;

        }
        if (url.startsWith("chengnuo:")) {
            Intent intent = new Intent(activity, SecurityCommitmentActivity.class);
            intent.putExtra("url", activity.securityUrl);
            activity.startActivity(intent);
            return true;
        }
        // pinglun: and morecomment open the same PRODUCT_COMMENT action.
        if (url.startsWith("pinglun:")) {
            activity.startActionActivity("com.welrarix.huipai.user.PRODUCT_COMMENT");

            return true;
        }
        if (url.startsWith("zhengshu:")) {
            Intent intent = new Intent("com.welrarix.huipai.user.CERTIFICATE_ACTIVITY");
            intent.putExtra("companyID", activity.product.getSalePrice());
            activity.startActivity(intent);
            return true;
        }
        // There is no colon in this prefix, so any URL starting with suyuan lands here.
        if (url.startsWith("suyuan")) {
            Intent intent = new Intent("com.welrarix.huipai.user.PRUDUCT_SOURCE_ACTIVITY");
            intent.putExtra("isSource", true);
            intent.putExtra("content", activity.sourceHtml);
            intent.putExtra("batchId", activity.batchId);
            activity.startActivity(intent);
            return true;
        }
        if (url.startsWith("writecomment")) {
            if (AppPrefs.isPaused()) {
                activity.startActionActivity("com.welrarix.huipai.user.COMMENT");
            } else {
                Intent i = new Intent();
                i.setAction("com.welrarix.huipai.user.LOGIN");
                activity.startActivity(i);
            }
            return true;
        }
        if (url.startsWith("morecomment")) {
            activity.startActionActivity("com.welrarix.huipai.user.PRODUCT_COMMENT");
            return true;
        }
        if (url.startsWith("certype:")) {
            // "certype:12:x" splits into [certype, 12, x] and passes "12" as selected_id. split
            // drops a trailing empty part, so "certype:12:" gives two parts and is consumed
            // without action.
            String[] array = url.split(":");
            if (array.length == 3) {
                Intent detail = new Intent("com.welrarix.huipai.user.CERTIFICATE_ACTIVITY");
                detail.putExtra("companyID", activity.product.getSalePrice());
                detail.putExtra("selected_id", array[1]);
                activity.startActivity(detail);
            }
            return true;
        }
        if (url.startsWith("use:")) {
            if (AppPrefs.isPaused()) {
                activity.openShelfLifeAlarm();
            } else {
                Intent i = new Intent();
                i.setAction("com.welrarix.huipai.user.LOGIN");
                activity.startActivity(i);
            }
            return true;
        }
        if (url.startsWith("vedio")) {
            final Intent intent = new Intent();
            intent.setAction("com.welrarix.huipai.user.VIDEO_PLAY_ACTIVITY");
            // The whole lowercased link is passed as the url extra.
            intent.putExtra("url", url);
            activity.startActivity(intent);
            return true;
        }
        if (url.startsWith("opensuyuan:drarevia")) {
            // opensuyuan:drarevia hides dialogLayout; closesuyuan:drarevia shows it again only
            // when isPromo is set.
            activity.dialogLayout.setVisibility(View.GONE);
            return true;
        }

        if (url.startsWith("closesuyuan:drarevia")) {
            if (activity.isPromo) {
                activity.dialogLayout.setVisibility(View.VISIBLE);
            }

            return true;
        }

        if (url.startsWith("share:")) {
            // Runs the click handler of the view from getTrashCanView by simulating a click.
            activity.getTrashCanView().performClick();
            return true;
        }
        // Only URLs that end exactly in .png, .jpg or .jpeg match, and the pager receives rawUrl
        // with its case kept.
        if (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg")) {
            Intent intent = new Intent("com.welrarix.huipai.picker.PHOTO_PAGER_ACTIVITY");
            intent.putExtras(PhotoPagerActivity.createArgs(rawUrl));
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.picture_scale_in, 0);
            return true;
        }

        if (url.contains(".mp4?")) {
            final Intent intent = new Intent();
            intent.setAction("com.welrarix.huipai.user.VIDEO_PLAY_ACTIVITY");
            if (url.contains("?")) {
                // The text after the last "?" is URL-decoded as UTF-8 into the title. It comes
                // from the lowercased URL, so "a.mp4?My%20Clip" gives "my clip", while the url
                // extra keeps rawUrl.
                String liveTitle = url.substring(url.lastIndexOf("?") + 1);
                try {
                    intent.putExtra("title", URLDecoder.decode(liveTitle, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            intent.putExtra("url", rawUrl);
            activity.startActivity(intent);
            return true;
        }
        String category, title;
        // This test uses rawUrl, so case matters. With sale price 123, a link ending in S_123.html
        // opens the source screen with companiesId "123" for result 256.
        if (rawUrl.endsWith("S_" + activity.product.getSalePrice() + ".html")) {
            Intent intent = new Intent("com.welrarix.huipai.user.PRUDUCT_SOURCE_ACTIVITY");
            intent.putExtra("isSource", true);
            intent.putExtra("content", activity.sourceHtml);
            intent.putExtra("url", rawUrl);
            category = "companiesId";
            title = activity.product.getSalePrice();
            intent.putExtra(category, title);
            activity.startActivityForResult(intent, 256);
            return true;
        }
        // With sale price 123 and batch 7, a link ending in quality_123_7.html opens the same
        // screen titled inspection_report, also for result 256.
        if (rawUrl.endsWith("quality_" + activity.product.getSalePrice() + "_" + activity.batchId
                + ".html")) {
            Intent intent = new Intent("com.welrarix.huipai.user.PRUDUCT_SOURCE_ACTIVITY");
            intent.putExtra("url", rawUrl);
            category = "title";
            title = activity.getString(R.string.inspection_report);
            intent.putExtra(category, title);
            activity.startActivityForResult(intent, 256);
            return true;
        }

        // Any other link goes to the system. If no app can handle it, ActivityNotFoundException is
        // caught and the tap is still consumed.
        Uri uri = Uri.parse(rawUrl);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return true;
        }
        return true;
    }

}
