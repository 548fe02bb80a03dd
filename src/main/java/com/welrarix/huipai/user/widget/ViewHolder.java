/*
 * Holds the child views of one list row, looked up once in CompaniesInformAdapter.getView and kept
 * as the row's tag for reuse.
 */
package com.welrarix.huipai.user.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 为了加快视图检索，ListView应该自定义一个ViewHolder对象
 */
final class ViewHolder {
	final CompaniesInformAdapter adapter;
	ViewHolder(CompaniesInformAdapter aThis){
		super();
		adapter=aThis;
	}

	ImageView icon;
	TextView name;
	/** 显示时间 */
	TextView time;
	TextView deleteView;
	/** 显示计数 */
	TextView countView;
	LinearLayout deleteLayout;
	/** 显示内容 */
	TextView content;
}
