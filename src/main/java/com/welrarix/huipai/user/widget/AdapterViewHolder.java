/*
 * Keeps the row views of a CompanyAttentionAdapter list item so they are looked up once and
 * reused, along with the adapter that created the holder.
 */
package com.welrarix.huipai.user.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AdapterViewHolder {

	TextView firstTextView;

	TextView secondTextView;

	TextView thirdTextView;

	LinearLayout topLayout;

	ImageView firstImageView;

	ImageView secondImageView;

	TextView fourthTextView;

	LinearLayout bottomLayout;

	final CompanyAttentionAdapter adapter;

	private AdapterViewHolder(CompanyAttentionAdapter companyAttentionAdapter) {
		this.adapter = companyAttentionAdapter;
	}

	/**
	 * The byte argument is ignored; it only gives this constructor a signature distinct from the
	 * private one it delegates to.
	 */
	AdapterViewHolder(CompanyAttentionAdapter companyAttentionAdapter, byte b) {
		this(companyAttentionAdapter);
	}
}
