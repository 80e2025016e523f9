/*
 * Sends a boot-completed event to each enabled addon that the addon manager resolves for
 * "addon.action.BOOT_COMPLETED". It calls dispatch with no extra arguments on each non-null entry.
 */
package com.uc.addon.adapter;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

/** 向Addon分发开机完成事件。*/
public final class BootCompletedReceiver implements VoidCallback {

	public BootCompletedReceiver() {}

	/*
	 * @see com.uc.addon.adapter.VoidCallback#execute()
	 */
	@Override
	public void execute() {
		Intent intent = new Intent("addon.action.BOOT_COMPLETED");
		ArrayList resolved = com.uc.framework.AddonManager.getInstance().queryEnabledAddons(intent);
		// A null result from the manager is treated as an empty list.
		int count = resolved != null ? resolved.size() : 0;
		if (count != 0) {
			for (final Iterator i = resolved.iterator(); i.hasNext();) {
				com.uc.addon.engine.AddonProxy builder = (com.uc.addon.engine.AddonProxy) i.next();
				if (builder != null)
					builder.dispatch("event_boot_completed", null, null);
			}	
		}
	}
}
