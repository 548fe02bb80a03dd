/*
 * Lets the user replace a profile picture by choosing a gallery photo or taking a camera shot from
 * a chooser dialog, cropping it, showing it as a circle and uploading it. Control runs from
 * chooseImg to onPicture or onCamera, which start activities whose results (261, 258) go through
 * startCrop; the crop result (262) is decoded, packed into imageData and sent by uploadImage on a
 * new thread. The upload outcome comes back through onUploadResult as handler message 259 or 260.
 * The dialog is created in onCreate, and imageView must be non-null before a crop result arrives.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.bean.UserInfoBean;
import com.welrarix.huipai.user.cropimage.CropImageActivity;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.picker.util.PhotoPicker;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.CircleImageDrawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class UserImgActivity extends ShareBaseActivity implements View.OnTouchListener {
	protected UserInfoBean userInfo = AppPrefs.getUserInfo();

	/**
	 * Receives message 259 or 260 from onUploadResult, so the upload outcome is handled on this
	 * handler's thread rather than the upload thread.
	 */
	Handler handler = new UserImgHandler(this);
	
	protected Dialog dialog;

	protected ImageView imageView;

	/**
	 * One type byte (1, or 2 for a ".png" name) followed by the JPEG-compressed bitmap bytes;
	 * built in onActivityResult before each upload.
	 */
	protected byte[] imageData;

	/**
	 * 照片图片的路径
	 */
	private List<String> selectedPaths = new ArrayList<String>();
	
	/**
	 * Created lazily on the first camera request and reused; the camera writes its photo here and
	 * the 258 result crops from this file.
	 */
	private File tempFile;

	private View chooserView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = new Dialog(this, R.style.dialog_theme);
	}

	public void onPicture(View view) {
		dialog.dismiss();
		Toast toast ;
		// Both the gallery and the camera paths proceed only when the storage state is 2; any
		// other value shows the no-SD-card toast.
		if (AppUtils.getStorageState()==2) {
			try {
				PhotoPicker picker = new PhotoPicker();
				picker.setMaxCount(1);
				picker.open();
				startActivityForResult(picker.getIntent(), 261);
				return;
			} catch (ActivityNotFoundException e) {
				toast = Toast.makeText(this, R.string.select_pic_error, Toast.LENGTH_LONG);
			}
		} else {
			toast = Toast.makeText(this, getString(R.string.no_sdcard), Toast.LENGTH_LONG);
		}
		toast.show();
	}

	public void onHideDialog(View view) {
		dialog.dismiss();
	}

	public void onCamera(View view) {

		dialog.dismiss();
		Toast toast ;
		if (AppUtils.getStorageState()==2) {
			if (tempFile == null) {
				tempFile = new File(DrareviaPaths.baseDir, "tmp_pic");
			}
			if (tempFile != null) {
				try {
					Intent intent = new Intent();
					intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
					// The "output" extra asks the camera app to write the full-size photo to
					// tempFile instead of returning a thumbnail in the result intent.
					intent.putExtra("output", Uri.fromFile(tempFile));
					startActivityForResult(intent, 258);
					return;
				} catch (Exception e) {
					toast = Toast.makeText(this, getString(R.string.no_camera), Toast.LENGTH_LONG);
				}
			} else {
				toast = Toast.makeText(this, R.string.no_sdcard, Toast.LENGTH_LONG);
			}
		} else {
			toast = Toast.makeText(this, R.string.no_sdcard, Toast.LENGTH_LONG);
		}
		toast.show();
	}

	private void startCrop(Uri uri) {
		Intent intent;
		try {
			intent = new Intent(this, CropImageActivity.class);
			intent.setData(uri);// 设置源路径
			intent.putExtra("type", 1);
			// The crop activity is asked for a 300 by 300 result, whose file URI comes back as the
			// data of the 262 result.
			intent.putExtra("crop_w", 300);
			intent.putExtra("crop_h", 300);
			startActivityForResult(intent, 262);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.select_pic_error, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; 257 and 259 are accepted but match no case below, so bitmap
		// stays null and nothing is uploaded.
		if (resultCode == -1
				&& (requestCode == 261 || requestCode == 262 || requestCode == 258 || requestCode == 257 || requestCode == 259)) {
			Bitmap bitmap = null;

			if (requestCode == 258) {
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					startCrop(Uri.fromFile(tempFile));
				}
				return;
			} else {
				switch (requestCode) {

				case 261:
					// Only the first path is used, as the picker was limited to one photo in
					// onPicture.
					ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
					startCrop(Uri.fromFile(new File(selectedPhotos.get(0))));
					return;
				case 262:
					Uri image = data.getData();
					File file = new File(image.getPath());
					bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
					selectedPaths.add(file.getAbsolutePath());

					break;
				default:
					break;
				}

				// selectedPaths keeps every cropped path added so far, so this is the name of the
				// latest path with a known image extension, or "" if none has one.
				String imageName = lastImageName(selectedPaths);

				if (bitmap != null) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					byte[] imgBytes = out.toByteArray();

					// One extra byte is reserved ahead of the JPEG data for the type flag.
					ByteBuffer buf = ByteBuffer.allocate(imgBytes.length + 1);
					byte type = 1;
					// Only a ".png" name changes the flag: "a.png" gives 2, while "a.jpg",
					// "a.jpeg" and "" keep 1.
					if (!imageName.toLowerCase().endsWith(".jpeg")) {
						if (!imageName.toLowerCase().endsWith(".jpg")) {
							if (imageName.toLowerCase().endsWith(".png")) {
								type = (byte) 2;
							}
						}
					}
					buf.put(type).put(imgBytes);
					imageData = buf.array();

					AppPrefs.getUserInfo().setPhotoBitmap(bitmap);
					imageView.setImageDrawable(new CircleImageDrawable(this, bitmap, false));

					uploadImage();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取图片名
	 */
	private static String lastImageName(List<String> paths) {
		String imageName = "";

		for (String path : paths) {
			if (path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".jpeg")) {
				// For "/x/y/face.png" this yields "face.png"; later matching paths overwrite
				// earlier ones.
				imageName = path.substring(path.lastIndexOf(File.separator) + 1, path.length());
			}
		}
		return imageName;
	}

	/**
	 * Posts 259 to the handler when the upload result code is "0", otherwise 260.
	 */
	static void onUploadResult(UserImgActivity activity, NetMessage response) {
		// Takes the first value of field 10005 from the response as the server result code.
		String resultCode = (String) ((List) response.getFields().get(10005)).get(0);
		Message message = new Message();
		// compareTo returns 0 only for an exactly equal string, so only "0" posts 259.
		message.what = resultCode.compareTo("0") == 0 ? 259 : 260;
		activity.handler.sendMessage(message);
	}

	public void chooseImg(View v) {
		chooseImg(v, 1);
	}

	public void chooseImg(View v, int from) {
		// The chooser view is inflated anew each time, so tip text or delete-row changes from an
		// earlier call do not carry over.
		chooserView = LayoutInflater.from(this).inflate(R.layout.choose_picture, null);
		if (from == 3) {
			((TextView) chooserView.findViewById(R.id.choose_image_tip)).setText(R.string.image_choose_tip_3);
		}
		chooserView.setOnTouchListener(this);
		dialog.setContentView(chooserView);
		dialog.show();
	}

	public void chooseImg(View v, boolean del) {
		chooserView = LayoutInflater.from(this).inflate(R.layout.choose_picture, null);
		chooserView.setOnTouchListener(this);
		if (del) {
			chooserView.findViewById(R.id.line).setVisibility(View.VISIBLE);
			chooserView.findViewById(R.id.del_img).setVisibility(View.VISIBLE);
		}
		dialog.setContentView(chooserView);
		dialog.show();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Consuming ACTION_DOWN is needed for the matching ACTION_UP to reach this listener,
			// so a tap on the chooser view's own area closes the dialog.
			return true;
		case MotionEvent.ACTION_UP:
			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			break;
		}
		return false;
	}

	protected void uploadImage() {
		// The task gets this activity so it can report back through onUploadResult.
		new Thread(new UploadImageTask(this)).start();
	}
}
