/*
 * Turns the shared folder list into list rows built in code rather than from a layout: a square
 * cover loaded with Glide and a label such as "Camera (12)". A row is reused whenever the list
 * hands back a LinearLayout, so the order in which children are added here is what the reuse path
 * depends on.
 */
package com.welrarix.huipai.user.picker.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welrarix.huipai.user.picker.model.PhotoFolder;

import java.io.File;
import java.util.List;

/**
 * Rows of the folder drawer: the newest picture of the folder, its name and how many pictures it
 * holds.
 */
public class FolderListAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * PhotoFolder list shared with the activity.
	 */
	private final List folders;

	public FolderListAdapter(Context context, List folders) {
		this.context = context;
		// The list is kept by reference, so folders the activity adds appear after it calls
		// notifyDataSetChanged.
		this.folders = folders;
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 64dp in pixels for this screen, for example 128 px at density 2.0. The same value sets
		// the row height and the cover side, and a quarter of it (32 px) is the name's side
		// padding.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
				context.getResources().getDisplayMetrics());
		LinearLayout row;
		ImageView cover;
		TextView name;
		// A recycled row is assumed to hold the cover at child 0 and the name at child 1, the
		// order they are added below.
		if (convertView instanceof LinearLayout) {
			row = (LinearLayout) convertView;
			cover = (ImageView) row.getChildAt(0);
			name = (TextView) row.getChildAt(1);
		} else {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			cover = new ImageView(context);
			cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(cover, new LinearLayout.LayoutParams(size, size));
			name = new TextView(context);
			name.setPadding(size / 4, 0, size / 4, 0);
			// Width 0 with weight 1 gives the name all the row width left after the cover.
			row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		PhotoFolder folder = (PhotoFolder) folders.get(position);
		name.setText(folder.getName() + " (" + folder.getPhotos().size() + ")");
		// Clearing the image keeps a recycled row from still showing the cover of the folder it
		// held before.
		if (folder.getPhotos().isEmpty()) {
			cover.setImageDrawable(null);
		} else {
			// The first photo is the newest, because PhotoLoader queries by DATE_ADDED descending.
			Glide.with(context).load(new File(folder.getPhotos().get(0).getPath())).centerCrop().into(cover);
		}
		return row;
	}
}
