/*
 * Static calls that send video play state, sniffed-site, episode and video updates to the native
 * side. Each writes its arguments into a fresh Pack in parameter order, invokes
 * MessagePacker.callNativeFunction with a method-specific id, then reads a single int status from
 * the reply and turns it into a boolean.
 */
package com.uc.uidl.gen.Video;

import com.uc.uidl.bridge.MessagePacker;
import com.uc.uidl.bridge.Pack;

import java.util.List;

public class VideoServerAgentInterface {
	public static boolean setPlayState(int in_type, int in_state) {
		Pack param_pack = Pack.obtain();
		param_pack.writeInt(in_type);
		param_pack.writeInt(in_state);
		Pack result_package = MessagePacker.callNativeFunction(0x50001, param_pack);
		int code = result_package.readInt();
		// Any nonzero status counts as success: 1 or -1 both give true, and only 0 gives false.
		boolean result = code !=0;
		return result;
	}
	public static boolean reportSniffedSite(int in_pageNum, String in_siteUrl, int in_count, int in_status) {
		Pack param_pack = Pack.obtain();
		param_pack.writeInt(in_pageNum);
		param_pack.writeString(in_siteUrl);
		param_pack.writeInt(in_count);
		param_pack.writeInt(in_status);
		Pack result_package = MessagePacker.callNativeFunction(0x50004, param_pack);
		int code = result_package.readInt();
		boolean result = code !=0;
		return result;
	}
	public static boolean submitEpisodes(List episodesList, int in_episodeSize) {
		Pack param_pack = Pack.obtain();
		// The list is written before the size; its element encoding is left to Pack.writeList, so
		// the native reader must expect the list first and then the int.
		param_pack.writeList(episodesList);
		param_pack.writeInt(in_episodeSize);
		Pack result_package = MessagePacker.callNativeFunction(0x50007, param_pack);
		int code = result_package.readInt();
		boolean result = code !=0;
		return result;
	}
	public static boolean deleteVideo(String in_unique_id) {
		Pack param_pack = Pack.obtain();
		param_pack.writeString(in_unique_id);
		Pack result_package = MessagePacker.callNativeFunction(0x5000a, param_pack);
		int code = result_package.readInt();
		boolean result = code !=0;
		return result;
	}
	public static boolean updateVideo(String in_unique_id, String in_extra) {
		Pack param_pack = Pack.obtain();
		param_pack.writeString(in_unique_id);
		param_pack.writeString(in_extra);
		Pack result_package = MessagePacker.callNativeFunction(0x5000d, param_pack);
		int code = result_package.readInt();
		boolean result = code !=0;
		return result;
	}
}
