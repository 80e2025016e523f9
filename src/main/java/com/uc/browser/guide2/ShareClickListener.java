/*
 * Handles the share button: the guide's listener is told to share and then to close the guide, and
 * neither happens without a listener.
 */
package com.uc.browser.guide2;

import com.uc.browser.animsprite.SpriteClickListener;
import com.uc.browser.animsprite.SwitchSprite;

final class ShareClickListener implements SpriteClickListener {
	
	
	final GuideView guideView;
	
	ShareClickListener(GuideView guideView) {
		this.guideView = guideView;
	}
	public final void onClick(SwitchSprite button) {
		if (guideView.listener != null) {
			guideView.listener.onShare();
			guideView.listener.onFinish(guideView);
		}
	}
}
