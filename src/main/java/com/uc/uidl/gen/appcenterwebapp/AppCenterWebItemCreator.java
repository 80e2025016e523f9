/*
 * Rebuilds an AppCenterWebItem from a Pack as two ints, five strings, then count as an int,
 * matching writeToPack; the adaptor calls createFromPack only after reading the class name.
 * newArray returns a null-filled array.
 */
package com.uc.uidl.gen.appcenterwebapp;

import com.uc.uidl.bridge.Pack;
import com.uc.uidl.bridge.Packable$Creator;

final class AppCenterWebItemCreator implements Packable$Creator {
	public final Object createFromPack(Pack p) {
		AppCenterWebItem item = new AppCenterWebItem();
		item.type = p.readInt();
		item.sortOrder = p.readInt();
		item.id = p.readString();
		item.name = p.readString();
		item.url = p.readString();
		item.iconUrl = p.readString();
		item.description = p.readString();
		item.count = p.readInt();
		return item;
	}

	public final Object[] newArray(int size) {
		return new AppCenterWebItem[size];
	}

}
