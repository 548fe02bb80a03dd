/*
 * Operations a tab bar exposes: open, close, report whether it is open, and select a position.
 */
package com.welrarix.huipai.user.widget;

public interface TabActionListener {
	public void open();

	public void close();

	public boolean isOpen();

	public boolean select(int position);
}
