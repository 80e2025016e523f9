/*
 * Forwards plugin requests to ModelAgent under group 27 and keeps a static registry of plugin
 * client objects. executeCommand carries commands 1 to 4 with parameters only. getDataSyn lookups
 * instead put a separate id 1 to 4 as a string in args[0]; the two number sets overlap but travel
 * through different calls. verifyPlugin registers a client under a fresh id before sending, and
 * findClient and removeClient use that id later. Flash and Qvod types and ids are mapped locally,
 * and everything else goes to ModelAgent.
 */
package com.MelvaLor.model;

import android.os.Build;

import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;
import com.uc.util.StringUtils;
import com.uc.util.SystemFacade;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件Model类，作为Business对Model层的交互入口.
 */
public class PluginModel {
	
    // 请求的第二级指令id
    /**
     * 检查插件是否可用.
     */
    public static final int CMD_PLUGIN_CHECK_ENABLE = 1;

    /**
     * 插件鉴权.
     */
    public static final int CMD_PLUGIN_VERIFY = 2;
    
    /**
     * 检查是否存在该插件的升级信息
     */
    public static final int CMD_CHECK_PROMOTE_PLUGIN_INFO = 3;
    
    /**
     * 保存插件的升级信息提示时间
     */
    public static final int CMD_SAVE_PROMOTE_PLUGIN_LAST_SHOW_TIME = 4;
    
    /**
     * 客户端ID映射.
     */
    private static Map mPluginClientsMap = new HashMap();
    
    /**
     * 客户端ID.
     */
    private static int mClientIndex = 1;
    
    /**
	 *arm-v5.
	 */
	private static final String V5 = "v5";
	
	/**
	 *arm-v6.
	 */
	private static final String V6 = "v6";
	
	/**
	 *arm-v7.
	 */
	private static final String V7 = "v7";
    private static final String ARM = "armeabi";
    
	/**
	 * 是否开启插件.
	 * 
	 * @param enable
	 *            开启
	 */
	public static void enablePlugin(boolean enable) {
		SettingModel.setValueByKey("EnablePlugin", enable ? "1" : "0");
	}
	
	/**
	 * 检查插件是否可用.
	 * @param pluginId 插件ID
	 * @param appActivity
	 * @return  boolean 是否支持插件
	 */
	public static boolean checkEnablePlugin(String pluginId, String appActivity) {
		boolean ret = false;
		// A null or empty id returns false without contacting ModelAgent, and a null reply also
		// yields false.
		if (pluginId == null || "".equals(pluginId)) {
			return ret;
		}
		Object[] args = new Object[2];
		args[0] = pluginId;
		args[1] = appActivity;
		Boolean resObj = (Boolean) ModelAgent.getInstance()
				.executeCommand(27, CMD_PLUGIN_CHECK_ENABLE, args);
		if (resObj == null) {
			ret = false;
		} else {
			ret = resObj.booleanValue();
		}
		return ret;
	}

	/**
	 * 插件鉴权并创建插件ID.
	 * @param obj 客户端对象.
	 * @param pluginId 插件ID.
	 * @param clsId
	 * @param requestId
	 * @return client ID
	 */
	public static String verifyPlugin(Object obj, String pluginId, String clsId, String requestId) {
		String clientID = null;
		// A null or empty pluginId registers nothing and returns null. A null clsId or requestId
		// is sent as "".
		if (pluginId != null && !"".equals(pluginId)) {
			if (clsId == null) {
				clsId = "";
			}
			if (requestId == null) {
				requestId = "";
			}
			clientID = String.valueOf(getClientID());
			// The client is stored before executeCommand is called, so it can already be found by
			// this id during that call.
			mPluginClientsMap.put(clientID, obj);
			Object[] args = new Object[4];
			args[0] = clientID;
			args[1] = pluginId;
			args[2] = clsId;
			args[3] = requestId;
			ModelAgent.getInstance().executeCommand(27,
					CMD_PLUGIN_VERIFY, args);
		}
		return clientID;
	}

	/**
	 * 查找client并返回之.
	 * @param clientID
	 * @return 客户端对象
	 */
	public static Object findClient(String clientID) {
		Object ret = null;
		// A client stays in the map until removeClient is called with its id. Null or empty ids
		// are ignored here and in removeClient.
		if (clientID != null && !"".equals(clientID)) {
			ret = mPluginClientsMap.get(clientID);
		}
		return ret;
	}

	/**
	 * 删除client。
	 * @param clientID
	 */
	public static void removeClient(String clientID) {
		if (clientID != null && !"".equals(clientID)) {
			mPluginClientsMap.remove(clientID);
		}
	}
	
	/**
	 * 检查是否存在该插件的升级信息
	 */
	public static Object[] checkPluginPromote(String pluginId) {
		Object[] ret = null;
		// Returns null for an empty id; otherwise the reply is cast to Object[] and may itself be
		// null.
		if (pluginId == null || pluginId.length() == 0) {
			return ret;
		}
		Object[] args = new Object[1];
		args[0] = pluginId;
		ret = (Object[]) ModelAgent.getInstance().executeCommand(27, CMD_CHECK_PROMOTE_PLUGIN_INFO, args);
		return ret;
	}
	
	/**
	 *保存插件的升级信息提示时间
	 */
	public static void savePromotePluginLastShowTime(String pluginId) {
		if (pluginId == null || "".equals(pluginId)) {
			return;
		}
		Object[] args = new Object[1];
		args[0] = pluginId;
		ModelAgent.getInstance().executeCommand(27,
				CMD_SAVE_PROMOTE_PLUGIN_LAST_SHOW_TIME, args);
	}
	
	
	/**
	 * 自增客户端ID
	 */
	private static int getClientID() {
		// Ids run 1, 2, … up to Integer.MAX_VALUE - 1. Once the counter reaches 0x7fffffff it is
		// reset before use, so that value is never returned and the post-increment never overflows
		// to a negative id.
		if (mClientIndex >= 0x7fffffff) {
			mClientIndex = 1;
		}
		return mClientIndex++;
	}
	
	/**
	 * 判断是否是qvod插件MIMETYPE.
	 * @param mimeType
	 * @return true是, false不是.
	 */
	public static boolean isQvodPlugin(String mimeType) {
		// equalsIgnoreCase returns false for null, so a null type is never reported as this
		// plugin; the same holds for the two checks below.
		return "application/qvod-plugin".equalsIgnoreCase(mimeType);
	}

	/**
	 * 判断是否是flash插件MIMETYPE.
	 * @param mimeType
	 * @return true是, false不是.
	 */
	public static boolean isFlashPlugin(String mimeType) {
		return "application/x-shockwave-flash".equalsIgnoreCase(mimeType);
	}
	
	/**
	 * 判断是否是baiduVideo插件MIMETYPE.
	 * @param mimeType
	 * @return true是, false不是.
	 */
	public static boolean isBaiduVideoPlugin(String mimeType) {
		return "application/x-bdvideoplugin".equalsIgnoreCase(mimeType);	
	}

	/**
	 * 获取指定MIME类型对应的插件pluginId.
	 * @param mimeType
	 * @return String
	 */
    public static String getPluginIdByMimeType(String mimeType) {
    	String pluginId = "";
    	if(CommonUtils.isEmpty(mimeType)) {
    		return pluginId;
    	}
    	if ("application/x-shockwave-flash".equalsIgnoreCase(mimeType)) { // flash
			// For example, CPU_ABI "armeabi" with CPU_ABI2 "armeabi" gives "wtamsfslite", while
			// CPU_ABI "armeabi-v7a" gives "adbfs10".
			pluginId = shouldUsePluginAmuse() ? "wtamsfslite" : "adbfs10";
		} else if ("application/qvod-plugin".equalsIgnoreCase(mimeType)) { // Qvod
			pluginId = SystemFacade.isPackageInstalled("com.qvod.player")
                ? "qvoda"
                : "qvodb";
        } else { // Do other mimetype
        	// 调用底层接口:参数0-指令id,参数1-mimeType
        	Object[] args = new Object[2];
        	// Any other type is looked up with id 1. The reply may be null, unlike the "" returned
        	// for an empty type.
        	args[0] = String.valueOf(CMD_GET_PLUGIN_ID_BY_MIME_TYPE);
    		args[1] = mimeType;
    		pluginId = (String) ModelAgent.getInstance().getDataSyn(27, args);
        }
		return pluginId;
    }

	/**
	 * 获取指定pluginID对应的插件的mimetype.
	 * @param pluginId
	 * @return String
	 */
	public static String getMimeTypeByPluginId(String pluginId) {
		String mimeType = "";
		if(CommonUtils.isEmpty(pluginId)) {
			return mimeType;
		}
		// Inverse of getPluginIdByMimeType for the four locally known ids; other ids go to
		// ModelAgent with id 2.
		if ("wtamsfslite".equalsIgnoreCase(pluginId) || "adbfs10".equalsIgnoreCase(pluginId)) {
			mimeType = "application/x-shockwave-flash";
		} else if ("qvoda".equalsIgnoreCase(pluginId) || "qvodb".equalsIgnoreCase(pluginId)) {
			mimeType = "application/qvod-plugin";
		} else {
			Object[] args = new Object[2];
			args[0] = String.valueOf(CMD_GET_MIME_TYPE_BY_PLUGIN_ID);
			args[1] = pluginId;
			mimeType = (String) ModelAgent.getInstance().getDataSyn(27, args);
		}
		return mimeType;
	}
	
	/**
	 * 根据CPU架构判断是否使用amuse版flash插件.
	 * 
	 * @return boolean
	 */
	private static boolean shouldUsePluginAmuse() {
		boolean usePluginAmuse = false;
		try {
			// The primary ABI must equal "armeabi" or contain "v5" or "v6". For example,
			// "armeabi-v7a" fails here and the method returns false.
			usePluginAmuse = (Build.CPU_ABI.equalsIgnoreCase(ARM) || Build.CPU_ABI.indexOf(V5) >= 0
					|| Build.CPU_ABI.indexOf(V6) >= 0);

			if (!usePluginAmuse) {
				return false;
			}

			// The secondary ABI passes if it is "armeabi", contains "v5" or "v6", or lacks "v7".
			// For example, "armeabi-v7a" fails all four tests.
			return (Build.CPU_ABI2.equalsIgnoreCase(ARM) || Build.CPU_ABI2.indexOf(V5) >= 0
					|| Build.CPU_ABI2.indexOf(V6) >= 0 || Build.CPU_ABI2.indexOf(V7) < 0);
		} catch (Throwable e) {
			// If reading a field throws, the primary-ABI result computed so far is returned; it is
			// false when the throw came before that result was set.
			return usePluginAmuse;
		}
	}

	/**
	 * 获取第二级别的指令..
	 */
	public static final int CMD_GET_PLUGIN_ID_BY_MIME_TYPE = 1;
	public static final int CMD_GET_MIME_TYPE_BY_PLUGIN_ID = 2;
	/**
	 * 获取baiduvideo JS代码
	 */
	public static final int CMD_GET_BAIDU_JS_CONTENT = 3;
	/**
	 * 获取插件下载提示语.
	 */
	public static final int CMD_GET_PLUGIN_DOWNLOAD_TIP = 4;
    
	/**
	 * 获取指定mimeType对应的baiduvideojs代码.
	 * @param mimeType
	 * @return String
	 */
	public static String getBaiduVideoJS(String mimeType) {
		// There is no empty check here, so the MIME type is sent as given, null included.
		Object[] args = new Object[2];
		args[0] = String.valueOf(CMD_GET_BAIDU_JS_CONTENT);
		args[1] = mimeType;
		return (String) ModelAgent.getInstance().getDataSyn(27, args);
	}
	
	/**
	 * 获取指定插件的下载提示
	 */
	public static String getPluginDownloadTip(String pluginId) {
		if (CommonUtils.isEmpty(pluginId)) {
			return "";
		}
		String ret = null;
		Object[] args = new Object[2];
		args[0] = String.valueOf(CMD_GET_PLUGIN_DOWNLOAD_TIP);
		args[1] = pluginId;
		ret = (String) ModelAgent.getInstance().getDataSyn(27, args);
		// When ModelAgent returns null or empty, the three known plugin ids fall back to built-in
		// resource strings, with ThemeManager.ensureLoaded called before each read. Any other id
		// gets "".
		if (StringUtils.isEmpty(ret)) {
			if ("qvoda".equalsIgnoreCase(pluginId)) {
				ThemeManager.getInstance().ensureLoaded(); // 记得加上此句
				ret = ResourceProvider.getString(655);
			} else if ("qvodb".equalsIgnoreCase(pluginId)) {
				ThemeManager.getInstance().ensureLoaded(); // 记得加上此句
				ret = ResourceProvider.getString(656);
			} else if ("bdvideoplugin".equalsIgnoreCase(pluginId)) {
				ThemeManager.getInstance().ensureLoaded(); // 记得加上此句
				ret = ResourceProvider.getString(657);
			} else {
				ret = "";
			}
		}
		return ret;
	}
}
