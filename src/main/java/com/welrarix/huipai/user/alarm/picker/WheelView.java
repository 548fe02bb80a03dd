/*
 * Draws a vertical wheel picker for a WheelAdapter. The items around currentItem are laid out as
 * one multi-line StaticLayout shifted by scrollingOffset, and a divider line is drawn above and
 * below the centre slot. Touches go to a GestureDetector. doScroll turns pixel deltas into
 * whole-item moves plus a leftover offset, and on touch up finishScrolling snaps to an item with
 * the Scroller, using messages on scrollHandler. Layouts are built lazily and dropped whenever the
 * item, the adapter or cyclic changes.
 */
package com.welrarix.huipai.user.alarm.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Scroller;

import com.welrarix.huipai.user.R;

import java.util.LinkedList;
import java.util.List;

public class WheelView extends View {

	private static final int[] NACLA_RGB = { 0xff111111, 0x00aaaaaa, 0x00aaaaaa };
	/**
	 * This field is static, so the per-density value the constructor writes is shared by every
	 * WheelView.
	 */
	private static int lineSpacing = 80;
	private final int scrollingState;
	private final int idleState;
	/**
	 * True between startScrolling and stopScrolling; while it is set, the current item is drawn
	 * inside itemLayout and selectedLayout is dropped.
	 */
	boolean looping;
	WheelAdapter adapter;
	int currentItem;
	boolean cyclic;
	private List scrollListeners;
	List scrollingListeners;

	private int visibleItems;
	/**
	 * Zero until getItemHeight measures it from itemLayout; once set, it survives resetLayouts.
	 */
	private int itemHeightCache;
	private int itemWidth;
	private int labelWidth;
	private StaticLayout itemLayout;
	int scrollState;
	int scrollingOffset;
	Handler scrollHandler;
	private StaticLayout selectedLayout;
	private StaticLayout unitLayout;
	private Drawable centerDrawable;
	private GradientDrawable topGradient;
	private GradientDrawable bottomGradient;
	public int itemTextSize;
	private int dividerWidth;
	private String label;
	private GestureDetector gestureDetector;
	private android.view.GestureDetector.SimpleOnGestureListener gestureListener;
	Scroller scroller;
	private TextPaint itemPaint;
	private TextPaint selectedPaint;
	private Paint dividerPaint;
	private final int initialSize;

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialSize = itemTextSize / 5;
		adapter = null;
		currentItem = 0;
		itemWidth = 0;
		labelWidth = 0;
		visibleItems = 3;
		itemHeightCache = 0;
		dividerWidth = 5;
		cyclic = false;
		scrollListeners = new LinkedList();
		scrollingListeners = new LinkedList();
		gestureListener = new WheelGestureListener(this);
		idleState = 0;
		scrollingState = 1;
		scrollHandler = new WheelScrollHandler(this);
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		// Text size, spacing and divider width follow display density; density 2.0, for instance,
		// gives 35, 60 and 4.
		if (dm.density >= 3D) {
			itemTextSize = 50;
			lineSpacing = 80;
			dividerWidth = 5;
		} else if (dm.density >= 2D) {
			itemTextSize = 35;
			lineSpacing = 60;
			dividerWidth = 4;
		} else {
			itemTextSize = 25;
			lineSpacing = 60;
			dividerWidth = 3;
		}
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context) {
		this(context, null);
	}

	/**
	 * Returns the width to measure to and, on first use, creates the paints and drawables that
	 * onDraw relies on. The item column is the longest item's character count times the width of
	 * "0", plus 10; two characters at 20 px give 50.
	 */
	private int measureWidth(int widthSize, int widthMode) {
		boolean adjusted = true;
		if (itemPaint == null) {
			itemPaint = new TextPaint(1);
			itemPaint.setTextSize(itemTextSize);
		}
		if (selectedPaint == null) {
			selectedPaint = new TextPaint(5);
			selectedPaint.setTextSize(itemTextSize);
			selectedPaint.setShadowLayer(0.1F, 0.0F, 0.1F, 0xffc0c0c0);
		}
		if (dividerPaint == null) {
			dividerPaint = new Paint();
			dividerPaint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
			dividerPaint.setStrokeWidth(dividerWidth);
			dividerPaint.setColor(0xff29ace4);
			dividerPaint.setAntiAlias(true);
		}
		if (centerDrawable == null)
			centerDrawable = getContext().getResources().getDrawable(
					R.drawable.wheel_val);
		if (topGradient == null)
			topGradient = new GradientDrawable(
					android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,
					NACLA_RGB);
		if (bottomGradient == null)
			bottomGradient = new GradientDrawable(
					android.graphics.drawable.GradientDrawable.Orientation.BOTTOM_TOP,
					NACLA_RGB);
		setBackgroundResource(R.drawable.wheel_bg);

		int maxItem = getMaxItemLength();
		if (maxItem > 0)
		{
			itemWidth = (int) ((float) maxItem * (float) Math
					.ceil(Layout.getDesiredWidth("0", itemPaint)));
		}
		else
		{
			itemWidth = 0;
		}
		itemWidth += 10;
		labelWidth = 0;
		if (label != null && label.length() > 0)
			labelWidth = (int) Math.ceil(Layout.getDesiredWidth(label,
					selectedPaint));
		// 0x40000000 is MeasureSpec.EXACTLY and 0x80000000 is AT_MOST. Any mode but EXACTLY asks
		// for the natural width, which is kept unless AT_MOST allows less.
		if (widthMode != 0x40000000) {
			int width = itemWidth + labelWidth + 20;
			if (labelWidth > 0)
				width += 8;
			width = Math.max(width, getSuggestedMinimumWidth());
			if (widthMode != 0x80000000 || widthSize >= width)
			{
				widthSize = width;
				adjusted = false;
			}
		}
		// Fit item and label widths into the given width
		if (adjusted) {
			// The space left after 28 px of padding is shared in proportion: width 100 with item
			// 50 and label 30 leaves 72, split as 45 and 27. Without a label the item column gets
			// widthSize - 20, and no layout is made if that is not positive.
			maxItem = (widthSize - 8) - 20;
			if (maxItem <= 0) {
				itemWidth = 0;
				labelWidth = 0;
			}
			if (labelWidth > 0) {
				itemWidth = (int) ((double) itemWidth * maxItem / (itemWidth + labelWidth));
				labelWidth = maxItem - itemWidth;
			} else {
				itemWidth = maxItem + 8;
			}
		}
		if (itemWidth > 0)
			layoutText(itemWidth, labelWidth);
		return widthSize;
	}

	/**
	 * Needs an adapter. Moves currentItem by the whole items that the accumulated offset covers
	 * and keeps the rest: with items 60 px high, an offset of 130 moves back two items and leaves
	 * 10. Cyclic wheels wrap the index. While looping, the index is clamped and the overshoot
	 * stays in the offset.
	 */
	static void doScroll(WheelView view, int delta) {
		view.scrollingOffset += delta;
		int count = view.scrollingOffset / view.getItemHeight();
		int pos = view.currentItem - count;
		if (view.cyclic && view.adapter.getItemsCount() > 0) {
			for (; pos < 0; pos += view.adapter.getItemsCount()) {
			}
			pos %= view.adapter.getItemsCount();
		} else if (view.looping) {
			if (pos < 0) {
				count = view.currentItem;
				pos = 0;
			} else if (pos >= view.adapter.getItemsCount()) {
				count = view.currentItem - view.adapter.getItemsCount() + 1;
				pos = view.adapter.getItemsCount() - 1;
			}
		} else {
			pos = Math.min(Math.max(pos, 0), view.adapter.getItemsCount() - 1);
		}
		// Saved because setCurrentItemInternal resets scrollingOffset to zero when the item
		// changes.
		int offset = view.scrollingOffset;
		if (pos != view.currentItem) {
			view.setCurrentItemInternal(pos);
		} else {
			view.invalidate();
		}
		view.scrollingOffset = offset - count * view.getItemHeight();
		// An offset larger than the view height is folded into the range from one to two view
		// heights.
		if (view.scrollingOffset > view.getHeight()) {
			view.scrollingOffset = view.scrollingOffset % view.getHeight() + view.getHeight();
		}
	}

	/**
	 * Makes one line per index from currentItem - (visibleItems / 2 + 1) to currentItem plus the
	 * same amount, so 3 visible items give 5 lines with the current item third. Missing items, and
	 * the current item unless useCurrentValue, become empty lines so every line keeps its slot.
	 */
	private String buildText(boolean useCurrentValue) {
		StringBuilder itemsText = new StringBuilder();
		int addItems = visibleItems / 2 + 1;
		for (int i = currentItem - addItems; i <= currentItem + addItems; i++) {
			if (useCurrentValue || i != currentItem) {
				String text = getItemText(i);
				if (text != null)
					itemsText.append(text);
			}
			if (i < currentItem + addItems) {
				itemsText.append("\n");
			}
		}

		return itemsText.toString();
	}

	/**
	 * Does nothing without items; an out-of-range index wraps on a cyclic wheel and is ignored
	 * otherwise. A real change resets layouts and offset, then passes the old and new index to
	 * each scroll listener.
	 */
	private void setCurrentItemInternal(int currentItem2) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		if (currentItem2 < 0 || currentItem2 >= adapter.getItemsCount()) {
			if (cyclic) {
				for (; currentItem2 < 0; currentItem2 += adapter.getItemsCount()) {

				}
				currentItem2 %= adapter.getItemsCount();
			} else {
				return;
			}
		}
		if (currentItem2 != currentItem) {
			resetLayouts();
			int oldValue = currentItem;
			currentItem = currentItem2;
			for (Object listener : scrollListeners) {
				((OnWheelChangedListener) listener).onChanged(oldValue, currentItem);
			}
			invalidate();
		}
	}

	/**
	 * Rebuilds a layout only when it is missing or wider than needed, and otherwise widens it in
	 * place. Items are right-aligned against the unit label when there is one, and centred
	 * otherwise.
	 */
	private void layoutText(int widthText, int widthUnit) {
		if (itemLayout == null || itemLayout.getWidth() > widthText) {
			itemLayout = new StaticLayout(buildText(looping), itemPaint, widthText,
					widthUnit > 0 ? android.text.Layout.Alignment.ALIGN_OPPOSITE
							: android.text.Layout.Alignment.ALIGN_CENTER, 1.0F,
					lineSpacing, false);
		} else {
			itemLayout.increaseWidthTo(widthText);
		}
		// The selected item gets its own layout only when not scrolling; while scrolling,
		// buildText(true) already puts it in itemLayout.
		if (!looping && (selectedLayout == null || selectedLayout.getWidth() > widthText)) {
			String selterm = null;
			if (adapter != null)
				selterm = adapter.getItem(currentItem);
			if (selterm == null)
				selterm = "";
			selectedLayout = new StaticLayout(selterm, selectedPaint, widthText,
					widthUnit > 0 ? android.text.Layout.Alignment.ALIGN_OPPOSITE
							: android.text.Layout.Alignment.ALIGN_CENTER, 1.0F,
					lineSpacing, false);
		} else if (looping) {
			selectedLayout = null;
		} else {
			selectedLayout.increaseWidthTo(widthText);
		}
		if (widthUnit > 0) {
			if (unitLayout == null || unitLayout.getWidth() > widthUnit) {
				unitLayout = new StaticLayout(label, selectedPaint, widthUnit,
						android.text.Layout.Alignment.ALIGN_NORMAL, 1.0F, lineSpacing,
						false);
			} else {
				unitLayout.increaseWidthTo(widthUnit);
			}
		}
	}

	/**
	 * Returns null when there are no items, or outside the range on a non-cyclic wheel. Cyclic
	 * indexes wrap, so with 10 items -3 gives 7 and 12 gives 2.
	 */
	private String getItemText(int i) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return null;
		}
		int count = adapter.getItemsCount();
		if ((i < 0 || i >= count) && !cyclic) {
			return null;
		}
		for (; i < 0; i += count) {

		}

		return adapter.getItem(i % count);
	}

	private void resetLayouts() {
		itemLayout = null;
		selectedLayout = null;
		scrollingOffset = 0;
	}

	/**
	 * Counts characters, not pixels. Without a positive adapter maximum, it scans from currentItem
	 * - visibleItems / 2 up to currentItem + visibleItems - 1; item 5 with 3 visible scans 4 to 7.
	 */
	private int getMaxItemLength() {
		if (adapter == null) {
			return 0;
		}
		int maxLength = adapter.getMaximumLength();
		if (maxLength > 0) {
			return maxLength;
		}

		String adapterItem = null;
		int half = visibleItems / 2;
		for (int iCount = Math.max(currentItem - half, 0); iCount < Math.min(currentItem
				+ visibleItems, adapter.getItemsCount()); iCount++) {
			String adapterItem2 = adapter.getItem(iCount);
			if (adapterItem2 != null
					&& (adapterItem == null || adapterItem.length() < adapterItem2.length())) {
				adapterItem = adapterItem2;
			}
		}
		return adapterItem != null ? adapterItem.length() : 0;
	}

	final void sendScrollMessage(int message) {
		cancelScrollMessages();
		scrollHandler.sendEmptyMessage(message);
	}

	static void startScrolling(WheelView view) {
		if (!view.looping) {
			view.looping = true;
			for (Object listener : view.scrollingListeners) {
			}
		}
	}

	final int getItemHeight() {
		if (itemHeightCache != 0) {
			return itemHeightCache;
		}
		if (itemLayout != null && itemLayout.getLineCount() > 2) {
			itemHeightCache = itemLayout.getLineTop(2) - itemLayout.getLineTop(1);
			return itemHeightCache;
		}
		return getHeight() / visibleItems;
	}

	final void cancelScrollMessages() {
		scrollHandler.removeMessages(0);
		scrollHandler.removeMessages(1);
	}

	/**
	 * An offset over half an item gets one item plus a pixel added the other way, so 40 with items
	 * 60 high becomes -21. Smaller offsets scroll back to zero. A non-cyclic wheel at item 0 adds
	 * no step for an offset of zero or less. A remainder of one pixel or less stops at once
	 * instead of animating for 400 ms.
	 */
	final void finishScrolling() {
		if (adapter == null) {
			return;
		}

		scrollState = idleState;
		int scrollOffset = scrollingOffset;
		int itemHeight = getItemHeight();
		if ((scrollOffset > 0 ? currentItem < adapter.getItemsCount() : currentItem > 0)
				|| cyclic) {
			if (Math.abs((float) scrollOffset) > (float) itemHeight / 2.0F) {
				if (scrollOffset < 0) {
					scrollOffset += itemHeight + 1;
				} else {
					scrollOffset -= itemHeight + 1;
				}
			}
		}

		if (Math.abs(scrollOffset) > 1) {
			scroller.startScroll(0, 0, 0, scrollOffset, 400);
			sendScrollMessage(1);
		} else {
			stopScrolling();
		}
	}

	static void sendScrollStepMessage(WheelView view) {
		view.sendScrollMessage(0);
	}

	public final int getCurrentItem() {
		return currentItem;
	}

	public final void setCurrentItem(int itemIndex) {
		setCurrentItemInternal(itemIndex);
	}

	public final void addScrollListener(OnWheelChangedListener listener) {
		scrollListeners.add(listener);
	}

	public final void setAdapter(WheelAdapter adapter2) {
		adapter = adapter2;
		resetLayouts();
		invalidate();
	}

	public final void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		invalidate();
		resetLayouts();
	}

	final void stopScrolling() {
		if (looping) {
			for (Object listener : scrollingListeners) {
			}

			looping = false;
		}
		resetLayouts();
		invalidate();
	}

	/**
	 * When layouts are missing, the first draw measures to the current width, because that also
	 * creates the paints.
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (itemLayout == null) {
			if (itemWidth == 0) {
				measureWidth(getWidth(), 0x40000000);
			} else {
				layoutText(itemWidth, labelWidth);
			}
		}
		if (itemWidth > 0) {
			canvas.save();
			canvas.translate(10F, lineSpacing / 2);
			canvas.save();
			canvas.translate(0.0F, (float) (-itemLayout.getLineTop(1)) + scrollingOffset);
			itemPaint.setColor(0x7f000000);
			itemPaint.drawableState = getDrawableState();
			itemLayout.draw(canvas);
			canvas.restore();
			selectedPaint.setColor(0xf0000000);
			selectedPaint.drawableState = getDrawableState();
			Rect bounds = new Rect();
			itemLayout.getLineBounds(visibleItems / 2, bounds);
			if (unitLayout != null) {
				canvas.save();
				canvas.translate(itemLayout.getWidth() + 8, bounds.top);
				unitLayout.draw(canvas);
				canvas.restore();
			}
			if (selectedLayout != null) {
				canvas.save();
				canvas.translate(0.0F, bounds.top + scrollingOffset);
				selectedLayout.draw(canvas);
				canvas.restore();
			}

			canvas.restore();
		}
		// Dividers sit half an item above and below the centre, inset by a quarter of that half;
		// height 180 with items 60 high gives lines at 60 and 120 with a 7 px inset.
		int hcenter = getHeight() / 2;
		int dcenter = getItemHeight() / 2;
		centerDrawable.setBounds(0, hcenter - dcenter, getWidth(), hcenter + dcenter);
		float dmargin = dcenter / 4;
		canvas.drawLine(dmargin, hcenter - dcenter, getWidth() - dmargin, hcenter
				- dcenter, dividerPaint);
		canvas
				.drawLine(dmargin, hcenter + dcenter, getWidth() - dmargin, hcenter
						+ dcenter, dividerPaint);
	}

	/**
	 * Unless the mode is EXACTLY, height is visibleItems item heights and at least the suggested
	 * minimum, capped under AT_MOST. It is 0 before any layout exists.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize;
		int heightSize;
		int widthMode;
		int heightMode;
		widthMode = android.view.View.MeasureSpec.getMode(widthMeasureSpec);
		heightMode = android.view.View.MeasureSpec.getMode(heightMeasureSpec);
		widthSize = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
		heightSize = android.view.View.MeasureSpec.getSize(heightMeasureSpec);
		widthSize = measureWidth(widthSize, widthMode);
		if (heightMode != 0x40000000) {
			int height;
			if (itemLayout == null) {
				height = 0;
			} else {
				height = Math.max(getItemHeight() * visibleItems, getSuggestedMinimumHeight());
			}
			if (heightMode == 0x80000000) {
				height = Math.min(height, heightSize);
			}
			heightSize = height;
		}
		setMeasuredDimension(widthSize, heightSize);
	}

	/**
	 * Touches are always consumed and are ignored without an adapter; a touch up that the gesture
	 * detector does not handle snaps the wheel through finishScrolling.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		if (!gestureDetector.onTouchEvent(event)
				&& event.getAction() == MotionEvent.ACTION_UP) {
			finishScrolling();
		}
		return true;
	}
}
