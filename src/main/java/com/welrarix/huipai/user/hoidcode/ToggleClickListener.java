package com.welrarix.huipai.user.hoidcode;

import android.view.View;

/**
 * 点击时切换菜单的展开/收起状态。
 */
final class ToggleClickListener implements View.OnClickListener {
    final CameraToosView view;

    ToggleClickListener(CameraToosView view) {
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The flag is flipped first, so access$3800 receives the new open state.
        this.view.menuOpen = !this.view.menuOpen;
        CameraToosView.access$3800(this.view, this.view.menuOpen);
    }
}
