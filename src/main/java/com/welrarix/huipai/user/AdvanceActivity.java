package com.welrarix.huipai.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Intro pages shown on the first start after an install or upgrade (action
 * com.welrarix.huipai.user.ADVANCE, opened by WelcomePermissionGranted). The user swipes through
 * the pages; the button on the last page (AdvanceButtonListener) records the version and opens
 * the scanner. Only the current page and its neighbours hold their image (AdvancePageListener).
 */
public class AdvanceActivity extends MenuActivity {

	SwipeView pager;
	LayoutInflater inflater;
	/** Picture of each intro page. */
	int[] imageIds = { R.drawable.advance_page_1, R.drawable.advance_page_2,
			R.drawable.advance_page_3, R.drawable.advance_page_4 };
	View finishButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advance);
		inflater = LayoutInflater.from(this);
		pager = (SwipeView) findViewById(R.id.advance_pager);
		finishButton = findViewById(R.id.advance_finish);
		for (int i = 0; i < imageIds.length; i++) {
			pager.addView(new FrameLayout(this));
		}
		// The first page and the next one are filled now; the others as the user reaches them.
		for (int i = 0; i < 2 && i < imageIds.length; i++) {
			ImageView imageView = (ImageView) inflater.inflate(R.layout.image, null);
			imageView.setImageResource(imageIds[i]);
			((FrameLayout) pager.getIndicatorLayout().getChildAt(i)).addView(imageView);
		}
		pager.setPageControl((PageControl) findViewById(R.id.advance_page_control));
		pager.setOnPageChangedListener(new AdvancePageListener(this, (byte) 0));
		finishButton.setVisibility(View.GONE);
		finishButton.setOnClickListener(new AdvanceButtonListener(this));
	}
}
