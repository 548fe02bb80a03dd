/*
 * Explains a lottery feature with a three-page ViewPager of images and prompts, plus a row of
 * indicator images that both follow and drive the pager. The indicator for the current page is
 * shown disabled. Each resume starts LoadLotteryInfoTask on a worker thread, showing a loading
 * dialog first when dataReady is true. showWinerInfo then fills in the winner count and text and
 * can load a winner image through the service manager. When a scan returns with request code 1,
 * the scanned code stored in AppPrefs is forwarded with the product extras to the BIG_LOTTO
 * screen.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.widget.MyPagerAdapter;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class SuperWinerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	
	/**
	 * The page loop and the indicator loop both run over explainImages, so there is one page and
	 * one indicator per image.
	 */
	private int[] explainImages = {R.drawable.winer_explain1, R.drawable.winer_explain2, R.drawable.winer_explain3};
	private int[] promptStrings = {R.string.super_winer_prompt_one, 
			R.string.super_winer_prompt_two, 
			R.string.super_winer_prompt_three,
			R.string.super_winer_prompt_four};
	TextView winerText;
	TextView winerNumText;
	ImageView dismissPoint;
	
	/**
	 * Index of the indicator currently shown disabled; it starts at 0.
	 */
	private int currentPage;
	
	List pages;
	private ViewPager viewPager;
	MyPagerAdapter pagerAdapter;
	List pageIndicators = new ArrayList();
	
	ProgressAlertDialog loadingDialog = null;
	String companyId = "0";
	int winerNumber = 0;
	String winerDescription;
	/**
	 * When true, showWinerInfo skips loading the winner image.
	 */
	boolean imageLoaded = false;
	/**
	 * Chooses in onResume between showing the loading dialog and setting imageLoaded.
	 */
	boolean dataReady = true;
	Handler messageHandler = new LotteryMessageHandler(this);
	
	String winerImageUrl;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.super_winer);
		initCustomTitle();
		winerText = (TextView) findViewById(R.id.super_winer_text_id);
		winerNumText = (TextView) findViewById(R.id.winer_num);
		
		// Forwarded as companyId when BIG_LOTTO is started from onActivityResult.
		companyId = getIntent().getStringExtra("company_id");
		dismissPoint = (ImageView) findViewById(R.id.dismiss_point);
		pages = new ArrayList();
		// Each prompt is taken at the same index as its image.
		for (int i = 0; i < explainImages.length; i++) {
			String winerPrompt = getResources().getString(promptStrings[i]);
			pages.add(createPage(winerPrompt, explainImages[i]));
		}
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new MyPagerAdapter(pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		initIndicators();
		
		findViewById(R.id.winer_scan_button).setOnClickListener(new CameraPreviewClickListener(this));
		findViewById(R.id.play_game).setOnClickListener(new BigLottoClickListener(this));
	}

	private void initIndicators() {
		LinearLayout indicator = (LinearLayout) findViewById(R.id.ll);
		for (int i = 0; i < explainImages.length; i++) {
			// Expects the ll layout to hold an ImageView child at each index from 0 up to the
			// image count. The tag stores the index that onClick reads back.
			ImageView imageView = (ImageView) indicator.getChildAt(i);
			imageView.setEnabled(true);
			imageView.setOnClickListener(this);
			imageView.setTag(Integer.valueOf(i));
			pageIndicators.add(imageView);
		}
		currentPage = 0;
		((ImageView) pageIndicators.get(currentPage)).setEnabled(false);
	}
	
	// Shows the winner count and text, and loads the winner image if one is given
	static void showWinerInfo(SuperWinerActivity activity) {
		activity.winerNumText.setText("" + activity.winerNumber);
		activity.winerText.setText(activity.winerDescription);
		// The image is loaded only for a non-empty URL and only when imageLoaded is still false.
		if (activity.winerImageUrl != null && activity.winerImageUrl.length() > 0 && !activity.imageLoaded) {
			// Passing "" and 0 gives a fresh page with empty text and no image resource. Its
			// winer_image view is the display target.
			View view = activity.createPage("", 0);
			HoidApplication.getInstance().getServiceManager()
					.display((ImageView) view.findViewById(R.id.winer_image), activity.winerImageUrl,
							new WinerImageLoadListener(activity, view));
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float pixOffset, 
			int pixelsOffset) {
	}

	@Override
	public void onClick(View v) {
		// The tag is the indicator's index; the pager moves only when that index names an existing
		// page.
		int selectedIndex = ((Integer) v.getTag()).intValue();
		if (selectedIndex >= 0 && selectedIndex < pages.size()) {
			viewPager.setCurrentItem(selectedIndex);
		}
		// Both this call and onPageSelected can run for one click, and whichever comes second
		// returns early because the position is already current.
		selectIndicator(selectedIndex);
	}

	@Override
	public void onPageSelected(int position) {
		selectIndicator(position);
	}
	
	final View createPage(String title, int page) {
		View view = LayoutInflater.from(this).inflate(R.layout.super_winer_view_page, null);
		TextView winerText = (TextView) view.findViewById(R.id.winer_text);
		ImageView winerImage = (ImageView) view.findViewById(R.id.winer_image);
		winerText.setText(title);
		// 0 means no drawable, which is how showWinerInfo asks for an empty image.
		if (page != 0) {
			winerImage.setImageResource(page);
		}
		return view;
	}
	
	private void selectIndicator(int selectedPosition) {
		// Out-of-range or already current positions change nothing. Moving from 0 to 2 disables
		// indicator 2, re-enables 0 and sets currentPage to 2.
		if (selectedPosition < 0 || selectedPosition > pageIndicators.size()-1 || currentPage == selectedPosition) {
			return;
		}
		((ImageView) pageIndicators.get(selectedPosition)).setEnabled(false);
		((ImageView) pageIndicators.get(currentPage)).setEnabled(true);
		currentPage = selectedPosition;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is handled, and the result code is not checked; the scanned code is
		// read from the AppPrefs scan title.
		if (requestCode == 1) {
			Intent intent = new Intent();
			intent.setAction("com.welrarix.huipai.user.BIG_LOTTO");
			String code = AppPrefs.getScanTitle();
			if (code != null && code.length() > 0) {
				intent.putExtra("code", code);
				intent.putExtra("companyId", companyId);
				intent.putExtra("priseId", priseId);
				intent.putExtra("product_id", getIntent().getStringExtra("product_id"));
				intent.putExtra("product_name", getIntent().getStringExtra("product_name"));
				intent.putExtra("company_name", getIntent().getStringExtra("company_name"));
				startActivity(intent);
			}
			// The scan title is cleared whether or not a code was found, so a later result cannot
			// reuse it.
			AppPrefs.setScanTitle("");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	String priseId;
	
	@Override
	protected void onResume() {
		// When dataReady is false, no dialog is shown and imageLoaded is set, which stops
		// showWinerInfo from loading the image.
		if (!dataReady) {
			imageLoaded = true;
		} else {
			String processing = getResources().getString(R.string.data_is_processing);
			loadingDialog = new ProgressAlertDialog(SuperWinerActivity.this, processing);
			loadingDialog.setOnCancelListener(new SuperWinerCancelListener(this));
			loadingDialog.show();
		}
		// The load thread starts on every resume, in both branches.
		new Thread(new LoadLotteryInfoTask(this)).start();
		super.onResume();
	}
}
