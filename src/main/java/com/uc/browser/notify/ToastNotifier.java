/*
 * Turns notifications of group 30 into short toasts: events 0 to 5 each show one fixed localized
 * string, and any other group or event shows nothing. The data argument is never read.
 */
package com.uc.browser.notify;

import android.widget.Toast;

import com.uc.framework.BaseMessageHandler;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.toast.ToastManager;

public final class ToastNotifier extends BaseMessageHandler {
	
	public final void onNotify(int group, int event, Object data) {
		if(group == 30) {
			switch(event) {
				case 0: {
					ToastManager toastManager = ToastManager.getInstance();
					// The provider returned here is not used; each case reads its text through the
					// static getString.
					ThemeManager.getInstance().getResourceProvider();
					toastManager.showToast(ResourceProvider.getString(443), Toast.LENGTH_SHORT);
					break;
				}
				case 1: {
					ToastManager toastManager = ToastManager.getInstance();
					ThemeManager.getInstance().getResourceProvider();
					toastManager.showToast(ResourceProvider.getString(444), Toast.LENGTH_SHORT);
					break;
				}
				case 2: {
					ToastManager toastManager = ToastManager.getInstance();
					ThemeManager.getInstance().getResourceProvider();
					toastManager.showToast(ResourceProvider.getString(437), Toast.LENGTH_SHORT);
					break;
				}
				case 3: {
					ToastManager toastManager = ToastManager.getInstance();
					ThemeManager.getInstance().getResourceProvider();
					toastManager.showToast(ResourceProvider.getString(438), Toast.LENGTH_SHORT);
					break;
				}
				case 4: {
					ToastManager toastManager = ToastManager.getInstance();
					ThemeManager.getInstance().getResourceProvider();
					toastManager.showToast(ResourceProvider.getString(439), Toast.LENGTH_SHORT);
					break;
				}
				case 5: {
					ToastManager toastManager = ToastManager.getInstance();
					ThemeManager.getInstance().getResourceProvider();
					toastManager.showToast(ResourceProvider.getString(440), Toast.LENGTH_SHORT);
					break;
				}
				// Event numbers outside 0 to 5, including negative ones, land here and show no
				// toast.
				default: break;
			}
		}
	}
}
