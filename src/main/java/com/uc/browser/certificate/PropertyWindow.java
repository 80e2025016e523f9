/*
 * Shows a PropertyPanel built from a message's SparseArray and serves its callbacks. onCopy copies
 * text to the system clipboard, records it in ClipboardModel and shows a short toast, and onClose
 * pops the panel.
 */
package com.uc.browser.certificate;

import android.os.Message;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.widget.Toast;

import com.MelvaLor.model.ClipboardModel;
import com.uc.framework.AbstractPanel;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ResourceProvider;
import com.uc.util.SystemFacade;
import com.uc.widget.panel.menupanel.MenuItemView;
import com.uc.widget.toast.ToastManager;

public final class PropertyWindow extends DefaultWindowListener implements
		PropertyHost {
	private PropertyPanel panel;

	public final void handleMessage(Message m) {
		// Any exception, such as from a payload that is not a SparseArray, is swallowed. The steps
		// after the failing one, including super.handleMessage, are then skipped.
		try {
			SparseArray data = (SparseArray) m.obj;
			panel = new PropertyPanel(mContext, this, data);
			mWindowMgr.pushWindow(panel, true);
			super.handleMessage(m);
		} catch (Exception e) {
		}
	}

	public final void onClose() {
		mWindowMgr.popWindow(true);
		panel = null;
	}

	public final void onCopy(CharSequence v) {
		// A null value is ignored and shows no toast.
		if (v != null) {
			String text = v.toString();
			SystemFacade.setClipboardText(text);
			ClipboardModel.getInstance().addClipboardData(text);
			ToastManager toastManager = ToastManager.getInstance();
			ThemeManager.getInstance().getResourceProvider();
			toastManager.showToast(ResourceProvider.getString(938),
					Toast.LENGTH_SHORT);
		}
	}

	public final void onToolbarAction(MenuItemView arg) {
	}

	public final void onPanelOpened(AbstractPanel p) {
	}

	public final void onPanelClosed(AbstractPanel p) {
	}

	public final boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

	public final void onPanelHidden(AbstractPanel panel) {
	}

	public final void onPanelShown(AbstractPanel panel) {
	}
}
