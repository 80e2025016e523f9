/*
 * Turns a click on the guide's start button into a request to the guide's listener to close it,
 * and does nothing when no listener is set.
 */
package com.uc.browser.guide2;

import com.uc.browser.animsprite.SpriteClickListener;
import com.uc.browser.animsprite.SwitchSprite;

// 开始使用按钮点击事件
final class FinishClickListener implements SpriteClickListener {
	
	final GuideView guideView;
	
	FinishClickListener(GuideView guideView) {
		this.guideView = guideView;
	}
	
	public final void onClick(SwitchSprite p) {
		if (guideView.listener != null) {
			guideView.listener.onFinish(guideView);
		}
	}
}
