/*
 * Touch filter for a CustomUsercenterItem that draws its pressed state and cancels clicks that
 * moved too far. Down records the position in the item and marks pressView pressed. Up, cancel or
 * outside clears the press, and consumes the event when the finger moved more than the system
 * touch slop from the down point. Move only clears the press once the finger leaves the item
 * bounds widened by the slop.
 */
package com.welrarix.huipai.user.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

final class ItemTouchListener implements View.OnTouchListener {
	final CustomUsercenterItem item;

	ItemTouchListener(CustomUsercenterItem aThis) {
		item=aThis;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			// 记录当前按下的位置
			item.downX = (int) event.getX();
			item.downY = (int) event.getY();
			// 设置按下时的背景
			item.pressView.setPressed(true);
			// Returning false lets the view still handle the down event, so a later click can
			// fire.
			return false;
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			// 去除按下时的背景
			item.pressView.setPressed(false);
			int tempX = (int) event.getX();
			int tempY = (int) event.getY();
			int scaledTouchSlop = ViewConfiguration.get(item.getContext()).getScaledTouchSlop();
			// E.g. with a slop of 8, down at y 10 and up at y 25 differ by 15, so true is returned
			// and the click is swallowed.
			if (Math.abs(item.downX - tempX) > scaledTouchSlop || Math.abs(item.downY - tempY) > scaledTouchSlop){
				// 如果当前移动位置与按下时的位置的距离超过敏感距离（这里直接使用系统提供的），则屏蔽点击事件
				return true;
			}
			return false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int tempX = (int) event.getX();
			int tempY = (int) event.getY();
			int scaledTouchSlop = ViewConfiguration.get(item.getContext()).getScaledTouchSlop();
			if (tempX < -scaledTouchSlop || tempX >= item.getWidth() + scaledTouchSlop || tempY < -scaledTouchSlop || tempY >= item.getHeight() + scaledTouchSlop) {
				item.pressView.setPressed(false);
			}
		}
		return false;
	}
}
