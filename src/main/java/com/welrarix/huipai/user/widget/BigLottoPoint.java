/*
 * Mutable row and column pair tied to one BigLottoView instance.
 */
package com.welrarix.huipai.user.widget;

public final class BigLottoPoint {
	final BigLottoView view;
	public int column;
	public int row;

	public BigLottoPoint(BigLottoView bigLottoView) {
		this.view = bigLottoView;
	}
}
