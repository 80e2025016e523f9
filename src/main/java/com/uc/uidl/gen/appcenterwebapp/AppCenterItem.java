/*
 * Carries one app center entry in public fields and writes them to a Pack as two ints followed by
 * six strings, the order AppCenterItemCreator reads back; changing one side alone misaligns every
 * later field.
 */
package com.uc.uidl.gen.appcenterwebapp;

import com.uc.uidl.bridge.Pack;
import com.uc.uidl.bridge.Packable;
import com.uc.uidl.bridge.Packable$Creator;

public class AppCenterItem implements Packable {
	public int type	;
	public int sortOrder	;
	public String id 	;
	public String name 	;
	public String url 	;
	public String iconUrl 	;
	public String description 	;
	public String category 	;
	public static final Packable$Creator CREATOR = new AppCenterItemCreator();
	public int describeContents() {
		return 0;
	}
	public void writeToPack(Pack p, int flags) {
		p.writeInt(type);
		p.writeInt(sortOrder);
		p.writeString(id);
		p.writeString(name);
		p.writeString(url);
		p.writeString(iconUrl);
		p.writeString(description);
		p.writeString(category);
	}
}
