/*
 * Grid item click handler for UserCenter that maps positions 0 to 5 onto screens. Positions 0, 1,
 * 4 and 5 start activities by intent action, position 2 starts one for a result with request code
 * 256, and position 3 shows a share dialog that is created on first use. The adapter is refreshed
 * before every dispatch, so positions outside 0 to 5 cause only that refresh.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.welrarix.huipai.user.tools.AppUtils;

final class ItemClickListener implements AdapterView.OnItemClickListener {

    final UserCenter center;
    /**
     * One Intent is reused across clicks. Each branch overwrites the action, but extras put by
     * earlier clicks, such as isRequest, stay on it.
     */
    Intent intent;

    ItemClickListener(UserCenter center) {
        this.center = center;
        this.intent = new Intent();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        center.gridAdapter.notifyDataSetChanged();
        if (position == 0) {
            intent.setAction("com.welrarix.huipai.user.USER_BIG_LOTTO");
            center.startActivity(intent);
        }

        if (position == 1) {
            intent.setAction("com.welrarix.huipai.user.COMPANIES_INFORM_ACTIVITY");
            // isRequest carries the center's remindShown flag.
            intent.putExtra("isRequest", center.remindShown);
            center.startActivity(intent);
        }
        if (position == 2) {
            intent.setAction("com.welrarix.huipai.user.MEDICAL_ALARM");
            center.startActivityForResult(intent, 256);
        }
        if (position == 3) {
            // The dialog is built, and its window attributes adjusted through setParams, only
            // once. Later clicks reuse it and skip show while it is already visible.
            if (center.shareDialog2 == null) {
                center.shareDialog2 = new ShareDialog(center);
                WindowManager.LayoutParams params = center.shareDialog2
                        .getWindow().getAttributes();
                center.setParams(params);
            }
            intent.setAction("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY");
            if (!center.shareDialog2.isShowing()) {
                center.shareDialog2.show();
            }
        }
        if (position == 4) {
            // When the network is unavailable, position 4 shows a short toast instead of opening
            // the screen.
            if (AppUtils.isNetworkAvailable(center)) {
                intent.setAction("com.welrarix.huipai.user.NewsReportActivity");
                center.startActivity(intent);
            } else {
                Toast.makeText(center, R.string.network_not_valid,
                        Toast.LENGTH_SHORT).show();
            }
        }
        if (position == 5) {
            intent.setAction("com.welrarix.huipai.user.CODE_LIST");
            center.startActivity(intent);
        }

    }
}
