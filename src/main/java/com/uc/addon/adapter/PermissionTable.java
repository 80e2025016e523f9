/*
 * Static lookup tables, filled once in the class initializer, that map command and event actions
 * to declared permission names, a few actions to override permissions, and each declared
 * permission to the overrides registered against it. The same initializer also records numeric
 * codes, event categories, min and max ranges, and two fixed permission lists. putOverride reads
 * the action table, so each override must be registered after its action's declaration, or the
 * reverse override list stays empty for it. The getters return the stored objects themselves, and
 * the two list getters hand out the same mutable lists to every caller.
 */
package com.uc.addon.adapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 该类汇总了所有的权限信息。
 */
public final class PermissionTable
{
    /* 命令动作 -> 权限名 */
    private static final HashMap   actionPermissions = new HashMap();
    /* 命令动作 -> 重载权限名 */
    private static final HashMap   actionOverrides = new HashMap();
    /* 权限名 -> 权限号 */
    private static final HashMap   permissionCodes = new HashMap();
    /* 权限名 -> 权限范围 */
    private static final HashMap   permissionRanges = new HashMap();
    /* 权限名 -> 重载了这个权限的权限列表 */
    private static final HashMap   overridesByPermission = new HashMap();
    /* 事件动作 -> 权限名 */
    private static final HashMap   actionCategories = new HashMap();
    /**
     * Permission names that getRequiredDefaultPermissions intersects with an addon's declared
     * names.
     */
    private static final ArrayList defaultPermissions;
    /**
     * Holds the first four names of the default list; the shown code only returns it through
     * getRestrictedPermissions.
     */
    private static final ArrayList restrictedPermissions;

    /**
     * Runs once when the class is initialized, before any getter can be called.
     */
    static
    {
        /* 插件默认权限 */
        putActionPermission( "action_stat"          , "addon.permission.DEFAULT");
        // Actions mapped to DEFAULT pass checkPermission without the addon declaring anything.
        putActionPermission( "action_ping"          , "addon.permission.DEFAULT");
        putActionPermission( "action_disconnect"          , "addon.permission.DEFAULT");
        putActionPermission( "action_get_language"          , "addon.permission.DEFAULT");
        putActionPermission( "action_start_activity"          , "addon.permission.DEFAULT");
     
        /* 内存状态事件 */
        putActionPermission( "event_memory_state"  , "addon.permission.MEMORY");
        /* 支持截取屏幕命令 */
        putActionPermission( "action_get_browser_screenshot", "addon.permission.SCREENSHOT");
        /* 支持获取选中文本命令 */
        putActionPermission( "action_get_selection_text", "addon.permission.SELECTION_TEXT");
        /* 支持获取favicon命令 */
        putActionPermission( "action_get_favicon", "addon.permission.FAVICON");
        /* 下载相关的命令 */
        putActionPermission( "action_add_download_task", "addon.permission.DOWNLOAD");
        // Every download command shares one permission, as does "event_download" further down.
        putActionPermission( "action_pause_download_task" , "addon.permission.DOWNLOAD");
        putActionPermission( "action_start_download_task" , "addon.permission.DOWNLOAD");
        putActionPermission( "action_cancle_download_task" , "addon.permission.DOWNLOAD");
        putActionPermission( "action_restart_download_task" , "addon.permission.DOWNLOAD");
        putActionPermission( "action_query_download_task" , "addon.permission.DOWNLOAD");
        putActionPermission( "action_regist_download_status_listener", "addon.permission.DOWNLOAD");
        /* tab相关的命令 */
        putActionPermission( "action_create_tab", "addon.permission.TAB");
        putActionPermission( "action_remove_tab", "addon.permission.TAB");
        putActionPermission( "action_update_tab", "addon.permission.TAB");
        putActionPermission( "action_get_tab_property", "addon.permission.TAB");
        putActionPermission( "aciont_get_all_tabs", "addon.permission.TAB");
        putActionPermission( "action_zoom_in", "addon.permission.TAB");
        putActionPermission( "action_zoom_out", "addon.permission.TAB");
        putActionPermission( "action_page_down", "addon.permission.TAB");
        putActionPermission( "action_page_up", "addon.permission.TAB");
        putActionPermission( "action_go_backward", "addon.permission.TAB");
        putActionPermission( "action_go_forward", "addon.permission.TAB");
        /* camera的事件 */
        putActionPermission( "event_camera_invoke", "addon.permission.CAMERA");
        /* 查看文件相关的命令 */
        putActionPermission( "event_view_file", "addon.permission.FILE");
        putActionPermission( "action_filemanager_directory_open", "addon.permission.FILE");
        putActionPermission( "action_filemanager_directory_select", "addon.permission.FILE");
        /* 翻译相关的命令 */
        putActionPermission( "event_translate", "addon.permission.TRANSLATE");
        /* 执行命令的权限 */
        putActionPermission( "action_execute_command", "addon.permission.COMMAND");
        /* 支持显示对话框命令 */
        putActionPermission( "action_show_dialog", "addon.permission.DIALOG");
        putActionPermission( "action_set_dialog_state", "addon.permission.DIALOG");
        // 支持Toast
        putActionPermission("action_show_toast", "addon.permission.TOAST");
        // 浮条
        putActionPermission("action_show_banner", "addon.permission.BANNER");
        /* 浮动view权限 */
        putActionPermission("action_show_floatview", "addon.permission.FLOATVIEW");
        putActionPermission("action_update_floatview", "addon.permission.FLOATVIEW");
        putActionPermission("action_dimiss_floatview", "addon.permission.FLOATVIEW");
        putActionPermission("action_floatview_is_showing", "addon.permission.FLOATVIEW");
        /* 分享相关的命令 */
        putActionPermission( "action_share", "addon.permission.SHARE");
        // 导航相关
        putActionPermission("action_navigation_item_add",
                "addon.permission.NAVIGATION");
        putActionPermission("action_navigation_app_item_add",
                "addon.permission.NAVIGATION");
        putActionPermission("action_navigation_item_exist",
                "addon.permission.NAVIGATION");
        putActionPermission("action_navigation_app_item_exist",
                "addon.permission.NAVIGATION");
        putActionPermission("action_register_event_receiver", "addon.permission.EVENT_RECEIVER");
        putActionPermission("action_unregister_event_receiver", "addon.permission.EVENT_RECEIVER");
        putActionPermission("action_load_JS", "addon.permission.JS");
        putActionPermission("action_save_current_page", "addon.permission.PAGE");
        putActionPermission("event_boot_completed", "addon.permission.BOOT_COMPLETE");
        putActionPermission("event_download", "addon.permission.DOWNLOAD");
        putActionPermission("action_history_search", "addon.permission.HISTORY");
        putActionPermission("action_history_delete", "addon.permission.HISTORY");
        putActionPermission("action_get_dn", "addon.permission.BROWSER_INFO");
        
        // Also open to every addon through DEFAULT.
        putActionPermission("action_extension_not_exist", "addon.permission.DEFAULT");
        
        // 插件间通信extcall
        putActionPermission("action_ext_call", "addon.permission.EXT_CALL");
        
        /* 部分能力支持重载 */
        putOverride( "action_navigation_item_add",
                "addon.permission.NAVIGATION_ADD");
        putOverride( "action_navigation_app_item_add",
                "addon.permission.NAVIGATION_ADD");
        putOverride( "action_history_delete",
                "addon.permission.HISTORY_DELETE");

        /* 部分权限的权限号 */
        putCode( "addon.permission.NAVIGATION_ADD", Integer.valueOf( 1312));
        putCode( "addon.permission.HISTORY_DELETE", Integer.valueOf( 1313));

        // 事件广播对应的权限
        putActionCategory( "addon.action.CAMERA_EVENT", "addon.permission.CAMERA");
        putActionCategory( "addon.action.MEMORY_EVENT", "addon.permission.MEMORY");
        putActionCategory( "addon.action.SHARE_EVENT", "addon.permission.SHARE");
        putActionCategory( "addon.action.TAB_EVENT", "addon.permission.TAB");
        putActionCategory( "addon.action.TRANSLATE_EVENT", "addon.permission.TRANSLATE");
        putActionCategory( "addon.action.VIEW_FILE", "addon.permission.FILE");
        putActionCategory( "addon.action.JS_EXTENSION_EVENT", "addon.permission.JS");
        putActionCategory( "addon.action.PAGE_EVENT", "addon.permission.PAGE");
        putActionCategory( "addon.action.BOOT_COMPLETED", "addon.permission.BOOT_COMPLETE");
        putActionCategory( "addon.action.DOWNLOAD_EVENT" , "addon.permission.DOWNLOAD" );
        putActionCategory( "addon.action.EX_DOWNLOAD_EVENT" , "addon.permission.DOWNLOAD" );
        putActionCategory( "addon.action.VIDEO_EXPAND_EVENT" , "addon.permission.DOWNLOAD" );
        putActionCategory( "addon.action.EXT_CALL_EVENT", "addon.permission.EXT_CALL" );
        /* 插件权限信息 */
        putRange( "addon.permission.BANNER", 1315, 1335);//banner
        putRange( "addon.permission.CAMERA", 1327, 1347);//camera
        putRange( "addon.permission.DIALOG", 1323, 1343);//dialog
        putRange( "addon.permission.DOWNLOAD", 1330, 1350);//download
        putRange( "addon.permission.COMMAND", 1325, 1345);//command
        putRange( "addon.permission.FAVICON", 1318, 1338);//favicon
        putRange( "addon.permission.FILE", 1329, 1349);//file
        putRange( "addon.permission.FLOATVIEW", 1322, 1342);//floatview
        putRange( "addon.permission.HISTORY", 1319, 1339);//history
        putRange( "addon.permission.JS", 1324, 1344);//js
        putRange( "addon.permission.MEMORY", 1316, 1336);//memory
        putRange( "addon.permission.NAVIGATION", 1321, 1341);//navigation
        putRange( "addon.permission.SCREENSHOT", 1317, 1337);//screenshot
        putRange( "addon.permission.SELECTION_TEXT", 1320, 1340);//selection_text
        putRange( "addon.permission.SHARE", 1326, 1346);//share
        putRange( "addon.permission.TAB", 1331, 1351);//tab
        putRange( "addon.permission.TOAST",1314, 1334);//toast
        putRange( "addon.permission.TRANSLATE", 1328, 1348);//translate
        putRange( "addon.permission.PAGE", 1332, 1352);// page
        putRange( "addon.permission.BROWSER_INFO", 1333, 1353);// 浏览器信息
        
        // The final static lists are assigned exactly once here, before being filled.
        defaultPermissions = new ArrayList();
        restrictedPermissions = new ArrayList();
        
        /* 默认开放的权限 */
        defaultPermissions.add("addon.permission.JS");
        defaultPermissions.add("addon.permission.PAGE");
        defaultPermissions.add("addon.permission.HISTORY");
        defaultPermissions.add("addon.permission.BOOT_COMPLETE");
        defaultPermissions.add("addon.permission.NAVIGATION");
        defaultPermissions.add("addon.permission.FLOATVIEW");
        defaultPermissions.add("addon.permission.TAB");
        
        
        restrictedPermissions.add("addon.permission.JS");
        restrictedPermissions.add("addon.permission.PAGE");
        restrictedPermissions.add("addon.permission.HISTORY");
        restrictedPermissions.add("addon.permission.BOOT_COMPLETE");
    }

    /** 添加权限范畴。 */
    private static void putRange(String permission, int min, int max)
    {
        // Builds a new PermissionRange per call; repeating a name replaces its earlier range.
        PermissionRange pr = new PermissionRange();
        pr.min = min;
        pr.max = max;
        permissionRanges.put(permission, pr);
    }
    
    /** 添加动作对应权限 */
    private static void putActionPermission(String action, String permissionName)
    {
        // A repeated action replaces its earlier permission.
        actionPermissions.put(action, permissionName);
    }

    /** 添加重载动作权限 */
    private static void putOverride(String action, String overridePermission)
    {
        // The forward map is always updated, but the reverse list only grows when the action is
        // already declared and its permission differs from the override.
        actionOverrides.put(action, overridePermission);
        String declarePermission = (String) actionPermissions.get(action);
        if(declarePermission != null && overridePermission != null
           && !declarePermission.equals(overridePermission))
        {
            ArrayList overrides = (ArrayList) overridesByPermission.get(declarePermission);
            if(overrides == null)
            {
                overrides = new ArrayList();
                overridesByPermission.put(declarePermission, overrides);
            }
            // Appends without checking for duplicates, which is why NAVIGATION_ADD appears twice.
            overrides.add(overridePermission);
        }
    }

    /** 添加权限静态码 */
    private static void putCode(String permissionName, Integer code)
    {
        permissionCodes.put(permissionName, code);
    }
    
    /** 添加事件对应权限 */
    private static void putActionCategory(String category, String permission){
    	actionCategories.put(category, permission);
    }
    
    public static ArrayList getOverrides(String declarePermission)
    {
        // Returns the stored list itself, or null when nothing overrides the permission;
        // initDefaultPermissions walks it.
        return (ArrayList) overridesByPermission.get(declarePermission);
    }

    public static String getOverridePermission(String action)
    {
        // Null for actions without an override, which checkPermission treats as ALLOW.
        return (String) actionOverrides.get(action);
    }

    public static String getPermission(String action)
    {
        // Null for unknown actions, which checkPermission reports as NODECLARE.
        return (String) actionPermissions.get(action);
    }

    public static Integer getCode(String permissionName)
    {
        return (Integer) permissionCodes.get(permissionName);
    }

    public static PermissionRange getRange(String permission)
    {
        return (PermissionRange) permissionRanges.get(permission);
    }
    
    public static String getActionCategory(String category){
    	return (String)actionCategories.get(category);
    }
    
    public static boolean containsPermission(String permission)
    {
        // Scans all action values, so it is true for "addon.permission.DEFAULT" but false for
        // override names such as "addon.permission.NAVIGATION_ADD", which live only in
        // actionOverrides.
        return actionPermissions.values().contains(permission);
    }
    
    public static ArrayList getDefaultPermissions()
    {
        // The shared list, so any change a caller makes is seen by every later call.
        return defaultPermissions;
    }
    
    public static ArrayList getRestrictedPermissions(){
    	// Same shared-list rule as getDefaultPermissions.
    	return restrictedPermissions;
    }

}
