/*
 * Gives each setting a fixed int identifier as a public constant, so other code can pass and
 * compare settings by number rather than by name. The class has no state and no methods, so there
 * is no call order to keep. Its 233 constants use values from 1 to 247, and no value appears
 * twice. The values 53, 79, 82, 174, 175, 183, 202, 203, 219, 220 and 234 to 237 are not used.
 * Declarations are ordered by name, not by value, so neighbouring lines often hold distant numbers
 * and related numbers can be far apart in the file.
 */
package com.MelvaLor.model;

/**
 * Every field is static final int with a literal initializer, so each is a compile-time constant
 * that javac copies into any class that reads it. After changing a value, every user must be
 * recompiled, or it keeps the old number. The class has no instance fields, so an instance made
 * through the default public constructor carries nothing.
 */
public class SettingIdDef {
    /**
     * The seven names without TYPE_ (241 to 246 here and 195 below) sort ahead of the TYPE_ names
     * but share one value space with them, so a new identifier of either kind must avoid every
     * value already taken anywhere in the class.
     */
    public static final int ID_SYS_INFO_CHINA_SPECIAL_HOST_LIST = 241;
    /**
     * 243 comes before 242 only because ENABLE_FORCE sorts before ENABLE_HUC by name. Moving lines
     * changes nothing, since each value is fixed by its own initializer.
     */
    public static final int ID_SYS_INFO_ENABLE_FORCE_USER_SCALABLE = 243;
    public static final int ID_SYS_INFO_ENABLE_HUC = 242;
    /**
     * The three PAGE_ path entries take 244 to 246 in the order ONSDCARD 244, ONROM 245, SHARE
     * 246, which is not their name order.
     */
    public static final int ID_SYS_INFO_PAGE_ONROM_PATH = 245;
    public static final int ID_SYS_INFO_PAGE_ONSDCARD_PATH = 244;
    public static final int ID_SYS_INFO_PAGE_SHARE_PATH = 246;
    public static final int ID_SYS_INFO_RECORD_READER_AUTO_UPDATE_IN_WIFI = 195;
    public static final int ID_SYS_INFO_TYPE_ACCOUNT_TICKET = 207;
    /**
     * The ADVANCED_ names take 78, 80, 81 and 83 to 88, plus 179 and 180. Nothing in the class
     * uses 79 or 82, so these are the only spare values inside that block.
     */
    public static final int ID_SYS_INFO_TYPE_ADVANCED_BACK_FORWARD_LIST_SIZE = 83;
    public static final int ID_SYS_INFO_TYPE_ADVANCED_DISK_CACHE_MODE = 80;
    public static final int ID_SYS_INFO_TYPE_ADVANCED_ENABLE_JAVA_SCRIPT = 84;
    public static final int ID_SYS_INFO_TYPE_ADVANCED_ENABLE_PAGE_CACHE = 85;
    public static final int ID_SYS_INFO_TYPE_ADVANCED_ENABLE_PLUGIN = 86;
    public static final int ID_SYS_INFO_TYPE_ADVANCED_PAGE_CACHE_SIZE = 78;
    public static final int ID_SYS_INFO_TYPE_ADVANCED_PREREAD_OPTIONS = 81;
    public static final int ID_SYS_INFO_TYPE_ADVANCED_UCPROXY_MOBILE_NETWORK = 179;
    public static final int ID_SYS_INFO_TYPE_ADVANCED_UCPROXY_WIFI = 180;
    public static final int ID_SYS_INFO_TYPE_ADVANCED_UPLOAD_STATS_SERVICE = 88;
    public static final int ID_SYS_INFO_TYPE_ADVANCED_WIFI_OPTIMIZE = 87;
    /**
     * 233 is the last taken value before the unused run 234 to 237. The next value in use is 238,
     * held by a NETWORK_ name.
     */
    public static final int ID_SYS_INFO_TYPE_ALIPAY_BLACK_LIST = 233;
    public static final int ID_SYS_INFO_TYPE_ALIPAY_IS_SUPPORT = 176;
    public static final int ID_SYS_INFO_TYPE_AUTO_FLASH = 231;
    /**
     * The nine CDCB_IS_CLEAR_ constants fill 165 to 173 with no gap, one value per CLEAR_ suffix.
     * 174 and 175 just after them are not used.
     */
    public static final int ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_ADDRESS_BAR = 165;
    public static final int ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_CACHE = 168;
    public static final int ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_COOKIE = 170;
    public static final int ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_FLASH_CACHE = 169;
    public static final int ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_FORM_DATA = 173;
    public static final int ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_SEARCH_HISTORY = 167;
    public static final int ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_TRAFFIC = 172;
    public static final int ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_US_DATA = 171;
    public static final int ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_VISIT_HISTORY = 166;
    /**
     * 201 is the last value taken before the unused pair 202 and 203. This identifier is separate
     * from UBI_CP_PARAM at 103, so the two are never equal.
     */
    public static final int ID_SYS_INFO_TYPE_CP_SET_PARAM = 201;
    public static final int ID_SYS_INFO_TYPE_CPU_ARCH = 187;
    public static final int ID_SYS_INFO_TYPE_CSIMAXAD = 177;
    public static final int ID_SYS_INFO_TYPE_CSIPREFIX = 178;
    public static final int ID_SYS_INFO_TYPE_DIRECT_WAP_LIST = 230;
    /**
     * The eleven DOWNLOAD_ constants fill 89 to 99 exactly, with no spare value inside the range.
     * A twelfth would have to sit elsewhere, since 88 belongs to an ADVANCED_ name and 100 upward
     * begins the UBI_ block.
     */
    public static final int ID_SYS_INFO_TYPE_DOWNLOAD_CONCURRENT_TASK_NUM = 91;
    public static final int ID_SYS_INFO_TYPE_DOWNLOAD_DOWNLOAD_SCAN_LEVEL = 99;
    public static final int ID_SYS_INFO_TYPE_DOWNLOAD_MAX_RECORD_NUM = 94;
    public static final int ID_SYS_INFO_TYPE_DOWNLOAD_MAX_RETRY_TIMES = 93;
    public static final int ID_SYS_INFO_TYPE_DOWNLOAD_RUN_TASK_ALGORITHM = 96;
    public static final int ID_SYS_INFO_TYPE_DOWNLOAD_SAVE_PATH = 89;
    public static final int ID_SYS_INFO_TYPE_DOWNLOAD_SEGMENT_SIZE = 90;
    public static final int ID_SYS_INFO_TYPE_DOWNLOAD_TASK_COMPLETION_NOTICE = 98;
    public static final int ID_SYS_INFO_TYPE_DOWNLOAD_TASK_CREATION_NOTICE = 97;
    public static final int ID_SYS_INFO_TYPE_DOWNLOAD_TASK_RETRY_INTERVAL = 95;
    public static final int ID_SYS_INFO_TYPE_DOWNLOAD_THREAD_NUM_PER_TASK = 92;
    public static final int ID_SYS_INFO_TYPE_HELP_PATH = 191;
    public static final int ID_SYS_INFO_TYPE_HTML5_OFFLINE_VIDEO_BLACK_LIST = 223;
    public static final int ID_SYS_INFO_TYPE_HTML5_VIDEO_UA = 208;
    public static final int ID_SYS_INFO_TYPE_HTML5_VIDEO_WHITE_LIST = 222;
    /**
     * The INSTALL_ flags hold the three lowest values. NEW_VERSION is 2 and NEW_INSTALL is 3, the
     * reverse of their name order. No constant here uses 0, so a zero can never match any
     * identifier in this class.
     */
    public static final int ID_SYS_INFO_TYPE_INSTALL_IS_FIRST_INSTALL = 1;
    public static final int ID_SYS_INFO_TYPE_INSTALL_IS_NEW_INSTALL = 3;
    public static final int ID_SYS_INFO_TYPE_INSTALL_IS_NEW_VERSION = 2;
    public static final int ID_SYS_INFO_TYPE_INTER_SPECIAL_QUICK_UA = 215;
    public static final int ID_SYS_INFO_TYPE_INTER_SPECIAL_SITE_UA_LIST = 224;
    public static final int ID_SYS_INFO_TYPE_IS_CUSTOM_SKIN_BG_MODE = 7;
    public static final int ID_SYS_INFO_TYPE_IS_SHELL_PAINTING = 8;
    public static final int ID_SYS_INFO_TYPE_JOIN_UE_IMPROVEMENT = 227;
    /**
     * The MOBILE_UA_ family is 210 to 213 plus 247 for SURFING, which is the largest value in the
     * class. The family is not one contiguous range, so a test from 210 to 213 would miss SURFING.
     */
    public static final int ID_SYS_INFO_TYPE_MOBILE_UA_CHROME = 212;
    public static final int ID_SYS_INFO_TYPE_MOBILE_UA_DEFAULT = 211;
    public static final int ID_SYS_INFO_TYPE_MOBILE_UA_IPHONE = 213;
    public static final int ID_SYS_INFO_TYPE_MOBILE_UA_NONE = 210;
    public static final int ID_SYS_INFO_TYPE_MOBILE_UA_SURFING = 247;
    /**
     * The three MX_KEY_ values run 204 to 206 in the reverse of name order: VER is 204, TEST is
     * 205, RAND is 206.
     */
    public static final int ID_SYS_INFO_TYPE_MX_KEY_RAND = 206;
    public static final int ID_SYS_INFO_TYPE_MX_KEY_TEST = 205;
    public static final int ID_SYS_INFO_TYPE_MX_KEY_VER = 204;
    /**
     * The NETWORK_ names fill 59 to 77 with no gap, 19 values, then take 184, 185, 188, 189, 196,
     * 197, 226, 228 and 238, for 28 in all. 186 and 187 between them belong to other names.
     */
    public static final int ID_SYS_INFO_TYPE_NETWORK_ACCESS_POINT = 59;
    public static final int ID_SYS_INFO_TYPE_NETWORK_ACCESS_POINT_LAST_USED = 60;
    public static final int ID_SYS_INFO_TYPE_NETWORK_AD_FILTER_APP_RULE = 185;
    public static final int ID_SYS_INFO_TYPE_NETWORK_AD_FILTER_HOST_LIST = 226;
    public static final int ID_SYS_INFO_TYPE_NETWORK_AD_FILTER_RULE = 184;
    public static final int ID_SYS_INFO_TYPE_NETWORK_CAN_CONNECT_FOXY = 72;
    public static final int ID_SYS_INFO_TYPE_NETWORK_CD_RECYLCE = 68;
    public static final int ID_SYS_INFO_TYPE_NETWORK_DISPATCHER_OK = 71;
    public static final int ID_SYS_INFO_TYPE_NETWORK_DNS_CONTROL_FLAG = 188;
    public static final int ID_SYS_INFO_TYPE_NETWORK_DNS_REQUEST_IP = 189;
    public static final int ID_SYS_INFO_TYPE_NETWORK_ENABLE_LOAD_TIME_STATS = 74;
    public static final int ID_SYS_INFO_TYPE_NETWORK_ENABLE_TZIP = 73;
    public static final int ID_SYS_INFO_TYPE_NETWORK_ERROR_LOG_SAVE_ROM_PATH = 197;
    public static final int ID_SYS_INFO_TYPE_NETWORK_ERROR_LOG_SAVE_SD_PATH = 196;
    /**
     * The two FOXY_SERVER_ADDR entries are unrelated numbers, 65 and 228, so nothing can derive
     * the WIFI identifier from the plain one by arithmetic.
     */
    public static final int ID_SYS_INFO_TYPE_NETWORK_FOXY_SERVER_ADDR = 65;
    public static final int ID_SYS_INFO_TYPE_NETWORK_FOXY_SERVER_ADDR_WIFI = 228;
    public static final int ID_SYS_INFO_TYPE_NETWORK_NETDISK_ADDR = 63;
    public static final int ID_SYS_INFO_TYPE_NETWORK_SECURITY_GZIP_WHITE_LIST = 77;
    public static final int ID_SYS_INFO_TYPE_NETWORK_SHARE_SERVER_URL = 64;
    public static final int ID_SYS_INFO_TYPE_NETWORK_STATS_SERVICE_UPLOAD_MODE = 69;
    public static final int ID_SYS_INFO_TYPE_NETWORK_SUPPORT_SEC_GZIP = 76;
    public static final int ID_SYS_INFO_TYPE_NETWORK_UCPROXY_ADDR = 61;
    public static final int ID_SYS_INFO_TYPE_NETWORK_UC_ACCEPT_MARK = 66;
    public static final int ID_SYS_INFO_TYPE_NETWORK_UPLOAD_ADDR = 62;
    public static final int ID_SYS_INFO_TYPE_NETWORK_USER_AGENT_TYPE = 67;
    public static final int ID_SYS_INFO_TYPE_NETWORK_USE_FOXY_SERVER = 70;
    public static final int ID_SYS_INFO_TYPE_NETWORK_USE_UCPROXY_SECURITY = 75;
    public static final int ID_SYS_INFO_TYPE_NETWORK_US_WAP_DENY_LIST = 238;
    public static final int ID_SYS_INFO_TYPE_OFFLINE_VIDEO_DEFAULT_UA = 217;
    public static final int ID_SYS_INFO_TYPE_OFFLINE_VIDEO_IPHONE_UA = 216;
    /**
     * The PAGE_ names fill 25 to 58 except 53, which gives 33 values, and also take 198, 199, 239
     * and 240, for 37 in all.
     */
    public static final int ID_SYS_INFO_TYPE_PAGE_AUTO_LOAD_IMAGE = 50;
    public static final int ID_SYS_INFO_TYPE_PAGE_BACK_LIGHT_TIME_OUT = 42;
    public static final int ID_SYS_INFO_TYPE_PAGE_BG_COLOR = 29;
    public static final int ID_SYS_INFO_TYPE_PAGE_CURSOR_SPEED = 36;
    public static final int ID_SYS_INFO_TYPE_PAGE_DEFAULT_ENCODING = 39;
    public static final int ID_SYS_INFO_TYPE_PAGE_DEFAULT_FONT_SIZE = 37;
    public static final int ID_SYS_INFO_TYPE_PAGE_DEFAULT_ZOOM_MULTIPLIER = 27;
    public static final int ID_SYS_INFO_TYPE_PAGE_ENABLE_AD_BLOCK = 46;
    public static final int ID_SYS_INFO_TYPE_PAGE_ENABLE_AUTHOR_AND_USER_STYLE = 51;
    public static final int ID_SYS_INFO_TYPE_PAGE_ENABLE_FONT_SMOOTH = 52;
    public static final int ID_SYS_INFO_TYPE_PAGE_ENABLE_FORCE_DEFAULT_VLINK_COLOR = 239;
    public static final int ID_SYS_INFO_TYPE_PAGE_ENABLE_IMAGE_FOCUSED = 49;
    public static final int ID_SYS_INFO_TYPE_PAGE_ENABLE_INTELLIGENT_LAYOUT = 199;
    public static final int ID_SYS_INFO_TYPE_PAGE_ENABLE_PAGE_SEG_SIZE = 47;
    public static final int ID_SYS_INFO_TYPE_PAGE_ENABLE_SMART_READER = 54;
    public static final int ID_SYS_INFO_TYPE_PAGE_FORM_SAVE = 34;
    public static final int ID_SYS_INFO_TYPE_PAGE_HAS_PROMPT_PAGE_UP_DOWN = 56;
    public static final int ID_SYS_INFO_TYPE_PAGE_HAS_PROMPT_VOLUME_KEY_SCROLL = 58;
    public static final int ID_SYS_INFO_TYPE_PAGE_IMAGE_QUALITY = 31;
    public static final int ID_SYS_INFO_TYPE_PAGE_IS_TOUCH_SCROLL_MODE = 55;
    public static final int ID_SYS_INFO_TYPE_PAGE_IS_VOLUME_KEY_SCROLL_MODE = 57;
    public static final int ID_SYS_INFO_TYPE_PAGE_LAYOUT_STYLE = 28;
    public static final int ID_SYS_INFO_TYPE_PAGE_LINE_SPACING = 30;
    public static final int ID_SYS_INFO_TYPE_PAGE_LINK_OPEN_POLICY = 35;
    public static final int ID_SYS_INFO_TYPE_PAGE_LINK_UNDERLINE_TYPE = 32;
    public static final int ID_SYS_INFO_TYPE_PAGE_MINIMUM_FONT_SIZE = 38;
    public static final int ID_SYS_INFO_TYPE_PAGE_MY_NAVI_ITEM_COUNTS = 41;
    public static final int ID_SYS_INFO_TYPE_PAGE_PAGE_ENCODING = 33;
    public static final int ID_SYS_INFO_TYPE_PAGE_POPUP_WINDOW_POLICY = 40;
    public static final int ID_SYS_INFO_TYPE_PAGE_PREREAD_KEYWORDS = 25;
    public static final int ID_SYS_INFO_TYPE_PAGE_STARTUP_OPEN_PAGE = 43;
    public static final int ID_SYS_INFO_TYPE_PAGE_UC_CUSTOM_FONT_SIZE = 198;
    /**
     * FLOAT at 240 and INT at 45 are two separate identifiers, not one identifier with two forms.
     */
    public static final int ID_SYS_INFO_TYPE_PAGE_UC_FONT_SIZE_FLOAT = 240;
    public static final int ID_SYS_INFO_TYPE_PAGE_UC_FONT_SIZE_INT = 45;
    public static final int ID_SYS_INFO_TYPE_PAGE_URL_SAFE_INFO_LEVEL = 44;
    public static final int ID_SYS_INFO_TYPE_PAGE_WIN_ANIMER = 48;
    public static final int ID_SYS_INFO_TYPE_PAGE_ZOOM_MULTIPLIER = 26;
    public static final int ID_SYS_INFO_TYPE_PREREAD_REGEX = 194;
    public static final int ID_SYS_INFO_TYPE_PROXYLANG = 192;
    public static final int ID_SYS_INFO_TYPE_QUICK_MODE_UA = 218;
    public static final int ID_SYS_INFO_TYPE_READ_MODE_LIST = 232;
    /**
     * The 37 RECORD_ constants fill 128 to 164 exactly. This is the longest unbroken run held by a
     * single name group, and it is followed directly by the CDCB_ block at 165.
     */
    public static final int ID_SYS_INFO_TYPE_RECORD_ENABLE_SPEECH_INPUT = 161;
    public static final int ID_SYS_INFO_TYPE_RECORD_HAS_INCOMPLETED_UPGRADE_TASK = 148;
    public static final int ID_SYS_INFO_TYPE_RECORD_HAS_SHOW_LACK_MEMORY_DIALOG = 160;
    public static final int ID_SYS_INFO_TYPE_RECORD_INIT_WINDOW_STRING_COUNT = 141;
    public static final int ID_SYS_INFO_TYPE_RECORD_INIT_WINDOW_STRING_INDEX = 140;
    public static final int ID_SYS_INFO_TYPE_RECORD_IS_DELETE_FILE_WITH_TASK = 147;
    public static final int ID_SYS_INFO_TYPE_RECORD_IS_NO_FOOTMARK = 164;
    public static final int ID_SYS_INFO_TYPE_RECORD_IS_QUICK_MODE = 145;
    public static final int ID_SYS_INFO_TYPE_RECORD_IS_READ_MODE = 149;
    public static final int ID_SYS_INFO_TYPE_RECORD_IS_SHOW_BROWSER_MODE_TIP = 156;
    public static final int ID_SYS_INFO_TYPE_RECORD_IS_SHOW_GESTURE_TIP = 154;
    public static final int ID_SYS_INFO_TYPE_RECORD_IS_SHOW_QUICK_MODE_TIP = 157;
    public static final int ID_SYS_INFO_TYPE_RECORD_IS_SHOW_SMART_READER_TIP = 150;
    public static final int ID_SYS_INFO_TYPE_RECORD_IS_SHOW_SMART_SAFE_URL_TIP = 151;
    public static final int ID_SYS_INFO_TYPE_RECORD_IS_SHOW_TRAFFIC_SAVE_TIP = 158;
    public static final int ID_SYS_INFO_TYPE_RECORD_IS_SHOW_WIFI_TIP = 153;
    public static final int ID_SYS_INFO_TYPE_RECORD_IS_SHOW_ZOOM_TIP = 152;
    public static final int ID_SYS_INFO_TYPE_RECORD_IS_SHOW_ZOOM_WIDGET = 155;
    public static final int ID_SYS_INFO_TYPE_RECORD_LAST_DOWNLOAD_SAVE_PATH = 129;
    public static final int ID_SYS_INFO_TYPE_RECORD_LAST_FILE_BROWSE_PATH = 132;
    public static final int ID_SYS_INFO_TYPE_RECORD_LAST_PAGE_SAVE_PATH = 130;
    public static final int ID_SYS_INFO_TYPE_RECORD_LAST_PICTURE_SAVE_PATH = 131;
    public static final int ID_SYS_INFO_TYPE_RECORD_MYNAVI_ITEM_COUNT = 139;
    public static final int ID_SYS_INFO_TYPE_RECORD_MYNAVI_USAGE_TIPS_DISPLAYED_COUNT = 138;
    /**
     * For both axes the V entry has the lower value, even though H sorts first by name: X uses V
     * 134 and H 135, Y uses V 136 and H 137.
     */
    public static final int ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_X_OFFSET_H = 135;
    public static final int ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_X_OFFSET_V = 134;
    public static final int ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_Y_OFFSET_H = 137;
    public static final int ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_Y_OFFSET_V = 136;
    public static final int ID_SYS_INFO_TYPE_RECORD_PRE_IMAGE_QUALITY = 133;
    public static final int ID_SYS_INFO_TYPE_RECORD_PRE_READ_TIP_TIMES = 142;
    public static final int ID_SYS_INFO_TYPE_RECORD_PRE_THEME_NAME = 128;
    public static final int ID_SYS_INFO_TYPE_RECORD_RECORD_MOST_VISIT = 159;
    public static final int ID_SYS_INFO_TYPE_RECORD_SHOW_SPEECH_INPUT_GUIDE = 162;
    public static final int ID_SYS_INFO_TYPE_RECORD_SHOW_THUMBNAIL_ZOOM_TIP_COUNT = 144;
    public static final int ID_SYS_INFO_TYPE_RECORD_SHOW_VOICE_ICON_OF_INPUTBOX = 163;
    public static final int ID_SYS_INFO_TYPE_RECORD_SHOW_ZOOM_WIDGET_TIP_COUNT = 143;
    public static final int ID_SYS_INFO_TYPE_RECORD_START_APP_COUNT = 146;
    public static final int ID_SYS_INFO_TYPE_SPEECH_INPUT_STATE = 6;
    public static final int ID_SYS_INFO_TYPE_TELEPHONE_NETWORK_TYPE = 190;
    /**
     * The UBI_ names fill 100 to 127 with no gap, 28 values, plus 193, 200 and 225, for 31 in all.
     * Within that range, 100 to 103 are SN, SN2, DN and CP_PARAM, and 125 to 127 follow the SI_
     * entries.
     */
    public static final int ID_SYS_INFO_TYPE_UBI_ANDROID_ID = 200;
    public static final int ID_SYS_INFO_TYPE_UBI_CP_PARAM = 103;
    public static final int ID_SYS_INFO_TYPE_UBI_DN = 102;
    public static final int ID_SYS_INFO_TYPE_UBI_DYNAMIC_INITED = 125;
    public static final int ID_SYS_INFO_TYPE_UBI_MAC = 193;
    /**
     * The ten UBI_MI_ names fill 104 to 113 exactly.
     */
    public static final int ID_SYS_INFO_TYPE_UBI_MI_GI = 110;
    public static final int ID_SYS_INFO_TYPE_UBI_MI_IMEI = 104;
    public static final int ID_SYS_INFO_TYPE_UBI_MI_IMSI = 105;
    public static final int ID_SYS_INFO_TYPE_UBI_MI_LI = 109;
    public static final int ID_SYS_INFO_TYPE_UBI_MI_MODEL = 106;
    /**
     * SCREEN_HEIGHT at 113 is one above SCREEN_WIDTH at 112, although it is declared first.
     */
    public static final int ID_SYS_INFO_TYPE_UBI_MI_SCREEN_HEIGHT = 113;
    public static final int ID_SYS_INFO_TYPE_UBI_MI_SCREEN_WIDTH = 112;
    public static final int ID_SYS_INFO_TYPE_UBI_MI_SMS_NO = 108;
    public static final int ID_SYS_INFO_TYPE_UBI_MI_USER_AGENT = 107;
    public static final int ID_SYS_INFO_TYPE_UBI_MI_WIFI = 111;
    /**
     * The UBI_SI_ names fill 114 to 124 exactly, eleven values. IS_INTER_VERSION is the one
     * exception and sits far away at 225.
     */
    public static final int ID_SYS_INFO_TYPE_UBI_SI_BMODE = 122;
    public static final int ID_SYS_INFO_TYPE_UBI_SI_BRAND_ID = 116;
    public static final int ID_SYS_INFO_TYPE_UBI_SI_BTYPE = 121;
    public static final int ID_SYS_INFO_TYPE_UBI_SI_BUILD_SEQ = 118;
    public static final int ID_SYS_INFO_TYPE_UBI_SI_CH = 124;
    public static final int ID_SYS_INFO_TYPE_UBI_SI_IS_INTER_VERSION = 225;
    public static final int ID_SYS_INFO_TYPE_UBI_SI_LANG = 120;
    public static final int ID_SYS_INFO_TYPE_UBI_SI_PLATFORM = 114;
    public static final int ID_SYS_INFO_TYPE_UBI_SI_PRD = 119;
    public static final int ID_SYS_INFO_TYPE_UBI_SI_PROFILE_ID = 117;
    public static final int ID_SYS_INFO_TYPE_UBI_SI_PVER = 123;
    public static final int ID_SYS_INFO_TYPE_UBI_SI_VERSION = 115;
    /**
     * SN at 100 and SN2 at 101 open the UBI_ block, so the block begins right after the DOWNLOAD_
     * range ends at 99.
     */
    public static final int ID_SYS_INFO_TYPE_UBI_SN = 100;
    public static final int ID_SYS_INFO_TYPE_UBI_SN2 = 101;
    public static final int ID_SYS_INFO_TYPE_UBI_UCC_FAVO_SERVER_ADDR = 126;
    public static final int ID_SYS_INFO_TYPE_UBI_UCC_UPLOAD_FAVO_ADDR = 127;
    /**
     * The sixteen UI_ names fill 9 to 24 exactly and sit just after the single entries at 4 to 8.
     * 25 then begins the PAGE_ block.
     */
    public static final int ID_SYS_INFO_TYPE_UI_BRIGHTNESS = 15;
    public static final int ID_SYS_INFO_TYPE_UI_CURRENT_THEME = 10;
    public static final int ID_SYS_INFO_TYPE_UI_FONT_NAME = 9;
    public static final int ID_SYS_INFO_TYPE_UI_FULL_SCREEN_MODE = 12;
    public static final int ID_SYS_INFO_TYPE_UI_IS_FULL_SCREEN = 16;
    public static final int ID_SYS_INFO_TYPE_UI_IS_NIGHT_MODE = 11;
    public static final int ID_SYS_INFO_TYPE_UI_LANDSCAPE_FULL_SCREEN = 21;
    public static final int ID_SYS_INFO_TYPE_UI_NEED_SHOW_HELP = 17;
    public static final int ID_SYS_INFO_TYPE_UI_OPERATION_MODE = 13;
    public static final int ID_SYS_INFO_TYPE_UI_PORTRAIT_FULL_SCREEN = 20;
    public static final int ID_SYS_INFO_TYPE_UI_SCREEN_SENSOR_MODE = 14;
    public static final int ID_SYS_INFO_TYPE_UI_SCROLL_ANIMATION = 19;
    public static final int ID_SYS_INFO_TYPE_UI_SHOW_CLOSE_TABS_DLG = 23;
    public static final int ID_SYS_INFO_TYPE_UI_SHOW_PIC_VIEW_SAVE_NOTE = 18;
    public static final int ID_SYS_INFO_TYPE_UI_SHOW_STARTUP_GUIDE = 24;
    public static final int ID_SYS_INFO_TYPE_UI_SUPPORT_RECEIVE_BC_MSG = 22;
    public static final int ID_SYS_INFO_TYPE_USDATA_PATH = 186;
    /**
     * USER_AGENT at 4 and WAP_USER_AGENT at 5 are adjacent in value but far apart in the file,
     * because the name order puts them 5 lines apart.
     */
    public static final int ID_SYS_INFO_TYPE_USER_AGENT = 4;
    public static final int ID_SYS_INFO_TYPE_VIA_PROXY = 181;
    public static final int ID_SYS_INFO_TYPE_VODAFONE_UA = 214;
    public static final int ID_SYS_INFO_TYPE_VODAFONE_WHITE_LIST = 221;
    public static final int ID_SYS_INFO_TYPE_WAP_CONTROL = 182;
    public static final int ID_SYS_INFO_TYPE_WAP_USER_AGENT = 5;
    public static final int ID_SYS_INFO_TYPE_WIN_OPEN_LIST = 229;
    /**
     * The last declaration by name is not the largest value. It holds 209, while the maximum, 247,
     * belongs to MOBILE_UA_SURFING.
     */
    public static final int ID_SYS_INFO_TYPE_X_UCBROWSER_UA = 209;
}
