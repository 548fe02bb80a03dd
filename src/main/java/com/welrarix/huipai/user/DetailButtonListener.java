/*
 * Click listener that starts whichever activity handles the RED_BLACK action string, using the
 * detail activity it holds.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;

final class DetailButtonListener implements View.OnClickListener {
	final RedBlackDetailActivity activity;
	
	DetailButtonListener(RedBlackDetailActivity redblackdetailactivity){
		super();
		this.activity=redblackdetailactivity;
	}
	
    @Override
	public void onClick(View view) {
        // An implicit intent carries no target class.
        Intent intent = new Intent("com.welrarix.huipai.user.RED_BLACK");
        this.activity.startActivity(intent);
    }
}
