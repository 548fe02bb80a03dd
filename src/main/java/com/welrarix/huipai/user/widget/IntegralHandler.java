/*
 * Runs list-row UI updates for IntegralListView on the given looper, keyed by message code: 0
 * reveals a row's hide button, 1 hides it again, 2 removes the row at pageIndex, 3 shows a failure
 * toast and 4 only refreshes. Because it touches views, the looper must belong to the UI thread.
 */
package com.welrarix.huipai.user.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.welrarix.huipai.user.R;

/**
 * 积分列表处理
 * 
 * 
 */
final class IntegralHandler extends Handler {

	final IntegralListView listView;

	IntegralHandler(IntegralListView listView, Looper looper) {
		super(looper);
		this.listView = listView;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// The arrow fades out over 500 ms while the hide button slides in from one screen width to
		// the right and fades in. msg.obj must be the row view.
		case 0x0:
			View view = (View) msg.obj;
			FrameLayout hideArrow = (FrameLayout) view
					.findViewById(R.id.hide_arrow);
			AlphaAnimation visibleToInvisible = new AlphaAnimation(1, 0);
			visibleToInvisible.setDuration(500);
			hideArrow.startAnimation(visibleToInvisible);
			hideArrow.setVisibility(View.INVISIBLE);
			FrameLayout hideButton = (FrameLayout) view
					.findViewById(R.id.hide_btn);
			hideButton.setVisibility(View.VISIBLE);
			hideButton.bringToFront();

			AlphaAnimation invisibleToVisible = new AlphaAnimation(0, 1);
			TranslateAnimation animation = new TranslateAnimation(
					listView.screenWidth, 0, 0, 0);
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(invisibleToVisible);
			set.addAnimation(animation);
			set.setDuration(500);
			hideButton.startAnimation(set);

			listView.adapter.notifyDataSetChanged();
			break;
		// This is the reverse of case 0: the arrow fades back in, and the button slides right by
		// one screen width while fading, then is set GONE.
		case 0x1:
			View itemView = (View) msg.obj;
			FrameLayout shownArrow = (FrameLayout) itemView
					.findViewById(R.id.hide_arrow);
			AlphaAnimation animation2 = new AlphaAnimation(1, 0);
			AlphaAnimation arrowFadeIn = new AlphaAnimation(0, 1);
			arrowFadeIn.setDuration(500);
			shownArrow.startAnimation(arrowFadeIn);
			shownArrow.setVisibility(View.VISIBLE);
			FrameLayout hiddenButton = (FrameLayout) itemView
					.findViewById(R.id.hide_btn);
			hiddenButton.bringToFront();
			AlphaAnimation buttonFadeOut = new AlphaAnimation(1, 0);
			TranslateAnimation buttonSlideOut = new TranslateAnimation(0, listView.screenWidth,
					0, 0);
			AnimationSet buttonHideSet = new AnimationSet(true);
			buttonHideSet.addAnimation(buttonFadeOut);
			buttonHideSet.addAnimation(buttonSlideOut);
			buttonHideSet.setDuration(500);
			hiddenButton.startAnimation(buttonHideSet);
			hiddenButton.setVisibility(View.GONE);
			listView.adapter.notifyDataSetChanged();
			break;
		case 0x2:
			// A selected position of -1 means no selection, so clearing is skipped in that case.
			if (listView.selectedPosition != -1) {
				IntegralListView.clearSelectedPosition(listView);
			}
			// 将此项删除
			listView.items.remove(listView.pageIndex);
			listView.adapter.notifyDataSetChanged();
			// When the last row is gone, code 0 is sent to callbackHandler, if one is set, to
			// report the empty list.
			if (listView.adapter.getCount() == 0) {
				if (listView.callbackHandler != null) {
					listView.callbackHandler.sendEmptyMessage(0);
				}
			}
			break;
		case 0x3:
			Toast.makeText(listView.context,
					listView.context.getString(R.string.hide_fail),
					Toast.LENGTH_SHORT).show();
			break;
		case 0x4:
			listView.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		// The base Handler implementation does nothing, so this call adds no behavior.
		super.handleMessage(msg);
	}
}
