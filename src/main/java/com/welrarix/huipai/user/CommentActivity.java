/*
 * Lets the user write a comment and attach up to three images, taken from a photo picker (request
 * 0) or the camera (request 1). The chosen paths live in selectedPaths2, and slot i of
 * imageView1..imageView3 always shows path i. imageCount says which slot fills next. Tapping a
 * filled slot opens CommentImageDetailActivity (request 2); when it returns OK, the image at
 * selectedIndex is removed and the slots are redrawn from the list. startUpload shows a progress
 * dialog and runs CommentUploadTask on a new thread. Back asks before discarding unsent text or
 * images unless skipConfirm has been set through markSubmitted.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarix.huipai.user.picker.util.PhotoPicker;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.HintEditText;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;
import com.bumptech.glide.signature.StringSignature;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 评论UI类
 */
public class CommentActivity extends UserImgActivity implements View.OnClickListener {

	private View addImageView;
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private TextView imageHintText;
	
	/**
	 * File that the camera writes into; it is set in onCamera and read back when request 1
	 * returns, so it has to outlive the camera activity.
	 */
	private String photoPath;
	
	HintEditText commentEdit; // 评论编辑框
	ProgressAlertDialog loadingDialog = null; // 加载滚轮

	/**
	 * Ordered image paths; index i belongs to slot i, and addPhoto rejects duplicates.
	 */
	ArrayList selectedPaths2 = new ArrayList();
	/**
	 * Number of filled slots, so 0, 1 or 2 picks the slot addPhoto fills next.
	 */
	int imageCount = 0;
	
	/**
	 * Index of the slot opened in the detail screen; request 2 removes this entry, then the index
	 * is reset to -1.
	 */
	private int selectedIndex = 0;
	
	boolean fromCommentList = false; // 是否评论列表跳转过来
	
	Handler handler2 = new CommentHandler(this);
	
	String productId; // 商品id
	String companyId; // 公司id
	String batchCode;
	String batchId; // 批号Id
	/**
	 * When true, onBackPressed leaves at once without the discard prompt.
	 */
	boolean skipConfirm;
	
	/**
	 * Shared by addImageView and by any slot that is turned back into an "add" target after a
	 * deletion.
	 */
	private View.OnClickListener addImageClickListener = new ChooseImageListener(this);

	/**
	 * 显示上传进度并在后台提交评论
	 */
	static void startUpload(CommentActivity activity, String content, String imagePaths) {
		// The dialog is shown before the worker thread starts, so it is up for the whole upload;
		// cancelling it goes to FinishOnCancelListener.
		activity.loadingDialog = new ProgressAlertDialog(activity,
				activity.getResources().getString(R.string.uploading_is_processing));
		activity.loadingDialog.setOnCancelListener(new FinishOnCancelListener(activity));
		activity.loadingDialog.show();
		new Thread(new CommentUploadTask(activity, content, imagePaths)).start();
	}
	
	private void openImageDetail(String path) {
		Intent intent = new Intent(this, CommentImageDetailActivity.class);
		intent.putExtra("image_path", path);
		startActivityForResult(intent, 2);
	}
	
	private void addPhoto(String cacheImagePath) {
		
		// The same path chosen twice, for example from two picker sessions, is ignored so it never
		// fills two slots.
		if (this.selectedPaths2.contains(cacheImagePath)) {
			return;
		}
		
		this.selectedPaths2.add(cacheImagePath);
		ImageView view;
		// Filling a slot reveals the next one as the add target. For example, with imageCount 1
		// the image goes to imageView2 and imageView3 appears. Filling the third slot hides the
		// hint text instead.
		if (imageCount == 0) {
			view = imageView1;
			imageView2.setVisibility(View.VISIBLE);
		} else if (imageCount == 1) {
			view = imageView2;
			imageView3.setVisibility(View.VISIBLE);
		} else if (imageCount == 2) {
			view = imageView3;
			imageHintText.setVisibility(View.INVISIBLE);
		} else {
			return;
		}
		
		com.bumptech.glide.Glide
			.with(CommentActivity.this)
			.load(cacheImagePath)
			.placeholder(R.drawable.feedback_img_add)
			.signature(new StringSignature(System.currentTimeMillis() + ""))
			.centerCrop()
			.thumbnail(0.1f)
			.into(view);
		
		// From now on, a tap on this filled slot goes to onClick and opens the detail screen.
		view.setOnClickListener(this);
		
		imageCount++;
	}

	/**
	 * 标记已提交，返回时不再确认
	 */
	static boolean markSubmitted(CommentActivity activity) {
		activity.skipConfirm = true;
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks, captures or detail views leave the selection unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				{
					// The picker returns its choices under "SELECTED_PHOTOS"; each one passes
					// through addPhoto, so duplicates and slot order are handled there.
					ArrayList<String> photoPaths = (ArrayList<String>) data.getStringArrayListExtra("SELECTED_PHOTOS");
					for (String photoPath : photoPaths) {
						addPhoto(photoPath);
					}
					break;
				}
			case 1: // 拍照
				// The captured file is added only while external storage is mounted.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					addPhoto(this.photoPath);
				}
				break;
			case 2:
				// The detail screen confirmed deletion. The entry is removed by its int index and
				// the slots are rebuilt from what is left. With two images left, paths 0 and 1 go
				// to imageView1 and imageView2, and imageView3 becomes the add slot.
				this.selectedPaths2.remove(selectedIndex);
				// Fewer than three images remain after a removal, so the hint comes back.
				imageHintText.setVisibility(View.VISIBLE);
				int size = this.selectedPaths2.size();
				if (size == 0) {
					imageCount = 0;
					// With no images left, the first slot goes back to being the add button.
					imageView1.setImageResource(R.drawable.feedback_img_add);
					imageView1.setOnClickListener(addImageClickListener);
					imageView2.setVisibility(View.GONE);
					imageView3.setVisibility(View.GONE);
				} else if (size == 1) {
					imageCount = 1;
					com.bumptech.glide.Glide
						.with(CommentActivity.this)
						.load((String) this.selectedPaths2.get(0))
						.centerCrop()
						.thumbnail(0.1f)
						.signature(new StringSignature(System.currentTimeMillis() + ""))
						.into(imageView1);
					imageView2.setImageResource(R.drawable.feedback_img_add);
					imageView2.setOnClickListener(addImageClickListener);
					imageView3.setVisibility(View.GONE);
				} else if (size == 2) {
					imageCount = 2;
					com.bumptech.glide.Glide
						.with(CommentActivity.this)
						.load((String) this.selectedPaths2.get(0))
						.centerCrop()
						.thumbnail(0.1f)
						.signature(new StringSignature(System.currentTimeMillis() + ""))
						.into(imageView1);
					com.bumptech.glide.Glide
						.with(CommentActivity.this)
						.load((String) this.selectedPaths2.get(1))
						.centerCrop()
						.thumbnail(0.1f)
						.signature(new StringSignature(System.currentTimeMillis() + ""))
						.into(imageView2);
					imageView3.setImageResource(R.drawable.feedback_img_add);
					imageView3.setOnClickListener(addImageClickListener);
				}
				selectedIndex = -1;
				break;
			}
		}
		
		// The base activity still receives every result, handled or not.
		super.onActivityResult (requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		
		if (skipConfirm) {
			super.onBackPressed();
			return;
		}
		
		String content = commentEdit.getInputText().trim();
		// The prompt appears only when the trimmed text is non-empty or at least one image is
		// attached; otherwise back acts normally.
		if ((content != null && content.length() > 0) || this.imageCount > 0) {
			Dialog dialog = new Dialog(this, R.style.register_dialog_theme);
			View alertDialog = LayoutInflater.from(this).inflate(R.layout.dialog, null);
			
			TextView warnTwoTv = (TextView) alertDialog.findViewById(R.id.warn_two_text);
			TextView dialogTitle = (TextView) alertDialog.findViewById(R.id.dialog_title);
			
			warnTwoTv.setText(R.string.comment_no_submit);
			dialogTitle.setText(R.string.dialog_info_title);
			
			TextView cancel = (TextView) alertDialog.findViewById(R.id.warn_two_cancel);
			cancel.setText(R.string.cancel);
			cancel.setVisibility(View.VISIBLE);
			// Cancel only closes the dialog and keeps the user on this screen.
			cancel.setOnClickListener(new DismissOnlyListener(this, dialog));
			
			TextView ok = (TextView) alertDialog.findViewById(R.id.warn_two_submit);
			ok.setText(R.string.ok);
			// Confirm goes through DismissFinishDialogListener with the dialog it has to close.
			ok.setOnClickListener(new DismissFinishDialogListener(this, dialog));
			dialog.setContentView(alertDialog);
			dialog.show();
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		initCustomTitle();
		Intent intent = getIntent();
		// Product, company and batch identifiers come from the launching intent; any of them may
		// be null if that extra is missing.
		this.productId = intent.getStringExtra("product_id");
		this.companyId = intent.getStringExtra("company_id");
		this.batchCode = intent.getStringExtra("code");
		this.batchId = intent.getStringExtra("batch_id");
		this.fromCommentList = intent.getBooleanExtra("is_from_comment_list", false);
		this.commentEdit = (HintEditText) this.findViewById(R.id.hint_edit);
		this.commentEdit.setHintText(getString(R.string.comment_default));
		Button button = this.getShareButton();
		// The title bar's share button becomes the submit button.
		button.setOnClickListener(new CommentSubmitListener(this));
		button.setText(this.getResources().getString(R.string.commit_app_feed));
		button.setVisibility(View.VISIBLE);
		this.addImageView = this.findViewById(R.id.add_image);
		this.imageView1 = (ImageView) this.findViewById(R.id.image);
		this.imageView2 = (ImageView) this.findViewById(R.id.image2);
		this.imageView3 = (ImageView) this.findViewById(R.id.image3);
		this.addImageView.setOnClickListener(this.addImageClickListener);
		this.imageHintText = (TextView) this.findViewById(R.id.image_text);
	}
	
	@Override
	public void onCamera(View view) {
		// dialog is the image-source chooser inherited from the base class; it is closed before
		// the camera opens.
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setAction("android.media.action.IMAGE_CAPTURE"); // "android.media.action.IMAGE_CAPTURE"
		// A timestamp-based name gives each capture its own file under DrareviaPaths.imageDir.
		this.photoPath = DrareviaPaths.imageDir + AppUtils.toFileName("temp_" + System.currentTimeMillis());  // 保存照片的路径和名称的

		File file = new File(this.photoPath);
		try {
			// The empty file is created first so its Uri can go to the camera as EXTRA_OUTPUT; if
			// creation fails, a toast is shown and the camera is not launched.
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			showToast(R.string.select_pic_error);
			return;
		}

		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, 1);
	}
	
	@Override
	public void onClick(View view) {
		// Each slot id maps to the list index that onActivityResult removes if the user deletes
		// the image.
		switch (view.getId()) {
		case R.id.image:
			this.selectedIndex = 0;
			openImageDetail((String) this.selectedPaths2.get(0));
			break;
		case R.id.image2:
			this.selectedIndex = 1;
			openImageDetail((String) this.selectedPaths2.get(1));
			break;
		case R.id.image3:
			this.selectedIndex = 2;
			openImageDetail((String) this.selectedPaths2.get(2));
			break;
		}
	}

	@Override
	public void onPicture(View view) {
		this.dialog.dismiss();
		
		try {
			PhotoPicker picker = new PhotoPicker();
			// The picker may return only as many images as free slots; with one image chosen it
			// allows two more.
			picker.setPhotoCount(3 - selectedPaths2.size());
			picker.prepare();
			startActivityForResult(picker.buildIntent(), 0);
		} catch (ActivityNotFoundException e) {
			showToast(R.string.select_pic_error);
		}
	}

}
