/*
 * Receives bridge messages and, for one message type, reads a class-name string followed by the
 * item's fields, then notifies the listener.
 */
package com.uc.uidl.gen.appcenterwebapp;

import com.uc.uidl.bridge.Pack;
import com.uc.uidl.bridge.ServiceManager$IServiceInterface;

public final class AppCenterWebAppAdaptor implements ServiceManager$IServiceInterface {
	public AppCenterWebApp$AppCenterWebAppListener listener;
	public void handleMessage(Object source, int messageType, Pack param_pack, Pack result_pack) {
		switch (messageType) {
			case 0x70002: {
				AppCenterWebItem item = new AppCenterWebItem();
				String item_className = param_pack.readString();
				// The item is rebuilt only when the name matches exactly; otherwise the rest of
				// the Pack is left unread, yet the listener is still called, so listener must be
				// set before such a message arrives.
				if ("com.uc.uidl.gen.appcenterwebapp.AppCenterWebItem".equals(item_className)) {
					item = (AppCenterWebItem)AppCenterWebItem.CREATOR.createFromPack(param_pack);
				}
				listener.onWebItemReceived();
			}
		}
	}
}
