/*
 * Glide listener for one certificate page. Once the image is ready, the page view is added to the
 * fragment's pager, the pager adapter is refreshed, the indicator dots are rebuilt and the dot at
 * the current position is disabled. Both callbacks return false, so Glide still performs its
 * default handling and sets the image on the target.
 */
package com.welrarix.huipai.user.fragment;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class CertificateImageLoadCallback
    implements RequestListener<String, GlideDrawable>
{

    CertificateImageLoadCallback(CertificateFragment certificatefragment, View view1)
    {
        fragment = certificatefragment;
        view = view1;
    }

    public final boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource)
    {
        // The contains check keeps the page from being added twice if this listener fires again
        // for the same view.
        if(!fragment.pageViews.contains(view))
        {
            fragment.pageViews.add(view);
            fragment.pagerAdapter.notifyDataSetChanged();
            fragment.refreshPointViews();
            ((ImageView)fragment.pointViews.get(fragment.currentPosition)).setEnabled(false);
        }
        return false;
    }

    public final boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
    {
        return false;
    }

    private CertificateFragment fragment;
    private View view;
}
