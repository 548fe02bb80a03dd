/*
 * Shows one gift card from the serialized "bean" extra: an image loaded from a path or a default
 * picture, the name, price, card number and password texts, and a coloured use-state label. When
 * shipTime is "1", refundReason is compared with three localized strings to choose unused, overdue
 * or near-due styling. Any other shipTime shows the used styling, and a missing bean hides the
 * card layout and shows the failure image.
 */
package com.welrarix.huipai.user;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.bean.OrderDetailBean;

public class GiftCardDetailActivity extends BaseActivity {
	private TextView cardPwdText;
	private TextView cardNumberText;
	private OrderDetailBean giftCard;
	ImageView productImage;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_card_detail);
		initCustomTitle();
		productImage = (ImageView) findViewById(R.id.product_img);
		TextView productName = (TextView) findViewById(R.id.product_name);
		TextView mContent_Price = (TextView) findViewById(R.id.vilidity_time);
		cardNumberText = (TextView) findViewById(R.id.gift_card_number);
		cardPwdText = (TextView) findViewById(R.id.gift_card_pwd);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.shopp_card_layout);
		ImageView failImage = (ImageView) findViewById(R.id.fail);
		TextView mContent_State = (TextView) findViewById(R.id.use_state);
		ImageView mContent_State_Image = (ImageView) findViewById(R.id.product_bg_img);
		TextView mContent_State_Text = (TextView) findViewById(R.id.sold_out);
		giftCard = (OrderDetailBean) getIntent().getSerializableExtra("bean");
		if (giftCard != null) {
			// The image path comes from getQuantity. An empty or null path uses the bundled
			// default image instead of calling the loader.
			String urlPath = giftCard.getQuantity();
			if (urlPath != null && urlPath.length() > 0) {
				HoidApplication.getInstance().getServiceManager().display(productImage, urlPath, new GiftCardImageLoader(this));
			} else {
				productImage.setImageResource(R.drawable.poduct_details_default_img);
			}
			productName.setText(giftCard.getGoodsName());
			mContent_Price.setText(giftCard.getPrice());
			mContent_State_Text.setText(giftCard.getPayTime());
			cardNumberText.setText(giftCard.getReceiveTime());
			cardPwdText.setText(giftCard.getRemark());
			// When shipTime is "1" but refundReason matches none of the three strings, the state
			// text and badge keep whatever the layout defines.
			if (("1").equals(giftCard.getShipTime())) {
				String refundReason = giftCard.getRefundReason();
				if (getString(R.string.giftcarddetail_nomral).equals(refundReason)) {
					mContent_State.setText(Html.fromHtml("<font color=#8FC31F>" + getString(R.string.giftcarddetail_unuse) + "</font>"));
					return;
				} else if (getString(R.string.giftcarddetail_overdue).equals(refundReason)) {
					mContent_State_Image.setBackgroundResource(R.drawable.goods_state_2);
					mContent_State.setText(Html.fromHtml("<font color=#8a7689>" + getString(R.string.giftcarddetail_overdue) + "</font>"));
					return;
				} else if (getString(R.string.giftcarddetail_neardue).equals(refundReason)) {
					mContent_State_Image.setBackgroundResource(R.drawable.goods_state_1);
					mContent_State.setText(Html.fromHtml("<font color=#DD2525>" + getString(R.string.giftcarddetail_becomedue) + "</font>"));
					return;
				}
				return;
			}
			// Reached for any shipTime other than "1", including null, which marks the card as
			// used.
			mContent_State_Image.setBackgroundResource(R.drawable.goods_state_3);
			mContent_State.setText(Html.fromHtml("<font color=#979797>" + getString(R.string.giftcarddetail_used) + "</font>"));
			return;
		}
		// Only reached when the bean is null, because every path inside the check returns early.
		linearLayout.setVisibility(View.GONE);
		failImage.setVisibility(View.VISIBLE);
	}
}
