/*
 * Collects the string keys under which statistics events are recorded, as one flat class of public
 * static final String constants with no methods and no changing state. Callers can refer to a
 * constant instead of repeating a literal, so each key's spelling lives in one place. Related keys
 * sit in runs that share a value prefix and a running suffix, many of them named after numeric
 * ranges such as frame rates or durations. Every field is a compile-time String constant, so the
 * Java compiler copies its value into each class that reads it, and a changed value only reaches
 * those classes once they are recompiled.
 */
package com.MelvaLor.model;

/**
 * Holds only constants. It declares no constructor, so Java supplies a public no-argument one, but
 * an instance adds nothing because every field is static. Values are compared as plain strings:
 * equals() is case-sensitive, so "C4" and "c4" would be different keys, and "m_01" differs from
 * "m_1" even though both read as one. A few values are held by two names; such names denote one
 * and the same key, and both cannot label cases in one string switch, since Java rejects duplicate
 * case labels.
 */
public class StatsKeysDef {

    /**
     * These six keys spell out words instead of a short prefix and a number. Five begin with
     * "sdk_" and one with "ucbr_", and several share longer stems, so they must be matched with
     * equals() rather than startsWith().
     */
    public static final String THIRD_PARTY_SDK_SINA = "sdk_sina";
    public static final String THIRD_PARTY_SDK_TOKEN_SINA = "sdk_token_sina";
    public static final String THIRD_PARTY_SDK_TOKEN_SINA_UC = "sdk_token_sina_uc";
    public static final String THIRD_PARTY_SDK_SINACLIENT_YES_LOGOUT = "sdk_sinaclient_yes_logout";
    public static final String THIRD_PARTY_SDK_SINACLIENT_NO = "sdk_sinaclient_no";
    public static final String THIRD_PARTY_UCBR_TOKEN_SINA = "ucbr_token_sina";

    /**
     * The network-check keys share the "h_" prefix with many unrelated keys further down, such as
     * the security, weather and location series. Only the number after "h_" keeps them apart, so a
     * new "h_" key needs a number not yet taken anywhere in this class. Here the run jumps from
     * h_16 to h_39, and h_11 is not among them.
     */
    public static final String STATS_KEY_NETWORK_CHECK_CLICK_START = "h_7";
    public static final String STATS_KEY_NETWORK_CHECK_CLICK_CLOSE_BUTTON = "h_8";
    public static final String STATS_KEY_NETWORK_CHECK_REQUEST_ROOT_SUCCESS = "h_9";
    public static final String STATS_KEY_NETWORK_CHECK_REQUEST_ROOT_FAILED = "h_10";
    public static final String STATS_KEY_NETWORK_CHECK_SECURITY_APP_INSTALLED = "h_12";
    public static final String STATS_KEY_NETWORK_CHECK_UPLOAD_LOG = "h_13";
    public static final String STATS_KEY_NETWORK_CHECK_MANUAL_FIX = "h_14";
    public static final String STATS_KEY_NETWORK_CHECK_CLICK_SUPPORT_NUMBER = "h_15";
    public static final String STATS_KEY_NETWORK_CHECK_TARGET_CONNECTION = "h_16";
    public static final String STATS_KEY_NETWORK_CHECK_APN_NET_OK = "h_39";
    public static final String STATS_KEY_NETWORK_CHECK_APN_WAP_OK = "h_40";
    public static final String STATS_KEY_NETWORK_CHECK_WIFI_PROXY_OK = "h_41";
    public static final String STATS_KEY_NETWORK_CHECK_WAP_PROXY_ERROR = "h_42";

    ////////////////////Smart uri statics /////////////
    public static final String STATS_KEY_SMART_URI_CLICK_INPUT_BOX = "input_box";
    /**
     * With the key just above, these form a family whose values all begin with "input_box". An
     * exact equals() check keeps the three apart, while a prefix test on "input_box" would match
     * all of them.
     */
    public static final String STATS_KEY_SMART_URI_INPUT_BOX_CLICK = "input_box_click";
    public static final String STATS_KEY_SMART_URI_INPUT_BOX_INPUT = "input_box_input";

    /**
     * Nine page keys whose value number matches the name's suffix, p_1 for PAGE1 through p_9 for
     * PAGE9. Building "p_" plus a page number from 1 to 9 therefore yields exactly these strings,
     * while 0 or 10 would yield a key not defined here.
     */
    public static final String STATS_NEW_HOMEPAGE_PAGE1 = "p_1";
    public static final String STATS_NEW_HOMEPAGE_PAGE2 = "p_2";
    public static final String STATS_NEW_HOMEPAGE_PAGE3 = "p_3";
    public static final String STATS_NEW_HOMEPAGE_PAGE4 = "p_4";
    public static final String STATS_NEW_HOMEPAGE_PAGE5 = "p_5";
    public static final String STATS_NEW_HOMEPAGE_PAGE6 = "p_6";
    public static final String STATS_NEW_HOMEPAGE_PAGE7 = "p_7";
    public static final String STATS_NEW_HOMEPAGE_PAGE8 = "p_8";
    public static final String STATS_NEW_HOMEPAGE_PAGE9 = "p_9";

    /**
     * The sy_ keys run sy_1 to sy_11 in declaration order. Because the numbers are not padded,
     * "sy_10".startsWith("sy_1") is true, so these keys must be compared whole and never by
     * prefix.
     */
    public static final String STATS_NEW_HOMEPAGE_CREATE_FOLDER = "sy_1";
    public static final String STATS_NEW_HOMEPAGE_CLICK_FOLDER = "sy_2";
    public static final String STATS_NEW_HOMEPAGE_LONG_TOUCH_ICON = "sy_3";
    public static final String STATS_NEW_HOMEPAGE_FAVOURITE_VISITING = "sy_4";
    public static final String STATS_NEW_HOMEPAGE_DELETE_NEVIGATION = "sy_5";
    public static final String STATS_NEW_HOMEPAGE_SEND_TO_DESKTOP = "sy_6";
    public static final String STATS_NEW_HOMEPAGE_OPEN_IN_BACKGROUND = "sy_7";
    public static final String STATS_NEW_HOMEPAGE_CLICK_ADD_BUTTON = "sy_8";
    public static final String STATS_NEW_HOMEPAGE_LONG_TOUCH_ADD_BUTTON = "sy_9";
    public static final String STATS_NEW_HOMEPAGE_RENAME_FOLDER = "sy_10";
    public static final String STATS_NEW_HOMEPAGE_DELETE_MORE_THEN_ONCE = "sy_11";

    /**
     * The ym_sbox keys begin with 8, 9 and 10, then descend from 7 to 1. Declaration order has no
     * effect on the values, so the suffix, not the position, identifies each key.
     */
    public static final String STATS_KEY_SEARCH_CLICK_LAUNCHER_SHORTCUT = "ym_sbox_8";
    public static final String STATS_KEY_SUPER_SEARCH_SWITCH_ENGINE = "ym_sbox_9";
    public static final String STATS_KEY_HOMEPAGE_SEARCH_SWITCH_ENGINE = "ym_sbox_10";
    public static final String STATS_KEY_SEARCH_CLICK_SUGGESTION_RESULT_TOP_FIVE = "ym_sbox_7";
    public static final String STATS_KEY_SEARCH_CLICK_HISTORY_SUGGESTION_RESULT = "ym_sbox_6";
    public static final String STATS_KEY_SEARCH_CLICK_CLOUD_SUGGESTION_RESULT = "ym_sbox_5";
    public static final String STATS_KEY_SEARCH_CLEAR_ALL_HISTORY = "ym_sbox_4";
    public static final String STATS_KEY_SEARCH_DELETE_SINGLE_HISTORY = "ym_sbox_3";
    public static final String STATS_KEY_HOMEPAGE_SEARCH_WIDGET_CLICK = "ym_sbox_2";
    public static final String STATS_KEY_ADDRESSBAR_SEARCH_CLICK = "ym_sbox_1";
    /**
     * These two follow neither the ym_sbox pattern nor each other. k09 belongs with the lower-case
     * k01 to k08 keys further down and stays distinct from the upper-case K10 to K13 keys, because
     * String comparison is case-sensitive.
     */
    public static final String STATS_KEY_LAUNCHER_WIDGET_ADDED_BY_USER = "speed_dial_add";
    public static final String STATS_KEY_LAUNCHER_SEARCHBAR_AVAILABLE = "k09";
    /**
     * Six pop and six shrink frame-rate keys share cm_d_. POP_FPS_10 to _60 take cm_d_1 to cm_d_6,
     * and SHRINK_FPS_10 to _60 continue at cm_d_7 to cm_d_12. With a step of 10, the index is the
     * name's number divided by 10, plus 6 for shrink; for example, SHRINK_FPS_40 gives 40 / 10 + 6
     * = 10, which is cm_d_10.
     */
    public static final String STATS_KEY_SEARCHBAR_POP_FPS_10 = "cm_d_1";
    public static final String STATS_KEY_SEARCHBAR_POP_FPS_20 = "cm_d_2";
    public static final String STATS_KEY_SEARCHBAR_POP_FPS_30 = "cm_d_3";
    public static final String STATS_KEY_SEARCHBAR_POP_FPS_40 = "cm_d_4";
    public static final String STATS_KEY_SEARCHBAR_POP_FPS_50 = "cm_d_5";
    public static final String STATS_KEY_SEARCHBAR_POP_FPS_60 = "cm_d_6";
    public static final String STATS_KEY_SEARCHBAR_SHRINK_FPS_10 = "cm_d_7";
    public static final String STATS_KEY_SEARCHBAR_SHRINK_FPS_20 = "cm_d_8";
    public static final String STATS_KEY_SEARCHBAR_SHRINK_FPS_30 = "cm_d_9";
    public static final String STATS_KEY_SEARCHBAR_SHRINK_FPS_40 = "cm_d_10";
    public static final String STATS_KEY_SEARCHBAR_SHRINK_FPS_50 = "cm_d_11";
    public static final String STATS_KEY_SEARCHBAR_SHRINK_FPS_60 = "cm_d_12";

    /**
     * The menu panel keys use the same two-run layout under cm_m_, with POPUP at 1 to 6 and
     * POPDOWN at 7 to 12. For example, POPDOWN_FPS_20 is 20 / 10 + 6 = 8, which is cm_m_8.
     */
    public static final String STATS_KEY_MENUPANEL_POPUP_FPS_10 = "cm_m_1";
    public static final String STATS_KEY_MENUPANEL_POPUP_FPS_20 = "cm_m_2";
    public static final String STATS_KEY_MENUPANEL_POPUP_FPS_30 = "cm_m_3";
    public static final String STATS_KEY_MENUPANEL_POPUP_FPS_40 = "cm_m_4";
    public static final String STATS_KEY_MENUPANEL_POPUP_FPS_50 = "cm_m_5";
    public static final String STATS_KEY_MENUPANEL_POPUP_FPS_60 = "cm_m_6";
    public static final String STATS_KEY_MENUPANEL_POPDOWN_FPS_10 = "cm_m_7";
    public static final String STATS_KEY_MENUPANEL_POPDOWN_FPS_20 = "cm_m_8";
    public static final String STATS_KEY_MENUPANEL_POPDOWN_FPS_30 = "cm_m_9";
    public static final String STATS_KEY_MENUPANEL_POPDOWN_FPS_40 = "cm_m_10";
    public static final String STATS_KEY_MENUPANEL_POPDOWN_FPS_50 = "cm_m_11";
    public static final String STATS_KEY_MENUPANEL_POPDOWN_FPS_60 = "cm_m_12";

    /**
     * Same two-run layout under cm_l_. POPUP_FPS_50 is cm_l_5 and POPDOWN_FPS_50 is 50 / 10 + 6 =
     * 11, cm_l_11.
     */
    public static final String STATS_KEY_MULTIWINDOWLIST_POPUP_FPS_10 = "cm_l_1";
    public static final String STATS_KEY_MULTIWINDOWLIST_POPUP_FPS_20 = "cm_l_2";
    public static final String STATS_KEY_MULTIWINDOWLIST_POPUP_FPS_30 = "cm_l_3";
    public static final String STATS_KEY_MULTIWINDOWLIST_POPUP_FPS_40 = "cm_l_4";
    public static final String STATS_KEY_MULTIWINDOWLIST_POPUP_FPS_50 = "cm_l_5";
    public static final String STATS_KEY_MULTIWINDOWLIST_POPUP_FPS_60 = "cm_l_6";
    public static final String STATS_KEY_MULTIWINDOWLIST_POPDOWN_FPS_10 = "cm_l_7";
    public static final String STATS_KEY_MULTIWINDOWLIST_POPDOWN_FPS_20 = "cm_l_8";
    public static final String STATS_KEY_MULTIWINDOWLIST_POPDOWN_FPS_30 = "cm_l_9";
    public static final String STATS_KEY_MULTIWINDOWLIST_POPDOWN_FPS_40 = "cm_l_10";
    public static final String STATS_KEY_MULTIWINDOWLIST_POPDOWN_FPS_50 = "cm_l_11";
    public static final String STATS_KEY_MULTIWINDOWLIST_POPDOWN_FPS_60 = "cm_l_12";

    /**
     * A single run of six under cm_e_ with no second direction, so FPS_60 ends the series at
     * cm_e_6. The cm_ prefix is shared with the launcher (cm_c_), bar-code (cm_b_) and
     * download-window (cm_a_) series and with cm_7, so the letter after cm_ separates the groups.
     */
    public static final String STATS_KEY_FOLDINGBAR_FPS_10 = "cm_e_1";
    public static final String STATS_KEY_FOLDINGBAR_FPS_20 = "cm_e_2";
    public static final String STATS_KEY_FOLDINGBAR_FPS_30 = "cm_e_3";
    public static final String STATS_KEY_FOLDINGBAR_FPS_40 = "cm_e_4";
    public static final String STATS_KEY_FOLDINGBAR_FPS_50 = "cm_e_5";
    public static final String STATS_KEY_FOLDINGBAR_FPS_60 = "cm_e_6";

    /**
     * Four rating-dialog keys, rate01 to rate04, with zero-padded numbers. "rate01" and an
     * unpadded "rate1" would be different strings, so the padding is part of each key.
     */
    public static final String STATS_KEY_GOOGLE_PLAY_RATING_DIALOG_SHOW = "rate01";
    public static final String STATS_KEY_GOOGLE_PLAY_RATING_DIALOG_CLICK_LIKE = "rate02";
    public static final String STATS_KEY_GOOGLE_PLAY_RATING_DIALOG_CLICK_DISLIKEW = "rate03";
    public static final String STATS_KEY_GOOGLE_PLAY_RATING_DIALOG_CLICK_CLOSE = "rate04";

    /**
     * Eight keys sp80 to sp87. They share the sp prefix with the startup series below, which uses
     * sp00 to sp13, sp30 to sp43, sp50 to sp55, sp60 to sp65, sp70 to sp79 and sp99, so sp80 to
     * sp87 fill a range no other sp key in this class uses.
     */
    public final static String STATS_KEY_USER_EXPERIENCE_QUITING_TIME_1 = "sp80";
    public final static String STATS_KEY_USER_EXPERIENCE_QUITING_TIME_2 = "sp81";
    public final static String STATS_KEY_USER_EXPERIENCE_QUITING_TIME_3 = "sp82";
    public final static String STATS_KEY_USER_EXPERIENCE_QUITING_TIME_4 = "sp83";
    public final static String STATS_KEY_USER_EXPERIENCE_QUITING_TIME_5 = "sp84";
    public final static String STATS_KEY_USER_EXPERIENCE_QUITING_TIME_6 = "sp85";
    public final static String STATS_KEY_USER_EXPERIENCE_QUITING_TIME_7 = "sp86";
    public final static String STATS_KEY_USER_EXPERIENCE_QUITING_TIME_8 = "sp87";

    /**
     * The show-up keys take fl00 to fl03 and the animation keys below take fl10 to fl13. The tens
     * digit separates the two series and the units digit follows the name's suffix, so
     * ANIMATION_TIME_2 is fl12.
     */
    public final static String STATS_KEY_USER_EXPERIENCE_MAINMENU_SHOWUP_TIME_0 = "fl00";
    public final static String STATS_KEY_USER_EXPERIENCE_MAINMENU_SHOWUP_TIME_1 = "fl01";
    public final static String STATS_KEY_USER_EXPERIENCE_MAINMENU_SHOWUP_TIME_2 = "fl02";
    public final static String STATS_KEY_USER_EXPERIENCE_MAINMENU_SHOWUP_TIME_3 = "fl03";

    /**
     * tr00 goes with the TRAFFIC name and tr01 with NOTRAFFIC; the two values differ only in their
     * last digit.
     */
    public final static String STATS_KEY_USER_EXPERIENCE_BACKFORWARD_TRAFFIC = "tr00";
    public final static String STATS_KEY_USER_EXPERIENCE_BACKFORWARD_NOTRAFFIC = "tr01";

    public final static String STATS_KEY_USER_EXPERIENCE_MAINMENU_ANIMATION_TIME_0 = "fl10";
    public final static String STATS_KEY_USER_EXPERIENCE_MAINMENU_ANIMATION_TIME_1 = "fl11";
    public final static String STATS_KEY_USER_EXPERIENCE_MAINMENU_ANIMATION_TIME_2 = "fl12";
    public final static String STATS_KEY_USER_EXPERIENCE_MAINMENU_ANIMATION_TIME_3 = "fl13";

    /**
     * The startup-elapsed keys use the name's number as a two-digit value suffix: TIME_0 to
     * TIME_13 map to sp00 to sp13, TIME_30 to TIME_43 to sp30 to sp43, and TIME_99 to sp99.
     * Numbers 14 to 29 and 44 to 98 have no key in this series. Formatting "sp" plus one of those
     * numbers gives either no key at all or a key from another sp series; for example, 75 gives
     * sp75, a CPU_TIME_RADIO key.
     */
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_0 = "sp00";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_1 = "sp01";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_2 = "sp02";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_3 = "sp03";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_4 = "sp04";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_5 = "sp05";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_6 = "sp06";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_7 = "sp07";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_8 = "sp08";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_9 = "sp09";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_10 = "sp10";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_11 = "sp11";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_12 = "sp12";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_13 = "sp13";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_30 = "sp30";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_31 = "sp31";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_32 = "sp32";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_33 = "sp33";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_34 = "sp34";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_35 = "sp35";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_36 = "sp36";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_37 = "sp37";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_38 = "sp38";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_39 = "sp39";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_40 = "sp40";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_41 = "sp41";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_42 = "sp42";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_43 = "sp43";
    /**
     * sp99 stands alone at the top of the two-digit range; the next highest sp key in this class
     * is sp87.
     */
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_ELAPSED_TIME_99 = "sp99";

    /**
     * Ten keys sp70 to sp79. The name's number equals the value's, so CPU_TIME_RADIO_74 is sp74.
     */
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_CPU_TIME_RADIO_70 = "sp70";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_CPU_TIME_RADIO_71 = "sp71";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_CPU_TIME_RADIO_72 = "sp72";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_CPU_TIME_RADIO_73 = "sp73";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_CPU_TIME_RADIO_74 = "sp74";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_CPU_TIME_RADIO_75 = "sp75";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_CPU_TIME_RADIO_76 = "sp76";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_CPU_TIME_RADIO_77 = "sp77";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_CPU_TIME_RADIO_78 = "sp78";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_CPU_TIME_RADIO_79 = "sp79";

    /**
     * Two runs of six, sp50 to sp55 and sp60 to sp65. Numbers 56 to 59 have no key, so counting up
     * by one from 55 reaches values no constant defines until 60.
     */
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_GOOD_CPU_TIME_RADIO_50 = "sp50";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_GOOD_CPU_TIME_RADIO_51 = "sp51";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_GOOD_CPU_TIME_RADIO_52 = "sp52";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_GOOD_CPU_TIME_RADIO_53 = "sp53";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_GOOD_CPU_TIME_RADIO_54 = "sp54";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_GOOD_CPU_TIME_RADIO_55 = "sp55";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_GOOD_CPU_TIME_RADIO_60 = "sp60";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_GOOD_CPU_TIME_RADIO_61 = "sp61";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_GOOD_CPU_TIME_RADIO_62 = "sp62";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_GOOD_CPU_TIME_RADIO_63 = "sp63";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_GOOD_CPU_TIME_RADIO_64 = "sp64";
    public final static String STATS_KEY_USER_EXPERIENCE_STARTUP_GOOD_CPU_TIME_RADIO_65 = "sp65";

    /**
     * Unlike its neighbours, the value ends with an underscore. That is the same shape as
     * STATS_KEY_CLASSIFY_PATCH_RESULT, whose comment marks it as a prefix.
     */
    public static final String STATS_KEY_WINDOW_NUM_PV = "simein_";

    /**
     * Eight keys, each a word after default_ with no numbering. Adding one means choosing an
     * unused word rather than the next number.
     */
    public static final String STATS_KEY_CANCLE_DEFAULT_IN_SETTING_WINDOW = "default_csl";
    public static final String STATS_KEY_SETTING_DEFAULT_FAIL = "default_fail";
    public static final String STATS_KEY_SETTING_DEFAULT_IN_BANNER = "default_banner";
    public static final String STATS_KEY_SETTING_DEFAULT_IN_SETTING_WINDOW = "default_set";
    public static final String STATS_KEY_SETTING_DEFAULT_SUCCESS = "default_sucs";
    public static final String STATS_KEY_SETTING_DEFAULT_TO_CLEAR = "default_clear";
    public static final String STATS_KEY_SETTING_DEFAULT_TO_SET = "default_toset";
    public static final String STATS_KEY_SETTING_DEFAULT_USER = "default_user";

    // ***************************** CloudDev statics
    public static final String STATS_KEY_CLOUDSYNC_SETTING_WIFI_CLICK_COUNT = "wlan_off";
    /**
     * Cloud sync keys use words instead of numbers. The tab and bookmark pairs line up,
     * cloud_tab_synbtn with cloud_bookmark_synbtn and cloud_tab_click with cloud_bookmark_click,
     * so only the middle word separates each pair.
     */
    public static final String STATS_KEY_CLOUDSYNC_MENU_CLICKSYNC_COUNT = "menu_cloud";
    public static final String STATS_KEY_CLOUDSYNC_TAB_OPEN_COUNT = "cloud_tab_open";
    public static final String STATS_KEY_CLOUDSYNC_TAB_CUSTOM_COUNT = "cloud_tab_synbtn";
    public static final String STATS_KEY_CLOUDSYNC_TAB_OTHERDEVICE_CLICK_COUNT = "cloud_tab_click";
    public static final String STATS_KEY_CLOUDSYNC_BOOKMARK_CUSTOM_COUNT = "cloud_bookmark_synbtn";
    public static final String STATS_KEY_CLOUDSYNC_BOOKMARK_OTHERDEVICE_CLICK_COUNT = "cloud_bookmark_click";
    /**
     * Traffic keys come in four pairs: a base value and the same value with "_b" appended, for
     * cloud sync, core, shell and non-download traffic. In each pair the second key is the base
     * plus "_b", for example "nhll" and "nhll_b". The core pair is declared background first,
     * which has no effect on the values.
     */
    public static final String STATS_KEY_CLOUDSYNC_TRAFFIC = "ytbll";
    public static final String STATS_KEY_CLOUDSYNC_BG_TRAFFIC = "ytbll_b";
    public static final String STATS_KEY_CORE_BG_TRAFFIC = "nhll_b";
    public static final String STATS_KEY_CORE_TRAFFIC = "nhll";
    /**
     * kk_7 and kk_10 are the startup pair. The other kk keys in this group are kk_3 to kk_6, so
     * kk_8 and kk_9 have no constant in this class.
     */
    public static final String STATS_KEY_STARTUP_WITH_SNAPSHOT = "kk_7";
    public static final String STATS_KEY_STARTUP_WITHOUT_SNAPSHOT = "kk_10";
    public static final String STATS_KEY_SHELL_TRAFFIC = "wkll";
    public static final String STATS_KEY_SHELL_BG_TRAFFIC = "wkll_b";
    public static final String STATS_KEY_NONDOWNLOAD_TRAFFIC = "gjfxzll";
    public static final String STATS_KEY_NONDOWNLOAD_BG_TRAFFIC = "gjfxzll_b";
    /**
     * These continue the h_ numbering far past the network-check run; h_264 and h_265 are the
     * highest h_ values in this class.
     */
    public static final String STATS_KEY_DATATRAFFICREMIND_SHOW_TIMES = "h_264";
    public static final String STATS_KEY_DATATRAFFICREMIND_CANCEL_TIMES = "h_265";
    /**
     * The name starts STAT_ rather than STATS_, as the third-party group further down does. The
     * name's prefix has no bearing on the value.
     */
    public static final String STAT_KEY_CLEAR_PRECACHE_ERROR = "hej_1";
    public static final String STATS_KEY_USER_SHOW_OPENWIFI_NOTIFICATION = "kk_5";
    public static final String STATS_KEY_USER_CLICK_OPENWIFI_NOTIFICATION = "kk_6";
    public static final String STATS_KEY_QUICK_BUTTON_PRESSED_ADDON_LOADED = "kk_3";
    public static final String STATS_KEY_QUICK_BUTTON_PRESSED_ADDON_NOT_LOADED = "kk_4";
    /**
     * The mobile and WiFi variants share cloud_speed_ and differ only in the final digit, 1 for
     * mobile and 2 for WiFi.
     */
    public static final String STATS_KEY_CUSTOM_CLOUD_SPEED_MOBILE = "cloud_speed_1";
    public static final String STATS_KEY_CUSTOM_CLOUD_SPEED_WIFI = "cloud_speed_2";

    // Account
    public static final String STATS_KEY_ACCOUNT_ACCOUNTCENTER_CLICKHELP_COUNT = " wee_12";
    /**
     * Account keys mix numbered wee_ values, such as wee_9 to wee_11, with word keys. Values are
     * case-sensitive, so "Idcenter_tab_open" and "PerCenter_tab_open" must be matched with their
     * capital letters exactly as written.
     */
    public static final String STATS_KEY_ACCOUNT_ACCOUNTCENTER_CLICKSYNC_COUNT = "account_cloud";
    public static final String STATS_KEY_ACCOUNT_ACCOUNTCENTER_OPEN_COUNT = "Idcenter_tab_open";
    public static final String STATS_KEY_ACCOUNT_ACCOUNTCENTER_TAB_OPEN_COUNT = "PerCenter_tab_open";
    public static final String STATS_KEY_ACCOUNT_ACCOUNTCENTER_VIEW_BOOKMARK_COUNT = "wee_9";
    public static final String STATS_KEY_ACCOUNT_ACCOUNTCENTER_VIEW_NAVI_COUNT = "wee_11";
    public static final String STATS_KEY_ACCOUNT_ACCOUNTCENTER_VIEW_TAB_COUNT = "wee_10";
    /**
     * The bare "login_button" and four keys that append an underscore and a source word to it. A
     * startsWith("login_button") test matches all five, while equals() singles one out.
     */
    public static final String STATS_KEY_ACCOUNT_LOGIN_BUTTON_CLICK = "login_button";
    public static final String STATS_KEY_ACCOUNT_LOGIN_COUNT = "login_num";
    public static final String STATS_KEY_ACCOUNT_LOGIN_FROM_QQ = "login_button_qq";
    public static final String STATS_KEY_ACCOUNT_LOGIN_FROM_SINA = "login_button_sina";
    public static final String STATS_KEY_ACCOUNT_LOGIN_FROM_TAOBAO = "login_button_taobao";
    public static final String STATS_KEY_ACCOUNT_LOGIN_FROM_ZHIFUBAO = "login_button_zhifubao";
    public static final String STATS_KEY_ACCOUNT_LOGIN_OPEN = "login_open";
    public static final String STATS_KEY_ACCOUNT_REGISTER_BUTTON_CLICK = "register_button";

    /**************************** 3G |WIFI ****************************************/
    public static final String STATS_KEY_NETWORK_CLASS_2G = "net_11";
    /**
     * Network-class keys run from net_11 for 2G just above to net_16 for the unknown class, with
     * the suffix rising by one for each named class.
     */
    public static final String STATS_KEY_NETWORK_CLASS_2_5G = "net_12";
    public static final String STATS_KEY_NETWORK_CLASS_2_75G = "net_13";
    public static final String STATS_KEY_NETWORK_CLASS_3G = "net_14";
    public static final String STATS_KEY_NETWORK_CLASS_4G = "net_15";
    public static final String STATS_KEY_NETWORK_CLASS_UNKNOWN = "net_16";

    /**
     * A single traffic key with no "_b" partner, unlike the pairs above.
     */
    public static final String STATS_KEY_BACKGROUND_PROCESS_TRAFFIC = "htll";


    /**
     * dvp01 to dvp03: one key for the preview action and two for the can and can-not cases the
     * names give.
     */
    public static final String STATS_KEY_DO_VIDEO_PREVIEW = "dvp01";
    public static final String STATS_KEY_VIDEO_CAN_PREVIEW = "dvp02";
    public static final String STATS_KEY_VIDEO_CAN_NOT_PREVIEW = "dvp03";

/// address bar title
    public static final String STATS_KEY_TITLEBAR_STAR = "home_star";
    /**
     * home_address follows home_star, but menu_home puts the words the other way round, so no
     * single prefix matches all three keys.
     */
    public static final String STATS_KEY_TITLEBAR_ADDRESS = "home_address";
    public static final String STATS_KEY_TOOLBAR_HOME = "menu_home";

    /*******************************service********************************/
    public static final String STATS_KEY_WEBVIEW_LOADING_ICON_APPEAR = "wee_7";
    /**
     * The navigation-sync keys come in SYNC and CANCEL pairs for the counts 1, 5 and 10 named in
     * the constants, taking consecutive wee_ numbers 32 to 37. The SYNC key of each pair is the
     * even one; for example, ADD_AND_SYNC_5 is wee_34 and ADD_AND_CANCEL_5 is wee_35.
     */
    public static final String STATS_KEY_NAVISYNC_ADD_AND_SYNC_1 = "wee_32";
    public static final String STATS_KEY_NAVISYNC_ADD_AND_CANCEL_1 = "wee_33";

    public static final String STATS_KEY_NAVISYNC_ADD_AND_SYNC_5 = "wee_34";
    public static final String STATS_KEY_NAVISYNC_ADD_AND_CANCEL_5 = "wee_35";

    public static final String STATS_KEY_NAVISYNC_ADD_AND_SYNC_10 = "wee_36";
    public static final String STATS_KEY_NAVISYNC_ADD_AND_CANCEL_10 = "wee_37";

    /**
     * The force-zoom keys sjsf_01 to sjsf_05 are declared out of numeric order: 05 first, then 03,
     * then 01, 02 and 04. The two-digit padding is part of each value.
     */
    public static final String STATS_KEY_AGAIN_TO_CONFIRM_ENABLE_FORCE_ZOOM_PAGE_SHOW_TOAST = "sjsf_05";

    public static final String STATS_KEY_AUTO_ENABLE_FORCE_ZOOM_PAGE_SWITCH_ON = "sjsf_03";

    public static final String STATS_KEY_MANUAL_ENABLE_FORCE_ZOOM_PAGE_SWITCH_ON = "sjsf_01";
    public static final String STATS_KEY_MANUAL_ENABLE_FORCE_ZOOM_PAGE_SWITCH_OFF = "sjsf_02";
    public static final String STATS_KEY_MANUAL_AND_AUTO_ENABLE_FORCE_ZOOM_PAGE_SWITCH_ON = "sjsf_04";

    /**
     * molj_2 is the only molj key in this class.
     */
    public static final String STATS_KEY_ENABLE_FORCE_DEFAULT_VLINK_COLOR_ON = "molj_2";

    /**
     * These continue the wee_ numbering shared with the account and navigation-sync keys. A new
     * wee_ key must avoid 7, 9 to 11, 22, 25 to 27 and 32 to 37, which this class already uses.
     */
    public static final String STATS_KEY_HISTORY_TIMES = "wee_26";
    public static final String STATS_KEY_VISIT_HISTORY_TIMES = "wee_27";
    public static final String STATS_KEY_MENU_BOOKMARK_HISTORY_TIMES = "wee_25";
    public static final String STATS_KEY_DELETE_BOOKMARK_CUSTOM_COUNT_NEW = "wee_22";

    /*************************** PreCache statics *************************************/
    public static final String STATS_PRELOAD_READ_MODE_TOTAL_SITES = "ydyd_1";
    /**
     * ydyd_1 on the line above and these two make the read-mode run. The fourth key of the group,
     * fx_1, uses its own prefix.
     */
    public static final String STATS_PRELOAD_READ_MODE_ON = "ydyd_2";
    public static final String STATS_PRELOAD_READ_MODE_SETTING_SWITCH = "ydyd_3";
    public static final String STATS_PRELOAD_READ_MODE_SHARE_FACEBOOK = "fx_1";

    /**
     * Intelligent-layout keys under smpb use four-digit padded numbers, smpb0001 to smpb0005, so
     * an unpadded "smpb1" would match none of them. The same feature also has sf_ keys in the
     * settings group further down.
     */
    public static final String STATS_KEY_SWITCH_ON_INTELLIGENT_LAYOUT = "smpb0001";
    public static final String STATS_KEY_SWITCH_OFF_INTELLIGENT_LAYOUT = "smpb0002";
    public static final String STATS_KEY_PV_FOR_INTELLIGENT_LAYOUT = "smpb0003";
    public static final String STATS_KEY_DOUBLE_CLICK_WHEN_INTELLIGENT_LAYOUT_ON = "smpb0004";
    public static final String STATS_KEY_DOUBLE_CLICK_WHEN_INTELLIGENT_LAYOUT_OFF = "smpb0005";

    /**
     * st_01 to st_03: a shutdown key followed by pause and resume keys named for the same shutdown
     * case.
     */
    public static final String STATS_KEY_POWER_ACTION_SHUTDOWN = "st_01";
    public static final String STATS_KEY_ONPAUSE_WHEN_SHUTDOWN = "st_02";
    public static final String STATS_KEY_ONRESUME_WHEN_SHUTDOWN = "st_03";

    /*************************** Google voice *************************************/
    public static final String STATS_GOOGLE_VOICE_TOTAL_COUNT_OF_SENDING = "gov_0";
    /**
     * Voice keys run gov_0 to gov_14 with no gaps across the two blocks and no padding. gov_1 and
     * gov_10 to gov_14 therefore share the leading "gov_1", so they must be matched with equals(),
     * not startsWith().
     */
    public static final String STATS_GOOGLE_VOICE_FAILURE_TIMES = "gov_1";
    public static final String STATS_GOOGLE_VOICE_ERROR_NETWORK_TIMEOUT = "gov_2";
    public static final String STATS_GOOGLE_VOICE_ERROR_SERVER = "gov_3";
    public static final String STATS_GOOGLE_VOICE_ERROR_NO_MATCH = "gov_4";
    public static final String STATS_GOOGLE_VOICE_OPEN_URL = "gov_5";
    public static final String STATS_GOOGLE_VOICE_SEARCH = "gov_6";
    public static final String STATS_GOOGLE_VOICE_PAGE_INPUT = "gov_7";
    public static final String STATS_GOOGLE_VOICE_EXECUTE_USER_COMMAND = "gov_8";

    /**
     * This block resumes at gov_9 right after gov_8, so the numbering runs straight through the
     * blank line.
     */
    public static final String STATS_GOOGLE_VOICE_INPUT_URL = "gov_9";
    public static final String STATS_GOOGLE_VOICE_SEARCH_INPUT = "gov_10";
    public static final String STATS_GOOGLE_VOICE_ERROR_NOT_AVAILABLET = "gov_11";
    public static final String STATS_GOOGLE_VOICE_USER_CANCEL = "gov_12";
    public static final String STATS_GOOGLE_VOICE_SEND_REQUEST_TO_BACKGROUND = "gov_13";
    public static final String STATS_GOOGLE_VOICE_BACKGROUND_RESPONSE_FAILURE = "gov_14";


    /****************************add to navi*****************************/
    public static final String STATS_GUIDE_ADD_NAVI_BANNER_SHOW_TIMES = "tips001";
    /**
     * tips001 to tips003 are zero-padded to three digits. Show, add and cancel take 001, 002 and
     * 003 in that order.
     */
    public static final String STATS_GUIDE_ADD_NAVI_BANNER_ADD_TIMES = "tips002";
    public static final String STATS_GUIDE_ADD_NAVI_BANNER_CANCEL_TIMES = "tips003";

    /**
     * cais_1 to cais_3 are consecutive, but the third name begins SATAT_ and refers to a push
     * message rather than the banner named by the first two.
     */
    public static final String STATS_KEY_ADD_SPEED_DIAL_BANNER_TIMES = "cais_1";
    public static final String STATS_KEY_ADD_SPEED_DIAL_BANNER_ADD_TIMES = "cais_2";
    public static final String SATAT_KEY_PUSH_MESSAGE_INTL = "cais_3";

    /**************************** webapp ****************************************/
    public static final String STATS_WEBAPP_MENU = "bmode_m";
    /**
     * Webapp keys start with bmode_ and a letter; the bookmark-related ones add a digit: bmode_b0,
     * bmode_b2 and bmode_b3. bmode_b1 has no constant here.
     */
    public static final String STATS_WEBAPP_REFRESH = "bmode_r";
    public static final String STATS_WEBAPP_ADDTOBOOKMARK = "bmode_b0";
    public static final String STATS_WEBAPP_SENDTONAVI = "bmode_b2";
    public static final String STATS_WEBAPP_SENDTODESKTOP = "bmode_b3";
    public static final String STATS_KEY_WEBAPP_BOOKMARK_CLOSE = " webappBookmark_1";
    public static final String STATS_KEY_WEBAPP_BOOKMARK_ADD = " webappBookmark_2";
    public static final String STATS_KEY_WEBAPP_BOOKMARK_SHOW = " webappBookmark_3";

    /*************************** Video sniffer *************************************/
    public static final String STATS_KEY_VIDEO_SNIFF_BUTTON_ENTER_Y = "Sniffer_buttonenter_y";
    /**
     * Sniffer keys come in two parallel sets of seven that differ only in the final letter, _y for
     * one set and _q for the other. Each step word, such as listshow or begin, appears once in
     * each set, so swapping the last letter maps a key to its counterpart; for example,
     * Sniffer_begin_y maps to Sniffer_begin_q.
     */
    public static final String STATS_KEY_VIDEO_SNIFF_LIST_SHOW_Y = "Sniffer_listshow_y";
    public static final String STATS_KEY_VIDEO_SNIFF_LIST_CLOSE_Y = "Sniffer_listclose_y";
    public static final String STATS_KEY_VIDEO_SNIFF_LIST_TOUCH_Y = "Sniffer_listtouch_y";
    public static final String STATS_KEY_VIDEO_SNIFF_PLAY_VIEW_Y = "Sniffer_playview_y";
    public static final String STATS_KEY_VIDEO_SNIFF_BEGIN_Y = "Sniffer_begin_y";
    public static final String STATS_KEY_VIDEO_SNIFF_SUCCESS_Y = "Sniffer_success_y";

    /**
     * The _q set repeats the _y set's order exactly, from BUTTON_ENTER to SUCCESS.
     */
    public static final String STATS_KEY_VIDEO_SNIFF_BUTTON_ENTER_Q = "Sniffer_buttonenter_q";
    public static final String STATS_KEY_VIDEO_SNIFF_LIST_SHOW_Q = "Sniffer_listshow_q";
    public static final String STATS_KEY_VIDEO_SNIFF_LIST_CLOSE_Q = "Sniffer_listclose_q";
    public static final String STATS_KEY_VIDEO_SNIFF_LIST_TOUCH_Q = "Sniffer_listtouch_q";
    public static final String STATS_KEY_VIDEO_SNIFF_PLAY_VIEW_Q = "Sniffer_playview_q";
    public static final String STATS_KEY_VIDEO_SNIFF_BEGIN_Q = "Sniffer_begin_q";
    public static final String STATS_KEY_VIDEO_SNIFF_SUCCESS_Q = "Sniffer_success_q";

    /**
     * pai_1, pai_2, pai_6 and pai_7; no constant in this class uses pai_3 to pai_5.
     */
    public static final String  STATS_KEY_STATE_BARCODE_SYSTEM_TOOL = "pai_1";
    public static final String  STATS_KEY_STATE_BARCODE_APP = "pai_2";
    public static final String  STATS_KEY_STATE_BARCODE_URL_INPUT = "pai_6";
    public static final String  STATS_KEY_STATE_BARCODE_SHORT_CUT = "pai_7";

    /**
     * Bar-code timing keys share m_. Success levels 1 to 4 take m_1 to m_4 and fail levels 1 to 4
     * take m_5 to m_8, while each level 0 has a padded value: m_01 for success and m_00 for fail.
     * Because "m_01" and "m_1" are different strings, level 0 and level 1 never collide even
     * though their numbers read alike. m_24 and m_v share the prefix but fall outside the levels.
     */
    public static final String STATS_KEY_BAR_CODE = "m_24";
    public static final String STATS_KEY_BARCODE_SUCCESS_TIME_LEVEL0 = "m_01";
    public static final String STATS_KEY_BARCODE_SUCCESS_TIME_LEVEL1 = "m_1";
    public static final String STATS_KEY_BARCODE_SUCCESS_TIME_LEVEL2 = "m_2";
    public static final String STATS_KEY_BARCODE_SUCCESS_TIME_LEVEL3 = "m_3";
    public static final String STATS_KEY_BARCODE_SUCCESS_TIME_LEVEL4 = "m_4";
    public static final String STATS_KEY_BARCODE_FAIL_TIME_LEVEL0 = "m_00";
    public static final String STATS_KEY_BARCODE_FAIL_TIME_LEVEL1 = "m_5";
    public static final String STATS_KEY_BARCODE_FAIL_TIME_LEVEL2 = "m_6";
    public static final String STATS_KEY_BARCODE_FAIL_TIME_LEVEL3 = "m_7";
    public static final String STATS_KEY_BARCODE_FAIL_TIME_LEVEL4 = "m_8";
    public static final String STATS_KEY_BARCODE_RESULT_VERSION = "m_v";
    /**
     * lk_0 and lk_1 split the lookup into success and failure.
     */
    public static final String STATS_KEY_LOOKUP_BARCODE_SUCCESS = "lk_0";
    public static final String STATS_KEY_LOOKUP_BARCODE_FAILURE = "lk_1";

    /**
     * jqk_1 and jqk_2 are the only jqk keys. The h_ keys that follow take values between 155 and
     * 237, declared out of numeric order.
     */
    public static final String STATS_KEY_CUSTOM_JS_PV = "jqk_1";
    public static final String STATS_KEY_CUSTOM_JS_COUNT = "jqk_2";
    public static final String STATS_KEY_LONG_RUNNING_JS = "h_237";
    public static final String STATS_KEY_BROWSER_IN_BACKGROUND_ON_LOAD_URL = "h_156";
    public static final String STATS_KEY_NET_CUT_ON_LOAD_URL = "h_157";
    public static final String STATS_KEY_NET_CUT_ON_ERROR_PAGE = "h_155";
    public static final String STATS_KEY_NET_CUT_ON_THIRD_PART_INVOKE = "h_158";
    public static final String STATS_KEY_RETURN_TO_CLEAN_COUNT = "h_206";

    /**
     * h_207 to h_212 follow declaration order, and the repair pair below picks up at h_215 and
     * h_216. No constant in this class uses h_213 or h_214.
     */
    public static final String STATS_KEY_SECURITY_EXIT_COUNT = "h_207";
    public static final String STATS_KEY_SECURITY_DETAIL_COUNT = "h_208";
    public static final String STATS_KEY_SECURITY_CLEAN_COUNT = "h_209";
    public static final String STATS_KEY_SECURITY_SHARE_COUNT = "h_210";
    public static final String STATS_KEY_SECURITY_BROWSING_COUNT = "h_211";
    public static final String STATS_KEY_SECURITY_ENTER_RESULT_COUNT = "h_212";

    public static final String STATS_KEY_SECURITY_REPAIR_SUCCESS_COUNT = "h_215";
    public static final String STATS_KEY_SECURITY_REPAIR_FAILED_COUNT = "h_216";

    /**
     * h_201 and h_217 lie on either side of the security run, so the weather pair's two numbers
     * are not adjacent.
     */
    public static final String STATS_KEY_WEATHER_UPDATE_SUCCESS="h_201";
    public static final String STATS_KEY_WEATHER_UPDATE_FAILED="h_217";
    /*******************************hotnews********************************/
    public static final String STATS_KEY_HOTNEWS_WIDGET_SWITCH_HOTNEWS="gee_8";
    /**
     * These join gee_8 above. The remaining gee_ numbers belong to the weather widget group
     * further down: gee_1, gee_4 to gee_7, gee_9, gee_48 and gee_49.
     */
    public static final String STATS_KEY_HOTNEWS_WIDGET_CLICK_HOTNEWS="gee_2";
    public static final String STATS_KEY_HOTNEWS_WIDGET_MANUAL_REFRESH_HOTNEWS="gee_3";
    public static final String STATS_KEY_HOTNEWS_WIDGET_CLICK_USERGUIDE_BTN="gee_47";

    /** Live Share */
    public static final String STATS_KEY_UC_SHARE_LOOP_AUTO="evan12";
    /**
     * evan12 and evan13 have no underscore, which keeps them distinct from the weather keys evan_1
     * to evan_24; "evan12" neither equals "evan_12" nor starts with "evan_".
     */
    public static final String STATS_KEY_UC_SHARE_LOOP_MANUAL="evan13";

    /**
     * c09 is zero-padded, unlike the unpadded lower-case c0, c1, c2 and c7 elsewhere. "c09" and an
     * unpadded "c9" would be different keys.
     */
    public static final String STATS_NEW_WINDOW_OPEN = "c09";
    public static final String STATS_BACKGROUND_OPEN = "c10";

    /**
     * Wi-Fi-only keys run sh_01 to sh_08 in declaration order, each zero-padded to two digits.
     */
    public static final String STATS_KEY_WIFI_WIFI_ONLY_OPEN = "sh_01";
    public static final String STATS_KEY_WIFI_ONLY_CREATE_TASK_DIALOG_SHOW = "sh_02";
    public static final String STATS_KEY_WIFI_ONLY_CREATE_TASK_DIALOG_CLICK_SET_WIFI = "sh_03";
    public static final String STATS_KEY_WIFI_ONLY_WIFI_TO_2G3G_DIALOG_SHOW = "sh_04";
    public static final String STATS_KEY_WIFI_ONLY_WIFI_TO_2G3G_DIALOG_CLICK_SET_WIFI = "sh_05";
    public static final String STATS_KEY_WIFI_WAIT_CLICK_START_TASK = "sh_06";
    public static final String STATS_KEY_WIFI_UNSUPPORT_DIALOG_CLICK_DOWNLOAD = "sh_07";
    public static final String STATS_KEY_WIFI_UNSUPPORT_DIALOG_CANCEL_DOWNLOAD = "sh_08";

//Third Party
    public static final String STAT_KEY_SHOW_RECOMMEND = "C4";
    /**
     * The upper-case C keys run C4, C5, C6 and C8 to C13. The two addon keys at the end use
     * lower-case c1 and c2, which are separate values because String comparison is case-sensitive;
     * "C1" would match neither.
     */
    public static final String STAT_KEY_DOWNLOAD_RECOMMEND = "C5";
    public static final String STAT_KEY_CHECK_DETAILS = "C6";
    public static final String STAT_KEY_PASSIVE_SHOW_TOAST = "C8";
    public static final String STAT_KEY_PASSIVE_DOWNLOAD = "C9";
    public static final String STAT_KEY_PASSIVE_DETAIL = "C10";
    public static final String STAT_KEY_PASSIVE_CANCLE = "C11";
    public static final String STAT_KEY_PASSIVE_SHOW_IN_TOAST = "C12";
    public static final String STAT_KEY_PASSIVE_QUICK_INSTALL = "C13";
    public static final String STAT_KEY_ADDON_UNINSTALL = "c2";
    public static final String STAT_KEY_ADDON_INSTALL = "c1";

    /**
     * The classify-time buckets map the 5-step names to sxz_1 through sxz_4, with sxz_5 for
     * anything above, plus a start key spelled sxz_st. For example, TIME_15 is the third bucket,
     * sxz_3.
     */
    public static final String STATS_KEY_CLASSIFY_START = "sxz_st";
    public static final String STATS_KEY_CLASSIFY_TIME_5 = "sxz_1";
    public static final String STATS_KEY_CLASSIFY_TIME_10 = "sxz_2";
    public static final String STATS_KEY_CLASSIFY_TIME_15 = "sxz_3";
    public static final String STATS_KEY_CLASSIFY_TIME_20 = "sxz_4";
    public static final String STATS_KEY_CLASSIFY_TIME_ABOVE = "sxz_5";
    // Prefix; the patch result is appended to it
    public static final String STATS_KEY_CLASSIFY_PATCH_RESULT = "sxz_pr_";

    /**
     * r01 to r15 form one run: the first eleven are named for an action after startup, and r12 to
     * r15 for one after the first main-menu toggle. The ra keys that follow are a separate run,
     * and a prefix test on "r0" picks only r01 to r09, not ra01.
     */
    public static final String STATS_KEY_CLICK_MAINMENU_BUTTON_AFTER_STARTUP = "r01";
    public static final String STATS_KEY_CLICK_HOMEPAGE_BUTTON_AFTER_STARTUP = "r02";
    public static final String STATS_KEY_CLICK_MULTIWINDOW_BUTTON_AFTER_STARTUP  = "r03";
    public static final String STATS_KEY_CLICK_ADDBOOKMARK_BUTTON_AFTER_STARTUP  = "r04";
    public static final String STATS_KEY_CLICK_INPUTURLBAR_AFTER_STARTUP  = "r05";
    public static final String STATS_KEY_CLICK_SEARCHBAR_AFTER_STARTUP  = "r06";
    public static final String STATS_KEY_CLICK_ADDON_BUTTON_AFTER_STARTUP  = "r07";
    public static final String STATS_KEY_CLICK_FAMOUSSITE_AFTER_STARTUP  = "r08";
    public static final String STATS_KEY_CLICK_FOLDINGBAR_AFTER_STARTUP  = "r09";
    public static final String STATS_KEY_CLICK_LAUNCHER_WIDGET_AFTER_STARTUP  = "r10";
    public static final String STATS_KEY_SCROLL_LAUNCHER_AFTER_STARTUP  = "r11";
    public static final String STATS_KEY_OPEN_BOOKMARK_WINDOW_AFTER_TOGGLE_MAIN_MENU_AT_FIRST_TIME   = "r12";
    public static final String STATS_KEY_OPEN_DOWNLOAD_WINDOW_AFTER_TOGGLE_MAIN_MENU_AT_FIRST_TIME   = "r13";
    public static final String STATS_KEY_QUIT_AFTER_TOGGLE_MAIN_MENU_AT_FIRST_TIME   = "r14";
    public static final String STATS_KEY_SCROLL_TO_SETTING_TAB_AFTER_TOGGLE_MAIN_MENU_AT_FIRST_TIME   = "r15";
    /**
     * The six levels map LEVEL1 to ra01 through LEVEL6 to ra06, so the level number is the value's
     * two-digit suffix.
     */
    public static final String STATS_KEY_RESPONSE_TIME_LEVEL1_AFTER_STARTUP = "ra01";
    public static final String STATS_KEY_RESPONSE_TIME_LEVEL2_AFTER_STARTUP = "ra02";
    public static final String STATS_KEY_RESPONSE_TIME_LEVEL3_AFTER_STARTUP = "ra03";
    public static final String STATS_KEY_RESPONSE_TIME_LEVEL4_AFTER_STARTUP = "ra04";
    public static final String STATS_KEY_RESPONSE_TIME_LEVEL5_AFTER_STARTUP = "ra05";
    public static final String STATS_KEY_RESPONSE_TIME_LEVEL6_AFTER_STARTUP = "ra06";


    /**
     * dl_18 sits apart from the other dl_ keys further down. Across this class every number from
     * dl_1 to dl_19 has a key except dl_16.
     */
    public static final String STATS_CLEAR =  "dl_18";

    /**
     * The two values differ by a final r only; "app_manager".startsWith("app_manage") is true, so
     * a prefix match on the first value catches both.
     */
    public  static final  String STATS_KEY_CUSTOM_APP_MANAGER = "app_manage";
    public static final String STATS_APP_MANAGER_FOLD_EXPAND = "app_manager";

    /**
     * Silent-upgrade keys use upper-case K10 to K13, with K10 declared last. They stay distinct
     * from the lower-case k01 to k09 keys because comparison is case-sensitive.
     */
    public static final String STATS_KEY_SILENT_UPGRADE_DOWNLOAD_COMPLETED = "K11";
    public static final String STATS_KEY_SILENT_UPGRADE_INSTALL = "K12";
    public static final String STATS_KEY_SILENT_UPGRADE_CANCEL = "K13";
    public static final String STATS_KEY_SETTING_SET_DOWNLOAD_SILENT_UPGRADE = "K10";


    /**
     * wifiauto_1 to wifiauto_4 follow declaration order: started, installed, failed and success,
     * as the names give them.
     */
    public final static String STATS_KEY_ADDON_WIFI_SILENT_DOWNLOAD_STARTED = "wifiauto_1";
    public final static String STATS_KEY_ADDON_WIFI_SILENT_DOWNLOAD_INSTALLED = "wifiauto_2";
    public final static String STATS_KEY_ADDON_WIFI_SILENT_DOWNLOAD_FAILED = "wifiauto_3";
    public final static String STATS_KEY_ADDON_WIFI_SILENT_DOWNLOAD_SUCCESS = "wifiauto_4";


    /**
     * The three background-download keys share Bkgrd_dl_, with a capital B, followed by right, ask
     * and yes.
     */
    public final static String STATS_BACKGROUND_DOWNLOAD = "Bkgrd_dl_right";
    public final static String STATS_BACKGROUND_DL_ASK = "Bkgrd_dl_ask";
    public final static String STATS_BACKGROUND_DL_ASK_YES = "Bkgrd_dl_yes";

    /**
     * ksb_oom shares the ksb_ prefix with the novel keys below but ends in a word, and it equals
     * none of the lettered ksb_a_ to ksb_y keys.
     */
    public final static String STATS_KEY_NOVEL_REQUEST_OOM = "ksb_oom";
    /**
     * k01 to k03 here, k04 to k08 below and k09 in the search group form one zero-padded run from
     * 1 to 9. The Glb_ac_0 and Glb_ac_1 pair among them uses its own prefix.
     */
    public static final String STATS_KEY_CAN_NOT_RUN_AC_VERSION = "k01";
    public static final String STATS_KEY_CANNOT_USE_AC_VERSION = "Glb_ac_0";
    public static final String STATS_KEY_CAN_USE_AC_VERSION = "Glb_ac_1";
    public static final String STATS_KEY_LAUNCH_NORMAL_UC_BROWSER_FROM_AC_VERSION = "k02";
    public static final String STATS_KEY_DOWNLOAD_NORMAL_UC_BROWSER_FROM_AC_VERSION = "k03";

    /**
     * k04 to k08, one key each for the sources the names list: desktop, history, view action,
     * third party and other.
     */
    public static final String STATS_KEY_UC_NEWOPEN_DESKTOP = "k04";
    public static final String STATS_KEY_UC_NEWOPEN_HISTORY = "k05";
    public static final String STATS_KEY_UC_NEWOPEN_VIEWACTION = "k06";
    public static final String STATS_KEY_UC_NEWOPEN_THIRDPART = "k07";
    public static final String STATS_KEY_UC_NEWOPEN_OTHER = "k08";


    /**
     * Setting keys s_01 to s_34 are spread over this group, the settings group further down and
     * the hardware-acceleration key, and every number in that range has a key. s_29 is held by two
     * names here, so both refer to one key.
     */
    public static final String STATS_KEY_SETTING_RESORE_DEFAULT_SETTING = "s_30";
    public static final String STATS_KEY_SETTING_SET_DEFAULT_BROWSER = "s_29";
    public static final String STAST_DEFAULT_BROWSER = "s_29";
    public static final String STATS_KEY_SETTING_SET_JOIN_USER_IMPROVEMENT = "s_28";
    public static final String STATS_KEY_SETTING_SET_FLAG_OF_BROWSER = "s_27";
    public static final String STATS_KEY_SETTING_OPEN_CACHE_MODE = "s_26";
    public static final String STATS_KEY_SETTING_OPEN_PREREAD = "s_07";
    public static final String STATS_APP_UPDATE_PROMPT_NOTIFYCATION_BAR = "s_31";
    public static final String STATS_APP_UPDATE_PROMPT_MY_NAVIGATION = "s_32";
    public static final String STATS_APP_UPDATE_PROMPT_APP_MANAGE = "s_33";

    /**
     * Weather widget keys use evan_1 to evan_11 and evan_21 to evan_24, then gee_ keys; evan_12 to
     * evan_20 are unused. "evan_1" is a prefix of "evan_10" and "evan_11", so these keys must be
     * compared whole.
     */
    public static final String STATS_KEY_DISABLE_WEATHER_WIDGET = "evan_1";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_CLOSED_VIEW = "evan_2";
    public static final String STATS_KEY_WEATHER_VIEW_EXPANDED = "evan_3";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_PM25 = "evan_4";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_SETTING = "evan_5";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_COLLAPSED_VIEW= "evan_6";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_DISPLAY_OPTION = "evan_7";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_AUTO_LOCATION_OPTION = "evan_8";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_MANUAL_LOCATION_OPTION = "evan_9";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_LIVING_INDEX = "evan_10";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_MORE_INFO = "evan_11";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_REFRESH_BUTTON= "evan_21";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_MAIN_TEMPERATURE = "evan_22";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_DESCRIPTION = "evan_23";
    public static final String STATS_KEY_WEATHER_WIDGET_FUTURE_WEATHER = "evan_24";
    /**
     * From here the group switches to gee_ keys: gee_1, gee_4 to gee_7 and gee_9, ending with
     * gee_48 and gee_49 for the two region clicks.
     */
    public static final String STATS_KEY_WEATHER_WIDGET_EXPANDED = "gee_1";
    public static final String STATS_KEY_WEATHER_WIDGET_DISABLE_DAILY_WEATHER_PUSH = "gee_4";
    public static final String STATS_KEY_WEATHER_WIDGET_EXPANDED_WITH_DAILY_WEATHER_PUSH_DISABLE = "gee_5";
    public static final String STATS_KEY_WEATHER_WIDGET_OPEN_LIVING_INDEX_PAGE = "gee_6";
    public static final String STATS_KEY_WEATHER_WIDGET_OPEN_MORE_INFO_PAGE = "gee_7";
    public static final String STATS_KEY_WEATHER_WIDGET_REFRESH_DATA_MANUALLY = "gee_9";
    public static final String STATS_KEY_WEATHER_FEATURE_REGION_CLICK = "gee_48";
    public static final String STATS_KEY_WEATHER_TODAY_REGION_CLICK = "gee_49";

    /**
     * These continue the s_ run: s_10 to s_25 in order, then s_08, s_09 and s_02 to s_06, with
     * s_01 last. The font size key's position at the end has no effect on its value.
     */
    public static final String STATS_KEY_SETTING_SET_TABLE_SAVING = "s_10";
    public static final String STATS_KEY_SETTING_CLEAN_HISTORY = "s_11";
    public static final String STATS_KEY_SETTING_FILTER_ADVERTISEMENT = "s_12";
    public static final String STATS_KEY_SETTING_SET_CACHE_NUMBER_OF_PAGE = "s_13";
    public static final String STATS_KEY_SETTING_SET_LINK_UNDERLINE = "s_14";
    public static final String STATS_KEY_SETTING_SET_SYSTEM_INFO_PROMPT = "s_15";
    public static final String STATS_KEY_SETTING_SET_SCALE_BUTTON = "s_16";
    public static final String STATS_KEY_SETTING_SET_VOICE_BUTTON = "s_17";
    public static final String STATS_KEY_SETTING_SET_FLASH_PLUG = "s_18";
    public static final String STATS_KEY_SETTING_SET_APPLICATION_UPDATE_PROMPT = "s_19";
    public static final String STATS_KEY_SETTING_SET_SAFE_URL_PROMPT = "s_20";
    public static final String STATS_KEY_SETTING_SET_DOWNLOAD_SAFE_PROMPT = "s_21";
    public static final String STATS_KEY_SETTING_SET_DEFAULT_DOWNLOAD_URL = "s_22";
    public static final String STATS_KEY_SETTING_SET_MAX_NUMBER_OF_DOWNLOAD_TASK = "s_23";
    public static final String STATS_KEY_SETTING_SET_NEW_DOWNLOAD_TASK_PROMPT = "s_24";
    public static final String STATS_KEY_SETTING_SET_DOWNLOAD_TASK_COMPLETE_PROMPT = "s_25";
    public static final String STATS_KEY_SETTING_SET_ACCELERATE_WITH_CLOUD = "s_08";
    public static final String STATS_KEY_SETTING_SET_APPLICATION_MODE = "s_09";
    public static final String STATS_KEY_SETTING_SET_SUBSECTION_LOAD = "s_02";
    public static final String STATS_KEY_SETTING_SET_IMAGE_QUALITY = "s_03";
    public static final String STATS_KEY_SETTING_SET_OPEN_LINK_TYPE = "s_04";
    public static final String STATS_KEY_SETTING_SET_BROWSE_MODE = "s_05";
    public static final String STATS_KEY_SETTING_START_UP_OPEN_PAGE = "s_06";
    public static final String STATS_KEY_SETTING_SET_FONT_SIZE = "s_01";
    /**
     * The sf_ keys cover each enable, disable and font-size case. ENABLE is sf_01 with PV sf_05,
     * DISABLE is sf_02 with PV sf_06, and the four font-size checks take sf_03, sf_04, sf_07 and
     * sf_08, so every number from sf_01 to sf_08 is used once.
     */
    public static final String STATS_KEY_DISABLE_INTELLIGENT_LAYOUT = "sf_02";
    public static final String STATS_KEY_DISABLE_INTELLIGENT_LAYOUT_PV = "sf_06";
    public static final String STATS_KEY_ENABLE_INTELLIGENT_LAYOUT = "sf_01";
    public static final String STATS_KEY_ENABLE_INTELLIGENT_LAYOUT_PV = "sf_05";
    public static final String STATS_KEY_IS_NOT_DEFAULT_FONTSIZE_WHEN_DISABLE_INTELLIGENT_LAYOUT = "sf_04";
    public static final String STATS_KEY_IS_NOT_DEFAULT_FONTSIZE_WHEN_ENABLE_INTELLIGENT_LAYOUT = "sf_03";
    public static final String STATS_KEY_IS_DEFAULT_FONTSIZE_WHEN_DISABLE_INTELLIGENT_LAYOUT = "sf_08";
    public static final String STATS_KEY_IS_DEFAULT_FONTSIZE_WHEN_ENABLE_INTELLIGENT_LAYOUT = "sf_07";


    /**
     * The uvp keys cover two video sources: the first takes uvp01 for create and uvp02 for play,
     * the second uvp04 for create and uvp03 for play, so the odd and even roles are reversed
     * between them. uvd01 and uvd02 cover download and cancel.
     */
    public final static String STATS_KEY_CUSTOM_PLAY_BAIDUVIDEO = "uvp02";
    public final static String STATS_KEY_CUSTOM_CREATE_BAIDUVIDEO = "uvp01";
    public final static String STATS_KEY_CUSTOM_CREATE_QVOD = "uvp04";
    public final static String STATS_KEY_CUSTOM_PLAY_QVOD = "uvp03";
    public final static String STATS_KEY_CUSTOM_DOWNLOAD_BAIDUVIDEO = "uvd01";
    public final static String STATS_KEY_CUSTOM_CANCEL_DOWNLOAD_BAIDUVIDEO = "uvd02";


    /**
     * cc_3 to cc_8 are each used once, not in declaration order; cc_1 and cc_2 have no constant in
     * this class.
     */
    public static final	String STATS_KEY_THIRD_URL = "cc_6";
    public static final	String STATS_KEY_THIRD_OPEN = "cc_8";
    public static final	String STATS_KEY_THIRD_HOME = "cc_3";
    public static final	String STATS_KEY_THIRD_MENU = "cc_4";
    public static final	String STATS_KEY_THIRD_TAB = "cc_5";
    public static final	String STATS_KEY_BACK_TO_APP = "cc_7";

    /**
     * Each value is a feature word followed by _0 or _1. skin_0 and skin_1 are the only pair, with
     * the theme change on skin_0.
     */
    public static final String STATS_KEY_STATE_APPLICATION_MANAGEMENT_UPGRADE = "update_0";
    public static final String STATS_KEY_STATE_APPLICATION_MANAGEMENT_UNINSTALL = "uninstall_0";
    public static final String STATS_KEY_STATE_ASSOCIATION = "association_0";
    public static final String STATS_KEY_STATE_GESTURE = "ges_0";
    public static final String STATS_KEY_STATE_CUSTOM_WALL_PAPER_CHANGE = "skin_1";
    public static final String STATS_KEY_STATE_THEME_CHANGE = "skin_0";
    public static final String STATS_KEY_STATE_BCMSG_WINDOW_OPEN = "msg_0";

    /**
     * ges_07 to ges_11 are zero-padded, unlike ges_0 above, so "ges_0" is a prefix of "ges_07" but
     * a different key. The swipe switch-off key that follows uses the capitalised word
     * Gesture_off.
     */
    public static final String STATS_KEY_WINDOW_SWITCHER_GESTURE_USING_TIMES = "ges_07";
    public static final String STATS_KEY_WINDOW_SWITCHER_GESTURE_REVERT_TIMES = "ges_08";
    public static final String STATS_KEY_WINDOW_SWITCHER_GESTURE_REMOVE_WINDOW = "ges_09";
    public static final String STATS_KEY_WINDOW_SWITCHER_GESTURE_ADD_WINDOW = "ges_10";
    public static final String STATS_KEY_WINDOW_SWITCHER_GESTURE_SWICH_TO_LEFT_OR_RIGHT_WINDOW = "ges_11";
    public static final String STATS_KEY_SWIPE_FORWARD_OR_BACKWARD_GESTURE_SWITCH_OFF = "Gesture_off";

    /**
     * Addon keys mix bare c numbers (c0, c7 and c15 to c17) with adn_ plus a short code. adn_vrf1
     * and adn_vrf0 are declared apart but differ only in the final digit.
     */
    public static final String STATS_KEY_ADDON_INVOKE = "c0";
    public static final String STATS_KEY_ADDON_INVOKE_BROWSER = "c7";
    public static final String STATS_KEY_ADDON_ADD_SHORTCUT_PANEL = "adn_a1";
    public static final String STATS_KEY_ADDON_ADD_MRG_WINDOW = "adn_a2";
    public static final String STATS_KEY_ADDON_MRG_SHORTCUT_PANEL = "adn_mng";
    public static final String STATS_KEY_ADDON_SHORTCUTPANEL_QUICKBTN = "adn_brd";
    public static final String STATS_KEY_ADDON_MGR_MENUITEM_DETAIL = "adn_3mc";
    public static final String STATS_KEY_ADDON_MGR_NOT_MENUITEM_DEDAIL = "adn_n3mc";
    public static final String STATS_KEY_ADDON_MGR_NEXT_TIME = "adn_vrf1";
    public static final String STATS_KEY_ADDON_UPDATE = "adn_ud";
    public static final String STATS_KEY_ADDON_UPDATE_DIALOG_SHOW = "c15";
    public static final String STATS_KEY_ADDON_UPDATE_DIALOG_CANCEL = "c16";
    public static final String STATS_KEY_ADDON_UPDATE_DIALOG_RIGHT_NOW = "c17";
    public static final String STATS_KEY_ADDON_RECOMMAND_CLICKED = "adn_taphot";
    public static final String STATS_KEY_ADDON_RECOMMAND_SHOW = "adn_showhot";
    public static final String STATS_KEY_ADDON_SAFELEVEL_OT = "adn_vrf0";
    public static final String STATS_KEY_UNINSTALL_ADDON_FROM_JS = "adn_cfg3";

    /**
     * kn_1 to kn_3 here continue as kn_4 and kn_5 among the video player keys. call_lc and
     * call_url are separate word keys.
     */
    public final static String STATS_KEY_THIRD_PARTY_INVOKE = "kn_1";
    public final static String STATS_KEY_THIRD_PARTY_TOOLBAR_BACK_TO_CALLER = "kn_2";
    public final static String STATS_KEY_THIRD_PARTY_KEY_BACK_TO_CALLER = "kn_3";
    public final static String STATS_KEY_THIRD_PARTY_CALL_LC = "call_lc";
    public final static String STATS_KEY_THIRD_PARTY_CALL_URL = "call_url";

    /**
     * Incognito keys run tzh_1 to tzh_5, then tzh_8 and tzh_9; tzh_6 and tzh_7 are not defined in
     * this class.
     */
    public final static String STATS_KEY_INCOGNITO_MODE_OPEN = "tzh_1";
    public final static String STATS_KEY_INCOGNITO_MODE_PV = "tzh_2";
    public final static String STATS_KEY_INCOGNITO_MODE_OPEN_IN_MULTIWIN_LIST = "tzh_3";
    public final static String STATS_KEY_INCOGNITO_MODE_DELETE_HISTORY = "tzh_4";
    public final static String STATS_KEY_INCOGNITO_MODE_DELETE_ADDR_OR_SEARCHWORD = "tzh_5";
    public final static String STATS_KEY_INCOGNITO_MODE_DIALOG_SHOWN_WHEN_CLOSE = "tzh_8";
    public final static String STATS_KEY_INCOGNITO_MODE_DIALOG_SHOWN_WHEN_CLOSE_THEN_CLOSE_ALL_WEBSITES = "tzh_9";

    /**
     * The mo_ keys are spread over this and the next video groups: mo_1 and mo_2 here, mo_14 to
     * mo_21 below for time slots and dialogs, and mo_3 to mo_13 plus mo_50 in the
     * download-selection group.
     */
    public static final String STATS_KEY_VIDEO_MEDIA_PLAYER_OPENED = "mo_1";
    public static final String STATS_KEY_VIDEO_MEDIA_PLAYER_OPENED_WIFI = "mo_2";
    /**
     * h5video_p and h5video_d differ only in the final letter.
     */
    public static final String STATS_KEY_OFFLINE_VIDEO_PLAY = "h5video_p";
    public static final String STATS_KEY_OFFLINE_VIDEO_DOWNLOAD = "h5video_d";
    //special video file
    public static final String STATS_KEY_VIDEO_OFFLINE_DOWNLOAD = "offline_download";

    /**
     * The four time-slot keys are declared with the 0-6 slot last. By value the slots run mo_14
     * for 6-12, mo_15 for 12-18, mo_16 for 18-24 and mo_17 for 0-6, so a list ordered by hour must
     * not assume mo_14 comes first.
     */
    public static final String STATS_KEY_VIDEO_MEDIA_PLAYER_OPENED_6_12 = "mo_14";
    public static final String STATS_KEY_VIDEO_MEDIA_PLAYER_OPENED_12_18 = "mo_15";
    public static final String STATS_KEY_VIDEO_MEDIA_PLAYER_OPENED_18_24 = "mo_16";
    public static final String STATS_KEY_VIDEO_MEDIA_PLAYER_OPENED_0_6 = "mo_17";

    /**
     * mo_18 and mo_19 for the invalid-video dialog, then mo_20 and mo_21 for the update dialog,
     * continue the numbering of the slot keys above.
     */
    public static final String STATS_KEY_VIDEO_INVALID_DIALOG_POPUP = "mo_18";
    public static final String STATS_KEY_VIDEO_INVALID_DIALOG_POPUP_URL_INVALID = "mo_19";

    public static final String STATS_KEY_VIDEO_VIDEOBOX_ADDON_UPDATE_DIALOG_POPUP = "mo_20";
    public static final String STATS_KEY_VIDEO_VIDEOBOX_ADDON_UPDATE_DIALOG_CONFIRMED = "mo_21";

    /**
     * Video_15 and Video_16 begin with a capital V and are the only Video_ keys in this class.
     */
    public static final String STATS_KEY_PLAY_H5_VIDEO = "Video_15";
    public static final String STATS_KEY_PLAY_FLASH = "Video_16";

    /**
     * The wei_ keys here are wei_7 to wei_9 and wei_12 to wei_14; with wei_15 to wei_27 below,
     * wei_10 and wei_11 are skipped. The input-enhance group also mixes in ym_urlbox_ keys.
     */
    public final static String STATS_KEY_PAGE_BY_VOLUMN_KEY = "wei_7";
    public final static String STATS_KEY_PAGE_BY_BUTTON_VIEW = "wei_8";
    public final static String STATS_KEY_SHOW_NO_OPERATION_EXIT_DIALOG = "wei_9";
    public final static String STATS_KEY_SHOW_NO_OPERATION_EXIT_DIALOG_CLICK_YES= "wei_12";
    public final static String STATS_KEY_SHOW_NO_OPERATION_EXIT_DIALOG_CLICK_NO= "wei_13";
    public final static String STATS_KEY_SHOW_NO_OPERATION_EXIT_DIALOG_CLICK_NOT_TIP= "wei_14";

    /**
     * Input-enhance keys interleave two prefixes: wei_15 to wei_18 and wei_22 to wei_25 for the
     * switches and some buttons, and ym_urlbox_1 to ym_urlbox_8 for the other buttons. The
     * ym_urlbox buttons are numbered in reverse of declaration, from CN at 6 down to WWW at 1, and
     * then 7 and 8 for the two cursor keys.
     */
    public final static String STATS_KEY_ENABLE_INPUTENHANCE = "wei_15";
    public final static String STATS_KEY_DISABLE_INPUTENHANCE = "wei_16";
    public final static String STATS_KEY_INPUT_ENHANCE_USED = "wei_17";
    public final static String STATS_KEY_INPUT_ENHANCE_POPIN = "wei_18";
    public final static String STATS_KEY_INPUT_ENHANCE_CN_BUTTON = "ym_urlbox_6";
    public final static String STATS_KEY_INPUT_ENHANCE_COM_BUTTON = "ym_urlbox_5";
    public final static String STATS_KEY_INPUT_ENHANCE_DOT_BUTTON = "ym_urlbox_4";
    public final static String STATS_KEY_INPUT_ENHANCE___BUTTON = "ym_urlbox_3";
    public final static String STATS_KEY_INPUT_ENHANCE_SLASH_BUTTON = "ym_urlbox_2";
    public final static String STATS_KEY_INPUT_ENHANCE_WWW_BUTTON = "ym_urlbox_1";
    public final static String STATS_KEY_INPUT_ENHANCE_CLIPBOARD_BUTTON= "wei_22";
    public final static String STATS_KEY_INPUT_ENHANCE_CURSOR_LEFT_BUTTON= "ym_urlbox_7";
    public final static String STATS_KEY_INPUT_ENHANCE_CURSOR_RIGHT_BUTTON= "ym_urlbox_8";
    public final static String STATS_KEY_INPUT_ENHANCE_LONGTEXT_BUTTON= "wei_23";
    public final static String STATS_KEY_INPUT_ENHANCE_PREVIOUS_BUTTON= "wei_24";
    public final static String STATS_KEY_INPUT_ENHANCE_NEXT_BUTTON= "wei_25";

    /**
     * wei_26 and wei_27 extend the wei_ run used above.
     */
    public final static String STATS_KEY_SWIPE_SCREEN_TO_SHOW_SEARCHANDURLBAR =  "wei_26";
    public final static String STATS_KEY_SWIPE_SCREEN_TO_USE_SEARCHANDURLBAR_WHEN_IT_SHOW = "wei_27";

    /**
     * ym_urlbox_9 to ym_urlbox_12 continue after the cursor buttons' 7 and 8, so every number from
     * 1 to 12 of the ym_urlbox_ run has a key in this class.
     */
    public final static String STATS_KEY_YM_URLBOX_TO_SEARCH_RESULT = "ym_urlbox_10";
    public final static String STATS_KEY_YM_URLBOX_TO_WEB_PAGE = "ym_urlbox_9";
    public final static String STATS_KEY_YM_URLBOX_CLEAR_SINGLE_HISTORY = "ym_urlbox_11";
    public final static String STATS_KEY_YM_URLBOX_CLEAR_ALL_HISTORY = "ym_urlbox_12";

    /**
     * This group fills mo_3 to mo_13 out of declaration order and adds mo_50 for the webpage
     * favourite case; play_online is a word key with no number.
     */
    public static final String STATS_KEY_VIDEO_SELECTING_VIDEO_SHOWED = "mo_7";
    public static final String STATS_KEY_VIDEO_SELECTING_VIDEO_CLICKED = "mo_8";
    public static final String STATS_KEY_VIDEO_SELECTING_TAB_VIDEO_CLICKED = "mo_9";
    public static final String STATS_KEY_VIDEO_SELECTING_TAB_VIDEO_CLICKED_COMPLETE = "mo_12";
    public static final String STATS_KEY_VIDEO_SELECTING_TAB_VIDEO_CLICKED_NOCOMPLETE = "mo_13";
    public static final String STATS_KEY_VIDEO_DOWNLOADING_TAB_VIDEO_CLICKED = "mo_11";
    public static final String STATS_KEY_VIDEO_SELECTING_TAB2DOWNLOADING_TAB = "mo_10";
    public static final String STATS_KEY_VIDEO_DOWNLOADING_CLICKED = "mo_6";
    public static final String STATS_KEY_VIDEO_DOWNLOADING_CLICKED_WEBPAGE = "mo_5";
    public static final String STATS_KEY_VIDEO_DOWNLOADING_CLICKED_PLAYER = "mo_3";
    public static final String STATS_KEY_VIDEO_FAVOURITE_CLICKED = "mo_4";
    public static final String STATS_KEY_VIDEO_FAVOURITE_CLICKED_WEBPAGE = "mo_50";
    public static final String STATS_KEY_VIDEO_PLAY_ONLINE = "play_online";

    /**
     * kn_4 and kn_5 continue kn_1 to kn_3 from the third-party group.
     */
    public static final String STATS_KEY_VIDEO_PLAYER_SHOW_EPISODES_AND_DOWNLOAD_BUTTON = "kn_4";
    public static final String STATS_KEY_VIDEO_PLAYER_FLV_RESPONE_FAIL = "kn_5";

    /**
     * The loading-time buckets follow the names in order: 0-2 is wkspft_01, 2-5 is wkspft_02, 5-10
     * is wkspft_03 and 10 is wkspft_04. wkspft_05 is the exit-while-loading key.
     */
    public static final String STATS_KEY_VIDEOPLAYER_LOADING_TIME_0_2 = "wkspft_01";
    public static final String STATS_KEY_VIDEOPLAYER_LOADING_TIME_2_5 = "wkspft_02";
    public static final String STATS_KEY_VIDEOPLAYER_LOADING_TIME_5_10 = "wkspft_03";
    public static final String STATS_KEY_VIDEOPLAYER_LOADING_TIME_10 = "wkspft_04";
    public static final String STATS_KEY_VIDEOPLAYER_EXIT_PLAYING_LOADING = "wkspft_05";

    /* video loading duration & playing duration */
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_VIDEO_LENGTH_0_10 = "wkspft_06";
    /**
     * Video-length buckets take wkspft_06 to wkspft_10 and watching-length buckets wkspft_11 to
     * wkspft_14, but that run has no 10_30 entry; its key is defined separately as wkspft_30. An
     * ascending list of watching buckets therefore reads wkspft_11, wkspft_30, wkspft_12,
     * wkspft_13, wkspft_14.
     */
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_VIDEO_LENGTH_10_30 = "wkspft_07";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_VIDEO_LENGTH_30_60 = "wkspft_08";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_VIDEO_LENGTH_60_100 = "wkspft_09";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_VIDEO_LENGTH_100 = "wkspft_10";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_WATCHING_LENGTH_0_10 = "wkspft_11";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_WATCHING_LENGTH_30_60 = "wkspft_12";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_WATCHING_LENGTH_60_100 = "wkspft_13";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_WATCHING_LENGTH_100 = "wkspft_14";
    /**
     * The played-loading-count buckets 1, 2-3, 4-6 and 7 map to wkspft_15 to wkspft_18 in order.
     */
    public static final String STATS_KEY_VIDEOPLAYER_PLAYED_LOADING_COUNT_1 = "wkspft_15";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYED_LOADING_COUNT_2_3 = "wkspft_16";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYED_LOADING_COUNT_4_6 = "wkspft_17";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYED_LOADING_COUNT_7 = "wkspft_18";

    /**
     * wkspft_19 to wkspft_22. The next wkspft_ value in this class is wkspft_30, so 23 to 29 are
     * unused.
     */
    public static final String STATS_KEY_VIDEOPLAYER_EXIT_FULLSCREEN_CLICKED_BACK = "wkspft_19";
    public static final String STATS_KEY_VIDEOPLAYER_EXIT_FULLSCREEN_CLICKED_VIEW = "wkspft_20";
    public static final String STATS_KEY_VIDEOPLAYER_ENTER_FULLSCREEN_FROM_EXIT_FULLSCREEN_IN_5S = "wkspft_21";
    public static final String STATS_KEY_VIDEOPLAYER_SHOW_PLAYING_ONLING_OR_DOWNLOAD_DIALOG = "wkspft_22";

    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_WATCHING_LENGTH_10_30 = "wkspft_30";

    /**
     * The mo96_ keys are separate from the plain mo_ keys, since "mo96_1" does not start with
     * "mo_". The drag-length buckets run in order from mo96_3 for 0-10 to mo96_9 for 600 and more,
     * seven buckets in all.
     */
    public static final String STATS_KEY_VIDEOPLAYER_CLICK_PAGE_PLAY_BUTTON = "mo96_1";
    public static final String STATS_KEY_VIDEOPLAYER_CLICK_FIRST_CENTERBIGBTN_THEN_LEFTBOTTOMSMALLBTN = "mo96_2";
    public static final String STATS_KEY_VIDEOPLAYER_FAST_DRAG_LENGTH_0_10 = "mo96_3";
    public static final String STATS_KEY_VIDEOPLAYER_FAST_DRAG_LENGTH_10_30 = "mo96_4";
    public static final String STATS_KEY_VIDEOPLAYER_FAST_DRAG_LENGTH_30_60 = "mo96_5";
    public static final String STATS_KEY_VIDEOPLAYER_FAST_DRAG_LENGTH_60_180 = "mo96_6";
    public static final String STATS_KEY_VIDEOPLAYER_FAST_DRAG_LENGTH_180_360 = "mo96_7";
    public static final String STATS_KEY_VIDEOPLAYER_FAST_DRAG_LENGTH_360_600 = "mo96_8";
    public static final String STATS_KEY_VIDEOPLAYER_FAST_DRAG_LENGTH_600_MORE = "mo96_9";

    /**
     * bl_1 to bl_28 have gaps: bl_6, bl_12 and bl_17 to bl_24 have no key. The udm keys further on
     * use their own zero-padded prefix.
     */
    public static final String STATS_KEY_SWITCH_LANGUAGE_BANNER = "bl_1";
    public static final String STATS_KEY_SWITCH_LANGUAGE_BANNER_COMFIRM = "bl_2";
    public static final String STATS_KEY_SWITCH_LANGUAGE_BANNER_CANCEL = "bl_3";
    public static final String STATS_KEY_UCWIDGET_ADDRESSBAR_INPUT_URL = "bl_4";
    public static final String STATS_KEY_UCWIDGET_ADDRESSBAR_SEARCH = "bl_5";
    public static final String STATS_KEY_DESKTOP_ADDON_FLOAT_ICON = "bl_7";
    public static final String STATS_KEY_DESKTOP_RECOMMEND_CANCEL = "bl_8";
    public static final String STATS_KEY_DESKTOP_RECOMMEND_ADD = "bl_9";
    public static final String STATS_KEY_DESKTOP_ADDON_OPEN = "bl_10";
    public static final String STATS_KEY_DESKTOP_ADDON_CLOSE = "bl_11";
    public static final String STATS_KEY_FONT_DOWNLOAD_DIALOG = "bl_13";
    public static final String STATS_KEY_FONT_DOWNLOAD = "bl_14";
    public static final String STATS_KEY_FONT_CANCEL = "bl_15";
    public static final String STATS_KEY_FONT_NEVER_TIP = "bl_16";
    public static final String STATS_DOWNLOAD_MODE_SHOW_INTL = "bl_25";
    public static final String STATS_DOWNLOAD_MODE_SHRINK_INTL = "bl_26";
    public static final String STATS_DOWNLOAD_MODE_BUTTON_CLICKED_INTL = "bl_27";
    public static final String STATS_DOWNLOAD_MODE_TEXT_CLICKED_INTL = "bl_28";
    public static final String STATS_DOWNLOAD_MODE_PAGE_DIALOG_SHOW = "udm01";
    public static final String STATS_DOWNLOAD_MODE_PAGE_DIALOG_ENTER = "udm02";
    public static final String STATS_DOWNLOAD_MODE_PAGE_DIALOG_CLOSE = "udm03";

    // Upgrade Detail Page
    public final static String UC_UPGRADE_REQUEST = "upgrade_dl_01";
    /**
     * upgrade_dl_01 to upgrade_dl_07 follow declaration order, each zero-padded to two digits.
     */
    public final static String UC_UPGRADE_REQUEST_NOMARL_URL = "upgrade_dl_02";
    public final static String UC_UPGRADE_REQUEST_NOMRAL_URL_UNSAFE = "upgrade_dl_03";
    public final static String UC_UPGRADE_REQUEST_SAFE_URL = "upgrade_dl_04";
    public final static String UC_UPGRADE_REQUEST_SAFE_URL_FAILED = "upgrade_dl_05";
    public final static String UC_UPGRADE_REQUEST_DOWNLOAD_SUCCESS = "upgrade_dl_06";
    public final static String UC_UPGRADE_REQUEST_DOWNLOAD_FAILED = "upgrade_dl_07";


    /**
     * Novel ksb_ keys are grouped by a letter and then a number, sometimes with an a or b suffix,
     * as in ksb_e_1_3a. The letters present are a, b, c, e, f, g, j, k, m, n, o, q, r, s, t, u, w,
     * x and y, the last with no number.
     */
    public static final String STATS_KEY_NOVEL_KSB_A_1_1 = "ksb_a_1_1";
    public static final String STATS_KEY_NOVEL_KSB_A_2_2 = "ksb_a_2_2";
    public static final String STATS_KEY_NOVEL_KSB_A_3 = "ksb_a_3";
    public static final String STATS_KEY_NOVEL_KSB_A_4 = "ksb_a_4";
    public static final String STATS_KEY_NOVEL_KSB_A_5 = "ksb_a_5";

    public static final String STATS_KEY_NOVEL_KSB_B_1 = "ksb_b_1";
    public static final String STATS_KEY_NOVEL_KSB_B_2 = "ksb_b_2";
    public static final String STATS_KEY_NOVEL_KSB_B_3 = "ksb_b_3";
    public static final String STATS_KEY_NOVEL_KSB_B_4 = "ksb_b_4";
    public static final String STATS_KEY_NOVEL_KSB_B_5 = "ksb_b_5";
    public static final String STATS_KEY_NOVEL_KSB_B_6 = "ksb_b_6";
    public static final String STATS_KEY_NOVEL_KSB_B_7 = "ksb_b_7";

    public static final String STATS_KEY_NOVEL_KSB_C_1 = "ksb_c_1";
    public static final String STATS_KEY_NOVEL_KSB_C_2 = "ksb_c_2";
    public static final String STATS_KEY_NOVEL_KSB_C_3 = "ksb_c_3";
    public static final String STATS_KEY_NOVEL_KSB_C_4 = "ksb_c_4";
    public static final String STATS_KEY_NOVEL_KSB_C_5 = "ksb_c_5";
    public static final String STATS_KEY_NOVEL_KSB_C_6 = "ksb_c_6";
    public static final String STATS_KEY_NOVEL_KSB_C_7 = "ksb_c_7";
    public static final String STATS_KEY_NOVEL_KSB_C_8 = "ksb_c_8";

    /**
     * Values such as "ksb_e_2_3b" and "ksb_e_2_6" share "ksb_e_2_", so only a whole-string compare
     * tells them apart.
     */
    public static final String STATS_KEY_NOVEL_KSB_E_1_3A = "ksb_e_1_3a";
    public static final String STATS_KEY_NOVEL_KSB_E_2_3B = "ksb_e_2_3b";
    public static final String STATS_KEY_NOVEL_KSB_E_2_6 = "ksb_e_2_6";

    public static final String STATS_KEY_NOVEL_KSB_F_3B = "ksb_f_3b";
    public static final String STATS_KEY_NOVEL_KSB_F_6 = "ksb_f_6";

    public static final String STATS_KEY_NOVEL_KSB_G_1 = "ksb_g_1";
    public static final String STATS_KEY_NOVEL_KSB_G_2 = "ksb_g_2";
    public static final String STATS_KEY_NOVEL_KSB_G_3 = "ksb_g_3";

    public static final String STATS_KEY_NOVEL_KSB_J_1 = "ksb_j_1";
    public static final String STATS_KEY_NOVEL_KSB_J_2 = "ksb_j_2";
    public static final String STATS_KEY_NOVEL_KSB_J_3 = "ksb_j_3";
    public static final String STATS_KEY_NOVEL_KSB_J_4 = "ksb_j_4";

    public static final String STATS_KEY_NOVEL_KSB_K_1 = "ksb_k_1";
    public static final String STATS_KEY_NOVEL_KSB_K_2 = "ksb_k_2";

    public static final String STATS_KEY_NOVEL_KSB_M_3A = "ksb_m_3a";

    public static final String STATS_KEY_NOVEL_KSB_N_1 = "ksb_n_1";
    public static final String STATS_KEY_NOVEL_KSB_N_2 = "ksb_n_2";
    public static final String STATS_KEY_NOVEL_KSB_N_3 = "ksb_n_3";
    public static final String STATS_KEY_NOVEL_KSB_N_4 = "ksb_n_4";

    public static final String STATS_KEY_NOVEL_KSB_O_1 = "ksb_o_1";
    public static final String STATS_KEY_NOVEL_KSB_O_3A = "ksb_o_3a";
    /**
     * ksb_o_w ends in a letter rather than a number, unlike the rest of the o group.
     */
    public static final String STATS_KEY_NOVEL_KSB_O_W = "ksb_o_w";

    public static final String STATS_KEY_NOVEL_KSB_Q_1 = "ksb_q_1";
    public static final String STATS_KEY_NOVEL_KSB_Q_2 = "ksb_q_2";
    public static final String STATS_KEY_NOVEL_KSB_Q_3 = "ksb_q_3";

    public static final String STATS_KEY_NOVEL_KSB_R_2 = "ksb_r_2";
    public static final String STATS_KEY_NOVEL_KSB_R_3B = "ksb_r_3b";

    public static final String STATS_KEY_NOVEL_KSB_S_2 = "ksb_s_2";
    public static final String STATS_KEY_NOVEL_KSB_S_4A = "ksb_s_4a";

    public static final String STATS_KEY_NOVEL_KSB_T_1 = "ksb_t_1";
    public static final String STATS_KEY_NOVEL_KSB_T_2 = "ksb_t_2";
    public static final String STATS_KEY_NOVEL_KSB_T_3 = "ksb_t_3";
    public static final String STATS_KEY_NOVEL_KSB_T_4 = "ksb_t_4";
    public static final String STATS_KEY_NOVEL_KSB_T_5 = "ksb_t_5";
    public static final String STATS_KEY_NOVEL_KSB_T_6 = "ksb_t_6";
    public static final String STATS_KEY_NOVEL_KSB_T_7 = "ksb_t_7";

    public static final String STATS_KEY_NOVEL_KSB_U_1 = "ksb_u_1";
    public static final String STATS_KEY_NOVEL_KSB_U_2 = "ksb_u_2";
    public static final String STATS_KEY_NOVEL_KSB_U_3 = "ksb_u_3";
    public static final String STATS_KEY_NOVEL_KSB_U_4 = "ksb_u_4";

    public static final String STATS_KEY_NOVEL_KSB_W_1 = "ksb_w_1";
    public static final String STATS_KEY_NOVEL_KSB_W_2 = "ksb_w_2";
    public static final String STATS_KEY_NOVEL_KSB_W_3 = "ksb_w_3";
    public static final String STATS_KEY_NOVEL_KSB_W_4 = "ksb_w_4";

    public static final String STATS_KEY_NOVEL_KSB_X_1 = "ksb_x_1";
    public static final String STATS_KEY_NOVEL_KSB_X_2 = "ksb_x_2";

    /**
     * ksb_y has nothing after the letter, so it is a prefix of no other key here, though it still
     * starts with "ksb_" like the rest.
     */
    public static final String STATS_KEY_NOVEL_KSB_Y= "ksb_y";


    /**
     * book_open is the base, and five keys append an underscore and a source word to it, so
     * "book_open" is a prefix of each of them. open_plugreader starts differently and does not
     * match that prefix.
     */
    public static final String STATS_KEY_NOVEL_BOOK_OPEN = "book_open";
    public static final String STATS_KEY_NOVEL_BOOK_OPEN_NOVELBOX = "book_open_novelbox";
    public static final String STATS_KEY_NOVEL_BOOK_OPEN_NOVELDETAIL= "book_open_noveldetail";
    public static final String STATS_KEY_NOVEL_BOOK_OPEN_HOMEPAGE= "book_open_homepage";
    public static final String STATS_KEY_BOOK_OPEN_PLUSBUTTON= "book_open_plusbutton";
    public static final String STATS_KEY_BOOK_OPEN_HOTSEARCH= "book_open_hotsearch";
    public static final String STATS_KEY_NOVEL_BOOK_OPEN_PLUG= "open_plugreader";

    public static final String STATS_KEY_NOVEL_BOOK_DETAIL= "book_detail";
    public static final String STATS_KEY_NOVEL_BOOK_APPDOWNLOAD= "book_appdownload";
    public static final String STATS_KEY_NOVEL_BOOK_DOWNLOAD= "book_download";
    public static final String STATS_KEY_OPEN_NEWCHAPTER_TITLE = "open_newchapter_title";

    /**
     * open_newchapter_2 to _5 share "open_newchapter_" with the title and bar keys, so a prefix
     * match on it covers all six.
     */
    public static final String STATS_KEY_NOVEL_OPEN_NEWCHAPTER_2 = "open_newchapter_2";
    public static final String STATS_KEY_NOVEL_OPEN_NEWCHAPTER_3 = "open_newchapter_3";
    public static final String STATS_KEY_NOVEL_OPEN_NEWCHAPTER_4 = "open_newchapter_4";
    public static final String STATS_KEY_NOVEL_OPEN_NEWCHAPTER_5= "open_newchapter_5";

    public static final String STATS_KEY_NOVEL_BOOK_HOME_DETAIL= "book_home_detail";

    public static final String STATS_KEY_NOVEL_BOOK_HOME_HOTSEARCH= "book_home_hotsearch";

    /**
     * deleteone and deleteall share book_home_delete and differ only in the final word.
     */
    public static final String STATS_KEY_NOVEL_BOOK_HOME_DELETEONE= "book_home_deleteone";
    public static final String STATS_KEY_NOVEL_BOOK_HOME_DELETEALL= "book_home_deleteall";

    public static final String STATS_KEY_NOVEL_BOOK_HOME= "book_home";

    public static final String STATS_KEY_NOVEL_BOOK_UPDATE= "book_update";

    /**
     * book_search1 and book_search2 end in a digit with no underscore, while the three keys
     * between them add a word after book_search_.
     */
    public static final String STATS_KEY_NOVEL_BOOK_SEARCH1= "book_search1";
    public static final String STATS_KEY_NOVEL_BOOK_SEARCH_INPUT= "book_search_input";
    public static final String STATS_KEY_NOVEL_BOOK_SEARCH_RESULT= "book_search_result";
    public static final String STATS_KEY_NOVEL_BOOK_SEARCH_DELETE= "book_search_delete";
    public static final String STATS_KEY_NOVEL_BOOK_SEARCH2= "book_search2";

    /**
     * The local-reader keys start with localreader_, except the open key, which puts open_ in
     * front.
     */
    public static final String STATS_KEY_NOVEL_BOOK_OPEN_LOCALREADER= "open_localreader";
    public static final String STATS_KEY_NOVEL_LOCALREADER_SET= "localreader_set";
    public static final String STATS_KEY_NOVEL_LOCALREADER_RATE= "localreader_rate";
    public static final String STATS_KEY_NOVEL_LOCALREADER_LIST= "localreader_list";
    public static final String STATS_KEY_NOVEL_LOCALREADER_NIGHT= "localreader_night";

    /**
     * Three shelf-size buckets, 0, 1to3 and 4plus, which between them cover every book count from
     * zero upward.
     */
    public static final String STATS_KEY_NOVEL_BOOKSHELF_BOOK_COUNT_0= "bookshelf_book_count_0";
    public static final String STATS_KEY_NOVEL_BOOKSHELF_BOOK_COUNT_1TO3= "bookshelf_book_count_1to3";
    public static final String STATS_KEY_NOVEL_BOOKSHELF_BOOK_COUNT_4PLUS= "bookshelf_book_count_4plus";

    /**
     * The failure and stop keys share book_download_ with the plain download key, unlike the
     * numbered book_download1 and book_download2 below, which have no underscore before the digit.
     */
    public static final String STATS_KEY_NOVEL_BOOK_DOWNLOAD_FAILE= "book_download_fail";
    public static final String STATS_KEY_NOVEL_BOOK_DOWNLOAD_STOP= "book_download_stop";

    public static final String STATS_KEY_BOOK_APP_INSTALLED_BANNER= "book_app_installed_banner";
    /**
     * open_reader is a prefix of the online and offline keys that follow.
     */
    public static final String STATS_KEY_NOVEL_BOOK_OPEN_READER= "open_reader";
    public static final String STATS_KEY_NOVEL_BOOK_OPEN_READER_ONLINE= "open_reader_online";
    public static final String STATS_KEY_NOVEL_BOOK_OPEN_READER_OFFLINE= "open_reader_offline";
    public static final String STATS_KEY_NOVEL_BOOK_NEWCHAPTER= "open_newchapte";

    public static final String STATS_KEY_NOVEL_BOOK_DOWNLOAD1= "book_download1";
    public static final String STATS_KEY_NOVEL_BOOK_DOWNLOAD2= "book_download2";

    /**
     * Splash keys begin with a capital S: Splash_enter and Splash_detail.
     */
    public static final String STATS_KEY_SPLASH_CLICK_ENTER = "Splash_enter";
    public static final String STATS_KEY_SPLASH_CLICK_DETAIL ="Splash_detail";

    public static final String STATS_KEY_OPEN_NEWCHAPTER_BAR = "open_newchapter_bar";

    /**
     * The Wi-Fi setting keys pair a plain and a non_ form: book_download_wifi_only with
     * book_download_non_wifi_only, and book_autoupdate_wifi with book_non_autoupdate_wifi. The
     * non_ sits at a different point in each pair.
     */
    public static final String STATS_KEY_BOOK_APP_DOWNLOAD_SETTING= "book_app_download_setting";
    public static final String STATS_KEY_BOOK_DOWNLOAD_WIFI_ONLY= "book_download_wifi_only";
    public static final String STATS_KEY_BOOK_DOWNLOAD_NON_WIFI_ONLYN= "book_download_non_wifi_only";
    public static final String STATS_KEY_BOOK_AUTOUPDATE_WIFI= "book_autoupdate_wifi";
    public static final String STATS_KEY_BOOK_NON_AUTOUPDATE_WIFI= "book_non_autoupdate_wifi";


    //smart nopic Key
    public static final String STATS_SMART_NOPIC_OPEN = "knnopic_01";
    /**
     * knnopic_01 to _04 and _10 to _12 leave 05 to 09 unused. The pic_ keys that follow use words,
     * except pic_enter1 to pic_enter4, which number the entry points.
     */
    public static final String STATS_SMART_NOPIC_CLOSE  = "knnopic_02";
    public static final String STATS_SMART_NOPIC_OPEN_IN_NONE_WIFI = "knnopic_03";
    public static final String STATS_SMART_NOPIC_CHOOSE_NO_PIC = "knnopic_04";
    public static final String STATS_KEY_SMART_NOPIC_OPEN_PV = "knnopic_10";
    public static final String STATS_KEY_SMART_NOPIC_CHOOSE_NOPIC_WHEN_SWITCH_OFF = "knnopic_11";
    public static final String STATS_KEY_SMART_NOPIC_SWITCH_OFF_WHEN_CHOOSE_NOPIC = "knnopic_12";
    public static final String STATS_KEY_PICMODE_BANNER_TIMES = "pic_tip";
    public static final String STATS_KEY_PICMODE_BANNER_CLOSE = "pic_close";
    public static final String STATS_KEY_PICMODE_BANNER_PRESS = "pic_enter3";
    public static final String STATS_KEY_PICMODE_SINGLE_PRESS = "pic_enter1";
    public static final String STATS_KEY_PICMODE_LONG_PRESS = "pic_enter2";
    public static final String STATS_KEY_PICMODE_ENTRY_CHANNEL = "pic_enter4";
    public static final String STATS_KEY_PICMODE_SAVE = "pic_save";
    public static final String STATS_KEY_PICMODE_SAVEALL = "pic_allsave";
    public static final String STATS_KEY_PICMODE_GRAFFTI = "pic_edit";
    public static final String STATS_KEY_PICMODE_SHARE = "pic_share";
    public static final String STATS_KEY_PICMODE_PAGEINFO = "pic_attribute";
    public static final String STATS_KEY_PICMODE_MORE = "pic_operate";
    public static final String STATS_KEY_PICMODE_LOOKMORE = "pic_more";
    public static final String STATS_KEY_PICMODE_NEVER_TIP = "pic_disable";
    /**
     * pic_fail and pic_reload share the pic_ prefix with the picture-mode keys above.
     */
    public static final String STATS_KEY_WEBCORE_LOAD_PIC_FAILED = "pic_fail";
    public static final String STATS_KEY_WEBCORE_RELOAD_PIC = "pic_reload";

    /**
     * The a keys that start here follow no single padding rule: a02 and a08 are padded, while a12
     * through a165 are not, so "a2" or "a8" would match none of them.
     */
    public final static String STATS_SHARE = "share";
    public static final String STATS_CLIP_BOARD = "c22";
    public static final String STATS_BACK = "a17";
    public static final String STATS_FORWARD = "a16";
    public static final String STATS_EXIT = "a51";
    public static final String STATS_EXIT_CLEAR = "a158";
    public static final String STATS_REFRESH = "a18";
    public static final String STATS_OPEN_BOOKMARK = "a02";
    public static final String STATS_WINDOW_LIST = "a12";

    /**
     * dl_1 to dl_3 and dl_12 are a small download group, declared with dl_3 first.
     */
    public static final String STATS_UC_DOWNLOAD_HELPER = "dl_3";
    public static final String STATS_LOCAL_DOWNLOAD = "dl_1";
    public static final String STATS_OFFLINE_DOWNLOAD = "dl_2";
    public static final String STATS_OPEN_FOLDER = "dl_12";

    public static final String STATS_ADD_BOOKMARK = "a15";
    public static final String STATS_DOWNLOAD_MANAGER = "a26";

    public static final String STATS_SETTING = "a32";
    public static final String STATS_FREE_COPY = "c20";

    public static final String STATS_SEND_PAGE = "a114";
    public static final String STATS_PASTE = "a71";

    public static final String STATS_CREATE_WINDOW ="a08";
    public static final String STATS_HELP_EXPLAIN ="a47";
    public static final String STATS_HELP_SUGGEST ="a122";
    public static final String STATS_TRAFFIC ="a44";

    public static final String STATS_EDIT = "a54";
    public static final String STATS_CLEAR_RECORD ="a21";

    public static final String STATS_SAVEPAGE = "a30";
    public static final String STATS_SAVE_IMAGE = "c29";

    /**
     * The two edit keys take dl_4 and dl_5, and their names begin with the mixed-case Stats_.
     */
    public static final String Stats_EDIT_FILE_NAME = "dl_4";
    public static final String Stats_EDIT_SAVE_PATH = "dl_5";

    /**
     * The download-list keys hold dl_6 to dl_19 out of order, alongside the word keys dl_success,
     * dl_re and dl_new. Deletes in the loading list take dl_8 and dl_9, and the same actions in
     * the finished list take dl_14 and dl_15.
     */
    public static final String STATS_DOWNLOAD_SUCCESS = "dl_success";
    public static final String STATS_DOWNLOAD_RETRY = "dl_re";
    public static final String STATS_ONE_KEY_UPDATEALL = "dl_17";
    public static final String STATS_SINGLE_DELETE_TASK__IN_LOADINGLIST = "dl_8";
    public static final String STATS_SINGLE_DELETE_TASK__IN_FINISHEDLIST = "dl_14";
    public static final String STATS_DELETE_TASK_AND_SOURCE_IN_LOADINGLIST = "dl_9";
    public static final String STATS_DELETE_TASK_AND_SOURCE_IN_FINISHEDLIST = "dl_15";
    public static final String STATS_SAFE_SCAN = "dl_13";
    public static final String STATS_LOADING_REDOWNLOAD = "dl_7";
    public static final String STATS_FINISHED_REDOWNLOAD = "dl_11";
    public static final String STATS_QUICK_DOWNLOAD_BUTTON = "dl_6";
    public static final String STATS_RENAME = "dl_10";
    public static final String STATS_OPEN_TASK_DIALOG = "dl_19";
    public static final String STATS_KEY_INTERNATIONAL_NEW_DOWNLOAD_TASK_BY_USER = "dl_new";
    public static final String STATS_KEY_DOWNLOADED_0 = "Motjzx_84";
    public static final String STATS_KEY_CUSTOM_HOT_DOWNLOAD = "hot_download";

    /**
     * Logo-fetch keys dl_apk_1 to dl_apk_6: the first three for foreground start, done and fail,
     * the last three for the same steps in the background. Each background key is its foreground
     * key plus 3; for example, FAIL_FG is dl_apk_3 and FAIL_BG is dl_apk_6.
     */
    public static final String STATS_GET_LOGO_START_FG = "dl_apk_1";
    public static final String STATS_GET_LOGO_DONE_FG = "dl_apk_2";
    public static final String STATS_GET_LOGO_FAIL_FG = "dl_apk_3";
    public static final String STATS_GET_LOGO_START_BG = "dl_apk_4";
    public static final String STATS_GET_LOGO_DONE_BG = "dl_apk_5";
    public static final String STATS_GET_LOGO_FAIL_BG = "dl_apk_6";

    /**
     * u_1 to u_3 cover the start, success and failure of an upload.
     */
    public static final String STATS_UPLOAD_START = "u_1";
    public static final String STATS_UPLOAD_SUCCESS = "u_2";
    public static final String STATS_UPLOAD_FAILED = "u_3";

    /**
     * Both names hold SkyDrive_1, so they name one key.
     */
    public static final String STATS_UC_NETWORK_DISK = "SkyDrive_1";
    public static final String STATS_KEY_DOWNLOAD_UC_NETDISK = "SkyDrive_1";

    public static final String STATS_MENU = "a79";
    public static final String STATS_MENU_INCOGNITO_MODE = "a149";
    public static final String STATS_NOPIC = "a75";
    public static final String STATS_FULLSCREEN_SWITCH = "a81";
    public static final String STATS_PAGE_PROPERTY = "c24";
    public static final String STATS_SEND_LINK = "c25";

    public static final String STATS_KEY_CUSTOM_NEW_PV = "b01";

    public final static String STATS_YNCHRONIZE="a65";
    public static final String STATS_DELETE_ALL = "a62";
    public static final String STATS_DELETE = "a55";

    /**
     * This value and the six ad-filter keys further down are bare digits. The "0" here equals
     * STATS_KEY_ADV_FILTER_CLOSE, so as strings the two are the same key; the ID constant that
     * follows is the word rfsh.
     */
    public final static  String  STATS_KEY_PLUGIN_REFRESHTIMER_PV = "0";
    public final static  String  STATS_ID_PLUGIN_REFRESHTIMER = "rfsh";

    public final static String STATS_ZOOMMODE = "a39";
    public final static String STATS_FITSCREEN = "a40";
    /**
     * moon_02 is declared before moon_01; long input holds 01.
     */
    public final  static String  STATS_INPUT_METHOD = "moon_02";
    public final static String STATS_LONG_INPUT =   "moon_01";

    public final static String STATS_FORWARD_PREREAD = "a102";

    public final static String STATS_QUICK_BOARD = "a142";

    public final static String STATS_SEARCHINPAGE = "a23";

    public final static String STATS_READ_MODEL	=	"a96";

    public final static String STATS_PAGEMODE = "a97";

    /**
     * The name lacks the STATS prefix its neighbours carry, while the value a34 belongs to the a
     * series.
     */
    public static final String NIGHTMODE = "a34";

        //reset setting
    public final static String STATS_RESETSETTING = "a89";

    public final static String STATS_FETION_SHARE_PANE = "feixinshare_0";
    public final static String STATS_FETION_SHARE_CONTEXT_MENU = "feixinshare_1";

    public final static String STATS_CHECK_BROWSER_UPGRADE  = "a45";  //upgrade

    public final static String STATS_ACCOUNT = "a163";

    /**
     * a165 and c165 share the number and differ only in the letter.
     */
    public final static String STATS_SCREENSHOT_GRAFFITI = "a165";
    public final static String STATS_QUCIKMENU_SCREENSHOT_GRAFFITII = "c165";

    /**
     * Both names hold a164, so every string comparison treats them as one key.
     */
    public static final String STATS_REPORT_WEBSITE = "a164";
    public static final String STATS_KEY_CUSTOM_LANGUAGE_CHANGED = "a164";

    public static final String STATS_HARDWARE_ACCELERATED = "s_34";

    public static final String STATS_KEY_QUALCOMM_POWER_SAVING_MODE = "a161";

    public static final String STATS_SKIN_MANAGER = "a153";

    /**
     * STATS_ADD_LOCAL_PAPER and STATS_ADD_LOCAL_WALLPAPER both hold a159.
     */
    public final static String STATS_ADD_LOCAL_PAPER = "a159";

    public final static String STATS_ADD_LOCAL_WALLPAPER = "a159";

    /**
     * cj_1 to cj_3 follow declaration order. Their names begin SATS_ rather than STATS_, so a
     * search for names starting with STATS_ skips them.
     */
    public static final String SATS_KEY_DOWNLOAD_PP_CONNECTION_CLICK = "cj_1";
    public static final String SATS_KEY_CANLCE_DOWNLOAD_PP_CONNECTION_CLICK = "cj_2";
    public static final String SATS_KEY_SHARE_ACCORDING_PP_CONNECTION = "cj_3";

    /**
     * The three permission keys share the capitalised Adn_permission_ prefix, distinct from the
     * lower-case adn_ addon keys above because comparison is case-sensitive.
     */
    public static final String ADN_PERMISSION_SHOW="Adn_permission_show";
    public static final String ADN_PERMISSION_FORBIDDEN="Adn_permission_forbidden";
    public static final String ADN_PERMISSION_OK="Adn_permission_ok";

    /**
     * Eight keys share one prefix with a two-digit number: the install dialog takes 05 to 08 and
     * the use dialog 01 to 04, each half in show, yes, no, no-tips order.
     */
    public static final String STATS_KEY_INSTALL_CMCC_DIALOG_SHOW_TIMES = "cmcc05";
    public static final String STATS_KEY_INSTALL_CMCC_DIALOG_SELECT_YES_TIMES = "cmcc06";
    public static final String STATS_KEY_INSTALL_CMCC_DIALOG_SELECT_NO_TIMES = "cmcc07";
    public static final String STATS_KEY_INSTALL_CMCC_DIALOG_NO_TIPS_TIMES = "cmcc08";
    public static final String STATS_USE_CMCC_DIALOG_SHOW_TIMES = "cmcc01";
        public static final String STATS_USE_CMCC_DIALOG_SELECT_YES_TIMES = "cmcc02";
        public static final String STATS_USE_CMCC_DIALOG_SELECT_NO_TIMES = "cmcc03";
        public static final String STATS_USE_CMCC_DIALOG_NO_TIPS_TIMES = "cmcc04";


    /**
     * cm_7 has no letter after cm_, unlike the lettered frame-rate and timing series.
     */
    public static final String STATS_KEY_APP_TO_SD = "cm_7";

    /**
     * Bar-code show timing keys cm_b_1 to cm_b_10 are named 300 to 4000 with MAX last. The steps
     * are uneven: 300 apart up to 1500, then 500 up to 3000, then 1000. The index therefore cannot
     * come from one division; for example, the 2500 key is cm_b_7.
     */
    public static final String STATS_KEY_BAR_CODE_SHOW_CONSUME_300 = "cm_b_1";
    public static final String STATS_KEY_BAR_CODE_SHOW_CONSUME_600 = "cm_b_2";
    public static final String STATS_KEY_BAR_CODE_SHOW_CONSUME_900 = "cm_b_3";
    public static final String STATS_KEY_BAR_CODE_SHOW_CONSUME_1200 = "cm_b_4";
    public static final String STATS_KEY_BAR_CODE_SHOW_CONSUME_1500 = "cm_b_5";
    public static final String STATS_KEY_BAR_CODE_SHOW_CONSUME_2000 = "cm_b_6";
    public static final String STATS_KEY_BAR_CODE_SHOW_CONSUME_2500 = "cm_b_7";
    public static final String STATS_KEY_BAR_CODE_SHOW_CONSUME_3000 = "cm_b_8";
    public static final String STATS_KEY_BAR_CODE_SHOW_CONSUME_4000 = "cm_b_9";
    public static final String STATS_KEY_BAR_CODE_SHOW_CONSUME_MAX = "cm_b_10";

    /**
     * Download-window timing keys cm_a_1 to cm_a_7 are named 300 to 2100 in even steps of 300,
     * with cm_a_8 for MAX. A name number n maps to cm_a_ followed by n / 300; for example, 1800 /
     * 300 = 6 gives cm_a_6.
     */
    public static final String STATS_KEY_DOWNLOAD_WINDOW_SHOW_CONSUME_300 = "cm_a_1";
    public static final String STATS_KEY_DOWNLOAD_WINDOW_SHOW_CONSUME_600 = "cm_a_2";
    public static final String STATS_KEY_DOWNLOAD_WINDOW_SHOW_CONSUME_900 = "cm_a_3";
    public static final String STATS_KEY_DOWNLOAD_WINDOW_SHOW_CONSUME_1200 = "cm_a_4";
    public static final String STATS_KEY_DOWNLOAD_WINDOW_SHOW_CONSUME_1500 = "cm_a_5";
    public static final String STATS_KEY_DOWNLOAD_WINDOW_SHOW_CONSUME_1800 = "cm_a_6";
    public static final String STATS_KEY_DOWNLOAD_WINDOW_SHOW_CONSUME_2100 = "cm_a_7";
    public static final String STATS_KEY_DOWNLOAD_WINDOW_SHOW_CONSUME_MAX = "cm_a_8";


    /**
     * The location keys use h_19 to h_21 and h_139 to h_151. Timeouts per network type are h_140
     * to h_142, and success keys come in threes per network, for the 2, 5 and 10 named in the
     * constants: WiFi h_143 to h_145, 3G h_146 to h_148 and other h_149 to h_151.
     */
    public static final String STATS_KEY_ATTEMPT_TO_CALL_AMAP_SDK = "h_19";
    public static final String STATS_KEY_AMAP_SDK_LOCATE_TIMEOUT = "h_20";
    public static final String STATS_KEY_AMAP_AND_ANDROID_SDK_LOCATE_TIMEOUT = "h_21";

    public static final String STATS_KEY_ATTEMPT_TO_CALL_AMAP_SDK_BY_GPS = "h_139";
    public static final String STATS_KEY_AMAP_SDK_LOCATE_TIMEOUT_IN_WIFI = "h_140";
    public static final String STATS_KEY_AMAP_SDK_LOCATE_TIMEOUT_IN_3G = "h_141";
    public static final String STATS_KEY_AMAP_SDK_LOCATE_TIMEOUT_IN_OTHER = "h_142";


    public static final String STATS_KEY_AMAP_SDK_LOCATE_SUCCESS_IN_WIFI_WITHIN_2S = "h_143";
    public static final String STATS_KEY_AMAP_SDK_LOCATE_SUCCESS_IN_WIFI_WITHIN_5S = "h_144";
    public static final String STATS_KEY_AMAP_SDK_LOCATE_SUCCESS_IN_WIFI_WITHIN_10S = "h_145";

    public static final String STATS_KEY_AMAP_SDK_LOCATE_SUCCESS_IN_3G_WITHIN_2S = "h_146";
    public static final String STATS_KEY_AMAP_SDK_LOCATE_SUCCESS_IN_3G_WITHIN_5S = "h_147";
    public static final String STATS_KEY_AMAP_SDK_LOCATE_SUCCESS_IN_3G_WITHIN_10S = "h_148";

    public static final String STATS_KEY_AMAP_SDK_LOCATE_SUCCESS_IN_OTHER_WITHIN_2S = "h_149";
    public static final String STATS_KEY_AMAP_SDK_LOCATE_SUCCESS_IN_OTHER_WITHIN_5S = "h_150";
    public static final String STATS_KEY_AMAP_SDK_LOCATE_SUCCESS_IN_OTHER_WITHIN_10S = "h_151";


    /**
     * zlk_2 is the base key, and three keys append a reason word to it, so "zlk_2" is a prefix of
     * each of them.
     */
    public static final String STATS_KEY_SETTINGS_FORMAT_ERROR = "zlk_2";
    public static final String STATS_KEY_SETTINGS_FORMAT_ERROR_1 = "zlk_2_npe";
    public static final String STATS_KEY_SETTINGS_FORMAT_ERROR_2 = "zlk_2_empty";
    public static final String STATS_KEY_SETTINGS_FORMAT_ERROR_3 = "zlk_2_format";
    /**
     * These four values are single words with no separator, so each can only be matched whole.
     */
    public static final String STATS_KEY_CUSTOM_SHELL_IMEI_NULL = "simnu";
    public static final String STATS_KEY_CUSTOM_SN_NULL = "ssnnu";
    public static final String STATS_KEY_CUSTOM_SN_IMEI_NOT_NULL = "ssnim";
    public static final String STATS_KEY_CUSTOM_ALL_IMEI_SN_NULL = "aimsnnu";
    /**
     * egc_001 to egc_004 are padded to three digits.
     */
    public static final String STATS_KEY_MSG_PUSH_REVEIVE_MSG = "egc_001";
    public static final String STATS_KEY_MSG_PUSH_CLICK_MSG = "egc_002" ;
    public static final String STATS_KEY_MSG_PUSH_DELETE_MSG = "egc_003";
    public static final String STATS_KEY_MSG_PUSH_RECEIVE_VIDEO_MSG = "egc_004";


    /**
     * Launcher frame-rate keys cm_c_1 to cm_c_6 map FPS_10 to FPS_60 by n / 10, so FPS_30 is
     * cm_c_3.
     */
    public static final String STATS_KEY_LAUNCHER_FPS_10 = "cm_c_1";
    public static final String STATS_KEY_LAUNCHER_FPS_20 = "cm_c_2";
    public static final String STATS_KEY_LAUNCHER_FPS_30 = "cm_c_3";
    public static final String STATS_KEY_LAUNCHER_FPS_40 = "cm_c_4";
    public static final String STATS_KEY_LAUNCHER_FPS_50 = "cm_c_5";
    public static final String STATS_KEY_LAUNCHER_FPS_60 = "cm_c_6";

    /**
     * The zooo_ keys number the plain gesture 001, the mobile page 002 and the PC page 003; the PC
     * key is declared before the mobile one.
     */
    public static final String STATS_KEY_DOUBLE_FINGER_ZOOM = "zooo_001";
    public static final String STATS_KEY_DOUBLE_FINGER_ZOOM_IN_PC_PAGE = "zooo_003";
    public static final String STATS_KEY_DOUBLE_FINGER_ZOOM_IN_MOBILE_PAGE = "zooo_002";

    /**
     * Each plugin_ value is the name's last word in lower case, so PLUGIN_QRCODE is plugin_qrcode.
     */
    public static final String STATS_KEY_PLUGIN_VOICE="plugin_voice";
    public static final String STATS_KEY_PLUGIN_BOARD="plugin_board";
    public static final String STATS_KEY_PLUGIN_QRCODE="plugin_qrcode";
    public static final String STATS_KEY_PLUGIN_SHARE="plugin_share";
    public static final String STATS_KEY_PLUGIN_THUNDER="plugin_thunder";
    public static final String STATS_KEY_PLUGIN_READ="plugin_read";
    public static final String STATS_KEY_PLUGIN_CLIPBOARD="plugin_clipboard";

    /**
     * hehe_1 to hehe_3 cover the switcher's addon and page, and hehe_4 to hehe_6 the three agents
     * the names list.
     */
    public static final String STATS_KEY_UA_SWITCHER_ADDON_CLICK="hehe_1";
    public static final String STATS_KEY_UA_SWITCHER_PAGE_CLICK="hehe_2";
    public static final String STATS_KEY_UA_SWITCHER_PAGE_CLOSE="hehe_3";
    public static final String STATS_KEY_UA_SWITCHER_LITE_UA="hehe_4";
    public static final String STATS_KEY_UA_SWITCHER_MOBILE_UA="hehe_5";
    public static final String STATS_KEY_UA_SWITCHER_DESKTOP_UA="hehe_6";

    /**
     * These six are the digits 0 to 5. Together with STATS_KEY_PLUGIN_REFRESHTIMER_PV, which is
     * also "0", they are the only one-character values in this class.
     */
    public static final String STATS_KEY_ADV_FILTER_CLOSE = "0";
    public static final String STATS_KEY_ADV_FILTER_FORCE_CLOSE = "1";
    public static final String STATS_KEY_ADV_POPUP_INTERCEPT_SHOW_BANNER = "2";
    public static final String STATS_KEY_ADV_POPUP_ALLOW = "3";
    public static final String STATS_KEY_ADV_FILTER_OPEN = "4";
    public static final String STATS_KEY_ADV_FILTER_FORCE_OPEN = "5";

    /**
     * cmt1 to cmt6 carry no separator between prefix and number.
     */
    public static final String STATS_COMMENT_ENTRANCE_SHOW = "cmt1";
    public static final String STATS_COMMENT_ENTRANCE_CLICK = "cmt2";
    public static final String STATS_COMMENT_ENTRANCE_CLOSE = "cmt3";
    public static final String STATS_COMMENT_ENTRANCE_TO_USER = "cmt4";
    public static final String STATS_COMMENT_USER_WITHOUT_NOTI = "cmt5";
    public static final String STATS_COMMENT_USER_WITH_NOTI = "cmt6";

    /**
     * f_fileo and c_1110 stand alone. c_1110 has an underscore, unlike the c keys such as c0 and
     * c22.
     */
    public static final String STATS_KEY_ENTER_FILE_CLASSIFICATION = "f_fileo";
    public static final String STATS_KEY_LAUNCH = "c_1110";

    /**
     * sjother_01 to sjother_04 are the only sjother keys, and their names carry the same numbers
     * as their values.
     */
    public static final String STATS_KEY_SJOTHER_01 = "sjother_01";
    public static final String STATS_KEY_SJOTHER_02 = "sjother_02";
    public static final String STATS_KEY_SJOTHER_03 = "sjother_03";
    public static final String STATS_KEY_SJOTHER_04 = "sjother_04";

    /**
     * ffabb_000 to ffabb_003 use three-digit padding: a count, a failure, a success and a success
     * after failure.
     */
    public static final String STATS_KEY_WEBWINDOW_HORIZONTAL_SLIDE_COUNT = "ffabb_000";
    public static final String STATS_KEY_WEBWINDOW_HORIZONTAL_SLIDE_FAILURE = "ffabb_001";
    public static final String STATS_KEY_WEBWINDOW_HORIZONTAL_SLIDE_SUCCESS = "ffabb_002";
    public static final String STATS_KEY_WEBWINDOW_HORIZONTAL_SLIDE_SUCCESS_AFTER_FAILURE = "ffabb_003";

    /**
     * Increment-package keys: uiu01 to uiu05 for outcome counts, uiu06 to uiu14 for TIME0 to
     * TIME8, and uiu20 to uiu43 for CODE00 to CODE23. For codes the value is 20 plus the code, so
     * CODE07 is uiu27, and for times it is 6 plus the index, so TIME3 is uiu09. uiu15 to uiu19 are
     * unused.
     */
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_SUCCEED = "uiu01";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_FAILURE = "uiu02";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_REDOWN_FULLPACKAGE = "uiu03";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_TOTAL = "uiu04";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_BROKEN = "uiu05";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_TIME0 = "uiu06";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_TIME1 = "uiu07";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_TIME2 = "uiu08";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_TIME3 = "uiu09";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_TIME4 = "uiu10";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_TIME5 = "uiu11";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_TIME6 = "uiu12";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_TIME7 = "uiu13";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_TIME8 = "uiu14";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE00 = "uiu20";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE01 = "uiu21";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE02 = "uiu22";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE03 = "uiu23";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE04 = "uiu24";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE05 = "uiu25";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE06 = "uiu26";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE07 = "uiu27";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE08 = "uiu28";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE09 = "uiu29";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE10 = "uiu30";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE11 = "uiu31";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE12 = "uiu32";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE13 = "uiu33";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE14 = "uiu34";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE15 = "uiu35";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE16 = "uiu36";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE17 = "uiu37";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE18 = "uiu38";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE19 = "uiu39";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE20 = "uiu40";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE21 = "uiu41";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE22 = "uiu42";
    public static final String STATS_KEY_CUSTOM_INCREMENTPACKAGE_CODE23 = "uiu43";

    // Reader
    public static final String STATS_READER_ENTRY_PAGE_TOOLBAR_REFRESH_ARTICLE = "jydd_1";
    /**
     * The reader action keys run jydd_1 to jydd_8, starting with the refresh key just above; the
     * measurement keys then jump to jydd_100.
     */
    public static final String STATS_READER_ENTRY_PAGE_TOOLBAR_OFFLINE_BTN_CLICK = "jydd_2";
    public static final String STATS_READER_ALL_SELECT_OFFLINE_BTN_CLICK = "jydd_3";
    public static final String STATS_READER_ENTRY_PAGE_ADD_BTN_CLICK = "jydd_4";
    public static final String STATS_READER_ENTRY_PAGE_SWITCH_CHANNEL_TOTAL = "jydd_5";
    public static final String STATS_READER_ENTRY_PAGE_NAVIGATE_BTN_CLICK = "jydd_6";
    public static final String STATS_READER_CHECK_ORIGIN_ARTICLE = "jydd_7";
    public static final String STATS_READER_SHARE_ARTICLE_BTN_CLICK = "jydd_8";
    /**
     * Measurement keys run jydd_100 to jydd_128 with no gaps: five frame-rate ranges, four
     * scroll-down time ranges with success and failure, and the same four-plus-two layout for
     * first data. Because the numbers are not padded, "jydd_1" is a prefix of every key from
     * jydd_100 to jydd_128.
     */
    public static final String STATS_READER_SUMMARY_VIEW_SCROLL_FRAME_RATE_RANGE_1 = "jydd_100";
    public static final String STATS_READER_SUMMARY_VIEW_SCROLL_FRAME_RATE_RANGE_2 = "jydd_101";
    public static final String STATS_READER_SUMMARY_VIEW_SCROLL_FRAME_RATE_RANGE_3 = "jydd_102";
    public static final String STATS_READER_SUMMARY_VIEW_SCROLL_FRAME_RATE_RANGE_4 = "jydd_103";
    public static final String STATS_READER_SUMMARY_VIEW_SCROLL_FRAME_RATE_RANGE_5 = "jydd_104";
    public static final String STATS_READER_SUMMARY_VIEW_SCROLL_DOWN_TIME_RANGE_1 = "jydd_105";
    public static final String STATS_READER_SUMMARY_VIEW_SCROLL_DOWN_TIME_RANGE_2 = "jydd_106";
    public static final String STATS_READER_SUMMARY_VIEW_SCROLL_DOWN_TIME_RANGE_3 = "jydd_107";
    public static final String STATS_READER_SUMMARY_VIEW_SCROLL_DOWN_TIME_RANGE_4 = "jydd_108";
    public static final String STATS_READER_SUMMARY_VIEW_SCROLL_DOWN_GET_DATA_SUCCESS = "jydd_109";
    public static final String STATS_READER_SUMMARY_VIEW_SCROLL_DOWN_GET_DATA_FAILED = "jydd_110";
    public static final String STATS_READER_SUMMARY_VIEW_FIRST_GET_DATA_TIME_RANGE_1 = "jydd_111";
    public static final String STATS_READER_SUMMARY_VIEW_FIRST_GET_DATA_TIME_RANGE_2 = "jydd_112";
    public static final String STATS_READER_SUMMARY_VIEW_FIRST_GET_DATA_TIME_RANGE_3 = "jydd_113";
    public static final String STATS_READER_SUMMARY_VIEW_FIRST_GET_DATA_TIME_RANGE_4 = "jydd_114";
    public static final String STATS_READER_SUMMARY_VIEW_FIRST_GET_DATA_SUCCESS = "jydd_115";
    public static final String STATS_READER_SUMMARY_VIEW_FIRST_GET_DATA_FAILED = "jydd_116";
    /**
     * The cover-load ranges come before both outcome pairs: hot covers take jydd_117 to _120 and
     * items _121 to _124, then hot success and failure take _125 and _126, and item success and
     * failure _127 and _128.
     */
    public static final String STATS_READER_SUMMARY_VIEW_HOT_COVER_LODE_TIME_RANGE_1 = "jydd_117";
    public static final String STATS_READER_SUMMARY_VIEW_HOT_COVER_LODE_TIME_RANGE_2 = "jydd_118";
    public static final String STATS_READER_SUMMARY_VIEW_HOT_COVER_LODE_TIME_RANGE_3 = "jydd_119";
    public static final String STATS_READER_SUMMARY_VIEW_HOT_COVER_LODE_TIME_RANGE_4 = "jydd_120";
    public static final String STATS_READER_SUMMARY_VIEW_ITEM_COVER_LODE_TIME_RANGE_1 = "jydd_121";
    public static final String STATS_READER_SUMMARY_VIEW_ITEM_COVER_LODE_TIME_RANGE_2 = "jydd_122";
    public static final String STATS_READER_SUMMARY_VIEW_ITEM_COVER_LODE_TIME_RANGE_3 = "jydd_123";
    public static final String STATS_READER_SUMMARY_VIEW_ITEM_COVER_LODE_TIME_RANGE_4 = "jydd_124";
    public static final String STATS_READER_SUMMARY_VIEW_HOT_COVER_LODE_SUCCESS = "jydd_125";
    public static final String STATS_READER_SUMMARY_VIEW_HOT_COVER_LODE_FAILED = "jydd_126";
    public static final String STATS_READER_SUMMARY_VIEW_ITEM_COVER_LODE_SUCCESS = "jydd_127";
    public static final String STATS_READER_SUMMARY_VIEW_ITEM_COVER_LODE_FAILED = "jydd_128";
}
