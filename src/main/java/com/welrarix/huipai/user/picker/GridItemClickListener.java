/*
 * Handles taps in PhotoPickerActivity's photo grid. When the camera tile is shown it sits at
 * position 0, so a tap there starts a capture with request code 101. Other positions are moved
 * down by one and open PhotoPagerActivity on all photos of the current folder with request code
 * 100. The activity's onActivityResult adds the one back when the pager reports a position.
 */
package com.welrarix.huipai.user.picker;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.picker.adapter.PhotoGridAdapter;
import com.welrarix.huipai.user.picker.model.PhotoItem;

import java.util.ArrayList;
import java.util.List;

final class GridItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoPickerActivity activity;

    GridItemClickListener(PhotoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (activity.showCamera && position == 0) {
            try {
                Intent cameraIntent = activity.cameraHelper.createCaptureIntent();
                activity.startActivityForResult(cameraIntent, 101);
            } catch (Exception e) {
                Toast.makeText(activity.getApplicationContext(), R.string.capture_failed, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            return;
        }

        if (activity.showCamera) {
            // Example: with the camera tile, grid position 3 becomes photo index 2.
            position -= 1;
        }
        PhotoGridAdapter adapter = activity.gridAdapter;
        ArrayList<String> paths = new ArrayList<>(adapter.getCurrentPhotos().size());
        for (PhotoItem photo : (List<PhotoItem>) adapter.getCurrentPhotos()) {
            paths.add(photo.getPath());
        }
        // The pager is reached through an intent filter for this action string, not by class.
        Intent intent = new Intent("com.welrarix.huipai.picker.PHOTO_PAGER_ACTIVITY");
        // Passing pickerIn true means the pager does not set up its arrow views.
        intent.putExtras(PhotoPagerActivity.createArgs(paths, position, true));
        activity.startActivityForResult(intent, 100);
    }
}
