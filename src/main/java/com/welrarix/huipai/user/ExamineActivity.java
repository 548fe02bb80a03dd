/*
 * Hosts two fragment pages in a ViewPager, with a tab label for each and a sliding underline. Tab
 * clicks go to ExamineTabClickListener and page changes to ExamineTabPageListener, and both are
 * given this activity. bottomLine, currentIndex, lineOffset and lineWidth are package-visible for
 * them. onCreate sizes the underline to half the screen width. initCustomTitle is overridden to
 * install the custom title layout and connect the back button.
 */
package com.welrarix.huipai.user;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.TableRow;
import android.widget.TextView;

import com.welrarix.huipai.user.fragment.ExamineMyFragment;
import com.welrarix.huipai.user.fragment.ExamineProductFragment;
import com.welrarix.huipai.user.tools.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamineActivity extends BaseActivity
{
    TextView callTab, contactTab;							// 选项标签按钮
	TextView bottomLine;									// 选项标签底部滑块
	ViewPager viewPager;           							// 滑块控件
	
	private ExaminePagerAdapter pagerAdapter;	// 视图页管理工具
	private ExamineProductFragment productFragment;
	private ExamineMyFragment myFragment;
	private List fragments;									// 视图页列表集合
	
	private int originalLineWidth;							// TextVew 底部滑块的宽度
	int lineWidth;											// TextVew 底部滑块的宽度
	int currentIndex = 0;									// 当前处于哪一页
	int lineOffset = 0; 									// 底部滑块滑动时产生的偏移量
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.examine_action);
		
		initCustomTitle();

		// 初始化控件
		
		callTab = (TextView)findViewById(R.id.tv_call);
		contactTab = (TextView)findViewById(R.id.tv_contact);
		bottomLine = (TextView) findViewById(R.id.tv_bottom_line);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		
		// view初始化
		
		callTab.setOnClickListener(new ExamineTabClickListener(this, 0));
		// Indexes 0 and 1 match the order in which the fragments are added to the list below.
		contactTab.setOnClickListener(new ExamineTabClickListener(this, 1));

		// 初始化ViewPager
		
		fragments = new ArrayList();
		productFragment = new ExamineProductFragment();
		myFragment = new ExamineMyFragment();
		fragments.add(productFragment);
		fragments.add(myFragment );	
		
		pagerAdapter = new ExaminePagerAdapter(this, getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		// The first page, the product fragment, is shown first.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new ExamineTabPageListener(this));
		
		// 设置TextView 底部滑块宽度
		
		originalLineWidth = bottomLine.getLayoutParams().width;
		
		DisplayMetrics dm 	= new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// 计算滑块滑动时的偏移值
		
		lineOffset = (int) (((dm.widthPixels / 4.0) - originalLineWidth) / 2.0);
		// The line is then made half the screen wide, one tab's width with two tabs.
		lineWidth = (int) (dm.widthPixels / 2.0);
		
		// TableRow params with a height of 2 dp, converted to pixels.
		bottomLine.setLayoutParams(new TableRow.LayoutParams(lineWidth, DensityUtils.dip2px(this, 2.0F)));
	}
	
    @Override
    protected final void initCustomTitle()
    {
        // Installs custom_title as the window title layout.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
        
        TextView titleView = (TextView)findViewById(R.id.title);
        
        // A null title is shown as empty text.
        CharSequence title = getTitle() == null ? "" : getTitle();
        
        titleView.setText(title);
        
        getBackButton().setOnClickListener(new ExamineBackClickListener(this));
    }
}
