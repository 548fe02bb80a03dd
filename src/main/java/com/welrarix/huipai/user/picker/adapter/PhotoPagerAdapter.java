/*
 * Creates a zoomable TouchImageView when the pager asks for a page and removes it when the pager
 * lets it go. The view itself is the page's key object, so isViewFromObject is a plain identity
 * check.
 */
package com.welrarix.huipai.user.picker.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.welrarix.huipai.user.widget.TouchImageView;

import java.util.List;

/**
 * One zoomable page per image. A path is a local file or an http(s) address.
 */
public class PhotoPagerAdapter extends PagerAdapter {
	private final Context context;
	private final RequestManager requestManager;
	private final List paths;

	public PhotoPagerAdapter(Context context, RequestManager requestManager, List paths) {
		this.context = context;
		this.requestManager = requestManager;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		// A null list gives an empty pager.
		return paths == null ? 0 : paths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TouchImageView image = new TouchImageView(context);
		container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Each element must be a String. Glide loads it as a path or an address, shown without its
		// cross-fade.
		requestManager.load((String) paths.get(position)).dontAnimate().into(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
