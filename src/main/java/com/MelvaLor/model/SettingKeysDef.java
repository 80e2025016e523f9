/*
 * Gathers the string names under which settings entries are stored, plus a few int and string
 * constants that are values rather than names. The class stores nothing and checks nothing: each
 * constant is only a literal, and the literal, not the Java name, is what picks an entry. Several
 * constants share one literal, so they address the same entry and move together if it is edited.
 * Trailing tags such as INT, BOOLEAN or String note the value type each entry is meant to hold,
 * but no code here enforces them.
 */
package com.MelvaLor.model;

public class SettingKeysDef {
	
	/**
	 * UCFontSize and UCFontSizeFloat are two separate entries, tagged int and float. Writing one
	 * leaves the other unchanged, so code that keeps a font size in both has to update each.
	 */
	public static final String UC_FONT_SIZE_INT = "UCFontSize";// int
	public static final String UC_FONT_SIZE_FLOAT = "UCFontSizeFloat";// float
	public static final String WIN_OPEN_LIST = "ResWinOpen";
	/**
	 * USDataDir is a different entry from USDATA_PATH ("UsDataPath") further down. The two
	 * literals differ in spelling and case, so the constants cannot be swapped for one another.
	 */
	public static final String US_Data_Dir = "USDataDir";
	/**
	 * InstallIsFirstInstall, InstallIsNewInstall and InstallIsNewVersion (IS_NEW_VERSION) share
	 * the Install prefix but are three independent entries.
	 */
	public static final String IS_FIRST_INSTALL = "InstallIsFirstInstall";
	public static final String IS_NEW_INSTALL = "InstallIsNewInstall";
	public static final String DIRECT_WAP_LIST = "ResDirectWap";
	/**
	 * The stored literals follow no single style: some are snake_case, such as adv_dnlist, and
	 * some CamelCase. A key has to be taken from its literal and cannot be built from the constant
	 * name.
	 */
	public static final String AD_FILTER_HOST_LIST = "adv_dnlist";
	public static final String AD_FILTER_RULE = "adblock_rule";
	public static final String AD_FILTER_APP_RULE = "adblock_app_rule";
	public static final String READ_MODE_LIST = "ResReadModeList";
	public static final String IS_NEW_VERSION = "InstallIsNewVersion";
	/**
	 * MOBILE_UA_TYPE and the five MobileUA-prefixed keys after it are six separate entries.
	 * USER_AGENT ("UserAgent") is another entry again, apart from all of them.
	 */
	public static final String MOBILE_UA_TYPE = "MobileUA";
	public static final String USER_AGENT = "UserAgent";
	public static final String X_UCBROWSER_UA_TYPE = "XUCBrowserUA";
	public static final String QUICK_MODE_UA_TYPE = "QuickModeUA";
	public static final String MOBILE_UA_DEFAULT_TYPE = "MobileUADefault";
	public static final String MOBILE_UA_SURFING_TYPE = "MobileUASurfing";
	public static final String MOBILE_UA_CHROME_TYPE = "MobileUAChrome";
	public static final String MOBILE_UA_NONE_TYPE = "MobileUANone";
	public static final String MOBILE_UA_IPHONE_TYPE = "MobileUAIphone";
	/**
	 * WapUA and WapUserAgent are two separate entries. This mirrors the split between
	 * MOBILE_UA_TYPE and USER_AGENT.
	 */
	public static final String WAP_USER_AGENT_TYPE = "WapUA";
	public static final String WAP_USER_AGENT = "WapUserAgent";
	public static final String VODAFONE_WHITE_LIST = "VodafoneWhiteList";
	public static final String VODAFONE_UA_TYPE = "VodafoneUA";
	public static final String UC_PROXY_WIFI = "UCProxyWifi";
	public static final String NETWORK_UC_PROXY_ADDR = "UcproxyAddr";
	public static final String UC_PROXY_MOBILE_NETWORK = "UCProxyMobileNetwork";
	public static final String NETWORK_UPLOAD_ADDR = "UcUploadAddr";
	public static final String NETWORK_NETDISK_ADDR = "net_disk_url";
	public static final String NETWORK_SHARE_SERVER_URL = "share_url";
	public static final String IS_SHOW_ZOOM_WIDGET = "IsShowZoomWidget";
	/**
	 * The constant name and its literal ("ManualScan") are spelled differently. Renaming the
	 * constant leaves stored data where it is, while editing the literal points every user of the
	 * constant at a different entry.
	 */
	public static final String URL_MANAU_SCAN = "ManualScan";
	public static final String ADDRESS_SAFE = "AddressSafe";
	public static final String PROXY_LANGUAGE = "U3ProxyLanguage";
	public static final String PREREAD_LANGUAGE = "PrereadLanguage";
	public static final String PREREAD_OPTIONS = "PrereadOptions";
	/**
	 * adFilter is distinct from PAGE_ENABLE_AD_BLOCK ("EnableAdBlock") and from the AdvFilter*
	 * keys that follow. None of these entries is linked to another by anything in this class.
	 */
	public static final String AD_FILTER = "adFilter";
	public static final String ADV_FILTER_SHOW = "AdvFilterShow";
	public static final String ADV_FILTER_FORCE = "AdvFilterForce";
	public static final String ADV_FILTER_SWITCH_RECORD_FORCE = "AdvFilterSwitchRecordForce";
	/**
	 * The AdvFilter counters and time keys carry no type tag, so this class gives no hint of the
	 * value type they hold.
	 */
	public static final String ADV_FILTER_TOTAL = "AdvFilterTotal";
	public static final String ADV_FILTER_LAST_TIME = "AdvFilterLastTime";
	public static final String ADV_FILTER_LAST_TOTAL = "AdvFilterLastTotal";
	public static final String ADV_FILTER_POPUP_INTERCEPT_TOTAL = "AdvFilterPopupInterceptTotal";
	public static final String HTML5_VIDEO_UA_TYPE = "Html5VideoUA";

	/**
	 * From here most constants carry a trailing tag naming the value type expected under that key.
	 * The tags are plain comments, and a value of another type stored under the key is not
	 * rejected here.
	 */
	public static final String ENABLE_PAGE_SEG_SIZE = "EnablePageSegSize";//BOOLEAN
	public static final String RESOURCE_HUC_SWITCH_1 = "ResHUCSwitch1";//BOOLEAN
	public static final String RESOURCE_HUC_SWITCH_1_XUA = "ResHUCSwitch1XUA";//BOOLEAN
	/**
	 * ResHUCSwitch3 is tagged INT, while the two ResHUCSwitch1 keys above it are tagged BOOLEAN,
	 * even though all three share one naming pattern.
	 */
	public static final String RESOURCE_HUC_SWITCH_3 = "ResHUCSwitch3";//INT
	public static final String RESOURCE_HUC_REFER = "ResHUCRefer";//INT
	public static final String RECEIVE_BCMSG = "SupportReceiveBcMsg";//INT
	public static final String LINK_OPEN_POLICY = "LinkOpenPolicy";//INT
	public static final String POPUP_WINDOW_POLICY = "PopupWindowPolicy";//INT
	public static final String CONCURRENT_TASK_COUNT = "ConcurrentTaskNum";//INT
	public static final String RECORD_PAGE_ICON_X_OFFSET_H = "PageIconXOffsetH";//INT
	public static final String RECORD_PAGE_ICON_X_OFFSET_V = "PageIconXOffsetV";//INT
	public static final String RECORD_PAGE_ICON_Y_OFFSET_H = "PageIconYOffsetH";//INT
	public static final String RECORD_PAGE_ICON_Y_OFFSET_V = "PageIconYOffsetV";//INT
	public static final String RECORD_SHOW_ZOOM_WIDGET_TIP_COUNT = "ShowZoomWidgetTipCount";//INT
	public static final String RECORD_SHOW_THUMBNAIL_ZOOM_TIP_COUNT = "ShowThumbnailZoomTipCount";//INT
	/**
	 * The same literal "LastUsedImageQuality" is also held by
	 * SYS_INFO_TYPE_RECORD_PRE_IMAGE_QUALITY, so both constants name one entry.
	 */
	public static final String RECORD_PRE_IMAGE_QUALITY = "LastUsedImageQuality"; //INT
	/**
	 * The literal is shared with LAST_THEME_NAME, so both constants read and write one stored
	 * theme name.
	 */
	public static final String RECORD_PRE_THEME_NAME = "LastUsedThemeName"; //String
	public static final String RECORD_INIT_WINDOW_STRING_INDEX = "RecordInit_window_string_index";//INT
	public static final String RECORD_INIT_WINDOW_STRING_COUNT = "RecordInit_window_string_count";//INT
	public static final String RECORD_RECORD_MOST_VISIT = "RecordMostVisit";//INT
	public static final String DISK_CACHE_MODE = "DiskCacheMode";//INT
	public static final String RECORD_LAST_DOWNLOAD_SAVE_PATH = "LastDownloadSavePath";//String
	/**
	 * RECORD_LAST_FILE_BROWSE_PATH and LAST_FILE_BROWSE_PATH both resolve to "LastFileBrowsePath".
	 * Likewise the page and picture save paths below, tagged SZ, reuse the literals of the RECORD_
	 * versions tagged String, which shows that SZ and String describe the same value type.
	 */
	public static final String RECORD_LAST_FILE_BROWSE_PATH = "LastFileBrowsePath";//String
	public static final String RECORD_LAST_PAGE_SAVE_PATH = "LastPageSavePath";//String
	public static final String RECORD_LAST_PICTURE_SAVE_PATH = "LastPictureSavePath";//String
	public static final String LAST_FILE_BROWSE_PATH = "LastFileBrowsePath";//String
	/**
	 * The literal here is "ShowVoiceIconOfInputBox", tagged INT. SHOW_VOICE_ICON_OF_INPUTBOX
	 * instead maps to "RecordShowVoiceIconOfInputBox", tagged BOOLEAN. The Record prefix sits on
	 * the opposite side in each case, and they are two separate entries of different types.
	 */
	public static final String RECORD_SHOW_VOICE_ICON_OF_INPUTBOX = "ShowVoiceIconOfInputBox"; //INT
	public static final String RECORD_ENABLE_SPEECH_INPUT = "RecordEnableSpeechInput"; //INT
	public static final String RECORD_SHOW_SPEECH_INPUT_GUIDE = "ShowSpeechInputGuide"; //INT
	public static final String RECORD_IS_SHOW_BROWSER_MODE_TIP = "IsShowBrowserModeTip";//BOOLEAN
	public static final String START_UP_OPEN_PAGE = "StartupOpenPage";//INT
	public static final String OPEN_HWAC = "OpenHWAC";//INT  
	public static final String LAST_PAGE_SAVE_PATH = "LastPageSavePath";//SZ
	public static final String LAST_PICTURE_SAVE_PATH = "LastPictureSavePath";//SZ
	/**
	 * UIScreenLocation and UIScreenLocationCount are separate int entries. The constant names keep
	 * the LOACATION spelling, while the literals do not.
	 */
	public static final String SCREEN_LOACATION = "UIScreenLocation";//INT
    public static final String SCREEN_LOACATION_COUNT = "UIScreenLocationCount";//INT
	public static final String SCREEN_SENSOR_MODE = "ScreenSensorMode";
	public static final String WEB_APP_MODE = "WebAppMode";
	public static final String IS_DEF_WALL_PAGE = "IsDefWallPage";//BOOLEAN
	public static final String IS_CUSTOM_WALL_PAGE = "IsCustomWallPage";//BOOLEAN
	public static final String CURRENT_THEME_NAME = "CurrentTheme";//STRING
	public static final String IS_BUILT_IN_THEME = "IsBuildInTheme";//BOOLEAN
	public static final String NETWORK_DISPATCHER_OK = "NetworkDispatcherOK";//BOOLEAN
	public static final String NETWORK_ENABLE_TZIP = "NetworkEnableTZip";//BOOLEAN
	/**
	 * LandscapeFullScreen and PortraitFullScreen (both INT), FULL_SCREEN ("FullScreen") and
	 * UI_FULL_SCREEN_MODE ("FullScreenMode") are four independent entries.
	 */
	public static final String UI_LAND_SCAPE_FULL_SCREEN = "LandscapeFullScreen";//INT
	public static final String UI_PORTRAIT_FULL_SCREEN = "PortraitFullScreen";//INT
	/**
	 * The literal "IsReadMode" does not follow from the constant name. It is also unrelated to
	 * READ_MODE_LIST and ENABLE_SMART_READ_MODE, which use other literals.
	 */
	public static final String IS_BUTTON_SCROLLMODE = "IsReadMode";//BOOLEAN
	public static final String IS_CUSTOM_BG_MODE = "IsCustomSkinBgMode";//BOOLEAN
	public static final String IS_TOUCH_SCROLLMODE = "TouchScrollMode";//BOOLEAN
	/**
	 * This key is tagged INT even though its name starts with IS_. Its neighbour
	 * IS_TOUCH_SCROLLMODE is tagged BOOLEAN.
	 */
	public static final String IS_VOLUME_KEY_SCROLLMODE = "VolumeKeyScrollMode";//INT
	public static final String ADVANCED_BACK_FORWARD_LIST_SIZE = "BackForwardListNumber";//INT
	public static final String ADVANCED_ENABLE_PAGE_CACHE = "UsePageCache";//INT
	public static final String ADVANCED_UPLOAD_STATS_SERVICE = "AdvancedUploadStatsService";//INT
	public static final String IS_SHELL_PAINTING = "IsShellPainting";//INT
	public static final String ENABLE_JAVASCRIPT = "EnableJavaScript";//BOOLEAN
	public static final String ENABLE_INPUT_ENHANCE = "EnableInputEnhance";//BOOLEAN
	public static final String ENABLE_PLUGIN = "EnablePlugin";//INT
	public static final String USDATA_PATH = "UsDataPath";//STRING
	public static final String LAST_THEME_NAME = "LastUsedThemeName";// 上一次使用的主题string(相对路径)
	public static final String USE_WHITE_LIST_IN_AUTOPAGER = "preload_read_mode_whitelist_switch";//智能阅读模式是否使用白名单，是:1 否:0
	public static final String TASK_CREATE_NOTICE = "TaskCreationNotice";//BOOLEAN
	public static final String TASK_COMPLETE_NOTICE = "TaskCompletionNotice";//BOOLEAN
	public static final String TASK_WIFI_ONLY = "TaskWifiOnly";//BOOLEAN
	/**
	 * "IsDeleteFileWithDownLoadTask" is a different entry from RECORD_IS_DELETE_FILE_WITH_TASK
	 * ("IsDeleteFileWithTask").
	 */
	public static final String IS_DELETE_FILE_WITH_DOWN_LOAD_TASK = "IsDeleteFileWithDownLoadTask";//BOOLEAN
	public static final String VERIFY_HOST = "VerifyHost";//STRING
	public static final String VERIFY_USER = "VerifyUser";//STRING
    public static final String SHOW_APP_MSG_IN_SYS_BAR = "UIShowAppMsgInSysBar";//BOOLEAN
    public static final String SHOW_APP_MSG_IN_MY_NAVI = "UIShowAppMsgInMyNavi";//INT
    public static final String SHOW_APP_MSG_IN_MANAGER_TAB = "UIShowAppMsgInMgrTab";//INT
    public static final String ALIPAY_BLACK_LIST = "ResAlipayBlackList";//LIST
    public static final String WIFI_OPTIMIZE = "AdvancedWifiOptimize";//INT
    public static final String DOWNLOAD_WIFI_AUTO_DOWNLOAD = "DownloadWifiAutoDownload";//INT
    public static final String DOWNLOAD_WIFI_AUTO_UPDATE = "DownloadWifiAutoUpdate";//INT
    /**
     * Both literals begin with "DownloadDownload", and they differ from DOWNLOAD_SAFE
     * ("DownloadSafeLevel"). Each of the three is its own entry.
     */
    public static final String DOWNLOAD_SAFE_SCAN_IS_AVAILABLE = "DownloadDownloadScanIsAvailable";//BOOLEAN
    public static final String DOWNLOAD_SAFE_OPEN_FLAG = "DownloadDownloadScanOpenFlag";//BOOLEAN
    public static final String NO_TIP_UPDATE_ALL_APP_BY_ONE_KEY = "NoTipUpdateAllAppByOneKey";//INT
    public static final String NO_TIP_UPDATE_ALL_APP_IN_WIFI = "NoTipUpdateAllAppInWifi";//INT
    public static final String IS_HARD_AND_SOFT_AC_MERGER_VERSION = "IsHardAndSoftACMergerVersion";//BOOLEAN
    public static final String DOWNLOAD_SEGMENT_SIZE = "SegmentSize";//INT
    /**
     * The stored literal "tipsopen" shares no words with the constant name.
     */
    public static final String RECORD_IS_GUIDE_ADD_NAVI_BUSINESS_ENABLE = "tipsopen";//BOOLEAN
    public static final String LOCATION_STRATAGY = "location_stratagy";
    public static final String RECORD_PRE_READ_TIP_TIMES = "PrereadTipTimes";//INT
    public static final String NETWORK_CAN_CONNECT_FOXY = "NetworkCanConnectFoxy";//BOOLEAN
    public static final String SPEECH_INPUT_STATE = "SpeechInputState";//INT
    public static final String SHOW_VOICE_ICON_OF_INPUTBOX = "RecordShowVoiceIconOfInputBox";//BOOLEAN
	public static final String PAGE_CACHE_CAPACITY = "CachePageNumber"; // the quantity of cached pages
	public static final String PAGE_ENABLE_AD_BLOCK = "EnableAdBlock"; // enable pop page filter
	public static final String PAGE_BG_CLOER = "BackgroundColor"; // background color
	public static final String PAGE_MINIMUM_FONT_SIZE = "MinimumFontSize"; // minimum font size
	public static final String PAGE_DEFAULT_FONT_SIZE = "DefaultFontSize"; // default font size
	public static final String PAGE_DEFAULT_ENCODEING = "DefaultEncoding"; // default encoding
	public static final String PAGE_DEFAULT_ZOOM_MULTIPLIER = "DefaultZoomMultiplier"; // default zoom multiplier
	public static final String PAGE_LINE_SPACING = "LabelLineSpace"; // line spacing
	public static final String PAGE_ZOOM_MULTIPLIER = "ZoomMultiplier"; // zoom multiplier remembered
	public static final String FORM_SAVE = "FormSave"; // save form
	public static final String PAGE_ENABLE_FONT_SMOOTH = "FontSmooth"; // Enable smooth font
	public static final String PAGE_AUTO_LOAD_IMAGE = "AutoLoadImage"; // if auto load image
	public static final String PAGE_BACK_LIGHT_TIMEOUT = "BackLightTimeOut";
	public static final String PAGE_ENABLE_AUTHOR_AND_USER_STYLE = "EnableAuthorAndUserStyle";
	public static final String ENABLE_PAGE_FORCE_USER_SCALABLE = "PageForceUserScalable"; // force user scalable
	public static final String FULL_SCREEN = "FullScreen"; // full screen
	public static final String LINK_UNDER_LINE_TYPE = "LinkUnderline"; // link type
	public static final String AUTO_FLASH = "ResAutoFlash"; // auto flash
	public static final String USERAGENT_TYPE = "UserAgentType"; // ua
	public static final String PAGE_CURSOR_SPEED = "CursorSpeed"; // cursor speed
	public static final String PAGE_HAS_PROMPT_PAGE_UP_DOWN = "HasPromptPageUpDown"; // if prompt page scroll with volume key
	public static final String PAGE_HAS_PROMPT_VOLUME_KEY_SCROLL = "HasPromptVolumeKeyScroll"; // if prompt volume key scroll guide
	public static final String PAGE_WIN_ANIMER = "PageWinAnimer"; // page animalte
	public static final String PAGE_ENCODING = "PageEncoding"; // page encoding
	/**
	 * Unlike the keys around them, these two constants are the one-character strings "1" and "0".
	 * Matching a stored string against them needs String.equals, because == compares identity and
	 * not content.
	 */
	public static final String ENABLE_POWERSAVINE_MODE = "1"; // 省电模式;
	public static final String DISABLE_POWERSAVINE_MODE = "0"; // 非省电模式
	public static final String POWER_SAVING_MODE = "QualcommSaveBattery";
	/**
	 * "MyNaviItemCounts2" is a different entry from RECORD_MYNAVI_ITEM_COUNT
	 * ("Mynavi_item_count").
	 */
	public static final String PAGE_MYNAVI_ITEM_COUNTS = "MyNaviItemCounts2"; // number of item show in mynavi page
	public static final String PAGE_PREREAD_KEYWORDS = "PagePrereadKeywords";
	/**
	 * BROWSER_MODE also resolves to "LayoutStyle", so the two constants name one entry.
	 */
	public static final String PAGE_LAYOUT_STYLE = "LayoutStyle";
	public static final String IS_NIGHT_MODE = "IsNightMode";
	public static final String UI_SHOW_CLOSE_TABS_DLG = "UIShowCloseTabsDlg";
	public static final String UI_NEED_SHOW_HELP = "NeedShowHelp";
	public static final String HELP_PAGE_PATH = "HelpPagePath";
	public static final String ENABLE_SMART_READ_MODE = "EnableSmartReader";// 是否开启智能阅/省流量模式
	public static final String IS_NO_FOOTMARK_MODE = "IsNoFootmark"; // 是否开启无痕模式
	public static final String IS_QUICK_MODE = "IsQuickMode"; // 是否使用和打开极速模式
	public static final String RECORD_IS_SHOW_WIFI_TIP = "IsShowWifiTip";// 是否显示开启WIFI优化的tip
	public static final String RECORD_IS_DELETE_FILE_WITH_TASK = "IsDeleteFileWithTask";
	public static final String RECORD_IS_SHOW_GESTURE_TIP = "IsShowGestureTip";// 是否显示手势设置tip
	public static final String RECORD_IS_SHOW_ZOOM_TIP = "IsShowZoomTip";
	public static final String RECORD_IS_SHOW_SMART_READER_TIP = "IsShowSmartReaderTip";// 是否显示开启智能阅读模式的tip
	public static final String RECORD_IS_SHOW_TRAFFIC_SAVE_TIP = "IsShowTrafficSaveTip"; //是否显示开启省流量模式（没有被选中情况下）的tip
	public static final String RECORD_IS_SHOW_QUICK_MODE_TIP = "IsShowQuickModeTip"; //是否显示开启极速模式的tip
	public static final String RECORD_HAS_INCOMPLETED_UPGRADE_TASK = "HasIncompletedUpgradeTask"; //是否有挂在下载管理器里的未完成的更新任务，true：有；false：没有
	public static final String RECORD_HAS_SHOW_LACK_MEMORY_DIALOG = "HasShowLackMemoryDialog"; // 是否已经显示过内存不足警告的提示框，true：已经显示；false：还没显示
	public static final String INTER_SPECIAL_HOST_LIST = "interspecialhostlist";
	public static final String INTER_SPECIAL_QUICK_UA_TYPE = "InterSpecialQuickUA";
	public static final String INTER_SPECIAL_SITE_UA_LIST = "InterSpecialSiteUAList";
	public static final String UA_TYPES_IN_UA_SWITCHER = "UATypesInUASwitcher"; //ua切换用到的几个ua
    public static final String CHINA_SPECIAL_HOST_LIST = "chinaspecialhostlist";
    public static final String OFFLINE_VIDEO_IPHONE_UA_TYPE = "OfflineVideoIphoneUA";
    public static final String OFFLINE_VIDEO_DEFAULT_UA_TYPE = "OfflineVideoDefaultUA";
    public static final String HTML5_OFFLINE_VIDEO_BLACK_LIST = "Html5OfflineVideoBlackList";
    public static final String HTML5_VIDEO_WHITE_LIST = "Html5VideoWhiteList";
	public static final String ENABLE_PRELOAD_READ_MODE = "EnablePreloadReadMode";
	//下载相关
	public static final String DOWNLOAD_PATH = "SavePath";
	/**
	 * DOWNLOAD_THREAD_NUM_PERTASK ("DownloadThreadNumPerTask") and DOWNLOAD_THREAD_NUM_PER_TASK
	 * ("ThreadNumPerTask") differ by one underscore in name but address two different entries.
	 */
	public static final String DOWNLOAD_THREAD_NUM_PERTASK = "DownloadThreadNumPerTask";
	public static final String DOWNLOAD_MAX_RETRY_TIMES = "MaxRetryTimes";
	public static final String DOWNLOAD_MAX_RECORD_NUM = "MaxRecordNum";
	public static final String DOWNLOAD_TASK_RETRY_INTERVAL = "TaskRetryInterval";
	public static final String DOWNLOAD_RUN_TASK_ALGORITHM = "RunTaskAlgorithm";
	public static final String DOWNLOAD_AUTO_RETRY_AFTER_ERROR = "DownloadAutoRetryAfterError";
	public static final String DOWNLOAD_THREAD_NUM_PER_TASK = "ThreadNumPerTask";
	public static final String ADDON_REC_ALL_NUM = "addon_rec_all_num";
	public static final String ADDON_REC_TYPE_TIMES = "addon_rec_type_times";
	public static final String ADDON_REC_TYPE_DAY = "addon_rec_type_day";
	public static final String ADDON_REC_ONE_TIMES = "addon_rec_one_times";
	public static final String ADDON_REC_ONE_DAY = "addon_rec_one_day";
	public static final String ADDON_REC_CLIENT_NUM = "addon_rec_client_num";
	/**
	 * These three are int constants, not key names, with the consecutive values 0, 1 and 2. An int
	 * outside that range matches none of them.
	 */
	public static final int VUR_OK = 0;
    public static final int VUR_INVALID = 1;
    public static final int VUR_UNKNOWN = 2;
    public static final String SYS_INFO_TYPE_ACCOUNT_TIKCET = "AccountTicket";
    public static final String SYS_INFO_TYPE_PHONE_NETWORKTYPE = "UBIMiNetwork";
    public static final String SYS_INFO_TYPE_CPU_ARCH = "CpuArch";
	public static final String SYS_CMCC_CANCEL_USE_CMCC_APPLICATION_TIMES = "CANCEL_USE_CMCC_APPLICATION_TIMES";
	public static final String SYS_INFO_TYPE_ANIMATION_IS_ENABLED = "AnimationIsOpen";
	public static final String ENABLE_FORCE_DEFAULT_VLINK_COLOR = "EnableForceDefaultVLinkColor";
	public static final String SWIPE_FORWARD_OR_BACKWARD = "EnableSwipeForwardOrBackward";
	public static final String CUSTOM_LANG = "custom_language";
	public static final String ADVANCED_LANG = "SystemSettingLang";
	/**
	 * Eleven of the SYS_INFO_TYPE_UBI_SI_* constants share their literal with a UBI_SI_* constant
	 * further down; for example both PVER constants are "UBISiPver". SYS_INFO_TYPE_UBI_SI_SUBPUB
	 * maps to "UBISubpub", without the Si part.
	 */
	public static final String SYS_INFO_TYPE_UBI_DN = "UBIDn";
	public static final String SYS_INFO_TYPE_UBI_SN = "UBISn";
	public static final String SYS_INFO_TYPE_UBI_SN2 = "UBISn2";
	public static final String SYS_INFO_TYPE_UBI_SI_SUBPUB = "UBISubpub";
	public static final String SYS_INFO_TYPE_UBI_CP_PARAM = "UBICpParam";
	public static final String SYS_INFO_TYPE_UBI_SI_PVER = "UBISiPver";
	public static final String SYS_INFO_TYPE_UBI_SI_BMODE = "UBISiBmode";
	public static final String SYS_INFO_TYPE_UBI_SI_LANG = "UBISiLang";
	public static final String SYS_INFO_TYPE_UBI_SI_CH = "UBISiCh";
	public static final String SYS_INFO_TYPE_UBI_SI_BTYPE = "UBISiBtype";
	public static final String SYS_INFO_TYPE_UBI_SI_PRD = "UBISiPrd";
	public static final String SYS_INFO_TYPE_UBI_SI_BUILD_SEQ = "UBISiBuildSeq";
	public static final String SYS_INFO_TYPE_UBI_SI_VERSION = "UBISiVersion";
	public static final String SYS_INFO_TYPE_UBI_SI_PLATFORM = "UBISiPlatform";
	public static final String SYS_INFO_TYPE_UBI_SI_PROFILE_ID = "UBISiProfileId";
	public static final String SYS_INFO_TYPE_UBI_SI_BRAND_ID = "UBISiBrandId";
	public static final String UBI_DYNAMIC_INITED = "UBIDynamicInited";
	public static final String UBI_MI_GI = "UBIMiGi";
	public static final String UBI_MI_ID = "UBIMiId";
	public static final String UBI_MI_IMEI = "UBIMiImei";
	public static final String UBI_MI_IMSI = "UBIMiImsi";
	public static final String UBI_MI_LI = "UBIMiLi";
	public static final String UBI_MI_MAC = "UBIMiMac";
	/**
	 * The constant name ends in MODE while the literal is "UBIMiModel".
	 */
	public static final String UBI_MI_MODE = "UBIMiModel";
	public static final String UBI_MI_SCREEN_HEIGHT = "UBIMiScreenHeight";
	public static final String UBI_MI_SCREEN_WIDTH = "UBIMiScreenWidth";
	public static final String UBI_MI_SMS_NO = "UBIMiSmsNo";
	public static final String UBI_MI_USER_AGENT = "UBIMiUserAgent";
	public static final String UBI_MI_WIFI = "UBIMiWifi";
	public static final String UBI_SI_BMODE = "UBISiBmode";
	public static final String UBI_SI_BRAND_ID = "UBISiBrandId";
	public static final String UBI_SI_BTYPE = "UBISiBtype";
	public static final String UBI_SI_BUILD_SEQ = "UBISiBuildSeq";
	public static final String UBI_SI_CH = "UBISiCh";
	/**
	 * UBISiIsInterVersion is the only UBI_SI_* key with no SYS_INFO_TYPE_UBI_SI_* twin.
	 */
	public static final String UBI_SI_IS_INTER_VERSION = "UBISiIsInterVersion";
	public static final String UBI_SI_LANG = "UBISiLang";
	public static final String UBI_SI_PLATFORM = "UBISiPlatform";
	public static final String UBI_SI_PRD = "UBISiPrd";
	public static final String UBI_SI_PROFILE_ID = "UBISiProfileId";
	public static final String UBI_SI_PVER = "UBISiPver";
	public static final String UBI_SI_VERSION = "UBISiVersion";
	public static final String UBI_UCC_FAVO_SERVER_ADDR = "UBIUccFavoServerAddr";
	public static final String UBI_UCC_UPLOAD_FAVO_ADDR = "UBIUccUploadFavoAddr";
	/**
	 * Common and night brightness are separate entries, and each has its own automatic-brightness
	 * flag on the next lines. IS_NIGHT_MODE is a further, separate key.
	 */
	public static final String UI_BRIGHTNESS = "ScreenBrightnessCommon";
	public static final String UI_BRIGHTNESS_NIGHT = "ScreenBrightnessNight";
	public static final String UI_IS_AUTO_BRIGHTNESS_COMMON = "IsAutoBrightnessCommon";
	public static final String UI_IS_AUTO_BRIGHTNESS_NIGHT = "IsAutoBrightnessNight";
	public static final String UI_SHOW_PICVIEW_SAVE_NOTE = "PicViewSaveNote";
	/**
	 * These nine IsClear* flags are independent entries. CLEAR_DATA_FLAG is another key, and this
	 * class does not tie it to them.
	 */
	public static final String CDCB_IS_CLEAR_ADDRESS_BAR = "IsClearAddressBar";
	public static final String CDCB_IS_CLEAR_CACHE = "IsClearCache";
	public static final String CDCB_IS_CLEAR_COOKIE = "IsClearCookie";
	public static final String CDCB_IS_CLEAR_FLASH_CACHE = "IsClearFlashCache";
	public static final String CDCB_IS_CLEAR_FORM_DATA = "IsClearFormData";
	public static final String CDCB_IS_CLEAR_SEARCH_HISTORY = "IsClearSearchHistory";
	public static final String CDCB_IS_CLEAR_VISIT_HISTORY = "IsClearVisitHistory";
	public static final String CDCB_IS_CLEAR_US_DATA = "IsClearUsData";
	public static final String CDCB_IS_CLEAR_TRAFFIC = "IsClearTraffic";
	public static final String CLEAR_DATA_FLAG = "ClearDataFlag";
	public static final String NETWORK_ENABLE_LOAD_TIME_STATS = "NetworkEnableLoadTimeStats";
	public static final String CUSTOM_DEBUG_USER_TRAFFIC = "CustomDebugUserTraffic";
	/**
	 * The literal matches IS_SHOW_ZOOM_WIDGET, which has no type tag. The BOOLEAN tag here
	 * therefore describes that entry as well.
	 */
	public static final String RECORD_IS_SHOW_ZOOM_WIDGET = "IsShowZoomWidget";//BOOLEAN
	public static final String PAGE_ENABLE_IMAGE_FOCUSED = "EnableImageFocused";//INT
	public static final String PAGE_ENABLE_INTELLIGENT_LAYOUT = "PageEnableIntelligentLayout";
	public static final String NETWORK_STATS_SERVICE_UPLOAD_MODE = "upload_order"; 
	public static final String NETWORK_WAP_CONTROL = "wap_control";
	public static final String CUSTOM_SKIN_BG = "CurrentCustomSkinBg";
	public static final String IS_ENABLE_SMOOTH_LOG_UPLOAD = "enable_smooth_data_collect";
	public static final String NETWORK_VIA_PROXY = "NetworkViaProxy";
	public static final String NETWORK_SUPPORT_SEC_GZIP = "NetworkSupportSecGZip";
	public static final String NETWORK_USE_FOXY_SERVER = "NetworkUseFoxyServer";
	public static final String NETWORK_SEC_GZIP_WHITE_LIST = "NetworkSecGzipWhitelist";
	public static final String NETWORK_ACCESS_POINT = "AccessPoint";
	public static final String NEWS_COMMENTS_SWITCH = "NewsCommentsSwitch";
	public static final String LIGHTAPP_SMZM = "smzm";
	public static final String ACCEPT_UE_IMPROVEMENT_PLAN = "JoinUeImprovement";
	public static final String NETWORK_DNS_CONTROL_FLAG = "NetworkDnsControlFlag";
	public static final String NETWORK_ACCESS_POINT_LAST_USED = "AccessPointLastUsed";
	public static final String READER_AUTO_UPDATE_IN_WIFI = "IsReaderAutoUpdateInWifi";
	public static final String NETWORK_UC_ACCEPT_MARK = "uc_accept_mark";
    public static final String NETWORK_CD_RECYLCE = "CD_Recycle";
	public static final String NETWORK_CHECK_SECURITY_APP_INFO = "security_soft";
	public static final String DOWNLOAD_WIFI_AUTO_DOWNLOAD_MAX_TASK = "DownloadWifiAutoMaxTask";
	public static final String DOWNLOAD_WIFI_AUTO_DOWNLOAD_DEL_PERIOD = "DownloadWifiAutoDelPeriod";
	public static final String IS_LAST_BACKGROUND_CRASH = "IsLastBackgroundCrash";
	public static final String IS_LAST_FOREGROUND_CRASH = "IsLastForegroundCrash";
	public static final String NETWORK_DNS_REQUEST_IP = "ucdns_request_ip";
    public static final String RECORD_MYNAVI_USAGE_TIPS_DISPLAYED_COUNT = "MynaviUsageTipsDisplayedCount";
	public static final String RECORD_MYNAVI_ITEM_COUNT = "Mynavi_item_count";
	/**
	 * UCCustomFontSize and UCCustomFontSizeLayout are separate from UC_FONT_SIZE_INT,
	 * UC_FONT_SIZE_FLOAT, PAGE_DEFAULT_FONT_SIZE and PAGE_MINIMUM_FONT_SIZE. This makes six
	 * font-size entries in all.
	 */
	public static final String UC_CUSTOM_FONT_SIZE = "UCCustomFontSize";
	public static final String UC_CUSTOM_FONT_SIZE_LAYOUT = "UCCustomFontSizeLayout";
	/**
	 * RECORD_START_APP_COUNT also holds "StartAppCount", so both constants count into one entry.
	 */
	public static final String COUNTER_STARTUP_APP = "StartAppCount";
	public static final String UI_BRIGHTNESS_DLG_FLAG = "BrightnessDlgFlag";
	public static final String SYS_INFO_TYPE_ENABLE_HUC = "EnableHUC";
	public static final String UI_SCROLL_ANIMATIONI = "ScrollAnimation";
	public static final String SHOW_STATUSBAR_ON_FULLSCREEN_MODE = "ShowStatusBarOnFullScreen";
	public static final String BROWSER_MODE = "LayoutStyle";
	public static final String ALIPAY_IS_INSTALL = "AlipayIsInstall";
	public static final String ALIPAY_IS_SUPPORT = "AlipayIsSupport";
	public static final String CSIPREFIX = "csi_prefix";
	public static final String CSIMAXAD = "csi_maxad";
	public static final String RECORD_START_APP_COUNT = "StartAppCount";

	public static final String UI_FONT_NAME = "FontName";
	public static final String UI_OPRATION_MODE = "OperationMode";
	public static final String UI_FULL_SCREEN_MODE = "FullScreenMode";

	public static final String DOWNLOAD_SAFE = "DownloadSafeLevel";

	public static final String UI_SHOW_STARTUP_GUIDE = "UIShowStartupGuide";
	public static final String SYS_INFO_TYPE_NETWORK_USE_UCPROXY_SECURITY = "NetworkUseUcproxySecurity";

	/**
	 * Writing the modifiers as final static public is equivalent in Java to public static final.
	 */
	final static public String SYS_INFO_TYPE_NETWORK_FOXY_SERVER_ADDR = "FoxyServerAddr";
	public static final String SYS_INFO_TYPE_NETWORK_FOXY_SERVER_ADDR_WIFI = "WifiFoxyServerAddr";
	public static final String SYS_INFO_TYPE_NETWORK_SUPPORT_HOST_REGULAR_EXPRESSION = "NetworkSupportHostRegularExpression";
	public static final String SYS_INFO_TYPE_RECORD_PRE_IMAGE_QUALITY = "LastUsedImageQuality";
	public static final String SYS_INFO_TYPE_MX_KEY_VER = "MxKeyVer";
	public static final String SYS_INFO_TYPE_MX_KEY_RAND = "MxKeyRand";
	public static final String SYS_INFO_TYPE_MX_KEY_TEST = "MxKeyTest";
	public static final String SYS_INFO_TYPE_CPSETPARAM = "CPSetParam";
	/**
	 * This is one of several IsShow...Tip flags, alongside IsShowWifiTip, IsShowGestureTip,
	 * IsShowZoomTip and others. Each is its own entry, so resetting every such tip means writing
	 * each key.
	 */
	public static final String RECORD_IS_SHOW_SMART_SAFE_URL_TIP = "IsShowSmartSafeUrlTip";
}
