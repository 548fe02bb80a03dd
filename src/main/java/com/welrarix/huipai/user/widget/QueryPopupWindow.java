/*
 * Popup window shown below an anchor view that reports a product query. It shows either a
 * fake-quality notice or a result panel listing complaint count, scan count and previous scan
 * place and time, filled from a SearchFilterBean. showAtAnchor must run first, because onClick
 * reads the product and batch ID it stores. Any click dismisses the popup, and only the complaint
 * button also opens the feedback screen.
 */
package com.welrarix.huipai.user.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.ProductInfo;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.SearchFilterBean;

public final class QueryPopupWindow extends PopupWindow implements
        View.OnClickListener {
    public QueryPopupWindow(Activity context, View anchor) {
        super(context);
        this.anchor = anchor;
        this.activity = context;

        location = new int[2];
        LayoutInflater inflater = context.getLayoutInflater();
        contentView = inflater.inflate(R.layout.query_popupwindow_dialog, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.query_popupwindow_theme);
        // Focusable together with a transparent background drawable, so the popup takes input and
        // a touch outside it closes it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(contentView);
    }

    /**
     * 显示弹出层.
     */
    public void showAtAnchor(ProductInfo parcelable, SearchFilterBean filterBean, boolean isYCM, String productID) {

        // The product and batch ID are kept for onClick, which sends them to the feedback screen.
        this.product = parcelable;
        batchId = productID;
        resultLayout = (LinearLayout) contentView
                .findViewById(R.id.query_result);
        falseQualityLayout = (RelativeLayout) contentView
                .findViewById(R.id.false_quality);
        riceBackView = (TextView) contentView.findViewById(R.id.rice_back);
        riceBackView.setOnClickListener(this);
        // getPage, getCount, getState, getSortOrder and getKeyword are compared directly, so each
        // must be non-null. A page value of "1", in any letter case, shows only the fake-quality
        // notice.
        if (filterBean.getPage().equalsIgnoreCase("1")) {
            anchor.getLocationOnScreen(location);
            showAsDropDown(anchor);
            resultLayout.setVisibility(View.GONE);
            falseQualityLayout.setVisibility(View.VISIBLE);
            riceBackView.setVisibility(View.GONE);
            View falseQualityTextView = contentView
                    .findViewById(R.id.false_quality_cancel);
            falseQualityTextView.setOnClickListener(this);
        } else {
            resultLayout.setVisibility(View.VISIBLE);
            falseQualityLayout.setVisibility(View.GONE);
            // When count is not "1" the panel is set up but the popup is never shown.
            if (filterBean.getCount().equalsIgnoreCase("1")) {
                anchor.getLocationOnScreen(location);
                showAsDropDown(anchor);
                TextView userComplaintView = (TextView) contentView
                        .findViewById(R.id.user_complaint);
                TextView complaintOkView = (TextView) contentView
                        .findViewById(R.id.my_complaint_ok);
                TextView userScannView = (TextView) contentView
                        .findViewById(R.id.goods_scann);
                TextView preScannAddress = (TextView) contentView
                        .findViewById(R.id.pre_address);
                TextView preScannTime = (TextView) contentView
                        .findViewById(R.id.pre_time);
                String deafaultNum = activity.getResources().getString(R.string.num);

                if (filterBean.isLoaded()) {
                    complaintOkView.setVisibility(View.VISIBLE);
                } else {
                    complaintOkView.setVisibility(View.GONE);
                }
                // State "0" shows the no-complaint text; any other state value is shown as the
                // complaint count, in a second font color followed by the num suffix.
                if (filterBean.getState().equalsIgnoreCase("0")) {
                    userComplaintView.setText(R.string.no_user_compliant);
                } else {
                    userComplaintView.setText(Html.fromHtml("<font color='#5c5c5c'>"
                            + activity.getResources().getString(
                            R.string.have_user_compliant)
                            + "</font><font color='#d01212'>"
                            + filterBean.getState() + deafaultNum + "</font>"));
                }

                // The first-scan message is used only when isYCM is false and sortOrder is "1";
                // otherwise the previous scan's address and time are listed with sortOrder as the
                // scan count.
                if (!isYCM && filterBean.getSortOrder().equalsIgnoreCase("1")) {
                    preScannAddress.setVisibility(View.GONE);
                    preScannTime.setVisibility(View.GONE);

                    userScannView.setText(R.string.goods_first_scann);

                } else {

                    preScannAddress.setVisibility(View.VISIBLE);
                    preScannTime.setVisibility(View.VISIBLE);
                    preScannAddress.setText(Html.fromHtml("<font color='#5c5c5c'>"
                            + activity.getResources().getString(
                            R.string.pre_scann_address)
                            + "</font>"));
                    String unknown = activity.getResources().getString(R.string.unknown);
                    // A keyword holding "%" is split into two parts; if they are equal, the text
                    // is shown once. For example, "A%A" gives "A", "A%B" gives "AB", and "A%"
                    // gives "A", because a limit of -1 keeps the trailing empty part. Without "%"
                    // the unknown string is shown.
                    if (filterBean.getKeyword().length() > 0 && filterBean.getKeyword().contains("%")) {
                        String[] keys = filterBean.getKeyword().split("%", -1);
                        if (keys[0].equals(keys[1])) {
                            unknown = keys[0];
                        } else {
                            unknown = keys[0] + keys[1];
                        }
                    }
                    preScannAddress.append(unknown);
                    preScannTime.setText(Html.fromHtml("<font color='#5c5c5c'>"
                            + activity.getResources().getString(
                            R.string.pre_scann_time)
                            + "</font>"));
                    // The label is reset to the unknown string, and a non-empty tag replaces it as
                    // the previous scan time.
                    unknown = activity.getResources().getString(R.string.unknown);
                    if (!TextUtils.isEmpty(filterBean.getTag())) {
                        unknown = filterBean.getTag();
                    }
                    preScannTime.append(unknown);

                    userScannView.setText(Html.fromHtml("<font color='#5c5c5c'>"
                            + activity.getResources().getString(
                            R.string.goods_have_scann)
                            + "</font><font color='#d01212'>"
                            + filterBean.getSortOrder() + deafaultNum + "</font>"));
                }

                // The complaint button always gets a listener; the GONE state set earlier only
                // hides it.
                complaintOkView.setOnClickListener(this);
            }
        }
    }

    /**
     * The popup is dismissed before the view ID is checked, so every click closes it.
     */
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.my_complaint_ok: {


                // Starts the feedback screen with request code 2, passing the product's sale price
                // as companyID, its rating as productID, and the stored batch ID.
                Intent intent = new Intent(
                        "com.welrarix.huipai.user.cropimage.PRODUCT_FEED_BACK_ACTIVITY");
                intent.putExtra("companyID", product.getSalePrice());
                intent.putExtra("productID", product.getRating());
                intent.putExtra("batchID", batchId);
                activity.startActivityForResult(intent, 2);
            }
            break;
        }
    }

    private Activity activity;
    private View anchor;
    private View contentView;
    private ProductInfo product;
    private int[] location;
    private RelativeLayout falseQualityLayout;
    private LinearLayout resultLayout;
    private TextView riceBackView;
    /**
     * Starts empty, so the batchID extra is "" until showAtAnchor stores a product ID.
     */
    private String batchId = "";
}
