/*
 * Opens the full-screen photo pager when a certificate page is tapped. The fragment's imageUrls is
 * rebuilt from the tags of the pager's page views, in page order. The tapped view's tag gives the
 * start index, and the pager starts with request code 100 and a scale-in animation.
 */
package com.welrarix.huipai.user.fragment;

import android.content.Intent;
import android.view.View;

import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.picker.PhotoPagerActivity;

import java.util.Iterator;

final class CertificatePhotoClickListener
    implements android.view.View.OnClickListener
{

    CertificatePhotoClickListener(CertificateFragment certificatefragment, View view1)
    {
        fragment = certificatefragment;
        view = view1;
    }

    public final void onClick(View view1)
    {
        // Nothing happens while imageUrls is empty, even if pages exist.
        if(fragment.imageUrls.size() > 0)
        {
            String s = (String)view.getTag();
            fragment.imageUrls.clear();
            for(Iterator iterator = fragment.pageViews.iterator(); iterator.hasNext(); fragment.imageUrls.add((String)((View)iterator.next()).getTag()));
            Intent intent = new Intent("com.welrarix.huipai.picker.PHOTO_PAGER_ACTIVITY");
            // indexOf returns -1 when the tapped view's tag is not among the page tags.
            intent.putExtras(PhotoPagerActivity.createArgs(fragment.imageUrls, fragment.imageUrls.indexOf(s), false));
            fragment.startActivityForResult(intent, 100);
            fragment.getActivity().overridePendingTransition(R.anim.picture_scale_in, 0);
        }
    }

    private CertificateFragment fragment;
    private View view;
}
