/*
 * Each click shows the collection screen's clear dialog. The listener changes no data itself.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class CollectRefreshListener implements android.view.View.OnClickListener {
	final CollectActivity activity;
	
	  CollectRefreshListener(CollectActivity collectactivity) {
			super();
			activity = collectactivity;
	  }
	  
	  @Override
	  public final void onClick(View view) {
	        activity.showClearDialog();
	  } 
}
