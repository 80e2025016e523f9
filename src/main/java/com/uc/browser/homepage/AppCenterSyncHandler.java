/*
 * Reconciles app-center records held by LauncherAppCenterModel with the app lists and images
 * delivered through AppCenterModel, and turns the differences into dispatcher messages that add,
 * refresh or remove launcher items. App requests arrive as messages 1236 or 1237 and are forwarded
 * to AppCenterModel after duplicate and busy checks. List notifications that arrive before message
 * 1333 marks the handler ready are remembered in mPendingSync and replayed as one full refresh
 * (tag 0). Each add, delete or 1327 message sets mPresetPending, which makes a refresh delete the
 * AppStorePresetInstalled flag file and a later message 1326 create it again.
 */
package com.uc.browser.homepage;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.model.AppCenterModel;
import com.uc.GlobalConst;
import com.uc.browser.account.UCAccountManager;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.browser.launcher.drag.LauncherWindow;
import com.uc.browser.cloudsync.NaviSyncManager;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.DebugLog;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/** 用以处理 应用中心 相关信息 */
public final class AppCenterSyncHandler extends BaseMessageHandler {
    /**
     * Static, so every instance shares it. Sync message 1618 sets it, which makes refreshAppList
     * ignore non-zero tags. Every app request, through requestApp or message 1236, clears it.
     */
    private static boolean sBlocked = false;
    /**
     * mReady becomes true on message 1333, and mPendingSync records a list notification seen
     * before that. mPresetPending is set whenever an add, delete or 1327 message is sent, and
     * message 1326 clears it. mInstallHintPending is set by sync message 1610 and cleared once
     * message 1609 is sent.
     */
    private boolean mReady = false, mPendingSync = false, mPresetPending = false, mInstallHintPending = false;
    /**
     * Reset before each sendRecords pass and set when an already-known record still has neither a
     * bitmap nor a received image reply; together with mInstallHintPending it triggers message
     * 1609.
     */
    boolean mNeedBitmapRefresh = false;

    /**
     * Forwards an app request without the duplicate-id check done for message 1236. A null url
     * only clears sBlocked, and a busy launcher gets a toast instead of the request.
     */
    public static void requestApp(Object url) {
        sBlocked = false;
        if(url == null)
            return;
        if (!LauncherWindow.isFreeForHandleAdd()) {
        	final ToastManager toast = ToastManager.getInstance();
        	final ThemeManager themeManager = ThemeManager.getInstance();
        	themeManager.getTheme();
        	toast.showToast(ResourceProvider.getString(720), 0); 
            return;
        }
        AppCenterModel.requestForApp(url.toString());
    }

    public final void handleMessage(Message msg) {
        // Message 1236 is an app request whose url may carry an ext:app_dl_id: prefix followed by
        // a pipe-separated payload whose first field is a record id.
        if (msg.what == 1236) {
            Object url = msg.obj;
            sBlocked = false;
            if (url == null) {
            	return;
            }
            if (!LauncherWindow.isFreeForHandleAdd()) {
            	final ToastManager toast = ToastManager.getInstance();
            	final ThemeManager themeManager = ThemeManager.getInstance();
            	themeManager.getTheme();
            	toast.showToast(ResourceProvider.getString(720), 0);
                return;
            }
            
    		boolean canAdd = true;
            String urlStr = url.toString();
            String appDlId = "ext:app_dl_id:";
            // When the prefix is present, its length is cut from the front: ext:app_dl_id:123|x
            // becomes 123|x, giving content[0] = 123.
            int index = urlStr.indexOf(appDlId);
            if (index >= 0) {
            	urlStr = urlStr.substring(appDlId.length(), urlStr.length());
            }
            
            String[] content = urlStr.split("\\|");
            if (content.length > 0) {
                try {
                	// Probe parse only: a non-numeric first field sets canAdd to false, which
                	// skips the duplicate lookup but still lets the request go ahead.
                	Integer.valueOf(content[0]);
                } catch (Exception e) {
                	canAdd = false;
                }
                // If the launcher model already holds a record with this id, a toast is shown and
                // the request is dropped.
                if (canAdd && LauncherAppCenterModel.getRecordById(Integer.valueOf(content[0])) != null) {
                	final ToastManager toast = ToastManager.getInstance();
                	final ThemeManager themeManager = ThemeManager.getInstance();
                	themeManager.getTheme();
                	toast.showToast(ResourceProvider.getString(721), 0);
                    return;
                }
            }
            
        	// The untrimmed url, prefix included, is what gets requested.
        	AppCenterModel.requestForApp(url.toString());
        } else if (msg.what == 1237) {
            requestApp(msg.obj);
        } else if (msg.what == 1333) {
            // A list notification that arrived before readiness is replayed once as a full refresh
            // with tag 0, not with the tag it carried. Later 1333 messages do nothing more because
            // mReady is already true.
            if (!this.mReady && this.mPendingSync) {
                refreshAppList(0);
                this.mPendingSync = false;
            }
            this.mReady = true;
        } else if (msg.what == 1326 && this.mPresetPending) {
            File file = new File(new StringBuilder().append(GlobalConst.gDataDir).append("/UCMobile/userdata/AppStorePresetInstalled").toString());
            if (!file.exists()) {
                try {
                    // A failure to create the file is ignored, but mPresetPending is still
                    // cleared.
                    file.createNewFile();
                } catch (IOException e) {
                }
            }
            this.mPresetPending = false;
        }
    }

    /**
     * Only message 1457 returns a value (all launcher records). Messages 1610 and 1618 just set
     * flags and return null, as does any other message.
     */
    public final Object handleMessageSync(Message msg) {
        if (msg.what == 1457) {
            return LauncherAppCenterModel.getAllRecords();
        } else if (msg.what == 1610) {
            this.mInstallHintPending = true;
        } else if (msg.what == 1618) {
            sBlocked = true;
        }
        return null;
    }

    public final void onNotify(int eventType, int eventId, Object eventData) {
        // Only event type 21 is handled; any other type returns at once, so the eventId 6 branch
        // below is also reached only for type 21.
        if (eventType == 21) {
            if (eventId == 1) {
                // Event 1 carries a Vector whose first element is a decimal string used as the
                // refresh tag, and parseInt throws on anything else. Before readiness the tag is
                // dropped and only mPendingSync is set.
                Vector l = (Vector)eventData;
                if (l != null && !l.isEmpty()) {
                    if (this.mReady)
                        refreshAppList(Integer.parseInt((String)l.get(0)));
                    else
                        this.mPendingSync = true;
                }
            } else if (eventId == 4) {
                // Event 4 delivers an image for an AppCenterRecord. A negative id means records
                // are matched by URL, which may give several; otherwise the match is by id, which
                // may give a single null entry.
                if (eventData == null || !(eventData instanceof AppCenterRecord)) {
                	return;
                }
                
                ArrayList l = null;
                if (((AppCenterRecord)eventData).getId() < 0) {
                    l = LauncherAppCenterModel.getRecordsByUrl(((AppCenterRecord)eventData).getUrl());
                } else {
                    l = new ArrayList();
                    l.add(LauncherAppCenterModel.getRecordById(((AppCenterRecord)eventData).getId()));
                }
                
                for (Iterator iter = l.iterator(); iter.hasNext();) {
					AppCenterRecord record = (AppCenterRecord) iter.next();
	                // Only records that still have no bitmap take the delivered one. The received
	                // flag is set even when the delivered bitmap is null, so sendRecords no longer
	                // asks for a bitmap refresh for that record.
	                if (record != null && record.getBitmap() == null) {
	                    record.setBitmap(((AppCenterRecord)eventData).getBitmap());
	                    record.setNeedSaveBitmap(true);
	                    record.setIsReceiveImgNull(true);
	                    // A save and a widget refresh (1344) follow only when a real bitmap was
	                    // stored.
	                    if (record.getBitmap() != null) {
	                        LauncherAppCenterModel.scheduleSave();
	                        Message msg = new Message();
	                        Bundle data = new Bundle();
	                        data.putInt("widgetId", record.getWidgetId());
	                        msg.obj = data;
	                        msg.what = 1344;
	                        mDispatcher.sendMessage(msg);
	                    }
	                }
				}
            }
        } else {
            return;
        }
        // Event 6 carries a string of id:value pairs separated by semicolons, which is parsed into
        // an Integer map and sent as message 1248.
        if (eventId == 6) {
            Vector vector = (Vector) eventData;
            if (vector != null && vector.size() > 0) {
                String data = (String) vector.get(0);
                HashMap map = new HashMap();
                // Example: 3:1;7:x;9 yields the map {3=1}, because 7:x fails parsing and 9 has no
                // second field; both are skipped silently.
                String[] tokens = data.split(";");
                for (int j = 0; j < tokens.length; j++) {
                    String map_data = tokens[j];
                    String[] map_info = map_data.split(":");
                    try {
                        map.put(Integer.parseInt(map_info[0]), Integer.parseInt(map_info[1]));
                    } catch (NumberFormatException e) {
                    } catch (Exception e2) {
                    }
                }
                Message msg = new Message();
                msg.obj = map;
                msg.what = 1248;
                mDispatcher.sendMessage(msg);
                return;
            }
        }
    }

    /**
     * Linear search for a non-null record with the given id; a null list or no match gives false.
     */
    private static boolean containsId(List list, int j) {
        if (list != null) {
            Iterator iterator = list.iterator();
            AppCenterRecord record = null;
            do {
                if (!iterator.hasNext())
                    return false;
                record = (AppCenterRecord)iterator.next();
            } while (record == null || record.getId() != j);
            return true;
        }
        return false;
    }

    /**
     * For each id, finds the first non-null record in records with that id. When its id is
     * non-negative, it sends message 1327 with that record, except for type 0 records the model
     * has marked deleted. Null arguments do nothing. refreshAppList passes the data's deleted item
     * ids, which it sets only on a tag 0 refresh of hardcoded data.
     */
    private void applyChangedRecords(int[] ids, List records) {
        if (ids == null || records == null) {
        	return;
        }
        int size = ids.length;
        for (int i = 0; i < size; i++) {
            int id = ids[i];
            // 找出对应列表项
            AppCenterRecord match = null;
            if (records != null) {
            	Iterator iterator = records.iterator();
            	do {
            		if (!iterator.hasNext()) {
            			break;
            		}
            		AppCenterRecord appCenterRecord = (AppCenterRecord) iterator.next();
            		if (appCenterRecord == null) {
            			continue;
            		}
            		if (appCenterRecord.getId() == id) {
            			match = appCenterRecord;
            			break;
            		}
            	} while (true);
            }
            if (match != null && match.getId() >= 0) {
                if (match.getType() == 0 && LauncherAppCenterModel.hasDeletedRecord(match.getId())) {
                	 continue;
                }
                Message msg = Message.obtain();
                msg.obj = match;
                msg.what = 1327;
                mDispatcher.sendMessage(msg);
                // Set before the flag-file check later in refreshAppList, so this same refresh
                // deletes the preset flag file.
                this.mPresetPending = true;
            }
        }
    }

    /**
     * Pulls the current list from AppCenterModel and applies it. A tag of 0 is a full sync that
     * also computes removals, while any other tag only adds or refreshes the listed records. A
     * null list does nothing, not even message 1325.
     */
    private void refreshAppList(int tag) {
        // While sBlocked is set, only full syncs (tag 0) get through.
        if (sBlocked && tag != 0)
            return;
        AppCenterData appCenterData = AppCenterModel.getAppList();
        if (appCenterData != null) {
            // Sent before the early returns below, so it goes out even when the sync is then
            // abandoned.
            mDispatcher.sendSync(1325);
            int deletedIds[] = null, changedIds[] = null;
            List records = appCenterData.getList();
            if (tag == 0) {
                // For hardcoded data, the sync stops when the login state is 2002 and
                // NaviSyncManager has a prepared cache. Otherwise every type 0 record in the model
                // that the new list lacks is collected; for example, model type 0 ids 5 and 8 with
                // a list holding only 5 give [8].
                if (appCenterData.isDataFromHardcode()) {
                    UCAccountManager.getInstance();
					if (UCAccountManager.getLoginState() == 2002
							&& NaviSyncManager.getInstance().hasPreparedCache()) {
						return;
					}
                    ArrayList temp = new ArrayList();
                    List allRecords = LauncherAppCenterModel.getAllRecords();
                    if (allRecords != null) {
                        int count = allRecords.size();
                        for (int i = 0; i < count; i++) {
                            AppCenterRecord record = (AppCenterRecord) allRecords.get(i);
                            if (record != null && record.getType() == 0) {
                                int id = record.getId();
                                if (!containsId(records, id)) {
                                    temp.add(Integer.valueOf(id));
                                }
                            }
                        }
                        int[] result = new int[temp.size()];
                        for (int i = 0; i < temp.size(); i++) {
                            result[i] = (Integer) temp.get(i);
                        }     
                        // These ids, not the data's deleted item ids, are the ones sent for
                        // deletion below; the deleted item ids go to applyChangedRecords instead.
                        changedIds = result;
                    }
                    deletedIds = appCenterData.getDeletedItemIds();
                } else {
                	UCAccountManager.getInstance();
                	// For other data the sync stops at login state 2002. Otherwise the data's
                	// deleted item ids are sent for deletion, and applyChangedRecords then gets
                	// null and does nothing.
                	if (UCAccountManager.getLoginState() == 2002) {
                		return;
                	}
                    changedIds = appCenterData.getDeletedItemIds();
                }
                sendDeletedRecords(changedIds);
            }
            // Full syncs write the received list to the debug log and flush it.
            if (tag == 0) {
            	DebugLog.log(records.toString());
            	DebugLog.flush();
            }
            // Cleared first so that only records from this pass can request a bitmap refresh.
            this.mNeedBitmapRefresh = false;
            sendRecords(records);
            applyChangedRecords(deletedIds, records);
            // Message 1609 is sent at most once per hint request: it needs both a record still
            // lacking its image in this pass and a pending 1610.
            if (this.mNeedBitmapRefresh && this.mInstallHintPending) {
                mDispatcher.sendMessage(1609);
                this.mInstallHintPending = false;
            }
            // Any add, delete or 1327 message in this pass, or in an earlier pass not yet followed
            // by 1326, deletes the preset flag file. Message 1326 later recreates it and clears
            // the flag.
            if (this.mPresetPending) {
				File PresetInstalledFlag = new File(GlobalConst.gDataDir
						+ "/UCMobile/userdata/AppStorePresetInstalled");
				if (PresetInstalledFlag.exists()) {
					PresetInstalledFlag.delete();
				}
            }
            // Called after every record has been handed to the dispatcher.
            AppCenterModel.delApp();
        }
    }

    /**
     * Sends each non-null record to the launcher. Records with non-negative ids go through
     * LauncherAppCenterModel.putRecord, and records with negative ids are always sent as an add.
     */
    private void sendRecords(List list) {
        if (list == null)
            return;
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            Object tmp = iter.next();
            if (tmp == null) {
            	continue;
            }
            
            // A non-negative id is skipped when the record is type 0 and the model lists it as
            // deleted, or when its URL is empty.
            if (((AppCenterRecord) tmp).getId() >= 0)
                if (((AppCenterRecord) tmp).getType() != 0 || !LauncherAppCenterModel.hasDeletedRecord(((AppCenterRecord) tmp).getId())) {
                    if (TextUtils.isEmpty(((AppCenterRecord) tmp).getUrl()))
                        continue;
                    // When putRecord returns true an add message (1323) is sent; type 0 records
                    // carry not_show_toast true.
                    if (LauncherAppCenterModel.putRecord((AppCenterRecord) tmp, true)) {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putInt("id", ((AppCenterRecord) tmp).getId());
                        data.putInt("screen_index", ((AppCenterRecord) tmp).getPosition());
                        data.putString("title", ((AppCenterRecord) tmp).getTitle());
                        data.putString("folder", ((AppCenterRecord) tmp).getFolderName());
                        data.putString("url", ((AppCenterRecord) tmp).getUrl());
                        data.putBoolean("canDelete", ((AppCenterRecord) tmp).canDelete());
                        data.putBoolean("not_show_toast", ((AppCenterRecord) tmp).getType() == 0);
                        msg.obj = data;
                        msg.what = 1323;
                        mDispatcher.sendMessage(msg);
                        this.mPresetPending = true;
                    } else {
                        // Otherwise the existing widget is refreshed with message 1344. A bitmap
                        // refresh is requested only when the record has no bitmap and no image
                        // reply has come in for it.
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putInt("widgetId", ((AppCenterRecord) tmp).getWidgetId());
                        msg.obj = data;
                        msg.what = 1344;
                        mDispatcher.sendMessage(msg);
                        if (((AppCenterRecord) tmp).getBitmap() != null)
                            continue;
                        if (((AppCenterRecord) tmp).isReceiveImgNull())
                            continue;
                        this.mNeedBitmapRefresh = true;
                    }
                } else {
                	continue;
                }
            else {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("title", ((AppCenterRecord) tmp).getTitle());
                data.putString("url", ((AppCenterRecord) tmp).getUrl());
                data.putInt("id", ((AppCenterRecord) tmp).getId());
                data.putBoolean("not_show_toast", ((AppCenterRecord) tmp).getId() < 0);
                data.putInt("screen_index", ((AppCenterRecord) tmp).getPosition());
                msg.obj = data;
                msg.what = 1323;
                mDispatcher.sendMessage(msg);
                this.mPresetPending = true;
            }
        }
    }

    /**
     * Only records the model holds with type 0 are removed; ids with no record or another type are
     * ignored. Each removal goes through dispatchSync, unlike the sendMessage used for adds and
     * refreshes, and sets mPresetPending.
     */
    private void sendDeletedRecords(int[] ids) {
        if (ids == null) {
        	return;
        }
        int j = ids.length;
        for (int i = 0; i < j; i++) {
            AppCenterRecord record = LauncherAppCenterModel.getRecordById(ids[i]);
            if (record != null && record.getType() == 0) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putInt("id", record.getId());
                msg.obj = data;
                msg.what = 1324;
                mDispatcher.dispatchSync(msg);
                this.mPresetPending = true;
            }
        }
    }
}
