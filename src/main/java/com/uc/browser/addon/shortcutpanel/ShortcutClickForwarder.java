/*
 * Routes clicks on the panel's fixed regions to the owner's current actionListener, passing the
 * clicked view's id; when no listener is set, the click is dropped.
 */
package com.uc.browser.addon.shortcutpanel;

import android.view.View;

/**
 * 快捷扩展面板元素点击时向上回传相关事件的派发器。
 * 快捷扩展多个可点击区域点击时即调用actionListener的onItemSelected()方法
 *
 */
final class ShortcutClickForwarder implements View.OnClickListener {
	final ShortcutParentView owner;

	ShortcutClickForwarder(ShortcutParentView parent) {
		owner = parent;
	}

	@Override
	public final void onClick(View view) {
		if (owner.actionListener != null)
		{
			owner.actionListener.onItemSelected(view.getId());
		}
	}

}
