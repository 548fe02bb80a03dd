/*
 * Takes the folder list from PhotoLoader and installs it into PhotoPickerActivity. It replaces the
 * contents of the shared items list, attaches both adapters, checks the first folder and shows its
 * name in the title.
 */
package com.welrarix.huipai.user.picker;

import com.welrarix.huipai.user.picker.model.PhotoFolder;
import com.welrarix.huipai.user.picker.util.PhotoLoadCallback;

import java.util.List;

final class PickerLoadCallback implements PhotoLoadCallback {

    final PhotoPickerActivity activity;

    PickerLoadCallback(PhotoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPhotosLoaded(List list) {
        // Clearing first means a repeated load replaces the folders instead of adding duplicates.
        if (activity.items.size() > 0) {
            activity.items.clear();
        }
        activity.items.addAll(list);
        activity.gridView.setAdapter(activity.gridAdapter);
        activity.folderListView.setAdapter(activity.folderAdapter);
        activity.folderListView.setItemChecked(0, true);
        // The name shown comes from the same folder 0 that was checked in the drawer.
        activity.folderNameView.setText(((PhotoFolder) activity.items.get(0)).getName());
    }
}
