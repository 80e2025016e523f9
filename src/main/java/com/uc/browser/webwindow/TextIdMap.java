/*
 * Maps webkit resource keys to values of two kinds, read by ResourceStateListener: Integer values
 * are string ids passed to ResourceProvider.getString for type 0 requests, and String values are
 * theme names, used as drawable names for type 2 and as color names for type 3. All entries are
 * put once in the constructor; as a HashMap it keeps one value per key, and a key found here with
 * a String value hides any DrawableIdMap entry for the same key.
 */
package com.uc.browser.webwindow;

import java.util.HashMap;

/**
 * Maps webkit resource keys to string ids or theme resource names.
 *
 */
final class TextIdMap extends HashMap {
    final ResourceStateListener owner;

    TextIdMap(ResourceStateListener owner) {
        super();
        this.owner = owner;
        // These ids go to ResourceProvider.getString when the engine requests the key as type 0
        // text.
        put("prompt_msg_error_load_file", Integer.valueOf(1122));
        put("prompt_msg_file_not_exist", Integer.valueOf(1123));
        put("prompt_msg_failed_to_open_file", Integer.valueOf(1124));
        put("prompt_msg_memory_alloc_failure", Integer.valueOf(1125));
        put("prompt_msg_failed_to_read_file", Integer.valueOf(1126));
        put("prompt_msg_error_load_url", Integer.valueOf(1127));
        put("prompt_msg_data_error", Integer.valueOf(1128));
        put("flash_app_disabled", Integer.valueOf(1129));
        put("flash_app_not_installed", Integer.valueOf(1130));
        put("flash_data_missing", Integer.valueOf(1131));
        put("flash_data_loading", Integer.valueOf(1132));
        put("flash_data_load_failed", Integer.valueOf(1133));
        // Ids need not follow the listing order: this key holds 1137 between neighbours holding
        // 1133 and 1134.
        put("flash_data_loading_cancle", Integer.valueOf(1137));
        put("flash_data_valid", Integer.valueOf(1134));
        put("plugin_app_downloading", Integer.valueOf(1135));
        put("plugin_app_installing", Integer.valueOf(1136));
        put("upload_control_photo", Integer.valueOf(1138));
        put("upload_control_pic", Integer.valueOf(1139));
        put("upload_control_file", Integer.valueOf(1140));
        put("upload_control_delete", Integer.valueOf(1141));
        put("speech_delete", Integer.valueOf(1142));
        // Not every id falls in one block; these few keys use ids outside the 1122 to 1154 run
        // above.
        put("cannotSupportFlashFile", Integer.valueOf(250));
        put("tip_capture_size", Integer.valueOf(665));
        put("tip_capture_resolution", Integer.valueOf(667));
        put("tip_capture_fail", Integer.valueOf(666));
        put("tip_capture_upload", Integer.valueOf(668));
        put("uc_callmaster_use_app", Integer.valueOf(685));
        put("submit", Integer.valueOf(1143));
        put("reset", Integer.valueOf(1144));
        put("file_choose", Integer.valueOf(1145));
        put("file_no_selected", Integer.valueOf(1146));
        put("photo_upload_file", Integer.valueOf(1147));
        put("smartreader_loading", Integer.valueOf(1148));
        put("smartreader_failed", Integer.valueOf(1149));
        put("smartreader_canceled", Integer.valueOf(1150));
        put("smartreader_nomore_top", Integer.valueOf(1151));
        put("smartreader_nomore_bottom", Integer.valueOf(1152));
        put("smartreader_show_footer", Integer.valueOf(1153));
        put("smartreader_hide_footer", Integer.valueOf(1154));
        // File names with .png, and below one with .xml, are theme drawable names read through the
        // current theme's getDrawable for type 2 requests.
        put("drawable_text_selection_locator", "freecopy_border_below.png");
        put("drawable_text_selection_left_handle", "freecopy_border_left.png");
        put("drawable_text_selection_right_handle", "freecopy_border_right.png");
        put("drawable_text_selection_magnifier", "magnifier.png");
        put("drawable_text_selection_magnifier_mask", "magnifier_mask.png");
        put("scrollbar_handle_accelerated_anim2", "scrollbar_drag.png");
        put("page_scrollbar", "page_scrollbar_bg.xml");
        // From here the value equals the key; each name serves as a theme drawable name on a type
        // 2 request, or as a color name through ResourceProvider.getColor on a type 3 request.
        put("focusFrameBorder", "focusFrameBorder");
        put("focusFrameFilled", "focusFrameFilled");
        put("focusFrameBorderGrey", "focusFrameBorderGrey");
        put("focusFrameFilledGrey", "focusFrameFilledGrey");
        put("scrollbarThumb", "scrollbarThumb");
        put("scrollbarBg", "scrollbarBg");
        put("textSelectionBg", "textSelectionBg");
        put("textSelectionFg", "textSelectionFg");
        put("contentEditableTextSelBg", "contentEditableTextSelBg");
        put("contentEditableTextSelFg", "contentEditableTextSelFg");
        put("textSearchBorder", "textSearchBorder");
        put("textSearchFilled", "textSearchFilled");
        put("textSelectionCaretStart", "textSelectionCaretStart");
        put("textSelectionCaretEnd", "textSelectionCaretEnd");
        put("textSelectionCaretShadowStart", "textSelectionCaretShadowStart");
        put("textSelectionCaretShadowEnd", "textSelectionCaretShadowEnd");
        put("webviewBg", "webviewBg");
        // Back to Integer string ids, for type 0 requests on these keys.
        put("permission_allow", Integer.valueOf(1437));
        put("permission_deny", Integer.valueOf(1438));
        put("permission_allow_once", Integer.valueOf(1439));
        put("permission_message", Integer.valueOf(1440));
    }
}
