/*
 * Reads an AppCenterItem back from a Pack field by field, two ints then six strings, mirroring
 * AppCenterItem.writeToPack; newArray gives a null-filled array of the requested size.
 */
package com.uc.uidl.gen.appcenterwebapp;

import com.uc.uidl.bridge.Pack;
import com.uc.uidl.bridge.Packable$Creator;

final class AppCenterItemCreator implements Packable$Creator {
	public final Object createFromPack(Pack p) {
		AppCenterItem item = new AppCenterItem();
		item.type = p.readInt();
		item.sortOrder = p.readInt();
		item.id = p.readString();
		item.name = p.readString();
		item.url = p.readString();
		item.iconUrl = p.readString();
		item.description = p.readString();
		item.category = p.readString();
		return item;
	}

	public final Object[] newArray(int size) {
		return new AppCenterItem[size];
	}

}
