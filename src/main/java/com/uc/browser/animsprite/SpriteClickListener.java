package com.uc.browser.animsprite;

/**
 * Called by SwitchSprite.performClick, and only when a listener is set.
 */
public interface SpriteClickListener {
	/**
	 * 点击事件
	 * @param sprite 触发此事件的sprite
	 */
	void onClick(SwitchSprite sprite);
}
