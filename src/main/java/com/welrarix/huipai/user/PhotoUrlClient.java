/*
 * Turns a link tap into a photo-pager launch over the activity's pendingItems, starting at the
 * tapped URL's position. Every path returns true, so the WebView itself never navigates.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrarix.huipai.user.picker.PhotoPagerActivity;
import com.welrarix.huipai.user.tools.AppUtils;

final class PhotoUrlClient extends WebViewClient {
    final ServiceActivity activity;

    private PhotoUrlClient(ServiceActivity activity){
        super();
        this.activity = activity;
    }
    
    PhotoUrlClient(ServiceActivity activity, byte b){
        this(activity);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // When offline, the tap is consumed with no feedback.
        if (!AppUtils.isNetworkAvailable(activity)) {
            return true;
        }
        if (url != null && url.length() > 0) {
            // Links starting with "tel" are consumed and ignored.
            if (url.startsWith("tel")) {
                return true;
            }
            Intent intent = new Intent("com.welrarix.huipai.picker.PHOTO_PAGER_ACTIVITY");
            // indexOf returns -1 when the URL is not in pendingItems, and that value goes to
            // createArgs as it is.
            intent.putExtras(PhotoPagerActivity.createArgs(activity.pendingItems,
                    activity.pendingItems.indexOf(url), false));
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.picture_scale_in, 0);
        }
        return true;
    }
}
