/*
 * Shows a unit's culture page. onCreate starts EnterpriseCultureRequestTask on a worker thread
 * when a companyId extra is present. handleResponse takes the HTML document and a list of image
 * URLs from a successful response and posts message 0 to resultHandler. loadContent renders the
 * HTML in the WebView and starts one asynchronous image load for each non-null URL. cultureHtml
 * and imageUrls are written by handleResponse and read by loadContent, so the response must be
 * handled before content is loaded.
 */
package com.welrarix.huipai.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.welrarix.huipai.user.net.NetMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业文化描述服务
 */

public class EnterpriseCultureActivity extends BaseActivity 
{

	PublicNotice publicNotice; 						// 公告栏
	private WebView cultureView;   					// HTML解析控件			
	/**
	 * Starts empty and is replaced by the second element of the response list.
	 */
	private List imageUrls = new ArrayList();  		// 图片URL集合	
	private String cultureHtml; 					// HTML文档
	
	String companyId = "";							// 单位ID 

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterprise_culture);

		// 初始化自定义标题栏
		initCustomTitle();
		
		// 设置滚动公告栏
		
		publicNotice = (PublicNotice)findViewById(R.id.layout_public_notice);

		cultureView = (WebView) findViewById(R.id.web_enterprise_culture);

		/* 按照网页自己的大小显示在屏幕，可以手动拖动网页 */
		WebSettings ws = cultureView.getSettings();
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		
		// 获取单位ID

		companyId = getIntent().getStringExtra("companyId");
		
		// 启动请求数据线程
		
		if( !TextUtils.isEmpty(companyId))
		{
			new Thread(new EnterpriseCultureRequestTask(this)).start();
		}		
	}
	
	
	/**
	 * 通过WebView加载图文并茂的文档
	 */
	public final void loadContent() 
	{
		String doc = cultureHtml;

		// The HTML is loaded from a string rather than a URL, as UTF-8 text/html.
		cultureView.loadDataWithBaseURL(null, doc, "text/html", "utf-8", null);
		cultureView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		cultureView.getSettings().setUseWideViewPort(true);
		cultureView.getSettings().setLoadWithOverviewMode(true); 
		// SINGLE_COLUMN lays the content out to fit the screen width.
		cultureView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		// 加载图片
		
		loadImages();
	}
	
	/**
	 * 开启异步图片加载程序
	 */
	
	private void loadImages() 
	{
		// 默认图片拉伸适应屏幕
		
		publicNotice.setPadding(publicNotice.getPaddingLeft(), 0, publicNotice.getPaddingRight(), publicNotice.getPaddingBottom());

		for (int i = 0; i < imageUrls.size(); i ++) 
		{
			// Null URLs are skipped, but each tag is still the URL's index in imageUrls, so later
			// indices are not shifted.
			if( imageUrls.get(i) != null)
			{
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));   				
				// The view fills the parent width and FIT_XY stretches the image to the view's
				// bounds.
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setTag(i);

				HoidApplication.getInstance().getServiceManager().display(imageView, (String)imageUrls.get(i), new EnterpriseCultureImageCallback(this));
				
			}
		}
	}
	
	/**
	 * 获取返回的单位信息（单位简介、单位logo等信息）
	 * 
	 * @param netMessage  		响应报文
	 */
	public final void handleResponse(NetMessage netMessage) 
	{
		// 获取请求结果
		
		String result = (String) ((List) netMessage.getStringAttributes().get(Integer.valueOf(10005))).get(0);

		// 解析请求结果

		if (0 == result.compareTo("0")) 
		{
			// Element 0 of list 30002 is a row whose index 1 holds the HTML, and element 1 is the
			// image URL list.
			List list = (List) netMessage.getListAttributes().get(30002);
			
			List list1 = (List)list.get(0);
      
			list1.get(0);
			
			cultureHtml = (String) list1.get(1);
			imageUrls = (List)list.get(1);
						
			// Posted only when the result is "0"; other codes send nothing.
			Message message = new Message();
			message.what = 0;
   
			resultHandler.sendMessage(message);
   		}
	}
	
    /**
     * 企业文化描述请求事件处理器
     * 
     */
    
    Handler resultHandler = new EnterpriseCultureHandler(this);

}
