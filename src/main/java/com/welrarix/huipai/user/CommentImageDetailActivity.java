/*
 * Shows one chosen comment image and lets the user delete it. The image path comes from the
 * "image_path" extra and is loaded with Glide at a capped size. A bottom dialog offers deletion;
 * confirming it finishes with RESULT_OK and the launching intent, which CommentActivity treats
 * under request 2 as "remove this image".
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CommentImageDetailActivity extends BaseActivity {
	
	/**
	 * The delete prompt; onClearAll dismisses it, so showClearDialog must have run before that.
	 */
	private Dialog dialog;
	
	/**
	 * Delete prompt pinned to the bottom, as wide as the screen. -1 and -2
	 * are MATCH_PARENT and WRAP_CONTENT.
	 */
	public final void showClearDialog() {
		this.dialog = new Dialog(this, R.style.dialog_theme);
		View view = LayoutInflater.from(this).inflate(R.layout.clear_history_record, null);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		RelativeLayout clearLayout = (RelativeLayout)view.findViewById(R.id.clear_all_linear);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
		// The width is forced to the screen width in pixels so the prompt spans the whole bottom
		// edge.
		params.width = metrics.widthPixels;
		clearLayout.setLayoutParams(params);
		((TextView)view.findViewById(R.id.clear_all)).setText(R.string.del);
		this.dialog.getWindow().setGravity(Gravity.BOTTOM);
		this.dialog.setContentView(view);
		// Back or a touch outside closes the prompt without deleting.
		this.dialog.setCancelable(true);
		this.dialog.setCanceledOnTouchOutside(true);
		this.dialog.show();
	}

	public void onClearAll(View view) {
		this.dialog.dismiss();
		// -1 is RESULT_OK; returning the launching intent unchanged is enough, because the caller
		// knows from its own state which image was opened.
		this.setResult(-1, this.getIntent());
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.comment_image_detail_activity);
		this.initCustomTitle();
		ImageView trashIcon = this.getTrashCanView();
		trashIcon.setVisibility(View.VISIBLE);
		trashIcon.setImageResource(R.drawable.title_del_selector);
		// The title bar's trash icon starts the delete flow through
		// CommentImageDetailClickListener.
		trashIcon.setOnClickListener(new CommentImageDetailClickListener(this));
		
		Intent intent = getIntent();
		String imagePath = intent.getStringExtra("image_path");
		
		ImageView imageView = (ImageView) this.findViewById(R.id.image);
		com.bumptech.glide.Glide
			.with(CommentImageDetailActivity.this)
			.load(imagePath)
			.override(800, 800)
			.thumbnail(0.44f)
			.placeholder(R.drawable.source_no_data)
			.dontAnimate()
			.listener(new ImageLoadErrorListener(this))
			.into(imageView);
	}
}
