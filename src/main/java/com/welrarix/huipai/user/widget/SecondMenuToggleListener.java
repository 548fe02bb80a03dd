/*
 * Toggles the SecondMenu on each click. Hiding swaps the arrow to the down image, showing swaps it
 * to the up image, and menuShown is flipped after each change.
 */
package com.welrarix.huipai.user.widget;

import android.view.View;

import com.welrarix.huipai.user.R;

final class SecondMenuToggleListener implements View.OnClickListener {
	final SecondMenu menu;

	SecondMenuToggleListener(SecondMenu secondMenu) {
		this.menu = secondMenu;
	}

	public final void onClick(View v) {
		if (menu.menuShown) {
			menu.arrowImage.setImageResource(R.drawable.second_menu_down);
			menu.hideMenu();
			menu.menuShown = false;
		} else {
			menu.arrowImage.setImageResource(R.drawable.second_menu_up);
			menu.showMenu();
			menu.menuShown = true;
		}
	}
}
