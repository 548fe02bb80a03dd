package com.welrarix.huipai.user;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import com.welrarix.huipai.user.bean.ThirdCodeInfoBean;
import com.welrarix.huipai.user.task.ServiceQueryTask;
import com.welrarix.huipai.user.tools.AppInitializer;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;
import com.welrarix.huipai.user.widget.URLProveFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Result screen of every code that is not an anti-counterfeit code: product barcodes and ISBNs
 * (product query), courier waybills (courier query after picking the company in
 * ExpressActivity), URLs (safety check, URLProveFragment), Wi-Fi codes (connect) and plain text
 * (long press copies it). Queries go to the server through ServiceQueryTask, whose replies
 * ThirdCodeMessageHandler shows. The scan is kept in the third-code history table; a history
 * entry (start(..., true, record)) shows again without being saved a second time.
 */
public class ThirdCodeActivity extends BaseActivity {

	static final String TAG = "ThirdCodeActivity";

	/** request code of the courier-company picker */
	private static final int REQUEST_EXPRESS = 0;

	/** record handed over by start(..., true, record) for a history entry */
	private static ProductInfo historyRecord;

	Handler messageHandler = new ThirdCodeMessageHandler(this);
	ProgressAlertDialog progressDialog;
	View stepLayout;
	View formLayout;
	View resultLayout;
	WebView webView;
	TextView codeText;
	Vibrator vibrator;

	/** true for a history entry: the scan is not saved or reported again */
	boolean silentMode;
	/** names the cached result of this code */
	String cachePrefix = "";
	/** added to cachePrefix for the cached product picture */
	String cacheSuffix = "_img";
	String cachePath;

	/** URL check state, "true"/"false" */
	String queryStarted = "false";
	String queryFinished = "false";
	/** product query result: name, picture URL, price */
	String paraOne = "";
	String paraTwo = "";
	String paraFour = "";
	String webUrl = "";

	WifiConnectListener wifiName = new WifiConnectResultListener(this);
	WifiParsedResult wifiInfo;

	/** third-code history row of this code */
	ProductInfo record;
	/** save time of the row; null saves it with the current time */
	String recordTable;

	private String code;
	/** code format ("QR_CODE", "EAN_13" ...) or the typed kind ("PRODUCT", "ISBN", "TEXT") */
	private String codeMake;
	/** label of the code kind shown to the user */
	private String codeNorm;
	/** URI, WIFI, PRODUCT, ISBN, EXPRESS or TEXT */
	private String codeKind;
	private String deliveryCompany = "";
	private TextView nameText;
	private TextView priceText;
	private TextView urlStateText;
	private ImageView productImage;
	private Button expressButton;
	private URLProveFragment proveFragment;

	/**
	 * Opens the screen for a code just scanned; its format and label are the ones the decoder
	 * stored in AppPrefs.
	 */
	public static void open(Activity activity, String result) {
		start(activity, result, false, null);
	}

	/**
	 * Opens the screen for a code typed in; its kind (PRODUCT, ISBN or TEXT) is in AppPrefs.
	 */
	public static void start(Activity activity, String code) {
		start(activity, code, false, null);
	}

	/**
	 * Opens the screen; with history set, record is the saved history row of the code.
	 */
	public static void start(Activity activity, String code, boolean history, ProductInfo product) {
		Intent intent = new Intent(activity, ThirdCodeActivity.class);
		intent.putExtra("code", code);
		intent.putExtra("history", history);
		if (history && product != null) {
			historyRecord = product;
			intent.putExtra("codeMake", product.getBrand());
			intent.putExtra("codeNorm", product.getDescription());
		} else {
			historyRecord = null;
			intent.putExtra("codeMake", AppPrefs.getUserId());
			intent.putExtra("codeNorm", AppPrefs.getUserAccount());
		}
		activity.startActivity(intent);
	}

	/**
	 * Shows the answer of an own-brand product query (codeBelong 1): the text or page the server
	 * sent, under the product name.
	 */
	static void handleScanResult(ThirdCodeActivity activity, String result) {
		activity.formLayout.setVisibility(View.GONE);
		activity.resultLayout.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);
		activity.webView.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
		activity.record.setModel(activity.paraOne);
		activity.record.setBookUrl(activity.webUrl);
		activity.saveRecord();
	}

	/**
	 * Puts the text on the clipboard.
	 */
	static void copyToClipboard(ThirdCodeActivity activity, String text) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("code", text));
		Toast.makeText(activity, R.string.copy_success, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.third_code_activity);
		initCustomTitle();
		getBackButton().setOnClickListener(new ThirdCodeBackClickListener(this));

		Intent intent = getIntent();
		code = intent.getStringExtra("code");
		if (code == null || code.length() == 0) {
			finish();
			return;
		}
		silentMode = intent.getBooleanExtra("history", false);
		codeMake = intent.getStringExtra("codeMake");
		codeNorm = intent.getStringExtra("codeNorm");
		if (codeMake == null) {
			codeMake = BarcodeFormat.QR_CODE.toString();
		}
		if (codeNorm == null) {
			codeNorm = "";
		}
		cachePrefix = code;
		cachePath = AppInitializer.cachePath;

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		stepLayout = findViewById(R.id.third_step_layout);
		formLayout = findViewById(R.id.third_form_layout);
		resultLayout = findViewById(R.id.third_result_layout);
		webView = (WebView) findViewById(R.id.third_web);
		codeText = (TextView) findViewById(R.id.third_code_text);
		nameText = (TextView) findViewById(R.id.third_product_name);
		priceText = (TextView) findViewById(R.id.third_product_price);
		urlStateText = (TextView) findViewById(R.id.third_url_state);
		productImage = (ImageView) findViewById(R.id.third_product_image);
		expressButton = (Button) findViewById(R.id.third_express);
		Button wifiButton = (Button) findViewById(R.id.third_wifi_connect);

		((TextView) findViewById(R.id.third_code_type)).setText(codeNorm);
		codeText.setText(code);
		codeText.setOnLongClickListener(new CopyTextLongClickListener(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ThirdCodeWebViewClient(this, (byte) 0));
		webView.setVisibility(View.GONE);
		resultLayout.setVisibility(View.GONE);
		expressButton.setVisibility(View.GONE);
		wifiButton.setVisibility(View.GONE);
		urlStateText.setVisibility(View.GONE);

		if (silentMode && historyRecord != null) {
			record = historyRecord;
		} else {
			record = new ProductInfo();
		}
		historyRecord = null;
		codeKind = parseKind();
		record.setCode(code);
		record.setBand("third_code");
		record.setBrand(codeMake);
		record.setDescription(codeNorm);
		record.setImageUrl(codeKind);

		if ("WIFI".equals(codeKind)) {
			stepLayout.setVisibility(View.GONE);
			wifiButton.setVisibility(View.VISIBLE);
			wifiButton.setText(getString(R.string.publicfun_wificonn) + " " + wifiInfo.getSsid());
			WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			wifiButton.setOnClickListener(new WifiConnectClickListener(this, wifiManager));
			saveRecord();
		} else if ("URI".equals(codeKind)) {
			stepLayout.setVisibility(View.VISIBLE);
			urlStateText.setVisibility(View.VISIBLE);
			proveFragment = new URLProveFragment();
			Bundle args = new Bundle();
			args.putString("url", code);
			args.putString("time", recordTable);
			proveFragment.setArguments(args);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.third_prove_container, proveFragment);
			transaction.commit();
			if (silentMode && !isNetworkConnected()) {
				showQueryResult(parseInt(record.getOriginalPrice(), 3), 0, "");
			} else {
				startQuery(3, 0);
			}
		} else if ("PRODUCT".equals(codeKind) || "ISBN".equals(codeKind)) {
			stepLayout.setVisibility(View.VISIBLE);
			if (silentMode && !isNetworkConnected()) {
				paraOne = record.getModel();
				paraTwo = record.getSkuId();
				paraFour = record.getRemarkText();
				String cached = AppInitializer.getInstance().readCache(AppUtils.md5(cachePrefix), false);
				if (!TextUtils.isEmpty(cached)) {
					handleScanResult(this, cached);
				} else {
					resetViews();
				}
			} else {
				startQuery(1, "ISBN".equals(codeKind) ? 2 : 1);
			}
		} else {
			stepLayout.setVisibility(View.VISIBLE);
			if ("EXPRESS".equals(codeKind)) {
				expressButton.setVisibility(View.VISIBLE);
				expressButton.setOnClickListener(new ExpressClickListener(this));
			}
			saveRecord();
		}
	}

	/**
	 * Kind of the code: the typed kinds as they are, else what ZXing's result parser makes of the
	 * text; one-dimensional codes that are no product number may be courier waybills.
	 */
	private String parseKind() {
		if ("PRODUCT".equals(codeMake) || "ISBN".equals(codeMake)) {
			return codeMake;
		}
		if ("TEXT".equals(codeMake)) {
			return "EXPRESS";
		}
		BarcodeFormat format;
		try {
			format = BarcodeFormat.valueOf(codeMake);
		} catch (IllegalArgumentException e) {
			format = BarcodeFormat.QR_CODE;
		}
		ParsedResult parsed = ResultParser.parseResult(new Result(code, null, null, format));
		switch (parsed.getType()) {
		case URI:
			code = ((URIParsedResult) parsed).getURI();
			return "URI";
		case WIFI:
			wifiInfo = (WifiParsedResult) parsed;
			return "WIFI";
		case PRODUCT:
			return "PRODUCT";
		case ISBN:
			return "ISBN";
		default:
			break;
		}
		switch (format) {
		case QR_CODE:
		case DATA_MATRIX:
		case PDF_417:
		case AZTEC:
		case MAXICODE:
			return "TEXT";
		default:
			return "EXPRESS";
		}
	}

	private static int parseInt(String value, int fallback) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return fallback;
		}
	}

	private boolean isNetworkConnected() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Sends the code to the server: queryType 1 product (variant 1) or book (variant 2), 2
	 * courier waybill, 3 URL check. The reply arrives in messageHandler.
	 */
	private void startQuery(int queryType, int variant) {
		ThirdCodeInfoBean info = new ThirdCodeInfoBean();
		info.setLineCode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
		info.setImei(AppPrefs.getDeviceId());
		info.setProvince(AppPrefs.getAddress());
		info.setCity(AppPrefs.getCityName());
		info.setContent(code);
		info.setUserId(AppPrefs.getUserLevel());
		info.setPlatform(2);
		info.setIsHistory(silentMode ? 1 : 0);
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
		info.setIsWifi(network != null && network.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0);
		String lower = code.toLowerCase(Locale.getDefault());
		info.setCodeCategory(lower.contains("alipay") ? 1 : (lower.contains("weixin") || lower.startsWith("wxp://") ? 2 : 0));
		info.setGoodsType(variant);
		info.setDeliveryCompany(deliveryCompany);
		String body = queryType == 2 ? info.expressToString() : info.goodsToString();

		if (progressDialog == null) {
			progressDialog = new ProgressAlertDialog(this, getString(R.string.data_is_processing));
			progressDialog.setOnCancelListener(new WebLoadCancelListener(this));
		}
		progressDialog.show();
		new Thread(new ServiceQueryTask(messageHandler, this, body, variant, queryType)).start();
	}

	/**
	 * Shows the form again with the product query result in it (name, picture, price) and keeps
	 * the result in the history row.
	 */
	final void resetViews() {
		webView.setVisibility(View.GONE);
		formLayout.setVisibility(View.VISIBLE);
		if ("PRODUCT".equals(codeKind) || "ISBN".equals(codeKind)) {
			if (!TextUtils.isEmpty(paraOne)) {
				resultLayout.setVisibility(View.VISIBLE);
				nameText.setText(paraOne);
				priceText.setText(TextUtils.isEmpty(paraFour) ? "" : getString(R.string.price) + paraFour);
				if (!TextUtils.isEmpty(paraTwo) && !"ownbrand".equals(paraTwo)) {
					BitmapLoadCallback callback = silentMode && paraTwo.equals(record.getSkuId())
							? new PictureLoadCallback(this) : new SaveBitmapCallback(this);
					if (paraTwo.startsWith("/")) {
						new PictureLoadCallback(this).imageLoad(productImage,
								android.graphics.BitmapFactory.decodeFile(paraTwo));
					} else {
						HoidApplication.getInstance().getServiceManager().display(productImage, paraTwo, callback);
					}
				}
				record.setModel(paraOne);
				record.setRemarkText(paraFour);
			} else {
				resultLayout.setVisibility(View.GONE);
			}
		} else {
			resultLayout.setVisibility(View.GONE);
		}
		saveRecord();
	}

	/**
	 * Shows the product page (webUrl) that the query returned; the page is loaded by the caller.
	 */
	final void showWebView() {
		formLayout.setVisibility(View.GONE);
		resultLayout.setVisibility(View.GONE);
		record.setModel(paraOne);
		record.setRemarkText(paraFour);
		record.setBookUrl(webUrl);
		saveRecord();
		if (progressDialog == null) {
			progressDialog = new ProgressAlertDialog(this, getString(R.string.loading));
			progressDialog.setOnCancelListener(new WebLoadCancelListener(this));
		}
		progressDialog.show();
	}

	/**
	 * Shows the URL check: type 0 unknown, 1 safe, 3 check failed, any other type carries the
	 * site state and the server's message.
	 */
	final void showQueryResult(int type, int state, String message) {
		String text;
		switch (type) {
		case 1:
			text = getString(R.string.url_safe);
			break;
		case 0:
		case 3:
			text = getString(R.string.url_unknown);
			break;
		default:
			text = TextUtils.isEmpty(message) ? getString(R.string.url_danger) : message;
			break;
		}
		urlStateText.setText(text);
		record.setOriginalPrice(String.valueOf(type));
		record.setPrice(String.valueOf(state));
		if (proveFragment != null) {
			// the fragment saves the row of an address
			proveFragment.setResult(type, text, silentMode ? null : record);
		} else {
			saveRecord();
		}
	}

	/**
	 * Saves the history row on a worker thread (not for history entries).
	 */
	final void saveRecord() {
		if (silentMode) {
			return;
		}
		new Thread(new ThumbnailRefreshTask(this)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_EXPRESS && resultCode == RESULT_OK && data != null) {
			deliveryCompany = data.getStringExtra("delivery");
			if (deliveryCompany == null) {
				deliveryCompany = "";
			}
			startQuery(2, 0);
		}
	}

	@Override
	public void onBackPressed() {
		// a query page shown over the form goes back to the form first
		if (webView != null && webView.getVisibility() == View.VISIBLE && stepLayout.getVisibility() == View.VISIBLE
				&& ("EXPRESS".equals(codeKind) || "PRODUCT".equals(codeKind) || "ISBN".equals(codeKind))) {
			webView.setVisibility(View.GONE);
			formLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(TextUtils.isEmpty(paraOne) ? View.GONE : View.VISIBLE);
			nameText.setText(paraOne);
			priceText.setText(TextUtils.isEmpty(paraFour) ? "" : getString(R.string.price) + paraFour);
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
		}
		super.onDestroy();
	}
}
