/*
 * Handles the reply to the product-source request. When the first string under key 10005 is "0",
 * the activity's imageUrls is replaced by the non-empty strings in the first list under key 30002.
 * onError does nothing, so a failed request leaves imageUrls as it was.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.Iterator;
import java.util.List;

final class ProductSourceCallback extends TimedRequest {

	final ProductSourceActivity sourceActivity;

	private ProductSourceCallback(ProductSourceActivity activity) {
		super();
		this.sourceActivity = activity;
	}

	/**
	 * The byte argument is never read; this package-visible constructor just delegates to the
	 * private one.
	 */
	ProductSourceCallback(ProductSourceActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void onError(int code, String error) {
	}

	@Override
	public final void onSuccess(NetMessage message) {
		List result = (List) message.getStringAttributes().get(10005);
		if ("0".equals((String) result.get(0))) {
			List lists = (List) message.getListAttributes().get(30002);
			if (lists != null && lists.size() > 0) {
				// Old URLs are cleared only when the reply carries at least one list, so a success
				// reply with no lists keeps the previous entries.
				if (this.sourceActivity.imageUrls.size() > 0) {
					this.sourceActivity.imageUrls.clear();
				}

				Iterator iterator = ((List) lists.get(0)).iterator();

				while (iterator.hasNext()) {
					String imageUrl = (String) iterator.next();
					// Empty strings are skipped, so blank slots in the reply do not become image
					// entries.
					if (imageUrl.length() != 0) {
						this.sourceActivity.imageUrls.add(imageUrl);
					}
				}
			}
		}

	}
}
