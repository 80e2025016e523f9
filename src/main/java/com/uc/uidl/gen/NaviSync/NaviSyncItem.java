/*
 * Holds one navigation sync record in public fields and serializes it into a Pack for the bridge.
 * writeToPack emits the fields in a fixed order, and NaviSyncItemCreator.createFromPack reads them
 * back in that same order, so the two must change together. toString builds a short log line from
 * some of the fields.
 */
package com.uc.uidl.gen.NaviSync;

import com.uc.uidl.bridge.Pack;
import com.uc.uidl.bridge.Packable;
import com.uc.uidl.bridge.Packable$Creator;

public class NaviSyncItem implements Packable {
	public int command	;
	public int syncId	;
	public int type	;
	public String id 	;
	public String url 	;
	public String title 	;
	public String summary 	;
	public String tag 	;
	public int group	;
	public int index	;
	public String parentId 	;
	public int flag	;
	public String extra 	;
	public int preset	;
	/**
	 * PackableTable registers this instance under the class's full name, so a reader that has only
	 * that name can rebuild items.
	 */
	public static final Packable$Creator CREATOR = new NaviSyncItemCreator();
	public int describeContents() {
		return 0;
	}
	/**
	 * The order of these calls is the wire format: ints and strings interleave exactly as the
	 * creator reads them, so moving or adding a field here alone shifts every later read.
	 */
	public void writeToPack(Pack p, int flags) {
		p.writeInt(command);
		p.writeInt(syncId);
		p.writeInt(type);
		p.writeString(id);
		p.writeString(url);
		p.writeString(title);
		p.writeString(summary);
		p.writeString(tag);
		p.writeInt(group);
		p.writeInt(index);
		p.writeString(parentId);
		p.writeInt(flag);
		p.writeString(extra);
		p.writeInt(preset);
	}
	public String toString()
	{
		String str = "mCommand:" + command + ",";
		// tag is printed without a label, and title, summary, flag and extra are left out of the
		// text.
		str += tag + ",";
		str += "mSyncId:" + syncId + ",";
		str += "mType:" + type + ",";
		str += "mId:" + id + ",";
		str += "mUrl:" + url + ",";
		str += "mGroup:" + group + ",";
		str += "mIndex:" + index + ",";
		str += "mParentId:" + parentId + ",";
		str += "mPreset:" + preset + ";\n";
		return str;
	}
}
