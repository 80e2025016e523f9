/*
 * Presents app-center folders on the launcher as FolderWidgetView instances and supplies their
 * icon bitmaps and message counts from LauncherAppCenterModel records. getViewForItem creates or
 * reuses one view per widget id in the inherited views cache. Each view calls back into loadIcon
 * and getMsgNum through the IconDataProvider interface. Messages 1351 and 1352 carry a widget id
 * and refresh that cached view's icons or badge count, while message 1600 empties the cache.
 * onItemAction deletes the records of flagged children or renames a folder, preferring a child's
 * category.
 */
package com.uc.browser.launcher.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.homepage.AppCenterRecord;
import com.uc.browser.launcher.registry.AdapterRegistry;
import com.uc.browser.launcher.drag.BaseLauncherPresenter;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.browser.launcher.view.LauncherListener;
import com.uc.browser.launcher.view.LauncherWidget;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * Application Center
 */
public final class AppCenterPresenter extends BaseLauncherPresenter implements IconDataProvider
{
    protected LauncherAppCenterModel appCenterModel;

    public AppCenterPresenter(Context ctx, AdapterRegistry adapterRegistry, LauncherListener listener)
    {
        super(ctx, adapterRegistry, listener);
        // Subscribes to the three message ids that the two handlers below act on.
        registerMessage(1351);
        registerMessage(1352);
        registerMessage(1600);
        appCenterModel = new LauncherAppCenterModel();
    }

    @Override
    public final Object handleMessageSync(Message msg)
    {
        // Stays null for message 1600, so a caller gets no result for it.
        Object res = null;

        // message 1600 drops all cached views.
        if (msg.what == 1600)
        {
            views.clear();
        }
        else
        {
            // Every other synchronous message is left to the base presenter.
            res = super.handleMessageSync(msg);
        }

        return res;
    }
    @Override
    public final void handleMessage(Message msg)
    {
        if (msg.what == 1351)
        {
            // msg.obj carries the widget id of the folder to refresh. A missing or non-Integer
            // payload, or an id with no cached view, is ignored.
            if (msg.obj != null && msg.obj instanceof Integer)
            {
                int widgetId = (Integer) msg.obj;
                FolderWidgetView folderWidgetView = (FolderWidgetView) views.get(widgetId);
                if (folderWidgetView != null)
                {
                    folderWidgetView.refreshIcons();
                }
            }
        }
        else if (msg.what == 1352)
        {
            if (msg.obj != null && msg.obj instanceof Integer)
            {
                int widgetId = (Integer) msg.obj;
                FolderWidgetView folderWidgetView = (FolderWidgetView) views.get(widgetId);
                if (folderWidgetView != null)
                {
                    // One-element out array: the workspace writes a flag into ret[0], and
                    // updateMsgCount takes it as its hide argument. When the flag is true the
                    // count is recomputed but the badge keeps its current visibility.
                    boolean[] ret = new boolean[1];
                    workspace.onItemChanged(folderWidgetView, LauncherListener.MENU_HIDE_ID, ret);
                    folderWidgetView.updateMsgCount(ret[0]);
                }
            }
        }
    }

    @Override
    public final LauncherWidget getViewForItem(WidgetInfo model)
    {
        // The cache can hold a widget of another type under this id; only a FolderWidgetView is
        // reused and given the new model.
        LauncherWidget widget = (LauncherWidget) views.get(model.getWidgetId());
        FolderWidgetView view = null;
        if (widget != null && widget instanceof FolderWidgetView)
        {
            view = (FolderWidgetView) widget;
        }
        if (view != null)
        {
            // update model
            view.setModel(model);
        }
        // add newly created folder icon
        else
        {
            // A new view gets the id and joins the cache only when the id had no cached widget. If
            // the id held a widget of another type, the new view is returned and the cache keeps
            // the old entry.
            view = new FolderWidgetView(context, model, this, workspace);
            if (widget == null)
            {
                view.setId(model.getWidgetId());
            }
            // Loads the child icons and computes the badge count, both of which call back into
            // loadIcon and getMsgNum on this presenter.
            view.getAnimators();
            view.setTitle(model.getName());
            if (widget == null)
            {
                views.append(model.getWidgetId(), view);
            }
        }
        return view;
    }
    @Override
    public final void onItemAction(LauncherWidget widget, int action, Object data)
    {
        FolderWidgetView view = (FolderWidgetView) widget;
        WidgetInfo model = widget.getModel();
        // Action -268435453 walks the folder's children and deletes the app-center record of each
        // one carrying flag 16.
        if (action == -268435453)
        {
            // getItemCount also makes the view ask its listener to load the children the first
            // time, so the loop covers them.
            int childCount = view.getItemCount();
            for (int i = 0; i < childCount; i++)
            {
                WidgetInfo child = model.getChild(i);
                if (child.hasFlag(16))
                {
                    // A non-negative refId selects the record by that id; a negative refId means
                    // the child has no reference, so its per-widget record is removed instead.
                    if (child.getRefId() >= 0)
                    {
                        LauncherAppCenterModel.removeRecordById(child.getRefId());
                    }
                    else
                    {
                        LauncherAppCenterModel.deleteWidgetRecord(child.getWidgetId());
                    }
                }
            }
        }
        // set default name for appcenter folder
        else if (action == -268435452)
        {
            // The name is chosen in this order: the passed string, the first child's category, the
            // second child's category, then string resource 1158. For example, children whose
            // categories are "" and "News" give "News".
            String newName = null;
            if (data != null)
            {
                newName = (String) data;
            }
            else
            {
                // set default name for folder.
                int childCount = model.getChildCount();
                if (childCount >= 2)
                {
                    WidgetInfo first = model.getChild(0);
                    WidgetInfo second = model.getChild(1);

                    // Each child's record is looked up by refId first and then by widget id, the
                    // same order getMsgNum uses.
                    AppCenterRecord fRecord = LauncherAppCenterModel.getRecordById(first.getRefId());
                    fRecord = fRecord == null ? LauncherAppCenterModel.getWidgetRecord(first.getWidgetId()) : fRecord;
                    AppCenterRecord sRecord = LauncherAppCenterModel.getRecordById(second.getRefId());
                    sRecord = sRecord == null ? LauncherAppCenterModel.getWidgetRecord(second.getWidgetId()) : sRecord;

                    if (fRecord != null && fRecord.getCategory() != null && fRecord.getCategory().length() > 0)
                    {
                        newName = fRecord.getCategory();
                    }
                    else if (sRecord != null && sRecord.getCategory() != null && sRecord.getCategory().length() > 0)
                    {
                        newName = sRecord.getCategory();
                    }
                    else
                    {
                        ThemeManager tm = ThemeManager.getInstance();
                        tm.getResourceProvider();
                        newName = ResourceProvider.getString(1158);
                    }
                }
                else
                {
                    // With zero or one child, no category is consulted.
                    ThemeManager tm = ThemeManager.getInstance();
                    tm.getResourceProvider();
                    newName = ResourceProvider.getString(1158);
                }
            }
            
            model.updateName(newName);
            // In the international version the resource string replaces any name chosen above,
            // including one passed in data.
            if (SettingModel.isInternationalVersion())
            {
                ThemeManager tm = ThemeManager.getInstance();
                tm.getResourceProvider();
                newName = ResourceProvider.getString(1158);
                model.updateName(newName);
            }

            // The title is read back from the model, so the view shows whatever updateName stored,
            // shortened by setTitle.
            view.setTitle(model.getName());
            view.invalidate();
        }
    }
    @Override
    public final Bitmap loadIcon(int widgetId, int refId)
    {
        // Tries the bitmap by refId, then by widget id, and only when both are null the theme's
        // default widget icon.
        Bitmap result = LauncherAppCenterModel.loadBitmap(refId);
        result = result == null ? LauncherAppCenterModel.loadWidgetBitmap(widgetId)
                : result;
        if (result == null)
        {
            ThemeManager tm = ThemeManager.getInstance();
            tm.getResourceProvider();
            result = ResourceProvider.getBitmap("widget_default_icon.png");
        }
        return result;
    }
    @Override
    public final int getMsgNum(int widgetId, int refId)
    {
        // Looks up the record by refId, then by widget id. When neither is found the count is 0,
        // as IconDataProvider requires.
        AppCenterRecord record = LauncherAppCenterModel.getRecordById(refId);
        int message = 0;

        record = record == null ? LauncherAppCenterModel.getWidgetRecord(widgetId) : record;
        message = record == null ? 0 : record.getMsgNum();

        return message;
    }
}
