package com.welrarix.huipai.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Shows a contact address (the "address" extra: a result page's address: link, percent-encoded as
 * the page's URL has it) on a map. The map SDK is not served, so the address goes to the phone's
 * map app as a geo: view and this screen closes.
 */
public class ContactMapActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String address = getIntent().getStringExtra("address");
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address == null ? "" : Uri.decode(address)))));
		finish();
	}
}
