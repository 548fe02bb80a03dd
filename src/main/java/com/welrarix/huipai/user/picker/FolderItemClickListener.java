/*
 * Handles taps in PhotoPickerActivity's folder drawer by switching the grid to the chosen folder
 * and closing the drawer. It works directly on the activity's package-visible fields, with list
 * positions used as indexes into activity.items.
 */
package com.welrarix.huipai.user.picker;

import android.view.View;
import android.widget.AdapterView;

import com.welrarix.huipai.user.picker.model.PhotoFolder;

final class FolderItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoPickerActivity activity;

    FolderItemClickListener(PhotoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Tapping the folder already shown skips the reload and scroll but still closes the
        // drawer.
        if (activity.gridAdapter.getCurrentFolderIndex() != position) {
            activity.folderListView.setItemChecked(position, true);
            activity.gridAdapter.setCurrentFolderIndex(position);
            activity.gridAdapter.notifyDataSetChanged();
            activity.gridView.smoothScrollToPosition(0);
            activity.folderNameView.setText(((PhotoFolder) activity.items.get(position)).getName());
        }
        activity.drawerLayout.closeDrawer(activity.folderListView);
    }
}
