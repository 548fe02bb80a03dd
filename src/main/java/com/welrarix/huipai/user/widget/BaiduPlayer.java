/*
 * Wraps BVideoView and changes two things. After inflation it walks its own child views and
 * removes progress bars. It also keeps its own buffer-cache listener and forwards
 * onPlayingBufferCache calls to it. The constructors only pass their arguments to BVideoView.
 */
package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.baidu.cyberplayer.core.BVideoView;

/**
 * 隐藏百度播放器自带的进度条
 *
 */
public class BaiduPlayer extends BVideoView {
	/**
	 * Stored here rather than passed to BVideoView, since the setter below doesn't call super;
	 * callbacks reach it only through onPlayingBufferCache.
	 */
	private BVideoView.OnPlayingBufferCacheListener bufferCacheListener;

	public BaiduPlayer(Context context, AttributeSet attrs, int defStyle, String extra) {
		super(context, attrs, defStyle, extra);
	}

	public BaiduPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaiduPlayer(Context context, AttributeSet attrs, String extra) {
		super(context, attrs, extra);
	}

	public BaiduPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BaiduPlayer(Context context, int first, int second, int third) {
		super(context, first, second, third);
	}

	public BaiduPlayer(Context context, String extra) {
		super(context, extra);
	}

	public BaiduPlayer(Context context) {
		super(context);
	}

	/**
	 * Depth-first search that removes the first ProgressBar found directly in each ViewGroup it
	 * scans. N is read once, so the break after removeView stops the loop before shifted indices
	 * could run past the end.
	 */
	private void hideProgressBar(ViewGroup parent) {
		for (int n = 0, N = parent.getChildCount(); n < N; n++) {
			View v = parent.getChildAt(n);			
			if (v instanceof ProgressBar) {
				parent.removeView(v);
				break;
			} else if (v instanceof ViewGroup) {
				hideProgressBar((ViewGroup) v);
			}
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		hideProgressBar(this);
	}
	
	@Override
	public void onPlayingBufferCache(int size) {
		// Without a listener the buffer size is dropped.
		if (bufferCacheListener != null) {
			bufferCacheListener.onPlayingBufferCache(size);
		}
	}

	@Override
	public void setOnPlayingBufferCacheListener(BVideoView.OnPlayingBufferCacheListener listener) {
		bufferCacheListener = listener;
	}

	

}
