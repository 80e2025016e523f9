/*
 * Keeps the launcher's app-center icons in step with message counts and tip state, and builds and
 * caches their icon views. The constructor registers seven dispatcher message ids, and these are
 * exactly the ids handled below. Each handler finds an AppCenterRecord and edits its count,
 * display type, one-shot URL or icon id. It then redraws the cached view and posts message 1352
 * with the widget's parent id. Records are found by ref id first, falling back to widget id. The
 * views sparse array is the shared cache: getViewForItem fills it, the refresh helpers read it,
 * and message 1599 empties it. Icon actions (remove, context menu, rename, click) arrive through
 * onItemAction.
 */
package com.uc.browser.launcher.item;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.homepage.AppCenterRecord;
import com.uc.browser.homepage.MsgDisplayType;
import com.uc.browser.launcher.registry.AdapterRegistry;
import com.uc.browser.launcher.drag.BaseLauncherPresenter;
import com.uc.browser.launcher.model.LauncherModel;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.browser.launcher.view.LauncherListener;
import com.uc.browser.launcher.view.LauncherWidget;
import com.uc.browser.msgcenter2.MsgCenterItem;
import com.uc.browser.msgcenter2.MsgCenterLoader;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.contextmenu.ContextMenuBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public final class LauncherAppCenterController extends BaseLauncherPresenter {
    private LauncherAppCenterModel appCenterModel;
    /**
     * Receives widgets for which getViewForItem finds no record, so they are kept in the launcher
     * model even though no view is built for them.
     */
    private LauncherModel widgetManager;

    public LauncherAppCenterController(Context context, AdapterRegistry adapters, LauncherListener workspace) {
        super(context, adapters, workspace);
        registerMessage(1344);
        registerMessage(1248);
        registerMessage(1131);
        registerMessage(1132);
        registerMessage(1458);
        registerMessage(1249);
        registerMessage(1599);
        this.appCenterModel = new LauncherAppCenterModel();
        this.widgetManager = new LauncherModel();
    }

    @Override
    public final Object handleMessageSync(Message msg) {
        // Message 1599 empties the view cache, so the next getViewForItem call builds a fresh
        // LauncherIconView for every widget; all other synchronous messages go to the base
        // presenter.
        if (msg.what == 1599) {
            this.views.clear();
            return null;
        }
        return super.handleMessageSync(msg);
    }

    /**
     * Posts the parent's id, not the widget's own id: an icon 7 inside folder 3 sends 1352 with
     * obj 3. Nothing is posted when the widget id is unknown to LauncherModel.
     */
    private void sendWidgetUpdate(int widgetId) {
        WidgetInfo win = LauncherModel.findWidget(widgetId);
        if (win != null) {
            Message msg = new Message();
            msg.obj = Integer.valueOf(win.getParentId());
            msg.what = 1352;
            mDispatcher.sendMessage(msg);
        }
    }

    private void refreshWidgetView(int widgetId) {
        // The cast relies on getViewForItem only ever caching LauncherIconView instances; an id
        // with no cached view is skipped.
        LauncherWidget widget = (LauncherWidget) this.views.get(widgetId);
        if (widget != null) {
            ((LauncherIconView) widget).getAnimators();
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        AppCenterRecord record;
        // Unlike the other handlers, this one posts 1351 rather than going through
        // sendWidgetUpdate's 1352, though it still carries the parent id.
        if (msg.what == 1344) {
            if (msg.obj != null && (msg.obj instanceof Bundle)) {
                // Bundle.getInt returns 0 when the key is absent, so a bundle without "widgetId"
                // looks up widget 0.
                int widgetId = ((Bundle) msg.obj).getInt("widgetId");
                refreshWidgetView(widgetId);
                WidgetInfo win = LauncherModel.findWidget(widgetId);
                if (win != null) {
                    Message msg2 = new Message();
                    msg2.obj = Integer.valueOf(win.getParentId());
                    msg2.what = 1351;
                    mDispatcher.sendMessage(msg2);
                }
            }
        } else if (msg.what == 1248) {
            if (msg.obj != null) {
                // The payload maps app id to message count; for example {12: 3} gives record 12 a
                // numeric tip of 3, and ids with no record are skipped.
                for (Map.Entry<Integer, Integer> entry : ((HashMap<Integer, Integer>) msg.obj).entrySet()) {
                    if (entry != null) {
                        int appId = ((Integer) entry.getKey()).intValue();
                        int msgNum = ((Integer) entry.getValue()).intValue();
                        record = LauncherAppCenterModel.getRecordById(appId);
                        if (record != null) {
                            record.setMsgNum(msgNum);
                            record.setMsgDisplayType(MsgDisplayType.NUMBER);
                            refreshWidgetView(record.getWidgetId());
                            sendWidgetUpdate(record.getWidgetId());
                            String str = "==== appId: " + appId + " appMsgNum: " + msgNum;
                        }
                    }
                }
            }
        } else if (msg.what == 1131) {
            // Only acts when the UIShowAppMsgInMyNavi setting is on; the vector must hold the URL
            // string at index 0 and the count string at index 1, and shorter vectors are ignored.
            if (SettingModel.getBooleanValueByKey("UIShowAppMsgInMyNavi") && msg.obj != null) {
                Vector<Object> msgInfos = (Vector) msg.obj;
                if (msgInfos.size() >= 2) {
                    String singleUseUrl = (String) msgInfos.get(0);
                    String msgNumStr = (String) msgInfos.get(1);
                    int msgNum = 0;
                    // An unparsable count such as "abc" leaves msgNum at 0, and a zero or negative
                    // count makes no update at all.
                    try {
                        msgNum = Integer.valueOf(msgNumStr).intValue();
                    } catch (Exception e) {
                    }
                    if (msgNum > 0) {
                        // This message always targets the fixed record id 10547, which the full
                        // resync under 1458 leaves out of its reset list.
                        record = LauncherAppCenterModel.getRecordById(10547);
                        if (record != null) {
                            record.setMsgNum(msgNum);
                            record.setSingleUseUrl(singleUseUrl);
                            record.setMsgDisplayType(MsgDisplayType.NUMBER);
                            refreshWidgetView(record.getWidgetId());
                            sendWidgetUpdate(record.getWidgetId());
                            String logText = "==== mSingleUseUrl: " + singleUseUrl + " mMsgNum: " + msgNum;
                        }
                    }
                }
            }
        } else if (msg.what == 1132) {
            // Message 1132 clears both the tip and the new-flag badge of the given icon, the same
            // two steps a click performs.
            if (msg.obj instanceof LauncherIconView) {
                LauncherIconView icon = (LauncherIconView) msg.obj;
                refreshMessageState(icon);
                clearNewFlag(icon);
            }
        } else if (msg.what == 1458) {
            // Message 1458 is a full resync: every record named in the message-center list is
            // updated, and every other cached record with a positive id except 10547 is reset.
            CornerBitmapManager.clearCache();
            List<MsgCenterItem> msgList = MsgCenterLoader.loadItems();
            if (msgList != null) {
                List<AppCenterRecord> records = LauncherAppCenterModel.getCachedRecords();
                // Candidate ids for reset: for example, cached records {3, 5, 10547} with a loaded
                // list {5} update 5, reset 3 and leave 10547 untouched.
                List<Integer> idList = new ArrayList();
                for (AppCenterRecord record2 : records) {
                    if (record2.getId() > 0 && 10547 != record2.getId()) {
                        idList.add(Integer.valueOf(record2.getId()));
                    }
                }
                for (MsgCenterItem item : msgList) {
                    if (idList.contains(Integer.valueOf(item.getId()))) {
                        // Integer.valueOf selects List.remove(Object), so the id value is removed
                        // rather than the element at that index.
                        idList.remove(Integer.valueOf(item.getId()));
                    }
                    // Items whose id was not in the cached list are still applied whenever
                    // getRecordById finds a record.
                    AppCenterRecord record2 = LauncherAppCenterModel.getRecordById(item.getId());
                    if (record2 != null) {
                        record2.setMsgNum(item.getCount());
                        record2.setMsgDisplayType(item.getType());
                        record2.setSingleUseUrl(item.getTempUrl());
                        record2.setIconId(item.getIconId());
                        refreshWidgetView(record2.getWidgetId());
                        sendWidgetUpdate(record2.getWidgetId());
                    }
                }
                // apps without a pending message get their tip reset
                for (Integer intValue : idList) {
                    int id = intValue.intValue();
                    if (id > 0) {
                        AppCenterRecord record2 = LauncherAppCenterModel.getRecordById(id);
                        if (record2 != null) {
                            record2.setMsgNum(0);
                            record2.setMsgDisplayType(MsgDisplayType.NONE);
                            record2.setSingleUseUrl("");
                            record2.setIconId(null);
                            refreshWidgetView(record2.getWidgetId());
                            sendWidgetUpdate(record2.getWidgetId());
                        }
                    }
                }
                // A single save is scheduled after all updates and resets; nothing is saved when
                // the loader returns null.
                LauncherAppCenterModel.scheduleSave();
            }
        } else if (msg.what == 1249) {
            // Message 1249 changes no record data; it only redraws the icon and notifies the
            // parent for app id arg1, and ids of 0 or below are ignored.
            int appId = msg.arg1;
            String logText = "message MSG_APPCENTER_TIP_UPDATE:appId is " + appId;
            if (appId > 0) {
                AppCenterRecord record2 = LauncherAppCenterModel.getRecordById(appId);
                if (record2 != null) {
                    refreshWidgetView(record2.getWidgetId());
                    sendWidgetUpdate(record2.getWidgetId());
                }
            }
        }
    }

    @Override
    public final LauncherWidget getViewForItem(WidgetInfo appWidget) {
        // A cache hit reuses the view, rebinding it to the given model and marking it as not
        // inside a folder.
        LauncherWidget view = (LauncherWidget) this.views.get(appWidget.getWidgetId());
        if (view != null) {
            view.setModel(appWidget);
            if (view instanceof LauncherIconView) {
                ((LauncherIconView) view).setInFolder(false);
            }
            return view;
        }
        // Bitmaps come from the app-center store by ref id, or from the widget store by widget id
        // when no app record matches.
        AppCenterRecord record = LauncherAppCenterModel.getRecordById(appWidget.getRefId());
        if (record != null) {
            record.setBitmap(LauncherAppCenterModel.loadBitmap(appWidget.getRefId()));
        } else {
            record = LauncherAppCenterModel.getWidgetRecord(appWidget.getWidgetId());
            if (record != null) {
                record.setBitmap(LauncherAppCenterModel.loadWidgetBitmap(appWidget.getWidgetId()));
            }
        }
        AppCenterRecord rec = record;
        // Without any record no view is built: the widget is added to widgetManager and the caller
        // receives null.
        if (rec == null) {
            this.widgetManager.addWidget(appWidget, true);
            return null;
        }
        LauncherWidget editBadge = new LauncherIconView(this.context, appWidget, rec, this, this.workspace);
        editBadge.setId(appWidget.getWidgetId());
        // Flag 1 on a type-1 record hides the badge until clearNewFlag removes the flag; flag 2
        // highlights the icon until a click removes it.
        if (appWidget.hasFlag(1) && rec.getType() == 1) {
            ((LauncherIconView) editBadge).suppressBadge();
        }
        if (appWidget.hasFlag(2) && rec.getType() != -1) {
            ((LauncherIconView) editBadge).setHighlighted(true);
        }
        // Caching under the widget id makes later calls for the same widget take the early return
        // above.
        this.views.append(appWidget.getWidgetId(), editBadge);
        return editBadge;
    }

    @Override
    public final void onItemAction(LauncherWidget widget, int action, Object state) {
        // Actions for a null widget or a widget without a model are ignored; the cast assumes
        // every widget passed in is a LauncherIconView.
        if (widget != null && widget.getModel() != null) {
            LauncherIconView icon = (LauncherIconView) widget;
            WidgetInfo iconModel = widget.getModel();
            // remove the record behind the icon
            if (action == -268435453) {
                // A ref id of -1 means the icon has no app record, so the widget record is deleted
                // by widget id instead; otherwise flag 4096 being set passes false as
                // removeRecord's second argument.
                if (iconModel.getRefId() != -1) {
                    boolean addToRecent = !iconModel.hasFlag(4096);
                    LauncherAppCenterModel launcherAppCenterModel = this.appCenterModel;
                    LauncherAppCenterModel.removeRecord(iconModel.getRefId(), addToRecent);
                } else {
                    LauncherAppCenterModel launcherAppCenterModel2 = this.appCenterModel;
                    LauncherAppCenterModel.deleteWidgetRecord(iconModel.getWidgetId());
                }
            // fill the context menu
            } else if (action == -268435451) {
                // Here state is the menu builder; the two entry ids added, 20067 and 20068, are
                // the ones the -268435450 branch switches on.
                if (state != null) {
                    ContextMenuBuilder contextMenu = (ContextMenuBuilder) state;
                    ThemeManager.getInstance().getResourceProvider();
                    contextMenu.addItem(ResourceProvider.getString(1159), 20067);
                    ThemeManager.getInstance().getResourceProvider();
                    contextMenu.addItem(ResourceProvider.getString(1160), 20068);
                }
            // context menu item chosen
            } else if (action == -268435450) {
                // Here state is the chosen menu entry id; the record is found by ref id, then by
                // widget id, and nothing happens if neither matches.
                int id = ((Integer) state).intValue();
                AppCenterRecord record = LauncherAppCenterModel.getRecordById(iconModel.getRefId());
                if (record == null) {
                    record = LauncherAppCenterModel.getWidgetRecord(iconModel.getWidgetId());
                }
                if (record != null) {
                    Message message;
                    switch (id) {
                        case 20067:
                            // 20067 opens the record's URL in a new window and switches to it,
                            // dispatched synchronously as 1141 with source type 6.
                            LoadUrlParams req = new LoadUrlParams();
                            req.openInNewWindow = true;
                            req.switchToWindow = true;
                            req.url = record.getUrl();
                            req.sourceType = 6;
                            message = new Message();
                            message.what = 1141;
                            message.obj = req;
                            mDispatcher.dispatchSync(message);
                            return;
                        case 20068:
                            // 20068 posts the record's title, URL and bitmap in a Bundle as
                            // message 1044, sent asynchronously.
                            message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("title", record.getTitle());
                            bundle.putString("url", record.getUrl());
                            bundle.putParcelable("iconBmp", record.getBitmap());
                            message.what = 1044;
                            message.obj = bundle;
                            mDispatcher.sendMessage(message);
                            return;
                        default:
                            return;
                    }
                }
            // rename
            } else if (action == -268435452) {
                // The widget model and the view are renamed even when no record is found; only the
                // record title update depends on a match.
                if (state != null) {
                    String title = (String) state;
                    AppCenterRecord item = LauncherAppCenterModel.getRecordById(iconModel.getRefId());
                    if (item == null) {
                        item = LauncherAppCenterModel.getWidgetRecord(iconModel.getWidgetId());
                    }
                    if (item != null) {
                        item.setTitle(title);
                    }
                    iconModel.updateName(title);
                    icon.setTitle(title);
                }
            // click on the icon
            } else if (action == -268435455) {
                // tipShown must be read before refreshMessageState below clears the display type, so the
                // click stat records whether a tip was showing.
                boolean tipShown;
                AppCenterRecord item = LauncherAppCenterModel.getRecordById(iconModel.getRefId());
                if (item == null || item.getMsgDisplayType() == MsgDisplayType.NONE) {
                    tipShown = false;
                } else {
                    tipShown = true;
                }
                // Click stats use a 1-based screen number: an icon in a folder on screen 0 reports
                // 1, and if the folder cannot be found the icon's own screen is used.
                if (iconModel.getParentId() != -1) {
                    WidgetInfo folder = LauncherModel.findWidget(iconModel.getParentId());
                    if (folder != null) {
                        StatsModel.addHomePageClick(iconModel.getRefId(), folder.getScreen() + 1, tipShown);
                    } else {
                        StatsModel.addHomePageClick(iconModel.getRefId(), iconModel.getScreen() + 1, tipShown);
                    }
                } else {
                    StatsModel.addHomePageClick(iconModel.getRefId(), iconModel.getScreen() + 1, tipShown);
                }
                refreshMessageState(icon);
                clearNewFlag(icon);
                if (icon != null) {
                    WidgetInfo model = icon.getModel();
                    // Clicking also clears flag 2, so the highlight set in getViewForItem is shown
                    // only until the first click.
                    if (model != null && model.hasFlag(2)) {
                        model.removeFlag(2);
                        icon.setHighlighted(false);
                    }
                }
            }
        }
    }

    /**
     * Resets a record only when its display type is not NONE, so repeated calls post no further
     * updates; the update is sent for the icon's own widget id.
     */
    private void refreshMessageState(LauncherIconView icon) {
        if (icon != null) {
            WidgetInfo widgetInfo = icon.getModel();
            if (widgetInfo != null) {
                AppCenterRecord record = LauncherAppCenterModel.getRecordById(widgetInfo.getRefId());
                if (record == null) {
                    record = LauncherAppCenterModel.getWidgetRecord(widgetInfo.getWidgetId());
                }
                if (!(record == null || MsgDisplayType.NONE == record.getMsgDisplayType())) {
                    record.setMsgNum(0);
                    record.setMsgDisplayType(MsgDisplayType.NONE);
                    record.setIconId(null);
                    icon.getAnimators();
                    sendWidgetUpdate(widgetInfo.getWidgetId());
                }
            }
        }
    }

    /**
     * Removing flag 1 and restoring the badge undoes the badge suppression that getViewForItem
     * applies to new type-1 records.
     */
    private static void clearNewFlag(LauncherIconView icon) {
        if (icon != null) {
            WidgetInfo widgetInfo = icon.getModel();
            if (widgetInfo != null && widgetInfo.hasFlag(1)) {
                widgetInfo.removeFlag(1);
                icon.restoreBadge();
            }
        }
    }
}
