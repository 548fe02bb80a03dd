package com.welrarix.huipai.user.fragment;

import android.view.View;
import android.widget.ImageView;

final class CertificateImageLoadCallback
    implements com.bumptech.glide.g.e
{

    CertificateImageLoadCallback(CertificateFragment certificatefragment, View view1)
    {
        fragment = certificatefragment;
        view = view1;
    }

    public final boolean a()
    {
        // The contains check adds each view only once, even if the load completes again. After
        // adding, the pager and dots are refreshed and the current dot is disabled.
        if(!fragment.pageViews.contains(view))
        {
            fragment.pageViews.add(view);
            fragment.pagerAdapter.notifyDataSetChanged();
            fragment.refreshPointViews();
            ((ImageView)fragment.pointViews.get(fragment.currentPosition)).setEnabled(false);
        }
        return false;
    }

    public final boolean b()
    {
        return false;
    }

    private CertificateFragment fragment;
    private View view;
}
