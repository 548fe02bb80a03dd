/*
 * Shows a unit's red-list or black-list detail. onCreate reads the unit id, list flag and name
 * from the intent and styles the page for the flag. It then starts RedBlackRequestTask on a worker
 * thread behind a cancellable progress dialog. showDetail fills the introduction and
 * supervising-unit texts and needs companyIntroduce, supervisionName and logoUrl to be set first.
 * It then either places a badge over the loaded logo or, with no logo, moves the scroll area up.
 * Flag 2 selects the red styling and 3 the black; any other value keeps the layout defaults.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrarix.huipai.user.tools.DensityUtils;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

public class CompanyRedAndBlackDetailActivity extends BaseActivity 
{	
    String companyId;					// 单位ID	
    String redOrBlackFlag;			    // 2=红榜，3=黑榜
    /**
     * Parsed from the redOrBlack extra in onCreate, where a missing or non-numeric extra throws
     * NumberFormatException.
     */
    int status;	                        // 红黑榜标识
    String companyIntroduce;	        // 单位简介
    String supervisionName;	            // 监督单位
    String logoUrl;                     // 监督单位logo的url
    String companyName;
    
    ImageView logoView;
    TextView introduceView;
    TextView supervisionNameView;
    ImageView signView;
    ProgressAlertDialog loadingDialog = null;
    
    /**
     * Screen width in pixels; the logo size and every badge margin are fractions of it.
     */
    int screenWidth; 
    
    FrameLayout logoContainer;
    
    private RelativeLayout rootLayout;
        
    ScrollView scrollView;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_red_black_detail);
		
		initCustomTitle();
		
		Intent intent = getIntent();
		
		companyId = intent.getStringExtra("companyID");	
		redOrBlackFlag = intent.getStringExtra("redOrBlack");
		status = Integer.parseInt(redOrBlackFlag);
		companyName = intent.getStringExtra("companyName");
		
		DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    screenWidth = dm.widthPixels;

		// 控件初始化
		
		rootLayout = (RelativeLayout)findViewById(R.id.layout);
		introduceView = (TextView)findViewById(R.id.companyIntroduce);
		logoView = (ImageView)findViewById(R.id.supervisionLogo);
		supervisionNameView = (TextView)findViewById(R.id.supervisionName);
		signView = (ImageView)findViewById(R.id.supervisionSign);
		
		logoContainer = (FrameLayout)findViewById(R.id.logoPictrue);
		
		scrollView = (ScrollView)findViewById(R.id.scrollView);
				
		if( status == 2)
		{
			// 设置红榜背景
			setTitle(getResources().getString(R.string.redandblack_red_title));
			
			rootLayout.setBackgroundResource(R.drawable.red_background);
		}
		else if( status == 3)
		{
			// 设置黑榜背景
			setTitle(getResources().getString(R.string.redandblack_black_title));
			
			rootLayout.setBackgroundResource(R.drawable.black_background);
		}
		
		// The logo is capped at 70% of the screen width, for example 504 px on a 720 px screen.
		logoView.setMaxWidth((int)(dm.widthPixels * 0.7));
		// The badge starts invisible.
		signView.setVisibility(View.INVISIBLE);
		
		// 启动网络请求线程
		
		new Thread(new RedBlackRequestTask(this)).start();
		
		// 弹出数据请求提示框
		
		loadingDialog = new ProgressAlertDialog(CompanyRedAndBlackDetailActivity.this, getResources().getString(R.string.data_is_processing));
		
		// Cancelling the dialog goes to RedBlackCancelListener.
		loadingDialog.setOnCancelListener(new RedBlackCancelListener(this));
		loadingDialog.show();
	}
    
    
    /**
     * Created as a field initializer, so it already exists when onCreate runs.
     */
    Handler resultHandler = new RedBlackHandler(this);
    
    /**
     * 显示单位简介及监督单位信息，并按红黑榜设置样式
     */
    static void showDetail(CompanyRedAndBlackDetailActivity activity)
    {
        // The name is put directly in front of the introduction, with no separator.
        activity.introduceView.setText(activity.companyName + activity.companyIntroduce);
        activity.supervisionNameView.setText(activity.supervisionName);
        
        // logoUrl must be non-null; a whitespace-only URL takes the no-logo layout further down.
        if (activity.logoUrl.trim().length() != 0)
        {
            activity.logoContainer.setVisibility(View.VISIBLE);
            // The logo is requested at half the screen width, for example 360 px on a 720 px
            // screen, with RedBlackLogoCallback passed along.
            HoidApplication.getInstance().getServiceManager().display(activity.logoView, activity.logoUrl,
                    new RedBlackLogoCallback(activity), (int) (activity.screenWidth * 0.5));
            
            // New badge params whose margins offset the badge from the frame's top-left corner by
            // fractions of the screen width.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            
            if (activity.status == 2)
            {
                activity.introduceView.setTextColor(activity.getResources().getColor(R.color.redandblack_activity_red));
                activity.supervisionNameView.setTextColor(activity.getResources().getColor(R.color.redandblack_activity_blue));
                activity.signView.setImageResource(R.drawable.red_badge);
                
                // 低于Android 4.0时按左上角对齐定位
                if (getSdkVersion() < 14)
                {
                    params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    params.setMargins((int) (activity.screenWidth * 0.4), (int) (activity.screenWidth * 0.25), 0, 0);
                    params.gravity = Gravity.TOP | Gravity.LEFT;
                }
                else
                {
                    // From API 14, the params keep WRAP_CONTENT and the default gravity; on a 720
                    // px screen this gives 396 px and 216 px.
                    params.setMargins((int) (activity.screenWidth * 0.55), (int) (activity.screenWidth * 0.3), 0, 0);
                }
            }
            else if (activity.status == 3)
            {
                activity.introduceView.setTextColor(activity.getResources().getColor(R.color.black));
                activity.supervisionNameView.setTextColor(activity.getResources().getColor(R.color.black));
                activity.signView.setImageResource(R.drawable.black_warning);
                
                if (getSdkVersion() < 14)
                {
                    params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    // On a 720 px screen, the black badge sits 324 px left and 252 px down.
                    params.setMargins((int) (activity.screenWidth * 0.45), (int) (activity.screenWidth * 0.35), 0, 0);
                    params.gravity = Gravity.TOP | Gravity.LEFT;
                }
                else
                {
                    // On a 720 px screen, this gives 396 px and 288 px.
                    params.setMargins((int) (activity.screenWidth * 0.55), (int) (activity.screenWidth * 0.4), 0, 0);
                }
            }
            
            // For a status other than 2 or 3, the badge still gets these params, with zero
            // margins.
            activity.signView.setLayoutParams(params);
            return;
        }
        
        // 没有logo时隐藏logo区域
        activity.logoContainer.setVisibility(View.GONE);
        
        if (activity.status == 2)
        {
            activity.introduceView.setTextColor(activity.getResources().getColor(R.color.redandblack_activity_red));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // With no logo, the scroll area gets new RelativeLayout params that put it 90 dp below
            // its parent's top for the red list.
            params.setMargins(0, DensityUtils.dip2px(activity, 90.0F), 0, 0);
            activity.scrollView.setLayoutParams(params);
            activity.supervisionNameView.setTextColor(activity.getResources().getColor(R.color.redandblack_activity_blue));
            return;
        }
        
        if (activity.status == 3)
        {
            activity.introduceView.setTextColor(activity.getResources().getColor(R.color.black));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The black list uses 71 dp instead of 90 dp.
            params.setMargins(0, DensityUtils.dip2px(activity, 71.0F), 0, 0);
            activity.scrollView.setLayoutParams(params);
            activity.supervisionNameView.setTextColor(activity.getResources().getColor(R.color.black));
        }
    }
	
	/**
	 * Returns Build.VERSION.SDK_INT, or 0 if the catch runs; showDetail compares it with 14.
	 */
	static int getSdkVersion()
    {
        int version = 0;

        try
        {
            version = Integer.valueOf(Build.VERSION.SDK_INT);
        }catch (NumberFormatException e)
        {
            Log.e("---NumberFormatException---", e.toString());
        }

        return version;
    }
}
