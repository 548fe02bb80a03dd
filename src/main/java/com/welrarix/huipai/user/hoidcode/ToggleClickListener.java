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
        // The flag is flipped first, so the rotation runs back to 0 degrees when opening.
        this.view.menuOpen = !this.view.menuOpen;
        this.view.rotateOpenCloseButton(this.view.menuOpen);
    }
}
