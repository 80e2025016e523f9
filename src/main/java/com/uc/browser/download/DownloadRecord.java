/*
 * Keeps one download task's fields in an Android Bundle under fixed string keys, with getters and
 * setters that read and write those keys. Missing integers read as -1 and missing strings as
 * empty. Sizes over 32 bits are split across a low and a high int key, and extra task info can be
 * flattened to one string and parsed back. mergeFrom copies every key listed in the three key
 * arrays from another record and reports whether anything changed.
 */
package com.uc.browser.download;

import android.os.Bundle;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.StringUtils;

/**
 * 模块名称： 下载管理
 * 功能： 下载任务
 */
public final class DownloadRecord {

	// 字符串类型
	public static final String[] TEXT_KEYS = {"download_taskname",
		"download_taskpath",
		"download_taskuri",
		"download_taskrefuri",
		"download_useragent",
		"download_cookies",
		"download_post_body",
		"download_product_name",
		"download_title",
		"download_encode_key",
		"download_errortype",
		"download_task_start_time_double",
		"download_task_end_time_double"};

	// 数值类型
	public static final String[] INT_KEYS = {"download_itemtype",
		"download_state",
		"download_size",
		"download_size_h",
		"download_currentsize",
		"download_currentsize_h",
		"download_partial",
		"download_speed",
		"download_average_speed",
		"download_type",
		"download_retry_times",
		"download_task_level",
		"download_group",
		"download_is_post",
		"download_is_multipart"};

	// 附加任务信息
	public static final String[] EXTRA_KEYS = {"origin_url", "increment_size",
		"packagename", "app_name", "version", "app_type", "video_duration",
		"silent_download_addon_id", "silent_download_addon_create",
		"language_code", "safe_download_url", "package_size"};

	/**
	 * This Bundle is the backing store for every field; a record built by fromBundle uses the
	 * caller's Bundle object itself, so a change made through either one shows in both.
	 */
	private Bundle bundle = null;
	public boolean dirty = false;

	private DownloadRecord() {
		bundle = new Bundle();
	}
	
	/**
	 * 把一个bundle转换成downloadtask,如果bundle为空,返回null
	 */
	public static DownloadRecord fromBundle(Bundle bundle) {
		if (bundle == null) {
			return null;
		}
		return new DownloadRecord(bundle);
	}
	
	private DownloadRecord(Bundle bundle) {
		this.bundle = bundle;
	}
	
	public static DownloadRecord create(String uri, String path, String taskName, int type, int group) {
		DownloadRecord task= null ;
		// Returns null unless the URI, path and name are all non-empty and both type and group are
		// zero or more.
		if (!StringUtils.isEmpty(uri) && !StringUtils.isEmpty(path) && !StringUtils.isEmpty(taskName) && type >= 0 && group >= 0) {
			task = new DownloadRecord();
			task.putStringValue("download_taskuri", uri);
			task.putStringValue("download_taskpath", path);
			task.putStringValue("download_taskname", taskName);
			task.putIntValue("download_type", type);
			task.putIntValue("download_group", group);
		}
		
		return task;
	}
	
	public Bundle getBundle() {
		return bundle;
	}
	
	public boolean mergeFrom(DownloadRecord task) {
		// This local shadows the public dirty field, which mergeFrom leaves unchanged; the result
		// is only returned.
		boolean dirty = false;
		
		// 比较整数数值
		for (String key : INT_KEYS) {
			// A key missing on either side reads as -1, so when the other record has -1 the key is
			// removed here rather than set to -1. download_taskid is not in INT_KEYS, so a merge
			// leaves the task id as it was.
			int value1 = bundle.getInt(key, -1);
			int value2 = task.bundle.getInt(key, -1);

			if (value1 != value2) {
				if (value2 == -1) {
					bundle.remove(key);
				} else {
					bundle.putInt(key, value2);
				}
				dirty = true;
			}
		}
		
		// 比较字符串
		for (String key: TEXT_KEYS) {
			String value1 = bundle.getString(key);
			String value2 = task.bundle.getString(key);
			if (!StringUtils.isEqual(value1, value2)) {
				// When the other record lacks the key, null is stored; getStringValue later turns
				// that into an empty string.
				bundle.putString(key, value2);
				dirty = true;
			}
		}
		
		for (String key : EXTRA_KEYS) {
			String value1 = bundle.getString(key);
			String value2 = task.bundle.getString(key);

			if (!StringUtils.isEqual(value1, value2)) {
				bundle.putString(key, value2);
				dirty = true;
			}
		}

		return dirty;
	}

	public void parseExtraInfo(String extraInfo) {
		if (StringUtils.isEmpty(extraInfo)) {
			return;
		}
		// Entries are split on <==> and then each on ==>>; only pairs with exactly two parts are
		// stored, and the key is not checked against EXTRA_KEYS. Example:
		// app_name==>>Reader<==>version==>>2 stores app_name and version, while an entry with an
		// empty value splits into one part and is skipped.
		String[] items = extraInfo.split("<==>");
		for (String item : items) {
			String[] tokens = item.split("==>>");
			if (tokens.length == 2) {
				String key = tokens[0] + "==>>" + tokens[1];
				bundle.putString(tokens[0], tokens[1]);
			}
		}
	}
	
	public String serializeExtraInfo() {
		StringBuilder sb = new StringBuilder();

		boolean first = true;
		// Only EXTRA_KEYS with non-empty values are written, in array order and joined by <==>, in
		// the form parseExtraInfo reads back; if none are set, the result is empty.
		for (String key : EXTRA_KEYS) {
			String value = bundle.getString(key);
			if (!StringUtils.isEmpty(value)) {
				if (first) {
					first = false;
				} else {
					sb.append("<==>");
				}
				sb.append(key);
				sb.append("==>>");
				sb.append(value);
			}
		}
		
		String extraInfo = sb.toString();
		return extraInfo;
	}
	
	public int getTaskId() {
		return getIntValue("download_taskid");
	}

	public int getState() {
		return getIntValue("download_state");
	}
	
	public int getSpeed() {
		return getIntValue("download_speed");
	}
	
	public int getAverageSpeed() {
		return getIntValue("download_average_speed");
	}
	
	public int getType() {
		return getIntValue("download_type");
	}

	public int getGroup() {
		return getIntValue("download_group");
	}

	public int getRetryTimes() {
		return getIntValue("download_retry_times");
	}

	public boolean isPartial() {
		return getIntValue("download_partial") != 0;
	}

	public String getTaskName() {
		return getStringValue("download_taskname");
	}

	public String getTaskPath() {
		return getStringValue("download_taskpath");
	}

	public String getTaskUri() {
		return getStringValue("download_taskuri");
	}

	public String getTitle() {
		return getStringValue("download_title");
	}


	public String getReferUrl() {
		return getStringValue("download_taskrefuri");
	}

	public String getCookies() {
		return getStringValue("download_cookies");
	}
	
	public boolean isPost() {
		return getIntValue("download_is_post") == 1;
	}

	public boolean isMultipart() {
		return getIntValue("download_is_multipart") == 1;
	}
	
	public String getPostBody() {
		return getStringValue("download_post_body");
	}

	public String getProductName() {
		return getStringValue("download_product_name");
	}

	//保存了错误的类型
	public String getErrorType() {
		return getStringValue("download_errortype");
	}

	public String getStartTime() {
		return getStringValue("download_task_start_time_double");
	}

	public String getEndTime() {
		return getStringValue("download_task_end_time_double");
	}

	/**
	 * 得到的大小缺省为-1
	 */
	public long getSize() {
		// Example: a high of -1 with a low of 5 gives 5, a high of 1 with a low of 705032704 gives
		// 5000000000, and both at -1 give -1 for an unknown size.
		long l = -1L;
		long lowBit = getIntValue("download_size");
		long hightBit = getIntValue("download_size_h");
		
		String t = lowBit + " : " + hightBit;
		
		if (hightBit == -1L) {
			if (lowBit == -1L) {
				l = -1L;
			} else {
				// The mask undoes sign extension, so a low int of -1294967296 reads as 3000000000.
				l = lowBit & 0xFFFFFFFFL;
			}
		} else {
			l = hightBit << 32 | (lowBit & 0xFFFFFFFFL);
		}
		
		return l;
	}

	public long getCurrentSize() {
		long l = -1L;
		// This uses the same scheme as getSize, applied to the current-size keys.
		long lowBit = getIntValue("download_currentsize");
		long hightBit = getIntValue("download_currentsize_h");
		if (hightBit == -1L) {
			if (lowBit == -1L) {
				l = -1L;
			} else {
				l = lowBit & 0xFFFFFFFFL;
			}
		} else {
			l = hightBit << 32 | (lowBit & 0xFFFFFFFFL);
		}
		
		return l;
	}
	
	public String getExtra(String key) {
		// A key outside EXTRA_KEYS returns null, while a listed key with no value returns an empty
		// string.
		String value = null;
		for (String extraKey : EXTRA_KEYS) {
			if (extraKey.equals(key)) {
				value = getStringValue(key);
				break;
			}
		}
		return value;
	}

	public int getTaskLevel() {
		return getIntValue("download_task_level");
	}
	
	//用于区分当前的下载任务是否普通下载任务
	public boolean isNormalType() {
	    if (1 == getIntValue("download_type")) {
		return true;
	    }
	    return false;
	}
	
	//判断当前的下载任务是否是批下载任务
	public boolean isBatchType() {
	    if (4 == getIntValue("download_type")) {
		return true;
	    }
	    return false;
	}
	
	public static String getStateDescription(int state) {
		String stateString = null;

		// States 0 to 4 each map to their own string resource; any other state, including -1 for a
		// missing state, falls through to the default string.
		switch (state) {
		case 0:
			ThemeManager.getInstance().getResourceProvider();
			stateString = ResourceProvider.getString(
					492);
			break;
		case 1:
			ThemeManager.getInstance().getResourceProvider();
			stateString = ResourceProvider.getString(
					496);
			break;
		case 2:
			ThemeManager.getInstance().getResourceProvider();
			stateString = ResourceProvider.getString(
					495);
			break;
		case 3:
			ThemeManager.getInstance().getResourceProvider();
			stateString = ResourceProvider.getString(
					494);
			break;
		case 4:
			ThemeManager.getInstance().getResourceProvider();
			stateString = ResourceProvider.getString(
					493);
			break;
		default:
			ThemeManager.getInstance().getResourceProvider();
			stateString = ResourceProvider.getString(
					497);
		}

		return stateString;
	}

	public String getEncodeKey() {
		return getStringValue("download_encode_key");
	}
	
	// -------- SETTERS --------
	
	public void setTaskId(int taskId) {
		putIntValue("download_taskid", taskId);
	}

	public void setStateError() {
		putIntValue("download_state", 1004);
	}

	public void setSizeLow(int sizeLow) {
		putIntValue("download_size", sizeLow);
	}
	
	public void setTaskRefUri(String url) {
		putStringValue("download_taskrefuri", url);
	}

	public void setCookies(String cookie) {
		putStringValue("download_cookies", cookie);
	}
	
	public void setPost(boolean flag) {
		putIntValue("download_is_post", flag ? 1 : 0);
	}

	public void setMultipart(boolean flag) {
		putIntValue("download_is_multipart", flag ? 1 : 0);
	}
	
	public void setPostBody(String postBody) {
		putStringValue("download_post_body", postBody);
	}
	
	public void setProductName(String name) {
		putStringValue("download_product_name", name);
	}

	public void setSize(long value) {
		// The low 32 bits always go to download_size, and the high key is set to -1 when the high
		// bits are 0. Example: 3000000000 keeps the high key at -1, 5000000000 stores a high of 1,
		// and -1 stores -1 in both keys, which getSize reads back as -1.
		putIntValue("download_size", (int) value);
		if (value >> 32 == 0L) {
			putIntValue("download_size_h", -1);
		} else {
			putIntValue("download_size_h", (int) (value >> 32));
		}
	}
	
	public void setExtra(String key, String value) {
		// Keys not listed in EXTRA_KEYS are ignored, and an empty value removes the key instead of
		// storing it.
		for (String extraKey : EXTRA_KEYS) {
			if (extraKey.equals(key)) {
				if (StringUtils.isEmpty(value)) {
					bundle.remove(key);
				} else {
					bundle.putString(key, value);
				}
			}
		}
	}
	
	public void setTitle(String title) {
		putStringValue("download_title", title);
	}
	
	// -------- PRIVATE METHODS --------
	
	private int getIntValue(String key) {
		// Because -1 doubles as the missing marker, a stored -1 cannot be told apart from an
		// absent key.
		return bundle.getInt(key, -1);
	}
	
	private String getStringValue(String key) {
		String value = bundle.getString(key);
		// Missing keys and null-valued keys both come back as empty strings, so callers never get
		// null from this method.
		if (value == null) {
			value = "";
		}
		return value;
	}
	
	private void putIntValue(String key, int value) {
		bundle.putInt(key, value);
	}
	
	private void putStringValue(String key, String value) {
		bundle.putString(key, value);
	}
}
