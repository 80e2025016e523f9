/*
 * Bridges browser settings between a native settings model, reached through ModelAgent queries and
 * commands, and the WebSettingsHolder core settings. Reads return raw strings or boxed values with
 * fallbacks; writes usually push into the core through setValueToU3Setting, store the value with
 * executeCommand, dispatch EVENT_SETTING_CHANGED, then rebuild the XUCBrowserUA when the key's id
 * needs it. The core push finds a numeric id in mKeyId, which stays empty until bindKeyId runs.
 * Server rule strings become per-host UA pairs and host lists, and a static host-to-UA-type map is
 * cached and persisted as one delimited string.
 */
package com.MelvaLor.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.bridge.MarkerInterface;
import com.MelvaLor.bridge.ServiceMarker;
import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.systeminfo.mobileinfo.Mobileinfo;
import com.MelvaLor.webkit.WebSettings;
import com.uc.GlobalConst;
import com.uc.browser.account.AccountDataHelper;
import com.uc.browser.account.UserPlatformInfo;
import com.uc.browser.UcParamListener;
import com.uc.browser.brightness.BrightnessData;
import com.uc.browser.UcParamManager;
import com.uc.browser.webwindow.WebSettingsHolder;
import com.uc.browser.settings.SettingsPageController;
import com.uc.framework.language.LanguageUtil;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.util.SystemHelper;
import com.uc.util.Utilities;
import com.uc.util.PrefsUtil;
import com.uc.util.StringUtils;
import com.uc.util.FileUtils;
import com.uc.util.Base64Codec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * 浏览器设置的Model
 */
public class SettingModel implements MarkerInterface, ServiceMarker,
		UcParamListener {
	private static final String TAG = "SettingModel";

	/**
	 * Name of the UcParamManager integer read by isCdOffNetSwitchOpen; only a value of 1 opens the
	 * switch.
	 */
	private final static String NET_CUT_ENABLE_UC_PARAM_KEY = "brokenetwork";

	/**
	 * SharedPreferences file that holds the upgrade key/value pairs read, written and removed by
	 * the upgrade setting methods.
	 */
	private final static String CONFIG_UPGRADE_FILE = "upgradefileconfig";

	/**
	 * 获取是否被更新的操作
	 */
	private static final int GET_IS_UPDATED = 0;

	/**
	 * 获取字符串的操作
	 */
	private static final int GET_STRING = 1;

	/**
	 * 获取整型的操作
	 */
	private static final int GET_INT = 2;

	/**
	 * 获取浮点的操作
	 */
	private static final int GET_DOUBLE = 3;

	/**
	 * 获取布尔类型的操作
	 */
	private static final int GET_BOOL = 4;

	/**
	 * Booleans are stored in the model as "1" and "0"; most is-checks below accept only "1", while
	 * strToBoolean also accepts "true".
	 */
	public static final String VALUE_TRUE = "1";

	public static final String VALUE_FALSE = "0";

	public static final String FEATURE_OPEN = "1";

	public static final String FEATURE_CLOSE = "0";

	/**
	 * Command code sent with the raw parameter array by clearData.
	 */
	public final static int CLEAR_DATA = 2;

	/**
	 * 获得返回值
	 */
	private static final int GET_VALUE_BY_KEY = 5;
	
	/**
	 * 获得返回值
	 */
	private static final int GET_ENCODE_VALUE_BY_KEY = 7;

	/**
	 * 获得返回值
	 */
	private static final int GET_USER_AGENT = 6;

	/**
	 * Query code that returns every stored key and value as one HashMap; setAllValuesToU3Setting
	 * replays it into the core.
	 */
	private static final int GET_ALL_KEY_VAUE_HASHMAP = 8;
	
	/**
	 * Query code that returns the model's CD parameters as a HashMap.
	 */
	private static final int GET_ALL_CDPARAM_HASHMAP = 9;

	/**
	 * Command code sent by resetSetting before the reset values are replayed into the core.
	 */
	public final static int RESET_SETTING = 4;

	/**
	 * Command code sent by saveSetting with a single empty-string argument.
	 */
	public final static int SAVE_SETTING = 3;

	public final static int SWITCH_IMAGE_MODE = 5;

	/**
	 * Command code whose argument is a two-element {key, value} array, used for every single-key
	 * write.
	 */
	public final static int SETTING_SIMPLE_KEY = 1;

	/**
	 * Command code whose arguments are "key^^|^^value" strings, built by setValueByKeys.
	 */
	public final static int SETTING_MULTIYPLE_KEYS = 6;

	/** 竖屏方式 */
	public final static int SCREEN_ORIENTATION_PORTRAIT = 2;

	/** 横屏方式 */
	public final static int SCREEN_ORIENTATION_LANDSCAPE = 1;

	/** 未指定方式 */
	public final static int SCREEN_ORIENTATION_UNSPECIFIED = 0;

	/**
	 * Name of the HUC list that receives the refer-list tail split off the EnableHUC value by
	 * setEnableHuc.
	 */
	public final static String RESOURCE_HUC_REFER_VALUE = "RefererList";

	private static final String TYPE_HUC_SWITCH_2 = "typehucswitch2";

	/**
	 * Name of the HUC list that receives the comma-joined domains newly marked for clearing in
	 * setEnableHuc.
	 */
	public final static String CLEAR_HUC_LIST = "clearhuclist";

	/** 网络错误日志保存路径 */
	private static final String NETWORK_ERROR_LOG_SAVE_ROM_PATH = "/httplog/httplog.zip";

	/**
	 * Appended to the external storage directory to form the SD-card network error log path pushed
	 * as core id 196.
	 */
	private static final String NETWORK_ERROR_LOG_SAVE_SD_PATH = "/Downloads/httplog/httplog.zip";

	/**
	 * When true, setEnableHuc builds its log strings.
	 */
	private static final boolean DEBUG = true;
	
	/**
	 * Name of the core control list that setChinaSpecialHostList fills; bindKeyId also uses it as
	 * the key name for id 241.
	 */
	private static final String CHINA_SPECIAL_HOST_LIST = "chinaspecialhostlist";

	/**
	 * Name of the core control list holding domains that received a prefixed UA pair in
	 * setEnableHuc.
	 */
	private static final String CHINA_SPECIAL_HOST_HIDE_UC_LIST = "hucspecialhostlist";

	/**
	 * Held only in memory, so it is false again on each start; nothing writes it to the model or
	 * the core.
	 */
	private static boolean mUseUCProxySecurity = false;
	
	/**
	 * Prefix added to a domain to form its UA pair key in setEnableHuc, for example "a.com"
	 * becomes "uc_a.com".
	 */
	private static final String UC_SUFFIX = "uc_";

	private static final int SDK_VERSION = Build.VERSION.SDK_INT;

	/**
	 * Written only through setHasInit and read only through hasInit; the class itself never
	 * changes it.
	 */
	private static boolean sHasInit = false;
	public static void setHasInit(boolean hasit) {
		sHasInit = hasit;
	}
	
	public static boolean hasInit() {
		return sHasInit;
	}

	/**
	 * Private so that instances come only from getInstance; each construction registers the object
	 * so onUcParamUpdate runs when parameters change.
	 */
	private SettingModel() {
		UcParamManager.getInstance().addListener(this);
	}

	/**
	 * Screen count that isSingleScreen compares against.
	 */
	public final static int CUSTOM_SCREEN_NUMBER_ONE = 1;
	/**
	 * Returns "" whenever the model gives back null or a non-String, so callers never receive
	 * null.
	 */
	public String getUserAgent(String ua_type) {
		String res = "";
		Object obj = ModelAgent.getInstance().getDataSyn(
				8,
				new Object[] { String.valueOf(GET_USER_AGENT), ua_type });
		if (obj != null && obj instanceof String) {
			res = (String) obj;
		}
		return res;
	}
	/**
	 * 配置项是否有被修改 <br>
	 * <br>
	 */
	public boolean sysInfoIsUpdated(int featureID) {
		// The model's answer is cast to Boolean; a null answer gives false.
		Boolean ret = null;
		Object obj = null;

		obj = ModelAgent.getInstance().getDataSyn(
				8,
				new Object[] { String.valueOf(GET_IS_UPDATED),
						String.valueOf(featureID) });
		if (obj != null) {
			ret = (Boolean) obj;
		}

		return (ret != null) ? ret.booleanValue() : false;
	}

	/**
	 * 获取字串类配置值 <br>
	 * <br>
	 */
	public String sysInfoGetString(String featureID) {
		// Returns the model's answer cast to String, which is null when the model has no value.
		Object obj = ModelAgent.getInstance().getDataSyn(
				8,
				new Object[] { String.valueOf(GET_STRING), featureID });

		return (String) obj;
	}

	/**
	 * 获取int类配置值
	 */
	public int sysInfoGetInt(String featureID) {
		// Falls back to 0 when the model returns null; a non-null answer must be an Integer for
		// the cast to succeed.
		int retValue = 0;
		Object obj = ModelAgent.getInstance().getDataSyn(
				8,
				new Object[] { String.valueOf(GET_INT), featureID });
		Integer tempValue = null;
		if (obj != null) {
			tempValue = (Integer) obj;
		}
		if (tempValue != null) {
			retValue = tempValue.intValue();
		}
		return retValue;
	}

	/**
	 * 获取double类型的配置值
	 */
	public double sysInfoGetDouble(String featureID) {
		// Falls back to 0.0 when the model returns null; a non-null answer must be a Double.
		double retValue = 0;
		Object obj = ModelAgent.getInstance().getDataSyn(
				8,
				new Object[] { String.valueOf(GET_DOUBLE), featureID });
		Double tempValue = null;
		if (obj != null) {
			tempValue = (Double) obj;
		}
		if (tempValue != null) {
			retValue = tempValue.doubleValue();
		}
		return retValue;
	}

	/**
	 * 获取boolean类型的配置值
	 */
	public boolean sysInfoGetBool(String featureID) {
		// Falls back to false when the model returns null.
		Boolean ret = null;
		Object obj = null;
		obj = ModelAgent.getInstance().getDataSyn(
				8,
				new Object[] { String.valueOf(GET_BOOL), featureID });
		if (obj != null) {
			ret = (Boolean) obj;
		}
		return (ret != null) ? ret.booleanValue() : false;
	}



	/**
	 * True only when the stored string is exactly "1" or "true"; a missing key gives false and
	 * records a custom stat in strToBoolean.
	 */
	public static boolean getBooleanValueByKey(String key) {
		return strToBoolean(getValueByKey(key));
	}
	
	/**
	 * 根据主键获取相应的值
	 */
	public static String getValueByKey(String key) {
		// Returns the raw stored string, or null for an unknown key; many callers below compare
		// against VALUE_TRUE so that null reads as false.
		String value = null;
		final Object obj = ModelAgent.getInstance().getDataSyn(
				8,
				new Object[] { String.valueOf(GET_VALUE_BY_KEY), key });
		value = (String) obj;
		return value;
	}

	/**
	 * Uses the same query as getValueByKey but turns null or non-String answers into "".
	 */
	public String getSysInfoValue(String featureKey) {
		String sysInfoValue = "";
		Object obj = ModelAgent.getInstance().getDataSyn(
				8,
				new Object[] { String.valueOf(GET_VALUE_BY_KEY), featureKey });
		if (obj != null && obj instanceof String) {
			sysInfoValue = (String) obj;
		}
		return sysInfoValue;
	}
	/**
	 * 保存设置值
	 */
	public static void setAllValuesToU3Setting() {
		// Ids must be bound first because the loop below looks each stored key up in mKeyId. Keys
		// with no id, and ids with no case in setValueToU3Setting, are skipped. Values that do not
		// come from the model are then derived and pushed: log paths, network type, web core
		// paths, CPU arch and account ticket.
		getInstance().bindKeyId();
		HashMap allKeyValueHashMap = getAllKeyValueHashMap();
		// The model may return null, for example before it holds any data; the derived values
		// below are still pushed in that case.
		if (allKeyValueHashMap != null) {
			for (Iterator iterator = allKeyValueHashMap.entrySet().iterator(); iterator
					.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				String key = (String) entry.getKey();
				String value = (String) entry.getValue();
				if (key != null && value != null) {
					// A key missing from mKeyId yields a null Integer, which setValueToU3Setting
					// ignores.
					setValueToU3Setting((Integer) mKeyId.get(key), value);
				}
			}
		}
		handlerNetworkErrorLogSetting();
		
		resetNetworkTypeParamToCore();

		setPathsForWebCore();
		
		String cpuArch = SystemHelper.getCpuArch();
		// Id 187 is bound to "CpuArch"; a null arch becomes "" because setValueToU3Setting drops
		// null values.
		setValueToU3Setting(187, cpuArch == null ? "" : cpuArch);
		
		UserPlatformInfo user = AccountDataHelper.getLastLoginAccount();
		// Id 207 is bound to "AccountTicket" and is pushed only when a last-login account exists;
		// otherwise the ticket from the stored map stays in the core.
		if (user != null) {
			setValueToU3Setting(207, user.getTicket());			
		}
	}

	/**
	 * An empty access point name counts as no connection, and the name "wifi" in any letter case
	 * counts as Wi-Fi.
	 */
	private static void resetNetworkTypeParamToCore() {
		final SystemHelper systemHelper = SystemHelper.getInstance();
		final String currentIAPName = systemHelper.getCurrentIAPName();
		final boolean connectNetWork = !StringUtils.isEmpty(currentIAPName);
		final boolean isWifiNet = "wifi".equalsIgnoreCase(currentIAPName);
		setNetworkTypeParamToCore(connectNetWork, isWifiNet, false);
	}
	
	/**
	 * Pushes "0" when not connected, "WIFI" on Wi-Fi, otherwise the telephone network type, into
	 * id 190 (bound to "UBIMiNetwork"). For example connectedNetwork=true and wifiNet=true push
	 * "WIFI". The event keyed "UBIMiNetwork" goes out only when needRefreshUI is true.
	 */
	public static void setNetworkTypeParamToCore(boolean connectedNetwork, boolean wifiNet, boolean needRefreshUI) {
		String value = "0";
		if (connectedNetwork) {
			if (wifiNet) {
				value = "wifi".toUpperCase(Locale.ENGLISH);
			} else {
				value = SystemHelper.getTelephoneNetworkType();
			}
		}
		setValueToU3Setting(190, value);
		if (needRefreshUI) {
			EventDispatcher.getInstance().dispatch(
					new AppEvent(EventDispatcher.EVENT_SETTING_CHANGED, "UBIMiNetwork"));
		}
	}

	/**
	 * Each path is written to SettingFlags first and then read back, so the core (ids 196 and 197)
	 * gets whatever SettingFlags returns. For example an external directory "/sdcard" gives
	 * "/sdcard/Downloads/httplog/httplog.zip".
	 */
	private static void handlerNetworkErrorLogSetting() {
		SettingFlags.setStringValue(
				"NetworkErrorLogSaveSdPath", FileUtils
						.getExternalStorageDir().toString()
						+ NETWORK_ERROR_LOG_SAVE_SD_PATH);
		setValueToU3Setting(196,
				SettingFlags.getStringValue("NetworkErrorLogSaveSdPath"));
		
		SettingFlags.setStringValue(
				"NetworkErrorLogSaveRomPath",
				GlobalConst.gDataDir + NETWORK_ERROR_LOG_SAVE_ROM_PATH);
		setValueToU3Setting(197,
				SettingFlags.getStringValue("NetworkErrorLogSaveRomPath"));
	}

	/**
	 * Ids 244 to 246 have no name in mKeyId, so they reach the core only through this method and
	 * never from stored settings.
	 */
	private static void setPathsForWebCore() {
        String sdPath = Environment.getExternalStorageDirectory() + "/Downloads";
        setValueToU3Setting(244, sdPath);
        setValueToU3Setting(245, GlobalConst.gDataDir);
        String privateFilePath = AppContext.getApplicationContext().getFilesDir().getPath();
        setValueToU3Setting(246, privateFilePath);
	}

	/**
	 * uaType must be one of the UA names bound in mKeyId, such as "XUCBrowserUA" (id 209). If ids
	 * are not bound yet, the core push is skipped but the event is still dispatched.
	 */
	public static void setUserAgentToU3Setting(String uaType, String value) {
		setValueToU3Setting((Integer) mKeyId.get(uaType), value);
		EventDispatcher.getInstance().dispatch(
				new AppEvent(EventDispatcher.EVENT_SETTING_CHANGED, uaType));
	}

	/**
	 * 将设置项的值同步到内核设置
	 */
	private static void setValueToU3Setting(Integer key, String value) {
		// Maps a bound id to one core setter, turning the string into the setter's type.
		// strToBoolean accepts "1" or "true"; strToInt and strToFloat fall back to the per-case
		// default shown when the text is missing or unparsable.
		if (value == null || key == null) {
			// Null values are never pushed, so callers that want the core cleared must pass ""
			// rather than null.
			return;
		}
		WebSettingsHolder webSettingsHolder = WebSettingsHolder.getInstance();
		// Ids with no case, such as 4, 5, 45, 50, 163, 222 and 223, which bindKeyId still binds,
		// reach default and change nothing in the core.
		switch (key.intValue()) {
		case 1:
			webSettingsHolder.setIsFirstInstall(strToBoolean(value));
			break;
		case 2:
			webSettingsHolder.setIsNewVersion(strToBoolean(value));
			break;
		case 3:
			webSettingsHolder.setIsNewInstall(strToBoolean(value));
			break;
		case 6:
			webSettingsHolder.setSpeechInputState(strToBoolean(value));
			break;
		case 7:
			webSettingsHolder.setIsCustomSkinBgMode(strToBoolean(value));
			break;
		case 8:
			webSettingsHolder.setIsShellPainting(strToBoolean(value));
			break;
		case 9:
			webSettingsHolder.setFontName(value);
			break;
		case 10:
			webSettingsHolder.setCurrentTheme(value);
			break;
		case 11:
			webSettingsHolder.setNightMode(strToBoolean(value));
			break;
		case 12:
			webSettingsHolder.setFullScreenMode(strToInt(value, 0));
			break;
		case 13:
			webSettingsHolder.setOprationMode(strToInt(value, 1));
			break;
		case 14:
			// -1 stands in for a missing or unparsable sensor mode, matching
			// getOrientationDataFromModel.
			webSettingsHolder.setScreenSensorMode(strToInt(value, -1));
			break;
		case 15:
			webSettingsHolder.setBrightness(strToInt(value, -1));
			break;
		case 16:
			webSettingsHolder.setIsFulScreen(strToBoolean(value));
			break;
		case 17:
			webSettingsHolder.setNeedShowHelp(strToBoolean(value));
			break;
		case 18:
			webSettingsHolder.setShowPicViewSaveNote(strToBoolean(value));
			break;
		case 19:
			webSettingsHolder.setScrollAnimation(strToBoolean(value));
			break;
		case 20:
			webSettingsHolder.setPortraitFullScreen(strToBoolean(value));
			break;
		case 21:
			webSettingsHolder.setLandscapeFullScreen(strToBoolean(value));
			break;
		case 22:
			webSettingsHolder.setSupportReceiveBcMsg(strToBoolean(value));
			break;
		case 23:
			webSettingsHolder.setShowCloseTabsDlg(strToBoolean(value));
			break;
		case 24:
			webSettingsHolder.setShowStartupGuide(strToBoolean(value));
			break;
		case 25:
			webSettingsHolder.setPrereadKeywords(value);
			break;
		case 26:
			// Zoom values are floats, so " 1.25 " parses to 1.25 after trimming; text that does
			// not parse gives 1.5.
			webSettingsHolder.setZoomMultiplier(strToFloat(value, 1.5f));
			break;
		case 27:
			webSettingsHolder.setDefaultZoomMultiplier(strToFloat(value, 1.5f));
			break;
		case 28:
			webSettingsHolder.setLayoutStyle(strToInt(value, 1));
			break;
		case 29:
			webSettingsHolder.setBgColor(strToInt(value, 0));
			break;
		case 30:
			webSettingsHolder.setLineSpacing(strToInt(value, 2));
			break;
		case 31:
			// Unlike the strToInt cases, the raw value goes straight to Integer.valueOf, so it
			// must be a decimal integer. SmartNoImageModel maps it with mode 1, and the result is
			// then parsed back with default 2.
			String qualityValue = String.valueOf(SmartNoImageModel.getImageQualityValue(
					1, Integer.valueOf(value)
							.intValue()));
			webSettingsHolder.setImageQuality(strToInt(qualityValue, 2));
			break;
		case 32:
			webSettingsHolder.setImageLinkUnderlineType(strToInt(value, 0));
			break;
		case 33:
			webSettingsHolder.setPageEncoding(strToInt(value, 0));
			break;
		case 34:
			webSettingsHolder.setFormSave(strToInt(value, 0));
			break;
		case 35:
			webSettingsHolder.setLinkOpenPolicy(strToInt(value, 0));
			break;
		case 36:
			webSettingsHolder.setCursorSpeed(strToInt(value, 12));
			break;
		case 37:
			webSettingsHolder.setDefaultFontSize(strToInt(value, 14));
			break;
		case 38:
			webSettingsHolder.setMinimumFontSize(strToInt(value, 12));
			break;
		case 39:
			webSettingsHolder.setDefaultEncoding(strToInt(value, 1));
			break;
		case 40:
			webSettingsHolder.setPopupWindowPolicy(strToInt(value, 0));
			break;
		case 41:
			webSettingsHolder.setMyNaviItemCounts(strToInt(value, 0));
			break;
		case 42:
			webSettingsHolder.setBackLightTimeOut(strToInt(value, 50));
			break;
		case 43:
			webSettingsHolder.setStartupOpenPage(strToInt(value, 0));
			break;
		case 44:
			webSettingsHolder.setUrlSafeInfoLevel(strToInt(value, 0));
			break;
		case 46:
			webSettingsHolder.setEnableAdBlock(strToBoolean(value));
			break;
		case 47:
			webSettingsHolder.setEnablePageSegSize(strToBoolean(value));
			break;
		case 48:
			webSettingsHolder.setEnableWinAnimer(strToBoolean(value));
			break;
		case 49:
			webSettingsHolder.setEnableImageFocused(strToBoolean(value));
			break;
		case 51:
			webSettingsHolder.setEnableAuthorAndUserStyle(strToBoolean(value));
			break;
		case 52:
			webSettingsHolder.setEnableFontSmooth(strToBoolean(value));
			break;
		case 54:
			webSettingsHolder.setEnableSmartReader(strToBoolean(value));
			break;
		case 55:
			webSettingsHolder.setIsTouchScrollMode(strToBoolean(value));
			break;
		case 56:
			webSettingsHolder.setHasPromptPageUpDown(strToBoolean(value));
			break;
		case 57:
			webSettingsHolder.setIsVolumeKeyScrollMode(strToBoolean(value));
			break;
		case 58:
			webSettingsHolder.setHasPromptVolumeKeyScroll(strToBoolean(value));
			break;
		case 59:
			webSettingsHolder.setAccessPoint(value);
			break;
		case 60:
			webSettingsHolder.setAccessPointLastUsed(value);
			break;
		case 61:
			webSettingsHolder.setUcproxyAddress(value);
			break;
		case 62:
			webSettingsHolder.setUploadAddress(value);
			break;
		case 63:
			webSettingsHolder.setNetdiskAddress(value);
			break;
		case 64:
			webSettingsHolder.setShareServerUrl(value);
			break;
		case 65:
			webSettingsHolder.setFoxyServerAddress(value);
			break;
		case 66:
			webSettingsHolder.setUcAcceptMark(value);
			break;
		case 67:
			webSettingsHolder.setUserAgentType(strToInt(value, 1));
			break;
		case 68:
			// Default 86400 applies when the stored recycle value is missing or not an integer.
			webSettingsHolder.setCdRecylce(strToInt(value, 86400));
			break;
		case 69:
			webSettingsHolder.setStatsServiceUploadMode(strToInt(value, 2));
			break;
		case 70:
			webSettingsHolder.setUseFoxyServer(strToBoolean(value));
			break;
		case 71:
			webSettingsHolder.setDispatcherOK(strToBoolean(value));
			break;
		case 72:
			webSettingsHolder.setCanConnectFoxy(strToBoolean(value));
			break;
		case 73:
			webSettingsHolder.setEnableTZip(strToBoolean(value));
			break;
		case 74:
			webSettingsHolder.setEnableLoadTimeStats(strToBoolean(value));
			break;
		case 75:
			webSettingsHolder.setUseUcproxySecurity(strToBoolean(value));
			break;
		case 76:
			webSettingsHolder.setSupportSecGZip(strToBoolean(value));
			break;
		case 77:
			webSettingsHolder.setSecGzipWhitelist(value);
			break;
		case 78:
			webSettingsHolder.setCacheSize(strToInt(value, 10));
			break;
		case 80:
			webSettingsHolder.setDiskCacheMode(strToInt(value, 1));
			break;
		case 81:
			webSettingsHolder.setPrereadOptions(strToInt(value, 1));
			break;
		case 83:
			webSettingsHolder.setAdvancedBackForwardListSize(strToInt(value, 20));
			break;
		case 84:
			webSettingsHolder.setEnableJavaScript(strToBoolean(value));
			break;
		case 85:
			webSettingsHolder.setEnablePageCache(strToBoolean(value));
			break;
		case 86:
			webSettingsHolder.setEnablePlugin(strToBoolean(value));
			break;
		case 87:
			webSettingsHolder.setWifiOptimize(strToBoolean(value));
			break;
		case 88:
			webSettingsHolder.setUploadStatsService(strToBoolean(value));
			break;
		case 89:
			webSettingsHolder.setDownloadSavePath(value);
			break;
		case 90:
			// The default segment size works out to 300 * 1024 = 307200.
			webSettingsHolder.setDownloadSegmentSize(strToInt(value, 300 * 1024));
			break;
		case 91:
			webSettingsHolder.setConcurrentDownloadTaskNum(strToInt(value, 3));
			break;
		case 92:
			webSettingsHolder.setThreadNumPerDownloadTask(strToInt(value, 1));
			break;
		case 93:
			webSettingsHolder.setDownloadMaxRetryTimes(strToInt(value, 3));
			break;
		case 94:
			webSettingsHolder.setDownloadMaxRecordNum(strToInt(value, 999));
			break;
		case 95:
			webSettingsHolder.setDownloadTaskRetryInterval(strToInt(value, 5));
			break;
		case 96:
			webSettingsHolder.setDownloadRunTaskAlgorithm(strToInt(value, 1));
			break;
		case 97:
			webSettingsHolder.setDownloadTaskCreationNotice(strToInt(value, 0));
			break;
		case 98:
			webSettingsHolder.setDownloadTaskCompletionNotice(strToInt(value, 0));
			break;
		case 99:
			webSettingsHolder.setDownloadScanLevel(strToInt(value, 0));
			break;
		case 100:
			webSettingsHolder.setSn(value);
			// The "UBISn" change event goes out only for a non-empty value; the core receives even
			// an empty one.
			if (!StringUtils.isEmpty(value) ) {
				EventDispatcher.getInstance().dispatch(
						new AppEvent(EventDispatcher.EVENT_SETTING_CHANGED, "UBISn"));
			}
			break;
		case 101:
			webSettingsHolder.setSn2(value);
			break;
		case 102:
			webSettingsHolder.setDn(value);
			break;
		case 103:
			webSettingsHolder.setCpParam(value);
			break;
		case 104:
			webSettingsHolder.setMiImei(value);
			break;
		case 105:
			webSettingsHolder.setMiImsi(value);
			break;
		case 106:
			webSettingsHolder.setMiModel(value);
			break;
		case 107:
			webSettingsHolder.setMiUserAgent(value);
			break;
		case 108:
			webSettingsHolder.setMiSmsNo(value);
			break;
		case 109:
			webSettingsHolder.setMiLi(value);
			break;
		case 110:
			webSettingsHolder.setMiGi(value);
			break;
		case 111:
			webSettingsHolder.setMiWifi(value);
			break;
		case 112:
			webSettingsHolder.setMiScreenWidth(strToInt(value, 0));
			break;
		case 113:
			webSettingsHolder.setMiScreenHeight(strToInt(value, 0));
			break;
		case 114:
			webSettingsHolder.setSiPlatform(value);
			break;
		case 115:
			webSettingsHolder.setSiVersion(value);
			break;
		case 116:
			webSettingsHolder.setSiBrandId(value);
			break;
		case 117:
			webSettingsHolder.setSiProfileId(value);
			break;
		case 118:
			webSettingsHolder.setSiBuildSeq(value);
			break;
		case 119:
			webSettingsHolder.setSiPrd(value);
			break;
		case 120:
			webSettingsHolder.setSiLang(value);
			break;
		case 121:
			webSettingsHolder.setSiBtype(value);
			break;
		case 122:
			webSettingsHolder.setSiBmode(value);
			break;
		case 123:
			webSettingsHolder.setSiPver(value);
			break;
		case 124:
			webSettingsHolder.setSiCh(value);
			break;
		case 125:
			webSettingsHolder.setDynamicInited(strToBoolean(value));
			break;
		case 126:
			webSettingsHolder.setUccFavoServerAddr(value);
			break;
		case 127:
			webSettingsHolder.setUccUploadFavoAddr(value);
			break;
		case 128:
			webSettingsHolder.setLastUsedThemeName(value);
			break;
		case 129:
			webSettingsHolder.setLastDownloadSavePath(value);
			break;
		case 130:
			webSettingsHolder.setLastPageSavePath(value);
			break;
		case 131:
			webSettingsHolder.setLastPictureSavePath(value);
			break;
		case 132:
			webSettingsHolder.setLastFileBrowsePath(value);
			break;
		case 133:
			webSettingsHolder.setLastUsedImageQuality(strToInt(value, 2));
			break;
		case 134:
			webSettingsHolder.setPageIconXOffsetV(strToInt(value, 0));
			break;
		case 135:
			webSettingsHolder.setPageIconXOffsetH(strToInt(value, 0));
			break;
		case 136:
			webSettingsHolder.setPageIconYOffsetV(strToInt(value, 0));
			break;
		case 137:
			webSettingsHolder.setPageIconYOffsetH(strToInt(value, 0));
			break;
		case 138:
			webSettingsHolder.setMynaviUsageTipsDisplayedCount(strToInt(value, 0));
			break;
		case 139:
			webSettingsHolder.setMynaviItemCount(strToInt(value, 0));
			break;
		case 140:
			webSettingsHolder.setInitWindowStringIndex(strToInt(value, 3));
			break;
		case 141:
			webSettingsHolder.setInitWindowStringCount(strToInt(value, 4));
			break;
		case 142:
			webSettingsHolder.setPreReadTipTimes(strToInt(value, 0));
			break;
		case 143:
			webSettingsHolder.setShowZoomWidgetTipCount(strToInt(value, 3));
			break;
		case 144:
			webSettingsHolder.setShowThumbnailZoomTipCount(strToInt(value, 3));
			break;
		case 145:
			webSettingsHolder.setIsQuickMode(strToInt(value, 0));
			break;
		case 146:
			webSettingsHolder.setStartAppCount(strToInt(value, 0));
			break;
		case 147:
			webSettingsHolder.setIsDeleteFileWithTask(strToBoolean(value));
			break;
		case 148:
			webSettingsHolder.setHasIncompletedUpgradeTask(strToBoolean(value));
			break;
		case 149:
			webSettingsHolder.setIsReadMode(strToBoolean(value));
			break;
		case 150:
			webSettingsHolder.setIsShowSmartReaderTip(strToBoolean(value));
			break;
		case 151:
			webSettingsHolder.setIsShowSmartSafeUrlTip(strToBoolean(value));
			break;
		case 152:
			webSettingsHolder.setIsShowZoomTip(strToBoolean(value));
			break;
		case 153:
			webSettingsHolder.setIsShowWifiTip(strToBoolean(value));
			break;
		case 154:
			webSettingsHolder.setIsShowGestureTip(strToBoolean(value));
			break;
		case 155:
			webSettingsHolder.setIsShowZoomWidget(strToBoolean(value));
			break;
		case 156:
			webSettingsHolder.setIsShowBrowserModeTip(strToBoolean(value));
			break;
		case 157:
			webSettingsHolder.setIsShowQuickModeTip(strToBoolean(value));
			break;
		case 158:
			webSettingsHolder.setIsShowTrafficSaveTip(strToBoolean(value));
			break;
		case 159:
			webSettingsHolder.setRecordMostVisit(strToBoolean(value));
			break;
		case 160:
			webSettingsHolder.setHasShowLackMemoryDialog(strToBoolean(value));
			break;
		case 161:
			webSettingsHolder.setEnableSpeechInput(strToBoolean(value));
			break;
		case 162:
			webSettingsHolder.setShowSpeechInputGuide(strToBoolean(value));
			break;
		case 164:
			webSettingsHolder.setIsNoFootmark(strToBoolean(value));
			break;
		case 165:
			webSettingsHolder.setIsClearAddressBar(strToBoolean(value));
			break;
		case 166:
			webSettingsHolder.setIsClearVisitHistory(strToBoolean(value));
			break;
		case 167:
			webSettingsHolder.setIsClearSearchHistory(strToBoolean(value));
			break;
		case 168:
			webSettingsHolder.setIsClearCache(strToBoolean(value));
			break;
		case 169:
			webSettingsHolder.setIsClearFlashCache(strToBoolean(value));
			break;
		case 170:
			webSettingsHolder.setIsClearCookie(strToBoolean(value));
			break;
		case 171:
			webSettingsHolder.setIsClearUsData(strToBoolean(value));
			break;
		case 172:
			webSettingsHolder.setIsClearTraffic(strToBoolean(value));
			break;
		case 173:
			webSettingsHolder.setIsClearFormData(strToBoolean(value));
			break;
		case 176:
			webSettingsHolder.setAlipayIsSupport(strToBoolean(value));
			break;
		case 177:
			webSettingsHolder.setCSIMaxAd(strToInt(value, 0));
			break;
		case 178:
			webSettingsHolder.setCSIPrefix(value);
			break;
		case 179:
			webSettingsHolder.setUcProxyMobileNetWork(strToBoolean(value));
			break;
		case 180:
			webSettingsHolder.setUcProxyWifi(strToBoolean(value));
			break;
		case 181:
			webSettingsHolder.setViaProxy(strToInt(value, -1));
			break;
		case 182:
			webSettingsHolder.setWapControl(strToInt(value, 0));
			break;
		case 184:
			webSettingsHolder.setAdFilterUpdateRule(value);
			// Listeners get the event keyed by the same name that bindKeyId maps to id 184.
			EventDispatcher.getInstance().dispatch(
					new AppEvent(EventDispatcher.EVENT_SETTING_CHANGED, "adblock_rule"));
			break;
		case 185:
			webSettingsHolder.setAdFilterUpdateAppRule(value);
			EventDispatcher.getInstance().dispatch(
					new AppEvent(EventDispatcher.EVENT_SETTING_CHANGED, "adblock_app_rule"));
			break;
		case 186:
			webSettingsHolder.setUsDataDirectory(value);
			break;
		case 187:
			webSettingsHolder.setMiCPUArchInfo(value);
			break;
		case 188:
			webSettingsHolder.setDNSControlFlag(strToInt(value, 0));
			break;
		case 189:
			webSettingsHolder.setDNSRequestIp(value);
			break;
		case 190:
			webSettingsHolder.setMiNetwork(value);
			break;
		case 191:
            webSettingsHolder.setLPHelpDirectory(value);
            break;
		case 192:
			webSettingsHolder.setU3ProxyLanguage(value);
			break;
		case 193:
			webSettingsHolder.setMacAddress(value);
			break;
		case 194:
			webSettingsHolder.setPrereadLanguage(value);
			break;
		case 195:
			webSettingsHolder.setReaderAutoUpdateInWifi(strToBoolean(value));
			break;
		case 196:
			webSettingsHolder.setNetworkErrorLogSaveSdPath(value);
			break;
		case 197:
			webSettingsHolder.setNetworkErrorLogSaveRomPath(value);
			break;
		case 198:
			webSettingsHolder.setUcCustomFontSize(strToInt(value, 100));
			break;
		case 199:
			webSettingsHolder.setEnableIntelligentLayout(strToBoolean(value));
			break;
		case 200:
			// isInternationalVersion always returns true, so the value is always forwarded.
			if (isInternationalVersion()) {
				webSettingsHolder.setAndroidId(value);
			}
			break;
		case 201:
			webSettingsHolder.setCpSetParam(value);
			break;
		case 204:
			webSettingsHolder.setUBIMXKeyVersion(value);
			break;
		case 205:
			webSettingsHolder.setUBIMXRequestTestKey(value);
			break;
		case 206:
			webSettingsHolder.setUBIMXKeyRand(value);
			break;
		case 207:
			webSettingsHolder.setTicket(value);
			break;
		case 208:
			webSettingsHolder.setUserAgentPair("Html5VideoUA", value);
			break;
		case 209:
			webSettingsHolder.setUserAgentPair("XUCBrowserUA", value);
			break;
		case 210:
			webSettingsHolder.setUserAgentPair("MobileUANone", value);
			break;
		case 211:
			webSettingsHolder.setUserAgentPair("MobileUADefault", value);
			break;
		case 212:
			webSettingsHolder.setUserAgentPair("MobileUAChrome", value);
			break;
		case 213:
			webSettingsHolder.setUserAgentPair("MobileUAIphone", value);
			break;
		case 214:
			webSettingsHolder.setUserAgentPair("VodafoneUA", value);
			break;
		case 215:
			webSettingsHolder.setUserAgentPair("InterSpecialQuickUA", value);
			break;
		case 216:
			webSettingsHolder.setUserAgentPair("OfflineVideoIphoneUA", value);
			break;
		case 217:
			webSettingsHolder.setUserAgentPair("OfflineVideoDefaultUA", value);
			break;
		case 218:
			webSettingsHolder.setUserAgentPair("QuickModeUA", value);
			break;
		case 221:
			// The value is a comma list of Base64 entries that parseWhiteBlackListToVector decodes
			// into a Vector of hosts.
			webSettingsHolder.setUserAgentControlList("VodafoneWhiteList", parseWhiteBlackListToVector(value));
			break;
		case 224:
			// The value is a rule string whose entries are split and applied by
			// setInterSpecialHostAndUAToU3Setting.
			setInterSpecialHostAndUAToU3Setting(value);
			break;
		case 225:
			webSettingsHolder.setIsInternationalVersion(strToBoolean(value));
			break;
		case 226:
			webSettingsHolder.setAdFilterHostList(value);
			// Listeners get the event keyed by the same name that bindKeyId maps to id 226.
			EventDispatcher.getInstance().dispatch(
					new AppEvent(EventDispatcher.EVENT_SETTING_CHANGED, "adv_dnlist"));
			break;
		case 227:
			webSettingsHolder.setUserExperienceStatsState(strToBoolean(value));
			break;
		case 228:
			webSettingsHolder.setWifiFoxyServerAddress(value);
			break;
		case 229:
			// For ids 229 to 233 the content of the value is ignored; any non-null value clears
			// the named access-control cache.
			webSettingsHolder.clearAccessControlCache("ResWinOpen");
			break;
		case 230:
			webSettingsHolder.clearAccessControlCache("ResDirectWap");
			break;
		case 231:
			webSettingsHolder.clearAccessControlCache("ResAutoFlash");
			break;
		case 232:
			webSettingsHolder.clearAccessControlCache("ResReadModeList");
			break;
		case 233:
			webSettingsHolder.clearAccessControlCache("ResAlipayBlackList");
			break;
		case 239:
			webSettingsHolder.setEnableForceDefaultVLinkColor(strToBoolean(value));
			break;
		case 240:
			webSettingsHolder.setUcFontSize(strToFloat(value, 1.0f));
			break;
		case 241:
			// The value holds "ua||host,host" entries joined by "^^"; setChinaSpecialHostList
			// applies it.
			setChinaSpecialHostList(value);
			break;
		case 242:
			// The value is the EnableHUC rule string that setEnableHuc parses.
			setEnableHuc(value);
			break;
		case 243:
			webSettingsHolder.setPageForceUserScalable(strToInt(value, WebSettings.FORCE_USER_SCALABLE_DEFAULT));
			break;
        case 244:
            webSettingsHolder.setPageOnSdcardPath(value);
            break;
        case 245:
            webSettingsHolder.setPageOnRomPath(value);
            break;
        case 246:
            webSettingsHolder.setPageSharePath(value);
            break;
		case 247:
			webSettingsHolder.setUserAgentPair("MobileUASurfing", value);
			break;
		default:
			break;
		}
	}


	/**
	 * Ids 11, 14, 28, 31, 179 and 180 are bound to IsNightMode, ScreenSensorMode, LayoutStyle,
	 * ImageQuality, UCProxyMobileNetwork and UCProxyWifi. A write to any of them makes the callers
	 * rebuild the XUCBrowserUA.
	 */
	private static boolean ifNeedNotifyUAChange(Integer key) {
		return key != null && (key.intValue() == 11 || key.intValue() == 14 || key.intValue() == 28 
				|| key.intValue() == 31 || key.intValue() == 179 || key.intValue() == 180);
	}

	/**
	 * Matching happens before any trimming, so " 1" is false. A null value or a blank value
	 * records a custom stat; other text is simply false.
	 */
	public static boolean strToBoolean(String value) {
		boolean result = false;
		if (value == null) {
			StatsModel.addCustomStats("zlk_2_npe");
		} else {
			if ("true".equals(value) || "1".equals(value)) {
				result = true;
			} else if (value.trim().length() == 0) {
				StatsModel.addCustomStats("zlk_2_empty");
			}
		}
		return result;
	}

	/**
	 * Trims and parses; for example " 2.5" gives 2.5, while null, blank or "abc" return defValue
	 * after recording the matching custom stat.
	 */
	private static float strToFloat(String value, float defValue) {
		float result = defValue;
		if (value == null) {
			StatsModel.addCustomStats("zlk_2_npe");
		} else {
			value = value.trim();
			if (value.length() == 0) {
				StatsModel.addCustomStats("zlk_2_empty");
			} else {
				try {
					result = Float.parseFloat(value);
				} catch (Exception e) {
					StatsModel.addCustomStats("zlk_2_format");
				}
			}
		}
		return result;
	}

	/**
	 * Parses base 10 after trimming; for example " 42 " gives 42, while "0x10" or "4.2" return
	 * defValue and record the format stat.
	 */
	private static int strToInt(String value, int defValue) {
		int result = defValue;
		if (value == null) {
			StatsModel.addCustomStats("zlk_2_npe");
		} else {
			value = value.trim();
			if (value.length() == 0) {
				StatsModel.addCustomStats("zlk_2_empty");
			} else {
				try {
					result = Integer.parseInt(value, 10);
				} catch (Exception e) {
					StatsModel.addCustomStats("zlk_2_format");
				}
			}
		}
		return result;
	}

	/**
	 * Set once the name-to-id table is filled, so later bindKeyId calls do nothing.
	 */
	private static boolean hasBindKeyId = false;
	/**
	 * Cache of host to UA type; it stays null until loaded from the "UATypesInUASwitcher" key or
	 * rebuilt by updateUseragentTypes.
	 */
	private static Map sUATypesInUASwitcher = null;
	/**
	 * Setting name to core id table read by setValueToU3Setting callers; it is empty until
	 * bindKeyId runs.
	 */
	private static HashMap mKeyId = new HashMap(50);
	private static SettingModel mInstance = null;

	/**
	 * Creates the instance lazily on first call; the constructor also registers the UcParam
	 * listener.
	 */
	public static SettingModel getInstance() {
		if (mInstance == null) {
			mInstance = new SettingModel();
		}
		return mInstance;
	}

	/**
	 * Fills mKeyId once. Entries are not in id order, and some names point at ids that
	 * setValueToU3Setting has no case for.
	 */
	private void bindKeyId() {
		if (!hasBindKeyId) {
			mKeyId.put("InstallIsFirstInstall", Integer.valueOf(1));
			mKeyId.put("InstallIsNewVersion", Integer.valueOf(2));
			mKeyId.put("InstallIsNewInstall", Integer.valueOf(3));
			mKeyId.put("UserAgent", Integer.valueOf(4));
			mKeyId.put("WapUserAgent", Integer.valueOf(5));
			mKeyId.put("SpeechInputState", Integer.valueOf(6));
			mKeyId.put("IsCustomSkinBgMode", Integer.valueOf(7));
			mKeyId.put("IsShellPainting", Integer.valueOf(8));
			mKeyId.put("FontName", Integer.valueOf(9));
			mKeyId.put("CurrentTheme", Integer.valueOf(10));
			mKeyId.put("IsNightMode", Integer.valueOf(11));
			mKeyId.put("FullScreenMode", Integer.valueOf(12));
			mKeyId.put("OperationMode", Integer.valueOf(13));
			mKeyId.put("ScreenSensorMode", Integer.valueOf(14));
			mKeyId.put("ScreenBrightnessCommon", Integer.valueOf(15));
			mKeyId.put("FullScreen", Integer.valueOf(16));
			mKeyId.put("NeedShowHelp", Integer.valueOf(17));
			mKeyId.put("PicViewSaveNote", Integer.valueOf(18));
			mKeyId.put("ScrollAnimation", Integer.valueOf(19));
			mKeyId.put("PortraitFullScreen", Integer.valueOf(20));
			mKeyId.put("LandscapeFullScreen", Integer.valueOf(21));
			mKeyId.put("SupportReceiveBcMsg", Integer.valueOf(22));
			mKeyId.put("UIShowCloseTabsDlg", Integer.valueOf(23));
			mKeyId.put("UIShowStartupGuide", Integer.valueOf(24));
			mKeyId.put("PagePrereadKeywords", Integer.valueOf(25));
			mKeyId.put("ZoomMultiplier", Integer.valueOf(26));
			mKeyId.put("DefaultZoomMultiplier", Integer.valueOf(27));
			mKeyId.put("LayoutStyle", Integer.valueOf(28));
			mKeyId.put("BackgroundColor", Integer.valueOf(29));
			mKeyId.put("LabelLineSpace", Integer.valueOf(30));
			mKeyId.put("ImageQuality", Integer.valueOf(31));
			mKeyId.put("LinkUnderline", Integer.valueOf(32));
			mKeyId.put("PageEncoding", Integer.valueOf(33));
			mKeyId.put("FormSave", Integer.valueOf(34));
			mKeyId.put("LinkOpenPolicy", Integer.valueOf(35));
			mKeyId.put("EnableForceDefaultVLinkColor", 
					Integer.valueOf(239));
			mKeyId.put("CursorSpeed", Integer.valueOf(36));
			mKeyId.put("DefaultFontSize", Integer.valueOf(37));
			mKeyId.put("MinimumFontSize", Integer.valueOf(38));
			mKeyId.put("DefaultEncoding", Integer.valueOf(39));
			mKeyId.put("PopupWindowPolicy", Integer.valueOf(40));
			mKeyId.put("MyNaviItemCounts2", Integer.valueOf(41));
			mKeyId.put("BackLightTimeOut", Integer.valueOf(42));
			mKeyId.put("StartupOpenPage", Integer.valueOf(43));
			mKeyId.put("AddressSafe", Integer.valueOf(44));
			mKeyId.put("UCFontSize", Integer.valueOf(45));
			mKeyId.put("UCFontSizeFloat", Integer.valueOf(240));
			mKeyId.put("UCCustomFontSize", Integer.valueOf(198));
			mKeyId.put("PageEnableIntelligentLayout",
					Integer.valueOf(199));
			mKeyId.put("EnableAdBlock", Integer.valueOf(46));
			mKeyId.put("EnablePageSegSize", Integer.valueOf(47));
			mKeyId.put("PageWinAnimer", Integer.valueOf(48));
			mKeyId.put("EnableImageFocused", Integer.valueOf(49));
			mKeyId.put("AutoLoadImage", Integer.valueOf(50));
			mKeyId.put("EnableAuthorAndUserStyle", 
					Integer.valueOf(51));
			mKeyId.put("FontSmooth", Integer.valueOf(52));
			mKeyId.put("EnableSmartReader", Integer.valueOf(54));
			mKeyId.put("TouchScrollMode", Integer.valueOf(55));
			mKeyId.put("HasPromptPageUpDown", Integer.valueOf(56));
			mKeyId.put("VolumeKeyScrollMode", Integer.valueOf(57));
			mKeyId.put("HasPromptVolumeKeyScroll", Integer.valueOf(58));
			mKeyId.put("AccessPoint", Integer.valueOf(59));
			mKeyId.put("AccessPointLastUsed", Integer.valueOf(60));
			mKeyId.put("UcproxyAddr", Integer.valueOf(61));
			mKeyId.put("UcUploadAddr", Integer.valueOf(62));
			mKeyId.put("net_disk_url", Integer.valueOf(63));
			mKeyId.put("share_url", Integer.valueOf(64));
			mKeyId.put("FoxyServerAddr", Integer.valueOf(65));
			mKeyId.put("uc_accept_mark", Integer.valueOf(66));
			mKeyId.put("UserAgentType", Integer.valueOf(67));
			mKeyId.put("CD_Recycle", Integer.valueOf(68));
			mKeyId.put("upload_order", Integer.valueOf(69));
			mKeyId.put("NetworkUseFoxyServer", Integer.valueOf(70));
			mKeyId.put("NetworkDispatcherOK", Integer.valueOf(71));
			mKeyId.put("NetworkCanConnectFoxy", Integer.valueOf(72));
			mKeyId.put("NetworkEnableTZip", Integer.valueOf(73));
			mKeyId.put("NetworkEnableLoadTimeStats", 
					Integer.valueOf(74));
			mKeyId.put("NetworkViaProxy", Integer.valueOf(181));
			mKeyId.put("wap_control", Integer.valueOf(182));
			mKeyId.put("NetworkDnsControlFlag", Integer.valueOf(188));
			mKeyId.put("ucdns_request_ip", Integer.valueOf(189));
			mKeyId.put("NetworkUseUcproxySecurity", 
					Integer.valueOf(75));
			mKeyId.put("NetworkSupportSecGZip", Integer.valueOf(76));
			mKeyId.put("NetworkSecGzipWhitelist", Integer.valueOf(77));
			mKeyId.put("CachePageNumber", Integer.valueOf(78));
			mKeyId.put("DiskCacheMode", Integer.valueOf(80));
			mKeyId.put("PrereadOptions", Integer.valueOf(81));
			mKeyId.put("BackForwardListNumber", 
					Integer.valueOf(83));
			mKeyId.put("EnableJavaScript", Integer.valueOf(84));
			mKeyId.put("UsePageCache", Integer.valueOf(85));
			mKeyId.put("USDataDir", Integer.valueOf(186));
			mKeyId.put("EnablePlugin", Integer.valueOf(86));
			mKeyId.put("AdvancedWifiOptimize", Integer.valueOf(87));
			mKeyId.put("AdvancedUploadStatsService", 
					Integer.valueOf(88));
			mKeyId.put("SavePath", Integer.valueOf(89));
			mKeyId.put("SegmentSize", Integer.valueOf(90));
			mKeyId.put("ConcurrentTaskNum", Integer.valueOf(91));
			mKeyId.put("DownloadThreadNumPerTask", 
					Integer.valueOf(92));
			mKeyId.put("MaxRetryTimes", Integer.valueOf(93));
			mKeyId.put("MaxRecordNum", Integer.valueOf(94));
			mKeyId.put("TaskRetryInterval", Integer.valueOf(95));
			mKeyId.put("RunTaskAlgorithm", Integer.valueOf(96));
			mKeyId.put("TaskCreationNotice", Integer.valueOf(97));
			mKeyId.put("TaskCompletionNotice", Integer.valueOf(98));
			mKeyId.put("DownloadSafeLevel", Integer.valueOf(99));
			
			mKeyId.put("UBISn", Integer.valueOf(100));
			mKeyId.put("UBISn2", Integer.valueOf(101));
			mKeyId.put("UBIDn", Integer.valueOf(102));
			mKeyId.put("UBICpParam", Integer.valueOf(103));
			mKeyId.put("UBIMiImei", Integer.valueOf(104));
			mKeyId.put("UBIMiImsi", Integer.valueOf(105));
			mKeyId.put("UBIMiModel", Integer.valueOf(106));
			mKeyId.put("UBIMiUserAgent", Integer.valueOf(107));
			mKeyId.put("UBIMiSmsNo", Integer.valueOf(108));
			mKeyId.put("UBIMiLi", Integer.valueOf(109));
			mKeyId.put("UBIMiGi", Integer.valueOf(110));
			mKeyId.put("UBIMiWifi", Integer.valueOf(111));
			mKeyId.put("UBIMiScreenWidth", Integer.valueOf(112));
			mKeyId.put("UBIMiScreenHeight", Integer.valueOf(113));
			mKeyId.put("UBISiPlatform", Integer.valueOf(114));
			mKeyId.put("UBISiVersion", Integer.valueOf(115));
			mKeyId.put("UBISiBrandId", Integer.valueOf(116));
			mKeyId.put("UBISiProfileId", Integer.valueOf(117));
			mKeyId.put("UBISiBuildSeq", Integer.valueOf(118));
			mKeyId.put("UBISiPrd", Integer.valueOf(119));
			mKeyId.put("UBISiLang", Integer.valueOf(120));
			mKeyId.put("UBISiBtype", Integer.valueOf(121));
			mKeyId.put("UBISiBmode", Integer.valueOf(122));
			mKeyId.put("UBISiPver", Integer.valueOf(123));
			mKeyId.put("UBISiCh", Integer.valueOf(124));
			mKeyId.put("UBIDynamicInited", Integer.valueOf(125));
			mKeyId.put("UBIUccFavoServerAddr", Integer.valueOf(126));
			mKeyId.put("UBIUccUploadFavoAddr", Integer.valueOf(127));
			
			mKeyId.put("LastUsedThemeName", Integer.valueOf(128));
			mKeyId.put("LastDownloadSavePath", Integer.valueOf(129));
			mKeyId.put("LastPageSavePath", Integer.valueOf(130));
			mKeyId.put("LastPictureSavePath", Integer.valueOf(131));
			mKeyId.put("LastFileBrowsePath", Integer.valueOf(132));
			mKeyId.put("LastUsedImageQuality", Integer.valueOf(133));
			mKeyId.put("PageIconXOffsetV", Integer.valueOf(134));
			mKeyId.put("PageIconXOffsetH", Integer.valueOf(135));
			mKeyId.put("PageIconYOffsetV", Integer.valueOf(136));
			mKeyId.put("PageIconYOffsetH", Integer.valueOf(137));
			mKeyId.put("MynaviUsageTipsDisplayedCount", Integer.valueOf(138));
			mKeyId.put("Mynavi_item_count", Integer.valueOf(139));
			mKeyId.put("RecordInit_window_string_index", Integer.valueOf(140));
			mKeyId.put("RecordInit_window_string_count", Integer.valueOf(141));
			mKeyId.put("PrereadTipTimes", Integer.valueOf(142));
			mKeyId.put("ShowZoomWidgetTipCount", Integer.valueOf(143));
			mKeyId.put("ShowThumbnailZoomTipCount", Integer.valueOf(144));
			mKeyId.put("IsQuickMode", Integer.valueOf(145));
			mKeyId.put("StartAppCount", Integer.valueOf(146));
			mKeyId.put("IsDeleteFileWithTask", Integer.valueOf(147));
			mKeyId.put("HasIncompletedUpgradeTask", Integer.valueOf(148));
			mKeyId.put("IsReadMode", Integer.valueOf(149));
			mKeyId.put("IsShowSmartReaderTip", Integer.valueOf(150));
			mKeyId.put("IsShowSmartSafeUrlTip", Integer.valueOf(151));
			mKeyId.put("IsShowZoomTip", Integer.valueOf(152));
			mKeyId.put("IsShowWifiTip", Integer.valueOf(153));
			mKeyId.put("IsShowGestureTip", Integer.valueOf(154));
			mKeyId.put("IsShowZoomWidget", Integer.valueOf(155));
			mKeyId.put("IsShowBrowserModeTip", Integer.valueOf(156));
			mKeyId.put("IsShowQuickModeTip", Integer.valueOf(157));
			mKeyId.put("IsShowTrafficSaveTip", Integer.valueOf(158));
			mKeyId.put("RecordMostVisit", Integer.valueOf(159));
			mKeyId.put("HasShowLackMemoryDialog", Integer.valueOf(160));
			mKeyId.put("RecordEnableSpeechInput", Integer.valueOf(161));
			mKeyId.put("ShowSpeechInputGuide", Integer.valueOf(162));
			mKeyId.put("ShowVoiceIconOfInputBox", Integer.valueOf(163));
			mKeyId.put("IsNoFootmark", Integer.valueOf(164));
			mKeyId.put("IsReaderAutoUpdateInWifi", Integer.valueOf(195));
			mKeyId.put("IsClearAddressBar", Integer.valueOf(165));
			mKeyId.put("IsClearVisitHistory", Integer.valueOf(166));
			mKeyId.put("IsClearSearchHistory", Integer.valueOf(167));
			mKeyId.put("IsClearCache", Integer.valueOf(168));
			mKeyId.put("IsClearFlashCache", Integer.valueOf(169));
			mKeyId.put("IsClearCookie", Integer.valueOf(170));
			mKeyId.put("IsClearUsData", Integer.valueOf(171));
			mKeyId.put("IsClearTraffic", Integer.valueOf(172));
			mKeyId.put("IsClearFormData", Integer.valueOf(173));
			mKeyId.put("AlipayIsSupport", Integer.valueOf(176));

			mKeyId.put("csi_maxad", Integer.valueOf(177));
			mKeyId.put("csi_prefix", Integer.valueOf(178));
			
			mKeyId.put("adblock_rule", Integer.valueOf(184));
			mKeyId.put("adblock_app_rule", Integer.valueOf(185));
			mKeyId.put("adv_dnlist", Integer.valueOf(226));
			
			mKeyId.put("UCProxyMobileNetwork", Integer.valueOf(179));
			mKeyId.put("UCProxyWifi", Integer.valueOf(180));
			mKeyId.put("UBIMiNetwork", Integer.valueOf(190));
			mKeyId.put("CpuArch", Integer.valueOf(187));
			mKeyId.put("HelpPagePath", Integer.valueOf(191));
			mKeyId.put("U3ProxyLanguage", Integer.valueOf(192));
			
			mKeyId.put("UBIMiMac", Integer.valueOf(193));
			mKeyId.put("PrereadLanguage", Integer.valueOf(194));
			mKeyId.put("CPSetParam", Integer.valueOf(201));
			mKeyId.put("UBIMiId", Integer.valueOf(200));
            mKeyId.put("MxKeyVer",Integer.valueOf(204));
            mKeyId.put("MxKeyTest",Integer.valueOf(205));
            mKeyId.put("MxKeyRand",Integer.valueOf(206));

			mKeyId.put("AccountTicket", Integer.valueOf(207));

			mKeyId.put("JoinUeImprovement", Integer.valueOf(227));
			mKeyId.put("WifiFoxyServerAddr", Integer.valueOf(228));
			
			//移动浏览器的UA
			mKeyId.put("MobileUAChrome", Integer.valueOf(212));
			mKeyId.put("MobileUAIphone", Integer.valueOf(213));
			mKeyId.put("MobileUANone", Integer.valueOf(210));
			mKeyId.put("MobileUADefault", Integer.valueOf(211));
			mKeyId.put("MobileUASurfing", Integer.valueOf(247));
			
			mKeyId.put("Html5VideoUA", Integer.valueOf(208));
			mKeyId.put("XUCBrowserUA", Integer.valueOf(209));
			
			mKeyId.put("OfflineVideoDefaultUA", Integer.valueOf(217));
			mKeyId.put("OfflineVideoIphoneUA", Integer.valueOf(216));
			mKeyId.put("VodafoneUA", Integer.valueOf(214));
			
			mKeyId.put("InterSpecialQuickUA", Integer.valueOf(215));
			mKeyId.put("QuickModeUA", Integer.valueOf(218));
			
			mKeyId.put("VodafoneWhiteList", 
					Integer.valueOf(221));
			mKeyId.put("Html5VideoWhiteList", 
					Integer.valueOf(222));
			mKeyId.put("Html5OfflineVideoBlackList", 
					Integer.valueOf(223));
			
			mKeyId.put("InterSpecialSiteUAList",
					Integer.valueOf(224));

			mKeyId.put("UBISiIsInterVersion", Integer.valueOf(225));
			mKeyId.put("ResDirectWap", Integer.valueOf(230));
			mKeyId.put("ResAutoFlash", Integer.valueOf(231));
			mKeyId.put("ResReadModeList", Integer.valueOf(232));
			mKeyId.put("ResWinOpen", Integer.valueOf(229));
			mKeyId.put("ResAlipayBlackList", Integer.valueOf(233));
			
			mKeyId.put("EnableHUC", Integer.valueOf(242));
			// The list-name constant also serves as the setting key, so a stored
			// "chinaspecialhostlist" value goes to setChinaSpecialHostList.
			mKeyId.put(CHINA_SPECIAL_HOST_LIST, Integer.valueOf(241));
			mKeyId.put("PageForceUserScalable", Integer.valueOf(243));
			
			hasBindKeyId = true;
		}
	}

	/* 逗号分隔的编码列表, 解码后去掉首尾的"*" */
	private static Vector parseWhiteBlackListToVector(String inVodafoneStr) {
		// A null or empty input gives an empty Vector, and empty comma pieces are skipped.
		Vector ret = new Vector();
		String[] stbs = null;
		if (inVodafoneStr != null) {
			stbs = inVodafoneStr.split(",");
		}
		if (stbs != null && stbs.length > 0) {
			for (int i = 0; i < stbs.length; i++) {
				if (!StringUtils.isEmpty(stbs[i])) {
					// Each piece is Base64-decoded and turned into a String with the platform
					// default charset.
					final byte[] decodedValues = Base64Codec.decode(stbs[i]);
					final String s = new String(decodedValues);
					
					// Strips at most one leading and one trailing "*", then turns non-breaking
					// spaces (char 160) into spaces before trimming. For example "*example.com*"
					// becomes "example.com".
					String item = s.startsWith("*") ? s.substring(1) : s;
					item = item.endsWith("*") ? item.substring(0,item.length() - 1) : item;
					item = item.replace(String.valueOf((char)160), " ");
					item = item.trim();
					
					ret.add(item);
				}
			}
		}
		return ret;
	}

	/**
	 * 解析国际版特定站点的UA规则, 各项以"^||#"分隔
	 */
	private static void setInterSpecialHostAndUAToU3Setting(String interSpecialSites) {
		// Nothing happens for a null or empty rule string. Placeholders are replaced first:
		// UBISiVersion, the ROM info, the language (defaulting to "en-us") and "MODEL Build/ID".
		if (!StringUtils.isEmpty(interSpecialSites)) {
			final String version = getValueByKey("UBISiVersion");
			String lang = getValueByKey("UBISiLang");
			if (StringUtils.isEmpty(lang)) {
				lang = "en-us";
			}
			
			String deviceName = Build.MODEL + " Build/" + Build.ID;
			String OSVer = "Android "+ Mobileinfo.getInstance().getRomInfo();
			// 特定ua替换$version_uc_platform$参数
			interSpecialSites = interSpecialSites.replace("$version_uc_platform$", version);
			// 替换系统信息$os_version$
			interSpecialSites = interSpecialSites.replace("$os_version$", OSVer);
			interSpecialSites = interSpecialSites.replace("$lang$", lang);
			interSpecialSites = interSpecialSites.replace("$devicename$", deviceName);
			
			WebSettingsHolder webSettingsHolder = WebSettingsHolder.getInstance();
			
			Vector spUaArr = new Vector();
			// Entries are separated by the literal "^||#"; each one begins with a "specialua",
			// "liteua", "mobileua" or "desktopua" prefix followed by "^|^", and entries with other
			// prefixes are ignored.
			String[] spUaEntries = interSpecialSites.split("\\^\\|\\|#");
			boolean hasFb = false;
			for (int i = 0; i < spUaEntries.length; i++) {
				if (StringUtils.isEmpty(spUaEntries[i])) {
					continue;
				}
				
				if (spUaEntries[i].startsWith("specialua^|^")) {
					// String.replace removes every occurrence of the prefix text, not only the
					// leading one.
					final String entry = spUaEntries[i].replace("specialua^|^", "");
					// An entry is used only when splitting on "||" yields exactly two non-empty
					// parts, hosts and UA. For example "a.com,B.com||UA1" gives the pairs
					// "InterLiteUA.a.com" and "InterLiteUA.b.com", both mapped to UA1.
					String[] uaHostArr = entry.split("\\|\\|");
					if (uaHostArr.length == 2 && !StringUtils.isEmpty(uaHostArr[0]) 
							&& !StringUtils.isEmpty(uaHostArr[1])) {
						final String[] hosts = uaHostArr[0].split(",");
						for (int j = 0; j < hosts.length; j++) {
							if (StringUtils.isEmpty(hosts[j])) {
								continue;
							}
							
							// Hosts are lowercased with the English locale so the pair keys and
							// the host list match the lowercased lookups in the UA-type code.
							final String host = hosts[j].toLowerCase(Locale.ENGLISH);
							final String ua = uaHostArr[1];
							final String keyStr = "InterLiteUA." + host;
							webSettingsHolder.setUserAgentPair(keyStr, ua);
							spUaArr.add(host);
							// A host containing this substring also needs its related CDN host
							// added to the control list below.
							if (host.contains("facebook")) {
								hasFb = true;
							}
						}
					}
				} else if (spUaEntries[i].startsWith("liteua^|^")) {
					final String entry = spUaEntries[i].replace("liteua^|^", "");
					webSettingsHolder.setUserAgentPair("InterLiteUA", entry);
				} else if (spUaEntries[i].startsWith("mobileua^|^")) {
					final String entry = spUaEntries[i].replace("mobileua^|^", "");
					webSettingsHolder.setUserAgentPair("InterMobileUA", entry);
			   } else if (spUaEntries[i].startsWith("desktopua^|^")) { 
					final String entry = spUaEntries[i].replace("desktopua^|^", "");
					webSettingsHolder.setUserAgentPair("InterDesktopUA", entry);
				}
			}
			if (!spUaArr.isEmpty()) {
				if (hasFb) {
					Vector tmpSet = new Vector();
					try {
						// A copy is extended with "fbcdn" so that spUaArr, which goes on to
						// updateUseragentTypes, holds only the hosts from the rules.
						tmpSet = (Vector) spUaArr.clone();
					} catch (Exception e) {
					}
					tmpSet.add("fbcdn");
					webSettingsHolder.setUserAgentControlList(
							"interspecialhostlist", tmpSet);
				} else {
					webSettingsHolder.setUserAgentControlList(
							"interspecialhostlist", spUaArr);
				}
			}
			
			// Runs even when no special host was found, so the catch-all host still gets a UA
			// type.
			updateUseragentTypes(spUaArr);
		}
	}

	/**
	 * Assigns a UA type to every special host plus the catch-all "InterOtherHost" and pushes it to
	 * the core; a null vector does nothing.
	 */
	private static void updateUseragentTypes(Vector spUaArr) {
		if (spUaArr != null) {
			WebSettingsHolder webSettingsHolder = WebSettingsHolder.getInstance();
			// While this flag is set, every host and the catch-all get the mobile UA, and the
			// cached type map is neither rebuilt nor persisted.
			if (SettingFlags.getFlag("2224750DCC2D0A184ACBA3C0DBDCFF28")) {
				// 将所有站点的UA类型更新为mobile
				for (String key: (Vector<String>) spUaArr) {
					webSettingsHolder.setUserAgentHost(key.toLowerCase(Locale.ENGLISH), 
							"InterMobileUA");
					setFBRelatedHostUATypeIfNeeded(key.toLowerCase(Locale.ENGLISH), "InterMobileUA");
				}
				webSettingsHolder.setUserAgentHost("InterOtherHost", 
						"InterMobileUA");
			} else {
				// Adds the catch-all to the caller's vector, so the caller sees it after the call.
				if (!spUaArr.contains("InterOtherHost")) {
					spUaArr.add("InterOtherHost");
				}
				
				Map tmpUATypes = new HashMap();
				sUATypesInUASwitcher = getUATypesInUASwitcher();
				for (String key: (Vector<String>) spUaArr) {
					// A type already stored for the host wins over every rule below, which keeps a
					// choice the user made in the UA switcher.
					if (sUATypesInUASwitcher != null && sUATypesInUASwitcher.containsKey(key)) {
						tmpUATypes.put(key, sUATypesInUASwitcher.get(key));
					} else if (isQuickMode()) {
						// 是否是微页面
						tmpUATypes.put(key, "InterOtherHost".equals(key) ? "InterLiteUA" : "InterLiteUA." + key);
					} else {
						String type = "";
						boolean isDesktopMode = false;
						String uaType = getValueByKey("UserAgentType");
						if (uaType != null) {
							try {
								// A stored UserAgentType of 2 selects the desktop UA; a missing or
								// non-numeric value leaves desktop mode off.
								isDesktopMode = Integer.parseInt(uaType) == 2;
							} catch (Exception e) {
							}
						}
						if (isDesktopMode) {
							type = "InterDesktopUA";
						} else if (com.MelvaLor.sysinfo.util.NetworkUtils.getNetworkType() != 1 
								&& SystemHelper.getTelephoneNetworkType() != "3G"
								&& SystemHelper.getTelephoneNetworkType() != "4G") {
							if ("InterOtherHost".equals(key)) {
								type = "InterMobileUA";
							} else {
								type = "InterLiteUA";
							}
						} else {
							type = "InterMobileUA";
						}
						// 取lite ua
						if (!"InterOtherHost".equals(key)) {
							// Only the lite type is made host-specific, for example "InterLiteUA"
							// for "a.com" becomes "InterLiteUA.a.com".
							if ("InterLiteUA".equals(type)) {
								type += "." + key;
							}
						}
						tmpUATypes.put(key, type);
					}
				}
				// The rebuilt map replaces the cache, and is then persisted and pushed to the core
				// because callFromNative is true.
				sUATypesInUASwitcher = tmpUATypes;
				updateUATypeInUASwitcher(tmpUATypes, true);
			}
		}
	}

	/**
	 * Sends all params to the model first. With at least 8 entries, params[3], params[4],
	 * params[6] and params[7] must be integer strings, since Integer.valueOf throws otherwise.
	 */
	public static void clearData(String[] params) {
		ModelAgent.getInstance().executeCommand(8, CLEAR_DATA, params);
		if (params.length >= 8) {
			Integer[] args = new Integer[] { Integer.valueOf(params[3]),
					Integer.valueOf(params[4]), Integer.valueOf(params[6]),
					Integer.valueOf(params[7]) };
			EventDispatcher.getInstance().dispatch(
					new AppEvent(EventDispatcher.EVENT_DATA_CLEARED, args));
			// The second event goes out only when params[4] is exactly "1".
			if (VALUE_TRUE.equals(params[4])) {
				EventDispatcher.getInstance().dispatch(
						new AppEvent(EventDispatcher.EVENT_CLEAR_DATA_OPTION_CHECKED,
						args));
			}
		}
	}

	/**
	 * Asks the model to save; the argument is a single empty string, and the change event carries
	 * no key.
	 */
	public static void saveSetting(boolean dispatchEvent) {
		ModelAgent.getInstance().executeCommand(8, SAVE_SETTING,
				new Object[] { "" });
		if (dispatchEvent) {
			EventDispatcher.getInstance().dispatch(
					new AppEvent(EventDispatcher.EVENT_SETTING_CHANGED));
		}
	}

	/**
	 * The order matters. Cloud and flag state reset first, then the model reset, then the
	 * international and layout defaults are written. Only after that does setAllValuesToU3Setting
	 * replay the reset values into the core, before listeners hear which four keys were reset.
	 */
	public static void resetSetting() {
		CloudSyncModel.resetSetting();
		SettingFlags.resetFlags();
		SettingFlags.resetCounters();
		ModelAgent.getInstance().executeCommand(
				8, RESET_SETTING,
				new Object[] { "" });
		resetIntVersionSetting();
		resetIntelligentLayout();
		setAllValuesToU3Setting();
		EventDispatcher.getInstance().dispatch(
				new AppEvent(EventDispatcher.EVENT_SETTINGS_RESET, 
						new String[] {"UCCustomFontSize"
				, "EnableSmartReader", "PageForceUserScalable", "PageEnableIntelligentLayout" }));
		com.uc.pagecache.PageCacheConfig
				.getInstance().applySettings();
		SmartNoImageModel.reset();
		SettingsPageController.disableForceUserScalable();
	}
	
	/**
	 * Because isInternationalVersion always returns true, this always sets the flag and writes "0"
	 * for seven keys. None of these keys is in mKeyId, so they change only the model, not the
	 * core.
	 */
	public static void resetIntVersionSetting() {
		if (isInternationalVersion()) {
			SettingFlags.setFlag(
					"1CFFA456D3F694C833169A6000FA74FA", true);
			
			HashMap<String, String> keyValueMap = new HashMap<String, String>();
			keyValueMap.put("UIShowAppMsgInMgrTab", VALUE_FALSE);
			keyValueMap.put("UIShowAppMsgInMyNavi", VALUE_FALSE);
			keyValueMap.put("UIShowAppMsgInSysBar", VALUE_FALSE);
			keyValueMap.put("NoTipUpdateAllAppByOneKey", VALUE_FALSE);
			keyValueMap.put("NoTipUpdateAllAppInWifi", VALUE_FALSE);
			keyValueMap.put("RecordShowVoiceIconOfInputBox", VALUE_FALSE);
			keyValueMap.put("WebAppMode", VALUE_FALSE);
			
			SettingModel.setValueByKeys(keyValueMap, true);
		}
	}
	
	/**
	 * 增量保存设置
	 */
	public static void setValueByKeys(HashMap keyValueMap, boolean dispatchEvent) {
		// A null or empty map does nothing.
		if (keyValueMap != null && !keyValueMap.isEmpty()) {
			// The array is sized to the whole map, so entries skipped for a null or empty key
			// leave null slots at the end; for example 3 entries with one empty key give [a, b,
			// null].
			Object[] params = new Object[keyValueMap.size()];
			int index = 0;
			
			boolean needToNotifyUA = false;
			Set entrySet = keyValueMap.entrySet();
			for (Iterator iterator = entrySet.iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				String key = (String) entry.getKey();
				String value = (String) entry.getValue();
				if (key != null && key.length() != 0) {
					StringBuilder builder = new StringBuilder();
					builder.append(key).append("^^|^^");
					// A null value is sent to the model as "" but is not pushed to the core,
					// because setValueToU3Setting ignores null.
					builder.append(value == null ? "" : value);
					params[index++] = builder.toString();
					Integer keyIdValue = (Integer) mKeyId.get(key);
					setValueToU3Setting(keyIdValue, value);
					// However many UA-affecting keys are written, the XUCBrowserUA is rebuilt at
					// most once, after the model command and the event.
					if (!needToNotifyUA && ifNeedNotifyUAChange(keyIdValue)) {
						needToNotifyUA = true;
					}
				}
			}
			ModelAgent.getInstance().executeCommand(8, SETTING_MULTIYPLE_KEYS, params);
			if (dispatchEvent) {
				EventDispatcher.getInstance().dispatch(
						new AppEvent(EventDispatcher.EVENT_SETTING_CHANGED));
			}
			
			if (needToNotifyUA) {
				setUserAgentToU3Setting("XUCBrowserUA", Mobileinfo.getInstance().getXUCBrowserUserAgent());
			}
		}
	}

	/**
	 * 根据主键设置相应的值
	 */
	public static void setValueByKey(String key, String value) {
		// A language change first records the requested language under "custom_language" and falls
		// back to the default language when it is unsupported.
		if ("SystemSettingLang".equals(key)) {
			value = dealInterLanguage(value);
		}
		// The old value is read before the write so the change event can be skipped when nothing
		// changed; null to null counts as unchanged.
		String lastValue = getValueByKey(key);
		Integer keyIdValue = (Integer) mKeyId.get(key);
		// The core push happens only when the key has a bound id; otherwise the value is stored in
		// the model alone.
		setValueToU3Setting(keyIdValue, value);
		Object[] cmd = { key, value };
		ModelAgent.getInstance().executeCommand(8, SETTING_SIMPLE_KEY, cmd);
		if (lastValue == null ? value != null : !(lastValue.equals(value))) {
			EventDispatcher.getInstance().dispatch(
					new AppEvent(EventDispatcher.EVENT_SETTING_CHANGED, key));
		}
		
		if (ifNeedNotifyUAChange(keyIdValue)) {
			setUserAgentToU3Setting("XUCBrowserUA", Mobileinfo.getInstance().getXUCBrowserUserAgent());
		}
	}
	
	/**
	 * Stores the raw requested language before any fallback, so the user's choice survives even
	 * when the system language setting gets the default.
	 */
	private static String dealInterLanguage(String language) {
		setValueByKey("custom_language", language);
		if (!Utilities.isSupportedLanguage(language)) {
			language = LanguageUtil.getDefaultLanguage();
		}
		return language;
	}
	
	/**
	 * Empty keys or values are ignored. The core receives a freshly built XUCBrowserUA rather than
	 * the given value, and the model stores key and value. An event goes out only when an earlier
	 * non-empty value differs, so the first write dispatches nothing.
	 */
	public static void setUserAgent(String key, String value) {
		if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
			return;
		}
		String lastValue = getValueByKey(key);
		setUserAgentToU3Setting("XUCBrowserUA", Mobileinfo.getInstance().getXUCBrowserUserAgent());
		Object[] cmd = { key, value };
		ModelAgent.getInstance().executeCommand(8, SETTING_SIMPLE_KEY, cmd);
		if (!StringUtils.isEmpty(lastValue)) {
			if (!(lastValue.equals(value))) {
				EventDispatcher.getInstance().dispatch(
						new AppEvent(EventDispatcher.EVENT_SETTING_CHANGED, key));
			}
		}
	}
	
	/**
	 * Updates the core only; the model is not written and no event is dispatched. Ids are bound
	 * first so this works before setAllValuesToU3Setting.
	 */
	public static void setU3ValueByKey(String key, String value) {
		getInstance().bindKeyId();
		Integer keyIdValue = (Integer) mKeyId.get(key);
		setValueToU3Setting(keyIdValue, value);
		
		if (ifNeedNotifyUAChange(keyIdValue)) {
			setUserAgentToU3Setting("XUCBrowserUA", Mobileinfo.getInstance().getXUCBrowserUserAgent());
		}
	}

	/**
	 * 保存亮度数据
	 */
	public static void setBrightnessData(BrightnessData mData) {
		// Writes five keys with separate model commands and never touches the core, even though
		// "ScreenBrightnessCommon" has core id 15.
		Object[] cmd = { "IsAutoBrightnessNight",
				mData.getNightAutoFlag() ? VALUE_TRUE : VALUE_FALSE };
		ModelAgent.getInstance().executeCommand(8, SETTING_SIMPLE_KEY, cmd);
		Object[] cmd2 = { "ScreenBrightnessNight",
				String.valueOf(mData.getNightBrightness()) };
		ModelAgent.getInstance().executeCommand(8, SETTING_SIMPLE_KEY, cmd2);
		Object[] cmd3 = { "IsAutoBrightnessCommon",
				mData.getNormalAutoFlag() ? VALUE_TRUE : VALUE_FALSE };
		ModelAgent.getInstance().executeCommand(8, SETTING_SIMPLE_KEY, cmd3);
		Object[] cmd4 = { "ScreenBrightnessCommon",
				String.valueOf(mData.getNormalBrightness()) };
		ModelAgent.getInstance().executeCommand(8, SETTING_SIMPLE_KEY, cmd4);
		Object[] cmd5 = { "BrightnessDlgFlag",
				String.valueOf(mData.getExtraFlag()) };
		ModelAgent.getInstance().executeCommand(8, SETTING_SIMPLE_KEY, cmd5);
	}

	/**
	 * 获取亮度数据
	 */
	public static BrightnessData getBrightnessData() {
		// Missing or unparsable values give false for the auto flags, -1 for the brightness levels
		// and 0 for the extra flag.
		BrightnessData data = new BrightnessData();
		Object o = ModelAgent.getInstance().getDataSyn(
				8,
				new Object[] { String.valueOf(GET_VALUE_BY_KEY),
						"IsAutoBrightnessNight" });
		String tempValue = (String) o;
		data.setNightAutoFlag(strToBoolean(tempValue));

		Object o2 = ModelAgent.getInstance().getDataSyn(
				8,
				new Object[] { String.valueOf(GET_VALUE_BY_KEY),
						"ScreenBrightnessNight" });
		tempValue = (String) o2;
		data.setNightBrightness(strToInt(tempValue, -1));

		Object o3 = ModelAgent.getInstance().getDataSyn(
				8,
				new Object[] { String.valueOf(GET_VALUE_BY_KEY),
						"IsAutoBrightnessCommon" });
		tempValue = (String) o3;
		data.setNormalAutoFlag(strToBoolean(tempValue));

		Object o4 = ModelAgent.getInstance().getDataSyn(
				8,
				new Object[] { String.valueOf(GET_VALUE_BY_KEY),
						"ScreenBrightnessCommon" });
		tempValue = (String) o4;
		data.setNormalBrightness(strToInt(tempValue, -1));

		Object o5 = ModelAgent.getInstance().getDataSyn(
				8,
				new Object[] { String.valueOf(GET_VALUE_BY_KEY),
						"BrightnessDlgFlag" });
		tempValue = (String) o5;
		data.setExtraFlag(strToInt(tempValue, 0));

		return data;
	}

	/**
	 * 判断是否处于快速模式
	 */
	public static boolean isQuickMode() {
		// Only "1" counts as quick mode; "true" does not, unlike strToBoolean.
		String quickMode = getValueByKey("IsQuickMode");
		return VALUE_TRUE.equals(quickMode);
	}

	public static boolean isAdvFilterForce() {
		String force = getValueByKey("AdvFilterForce");
		return VALUE_TRUE.equals(force);
	}

	/**
	 * 是否只在WiFi下自动更新
	 */
	public static boolean getReaderAutoUpdateInWifi() {
		String isWifi = getValueByKey("IsReaderAutoUpdateInWifi");
		return VALUE_TRUE.equals(isWifi);
	}
	
	public static void setReaderAutoUpdateInWifi(boolean isOn) {
		setValueByKey("IsReaderAutoUpdateInWifi", isOn ? VALUE_TRUE : VALUE_FALSE);
	}
	
	/**
	 * 是否开启图片模式
	 */
	public static boolean isImageMode() {
		// The stored quality is read as an Integer and mapped by SmartNoImageModel with mode 0;
		// any non-zero result counts as image mode.
		Integer tempValue = null;
		final Object o = ModelAgent.getInstance().getDataSyn(
				8,
				new Object[] { String.valueOf(GET_INT), "ImageQuality" });
		tempValue = (Integer) o;

		Integer type = SmartNoImageModel.getImageQualityValue(
				0, tempValue.intValue());
		return (type != null ? type.intValue() : 0) != 0;
	}
	
	/**
	 * 获取模型服务的地址
	 */
	public static String getServerUrl(String urlkey) {
		// Uses a different first argument for getDataSyn than the settings queries, with the
		// string-query code and the URL key.
		final Object o = ModelAgent.getInstance().getDataSyn(
				17,
				new Object[] { String.valueOf(GET_STRING), urlkey });
		return (String) o;
	}

	/** 是否是缩放布局模式 */
	public static boolean isZoomModel() {
		// "1" means zoom layout and "2" means adapted screen, the same values case 28 sends to the
		// core, where 1 is the default.
		String layoutStyle = getValueByKey("LayoutStyle");
		return layoutStyle.equals("1");
	}

	/** 是否是系统自适合屏幕浏览 */
	public static boolean isAdaptedScreen() {
		String layoutStyle = getValueByKey("LayoutStyle");
		return layoutStyle.equals("2");
	}

	/**
	 * 是否是普通智能阅读模式
	 * 
	 * @return
	 */
	public static boolean isSmartReadMode() {
		// 是否开启了普通智能阅读
		String normalReadModeOpen = getValueByKey("EnableSmartReader");
		return VALUE_TRUE.equals(normalReadModeOpen);
	}

	public static boolean isFullScreenMode() {
		String fullscreen = getValueByKey("FullScreen");
		return VALUE_TRUE.equals(fullscreen);
	}

	public static void setFullScreenMode(boolean fullscreen) {
		if (fullscreen) {
			setValueByKey("FullScreen", VALUE_TRUE);
		} else {
			setValueByKey("FullScreen", VALUE_FALSE);
		}
	}

	/**
	 * Returns -1 when the key is missing or not numeric, because Integer.valueOf throws and the
	 * exception is swallowed.
	 */
	public static int getOrientationDataFromModel() {
		int screenOrientation = -1;
		try {
			screenOrientation = Integer
					.valueOf(getValueByKey("ScreenSensorMode"));
		} catch (Exception e) {
		}
		return screenOrientation;
	}

	/**
	 * Maps sensor mode 0 to LANDSCAPE (1) and 1 to PORTRAIT (2); -1 or any other value gives
	 * UNSPECIFIED (0).
	 */
	public static int convertOrientationDataFromModel() {
		int screenOrientation = SCREEN_ORIENTATION_UNSPECIFIED;
		int sensormode = getOrientationDataFromModel();
		switch (sensormode) {
			case 0 : {
				screenOrientation = SCREEN_ORIENTATION_LANDSCAPE;
				break;
			}
			case 1 : {
				screenOrientation = SCREEN_ORIENTATION_PORTRAIT;
				break;
			}
			default:
				break;
		}
		return screenOrientation;
	}
	
	/**
	 * 根据主键获取相应的值
	 */
	public static String getEncodeValueByKey(String key) {
		// A null or empty key returns "" without a query; otherwise the model's answer is returned
		// as is, which may be null.
		String value = "";
		if (key != null && !"".equals(key)) {
			final Object obj = ModelAgent.getInstance().getDataSyn(
					8,
					new Object[] { String.valueOf(GET_ENCODE_VALUE_BY_KEY), key });
			value = (String) obj;
		}
		return value;
	}

	/**
	 * 是否开启广告过滤
	 */
	public static boolean isEnableAdvFilter() {
		// Only "1" enables ad blocking; the display rule is kept apart under "AdvFilterShow".
		String value = getValueByKey("EnableAdBlock");
		return value != null && VALUE_TRUE.equals(value);
	}

	/**
	 * 是否显示广告过滤, 只是一个显示判定，开关判定为isEnableAdvFilter()
	 */
	public static boolean isEnableAdvFilterShow() {
		String value = getValueByKey("AdvFilterShow");
		return value != null && VALUE_TRUE.equals(value);
	}
	
	public static void setEnableAdvFilterShow(boolean enable) {
		setValueByKey("AdvFilterShow", enable ? VALUE_TRUE
				: VALUE_FALSE);
	}

	/**
	 * 设置广告过滤数
	 */
	public static void setAdvFilterCount(int count) {
		setValueByKey("AdvFilterTotal", String.valueOf(count));
	}

	/**
	 * 获取广告过滤数
	 */
	public static int getAdvFilterCount() {
		// A missing or non-numeric count gives 0.
		int count = 0;
		try {
			count = Integer
					.parseInt(getValueByKey("AdvFilterTotal"));
		} catch (Exception e) {
		}
		return count;
	}

	/**
	 * 设置弹窗拦截过滤数
	 */
	public static void setAdvPopupInterceptCount(int count) {
		setValueByKey("AdvFilterPopupInterceptTotal",
				String.valueOf(count));
	}

	/**
	 * 获取弹窗拦截过滤数
	 */
	public static int getAdvPopupInterceptCount() {
		int count = 0;
		try {
			count = Integer
					.parseInt(getValueByKey("AdvFilterPopupInterceptTotal"));
		} catch (Exception e) {
		}
		return count;
	}

	/**
	 * 上次显示的广告拦截过滤数
	 */
	public static int getLastShowAdvFilterCount() {
		int count = 0;
		try {
			count = Integer
					.parseInt(getValueByKey("AdvFilterLastTotal"));
		} catch (Exception e) {
		}
		return count;
	}

	/**
	 * 保存上次显示的广告拦截过滤数
	 */
	public static void setLastShowAdvFilterCount(int count) {
		setValueByKey("AdvFilterLastTotal", String.valueOf(count));
	}

	/**
	 * 保存上次显示的广告拦截过滤数的时间
	 */
	public static void setLastShowAdvFilterTime(long ms) {
		setValueByKey("AdvFilterLastTime", String.valueOf(ms));
	}

	/**
	 * 上次显示的广告拦截过滤数的时间
	 */
	public static long getLastShowAdvFilterTime() {
		// Parsed through Double so both "1700000000000" and exponent forms are accepted, then cut
		// to a long; a failure gives 0.
		long time = 0L;
		try {
			time = Double.valueOf(getValueByKey("AdvFilterLastTime"))
					.longValue();
		} catch (Exception e) {
		}
		return time;
	}

	public static boolean isFirstInstall() {
		return getBooleanValueByKey("InstallIsFirstInstall");
	}

	public static boolean isNewInstall() {
		return getBooleanValueByKey("InstallIsNewInstall");
	}

	public static boolean isNewVersion() {
		return getBooleanValueByKey("InstallIsNewVersion");
	}

	/**
	 * 是否是夜间模式
	 */
	public static boolean isNightModel() {
		// Only "1" counts as night mode.
		String result = getValueByKey("IsNightMode");
		return result != null && VALUE_TRUE.equals(result);
	}

	/**
	 * 设置是否使用其他代理
	 * @param b
	 */
	public static void setUseUCProxySecurityFlag(boolean b) {
		mUseUCProxySecurity = b;
	}

	/**
	 * 是否使用其他代理， 默认为false
	 * @return
	 */
	public static boolean getUseUCProxySecurityFlag() {
		return mUseUCProxySecurity;
	}

	/**
	 * Always true, so the international branches above, such as id 200 and resetIntVersionSetting,
	 * are always taken.
	 */
	public static boolean isInternationalVersion() {
		return true;
	}

	public static boolean isZhLanguage() {
		// Exact match against the lowercase "zh-cn" string from Utilities.
		return "zh-cn".equals(Utilities.getSystemLanguage());
	}

	/**
	 * 获取模型里所有的key
	 */
	public static HashMap getAllKeyValueHashMap() {
		Object o = ModelAgent.getInstance().getDataSyn(
				8,
				new Object[] { String.valueOf(GET_ALL_KEY_VAUE_HASHMAP) });
		// The cast result may be null, which setAllValuesToU3Setting checks for.
		return (HashMap) o;
	}
	
	/**
	 * 获取模型里所有的CD参数
	 */
	public static HashMap getAllCDParamHashMap() {
		Object o = ModelAgent.getInstance().getDataSyn(
				8,
				new Object[] { String.valueOf(GET_ALL_CDPARAM_HASHMAP) });
		return (HashMap) o;
	}

	/**
	 * 是否在移动网络下使用代理
	 */
	public static boolean isUseProxyForMobile() {
		return SettingModel.getBooleanValueByKey("UCProxyMobileNetwork");
	}

	/**
	 * 是否在WiFi下使用代理
	 */
	public static boolean isUseProxyForWifi() {
		return SettingModel.getBooleanValueByKey("UCProxyWifi");
	}
	
	/**
	 * 是否直连（不经wap代理）
	 * 
	 * @return
	 */
	public static boolean isConnectDirectByWapControl() {
		// Direct connection unless wap_control is exactly "1"; a missing value or "true" also
		// counts as direct.
		boolean isViaWap = false;
		String value = SettingModel.getValueByKey("wap_control");
		if (value != null && SettingModel.VALUE_TRUE.equals(value)) {
			isViaWap = true;
		}
		return !isViaWap;
	}
	
	/**
	 * 获取Upgrade配置
	 */
	public static String getUpgradeSettingValue(Context context, String key){
		// Returns "" for a null context or a null or empty key without touching preferences.
		String value = "";
		if( key != null && key.length() != 0 && context != null){
			value = PrefsUtil.getString(context, CONFIG_UPGRADE_FILE, key, "");
		}
		return value;
	}
	
	/**
	 * 设置Upgrade配置
	 */
	public static void setUpgradeSettingValue(Context context, String key, String value){
		if(key != null && key.length() != 0 && context != null){
			PrefsUtil.putString(context, CONFIG_UPGRADE_FILE, key, value);
		}
	}
	
	/**
	 * 删除Upgrade配置
	 */
	public static void removeUpgradeSettingValue(Context context, String key){
		if(key != null && key.length() != 0 && context != null){
			// Mode 0 is Context.MODE_PRIVATE; commit writes the removal synchronously.
			SharedPreferences sp = context.getSharedPreferences(CONFIG_UPGRADE_FILE, 0);
			if (sp != null) {
				SharedPreferences.Editor edit = sp.edit();
				edit.remove(key);
				edit.commit();
			}
		}
	}
	
	/**
	 * 是否能连接代理
	 */
	public static boolean canConnectProxy(){
		return getBooleanValueByKey("NetworkCanConnectFoxy");
	}
	
	/**
	 * 系统初始化完成
	 */
	public static boolean activated(){return ModelAgent.getInstance().hasInit();}
	
	/**
	 * 动画是否开启
	 */
	public static boolean isAnimationEnabled(){
		return getBooleanValueByKey("AnimationIsOpen");
	}
	
	/**
	 * 是否是覆盖安装
	 * @return
	 */
	public static boolean isCoverInstall() {
		// An install that is not the first one but is flagged as a new install counts as an
		// install over an existing one.
		return !SettingModel.isFirstInstall() && SettingModel.isNewInstall();
	}

	/**
	 * Runs its body at most once: only when referrer values were saved and not yet applied. It
	 * writes "ch" as UBISiCh (core id 124) and "subpub" as UBISubpub (model only, since that name
	 * has no id), then marks the preferences as checked.
	 */
	public static void checkCh(Context context) {
		SharedPreferences sp = context.getSharedPreferences("referrer", Context.MODE_PRIVATE);
		boolean ischecked = sp.getBoolean("ischecked", false);
		boolean issaved = sp.getBoolean("issaved", false);
		if(!ischecked && issaved){
			HashMap<String, String> map = new HashMap<String, String>();
			String ch = sp.getString("ch", "");
			String subpub = sp.getString("subpub", "");
			map.put("UBISiCh", ch);
			map.put("UBISubpub", subpub);
			SettingModel.setValueByKeys(map, true);
			sp.edit().putBoolean("ischecked", true).commit();
		}
	}
	
	/**
	 * Returns the cached map itself when it is non-empty, so callers that change it change the
	 * cache. Otherwise it parses "host###type" pairs joined by "||" into a new map without caching
	 * it, for example "a.com###InterMobileUA||InterOtherHost###InterLiteUA". An empty stored
	 * string gives null.
	 */
	public static Map getUATypesInUASwitcher() {
		Map ret = null;
		if (sUATypesInUASwitcher != null && sUATypesInUASwitcher.size() > 0) {
			ret = sUATypesInUASwitcher;
		}else{
			final String uaTypeStr = getValueByKey("UATypesInUASwitcher");
			if (!StringUtils.isEmpty(uaTypeStr)) {
				String[] arr = uaTypeStr.split("\\|\\|");
				ret = new HashMap();
				if (arr != null) {
					for (String keyUAStr: arr) {
						String[] keyUAArr = keyUAStr.split("###");
						// Pieces that do not split into exactly two parts are dropped.
						if (keyUAArr != null && keyUAArr.length == 2) {
							ret.put(keyUAArr[0], keyUAArr[1]);
						}
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Replaces the same placeholders as the international rule parser but defaults the language to
	 * "zh-cn". Any exception stops the remaining replacements and returns the text as far as it
	 * was replaced.
	 */
	public static String replaceUAHolder(String ua){
		try {
			final String version = getValueByKey("UBISiVersion");
			String lang = getValueByKey("UBISiLang");
			if (StringUtils.isEmpty(lang)) {
				lang = "zh-cn";
			}
			
			String deviceName = Build.MODEL + " Build/" + Build.ID;
			String OSVer = "Android "+ Mobileinfo.getInstance().getRomInfo();
			// 特定ua替换$version_uc_platform$参数
			ua = ua.replace("$version_uc_platform$", version);
			// 替换系统信息$os_version$
			ua = ua.replace("$os_version$", OSVer);
			ua = ua.replace("$lang$", lang);
			ua = ua.replace("$devicename$", deviceName);
		} catch (Exception e) {
			
		}
		return ua;
	}
	
	private static void setEnableHuc(String enableHUCStr) {
		if (StringUtils.isEmpty(enableHUCStr)) {
			return;
		}
		
		// The text after the last "^^" is the refer list; for example
		// "a.com||UA1||x||0||y||z^^r1,r2" gives the refer list "r1,r2" and the rule part
		// "a.com||UA1||x||0||y||z".
		final int idx = enableHUCStr.lastIndexOf("^^");
		if (idx == -1) {
			return;
		}
		
		String referListStr = new String(enableHUCStr.substring(idx + "^^".length()));
		WebSettingsHolder.getInstance().setHUCList(
				RESOURCE_HUC_REFER_VALUE, referListStr);
		enableHUCStr = new String(enableHUCStr.substring(0, idx));
		// Placeholders are replaced only in the rule part, after the refer list has been split
		// off.
		enableHUCStr = replaceUAHolder(enableHUCStr);
		// The four HUC access-control caches are cleared before the new rules are applied, so
		// stale entries cannot mix with them.
		WebSettingsHolder.getInstance().clearAccessControlCache("ResHUCSwitch1");
		WebSettingsHolder.getInstance().clearAccessControlCache("ResHUCSwitch1XUA");
		WebSettingsHolder.getInstance().clearAccessControlCache("ResHUCSwitch3");
		WebSettingsHolder.getInstance().clearAccessControlCache("ResHUCRefer");
		
		if (DEBUG) {
			String log = "setEnableHuc value = " + enableHUCStr;
		}
		
		final String HUC_DELIMITER = "^^";
		String[] uaToHostRawArr = StringUtils.splitByDelimiter(enableHUCStr, HUC_DELIMITER);
		boolean modifyDomainListFlag = false;
		List listClearDomain = new ArrayList();
		Vector hostArr = new Vector();
		
        String cookieAndLocalStorageStr = null;
        cookieAndLocalStorageStr = SettingFlags.getStringValue("flag_domain_clear_cookie_and_localstorage");
		// The domains already cleared are kept in a SettingFlags string so that a domain is
		// cleared only once across calls.
		List clearedDomains = StringUtils.splitToList(cookieAndLocalStorageStr,",");
        
		for (String eachUAInfo : uaToHostRawArr) {
			if (StringUtils.isEmpty(eachUAInfo)) {
				continue;
			}
			String[] parts = StringUtils.splitByDelimiter(eachUAInfo, "||");
			// Only entries with exactly six "||" parts are used: parts[0] is the domain, parts[1]
			// the UA and parts[3] the switch.
			if (parts.length == 6) {
				if (DEBUG) {
					String log = "setEnableHuc parts = " + Arrays.toString(parts);
				}
				String domain = parts[0];
				String userAgent = parts[1];
                String openSwitch = parts[3];
                // Switch "0" queues the domain for clearing unless it was cleared before; any
                // other switch takes it off the cleared set so a later "0" clears it again.
                if ("0".equals(openSwitch)) {
                	if (!clearedDomains.contains(domain)) {
           				String log = "需要清空cookie和localstorage domain = " + domain;
           				listClearDomain.add(domain);
          				clearedDomains.add(domain);
                    	modifyDomainListFlag = true;
                	}
                } else {
                	clearedDomains.remove(domain);
                	modifyDomainListFlag = true;
                }
				// A non-empty UA adds the pair "uc_"+domain and puts the domain on the hide list.
				if (StringUtils.isNotEmpty(userAgent) ) {
					String log = "setEnableHuc setUserAgent domain = " + UC_SUFFIX + domain + ", userAgent = " + userAgent;
					hostArr.add(domain);
					WebSettingsHolder.getInstance().setUserAgentPair(UC_SUFFIX
							+ domain, userAgent);
				}
			}
		}
		
        // The tracked domain set is saved whenever the loop took the else branch, even if no
        // domain was actually removed.
        if (modifyDomainListFlag) {
            String domainListConcatStr = StringUtils.join(clearedDomains, ",");
            SettingFlags
                    .setStringValue(
                            "flag_domain_clear_cookie_and_localstorage",
                            domainListConcatStr);
        }
		
        // Only domains newly queued in this call are handed to the core for clearing.
        if (!listClearDomain.isEmpty()) {
            final String SWITCH2_DOMAIN_DELIMITER = ",";
            String domainSwitch2ToU3Str = StringUtils.join(listClearDomain, SWITCH2_DOMAIN_DELIMITER);
            if (DEBUG) {
				String log = "setEnableHuc domainSwitch2ToU3Str = " + domainSwitch2ToU3Str;
            }
            WebSettingsHolder.getInstance().setHUCList(CLEAR_HUC_LIST, domainSwitch2ToU3Str);
        }
		
        if (!hostArr.isEmpty()) {
            WebSettingsHolder.getInstance().setUserAgentControlList(CHINA_SPECIAL_HOST_HIDE_UC_LIST, hostArr);
        }
		
		// Applied and announced on every call that got past the delimiter check, even when no
		// entry was valid.
		WebSettingsHolder.getInstance().setEnableHUC();
		
		AppEvent ae = new AppEvent(EventDispatcher.EVENT_SETTING_CHANGED, "EnableHUC");
		EventDispatcher.getInstance().dispatch(ae);
	}

	/**
	 * Parses "ua||host1,host2" entries joined by "^^" after placeholder replacement. Each host
	 * gets a UA pair keyed by the host as written, without lowercasing; parts after the second are
	 * ignored. For example "UA1||a.com,b.com" maps both hosts to UA1, and both join the control
	 * list.
	 */
	public static void setChinaSpecialHostList(String chinaSpecialHostList) {
		if (StringUtils.isEmpty(chinaSpecialHostList)) {
			return;
		}
		
		chinaSpecialHostList = replaceUAHolder(chinaSpecialHostList);
		WebSettingsHolder webSettingsHolder = WebSettingsHolder.getInstance();
		final String LIST_DELIMITER = "^^";
		String[] uaToHostRawArr = StringUtils.splitByDelimiter(chinaSpecialHostList, LIST_DELIMITER);
		String log = "setChinaSpecialHostList uaToHostRawArr = " + Arrays.toString(uaToHostRawArr);
		Vector uaToHostArrList = new Vector();
		for (String eachUAHost : uaToHostRawArr) {
			String[] uaHostParts = StringUtils.splitByDelimiter(eachUAHost, "||");
			if (uaHostParts != null && uaHostParts.length >= 2) {
				String ua = uaHostParts[0];
				String[] hostList_LIST_DELIMITER = StringUtils.splitByDelimiter(uaHostParts[1], ",");
				for (String udStr : hostList_LIST_DELIMITER) {
					uaToHostArrList.add(udStr);
					log = "setChinaSpecialHostList host = " + udStr + ", ua = " + ua;
					webSettingsHolder.setUserAgentPair(udStr, ua);
				}
			}
		}
		// The control list is replaced on every call with a non-empty input, even when no entry
		// was valid and the list is empty.
		webSettingsHolder.setUserAgentControlList(
				CHINA_SPECIAL_HOST_LIST, uaToHostArrList);	
	}
	
	/**
	 * Loads the cache on first use; returns null for an unknown host or when nothing has been
	 * stored.
	 */
	public static String getUAType(String host) {
		String uaType = null;
		if (sUATypesInUASwitcher == null) {
			sUATypesInUASwitcher = getUATypesInUASwitcher();
		}
		if (sUATypesInUASwitcher != null && sUATypesInUASwitcher.containsKey(host)) {
			uaType = (String) sUATypesInUASwitcher.get(host);
		}
		return uaType;
	}
	
	/**
	 * Lowercases the host except for the catch-all "InterOtherHost". It acts only when the cache
	 * exists and the type is new or differs: it pushes to the core, then updates the cache and
	 * persists it without pushing the other hosts again.
	 */
	public static void setUATypeInUASwitcher(String host, String type) {
		if (StringUtils.isEmpty(host) || StringUtils.isEmpty(type)) {
			return;
		}
		if (!"InterOtherHost".equals(host)) {
			host = host.toLowerCase(Locale.ENGLISH);
		}
		// When no map was ever stored, getUATypesInUASwitcher returns null and the call does
		// nothing.
		if (sUATypesInUASwitcher == null) {
			sUATypesInUASwitcher = getUATypesInUASwitcher();
		}
		if (sUATypesInUASwitcher != null && (
				!sUATypesInUASwitcher.containsKey(host)
				|| !type.equals(sUATypesInUASwitcher.get(host)))) {
			WebSettingsHolder.getInstance().setUserAgentHost(
					host, type);
			setFBRelatedHostUATypeIfNeeded(host, type);
			sUATypesInUASwitcher.put(host, type);
			updateUATypeInUASwitcher(sUATypesInUASwitcher, false);
		}
	}
	
	/**
	 * Serialises the map as "host###type" joined by "||", in HashMap iteration order, and stores
	 * it directly under "UATypesInUASwitcher" with no core push or event. For example {a→X, b→Y}
	 * gives "a###X||b###Y". With callFromNative it also pushes every pair, and the related CDN
	 * host, to the core.
	 */
	public static void updateUATypeInUASwitcher(Map outUATypes, boolean callFromNative) {
		if (outUATypes == null) {
			return;
		}
		WebSettingsHolder webSettingsHolder = callFromNative ? WebSettingsHolder.getInstance() : null;
		StringBuffer sb = new StringBuffer();
		for (Iterator it = outUATypes.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			
			sb.append((String)entry.getKey());
			sb.append("###");
			sb.append((String)entry.getValue());
			if (it.hasNext()) {
				sb.append("||");
			}
			if (callFromNative) {
				webSettingsHolder.setUserAgentHost(
						(String)entry.getKey(), 
						(String)entry.getValue());
				setFBRelatedHostUATypeIfNeeded((String)entry.getKey(), (String)entry.getValue());
			}
		}
		Object[] cmd = { "UATypesInUASwitcher", 
				sb.toString() };
		ModelAgent.getInstance().executeCommand(8, SettingModel.SETTING_SIMPLE_KEY, cmd);
	}
	
	/**
	 * A host containing this substring also sets the same UA type on its CDN host key.
	 */
	public static void setFBRelatedHostUATypeIfNeeded(String host, String type) {
		if (!StringUtils.isEmpty(host) && host.contains("facebook")) {
			// facebook cdn
			WebSettingsHolder.getInstance().setUserAgentHost("fbcdn", type);
		}
	}
	
	public static boolean isEnableInputEnhance(){
		return getBooleanValueByKey("EnableInputEnhance");
	}

	@Override
	public void onUcParamUpdate() {
		WebSettingsHolder webSettingsHolder = WebSettingsHolder.getInstance();
			String configStr = UcParamManager.getParam("wp_switch");
			if (configStr.equals("1")) {
				webSettingsHolder.setWapPreconnecSwitch(true);
			} else {
				webSettingsHolder.setWapPreconnecSwitch(false);
			}
			webSettingsHolder.setWapPreconnecInitTO(UcParamManager.getParamInt("wp_timeout"));
            WebSettingsHolder.getInstance().setOffNetEnable(isCdOffNetSwitchOpen());
	}

	/**
	 * Writes "1" or "0" through setValueByKey, so id 199 reaches the core and a change event
	 * follows when the value changed.
	 */
	public static void resetIntelligentLayout() {
		if (Utilities.isIntelligentLayoutDefault()) {
			setValueByKey("PageEnableIntelligentLayout", String.valueOf(1));
		} else {
			setValueByKey("PageEnableIntelligentLayout", String.valueOf(0));
		}
	}

	public static boolean isEnableIntelligentLayout(){
		return getBooleanValueByKey("PageEnableIntelligentLayout");
	}

	public static boolean IsHardAndSoftACMergerVersion() {
		return getBooleanValueByKey("IsHardAndSoftACMergerVersion");
	}

    /**
     * The integer parameter is turned into text and compared with "1", so only a value of exactly
     * 1 opens the switch.
     */
    public static boolean isCdOffNetSwitchOpen() {
        boolean isOpen = true;
        String value = UcParamManager.getParamInt(NET_CUT_ENABLE_UC_PARAM_KEY) + "";
        if (String.valueOf(1).equals(value)) {
            isOpen = true;
        } else {
            isOpen = false;
        }
        return isOpen;

    }

	public static boolean isEnableSwipeForwardOrBackward(){
		return getBooleanValueByKey("EnableSwipeForwardOrBackward");
	}

	/**
	 * True only when the configured screen count is exactly one.
	 */
	public static boolean isSingleScreen() {
		return com.uc.base.ScreenConfig.screenCount == CUSTOM_SCREEN_NUMBER_ONE;
	}

}
