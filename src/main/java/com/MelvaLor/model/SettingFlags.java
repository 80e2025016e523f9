/*
 * Keeps small persistent app settings in two stores. On/off flags are stored as empty marker files
 * in a directory under the app's data folder. Counters, longs and strings are stored in one
 * SharedPreferences file. init(Context) must run first: it sets the marker directory and opens the
 * preferences that every counter and value method reads through the shared static field. getFlag
 * and setFlag only act on keys that initData has registered in mFlagsMap, and they build that map
 * lazily on first use. The reset methods group these primitives into batches that clear, zero or
 * re-seed chosen flags and counters.
 */
package com.MelvaLor.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class SettingFlags {
    public static String BUG_SPIRIT = "a75d6c79bfda8e49412cc6d33a6dd983";
    /**
     * Each key constant below is used as written, either as a marker file name or as a
     * SharedPreferences key. Which store a key lives in depends on the method it is passed to, not
     * on its prefix. A FLAG_ key can be stored as a long, and some keys are used in both stores,
     * which keep separate values.
     */
    public static final String COUNTER_ADD_NAVI = "A150908F96DB5BD2D737728A59FA2B81";
    public static final String COUNTER_CACEL_USE_CMCC_DIALOG_TIMES = "cancel_use_cmcc_dialog_times";
    public static final String COUNTER_CANCEL_INSTALL_CMCC_DIALOG_TIMES = "cancel_install_cmcc_dialog_times";
    public static final String COUNTER_DOWNLOAD_MODE_SHOWN_TIMES_INTL = "E39DB817D6F8EBD6FB7BAA28C28E6E42";
    public static final String COUNTER_FLAG_CLOSE_UPDATE_APP_TIP_TIMES = "close_update_app_tip_times";
    /**
     * Name of the SharedPreferences file that init opens. Every counter, long and string method
     * reads and writes this one file.
     */
    private static final String COUNTER_FLAG_FILE = "flags_counter";
    public static final String COUNTER_FLAG_HOTNEWS_USERGUIDE = "counter_flag_hotnews_userguide";
    public static final String COUNTER_FLAG_SHOW_SET_DEFAULT_BROWSER_DIALOG_TIMES = "show_set_default_browser_dialog_times";
    public static final String COUNTER_FLAG_SPLASH_WINDOW_4_FESTA_IMG = "splash_window_4_festa_img";
    public static final String COUNTER_NEWS_COMMENTS_ENTER_GUIDE_SHOW_TIMES = "933A708EAB7379EC699ED3799887F10D";
    public static final String COUNTER_PP_CONNECTION_ADDON_SCAN_TIMES = "876f1b020f00a759b189b0868a411d07";
    public static final String COUNTER_PREREAD_PAGE_OPENED_TOAST = "counter_preread_page_opened_toast";
    public static final String COUNTER_SHOW_PRELOAD_READ_MODE_INSTRUCTION_TIMES = "counter_show_preload_read_mode_instruction";
    public static final String COUNTER_SHOW_TIPS_DOUBLE_TAP_TO_ZOOM_IN = "counter_tips_double_tap_to_zoom_in";
    public static final String COUNTER_START_TIPS_TIMES = "counter_start_tips_times";
    public static final String COUNTER_SWIPE_FORWARD_OR_BACKWARD_GESTURE_SWITCH_SHOW_OPEN_TIP = "16B39F762DF619E9818B0F4EDAE0C1CB";
    public static final String COUNTER_VIDEO_SNIFF_QUICK_BUTTON_SHOW = "6388311A335307063D9D2D0F327232ED";
    public static final String COUNTER_VISITED_READ_MODE_SITE = "counter_visited_read_mode_site";
    public static final String FLAG_ADDON_BARCODE_ENABLED = "316124FE28ACAB5BB39D04A63981A3F5";
    public static final String FLAG_ADDON_CLIPBOARD_ENABLED = "flag_addon_clipboard_enabled";
    public static final String FLAG_ADDON_RECOMMEND_CAMERA = "ECF7F8A55523D44BC25AF91884EEDA03";
    public static final String FLAG_ADDON_RECOMMEND_VIDEO_DOWNLOAD = "1069E1DD83C635208EF6AB7184EB8787";
    public static final String FLAG_ADDON_UA_SWITCHER_DISABLE = "2224750DCC2D0A184ACBA3C0DBDCFF28";
    public static final String FLAG_ADDON_UPDATE_COUNT_DISPLAY = "F6583C12299E85D4C9E9B6650DE7A6BD";
    public static final String FLAG_ADDON_UPDATE_TIP = "flag_addon_update_tip";
    public static final String FLAG_ADDON_VOICE_INPUT_ENABLED = "839F23CAD4A8DA40038A398243DC6514";
    public static final String FLAG_ADV_FILTER_HAS_BEEN_UNINSTALLED_OR_DISABLED = "D0BEF8B76C3F4A5512B5ADBFE0F0D38C";
    public static final String FLAG_BOOKMARK_SYNC_SUCCESS = "flag_bookmark_sync_success";
    public static final String FLAG_BRIGHTNESS_DIALOG_IS_SHOWN = "7251BD7FCB0F81351BDEC3DE04381032";
    public static final String FLAG_BROWSER_STATE_FOREGROUND = "E22B69B8916227BEB262B29C0458F581";
    public static final String FLAG_CLIPBOARD_TAB_INDEX = "DD735BE9165DFA52648C2A3936D30CC2";
    public static final String FLAG_CLOSING_HARD_ACCERATION_DLG_IS_SHOWEN = "C6C0D7F4B114209E70777EFAB18DBB05";
    public static final String FLAG_CRASHED_AT_ARM_V6 = "F9B5862A179215C35AFD9DDE3ED1FD1E";
    public static final String FLAG_CREATE_UC_APP_SHORTCUT = "21f96c64087572d632b2931fb6fd6149";
    public static final String FLAG_DESKTOP_FLOAT_ADDON_CLICKED = "AC84C3E31E9FA68847899F1D93AA775C";
    public static final String FLAG_DESKTOP_FLOAT_ADDON_STATE = "BB917D88B646B98BF7366D802B1EFE5D";
    public static final String FLAG_DESKTOP_WIDGET_SWITCHER = "DF8618EE8012D978B2065C7A9B940CE1";
    public static final String FLAG_DIALOG_POWERSAVING_IS_SHOWN = "8D90ED7D44F0B6C868ACCE5636378897";
    public static final String FLAG_DISCLAIMER_NONEED_SHOW = "disclaimer_noneed_show";
    public static final String FLAG_DOMAIN_CLEAR_COOKIE_AND_LOCALSTROAGE = "flag_domain_clear_cookie_and_localstorage";
    public static final String FLAG_DOWNLOAD_MGMT_CHECKBOX_DELETE_SOURCE_SINGLE = "8214288B7BD19E535CAF3C33F3974385";
    public static final String FLAG_DOWNLOAD_MODE_LAST_SHOWN_INTL = "49AB0F2F9DD04B6796854F97044097A6";
    public static final String FLAG_DOWNLOAD_NOT_SHOW_WIFI_ONLY_WIFI_TO_2G3G = "flag_download_not_show_wifi_only_wifi_to_2g3g";
    public static final String FLAG_DOWNLOAD_RESUME_2G3G_DIALOG_NOT_SHOW = "flag_download_resume_2g3g_dialog_not_show";
    public static final String FLAG_DOWNLOAD_UNSUPPORT_DIALOG_NOT_SHOW = "flag_download_unsupport_dialog_not_show";
    public static final String FLAG_DOWNLOAD_VIDEO_CHECKBOX_NOTIPS = "AA57F6090CFD9D4C9B218465536686ED";
    public static final String FLAG_DOWNLOAD_VIDEO_DICON_IS_SHOWED = "B90D8E3CB3DBF2334F0CC1D60076710C";
    public static final String FLAG_DOWNLOAD_WIFI_ONLY_NOT_SET_COUNT = "flag_download_wifi_only_not_set_count";
    public static final String FLAG_DOWN_UP_DLG_IS_SHOWN = "0CFDBDCD5CC39584AAFBC5CF81BB3613";
    public static final String FLAG_EXIT_DIALOG_NO_TIPS = "FC84950AF9F213EB6AAC1AEF7756AAFC";
    public static final String FLAG_EXIT_TIME = "8e7281a06781c383d5cebbf61f6650fc";
    public static final String FLAG_FIRST_FINISH_READ_MODE_TOAST = "flag_shown_first_finish_read_mode";
    public static final String FLAG_FIRST_REFRESH_TIMER_SHOW = "689B2745B1CCB9002B1402CABDE8E7D4";
    public static final String FLAG_FIRST_REPORT_MEMORY_TIME = "FLAG_FIRST_REPORT_MEMORY_TIME";
    public static final String FLAG_FIRST_USE_FOR_OFFLINE_IN_95_VERSION = "first_use_for_offline_in_95_version";
    public static final String FLAG_FONT_INSTALL_NEVER_TIP_CODE_LIST = "flag_font_install_never_tip_code_list";
    public static final String FLAG_GOOGLE_PLAY_RATING_HAS_USER_CLICKED = "745ae68a75ea05eccf1839e3ab52a758";
    public static final String FLAG_GUIDE_ADDON_HAS_SHOWN = "5A1AAA4199E5FE1DE1DAFF346BFACE13";
    public static final String FLAG_GUIDE_ADDON_PANNEL_NEWFUNCTION_IS_SHOWED = "1624333369FA459C97C33B8550CFDA3D";
    public static final String FLAG_GUIDE_APPMGMT_IS_SHOWED = "1CFFA456D3F694C833169A6000FA74FA";
    public static final String FLAG_GUIDE_BROWSERMODE_IS_SHOWED = "0E096B97155C31EEFCCE603C55B00DE8";
    public static final String FLAG_GUIDE_GESTURE_IS_SHOWED = "E55D880ADDA31547F994DF4D05F21CF7";
    public static final String FLAG_GUIDE_MEDIA_CONTROLLER_HAS_SHOWN = "4D55650F9BEFD4794F32A0D5ABB4568E";
    public static final String FLAG_GUIDE_NEWFUNCTION_IS_SHOWN = "B145796D298BF0653682FA2D3109EF7B";
    public static final String FLAG_GUIDE_NOVELBOOKSHELF_SETTING_MENU_HAS_SHOWN = "flag_guide_novelbookshelf_settingmenu";
    public static final String FLAG_GUIDE_NOVELRADER_PRIZE_HAS_SHOWN = "flag_novelbox_prize_has_shown";
    public static final String FLAG_GUIDE_NOVELRADER_USERGUIDE_HAS_SHOWN = "flag_guide_novelrader_userguide_has_shown";
    public static final String FLAG_GUIDE_NOVELRADER_USERGUIDE_NEWFUNCTION_HASCLICKED = "flag_guide_novelrader_userguide_newfunction_hasclicked";
    public static final String FLAG_GUIDE_SHORTCUT_PANEL_IS_SHOWED = "D46B7A08A7B27ECB831418459BB52FC0";
    public static final String FLAG_GUIDE_SIRI_WINDOW_IS_SHOWN = "2038941C2636BC4BA08D5BD7842FFECE";
    public static final String FLAG_GUIDE_SKINMGMT_IS_SHOWED = "64923ABFAD74486BE81C84DC3BF2A595";
    public static final String FLAG_GUIDE_TOUCH_DOWN_UP_IS_SHOWN = "A7EA24493EC0D7F980783DEB1C918240";
    public static final String FLAG_GUIDE_UCACCOUNT_CENTER_IS_SHOWED = "0707D404C4597B6F570280FA0F3FC4DC";
    public static final String FLAG_GUIDE_WEBAPPMODE_IS_SHOWED = "8C34ED64070A0D4B65B6C66BD1794127";
    public static final String FLAG_GUIDE_WEBSITE_SECURITY_IS_SHOWED = "97C9E90F260438961B830448F5945D39";
    public static final String FLAG_HAS_CHECKED_OPEN_HWAC = "620adb5518e5996902c2a46d4c68ad4f";
    public static final String FLAG_HAS_CLEAR_RSS_WIDGET = "45310B18F13C03D44328E27E67F24DA8";
    public static final String FLAG_HAS_CLICK_SETTING_NAVI_SYNC = "A4C4FB0216B1E07788F45EACFC6016C9";
    public static final String FLAG_HAS_OPENED_HWAC = "f4c5058b3111e016078ea7e7d329cf3a";
    public static final String FLAG_HAS_SHOWN_AUTH_HINT = "639473dc3d3903e3dd61f1137499d35d";
    public static final String FLAG_HAS_SHOWN_INCOGNITO_MODE_HINT_IN_SEARCH = "c3799d32ef987204324bb54c91f6f701";
    public static final String FLAG_HAS_SHOWN_INCOGNITO_MODE_HINT_IN_URL = "3503d6da86ee813828a23fd52849cba3";
    public static final String FLAG_HAS_SHOW_NAVI_SYNC_BANNER = "5264a26545fbc940574a84d6dc0feaea";
    public static final String FLAG_HAS_SHOW_NAVI_SYNC_SUCCESS = "b79f27ca55a548ac34a50ec55ee55419";
    public static final String FLAG_HAS_SHOW_WEATHER_LOCATION_REQUEST_TIP = "20A826E24C26ED17449DF9D91A44C548";
    public static final String FLAG_HAS_SHOW_WEATHER_TIP = "2E3E24C69D5C7557E9B0FB0E7E5528F3";
    public static final String FLAG_HAS_SWITCHED_LANGUAGE = "8C97F706E282ACC07C5CB48A80427FF2";
    public static final String FLAG_INCREMENT_UPGRADE_DOING = "FA87B044BA2EE9A8B54DC5FE306307A4";
    public static final String FLAG_INSTALL_CMCC_DIALOG_NO_TIPS = "CDC78B05073E07412443877DDE8F66E5";
    public static final String FLAG_IS_HWAC = "1479AB23CE7862D53938B2C13E4556E5";
    public static final String FLAG_IS_NORMAL_EXIT_LAST_TIME = "2C19FF867928592E0C71905F780229D6";
    public static final String FLAG_IS_lAUNCHER_WIDGET_INSTALLED_NAVIGATION_HOMEPAGE = "182F1212FC52EC04EF125E94A6F1B7E2";
    public static final String FLAG_LANGUAGE_CHANGED = "2D780B80EE2E4F0994004704C882D45D";
    public static final String FLAG_LAST_NOVEL_CHECKUPDATE_TIME = "B5F2C9F5C45F9245E5F7E133D4F73324";
    public static final String FLAG_LAST_VIST_URL = "940d835a942a90d30b8de790f4278627";
    public static final String FLAG_LAUNCHER_TAB_INDEX = "D166E13E990B464831A70CD0ADC1F47C";
    public static final String FLAG_LAUNCH_CRASH_FLAG = "3d0fa1fa339bffb0cfaecf43618dc57a";
    public static final String FLAG_LICENSE_AGREEMENT_IS_ACCEPTED = "6B5952CE1D3338AE1CF832C8FDFDEA75";
    public static final String FLAG_MENUITEM_SHARE_TIP = "flag_menuitem_share_tip";
    public static final String FLAG_NAVI_SYNC_NEW_FEATURE_CORNER = "a46f633f988f28696df0c0fcce62b8ae";
    public static final String FLAG_NEED_CHECK_LAUNCHER_DATA = "fa1f558aa64ddcb442f5bb2638fa8110";
    public static final String FLAG_NETWORK_ERROR_LOG_SAVE_ROM_PATH = "NetworkErrorLogSaveRomPath";
    public static final String FLAG_NETWORK_ERROR_LOG_SAVE_SD_PATH = "NetworkErrorLogSaveSdPath";
    public static final String FLAG_NEWS_COMMENTS_ANIMATION_SHOW_TIME = "FCD5950C5FB4CD5BBBFA06DFF4D20731";
    public static final String FLAG_NEWS_COMMENTS_ENTER_GUIDE_SHOW_LAST_TIME = "00A4606085A772DE310368AE7BAFF5C6";
    public static final String FLAG_NEWS_COMMENTS_FIRST_QUERY_TIME = "7F4ED905D03D5627A9A6C46183D7EACA";
    public static final String FLAG_NEWS_COMMENTS_INTOR0 = "9A4C518389ACC13B94990A09DA1007EE";
    public static final String FLAG_NEWS_COMMENTS_INTOR1 = "9B0F09F206AD8ECF13B6BF056AC8B4C9";
    public static final String FLAG_NEWS_COMMENTS_LAST_QUERY_TIME = "E1EFEE563E86F5BB5074DBCE35080EE4";
    public static final String FLAG_NOT_WIFI_VIDEO_PLAYING_NO_MORE_TIPS = "C65F60D5D02BD88A38F80235622D1A56";
    public static final String FLAG_NOVELDETAIL_NONWIFIAUTOUPDATE_NONWIFI_FIRSTDOWNLOAD = "DA9469F7EB9DEE344F9F3E65EADF50E7";
    public static final String FLAG_NOVELDETAIL_NONWIFIONLYDOWNLOAD_NONWIFI_FIRSTDOWNLOAD = "07D15B1239A743300DF9950DB11DD324";
    public static final String FLAG_NOVEL_IMPORT = "novel_import_flag";
    public static final String FLAG_NOVEL_READER_BACKGROUND_COLOR = "novel_reader_background_color";
    public static final String FLAG_OEPN_DOWNLOAD_PAGE_CT = "FEA1739A474080EE0D7C0F46DE3DB413";
    public static final String FLAG_OEPN_FACEBOOK_PAGE_CT = "65F07B95595C127E316890A0E4B14F63";
    public static final String FLAG_OEPN_SEARCH_PAGE_CT = "C8C2E783458CA9DDA714BBB49A4F627C";
    public static final String FLAG_PICTURE_MODE_BANNER_TIP = "flag_picture_mode_banner_tip";
    public static final String FLAG_PICVIEW_CLOSE_COUNT = "878e6e042490028f2665ced53e45c0de";
    public static final String FLAG_PICVIEW_INDEX = "433bbbdd97bb15798b889a6bdf6fcd9d";
    public static final String FLAG_READER_OPENED_OFFLINEVIEW = "52A37A32EAA6A64C853C0C44DA2BF962";
    public static final String FLAG_RECOVERY_DIALOG_SHOWED = "14ab0b78fca4fd0bd6c0b6568eebd120";
    public static final String FLAG_SECURITY_REPAIR_FAILED_COUNT = "D320E848946AF78EA8B54F1A0CAF1ECA";
    public static final String FLAG_SECURITY_REPORT_UPLOAD_TIME = "F16AFED8C751957CF07C982472378170";
    public static final String FLAG_SHOULD_SHOW_INCOGNITO_MODE_TIPS = "1ca9410c9b6c14859cfe3e68ae5b1f82";
    public static final String FLAG_SHOW_RECOMMEND_DESKTOP_FLOAT = "6FC47781F3753BF1CEF39293ABBC2D90";
    public static final String FLAG_SHOW_SET_DEFAULT_BROWSER_DIALOG_LAST_DAY = "show_set_default_browser_dialog_last_time";
    public static final String FLAG_SHOW_WWW_PAGE_ZOOMIN_TIP = "F56B56A4027BD5AADA5B9474B6F792E8";
    public static final String FLAG_SMART_NO_IMG_FIRST_TIME_OPEN_TIP = "0A280F2B6E07147ABBC35FF456FAD2E4";
    public static final String FLAG_SPLASH_DATE_FIRST_SHOW = "splash_date_first_show";
    public static final String FLAG_SWIPE_FORWARD_OR_BACKWARD_GESTURE_SWITCH_SHOW_CLOSE_TIP = "808631FB9BD324FB6F546C4B182E83D9";
    public static final String FLAG_TRAFFIC_SAVE_TIPVIEW_NONEED_SHOW = "F7D816C00C05960DDACDDD36F410B4D7";
    public static final String FLAG_UPGRADE_HAS_NEW_UBROWSER = "flag_upgrade_has_new_ucbrowser";
    public static final String FLAG_USE_CMCC_DIALOG_NO_TIPS = "67457F04F3B15F1DA36FA87FDC83814E";
    public static final String FLAG_VERIFY_USER = "086A549C383912A83BDA14B478ADA8AC";
    public static final String FLAG_VIDEO_SNIFF_NEW_GUIDE_TIPS = "B3B5AEDEF92BB45824AC2642A11E36DC";
    public static final String FLAG_WEATHER_HAS_EXPANDED_WIDGET = "D7A593D7686F28E8228F89087B781F0F";
    public static final String FLAG_WEATHER_HAS_INIT_PARAM = "800722D4B130F1A898BE5773097027AE";
    public static final String FLAG_WEATHER_IS_AUTO_LOCATE = "7CA8650BAD6327DA1D068C8AFDEA0088";
    public static final String FLAG_WEATHER_IS_DAILY_PUSH = "F87087627D1935D04F3ECAD6379C010F";
    public static final String FLAG_WEBWINDOW_TOOLBAR_NEED_SHOW_NEW_TIP = "flag_webwindow_toolbar_need_show_new_tip";
    public static final String FLAG_WEBWINDOW_TOOLBAR_NEW_TIP_ALREADY_SHOW = "flag_webwindow_toolbar_new_tip_already_show";
    public static final String FLAG_WIFI_OPTIMIZE_DIALOG_IS_SHOWN = "305B882FA206BAC1A86238E8C8E525DA";
    public static final String HAS_CHECKED_UCMOBILE_WEBKIT_SUPPORT_HWAC = "616c65313898306a0e149b88a88843cd";
    public static final String INT_ARM6_UPGRADE_CRASH_TIME = "7382BFCD7BE2BB26D6612BC6EF89F6E9";
    public static final String INT_ARM6_UPGRADE_SHOW_DIALOG_TIME = "10077EB0139A15A046718B73F790C83B";
    public static final String LAST_SHOW_ADD_APPCENTER_BOOKMARK_BANNER_TIME = "05655255661787CED18409F94C9E711A";
    public static final String LONG_VALUE_CRIME_FIRST_RECORD_TIME = "LONG_VALUE_CRIME_FIRST_RECORD_TIME";
    public static final String PREFERENCE_KEY_HAS_LAST_WINDOW_STATE = "bc24179f48debc6363464559422d1e1e";
    public static final String SHOW_APPCENTER_BOOKMARK_BANNER_PREX = "5A432B2E8A80732EB3B5BC1BF182D298";
    public static final String UCMOBILE_WEBKIT_SUPPORT_HWAC = "7ef978e3c36c82b385e026dabe50a347";
    public static final String UPGRADE_IN_WIFI_TIMESTAMP = "upgrade_in_wifi_timestamp";
    public static final String UPGRADE_IS_RET_FORCE = "7D48CDD87986AC412509473EBF60A7D8";
    public static final String WEATHER_CP_PARAM_STR = "weather_cp_param";
    public static final String WEATHER_LOCATION_CITY = "DB913E5DBF53B06630D37DCE86D3C31C";
    public static final String WEATHER_LOCATION_COUNTY = "63D965DAD8D8748A52B1408CBE85A78A";
    public static final String WEATHER_LOCATION_PROVINCE = "419B98B8CF875CD2A52451A988099466";
    /**
     * Null until init(Context) is called with a non-null context. Every preference method
     * dereferences it after checking only the key, so calling one of them before init throws
     * NullPointerException.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * Raw map from each registered flag key to itself. getFlag and setFlag use the value as the
     * marker file name. A key that is missing here is treated as unknown, so getFlag returns false
     * and setFlag returns false without touching disk.
     */
    private static final Map mFlagsMap = new HashMap();
    /**
     * Empty until init sets it. Once set it always ends with "/", so it can be joined to a file
     * name by plain concatenation.
     */
    private static String mFlagFilesDir = "";
    /**
     * Becomes true only at the end of initData. It lets getFlag and setFlag fill mFlagsMap once,
     * on whichever of them is called first.
     */
    private static boolean mIsInit = false;

    // A flag is set when a file named after it exists in the flag directory.
    public static boolean getFlag(String flag) {
        // Starts false so that a null or empty key, an unregistered key, or a missing file all
        // report the flag as unset.
        boolean exists = false;
        if (!(flag == null || flag.length() == 0)) {
            // The registry is built lazily here, so a first read works without any separate setup
            // call. The directory still comes from init(Context).
            if (!isInit()) {
                initData();
            }
            String flagFileName = (String) mFlagsMap.get(flag);
            if (!(flagFileName == null || flagFileName.length() == 0)) {
                // A file's presence is the whole value. Its contents are never read, so an empty
                // file created by setFlag is enough to count as set.
                exists = new File(mFlagFilesDir + flagFileName).exists();
            }
        }
        return exists;
    }

    /**
     * Turns a registered flag on by creating its marker file, or off by deleting it. Returns
     * whether the file now matches the requested state. It returns false for a null or empty key,
     * an unregistered key, an IOException while creating, or a failed delete.
     */
    public static boolean setFlag(String flag, boolean value) {
        boolean result = false;
        if (!(flag == null || flag.length() == 0)) {
            if (!isInit()) {
                initData();
            }
            String flagFileName = (String) mFlagsMap.get(flag);
            if (!(flagFileName == null || flagFileName.length() == 0)) {
                File flagFile = new File(mFlagFilesDir + flagFileName);
                if (value) {
                    // An existing file already means the flag is set, so the result is true and
                    // nothing is written.
                    result = flagFile.exists();
                    if (!result) {
                        try {
                            // The directory may not exist yet on first use or after the data
                            // folder is cleared. It is created before createNewFile, which would
                            // otherwise throw IOException for the missing parent.
                            checkDirs();
                            flagFile.createNewFile();
                            // Reaching this line means createNewFile did not throw; its boolean
                            // result is not checked. An IOException skips this assignment and
                            // leaves the result false.
                            result = true;
                        } catch (IOException e) {}
                    }
                } else {
                    // Clearing a flag that is already clear counts as success (true). Otherwise
                    // the result is whatever File.delete reports.
                    result = flagFile.exists() ? flagFile.delete() : true;
                }
            }
        }
        return result;
    }

    /**
     * Creates the marker directory and any missing parents. The result of mkdirs is not checked; a
     * failure shows up later as an IOException from createNewFile in setFlag.
     */
    private static void checkDirs() {
        File dir = new File(mFlagFilesDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * A null context is ignored and leaves both stores uninitialised. For example, a dataDir of
     * /data/data/app gives the marker directory /data/data/app/ucflags/. Mode 0 opens the
     * preferences as private to the app.
     */
    public static void init(Context context) {
        if (context != null) {
            initFlagFilesDir(context.getApplicationInfo().dataDir + "/ucflags/");
            mSharedPreferences = context.getSharedPreferences(COUNTER_FLAG_FILE, 0);
        }
    }

    private static boolean isInit() {
        return mIsInit;
    }

    /**
     * A null or empty path leaves the earlier directory in place. A path without a trailing slash
     * gets one added: "/a/ucflags" becomes "/a/ucflags/", so later concatenation with a flag name
     * gives "/a/ucflags/<flag>".
     */
    private static void initFlagFilesDir(String flagFilesDir) {
        if (flagFilesDir != null && !"".equals(flagFilesDir)) {
            mFlagFilesDir = flagFilesDir;
            if (!flagFilesDir.endsWith("/")) {
                mFlagFilesDir = flagFilesDir + "/";
            }
        }
    }

    /**
     * The key maps to itself, so the marker file name equals the key. Registering the same key
     * twice just overwrites the entry with the same value.
     */
    private static void addFlagToMap(String flagName) {
        mFlagsMap.put(flagName, flagName);
    }

    /**
     * Read, add one, then write back with a blocking commit, and return the new value. A key never
     * written reads as 0, so its first increase returns 1. A null or empty key returns 0 without
     * writing. At Integer.MAX_VALUE the addition wraps to Integer.MIN_VALUE.
     */
    public static int increase(String key) {
        if (key == null || "".equals(key)) {
            return 0;
        }
        int value = mSharedPreferences.getInt(key, 0) + 1;
        Editor editor = mSharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
        return value;
    }

    /**
     * Mirror of increase: a key never written reads as 0 and becomes -1, so the counter can go
     * negative. A null or empty key returns 0 and writes nothing.
     */
    public static int decrease(String key) {
        if (key == null || "".equals(key)) {
            return 0;
        }
        int value = mSharedPreferences.getInt(key, 0) - 1;
        Editor editor = mSharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
        return value;
    }

    /**
     * Stores a long under the key with a blocking commit. A null or empty key is skipped silently.
     * These values live in preferences even when the key is also registered as a marker-file flag,
     * and the two stores never share a value.
     */
    public static void setLongValue(String key, long value) {
        if (!(key == null || "".equals(key))) {
            Editor editor = mSharedPreferences.edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    /**
     * A missing key reads as -1, but a null or empty key returns 0. Callers therefore cannot tell
     * "never stored" from a stored 0 for an empty key, only for real keys.
     */
    public static long getLongValue(String key) {
        if (key == null || "".equals(key)) {
            return 0;
        }
        return mSharedPreferences.getLong(key, -1L);
    }

    /**
     * Stores the string with a blocking commit. A null value is passed straight to putString, and
     * a null or empty key writes nothing.
     */
    public static void setStringValue(String key, String value) {
        if (!(key == null || "".equals(key))) {
            Editor editor = mSharedPreferences.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * Both a missing key and a null or empty key give "", so an empty result does not show whether
     * anything was stored.
     */
    public static String getStringValue(String key) {
        if (key == null || "".equals(key)) {
            return "";
        }
        return mSharedPreferences.getString(key, "");
    }

    /**
     * The caller's default applies only when a real key has no stored string. A null or empty key
     * returns "" and ignores _default.
     */
    public static String getStringValue(String key, String _default) {
        if (key == null || "".equals(key)) {
            return "";
        }
        return mSharedPreferences.getString(key, _default);
    }

    /**
     * Overwrites the counter outright with a blocking commit. This is the way to seed a counter at
     * any value, including a negative one. A null or empty key is ignored.
     */
    public static void setCounterValue(String key, int value) {
        if (!(key == null || "".equals(key))) {
            Editor editor = mSharedPreferences.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    /**
     * -1 means the key was never written, or that the key was null or empty. The resetCounter
     * methods write 0 rather than removing the key, so after a reset this returns 0, not -1.
     */
    public static int getCounter(String key) {
        if (key == null || "".equals(key)) {
            return -1;
        }
        return mSharedPreferences.getInt(key, -1);
    }

    /**
     * Writes 0 instead of removing the entry, so the next increase returns 1 and getCounter
     * returns 0.
     */
    public static void resetCounter(String key) {
        if (!(key == null || key.length() == 0)) {
            Editor editor = mSharedPreferences.edit();
            editor.putInt(key, 0);
            editor.commit();
        }
    }

    /**
     * Uses one editor for the whole array, so all valid keys are zeroed in a single commit. Null
     * or empty entries are skipped. If every entry is skipped, needCommit stays false and nothing
     * is written.
     */
    public static void resetCounter(String[] keys) {
        if (keys != null && keys.length != 0) {
            Editor editor = mSharedPreferences.edit();
            boolean needCommit = false;
            for (String key : keys) {
                if (!(key == null || "".equals(key))) {
                    editor.putInt(key, 0);
                    needCommit = true;
                }
            }
            if (needCommit) {
                editor.commit();
            }
        }
    }

    /**
     * Despite the name, this writes each entry's value and not zero; only a null value becomes 0.
     * For example, {"a"=3, "b"=null} stores a=3 and b=0 in one commit. The map is raw and is cast
     * unchecked, so a key that is not a String or a value that is not an Integer throws
     * ClassCastException while iterating.
     */
    public static void resetCounter(Map keyMap) {
        if (keyMap != null && !keyMap.isEmpty()) {
            Editor editor = mSharedPreferences.edit();
            boolean needCommit = false;
            for (Entry<String, Integer> entry : (Set<Entry<String, Integer>>) keyMap.entrySet()) {
                String key = (String) entry.getKey();
                Integer valueObj = (Integer) entry.getValue();
                if (!(key == null || "".equals(key))) {
                    // Unboxing is guarded here because calling intValue on a null Integer would
                    // throw NullPointerException.
                    editor.putInt(key, valueObj == null ? 0 : valueObj.intValue());
                    needCommit = true;
                }
            }
            // A map whose keys are all null or empty writes nothing, the same as the array
            // overload.
            if (needCommit) {
                editor.commit();
            }
        }
    }

    /**
     * Clears four marker-file flags, each of which initData registers, so each call removes its
     * file if present. The read-mode counter is zeroed only when
     * SettingModel.isInternationalVersion() returns true. That step goes through preferences, so
     * init must already have run.
     */
    public static void coverInstallResetFlags() {
        setFlag(FLAG_GUIDE_NEWFUNCTION_IS_SHOWN, false);
        setFlag(FLAG_UPGRADE_HAS_NEW_UBROWSER, false);
        setFlag(FLAG_WEBWINDOW_TOOLBAR_NEED_SHOW_NEW_TIP, false);
        setFlag(FLAG_WEBWINDOW_TOOLBAR_NEW_TIP_ALREADY_SHOW, false);
        if (SettingModel.isInternationalVersion()) {
            resetCounter(COUNTER_VISITED_READ_MODE_SITE);
        }
    }

    /**
     * Restores a fixed set of flags and long values. Most flags are cleared; each setFlag result
     * is ignored, so a failed delete goes unnoticed. The setLongValue calls need init to have run,
     * or the first of them throws NullPointerException and the remaining resets are skipped.
     */
    public static void resetFlags() {
        setFlag(FLAG_EXIT_DIALOG_NO_TIPS, false);
        setFlag(FLAG_BRIGHTNESS_DIALOG_IS_SHOWN, false);
        setFlag(FLAG_DOWNLOAD_MGMT_CHECKBOX_DELETE_SOURCE_SINGLE, false);
        setFlag(FLAG_CLOSING_HARD_ACCERATION_DLG_IS_SHOWEN, false);
        setFlag(FLAG_DOWN_UP_DLG_IS_SHOWN, false);
        setFlag(FLAG_TRAFFIC_SAVE_TIPVIEW_NONEED_SHOW, false);
        setFlag(FLAG_NOVELDETAIL_NONWIFIONLYDOWNLOAD_NONWIFI_FIRSTDOWNLOAD, false);
        setFlag(FLAG_NOVELDETAIL_NONWIFIAUTOUPDATE_NONWIFI_FIRSTDOWNLOAD, false);
        setFlag(FLAG_IS_NORMAL_EXIT_LAST_TIME, false);
        setFlag(FLAG_LANGUAGE_CHANGED, false);
        setFlag(FLAG_IS_lAUNCHER_WIDGET_INSTALLED_NAVIGATION_HOMEPAGE, false);
        setFlag(FLAG_DIALOG_POWERSAVING_IS_SHOWN, false);
        // This literal has the same text as FLAG_LAUNCHER_TAB_INDEX, so the stored tab index is
        // reset to 1 rather than 0. The five longs written here go to preferences, even though the
        // same keys are also registered as marker-file flags in initData.
        setLongValue("D166E13E990B464831A70CD0ADC1F47C", 1);
        setLongValue(FLAG_PICVIEW_INDEX, 0);
        setLongValue(FLAG_FIRST_REPORT_MEMORY_TIME, 0);
        setLongValue(FLAG_PICVIEW_CLOSE_COUNT, 0);
        setLongValue(FLAG_CLIPBOARD_TAB_INDEX, 0);
        setFlag(FLAG_USE_CMCC_DIALOG_NO_TIPS, false);
        setFlag(FLAG_INSTALL_CMCC_DIALOG_NO_TIPS, false);
        setFlag(FLAG_ADDON_RECOMMEND_CAMERA, false);
        setFlag(FLAG_ADDON_RECOMMEND_VIDEO_DOWNLOAD, false);
        setFlag(FLAG_INCREMENT_UPGRADE_DOING, false);
        // The only flag this method turns on: it creates the marker file instead of deleting it,
        // so after a reset getFlag for this key returns true.
        setFlag(FLAG_WEATHER_IS_DAILY_PUSH, true);
        setFlag(FLAG_DISCLAIMER_NONEED_SHOW, false);
        setFlag(FLAG_FIRST_FINISH_READ_MODE_TOAST, false);
        setFlag(FLAG_PICTURE_MODE_BANNER_TIP, false);
        setFlag(FLAG_NOT_WIFI_VIDEO_PLAYING_NO_MORE_TIPS, false);
        setFlag(FLAG_BOOKMARK_SYNC_SUCCESS, false);
        setFlag(FLAG_HAS_CHECKED_OPEN_HWAC, false);
        setFlag(FLAG_HAS_OPENED_HWAC, false);
        setFlag(FLAG_GUIDE_NOVELRADER_USERGUIDE_NEWFUNCTION_HASCLICKED, false);
        setFlag(FLAG_IS_HWAC, false);
        setFlag(FLAG_CRASHED_AT_ARM_V6, false);
        setFlag(FLAG_SWIPE_FORWARD_OR_BACKWARD_GESTURE_SWITCH_SHOW_CLOSE_TIP, false);
        setFlag(FLAG_HAS_SWITCHED_LANGUAGE, false);
        setFlag(FLAG_HAS_SHOWN_INCOGNITO_MODE_HINT_IN_URL, false);
        setFlag(FLAG_HAS_SHOWN_INCOGNITO_MODE_HINT_IN_SEARCH, false);
        setFlag(FLAG_SHOULD_SHOW_INCOGNITO_MODE_TIPS, false);
        setFlag(FLAG_VIDEO_SNIFF_NEW_GUIDE_TIPS, false);
    }

    /**
     * Zeroes nine counters through the array overload, so they are written in one editor and one
     * commit rather than nine.
     */
    public static void resetCounters() {
        resetCounter(new String[]{COUNTER_PREREAD_PAGE_OPENED_TOAST, COUNTER_SHOW_TIPS_DOUBLE_TAP_TO_ZOOM_IN, COUNTER_FLAG_CLOSE_UPDATE_APP_TIP_TIMES, COUNTER_CACEL_USE_CMCC_DIALOG_TIMES, COUNTER_CANCEL_INSTALL_CMCC_DIALOG_TIMES, COUNTER_SHOW_PRELOAD_READ_MODE_INSTRUCTION_TIMES, COUNTER_VISITED_READ_MODE_SITE, COUNTER_SWIPE_FORWARD_OR_BACKWARD_GESTURE_SWITCH_SHOW_OPEN_TIP, COUNTER_VIDEO_SNIFF_QUICK_BUTTON_SHOW});
    }

    /**
     * Registers every key that getFlag and setFlag will accept. Key constants not listed here,
     * such as FLAG_EXIT_TIME, always read as false and can never be set as marker files; they only
     * work with the preference methods. A new marker-file flag must be added here or it will be
     * ignored.
     */
    private static void initData() {
        addFlagToMap(FLAG_EXIT_DIALOG_NO_TIPS);
        addFlagToMap(FLAG_NEED_CHECK_LAUNCHER_DATA);
        addFlagToMap(FLAG_BRIGHTNESS_DIALOG_IS_SHOWN);
        addFlagToMap(FLAG_GUIDE_WEBAPPMODE_IS_SHOWED);
        addFlagToMap(FLAG_GUIDE_GESTURE_IS_SHOWED);
        addFlagToMap(FLAG_GUIDE_SKINMGMT_IS_SHOWED);
        addFlagToMap(FLAG_GUIDE_APPMGMT_IS_SHOWED);
        addFlagToMap(FLAG_GUIDE_SHORTCUT_PANEL_IS_SHOWED);
        addFlagToMap(FLAG_GUIDE_WEBSITE_SECURITY_IS_SHOWED);
        addFlagToMap(FLAG_GUIDE_ADDON_PANNEL_NEWFUNCTION_IS_SHOWED);
        addFlagToMap(FLAG_GUIDE_UCACCOUNT_CENTER_IS_SHOWED);
        addFlagToMap(FLAG_DOWNLOAD_MGMT_CHECKBOX_DELETE_SOURCE_SINGLE);
        addFlagToMap(FLAG_DOWNLOAD_VIDEO_CHECKBOX_NOTIPS);
        addFlagToMap(FLAG_DOWNLOAD_VIDEO_DICON_IS_SHOWED);
        addFlagToMap(FLAG_GUIDE_BROWSERMODE_IS_SHOWED);
        addFlagToMap(FLAG_CLOSING_HARD_ACCERATION_DLG_IS_SHOWEN);
        addFlagToMap(FLAG_GUIDE_SIRI_WINDOW_IS_SHOWN);
        addFlagToMap(FLAG_GUIDE_NEWFUNCTION_IS_SHOWN);
        addFlagToMap(FLAG_DIALOG_POWERSAVING_IS_SHOWN);
        addFlagToMap(FLAG_GUIDE_TOUCH_DOWN_UP_IS_SHOWN);
        addFlagToMap(FLAG_NEWS_COMMENTS_INTOR0);
        addFlagToMap(FLAG_NEWS_COMMENTS_INTOR1);
        addFlagToMap(FLAG_DOWN_UP_DLG_IS_SHOWN);
        addFlagToMap(FLAG_WIFI_OPTIMIZE_DIALOG_IS_SHOWN);
        addFlagToMap(FLAG_LICENSE_AGREEMENT_IS_ACCEPTED);
        addFlagToMap(FLAG_TRAFFIC_SAVE_TIPVIEW_NONEED_SHOW);
        addFlagToMap(FLAG_NOVELDETAIL_NONWIFIONLYDOWNLOAD_NONWIFI_FIRSTDOWNLOAD);
        addFlagToMap(FLAG_NOVELDETAIL_NONWIFIAUTOUPDATE_NONWIFI_FIRSTDOWNLOAD);
        addFlagToMap(FLAG_BROWSER_STATE_FOREGROUND);
        addFlagToMap(FLAG_IS_NORMAL_EXIT_LAST_TIME);
        addFlagToMap(FLAG_VERIFY_USER);
        addFlagToMap(FLAG_LANGUAGE_CHANGED);
        addFlagToMap(FLAG_IS_lAUNCHER_WIDGET_INSTALLED_NAVIGATION_HOMEPAGE);
        // Same text as FLAG_LAUNCHER_TAB_INDEX, written as a literal; registering it here has the
        // same effect as using the constant.
        addFlagToMap("D166E13E990B464831A70CD0ADC1F47C");
        addFlagToMap(FLAG_PICVIEW_INDEX);
        addFlagToMap(FLAG_FIRST_REPORT_MEMORY_TIME);
        addFlagToMap(FLAG_PICVIEW_CLOSE_COUNT);
        addFlagToMap(FLAG_CLIPBOARD_TAB_INDEX);
        addFlagToMap(FLAG_USE_CMCC_DIALOG_NO_TIPS);
        addFlagToMap(FLAG_INSTALL_CMCC_DIALOG_NO_TIPS);
        addFlagToMap(FLAG_READER_OPENED_OFFLINEVIEW);
        addFlagToMap(FLAG_FIRST_REFRESH_TIMER_SHOW);
        addFlagToMap(FLAG_FIRST_USE_FOR_OFFLINE_IN_95_VERSION);
        addFlagToMap(UPGRADE_IS_RET_FORCE);
        addFlagToMap(FLAG_ADDON_RECOMMEND_CAMERA);
        addFlagToMap(FLAG_ADDON_RECOMMEND_VIDEO_DOWNLOAD);
        addFlagToMap(FLAG_ADV_FILTER_HAS_BEEN_UNINSTALLED_OR_DISABLED);
        addFlagToMap(FLAG_GUIDE_ADDON_HAS_SHOWN);
        addFlagToMap(FLAG_ADDON_VOICE_INPUT_ENABLED);
        addFlagToMap(FLAG_ADDON_BARCODE_ENABLED);
        addFlagToMap(FLAG_ADDON_UPDATE_COUNT_DISPLAY);
        addFlagToMap(FLAG_INCREMENT_UPGRADE_DOING);
        addFlagToMap(FLAG_SHOW_WWW_PAGE_ZOOMIN_TIP);
        addFlagToMap(FLAG_GUIDE_MEDIA_CONTROLLER_HAS_SHOWN);
        addFlagToMap(FLAG_ADDON_CLIPBOARD_ENABLED);
        addFlagToMap(FLAG_ADDON_UA_SWITCHER_DISABLE);
        addFlagToMap(FLAG_WEATHER_IS_AUTO_LOCATE);
        addFlagToMap(FLAG_WEATHER_HAS_EXPANDED_WIDGET);
        addFlagToMap(FLAG_WEATHER_IS_DAILY_PUSH);
        addFlagToMap(FLAG_WEATHER_HAS_INIT_PARAM);
        addFlagToMap(FLAG_DISCLAIMER_NONEED_SHOW);
        addFlagToMap(FLAG_DOWNLOAD_NOT_SHOW_WIFI_ONLY_WIFI_TO_2G3G);
        addFlagToMap(FLAG_DOWNLOAD_RESUME_2G3G_DIALOG_NOT_SHOW);
        addFlagToMap(FLAG_DOWNLOAD_UNSUPPORT_DIALOG_NOT_SHOW);
        addFlagToMap(FLAG_DOWNLOAD_WIFI_ONLY_NOT_SET_COUNT);
        addFlagToMap(FLAG_UPGRADE_HAS_NEW_UBROWSER);
        addFlagToMap(FLAG_WEBWINDOW_TOOLBAR_NEED_SHOW_NEW_TIP);
        addFlagToMap(FLAG_GUIDE_NOVELRADER_USERGUIDE_HAS_SHOWN);
        addFlagToMap(FLAG_GUIDE_NOVELRADER_USERGUIDE_NEWFUNCTION_HASCLICKED);
        addFlagToMap(FLAG_WEBWINDOW_TOOLBAR_NEW_TIP_ALREADY_SHOW);
        addFlagToMap(FLAG_GUIDE_NOVELRADER_PRIZE_HAS_SHOWN);
        addFlagToMap(FLAG_NOT_WIFI_VIDEO_PLAYING_NO_MORE_TIPS);
        addFlagToMap(FLAG_PICTURE_MODE_BANNER_TIP);
        addFlagToMap(FLAG_GUIDE_NOVELBOOKSHELF_SETTING_MENU_HAS_SHOWN);
        addFlagToMap(FLAG_DESKTOP_WIDGET_SWITCHER);
        addFlagToMap(FLAG_OEPN_DOWNLOAD_PAGE_CT);
        addFlagToMap(FLAG_OEPN_FACEBOOK_PAGE_CT);
        addFlagToMap(FLAG_SHOW_RECOMMEND_DESKTOP_FLOAT);
        addFlagToMap(FLAG_BOOKMARK_SYNC_SUCCESS);
        addFlagToMap(FLAG_DESKTOP_FLOAT_ADDON_STATE);
        addFlagToMap(FLAG_DESKTOP_FLOAT_ADDON_CLICKED);
        addFlagToMap(FLAG_FIRST_FINISH_READ_MODE_TOAST);
        addFlagToMap(FLAG_HAS_CHECKED_OPEN_HWAC);
        addFlagToMap(FLAG_HAS_OPENED_HWAC);
        addFlagToMap(FLAG_MENUITEM_SHARE_TIP);
        addFlagToMap(FLAG_IS_HWAC);
        addFlagToMap(FLAG_CRASHED_AT_ARM_V6);
        addFlagToMap(FLAG_SWIPE_FORWARD_OR_BACKWARD_GESTURE_SWITCH_SHOW_CLOSE_TIP);
        addFlagToMap(FLAG_HAS_SWITCHED_LANGUAGE);
        addFlagToMap(FLAG_SMART_NO_IMG_FIRST_TIME_OPEN_TIP);
        addFlagToMap(FLAG_HAS_SHOWN_INCOGNITO_MODE_HINT_IN_URL);
        addFlagToMap(FLAG_HAS_SHOWN_INCOGNITO_MODE_HINT_IN_SEARCH);
        addFlagToMap(FLAG_SHOULD_SHOW_INCOGNITO_MODE_TIPS);
        addFlagToMap(FLAG_HAS_CLICK_SETTING_NAVI_SYNC);
        addFlagToMap(FLAG_HAS_CLEAR_RSS_WIDGET);
        addFlagToMap(FLAG_RECOVERY_DIALOG_SHOWED);
        addFlagToMap(FLAG_HAS_SHOW_NAVI_SYNC_BANNER);
        addFlagToMap(FLAG_HAS_SHOW_NAVI_SYNC_SUCCESS);
        addFlagToMap(FLAG_CREATE_UC_APP_SHORTCUT);
        addFlagToMap(FLAG_HAS_SHOW_WEATHER_TIP);
        addFlagToMap(FLAG_HAS_SHOW_WEATHER_LOCATION_REQUEST_TIP);
        addFlagToMap(FLAG_HAS_SHOWN_AUTH_HINT);
        addFlagToMap(FLAG_NAVI_SYNC_NEW_FEATURE_CORNER);
        addFlagToMap(FLAG_VIDEO_SNIFF_NEW_GUIDE_TIPS);
        addFlagToMap(FLAG_NOVEL_IMPORT);
        // Set last, after every put. A second call before this line, or any call after it, only
        // re-puts the same self-mapped entries and leaves the map unchanged.
        mIsInit = true;
    }
}
