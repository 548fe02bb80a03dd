/*
 * Full-screen pager over image paths taken from the launching intent's extras. Images load through
 * a Glide RequestManager whose lifecycle is driven by hand from onStart, onStop and onDestroy.
 * Callers build those extras with createArgs. When pickerIn is false, arrow views step one page
 * back or forward, onCreate sets their first visibility and PagerPageListener keeps it current.
 * Back returns the current page index as a result, so the caller can scroll to it.
 */
package com.welrarix.huipai.user.picker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.welrarix.huipai.user.BaseActivity;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.picker.adapter.PhotoPagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class PhotoPagerActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private PhotoPagerAdapter pagerAdapter;
    ArrayList paths;
    private int currentIndex = 0;
    /**
     * When true, the arrow views are never looked up, so leftArrow and rightArrow stay null and
     * PagerPageListener returns early.
     */
    boolean pickerIn = true;
    private RequestManager requestManager;
    View leftArrow;
    View rightArrow;

    private OnPageChangeListener pageListener = new PagerPageListener(this);

    /**
     * Shortcut for a single image: one path at index 0, with pickerIn true so no arrows are set
     * up.
     */
    public static Bundle createArgs(String path) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        return createArgs(paths, 0, true);
    }

    /**
     * The keys written here must match the ones onCreate reads back.
     */
    public static Bundle createArgs(ArrayList<String> paths, int index, boolean pickerIn) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("pickerIn", pickerIn);
        bundle.putStringArrayList("PATHS", paths);
        bundle.putInt("ARG_CURRENT_ITEM", index);
        return bundle;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The extra key is spelled "postion", and PhotoPickerActivity.onActivityResult reads the
        // same spelling, so both must change together. Result code -1 is Activity.RESULT_OK, which
        // the picker checks before it reads the position.
        intent.putExtra("postion", viewPager.getCurrentItem());
        setResult(-1, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int index = viewPager.getCurrentItem();
        // Clicks at either end are ignored, so the index stays within 0 to size-1.
        if (id == R.id.cert_left_arrow) {
            if (index != 0) viewPager.setCurrentItem(index - 1, true);
        } else if (id == R.id.cert_right_arrow && index != paths.size() - 1)
            viewPager.setCurrentItem(index + 1, true);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        Log.e("PhotoPagerActivity", "onCreate: ");
        customTitleEnabled = true;
        super.onCreate(bundle);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.photo_pager_activity);
        requestManager = Glide.with(this);
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            pickerIn = bd.getBoolean("pickerIn", true);
            if (!pickerIn) {
                leftArrow = findViewById(R.id.cert_left_arrow);
                leftArrow.setOnClickListener(this);
                rightArrow = findViewById(R.id.cert_right_arrow);
                rightArrow.setOnClickListener(this);
            }
            paths = bd.getStringArrayList("PATHS");
            currentIndex = bd.getInt("ARG_CURRENT_ITEM");
            // This block only ever sets arrows to VISIBLE, and any arrow it does not touch keeps
            // its layout state. Example with size 3: index 0 shows right, index 2 shows left and
            // index 1 shows both. A single path sets neither.
            int size = paths.size();
            if (!pickerIn && size > 1) {
                if (currentIndex != 0) {
                    if (currentIndex == size - 1) {
                        leftArrow.setVisibility(View.VISIBLE);
                    } else {
                        leftArrow.setVisibility(View.VISIBLE);
                        rightArrow.setVisibility(View.VISIBLE);
                    }
                } else {
                    rightArrow.setVisibility(View.VISIBLE);
                }
            }
        }
        pagerAdapter = new PhotoPagerAdapter(this, requestManager, paths);
        viewPager = (ViewPager) findViewById(R.id.vp_photos);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(pageListener);
    }

    @Override
    protected void onDestroy() {
        // Forwarding the activity lifecycle to Glide's RequestManager clears its requests when the
        // activity is destroyed.
        requestManager.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Resumes paused Glide requests when the activity becomes visible.
        requestManager.onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Pauses Glide requests while the activity is not visible.
        requestManager.onStop();
        super.onStop();
    }
}
