package com.welrarix.huipai.user.hoidcode;

import com.welrarix.huipai.user.widget.NoOpListener;

final class ToggleTask extends NoOpListener {
    final CameraToosView view;

    ToggleTask(CameraToosView view) {
        this.view = view;
    }

    @Override // com.welrarix.huipai.user.widget.NoOpListener
    public final void onToggle() {
        // Picks the panel transition from the current flag: show when open, hide when closed.
        if (this.view.menuOpen) {
            this.view.showToolsPanel(this.view.openCloseButton, this.view.toolsPanel);
        } else {
            this.view.hideToolsPanel(this.view.openCloseButton, this.view.toolsPanel);
        }
    }
}
