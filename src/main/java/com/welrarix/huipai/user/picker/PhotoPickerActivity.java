/*
 * Photo picker screen with a grid of the current folder's photos, an optional camera tile in front
 * and a side drawer that lists folders. onCreate reads SHOW_CAMERA and MAX_COUNT, builds both
 * adapters over one shared items list that starts empty, and asks PhotoLoader to fill it;
 * PickerLoadCallback then attaches the adapters. GridItemClickListener and FolderItemClickListener
 * handle taps through the package-visible fields. Selection changes arrive through onItemCheck,
 * and the done button returns the selected paths with RESULT_OK.
 */
package com.welrarix.huipai.user.picker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.BaseActivity;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.picker.adapter.FolderListAdapter;
import com.welrarix.huipai.user.picker.adapter.PhotoGridAdapter;
import com.welrarix.huipai.user.picker.adapter.SelectionListener;
import com.welrarix.huipai.user.picker.util.CameraHelper;
import com.welrarix.huipai.user.picker.util.PhotoLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends BaseActivity implements View.OnClickListener, SelectionListener {
    PhotoGridAdapter gridAdapter;
    DrawerLayout drawerLayout;
    GridView gridView;
    private TextView doneButton;
    ListView folderListView;
    TextView folderNameView;
    /**
     * When true, grid position 0 is the camera tile, so each conversion between grid positions and
     * photo indexes shifts by one.
     */
    boolean showCamera = true;
    /**
     * Shared by both adapters and PickerLoadCallback, and its elements are read as PhotoFolder.
     */
    List items;
    FolderListAdapter folderAdapter;
    private int maxCount = 1;
    private RequestManager requestManager;
    CameraHelper cameraHelper;

    @Override
    public boolean onItemCheck(boolean isRemove, int selectedItemCount) {

        int count = selectedItemCount;
        if (isRemove) {
            count -= 1;
        } else {
            count += 1;
        }
        // In single mode each change first clears the existing selection, so a new pick replaces
        // the old one. The displayed count is capped at 1: one selected plus an add gives 2 but
        // shows 1. Removing the only pick gives 0, disables the button and returns false.
        if (maxCount == 1) {
            gridAdapter.clearSelection();
            gridAdapter.notifyDataSetChanged();
            doneButton.setText(getString(R.string.done_with_count, count > 1 ? 1 : count, maxCount));
            if (count != 0) {
                doneButton.setEnabled(true);
                return true;
            } else {
                doneButton.setEnabled(false);
                return false;
            }
        }
        if (count > maxCount) {
            Toast.makeText(PhotoPickerActivity.this, PhotoPickerActivity.this.getString(R.string.over_max_count_tips, maxCount),
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        if (count > 0) {
            doneButton.setEnabled(true);
        } else {
            doneButton.setEnabled(false);
        }
        doneButton.setText(getString(R.string.done_with_count, count, maxCount));
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) return;
        if (requestCode == 100) {
            int pos = data.getIntExtra("postion", -1);
            // The pager reports a photo index, and adding one for the camera tile turns it back
            // into a grid position, so photo 2 becomes position 3. A missing extra gives -1 and is
            // skipped.
            if (pos >= 0) {
                if (showCamera) {
                    pos += 1;
                }
                gridView.smoothScrollToPosition(pos);
            }
        } else if (requestCode == 101) {
            // Request 101 is the capture started by GridItemClickListener, and CameraHelper takes
            // over its result.
            cameraHelper.onPhotoCaptured();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The titlt_count branch returns MAX_COUNT and the selected paths to the caller with
        // RESULT_OK and closes the screen.
        if (id == R.id.titlt_count) {
            Intent data = new Intent();
            data.putExtra("MAX_COUNT", maxCount);
            data.putStringArrayListExtra("SELECTED_PHOTOS", gridAdapter.getSelectedPhotos());
            setResult(RESULT_OK, data);
            finish();
        } else if (id == R.id.back) {
            // The back id toggles the folder drawer instead of leaving the screen.
            if (drawerLayout.isDrawerOpen(folderListView)) {
                drawerLayout.closeDrawer(folderListView);
            } else {
                drawerLayout.openDrawer(folderListView);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.photo_picker_activity);
        initCustomTitle();
        setTitle("");
        cameraHelper = new CameraHelper(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        gridView = (GridView) findViewById(R.id.grid);
        folderListView = (ListView) findViewById(R.id.list);
        folderListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra("SHOW_CAMERA", true);
        maxCount = intent.getIntExtra("MAX_COUNT", maxCount);
        // A negative count falls back to single selection, while zero is kept as given.
        if (maxCount < 0) {
            maxCount = 1;
        }
        requestManager = Glide.with(this);
        folderNameView = getBackButton();
        folderNameView.setCompoundDrawables(null, null, null, null);
        folderNameView.setOnClickListener(this);

        doneButton = getTitleCountView();
        doneButton.setOnClickListener(this);
        doneButton.setText(getString(R.string.done_with_count, 0, maxCount));
        doneButton.setEnabled(false);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) folderListView.getLayoutParams();
        // The folder drawer takes two thirds of the screen width, so a 720-pixel-wide screen gives
        // 480.
        params.width = metrics.widthPixels * 2 / 3;

        // Both adapters hold this one list, so filling it in PickerLoadCallback changes what both
        // show.
        items = new ArrayList<>();
        gridAdapter = new PhotoGridAdapter(this, requestManager, items);
        gridAdapter.setShowCamera(showCamera);
        gridAdapter.setSelectionListener(this);
        folderAdapter = new FolderListAdapter(this, items);
        // The grid and folder list get no adapter until this callback runs.
        PhotoLoader.loadPhotos(this, new PickerLoadCallback(this));

        gridView.setOnItemClickListener(new GridItemClickListener(this));
        folderListView.setOnItemClickListener(new FolderItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        requestManager.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key toggles the drawer, and returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (drawerLayout.isDrawerOpen(folderListView)) {
                drawerLayout.closeDrawer(folderListView);
            } else {
                drawerLayout.openDrawer(folderListView);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        // Glide requests resume on start and pause on stop, matching the pager activity.
        requestManager.onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        requestManager.onStop();
        super.onStop();
    }

}
