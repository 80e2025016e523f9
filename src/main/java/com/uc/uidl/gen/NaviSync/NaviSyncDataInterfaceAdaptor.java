package com.uc.uidl.gen.NaviSync;

import com.uc.uidl.bridge.Pack;
import com.uc.uidl.bridge.ServiceManager$IServiceInterface;

import java.util.ArrayList;
import java.util.List;

public final class NaviSyncDataInterfaceAdaptor implements ServiceManager$IServiceInterface {
	public NaviSyncDataInterface.NaviSyncDataInterfaceListener listener;
	public NaviSyncDataInterfaceAdaptor(NaviSyncDataInterface.NaviSyncDataInterfaceListener listener) {
		this.listener = listener;
	}
	/**
	 * Message 0x80003 asks for the items to sync and gets them back as a list in result_pack.
	 * Message 0x80004 carries the list of NaviSyncItem received from the cloud.
	 */
	public void handleMessage(Object source, int messageType, Pack param_pack, Pack result_pack) {
		switch (messageType) {
			case 0x80003: {
				List items = listener.getNaviSyncItems();
				result_pack.writeList(items);
				break;
			}
			case 0x80004: {
				List items = new ArrayList();
				param_pack.readList(items, NaviSyncItem.class.getClassLoader());
				listener.onCloudItemsReceived(items);
				break;
			}
		}
	}
}
