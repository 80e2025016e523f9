/*
 * Receives certificate records in a message and stores each record's issuer name and formatted
 * summary under a shared running index. It then pushes a CertificatePanel listing the names. That
 * panel's buttons call getInfo with the same index, and onClose pops it.
 */
package com.uc.browser.certificate;

import android.os.Message;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.uc.framework.AbstractPanel;
import com.uc.framework.DefaultWindowListener;
import com.uc.widget.panel.menupanel.MenuItemView;

import java.util.HashMap;
import java.util.Map;

public final class CertificateWindow extends DefaultWindowListener implements
		CertificateHost {

	private Map issuerNames;
	private SparseArray issuerSummaries;
	private CertificatePanel panel;

	@Override
	public final void handleMessage(Message msg) {
		// msg.obj must be a String of records separated by "^^". Each caret is escaped because a
		// bare ^ is a regex anchor.
		String[] lines = ((String) msg.obj).split("\\^\\^");
		int index = 0;
		this.getIssuerNames().clear();
		this.getSummaries().clear();
		for (String line : lines) {
			int nameStartIndex = line.indexOf("issuerName=");
			// Records without "issuerName=" are skipped without using an index, so indices stay
			// contiguous. With three records where the second lacks the key, the others get 0 and
			// 1.
			if (nameStartIndex != -1) {
				int nameEndIndex = line.indexOf("|", nameStartIndex);
				// Offset 11 is the length of "issuerName=". A "|" must follow the name, or indexOf
				// returns -1 and substring throws.
				String name = line.substring(
										nameStartIndex + 11, nameEndIndex);

				// Both maps live for the whole window and are emptied at the start of each message,
				// so only this message's records remain.
				this.getIssuerNames().put(index, name);
				String desc = CertificateFormatter.formatCertificate(mContext,
						line);
				this.getSummaries().put(index, desc);
				index++;
			}
		}

		panel = new CertificatePanel(mContext, this, this.getIssuerNames());

		mWindowMgr.pushWindow(panel, true);

		super.handleMessage(msg);
	}

	@Override
	public final void onClose() {
		mWindowMgr.popWindow(true);
		panel = null;
	}

	public final String getInfo(int index) {
		// An index with no stored summary yields null.
		return (String) getSummaries().get(index);
	}

	private Map getIssuerNames() {
		if (issuerNames == null) {
			issuerNames = new HashMap();
		}
		return issuerNames;
	}

	private SparseArray getSummaries() {
		if (issuerSummaries == null) {
			issuerSummaries = new SparseArray();
		}
		return issuerSummaries;
	}

	public final void onPanelShown(AbstractPanel p) {
	}

	public final void onPanelHidden(AbstractPanel p) {
	}

	public final void onToolbarAction(MenuItemView item) {
	}

	public final void onPanelOpened(AbstractPanel p) {
	}

	public final void onPanelClosed(AbstractPanel p) {
	}

	public final boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}
}
