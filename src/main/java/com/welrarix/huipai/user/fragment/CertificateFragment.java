/*
 * Shows the certificate images named in the "list" argument as ViewPager pages, with a row of
 * indicator points. onActivityCreated builds one page view per URL and starts a Glide load of each
 * "_small" image, passing the page to CertificatePhotoClickListener and
 * CertificateImageLoadCallback. pageViews starts empty and is shared with MyPagerAdapter, and
 * refreshPointViews grows the points to match it. Both page swipes and point clicks go through
 * selectPoint, which disables the point for the new page and re-enables the old one. A result for
 * request code 100 moves the pager to the returned position.
 */
package com.welrarix.huipai.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.MyPagerAdapter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CertificateFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener{
	private ViewPager viewPager;
	/**
	 * The same list object is given to MyPagerAdapter, so pages added to it become pager pages,
	 * and the point count follows its size.
	 */
	List pageViews;
	List pointViews = new ArrayList();
	MyPagerAdapter pagerAdapter;
	ArrayList imageUrls;
	LinearLayout pointLayout;
	/**
	 * The index of the point currently shown as disabled; it is reset to 0 on each
	 * onActivityCreated.
	 */
	int currentPosition;
	
	// Adds one indicator point; its tag is its index in pointViews
	static void addPointView(CertificateFragment fragment) {
		View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.certificate_point, null);
		ImageView point = (ImageView) view.findViewById(R.id.mark_point);
		point.setEnabled(true);
		point.setOnClickListener(fragment);
		// Example: with two points already present, the new point gets tag 2, and onClick later
		// reads that tag back as a page position.
		point.setTag(Integer.valueOf(fragment.pointViews.size()));
		fragment.pointViews.add(point);
		fragment.pointLayout.addView(view);
	}
	
	// Adds indicator points until there is one per loaded page
	void refreshPointViews() {
		// This loop only adds points, never removes them, so it has no effect when there are
		// already at least as many points as pages.
		while (pointViews.size() < pageViews.size()) {
			addPointView(this);
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.certificate_fragment, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		imageUrls = bundle.getStringArrayList("list");
		pointLayout = (LinearLayout) getView().findViewById(R.id.all_point_layout);
		// The point list and position are reset because a rebuilt view must not reuse points from
		// an earlier view.
		pointViews.clear();
		currentPosition = 0;
		pageViews = new ArrayList();
		viewPager = (ViewPager) getView().findViewById(R.id.viewpager);
		pagerAdapter = new MyPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		for (int i = 0; i < imageUrls.size(); i++) {
			String url = (String) imageUrls.get(i);
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.certificate_gride, viewPager,false);
			// page
			view.setId(i);
			view.setTag(url);
			view.setOnClickListener(new CertificatePhotoClickListener(this, view));
			// image
			ImageView imageView = (ImageView) view.findViewById(R.id.winer_image);
			if (url != null) {
				// Loads the URL with "_small" inserted before the extension, capped at 800x800 and
				// fitted to the view, with a thumbnail at 0.44 of that size shown first. A null
				// URL gets no load, so that page keeps the layout's image.
				Glide.with(getActivity()).load(AppUtils.appendBeforeExtension(url, "_small")).fitCenter()
			        .thumbnail(0.44f).dontAnimate().override(800, 800).listener(
			                new CertificateImageLoadCallback(this, view))
			        .into(imageView);
			}
		}
	}
	
	private void selectPoint(int index) {
		if(index < 0 || index > pointViews.size()-1) {
			return;
		}
		// Indexes outside the points are ignored; with three points, index 3 returns here.
		// Reselecting the current index is skipped so the same point is not disabled and
		// re-enabled in one step.
		if(currentPosition == index) {
			return;
		}
		((ImageView) pointViews.get(index)).setEnabled(false);
		((ImageView) pointViews.get(currentPosition)).setEnabled(true);
		currentPosition = index;
	}

	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			int curItem = viewPager.getCurrentItem();
			// The key is read as spelled, "postion"; if the extra is missing, the current item
			// comes back and the pager stays where it is.
			int newItem = data.getIntExtra("postion", curItem);
			if (curItem != newItem) {
				viewPager.setCurrentItem(newItem, true);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	
	@Override
	public void onPageSelected(int position) {
		selectPoint(position);
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer set in addPointView. The pager moves only when a page exists at
		// that index, but selectPoint runs either way and checks the index against the points.
		int position = (Integer)v.getTag();
		if(position >= 0 && position < pageViews.size()) {
			viewPager.setCurrentItem(position);
		}
		selectPoint(position);
	}

}
