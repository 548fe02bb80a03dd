/*
 * Shows the pictures of one folder from the shared list, with an optional camera tile in front.
 * The selection is a set of file paths, not positions, so it survives switching folders, and a
 * picture seen in both "all" and its own folder stays checked in both. setCurrentFolderIndex and
 * setShowCamera do not refresh the grid, so the caller must call notifyDataSetChanged afterwards.
 */
package com.welrarix.huipai.user.picker.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.welrarix.huipai.user.picker.model.PhotoFolder;
import com.welrarix.huipai.user.picker.model.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Grid of the pictures of the current folder, each with a check box. With the camera shown, cell 0
 * is the camera tile and picture i is cell i + 1. The check boxes ask the SelectionListener first.
 */
public class PhotoGridAdapter extends BaseAdapter {
	private final Context context;
	private final RequestManager requestManager;
	/**
	 * PhotoFolder list shared with the activity.
	 */
	private final List folders;
	/**
	 * A LinkedHashSet keeps paths in the order they were picked and cannot hold a path twice.
	 */
	private final Set<String> selected = new LinkedHashSet<String>();
	private int currentFolderIndex = 0;
	private boolean showCamera = true;
	private SelectionListener selectionListener;

	public PhotoGridAdapter(Context context, RequestManager requestManager, List folders) {
		this.context = context;
		this.requestManager = requestManager;
		this.folders = folders;
	}

	public void setShowCamera(boolean showCamera) {
		this.showCamera = showCamera;
	}

	public void setSelectionListener(SelectionListener listener) {
		this.selectionListener = listener;
	}

	public int getCurrentFolderIndex() {
		return currentFolderIndex;
	}

	public void setCurrentFolderIndex(int index) {
		this.currentFolderIndex = index;
	}

	public List<PhotoItem> getCurrentPhotos() {
		// An index past the end, for example before any folders are loaded, gives an empty folder,
		// so only the camera cell is shown.
		if (currentFolderIndex >= folders.size()) {
			return new ArrayList<PhotoItem>();
		}
		return ((PhotoFolder) folders.get(currentFolderIndex)).getPhotos();
	}

	public ArrayList<String> getSelectedPhotos() {
		// This is a copy, so later toggles do not change a list that was already handed out.
		return new ArrayList<String>(selected);
	}

	public void clearSelection() {
		selected.clear();
	}

	@Override
	public int getCount() {
		// For example, 5 pictures with the camera shown make 6 cells.
		return getCurrentPhotos().size() + (showCamera ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		if (showCamera) {
			return position == 0 ? null : getCurrentPhotos().get(position - 1);
		}
		return getCurrentPhotos().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is the camera tile and type 1 a picture, so the grid only hands a cell back as a
		// convert view of its own kind.
		return showCamera && position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int size = cellSize(parent);
		if (getItemViewType(position) == 0) {
			ImageView camera = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
			camera.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			camera.setScaleType(ImageView.ScaleType.CENTER);
			camera.setImageResource(android.R.drawable.ic_menu_camera);
			return camera;
		}
		FrameLayout cell;
		ImageView image;
		CheckBox check;
		if (convertView instanceof FrameLayout) {
			cell = (FrameLayout) convertView;
			image = (ImageView) cell.getChildAt(0);
			check = (CheckBox) cell.getChildAt(1);
		} else {
			cell = new FrameLayout(context);
			image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			check = new CheckBox(context);
			// Taps on the picture open the pager; only the check box selects.
			check.setFocusable(false);
			cell.addView(check, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		}
		cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
		// The cast cannot meet the camera cell's null item, because type 0 returned earlier.
		final String path = ((PhotoItem) getItem(position)).getPath();
		requestManager.load(new File(path)).centerCrop().into(image);
		// Removing any checked-change listener first means setChecked below fires no old listener.
		check.setOnCheckedChangeListener(null);
		// A recycled box shows the state of this path, not the state of the picture it showed
		// before.
		check.setChecked(selected.contains(path));
		// A new listener is set on each bind so that it captures this cell's path.
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The CheckBox has already flipped itself before onClick runs.
				// notifyDataSetChanged rebinds it from the selected set, which undoes the flip
				// when the listener refused the change.
				boolean isRemove = selected.contains(path);
				// The listener gets the count before the toggle: with a limit of 3 and 3 picked,
				// adding a fourth asks (false, 3).
				boolean allowed = selectionListener == null || selectionListener.onItemCheck(isRemove, selected.size());
				if (allowed) {
					if (isRemove) {
						selected.remove(path);
					} else {
						selected.add(path);
					}
				}
				notifyDataSetChanged();
			}
		});
		return cell;
	}

	/**
	 * Square cells: the grid width over its columns.
	 */
	private int cellSize(ViewGroup parent) {
		// A column count that is not positive, as getNumColumns can report before layout, falls
		// back to 3.
		int columns = parent instanceof GridView ? ((GridView) parent).getNumColumns() : 0;
		if (columns <= 0) {
			columns = 3;
		}
		// Before the first layout the width is 0, so the screen width is used instead: 1080 px
		// over 3 columns gives 360 px cells.
		int width = parent.getWidth() > 0 ? parent.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
		return width / columns;
	}
}
