package com.uc.uidl.gen.NaviSync;

import com.uc.uidl.bridge.MessagePacker;
import com.uc.uidl.bridge.Pack;

import java.util.List;

/**
 * Packs the arguments in parameter order before each native call. The engine's replies to it
 * arrive through NaviSyncDataInterfaceAdaptor.
 */
public class NaviSyncDataInterface {
	public interface NaviSyncDataInterfaceListener {
		public List getNaviSyncItems();
		public void onCloudItemsReceived(List cloudItems);
	}
	/**
	 * The reply pack is never read.
	 */
	public void uploadItems(List in_items) {
		Pack param_pack = Pack.obtain();
		param_pack.writeList(in_items);
		Pack result_package = MessagePacker.callNativeFunction(0x80001, param_pack);
	}
	public int startSync(int in_type) {
		Pack param_pack = Pack.obtain();
		param_pack.writeInt(in_type);
		Pack result_package = MessagePacker.callNativeFunction(0x80002, param_pack);
		int result = result_package.readInt();
		return result;
	}
}
