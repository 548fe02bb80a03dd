/*
 * Turns a scanned or picked code into a route to another screen, or returns it to the caller.
 * Picking a photo follows a fixed chain. pickPhoto starts the picker with request 4, the chosen
 * file is cropped under request 100, and the crop is decoded with ZXing, once more rotated 90
 * degrees if the first try fails. Decoded text goes through processCode, which sorts it by digits,
 * link prefixes and '=' or ',' fields, then into the four-argument handleCode. Manually typed
 * codes (request 2) skip processCode. onCreate loads weiXinUrl and creates the device helper, and
 * onResume refreshes the beep and vibrate flags.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.camera.CameraProtectionScheduler;
import com.welrarix.huipai.user.cropimage.CropImageActivity;
import com.welrarix.huipai.user.hoidcode.CameraToosView;
import com.welrarix.huipai.user.picker.util.PhotoPicker;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.CameraHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CaptureBaseActivity extends MenuActivity {

	public static final String TAG = "CaptureBaseActivity";
    /**
     * Recomputed on every onResume, and forced false when the ringer is not in normal mode even if
     * the preference is on.
     */
    private boolean beepEnabled;// 扫描提示声音
	private boolean vibrateEnabled;// 扫描是否震动
	protected CameraToosView cameraView;
	private CameraHelper deviceHelper;
	protected CameraProtectionScheduler decoder;
	/**
	 * Receives message 7 when a cropped picture yields no code in either orientation.
	 */
	private LocalPictureFailHandler resultHandler = new LocalPictureFailHandler(
			this, (byte) 0);
	/**
	 * Read from the "state" preferences in onCreate; processCode compares against it, so it has to
	 * be set before any code is processed.
	 */
	private String weiXinUrl;
	/**
	 * Replaced on each showWarnDialog and dismissed in onDestroy so it does not outlive the
	 * activity.
	 */
	Dialog warnDialog;// 提示对话框

	/**
	 * Copies every pixel into an ARGB int array of width*height entries (a 300x300 crop gives
	 * 90,000), binarizes it and lets MultiFormatReader try each format it supports. Any failure,
	 * including no code found, returns null. On success it stores the format name through
	 * AppPrefs.setUserId and a 1D/2D label through setUserAccount before returning the raw text.
	 */
	private String decodeQrCode(Bitmap bitmap) // 扫描到二维码或条码后进行解码
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int size = width * height;
		int[] pixels = new int[size];

		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
		HybridBinarizer binarizer = new HybridBinarizer(source);
		BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);
		MultiFormatReader reader = new MultiFormatReader();
		try {
			Result decodeResult = reader.decode(binaryBitmap);
			// QR_CODE is assumed when the result carries no format.
			String strType = BarcodeFormat.QR_CODE.toString(), strCode = "";
			if (decodeResult.getBarcodeFormat() != null)
				strType = decodeResult.getBarcodeFormat().toString();
			AppPrefs.setUserId(strType);
			strType = strType.toUpperCase(Locale.getDefault());
			// Format names containing MA (such as DATA_MATRIX or MAXICODE), PDF, QR or AZTEC get
			// the 2D label; the rest, such as EAN_13, get the barcode label.
			if (strType.contains("MA")
					|| strType.contains("PDF")
					|| strType.contains("QR")
					|| strType.contains("AZTEC"))
				strCode = getResources().getString(
						R.string.circle_menu_2dbarcode_text);
			else
				strCode = getResources()
						.getString(R.string.circle_menu_barcode_text);
			AppPrefs.setUserAccount(strCode);
			// The variable is reused: the label was already saved, and the decoded text becomes
			// the return value.
			strCode = decodeResult.getText();
			return strCode;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Routing by isDrarevia: below zero except -2 opens ThirdCodeActivity; -2 opens the BQ result
	 * screen; otherwise the code goes to the service action while AppPrefs.isShouldVibrate() is
	 * set, else it is returned to the caller. Beep and vibration are skipped for manually typed
	 * codes.
	 */
	private void handleCode(String result, String btId, boolean isInput, int isDrarevia) {
		if (!isInput) {
			if (beepEnabled) { // 播放扫描成功的提示音
				deviceHelper.playBeep();
			}
			if (vibrateEnabled) { // 震动
				Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				vibrator.vibrate(200);

			}
		}
		if ((isDrarevia < 0) && (isDrarevia != -2)) {
			ThirdCodeActivity.open(this, result);
			// Setting the flag here means a later call that is not negative goes to the service
			// action.
			AppPrefs.setShouldVibrate(true);
			return;
		}
		if (isDrarevia == -2) {
			Intent intent = new Intent();
			intent
					.setAction("com.welrarix.huipai.user.BQ_RESULT_ACTIVITY");
			intent.putExtra("code", result);
			intent.putExtra("isHistory", false);
			// scan_code_type in the "applyAmount" preferences defaults to 2; 2 labels the result
			// with the fixed BQ text, any other value with the qrcode string.
			int i = getSharedPreferences("applyAmount", 0).getInt(
					"scan_code_type", 2);
			String str = "BQ码";
			if (i != 2) {
				str = getString(R.string.qrcode);
			}
			intent.putExtra("codeNorm", str);
			startActivity(intent);
			return;
		}
		if (AppPrefs.isShouldVibrate()) {
			Intent serviceIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("code", result);
			bundle.putString("btId", btId);
			bundle.putInt("id", -1);
			bundle.putInt("isDrarevia", isDrarevia);
			bundle.putBoolean("isInput", isInput);
			serviceIntent.putExtras(bundle);
			serviceIntent.setAction("com.welrarix.huipai.user.SERVICE");
			startActivity(serviceIntent);
			return;
		}
		// The flag is reset to true, and the launching intent is reused with the "code" extra and
		// RESULT_OK (-1) before the activity finishes.
		AppPrefs.setShouldVibrate(true);
		AppPrefs.setScanTitle(result);
		Intent resultIntent = getIntent();
		resultIntent.putExtra("code", result);
		setResult(-1, resultIntent);
		finish();
	}

	/**
	 * Any earlier dialog is dismissed first so only one stays on screen. The dialog is not
	 * cancelable, so the only way out is the button with the DismissAndFinishListener.
	 */
	public final void showWarnDialog() {
		if (warnDialog != null) {
			warnDialog.dismiss();
		}
		warnDialog = new Dialog(this, R.style.register_dialog_theme);
		View warnDialogView = LayoutInflater.from(this).inflate(
				R.layout.dialog, null);
		((TextView) warnDialogView.findViewById(R.id.warn_two_text))
				.setText(R.string.msg_camera_framework_bug);
		((TextView) warnDialogView.findViewById(R.id.dialog_title))
				.setText(R.string.toast);
		((TextView) warnDialogView.findViewById(R.id.warn_two_submit))
				.setText(R.string.ok);// 弹出对话框点击“确定”按钮
		((TextView) warnDialogView.findViewById(R.id.warn_two_submit))
				.setOnClickListener(new DismissAndFinishListener(this));
		warnDialog.setContentView(warnDialogView);
		warnDialog.setCancelable(false);
		warnDialog.show();
	}

	public final void processCode(String result) {
		// The pattern uses *, so an empty string also counts as all digits and, with length 0, is
		// sent with -1.
		Pattern compile = Pattern.compile("^[0-9]*$");
		Log.e(TAG, "processCode: code value is " + result +" --309");
		Matcher match = compile.matcher(result);
		if (match.matches()) {// code为纯数字类型
			// Only 20- or 22-digit codes are converted through AppUtils.parseCode and sent with 0;
			// any other digit string is sent with -1, which opens ThirdCodeActivity.
			if ((result.length() != 20) && (result.length() != 22)) {
				handleResult(result, "", -1);
			} else {
				String strCode = AppUtils.parseCode(result);
				handleCode(strCode, "");
			}
		} else if (result.contains("http://m.scanhub.example/dl/piis.htm?b=")
				|| result
						.contains(
								"http://scanhub-cn.example/mobile_download_demo/lottery.html?b=")
				|| result
						.contains(
								"http://scanhub-cn.example/mobile_download_demo/dl_index.html?b=")
				|| result
						.contains(
								"http://scanhub-cn.example/httpjson/weixin/scanQRCode.do?code=")) {
			// The code is the value of the first '&'-separated parameter, e.g. "x?b=ABC&type=-1"
			// gives params[0] "x?b=ABC" and the code "ABC". With no '&' nothing is sent.
			if (result.contains("type=-1")) {
				String params[] = result.split("&");
				if (params.length > 1) {
					handleCode(params[0].split("=")[1], "");// 第一个参数为code码
				}
				return;
			} else {
				// For "x?b=A1,ab,0" the third field is "0" and the first splits into two pieces,
				// so "A1,AB" is sent with 0; "x?b=A1,ab,1" sends "x?b=A1" to the BQ screen with
				// -2.
				String arrayFirstResult[] = result.split(",");
				if (arrayFirstResult.length > 2) {
					if (!arrayFirstResult[2].equals("0")) {
						handleResult(arrayFirstResult[0], "", -2);
						return;
					} else {
						String codeParts[] = arrayFirstResult[0].split("=");
						// Three '=' pieces: the second is the code and the third must be an
						// integer isDrarevia. Two pieces: the code is joined with the uppercased
						// second comma field.
						if (codeParts.length > 2) {
							try {
								handleResult(codeParts[1], "",
										Integer.valueOf(codeParts[2]));
							} catch (NumberFormatException e) {
								// A non-integer third piece falls back to the whole original text
								// with -1.
								handleResult(result, "", -1);
							}
						} else if (codeParts.length > 1) {
							handleCode(codeParts[1] + ","
									+ arrayFirstResult[1].toUpperCase(),"");
						}
					}
				} else {
					// No comma form: "x?code=ABC=3" splits into three pieces and sends "ABC" with
					// 3.
					arrayFirstResult = result.split("=");
					if (arrayFirstResult.length > 2) {
						try {
							handleResult(arrayFirstResult[1], "",
									Integer.valueOf(arrayFirstResult[2]));
						} catch (NumberFormatException e) {
							handleResult(result, "", -1);
						}
					} else {
						int i = getSharedPreferences("applyAmount", 0)
								.getInt("scan_code_type", 2);
						if ((i == 2)
								|| ((i == 3) && (result
										.startsWith(weiXinUrl)))) {
							// A link that ends right after '=' splits into a single piece, because
							// trailing empty strings are dropped, so nothing is sent.
							if (arrayFirstResult.length > 1) {
								handleCode(arrayFirstResult[1], "");
							}
						} else {
							handleResult(result, "", -2);
						}
					}
				}

			}
		} else if (result.startsWith(weiXinUrl)) {
			// Only the text between the first and second '=' is used as the code.
			String params[] = result.split("=");// 根据=截取二维码中的url
			if (params.length > 1) {
				handleCode(params[1], "");
			} else
				handleResult(result, "", -1);
		} else {//其他二维码/条形码/其他
			// Unrecognised text goes out with -1 and so opens ThirdCodeActivity.
			handleResult(result, "", -1);
		}
	}

	/**
	 * Scanned path: never marked as manual input, so beep and vibration apply.
	 */
	private void handleResult(String code, String btId, int isDrarevia) {
		handleCode(code, btId, false, isDrarevia);
	}

	/**
	 * isDrarevia 0 is not negative, so the code goes to the service action or back to the caller,
	 * depending on AppPrefs.isShouldVibrate().
	 */
	protected final void handleCode(String code, String btId) {// 将可识别的码进行保存并跳转到服务页面
		handleCode(code, btId, false, 0);
	}

	/**
	 * Flash is on only when preferences_front_light in "setting" equals "1" ignoring case; a
	 * missing value defaults to "0" and turns it off. cameraView is never assigned in this class,
	 * so a subclass has to set it before this runs.
	 */
	public final void updateFrontLight() {
		CameraToosView view;
		if (getSharedPreferences("setting", 0).getString("preferences_front_light", "0").equalsIgnoreCase("1")) {
			view = this.cameraView;
			view.setFlashOn(true);// 调用闪光功能
		} else {
			view = this.cameraView;
			view.setFlashOn(false);
		}
	}

	/**
	 * Needs AppUtils.getStorageState() to be 2; it then starts a single-selection picker with
	 * request 4. A missing picker and unready storage both end in a long toast instead.
	 */
	public final void pickPhoto() // 打开本机图库
	{
		Toast toast;
		if (AppUtils.getStorageState() == 2) {
			try {
				PhotoPicker photoPicker = new PhotoPicker();
				photoPicker.setMaxCount(1);
				photoPicker.applyDefaults();
				startActivityForResult(photoPicker.buildIntent(), 4);
				return;
			} catch (ActivityNotFoundException exception) {
				toast = Toast.makeText(this, R.string.select_pic_error, Toast.LENGTH_LONG);
			}
		} else
			toast = Toast.makeText(this, getString(R.string.no_sdcard), Toast.LENGTH_LONG);
		toast.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK (-1) is handled: 2 is manual entry, 4 a picked photo, 5 a request to pick
		// again, 100 a finished crop.
		if (resultCode != -1)
			return;

		switch (requestCode) {
		case 2:
			// Marked as input, so no beep or vibration, and sent with isDrarevia 0.
			handleCode(data.getStringExtra("input_code"), "", true, 0);
			break;
		case 4:
			ArrayList<String> imageList = data
					.getStringArrayListExtra("SELECTED_PHOTOS");
			// Only the first path is read, matching the max count of 1 set in pickPhoto.
			Uri imageUri = Uri.fromFile(new File(imageList.get(0)));
			try {
				Intent intent = new Intent(this, CropImageActivity.class);
				intent.setData(imageUri);
				intent.putExtra("type", 0);
				// Asks the crop screen for a 300x300 result, which returns under request 100.
				intent.putExtra("crop_w", 300);
				intent.putExtra("crop_h", 300);
				startActivityForResult(intent, 100);
				return;
			} catch (ActivityNotFoundException exception) {
				Toast.makeText(this, R.string.select_pic_error, Toast.LENGTH_LONG).show();
				return;
			}
		case 5:
			// The picker reopens only when the returned "continue_choose_picture" flag is true.
			if (!data
					.getBooleanExtra("continue_choose_picture",
							false)) {
				return;
			}
			pickPhoto();
			return;
		case 100://图片进行裁剪后
			// The cropped file comes back as the Uri path of the result data.
			Bitmap bitmap2 = BitmapFactory.decodeFile(data.getData().getPath());
			String _strCode = decodeQrCode(bitmap2);
			if (_strCode != null && _strCode.length() != 0) {
				// The bitmap that decoded is stored through AppPrefs.setPhotoBitmap before its
				// text is processed.
				AppPrefs.setPhotoBitmap(bitmap2);
			} else {
				Matrix _matrix = new Matrix();
				// Second try rotated 90 degrees; createBitmap swaps the sides, so 300x200 becomes
				// 200x300. The unrotated bitmap is recycled right after, so only the rotated copy
				// is kept.
				_matrix.postRotate(90);
				int width = bitmap2.getWidth();
				int height = bitmap2.getHeight();
				Bitmap bitmap3 = Bitmap.createBitmap(bitmap2, 0, 0, width,// 图像旋转
						height, _matrix, true);
				bitmap2.recycle();
				_strCode = decodeQrCode(bitmap3);
				if (_strCode == null || _strCode.length() == 0) {
					// Both orientations failed: message 7 goes to resultHandler and processCode is
					// not called.
					Message message = new Message();
					message.what = 7;
					resultHandler.sendMessage(message);
					return;
				} else {
					AppPrefs.setPhotoBitmap(bitmap3);
				}
			}
			processCode(_strCode);
			return;
		default:
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default prefix is used until the "state" preferences hold a weiXinUrl.
		weiXinUrl = getSharedPreferences("state", 0)
				.getString(
						"weiXinUrl",
						"http://scanhub-cn.example/httpjson/weixin/scanQRCode.do?code=009DF2EE1C9978A47F");
		// Created here, attached on every onResume and released in onDestroy, so this order of
		// calls has to hold.
		deviceHelper = new CameraHelper();

	}

	@Override
	protected void onDestroy() {
		deviceHelper.release();
		if (warnDialog != null) {
			warnDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		SharedPreferences sharedPreferences = getSharedPreferences("setting", 0);
		// Beep defaults to on and vibration to off when the settings have never been saved.
		beepEnabled = sharedPreferences.getBoolean("preferences_play_beep",true);
		AudioManager audioManager;
		if (beepEnabled) {
			audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
				beepEnabled = false;
			}
		}
		vibrateEnabled = sharedPreferences.getBoolean("preferences_vibrate",false);
		// The saved zoom value, default 0, goes to AppPrefs.setMode.
		AppPrefs.setMode(sharedPreferences.getInt("zoom", 0));
		deviceHelper.attach(this);
		super.onResume();
	}
}
