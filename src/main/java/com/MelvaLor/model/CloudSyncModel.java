/*
 * Reads and writes cloud-sync data held in the "data_cloudsync" table of the shared DataStore,
 * plus the online device list from "data_cloudsync_online_devicelist". Rows are told apart by
 * "cloudsync_itemtype": a row tagged 1 is the parent of per-sync-type rows tagged 2, and a row
 * tagged 3 is the parent of key/value setting rows tagged 4. Row ids above zero are valid, and
 * zero or below means a lookup or insert failed. Per-type readers go through getSyncTypeDataId,
 * which creates and commits missing rows, so even a read can change the store. setSyncSetting and
 * setSettingsFormKey write without committing, so callers follow them with saveCloudSyncSetting,
 * as resetSetting does.
 */
package com.MelvaLor.model;

import android.text.TextUtils;

import com.config.store.DataStore;
import com.uc.browser.UcParamManager;
import com.uc.browser.cloudsync.CloudSyncEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * @todo 主要是CloudSync数据读取
 *
 */
public class CloudSyncModel {

    /**
     * resetSetting stores this value under the "wifisetting" key, and checkAndResetSetting treats
     * any other stored value as not configured.
     */
    private static final String CLOUD_WIFI_DEFAULT_SETTING = "1";

    /**
     * resetSetting writes this for each type, and getSyncSetting returns it when no row can be
     * had; a setting of 1 is what getAllOpenSyncItems and checkAndResetSetting count as switched
     * on.
     */
    private static final int CLOUD_SYNC_DEFAULT_SETTING = 1;

    /**
     * loadDevices matches these case-insensitively: phone maps to state 0, pc to 1 and pad to 2.
     */
    private static final String DEVICE_TYPE_PHONE = "phone";  /// 手机
    private static final String DEVICE_TYPE_PAD   = "pad";    /// pad
    private static final String DEVICE_TYPE_PC    = "pc";     /// pc

    /**
     *  获取设备列表
     */
    public static List loadDevices()
    {
        // Builds one CloudSyncEntry per row, with the logged-in id as title, the device name as
        // summary and the state taken from the type column. An empty table gives an empty list,
        // never null.
        List devices = new ArrayList();
        DataStore dataService = DataStore.getInstance();
        int deviceCount = dataService.getCount("data_cloudsync_online_devicelist");
        if ("deviceCount   " + deviceCount != null);
        if (deviceCount > 0)
        {
            int nodeId = -1;
            for (int i = 0; i < deviceCount; i++)
            {
                // getRowAt maps position i to the row id used by the column reads below; a missing
                // column reads as "".
                nodeId = dataService.getRowAt("data_cloudsync_online_devicelist", i);
                CloudSyncEntry entry = new CloudSyncEntry();

                String mDeviceId = dataService.getString("data_cloudsync_online_devicelist", "online_devicelist_loginedid", nodeId, "");
                entry.setTitle(mDeviceId);
                if ("mDeviceId  " + mDeviceId != null);

                String mDeviceName = dataService.getString("data_cloudsync_online_devicelist", "online_devicelist_devicename", nodeId, "");
                entry.setSummary(mDeviceName);
                if ("mDeviceName  " + mDeviceName != null);

                String mDeviceType = dataService.getString("data_cloudsync_online_devicelist", "online_devicelist_type", nodeId, "");
                if ("mDeviceType  " + mDeviceType != null);
                // Any type other than the three known strings, including the "" default, leaves
                // the state at -1.
                int state = -1;
                if (DEVICE_TYPE_PHONE.equalsIgnoreCase(mDeviceType))
                {
                    state = 0;
                }
                else if (DEVICE_TYPE_PAD.equalsIgnoreCase(mDeviceType))
                {
                    state = 2;
                }
                else if (DEVICE_TYPE_PC.equalsIgnoreCase(mDeviceType))
                {
                    state = 1;
                }
                entry.setState(state);
                devices.add(entry);
            }
        }
        return devices;
    }

    /**
     * @todo 获取同步最后更新时间
     * @param type 同步类型
     * @return String 最后同步时间 如果没有记录 返回空字符串
     */
    public static String getLastSyncTime(int type)
    {
        // Returns "" when type is negative or no row for the type can be obtained; otherwise it
        // returns the stored time string, or "" if the column is unset.
        return getStringFromSyncType(type, "cloudsync-time", "");
    }

    /**
     * @todo 获取同步最后状态结果
     * @param type 同步类型
     * @return int 最后同步状态结果 如果没有记录 返回-1 注意 不是成功与否
     */
    public static int getLastSyncStatu(int type)
    {
        return getIntFromSyncType(type, "cloudsync-last-statu", -1);
    }

    /**
     * @todo 获取同步状态 前台
     * @param type 同步类型
     * @return int 同步状态结果
     */
    public static int getSyncStatu(int type)
    {
        return getIntFromSyncType(type, "cloudsync-statu", -1);
    }

    /**
     * @todo 获取设置信息
     * @param key 设置项关键字
     * @param dft 默认值
     * @return String 对于信息值
     */
    public static String getSettingsFormKey(String key, String dft)
    {
        // An empty or null key skips the store and returns dft unchanged. Unlike the per-type
        // readers, this path never creates rows, so a missing settings root or key simply yields
        // dft.
        if (!TextUtils.isEmpty(key)) {
            DataStore dataService = DataStore.getInstance();
            // The settings root is the row tagged 3, and each setting under it is found by its
            // "setting-key" value.
            int rootId = dataService.findChildRowByInt("data_cloudsync", -1,
                    "cloudsync_itemtype", 3);
            if (rootId > 0) {
                int settingId = dataService.findChildRowByString("data_cloudsync", rootId,
                        "setting-key", key);
                if (settingId > 0) {
                    dft = dataService.getString("data_cloudsync",
                            "setting-value", settingId, dft);
                }
            }
        }
        return dft;
    }
    
    /**
     * @todo 设置设置信息
     * @param key 设置项关键字
     * @param value 设置项值
     * @return boolean 操作是否成功
     */
    public static boolean setSettingsFormKey(String key, String value)
    {
        // Returns false for an empty key or when a root or child row cannot be added. Nothing is
        // committed here, so the change stays pending until saveCloudSyncSetting.
        boolean ret = false;
        if (!TextUtils.isEmpty(key)) {
            DataStore dataService = DataStore.getInstance();
            int rootId = dataService.findChildRowByInt("data_cloudsync", -1,
                    "cloudsync_itemtype", 3);
            // The first write creates the settings root and tags it 3, so that getSettingsFormKey
            // and later calls can find it.
            if (rootId <= 0) {
                rootId = dataService.addRow("data_cloudsync");
                if (rootId <= 0) {
                    return ret;
                } else {
                    dataService.putInt("data_cloudsync", "cloudsync_itemtype",
                            3, rootId);
                }
            }

            int settingId = dataService.findChildRowByString("data_cloudsync", rootId,
                    "setting-key", key);
            // A new key gets a child row tagged 4 with the key stored in it, so a second call with
            // the same key updates that row instead of adding another.
            if (settingId <= 0) {
                settingId = dataService.addChildRow("data_cloudsync", rootId);
                if (settingId <= 0) {
                    return ret;
                } else {
                    dataService.putInt("data_cloudsync", "cloudsync_itemtype",
                            4, settingId);
                    dataService.putString("data_cloudsync", "setting-key", key,
                            settingId);
                }
            }

            // The result is whatever putString reports for the value write; the earlier tag and
            // key writes are not checked.
            ret = dataService.putString("data_cloudsync", "setting-value",
                    value, settingId);
        }
        return ret;
    }

    /**
     * 获取所有设置为同步的同步项
     * 
     * @return ArrayList<Integer>
     */
    public static ArrayList getAllOpenSyncItems() {
        // Walks every child of the status root by position and collects the "cloudsync-type" of
        // each child whose "cloudsync-setting" is exactly 1, as boxed Integers. A child without a
        // type column adds -1. If the status root is missing, this call creates and commits it,
        // and the list comes back empty.
        ArrayList list = new ArrayList();
        DataStore dataService = DataStore.getInstance();
        int statuRootId = getStatuRootId();
        if (statuRootId > 0) {
            int count = dataService.getChildCount("data_cloudsync", statuRootId);
            for (int i = 0; i < count; i++) {
                int nodeId = dataService.getChildId("data_cloudsync", i, statuRootId);
                if (dataService.getInt("data_cloudsync",
                        "cloudsync-setting", nodeId, 0) == 1) {
                    list.add(dataService.getInt("data_cloudsync", "cloudsync-type",
                            nodeId, -1));
                }
            }
        }
        return list;
    }

    /**
     * @todo 获取设置值
     * @param type 类型
     * @return int 返回
     */
    public static int getSyncSetting(int type) {
        // Goes through getIntFromSyncType, so a type with no row gets one created with setting 1
        // and committed, and 1 is returned. A negative type returns the default without touching
        // the store.
        return getIntFromSyncType(type, "cloudsync-setting",
                CLOUD_SYNC_DEFAULT_SETTING);
    }
    
    /**
     * @todo 设置设置值
     * @param type 类型
     * @param setting 值
     * @return boolean 操作是否成功
     */
    public static boolean setSyncSetting(int type, int setting) {
        boolean result = false;
        // A negative type, or a status root that cannot be obtained, returns false. Unlike
        // getSyncTypeDataId, a row created here gets only its tag and type, not "cloudsync-error",
        // and the write is not committed.
        if (type >= 0) {
            DataStore dataService = DataStore.getInstance();
            int statuRootId = getStatuRootId();
            if (statuRootId > 0) {
                int nodeId = dataService.findChildRowByInt("data_cloudsync", statuRootId,
                        "cloudsync-type", type);
                if (nodeId <= 0) {
                    nodeId = dataService.addChildRow("data_cloudsync", statuRootId);
                    if (nodeId <= 0) {
                        return result;
                    } else {
                        dataService.putInt("data_cloudsync",
                                "cloudsync_itemtype", 2,
                                nodeId);
                        dataService.putInt("data_cloudsync", "cloudsync-type",
                                type, nodeId);
                    }
                }
                // Example: setSyncSetting(2, 0) on a store that has a status root but no type-2
                // row adds a child tagged 2 with type 2, writes setting 0 and returns the putInt
                // result.
                result = dataService
                        .putInt("data_cloudsync", "cloudsync-setting", setting,
                                nodeId);
            }
        }
        return result;
    }
    
    /**
     * @todo 读取CloudSync数据 去相应的同步节点找相应的数据
     * @param type 同步类型
     * @param key 需要读取的key
     * @param dft 默认值
     * @return int 返回值
     */
    private static int getIntFromSyncType(int type, String key, int dft)
    {
        // Shared by getLastSyncStatu, getSyncStatu and getSyncSetting. A negative type or a failed
        // row lookup returns dft; otherwise the column value is returned, with dft as its
        // fallback.
        if (type >= 0)
        {
            DataStore dataService = DataStore.getInstance();
            int nodeId = getSyncTypeDataId(type);
            if (nodeId > 0)
            {
                dft = dataService.getInt("data_cloudsync", key, nodeId, dft);
            }
        }
        return dft;
    }

    /**
     * @todo 读取CloudSync数据 去相应的同步节点找相应的数据
     * @param type 同步类型
     * @param key 需要读取的key
     * @param dft 默认值
     * @return String 返回值
     */
    private static String getStringFromSyncType(int type, String key, String dft)
    {
        // String counterpart of getIntFromSyncType, used by getLastSyncTime.
        if (type >= 0)
        {
            DataStore dataService = DataStore.getInstance();
            int nodeId = getSyncTypeDataId(type);
            if (nodeId > 0)
            {
                dft = dataService.getString("data_cloudsync", key, nodeId, dft);
            }
        }
        return dft;
    }

    /**
     * @todo 获取Statu 根节点ID
     * @return int 根节点ID 获取失败 返回非正数
     */
    private static int getStatuRootId()
    {
        DataStore dataService = DataStore.getInstance();
        // The status root is the row tagged 1. If it is absent it is added, tagged and committed
        // at once, so the new root persists even if the caller never saves. If addRow fails, the
        // non-positive id is returned and nothing is written.
        int rootId = dataService.findChildRowByInt("data_cloudsync", -1, "cloudsync_itemtype", 1);
        if (rootId <= 0)
        {
            rootId = dataService.addRow("data_cloudsync");
            if (rootId > 0) {
                dataService.putInt("data_cloudsync", "cloudsync_itemtype", 1, rootId);
                CloudSyncModel.saveCloudSyncSetting();  // 新建父节点后立即保存
            }
        }
        return rootId;
    }

    /**
     * @todo 获取同步类型的 数据节点ID
     * @param type 同步类型
     * @return int 同步类型的数据节点ID
     */
    private static int getSyncTypeDataId(int type)
    {
        int rootId = -1;        
        rootId = CloudSyncModel.getStatuRootId();
        if (rootId <= 0)
        {
            rootId = -1;
        }
        else
        {        
            DataStore dataService = DataStore.getInstance();
            // Per-type rows are children of the status root, matched on "cloudsync-type". A
            // missing one is created with error 0 and setting 1 and committed, so every type first
            // seen through a read starts out switched on. Example: the first getLastSyncTime(8) on
            // an empty table adds the root and commits, adds the type-8 row and commits again,
            // then reads "" for the time.
            int nodeId = dataService.findChildRowByInt("data_cloudsync", rootId, "cloudsync-type", type);
            if (nodeId <= 0){
                nodeId = dataService.addChildRow("data_cloudsync", rootId);
                if (nodeId > 0)
                {
                    dataService.putInt("data_cloudsync", "cloudsync_itemtype", 2, nodeId);
                    dataService.putInt("data_cloudsync", "cloudsync-type", type, nodeId);
                    dataService.putInt("data_cloudsync", "cloudsync-error",0,nodeId);
                    dataService.putInt("data_cloudsync", "cloudsync-setting",1,nodeId);
                    CloudSyncModel.saveCloudSyncSetting(); // 新建节点后立即保存
                }
            }            
            // Returns the child id, which stays non-positive if addChildRow failed; callers check
            // for > 0.
            rootId = nodeId;
        }
        return rootId;
    }

    /**
     * @todo 获取支持帮助的URL
     * @return String 支持帮助链接
     */
    public static String getCloudHelpUrl() {
        // The URL comes from UcParamManager's "cloud_help_url" parameter, not from the DataStore.
        return UcParamManager.getParam("cloud_help_url");
    }
    
    /**
     * @todo 保存CloudSync设置
     * @return boolean success
     */
    public static boolean saveCloudSyncSetting() {
        // Commits pending "data_cloudsync" changes and returns the commit's result.
        return DataStore.getInstance().commit("data_cloudsync");
    }
    
    /**
     * @todo 重置cloudSync设置信息
     * @return boolean 操作结果
     */
    public static boolean resetSetting() {
        // Resets sync types 1, 2 and 8 to setting 1, then sets "wifisetting" to "1", then commits.
        // Each step runs only if the one before returned true. The first failure stops the chain
        // and returns false and skips the commit, which leaves earlier writes uncommitted.
        boolean ret = true;
        ret = CloudSyncModel.setSyncSetting(1, CLOUD_SYNC_DEFAULT_SETTING);
        if (ret) {
            ret = CloudSyncModel.setSyncSetting(2, CLOUD_SYNC_DEFAULT_SETTING);
            if (ret) {
                ret = CloudSyncModel.setSyncSetting(8, CLOUD_SYNC_DEFAULT_SETTING);
                if (ret) {
                    ret = CloudSyncModel.setSettingsFormKey("wifisetting", CLOUD_WIFI_DEFAULT_SETTING);
                    if (ret) {
                        ret = CloudSyncModel.saveCloudSyncSetting();
                    }
                }
            }
        }
        return ret;
    }
    
    /**
     * @todo 校验设置情况 用于升级
     * 当前目前是 如果wifi配置不存在 而且 没有开启的同步项的时候 则重置设置信息
     * @return void
     */
    public static void checkAndResetSetting() {
        // needReset starts true for any stored value other than "1", including a missing key,
        // which reads as the default "0".
        boolean needReset = !CLOUD_WIFI_DEFAULT_SETTING.equals(
                CloudSyncModel.getSettingsFormKey("wifisetting", "0")); // 如果存在值 则不需要
        if (needReset) {
            // The reset is skipped if the status root cannot be obtained or if any child row has
            // setting 1. getStatuRootId may itself create and commit the root; a brand-new root
            // has no children, so the loop finds nothing and resetSetting runs.
            int statuRootId = getStatuRootId();
            if (statuRootId <= 0) {
                return; 
            }
            int count = DataStore.getInstance().getChildCount("data_cloudsync", statuRootId);
            for (int i = 0; i < count; i++) {
                int nodeId = DataStore.getInstance().getChildId("data_cloudsync", i, statuRootId);
                if (DataStore.getInstance().getInt("data_cloudsync",
                        "cloudsync-setting", nodeId, 0) == 1) {  // 找到了开启的同步项 就不需要 重置设置信息
                    needReset = false;
                    break;
                }
            }
        }
        if (needReset) {
            resetSetting();
        }
    }
}
