/*
 * Shows the web page for a scanned code URL and records the scan. onCreate reads the code, its
 * kind and a history flag from the Intent and hands any held photo bitmap to AppUtils.saveBitmap.
 * It then reports the scan through BQResultSubmitTask on a background thread and either loads the
 * page or shows the no-network view. New scans also raise a counter in the applyAmount
 * preferences.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.tools.AppUtils;

public class BQResultActivity extends BaseActivity {

	public final static String TAG = "BQResultActivity";
	private WebView webView;
	ProgressBar progressBar;
	private View noNetworkView;
	private TextView backButton;
	private boolean isHistory = false;
	private String secretKey = "";
	
	private String codeNorm;
	
	/**
	 * Packs the scan into a ProductInfo with every other field blank: the code URL as picUrl, the
	 * saved-image key as skuId and the code kind as description; the submit runs on its own thread
	 * so onCreate is not blocked.
	 */
	private void reportScan(String url, String imageUrl, String type) {
        ProductInfo bean = new ProductInfo();
        bean.setPicUrl(url);
        bean.setOriginalPrice("");
        bean.setPrice("");
        bean.setModel("");
        bean.setDescription(type);
        bean.setBrand("");
        bean.setImageUrl("");
        bean.setCategory("");
        bean.setSkuId(imageUrl);
        bean.setRemarkText("");
        
        new Thread(new BQResultSubmitTask(this, bean)).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bq_result);
		initCustomTitle();
		
		backButton = (TextView)findViewById(R.id.back);
		backButton.setOnClickListener(new BQResultBackListener(this));
		TextView title = (TextView)findViewById(R.id.title);
		title.setText(R.string.service_title);
		String urlStr = getIntent().getStringExtra("code");
		isHistory = getIntent().getBooleanExtra("isHistory", false);
		codeNorm = getIntent().getStringExtra("codeNorm");
		webView = (WebView) findViewById(R.id.id_wv_bq_result);
		progressBar = (ProgressBar) findViewById(R.id.id_pb_bq_result);
		noNetworkView = findViewById(R.id.bq_result_no_network);
		noNetworkView.setVisibility(View.GONE);
		webView.setWebViewClient(new BQResultWebViewClient(this));
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示   
        webView.setVerticalScrollBarEnabled(false); //垂直不显示 
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // setInitialScale takes a percentage: a 1080-pixel-wide screen gives 1080 / 10.7 = 100.9,
        // truncated to 100.
        webView.setInitialScale((int)(screenWidth/10.7));//缩放倍数         

		
		// secretKey stays empty unless a photo bitmap is held; then it is what saveBitmap returns
		// for the name encoded from the URL and code kind.
		if(AppPrefs.getPhotoBitmap()!=null){
			secretKey = AppUtils.saveBitmap(
					AppUtils.encode(urlStr + codeNorm),
					AppPrefs.getPhotoBitmap());
		}
		
		// Offline, a new scan is logged locally with kind 2 for "BQ码" and 3 otherwise, and the
		// report is sent even for history entries; online, only new scans are reported.
		if (!AppUtils.isNetworkAvailable(BQResultActivity.this)) {
			if(!isHistory){
				if(codeNorm.equals("BQ码")){
					AppUtils.recordScanInfo(urlStr, 2);
				}else{
					AppUtils.recordScanInfo(urlStr, 3);
				}
			}
			reportScan(urlStr, secretKey, codeNorm);
			noNetworkView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		} else {
			if(!isHistory){
				reportScan(urlStr, secretKey, codeNorm);
			}
				
			webView.loadUrl(urlStr);
			progressBar.setVisibility(View.VISIBLE);      
			if(codeNorm.equals("BQ码")){
				Toast.makeText(this, R.string.prove_fail, Toast.LENGTH_SHORT).show();
			}
		}
		
		if(!isHistory){
			
			// commit writes synchronously, so the raised count is stored before onCreate returns.
			SharedPreferences prefs = getSharedPreferences("applyAmount",
					Context.MODE_PRIVATE);
			int scanThirdCodeNumber = prefs.getInt("thirdCodeScanNumber",0);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("thirdCodeScanNumber", ++scanThirdCodeNumber);
			editor.commit();
		}
	}
}
