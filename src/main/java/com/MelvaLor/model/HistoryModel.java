/*
 * Serves the browser's history lists from a HistoryData snapshot obtained from model module 2
 * through ModelAgent, and sends every change back to that module as a numbered command.
 * loadHistoryDatas replaces the snapshot, and the getters filter it by visit day, sort it by visit
 * count, or group it by host, always returning new lists that hold the same item objects. Add,
 * update and delete calls choose a command from a type argument and do not touch the snapshot,
 * except deleteHistoryData and delAllCommonReadModelAllHistory, which also edit the local lists.
 * Bookmark toggling keeps the flag on matching common and read-mode items in step and adds or
 * deletes the bookmark through BookmarkModel.
 */
package com.MelvaLor.model;

import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.browser.history.HistoryData;
import com.uc.browser.history.HistoryItemData;
import com.uc.browser.video.VideoPlayHistoryManager;
import com.uc.util.CommonUtils;
import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class HistoryModel {

	private static final HistoryModel m_instance = new HistoryModel();
	
	/**
	 * Never null: loadHistoryDatas puts an empty HistoryData in place of a null native result.
	 */
	private HistoryData mHistoryData = new HistoryData();

	/**
	 * Query codes go as a string parameter to getDataSyn(2, ...) and command codes as the
	 * operation of executeCommand(2, ...), so the same number in the two sets means different
	 * things.
	 */
	private static final int GET_COMMON_READMODE_HISTORY = 1;
	private static final int ADD_COMMON_HISTORY = 1;
	private static final int ADD_OR_UPDATE_READMODEL_HISTORY = 2;
	private static final int UPDATE_COMMON_HISTORY = 3;
	private static final int DEL_COMMON_HISTORY = 4;
	private static final int DEL_READMODEL_HISTORY = 5;
	private static final int DEL_ALL_COMMON_READ_MODEL_HISTORY = 6;
	/**
	 * Type values are shared across add, edit and delete: 1 common, 2 read mode, 3 most visited,
	 * and 4 only for delete of video play history.
	 */
	public static final int TYPE_ADD_COMMON_HISTORY = 1;
	public static final int TYPE_DEL_COMMON_HISTORY = 1;
	public static final int TYPE_EDIT_COMMON_HISTORY = 1;
	public static final int TYPE_EDIT_READ_MODE_HISTORY = 2;
	public static final int TYPE_DEL_READ_MODE_HISTORY = 2;
	public static final int TYPE_DEL_VIDEO_PLAY_HISTORY = 4;
	
	private static final int GET_MOST_RECENT_VISTED_HISTORY = 2;//常访问历史数据
	private static final int ADD_MOST_RECENT_VISTED_HISTORY = 7;//添加常访问历史记录
	private static final int UPDATE_MOST_RECENT_VISTED_HISTORY = 8;//更新常访问历史记录
	private static final int DELETE_MOST_RECENT_VISTED_HISTORY = 9;//删除常访问历史记录
    private static final int CLEAR_ALL_MOST_RECENT_VISTED_HISTORY = 10;//清空所有常访问历史记录
	public static final int TYPE_ADD_MOST_RECENT_VISTED_HISTORY = 3;//常访问历史记录类型
	public static final int TYPE_EDIT_MOST_RECENT_VISTED_HISTORY = 3;//常访问历史记录类型
	public static final int TYPE_DEL_MOST_RECENT_VISTED_HISTORY = 3;//常访问历史记录类型
	
	public static HistoryModel getInstance(){
		return m_instance;
	}
	
	private HistoryModel(){}

	/**
	 * Items match when both url and name are equal. With isSetBookmark the read-mode item must
	 * exist and its flag is flipped; without it the common item must exist and its flag is
	 * flipped. The new flag is copied to the other item if found. Example: isSetBookmark false,
	 * common item not bookmarked, so addBookmark runs and both flags become true.
	 */
	public void addOrRemoveBookmark(String url, String name, boolean isSetBookmark) {
		HistoryItemData hd = null;
		HistoryItemData bookmarkItem = null;
		for (HistoryItemData item : mHistoryData.getHistoryDataList()) {
			if (item.getUrl().equals(url) && item.getName().equals(name)) {
				hd = item;
				break;
			}
		}
		if (isSetBookmark || hd != null) {
			for (HistoryItemData item : mHistoryData.getReadModelDataList()) {
				if (item.getUrl().equals(url) && item.getName().equals(name)) {
					bookmarkItem = item;
					break;
				}
			}
			// Setting from read mode with no matching read-mode item changes nothing.
			if (isSetBookmark && bookmarkItem == null) {
				return;
			} else {
				if (isSetBookmark) {
					if (bookmarkItem != null) {
						boolean disableBookmark = bookmarkItem.isInBookmark();
						disableBookmark = !disableBookmark;
						if (disableBookmark) {
							addBookmark(name, url);
						} else {
							delBookmark(url);
						}
						bookmarkItem.setInBookmark(disableBookmark);
						if (hd != null)
							hd.setInBookmark(disableBookmark);
					}
				} else {
					if (hd != null) {
						boolean disableBookmark = hd.isInBookmark();
						 disableBookmark =!disableBookmark;		
						if (disableBookmark) {
							addBookmark(name, url);
						} else {
							delBookmark(url);
						}
						hd.setInBookmark(disableBookmark);
						if (bookmarkItem != null)
							bookmarkItem.setInBookmark(disableBookmark);
					}
				}
			}
		}
	}

	public void deleteHistoryData(HistoryItemData data, boolean isReadModel) {
		String url = data.getUrl();
		String name = data.getName();
		HistoryItemData hd;
		if (!isReadModel) {
			List<HistoryItemData> list = mHistoryData.getHistoryDataList();
			for (int j = 0, size = list.size(); j < size; j++) {
				hd = list.get(j);
				if (hd.getUrl().equals(url) && hd.getName().equals(name)) {
					// Breaking at once is required because removal shifts later indices and leaves
					// the cached size stale; only the first match is removed and the matching
					// delete command sent.
					list.remove(j);
					delHistoryData(name, url, TYPE_DEL_COMMON_HISTORY);

					break;
				}
			}
		} else {
			List<HistoryItemData> list = mHistoryData.getReadModelDataList();
			for (int j = 0, size = list.size(); j < size; j++) {
				hd = list.get(j);
				if (hd.getUrl().equals(url) && hd.getName().equals(name)) {
					list.remove(j);
					delHistoryData(name, url, TYPE_DEL_READ_MODE_HISTORY);
					break;
				}
			}
		}
	}

	/**
	 * Keeps items whose visit time is at or after today's 00:00:00 in the default time zone.
	 */
	public List<HistoryItemData> getToday() {
		List<HistoryItemData> list = null;

		// 取得今天零点时间
		double last00Time;
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		last00Time = cal.getTime().getTime();
		List<HistoryItemData> todayHistoryList = new ArrayList<HistoryItemData>();
		HistoryItemData itemData;

		// 取出所有历史记录，判断是否是今日记录
		for (Iterator<HistoryItemData> iter = mHistoryData.getHistoryDataList()
				.iterator(); iter.hasNext();) {
			itemData = iter.next();

			// 把今天的记录放到一个列表中
			if (itemData.getVisitedTime() >= last00Time) {
				todayHistoryList.add(itemData);
			}
		}
		list = todayHistoryList;
		return list;
	}

	/**
	 * Keeps the half-open range from yesterday's 00:00:00 up to today's 00:00:00. Example: called
	 * at 15:00 on day D, it covers D-1 00:00 to D 00:00.
	 */
	public List<HistoryItemData> getYesToday() {
		List<HistoryItemData> list = null;

		// 取得今天零点时间
		double todayLast00Time;
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		todayLast00Time = cal.getTime().getTime();

		// 取得昨天零点时间
		double last00Time;
		// Calendar normalises the day, so on the 1st this steps back into the previous month.
		cal.add(Calendar.DAY_OF_MONTH, -1);
		last00Time = cal.getTime().getTime();

		List<HistoryItemData> todayHistoryList = new ArrayList<HistoryItemData>();
		HistoryItemData itemData;

		// 取出所有历史记录，判断是否是昨天的记录
		for (Iterator<HistoryItemData> iter = mHistoryData.getHistoryDataList()
				.iterator(); iter.hasNext();) {
			itemData = iter.next();

			// 把昨天的记录放到一个列表中
			if (itemData.getVisitedTime() < todayLast00Time
					&& itemData.getVisitedTime() >= last00Time) {
				todayHistoryList.add(itemData);
			}
		}
		list = todayHistoryList;
		return list;
	}

	/**
	 * Returns every item older than yesterday's start, not only those from two days ago.
	 */
	public List<HistoryItemData> get2DaysAgo() {
		List<HistoryItemData> list = null;
		// 取得昨天零点时间
		double todayLast00Time;
		Calendar todayCal = Calendar.getInstance();
		todayCal.set(Calendar.HOUR_OF_DAY, 0);
		todayCal.set(Calendar.MINUTE, 0);
		todayCal.set(Calendar.SECOND, 0);
		todayCal.add(Calendar.DAY_OF_MONTH, -1);
		todayLast00Time = todayCal.getTime().getTime();

		List<HistoryItemData> todayHistoryList = new ArrayList<HistoryItemData>();
		HistoryItemData itemData;

		// 取出所有历史记录，判断是否是昨天之前的记录
		for (Iterator<HistoryItemData> iter = mHistoryData.getHistoryDataList()
				.iterator(); iter.hasNext();) {
			itemData = iter.next();

			// 把昨天之前的记录放到一个列表中
			if (itemData.getVisitedTime() < todayLast00Time) {
				todayHistoryList.add(itemData);
			}
		}
		list = todayHistoryList;
		return list;
	}

	public List<HistoryItemData> getOrderByVisitedTimes() {
		List<HistoryItemData> sourceList = mHistoryData.getHistoryDataList();
		// Collections.copy needs a destination at least as long as the source, hence the list
		// padded with nulls; the copy is sorted so the snapshot's order is untouched.
		List<HistoryItemData> desList = new ArrayList<HistoryItemData>(Arrays
				.asList(new HistoryItemData[sourceList.size()]));
		Collections.copy(desList, sourceList);
		Collections.sort(desList, visitedComparator);
		return desList;
	}

	public List<HistoryItemData> getReadmodeHistoryDataList() {
		return mHistoryData.getReadModelDataList();
	}

	public List<List<HistoryItemData>> getOrderGroupByHost() {
		List<List<HistoryItemData>> group = new ArrayList<List<HistoryItemData>>();
		List<HistoryItemData> sourceList = mHistoryData.getHistoryDataList();
		List<HistoryItemData> desList = new ArrayList<HistoryItemData>(Arrays
				.asList(new HistoryItemData[sourceList.size()]));
		Collections.copy(desList, sourceList);
		// Each remaining item becomes a group base, and every later item with an equal host is
		// moved into its group and removed from desList, which is why j advances only when nothing
		// is removed. Example: hosts a, b, a give groups [a, a] and [b] before sorting.
		for (int i = 0; i < desList.size(); i++) {
			List<HistoryItemData> subGroup = new ArrayList<HistoryItemData>();
			HistoryItemData baseItem = desList.get(i);
			subGroup.add(baseItem);
			for (int j = i + 1; j < desList.size();) {
				HistoryItemData nextItme = desList.get(j);
				if (baseItem.getHost().equals(nextItme.getHost())) {
					subGroup.add(nextItme);
					desList.remove(j);
				} else {
					j++;
				}
			}
			Collections.sort(subGroup, timeComparator);
			group.add(subGroup);
		}
		Collections.sort(group, hostGroupComparator);
		return group;
	}

	public void loadHistoryDatas() {
		HistoryData nativeData = getCommonReadModelHistoryData();
		if (nativeData == null) {
			mHistoryData = new HistoryData();
		} else {
			mHistoryData = nativeData;
		}
	}

	public boolean isEmpty() {
		return mHistoryData.getHistoryDataList().isEmpty();
	}

	public HistoryData getCommonReadModelHistoryData() {
		Object[] params = new Object[1];
		params[0] = String.valueOf(GET_COMMON_READMODE_HISTORY);
		// The cast result of module 2 is returned as is and may be null.
		return ((HistoryData) ModelAgent.getInstance().getDataSyn(
				2, params));
	}

	public List<HistoryItemData> getMostRecentVistedHistoryDataList() {
		Object[] params = new Object[1];
		params[0] = String.valueOf(GET_MOST_RECENT_VISTED_HISTORY);
		HistoryData nativeData = ((HistoryData) ModelAgent.getInstance()
				.getDataSyn(2, params));
		return nativeData != null ? nativeData
				.getMostRecentVistedHistoryDataList() : null;
	}

	public void addHistoryData(String title, String url, int type) {
		// The URL is formatted only on add; extension and app-data URLs never enter common
		// history, and types other than 1 and 3 do nothing.
		url = CommonUtils.formatUrl(url);
		if (type == TYPE_ADD_COMMON_HISTORY) {
			if (!Utilities.isExtUrl(url) && !Utilities.isAppDataFileUrl(url)) {
				Object[] params = new Object[2];
				params[0] = title;
				params[1] = url;
				ModelAgent.getInstance().executeCommand(
						2,
						ADD_COMMON_HISTORY, params);
			}
		} else if (type == TYPE_ADD_MOST_RECENT_VISTED_HISTORY) {
			Object[] params = new Object[2];
			params[0] = title;
			params[1] = url;
			ModelAgent.getInstance().executeCommand(
					2,
					ADD_MOST_RECENT_VISTED_HISTORY, params);
		}
	}

	public void updateHistoryData(String title, String url, String originUrl,
			int type) {

		// The local snapshot is not changed, and originUrl is sent only for read-mode and
		// most-visited updates.
		if (type == TYPE_EDIT_COMMON_HISTORY) {
			if (!Utilities.isExtUrl(url) && !Utilities.isAppDataFileUrl(url)) {
				Object[] params = new Object[2];
				params[0] = title;
				params[1] = url;
				ModelAgent.getInstance().executeCommand(
						2,
						UPDATE_COMMON_HISTORY, params);
			}
		} else if (type == TYPE_EDIT_READ_MODE_HISTORY) {
			if (!Utilities.isExtUrl(url) && !Utilities.isAppDataFileUrl(url)) {
				Object[] params = new Object[3];
				params[0] = title;
				params[1] = url;
				params[2] = originUrl;
				ModelAgent.getInstance().executeCommand(
						2,
						ADD_OR_UPDATE_READMODEL_HISTORY, params);
			}
		} else if(type == TYPE_EDIT_MOST_RECENT_VISTED_HISTORY){
			Object[] params = new Object[3];
			params[0] = title;
			params[1] = url;
			params[2] = originUrl;
			ModelAgent.getInstance().executeCommand(
					2,
					UPDATE_MOST_RECENT_VISTED_HISTORY, params);
		}
	}

	public void delHistoryData(String title, String url, int type) {
		if (type == TYPE_DEL_COMMON_HISTORY) {
			Object[] params = new Object[2];
			params[0] = title;
			params[1] = url;
			ModelAgent.getInstance().executeCommand(
					2, DEL_COMMON_HISTORY,
					params);
		} else if (type == TYPE_DEL_READ_MODE_HISTORY) {
			Object[] params = new Object[2];
			params[0] = title;
			params[1] = url;
			ModelAgent.getInstance().executeCommand(
					2, DEL_READMODEL_HISTORY,
					params);
		} else if(type == TYPE_DEL_MOST_RECENT_VISTED_HISTORY){
			Object[] params = new Object[2];
			params[0] = title;
			params[1] = url;
			ModelAgent.getInstance().executeCommand(
					2, DELETE_MOST_RECENT_VISTED_HISTORY,
					params);
		}else if (type == TYPE_DEL_VIDEO_PLAY_HISTORY) {
		    VideoPlayHistoryManager.getInstance().removeRecord(url);
		}
	}

	public void delAllCommonReadModelAllHistory() {
		Object[] params = new Object[1];
		params[0] = "";
		ModelAgent.getInstance().executeCommand(
				2,
				DEL_ALL_COMMON_READ_MODEL_HISTORY, params);
		// The local lists are emptied right after the command, so getters show no history without
		// a reload; the most-visited list is cleared separately by
		// clearAllMostRecentVistedHistory.
		mHistoryData.getHistoryDataList().clear();
		mHistoryData.getReadModelDataList().clear();
	}
	
	public void clearAllMostRecentVistedHistory(){
	     Object[] objects = new Object[0];
	     ModelAgent.getInstance().executeCommand(2, CLEAR_ALL_MOST_RECENT_VISTED_HISTORY, objects);
	}

	void addBookmark(String title, String url) {
		BookmarkModel.addBookmark(0, title, url);
	}

	void delBookmark(String url) {
		BookmarkModel.delBookmark(url);
	}

	/**
	 * timeComparator orders each host group, hostGroupComparator orders the groups, and
	 * visitedComparator orders getOrderByVisitedTimes.
	 */
	static final Comparator hostGroupComparator = new HistoryHostComparator();
	static final Comparator timeComparator = new VisitedTimeComparator();
	static final Comparator visitedComparator = new VisitedCountComparator();
}
