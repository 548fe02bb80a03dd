package com.welrarix.huipai.user.widget;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.ProductInfo;
import com.welrarix.huipai.user.R;

/**
 * URL part of ThirdCodeActivity: shows the scanned address and the result of the server's
 * safety check, and opens the address in the browser; an address that is not known to be safe
 * is opened only after the user confirms a warning. When the check result arrives, the history
 * row is saved with the time given as argument "time" (null: now).
 */
public class URLProveFragment extends Fragment {

	/** save time of the history row (argument "time"); null saves it with the current time */
	String tableName;
	private String url;
	/** check result type as ThirdCodeActivity.showQueryResult gets it; 1 = safe, -1 = none yet */
	private int resultType = -1;
	private String resultText;
	private TextView stateText;

	/**
	 * Opens the address in the browser.
	 */
	static void submitProve(URLProveFragment fragment) {
		if (fragment.getActivity() == null || fragment.url == null) {
			return;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.url));
			fragment.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(fragment.getActivity(), R.string.url_is_empty, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			url = args.getString("url");
			tableName = args.getString("time");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.url_prove_fragment, container, false);
		((TextView) view.findViewById(R.id.prove_url)).setText(url);
		stateText = (TextView) view.findViewById(R.id.prove_state);
		if (resultText != null) {
			stateText.setText(resultText);
		}
		view.findViewById(R.id.prove_back).setOnClickListener(new BackClickListener(this));
		Button openButton = (Button) view.findViewById(R.id.prove_open);
		openButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOpenClick();
			}
		});
		return view;
	}

	/**
	 * A safe address opens at once; any other asks first.
	 */
	private void onOpenClick() {
		if (resultType == 1) {
			submitProve(this);
			return;
		}
		Dialog dialog = new Dialog(getActivity(), R.style.dialog_theme);
		dialog.setContentView(R.layout.url_prove_dialog);
		((TextView) dialog.findViewById(R.id.prove_dialog_message)).setText(
				resultText == null ? getString(R.string.prove_open_warning)
						: resultText + "\n" + getString(R.string.prove_open_warning));
		dialog.findViewById(R.id.prove_dialog_ok).setOnClickListener(new ProveSubmitClickListener(this, dialog));
		dialog.findViewById(R.id.prove_dialog_cancel).setOnClickListener(new DialogDismissListener(this, dialog));
		dialog.show();
	}

	/**
	 * Shows the check result; a record given is saved as the history row of the address.
	 */
	public void setResult(int type, String text, ProductInfo record) {
		resultType = type;
		resultText = text;
		if (stateText != null) {
			stateText.setText(text);
		}
		if (record != null && getActivity() != null) {
			new Thread(new ProveTaskRunnable(this, record)).start();
		}
	}
}
