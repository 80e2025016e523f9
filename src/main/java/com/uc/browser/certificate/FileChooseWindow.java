/*
 * Shows a DetailInfoPanel for message 1434 and serves that panel's callbacks. onCopy puts text on
 * the system clipboard, records it in ClipboardModel and shows a short toast. onTextCopied pops
 * the window and sends message 1384 with the text as a file path in a Bundle.
 */
package com.uc.browser.certificate;

import android.os.Bundle;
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

public final class FileChooseWindow extends DefaultWindowListener implements
		PropertyPanelDelegate {
	private DetailInfoPanel panel;

	public final void handleMessage(Message msg) {
		// Any other message code, or a null payload, is ignored; a non-null payload must be a
		// SparseArray or the cast throws.
		if (msg.what == 1434 && msg.obj != null) {
			SparseArray data = (SparseArray) msg.obj;
			panel = new DetailInfoPanel(mContext, this, data);
			mWindowMgr.pushWindow(panel, true);
		}
	}

	public final void onClose() {
		mWindowMgr.popWindow(true);
		panel = null;
	}

	public final void onToolbarAction(MenuItemView arg) {
	}

	public final void onPanelOpened(AbstractPanel p) {
	}

	public final void onPanelClosed(AbstractPanel p) {
	}

	public final void onPanelHidden(AbstractPanel p) {
	}

	public final void onPanelShown(AbstractPanel p) {
	}

	public final boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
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

	public final void onTextCopied(CharSequence v) {
		mWindowMgr.popWindow(false);
		Message msg = new Message();
		msg.what = 1384;
		msg.arg1 = 2;
		Bundle b = new Bundle();
		// Unlike onCopy there is no null check, so a null v throws on toString after the window
		// has already been popped.
		b.putString("bundle_filechoose_file_path", v.toString());
		msg.obj = b;
		mDispatcher.sendMessage(msg);
	}
}
