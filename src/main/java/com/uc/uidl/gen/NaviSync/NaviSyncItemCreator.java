/*
 * Rebuilds a NaviSyncItem from a Pack by reading its fourteen fields in the exact order
 * NaviSyncItem.writeToPack writes them.
 */
package com.uc.uidl.gen.NaviSync;

import com.uc.uidl.bridge.Pack;
import com.uc.uidl.bridge.Packable$Creator;

final class NaviSyncItemCreator implements Packable$Creator {
	public final Object createFromPack(Pack p) {
		NaviSyncItem item = new NaviSyncItem();
		item.command = p.readInt();
		item.syncId = p.readInt();
		item.type = p.readInt();
		item.id = p.readString();
		item.url = p.readString();
		item.title = p.readString();
		item.summary = p.readString();
		item.tag = p.readString();
		item.group = p.readInt();
		item.index = p.readInt();
		item.parentId = p.readString();
		item.flag = p.readInt();
		item.extra = p.readString();
		item.preset = p.readInt();
		return item;
	}

	/**
	 * Returns a NaviSyncItem array of the requested length with every slot null.
	 */
	public final Object[] newArray(int size) {
		return new NaviSyncItem[size];
	}

}
