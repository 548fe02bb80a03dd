package com.welrarix.huipai.user;

/**
 * Told by PageControl when the user taps its first half (previous page) or its second half (next
 * page). PageControl does not move its own dot; the listener does, through setCurrentPage.
 */
public interface PageChangeListener {
	void onPreviousPage();

	void onNextPage();
}
