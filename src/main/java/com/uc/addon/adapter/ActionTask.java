package com.uc.addon.adapter;

import android.os.Bundle;

import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.addon.sdk.remote.protocol.LoadJavaScriptArg;
import com.uc.addon.sdk.remote.protocol.TabSimpleArg;

/**
 * Queued request from an addon: an action name, its argument bundle and an optional reply
 * callback, routed to the adapter or the browser API when executed.
 */
final class ActionTask extends GeolocationPermissionsCallback {
    final AddonAdapter adapter;
    final String action;
    final Bundle args;
    final IValueCallback callback;

    /**
     * The action must not be null, because execute() calls equals() on it.
     */
    ActionTask(AddonAdapter paramAddonAdapter, String paramString, Bundle paramBundle, IValueCallback paramIValueCallback)
    {
        super();
        this.adapter = paramAddonAdapter;
        this.action = paramString;
        this.args = paramBundle;
        this.callback = paramIValueCallback;
    }

    /**
     * Dispatches on an exact match of the action string, and the first matching branch wins. An
     * action that matches no branch does nothing and never calls the callback. The strings must
     * match what the caller sends, spelling included, so renaming one stops those requests from
     * matching.
     */
    @Override
    public final void execute()
    {
        // Only some actions use the callback for a reply. For the rest it is ignored, even when it
        // is non-null.
        if (this.action.equals("action_create_tab"))
            this.adapter.createTab(this.args, this.callback);
        else
        {
            if (this.action.equals("action_get_selection_text"))
            {
                this.adapter.getSelectionText(this.callback);
            } else if (this.action.equals("action_remove_tab"))
            {
                this.adapter.removeTab(this.args);
            } else if (this.action.equals("action_update_tab"))
            {
                this.adapter.updateTab(this.args);
            } else if (this.action.equals("action_get_tab_property"))
            {
                this.adapter.getTabProperty(this.args, this.callback);
            } else
            {
                TabSimpleArg localTabSimpleArg1;
                if (this.action.equals("action_zoom_in"))
                {
                    // The zoom, forward and backward actions parse the bundle with parseTabArg and
                    // pass its a to the tab API. Other tab actions pass the raw bundle instead.
                    localTabSimpleArg1 = AddonAdapter.parseTabArg(this.args);
                    this.adapter.browserApi.getTabs().zoomIn(localTabSimpleArg1.a);
                } else
                {
                    TabSimpleArg localTabSimpleArg2;
                    if (this.action.equals("action_zoom_out"))
                    {
                        localTabSimpleArg2 = AddonAdapter.parseTabArg(this.args);
                        this.adapter.browserApi.getTabs().zoomOut(localTabSimpleArg2.a);
                    } else
                    {
                        TabSimpleArg localTabSimpleArg3;
                        if (this.action.equals("action_go_forward"))
                        {
                            localTabSimpleArg3 = AddonAdapter.parseTabArg(this.args);
                            this.adapter.browserApi.getTabs().goForward(localTabSimpleArg3.a);
                        } else
                        {
                            TabSimpleArg localTabSimpleArg4;
                            if (this.action.equals("action_go_backward"))
                            {
                                localTabSimpleArg4 = AddonAdapter.parseTabArg(this.args);
                                this.adapter.browserApi.getTabs().goBackward(localTabSimpleArg4.a);
                            } else if (this.action.equals("action_page_up"))
                            {
                                this.adapter.pageUp(this.args);
                            } else if (this.action.equals("action_page_down"))
                            {
                                this.adapter.pageDown(this.args);
                            } else
                            {
                                LoadJavaScriptArg localLoadJavaScriptArg;
                                if (this.action.equals("action_load_JS"))
                                {
                                    // The script is loaded only when checkBundle accepts the
                                    // bundle. A rejected bundle drops the request without any
                                    // reply.
                                    if (AddonAdapter.checkBundle(this.args))
                                    {
                                        localLoadJavaScriptArg = new LoadJavaScriptArg();
                                        localLoadJavaScriptArg.fromBundle(this.args);
                                        this.adapter.loadJavaScript(localLoadJavaScriptArg);
                                    }
                                } else if (this.action.equals("action_set_dialog_state"))
                                {
                                    this.adapter.setDialogState(this.args);
                                } else if (this.action.equals("action_show_toast"))
                                {
                                    this.adapter.showToast(this.args);
                                } else if (this.action.equals("action_show_dialog"))
                                {
                                    this.adapter.showDialog(this.args);
                                } else if (this.action.equals("action_get_browser_screenshot"))
                                {
                                    this.adapter.getBrowserScreenshot(this.callback);
                                } else if (this.action.equals("action_share"))
                                {
                                    this.adapter.share(this.args);
                                } else if (this.action.equals("action_register_event_receiver"))
                                {
                                    this.adapter.registerEventReceiver(this.args);
                                } else if (this.action.equals("action_unregister_event_receiver"))
                                {
                                    this.adapter.unregisterEventReceiver(this.args);
                                } else if (this.action.equals("action_add_download_task"))
                                {
                                    this.adapter.addDownloadTask(this.args);
                                } else if (this.action.equals("action_stat"))
                                {
                                    this.adapter.stat(this.args);
                                } else if (this.action.equals("action_disconnect"))
                                {
                                    this.adapter.disconnect(this.args);
                                } else if (this.action.equals("action_show_banner"))
                                {
                                    this.adapter.showBanner(this.args);
                                } else if (this.action.equals("action_get_favicon"))
                                {
                                    // The favicon and language requests go straight to the
                                    // browser's page API and bypass the adapter's own methods.
                                    this.adapter.browserApi.getPages().getFavicon(this.args, this.callback);
                                } else if (this.action.equals("action_get_language"))
                                {
                                    this.adapter.browserApi.getPages().getLanguage(this.callback);
                                } else if (this.action.equals("action_pause_download_task"))
                                {
                                    this.adapter.pauseDownloadTask(this.args);
                                } else if (this.action.equals("action_cancle_download_task"))
                                {
                                    // The key is matched as "action_cancle_download_task", and
                                    // that spelling must stay for requests to reach
                                    // cancelDownloadTask.
                                    this.adapter.cancelDownloadTask(this.args);
                                } else if (this.action.equals("action_start_download_task"))
                                {
                                    this.adapter.startDownloadTask(this.args);
                                } else if (this.action.equals("action_restart_download_task"))
                                {
                                    this.adapter.restartDownloadTask(this.args);
                                } else if (this.action.equals("action_query_download_task"))
                                {
                                    this.adapter.queryDownloadTask(this.args, this.callback);
                                } else if (this.action.equals("action_execute_command"))
                                {
                                    this.adapter.executeCommand(this.args);
                                } else if (this.action.equals("action_navigation_item_add"))
                                {
                                    this.adapter.browserApi.getNavigation().addItem(this.args);
                                } else if (this.action.equals("action_navigation_item_exist"))
                                {
                                    this.adapter.browserApi.getNavigation().itemExists(this.args, this.callback);
                                } else if (this.action.equals("action_navigation_app_item_add"))
                                {
                                    this.adapter.browserApi.getNavigation().addAppItem(this.args);
                                } else if (this.action.equals("action_navigation_app_item_exist"))
                                {
                                    this.adapter.browserApi.getNavigation().appItemExists(this.args, this.callback);
                                } else if (this.action.equals("action_show_floatview"))
                                {
                                    this.adapter.showFloatView(this.args);
                                } else if (this.action.equals("action_save_current_page"))
                                {
                                    this.adapter.browserApi.getPages().savePage(this.args, this.callback);
                                } else if (this.action.equals("action_update_floatview"))
                                {
                                    this.adapter.updateFloatView(this.args);
                                } else if (this.action.equals("action_dimiss_floatview"))
                                {
                                    // The key is matched as "action_dimiss_floatview", spelling as
                                    // shown.
                                    this.adapter.dismissFloatView(this.args);
                                } else if (this.action.equals("action_floatview_is_showing"))
                                {
                                    this.adapter.isFloatViewShowing(this.args, this.callback);
                                } else if (this.action.equals("action_filemanager_directory_open"))
                                {
                                    this.adapter.browserApi.getFileManager().openDirectory(this.args);
                                } else if (this.action.equals("action_filemanager_directory_select"))
                                {
                                    this.adapter.browserApi.getFileManager().selectDirectory(this.args, this.callback);
                                } else if (this.action.equals("action_restart_download_task"))
                                {
                                    this.adapter.restartDownloadTask(this.args);
                                } else if (this.action.equals("action_query_download_task"))
                                {
                                    this.adapter.queryDownloadTask(this.args, this.callback);
                                } else if (this.action.equals("action_start_activity"))
                                {
                                    this.adapter.browserApi.getPages().startActivity(this.args);
                                } else if (this.action.equals("action_history_search"))
                                {
                                    this.adapter.browserApi.getHistory().search(this.args, this.callback);
                                } else if (this.action.equals("action_history_delete"))
                                {
                                    this.adapter.browserApi.getHistory().delete(this.args);
                                } else if (this.action.equals("aciont_get_all_tabs"))
                                {
                                    // The key is matched as "aciont_get_all_tabs", and this
                                    // spelling is what selects getAllTabs.
                                    this.adapter.browserApi.getTabs().getAllTabs(this.callback);
                                } else if (this.action.equals("action_regist_download_status_listener"))
                                {
                                    this.adapter.registerDownloadStatusListener(this.args);
                                } else if (this.action.equals("action_get_dn"))
                                {
                                    // getDn is static, so this branch does not use the adapter
                                    // instance.
                                    AddonAdapter.getDn(this.callback);
                                } else if (this.action.equals("action_extension_not_exist"))
                                    this.adapter.showUninstallDialog(this.args);
                            }
                        }
                    }
                }
            }
        }
    }
}
