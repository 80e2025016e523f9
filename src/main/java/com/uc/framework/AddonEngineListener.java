/*
 * Relays addon engine events to its AddonManager: event 0 marks addons loaded and unsubscribes
 * from 0, while event 1 marks them started and runs the default callback only once they are
 * loaded.
 */
package com.uc.framework;

import com.uc.addon.engine.AddonEngineObserver;

final class AddonEngineListener implements AddonEngineObserver {
	final AddonManager owner;

	AddonEngineListener(AddonManager addonManager) {
		this.owner = addonManager;
	}

	@Override
	public final void onAddonEvent(int i) {
		if (0 == i) {
			this.owner.addonsLoaded = true;
			this.owner.addonEngine.removeObserver(this.owner.engineListener, 0);
		} else if (1 == i) {
			// An event 1 that arrives before loading keeps the subscription, so a later event 1
			// can still start addons.
			if (this.owner.addonsStarted) {
				this.owner.addonEngine.removeObserver(this.owner.engineListener, 1);
			} else if (this.owner.addonsLoaded) {
				this.owner.addonsStarted = true;
				this.owner.defaultDelegate.execute();
				this.owner.addonEngine.removeObserver(this.owner.engineListener, 1);
			}
		}
	}
}
