/*
 * Forwards each action button click to the window's current state, and ignores clicks while no
 * state is set.
 */
package com.uc.browser.upgrade;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
	ButtonClickListener(UpgradeWindow owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		if(owner.currentState != null){
			owner.currentState.onClick();
		}
	}

	final UpgradeWindow owner;
}
