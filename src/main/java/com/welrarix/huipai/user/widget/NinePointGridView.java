/*
 * A GridView that measures all of its rows at full height and keeps move gestures away from its
 * parent.
 */
package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NinePointGridView extends GridView {

	public NinePointGridView(Context context) {
		super(context);
	}

	public NinePointGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NinePointGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Move events are consumed here without reaching super, so the grid itself never tracks
		// them.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			/*
			 * 当事件为“MOVE”时，
			 * 请求父控件不要拦截事件，并直接消费该事件
			 */
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		}

		// 否则按照默认方式处理事件
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two bits
	 * carry the mode. AT_MOST with that size lets every row be measured.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// 将高度大小设为最大
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

		// 以新的测量大小进行测量
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
