/*
 * Maps fully qualified class names to each class's Packable$Creator, so code holding only a name
 * read from a Pack can rebuild the object. The map is static and is filled only when the private
 * constructor runs, which getCreator triggers on its first call; later calls reuse the same
 * entries.
 */
package com.uc.uidl.gen;

import com.uc.uidl.bridge.Packable$Creator;
import com.uc.uidl.gen.NaviSync.NaviSyncItem;
import com.uc.uidl.gen.Suggestion.SuggestionInfo;
import com.uc.uidl.gen.Suggestion.SuggestionNotifyData;
import com.uc.uidl.gen.Video.VideoEpisodesItemData;
import com.uc.uidl.gen.Video.VideoEpisodesPostResponseData;
import com.uc.uidl.gen.Video.VideoFavPostResponseData;
import com.uc.uidl.gen.Video.VideoFavUpdatePostResponseData;
import com.uc.uidl.gen.Video.VideoFavUpdateRequestData;
import com.uc.uidl.gen.Video.VideoFavUpdateResponseItemData;
import com.uc.uidl.gen.Video.VideoItemData;
import com.uc.uidl.gen.Video.VideoSniffedSiteData;
import com.uc.uidl.gen.appcenterwebapp.AppCenterWebItem;

import java.util.HashMap;

public class PackableTable {
	/**
	 * Only tested for null, to tell whether the constructor has run; it is never handed out.
	 */
	private static PackableTable instance = null;
	/**
	 * Raw HashMap from class-name string to creator, shared by every caller because it is static.
	 */
	private static HashMap creators = new HashMap();
	private PackableTable() {
			// Each key must equal the class's getName() exactly, for example
			// com.uc.uidl.gen.NaviSync.NaviSyncItem for NaviSyncItem; a class with no entry here
			// cannot be resolved by name.
			creators.put("com.uc.uidl.gen.appcenterwebapp.AppCenterWebItem", AppCenterWebItem.CREATOR);creators.put("com.uc.uidl.gen.NaviSync.NaviSyncItem", NaviSyncItem.CREATOR);creators.put("com.uc.uidl.gen.Suggestion.SuggestionInfo", SuggestionInfo.CREATOR);creators.put("com.uc.uidl.gen.Suggestion.SuggestionNotifyData", SuggestionNotifyData.CREATOR);creators.put("com.uc.uidl.gen.Video.VideoEpisodesItemData", VideoEpisodesItemData.CREATOR);creators.put("com.uc.uidl.gen.Video.VideoEpisodesPostResponseData", VideoEpisodesPostResponseData.CREATOR);creators.put("com.uc.uidl.gen.Video.VideoFavPostResponseData", VideoFavPostResponseData.CREATOR);creators.put("com.uc.uidl.gen.Video.VideoFavUpdatePostResponseData", VideoFavUpdatePostResponseData.CREATOR);creators.put("com.uc.uidl.gen.Video.VideoFavUpdateRequestData", VideoFavUpdateRequestData.CREATOR);creators.put("com.uc.uidl.gen.Video.VideoFavUpdateResponseItemData", VideoFavUpdateResponseItemData.CREATOR);creators.put("com.uc.uidl.gen.Video.VideoItemData", VideoItemData.CREATOR);creators.put("com.uc.uidl.gen.Video.VideoSniffedSiteData", VideoSniffedSiteData.CREATOR);
	}
	public static Packable$Creator getCreator(String className) {
		if(instance == null) {
			instance = new PackableTable();
		}
		// Returns null when the name has no entry; the cast holds because every stored value is a
		// CREATOR field declared as Packable$Creator.
		return (Packable$Creator)creators.get(className);
	}
}
