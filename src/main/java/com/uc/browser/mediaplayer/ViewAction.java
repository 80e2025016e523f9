/*
 * Player button actions that recordActionButton maps to separate statistics codes.
 */
package com.uc.browser.mediaplayer;

public enum ViewAction {
	/**
	 * 返回查看
	 */
	BACK, VIEW
}
