package com.welrarix.huipai.user.hoidcode;

import com.welrarix.huipai.user.widget.NoOpListener;

final class ToggleTask extends NoOpListener {
    final CameraToosView view;

    ToggleTask(CameraToosView view) {
        this.view = view;
    }

    @Override // com.welrarix.huipai.user.widget.NoOpListener
    public final void onToggle() {
        // Picks the panel transition from the current flag: access$2800 when open, access$3700
        // when closed.
        if (this.view.menuOpen) {
            CameraToosView.access$2800(this.view, this.view.openCloseButton, this.view.toolsPanel);
        } else {
            CameraToosView.access$3700(this.view, this.view.openCloseButton, this.view.toolsPanel);
        }
    }
}
