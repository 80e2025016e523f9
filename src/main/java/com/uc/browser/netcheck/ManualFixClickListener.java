/*
 * Forwards ManualFixWindow clicks to its callback5 when it is set. The setting button and dial
 * link go with the window command name and their own id. Row buttons are mapped back to their
 * items entry, whose package name goes with 7005.
 */
package com.uc.browser.netcheck;

import android.view.View;

final class ManualFixClickListener implements View.OnClickListener {
	final ManualFixWindow owner;

	ManualFixClickListener(ManualFixWindow owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.callback5 != null) {
			if (ManualFixWindow.WIFI_SETTING_BUTTON_ID == v.getId() || ManualFixWindow.MOBILE_DIAL_BUTTON_ID == v.getId()) {
				owner.callback5.handleCommand("network_manual_fix_guide_window", v.getId());
			} else {
				// item buttons carry ids 876100 + their 1-based position in the list
				int index = (v.getId() - 876100) - 1;
				if (owner.items != null && owner.items.size() > 0) {
					// Other ids fall outside the list and are ignored.
					if (owner.items.size() > index && index >= 0) {
						NetworkAppInfo item = (NetworkAppInfo) owner.items.get(index);
						if (item != null) {
							owner.callback5.handleCommand(item.packageName, 7005);
						}
					}
				}
			}
		}
	}
}
