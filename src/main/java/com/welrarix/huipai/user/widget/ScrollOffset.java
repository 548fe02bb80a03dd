/*
 * Plain mutable holder for an x and y scroll offset; both start at 0 and are not bounds-checked.
 */
package com.welrarix.huipai.user.widget;

public final class ScrollOffset {
    private int scrollX;
    private int scrollY;

	public final int getScrollY() {
		return this.scrollY;
	}

	public final void setScrollY(int y) {
		this.scrollY = y;
	}

	public final int getScrollX() {
		return this.scrollX;
	}

	public final void setScrollX(int x) {
		this.scrollX = x;
	}
}
