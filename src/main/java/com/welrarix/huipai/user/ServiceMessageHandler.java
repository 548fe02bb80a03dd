/*
 * Turns status codes posted during a product query into changes on the ServiceActivity. It
 * dismisses the loading dialog, switches result, failure and network panels, inflates notice
 * layouts, toggles follow state in the detail HTML and shows toasts. It works directly on the
 * activity's fields, so those must be set before the matching code is posted.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.bean.ErrorCodeBmpBean;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.QueryPopupWindow;

final class ServiceMessageHandler extends Handler {
	final ServiceActivity activity;
	
	ServiceMessageHandler(ServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		// Messages arriving after the activity began finishing are dropped.
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
			case 102:
				activity.showNetworkTip();
				activity.showQueryResult();
				return;

			case 106:
				activity.loadingDialog.dismiss();
				return;

			case 103:
				activity.showQueryFail();
				return;

			case 105:
				activity.showImageDownloading();
				return;

			case 107:
				activity.showUrlEmpty();
				return;

            // Code 101 shows the query failure, 113 the missing network.
            case 101:
                activity.showQueryFail();
                break;
            case 113:
                activity.showNoNetwork();
                break;
			// The share button is hidden when sharing is unavailable. A cached result loads into
			// productWebView with the source layout hidden; otherwise the source and detail pages
			// fill their own web views.
			case 109:
				activity.showNetworkTip();
				activity.loadingDialog.dismiss();
				if (!AppUtils.isShareAvailable(activity.context)) {
					activity.getShareButton().setVisibility(View.GONE);
				}
				if (activity.isCached) {
					activity.productWebView.setVisibility(View.VISIBLE);
					activity.showDetailPage(activity.productWebView, activity.detailHtml);
					activity.productSourceLayout.setVisibility(View.GONE);
				} else {
					activity.showSourcePage(activity.sourceHtml);
					activity.showDetailPage(activity.productDetailWebView, activity.detailHtml);
				}
				// dialogLayout is made visible and clickable only when isPromo is set;
				// otherwise its visibility is left as it was.
				if (activity.isPromo) {
					activity.dialogLayout.setVisibility(View.VISIBLE);
					activity.dialogLayout.setOnClickListener(new OpenWebsiteListener(this));
					return;
				}
				break;
			// Codes 122, 123 and 121 each inflate a notice layout attached to the parent view;
			// posting the same code twice adds a second copy.
			case 122:
				activity.loadingDialog.dismiss();
				ViewGroup viewGroup = (ViewGroup) activity.findViewById(R.id.parent);
				activity.getLayoutInflater().inflate(R.layout.product_not_monitor, viewGroup, true);
				break;
            case 123:
                activity.loadingDialog.dismiss();
                ViewGroup viewGroup1 = (ViewGroup) activity.findViewById(R.id.parent);
                activity.getLayoutInflater().inflate(R.layout.product_not_allowance, viewGroup1, true);
                break;
            case 124:
    			activity.loadWebPage();
    			break;
            // Replaces the result panel with the not-exist panel and sets its url_is_null text to
            // the check-failure string.
            case 125:
                activity.loadingDialog.dismiss();
                activity.notExistPanel.setVisibility(View.VISIBLE);
                activity.resultPanel.setVisibility(View.GONE);
                TextView errorText = (TextView) activity.findViewById(R.id.url_is_null);
                errorText.setText(R.string.bq_check_fail);
                break;
            case 121:
                activity.loadingDialog.dismiss();
                ViewGroup view = (ViewGroup) activity.findViewById(R.id.parent);
                activity.getLayoutInflater().inflate(R.layout.code_not_active, view, true);
                break;
            // Builds a new QueryPopupWindow over dialogLayout and shows it with the product,
            // detail bean, history flag and batch id, but never in alarm mode.
            case 114:
                if (!activity.isAlarmMode && !activity.isFinishing()) {
                    activity.dialog = new QueryPopupWindow(activity,
                            activity.dialogLayout);
                    activity.dialog
                            .showAtAnchor(activity.product, activity.detailBean,activity.isHistory,
                                    activity.batchId);
                }
                break;
			case 116:
				activity.showVerifyCode();
				break;
			case 118:
				Toast.makeText(activity.context, R.string.collect_success, Toast.LENGTH_SHORT).show();
				break;
			case 119:
				Toast.makeText(activity.context, R.string.have_collect, Toast.LENGTH_SHORT).show();
				break;			
			case 120:
				Toast.makeText(activity.context, R.string.collect_fail, Toast.LENGTH_SHORT).show();
				break;		
			case 117:
				activity.showCodeNotRelevance();
				break;
			// Flips isFollowed, rewrites the follow class in detailHtml and reloads the detail web
			// view, which is productWebView when cached and otherwise productDetailWebView. Wide
			// pages swap guanzhu_y and guanzhu_n; others swap webgz_n and webgz_f. For example,
			// following on a narrow page turns every webgz_n class into webgz_f, and the toast
			// names the product model.
			case 112:
				activity.isFollowed = !activity.isFollowed;
				WebView webView = activity.isCached ? activity.productWebView : activity.productDetailWebView;
				if (activity.isFollowed) {
                    Toast.makeText(activity,
                            String.format(activity.getResources().getString(R.string.guanzhu_info), activity.product.getModel()),
                            Toast.LENGTH_LONG).show();
                    if (activity.isWidePage) {
                        activity.detailHtml = activity.detailHtml.replaceAll("class=\"guanzhu_y",
                                "class=\"guanzhu_n");
                    } else {
                        activity.detailHtml = activity.detailHtml.replaceAll(
                                "class=\"fr webgz webgz_n\"",
                                "class=\"fr webgz webgz_f\"");
                    }
                    webView.loadDataWithBaseURL(null, activity.detailHtml, "text/html",
                            "utf-8", null);
                } else {
                    if (activity.isWidePage) {
                        activity.detailHtml = activity.detailHtml.replaceAll("class=\"guanzhu_n",
                                "class=\"guanzhu_y");
                    } else {
                        activity.detailHtml = activity.detailHtml.replaceAll(
                                "class=\"fr webgz webgz_f\"", "class=\"fr webgz webgz_n\"");
                    }
					webView.loadDataWithBaseURL(null, activity.detailHtml, "text/html", "utf-8", null);
					Toast.makeText(
							activity,
                            String.format(
                                    activity.getResources().getString(R.string.cancel_guanzhu_info),
                                    activity.product.getModel()),
                            Toast.LENGTH_LONG).show();
				}
				break;

            // Shows the code-error panel. The photo is then recorded with the error code unless
            // the query came from history or the photo is missing or recycled.
            case 115:
                activity.loadingDialog.dismiss();
                activity.resultPanel.setVisibility(View.GONE);
                activity.codeErrorPanel.setVisibility(View.VISIBLE);
                if (activity.isHistory) {// 来自历史记录，不再存储
                    return;
                }
                String errCode = activity.code;
                if (AppPrefs.getPhotoBitmap() == null
                        || AppPrefs.getPhotoBitmap().isRecycled()) {
                    return;
                }
                // A record is added when the list is empty or when entry 0 holds a different code,
                // so the same bad code twice in a row stays one record.
                if (AppPrefs.getScanRecords().size() == 0) {
                    ErrorCodeBmpBean bean = new ErrorCodeBmpBean();
                    bean.setBitmap(AppPrefs.getPhotoBitmap());
                    bean.setErrorCode(errCode);
                    AppPrefs.addScanRecord(bean);
                } else {
                    ErrorCodeBmpBean tempBean = (ErrorCodeBmpBean) AppPrefs.getScanRecords().get(0);
                    if (!errCode.equals(tempBean.getErrorCode())) {
                        ErrorCodeBmpBean bean = new ErrorCodeBmpBean();
                        bean.setBitmap(AppPrefs.getPhotoBitmap());
                        bean.setErrorCode(errCode);
                        AppPrefs.addScanRecord(bean);
                    }
                }
                break;
			// Any other code only dismisses the loading dialog.
			default:
				activity.loadingDialog.dismiss();
				break;
		}
	}
}
