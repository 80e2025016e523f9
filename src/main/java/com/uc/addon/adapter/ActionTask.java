/*
 * Runs one remote add-on request against the adapter. The action string picks one branch of a long
 * equals() chain. That branch hands args, and the callback where a reply is expected, either to a
 * static AddonAdapter helper or straight to one of the browserApi servers: UI, remote, navigation,
 * file manager or misc. The four fields are set once in the constructor and only read in
 * execute(). Matching is exact and case-sensitive, and the first matching branch wins. An action
 * that matches no branch does nothing, so its callback is never passed on.
 */
package com.uc.addon.adapter;

import android.os.Bundle;

import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.addon.sdk.remote.protocol.LoadJavaScriptArg;
import com.uc.addon.sdk.remote.protocol.TabSimpleArg;

/**
 * Each instance carries exactly one request, and its fields are final, so a new task is built for
 * every action.
 */
final class ActionTask extends GeolocationPermissionsCallback {
    final AddonAdapter adapter;
    final String action;
    final Bundle args;
    /**
     * Used only by the query-style branches: create tab, selection text, tab property, screenshot,
     * favicon, language, download query, both navigation checks, float view check, file select,
     * history search, all tabs and dn. The other actions ignore it.
     */
    final IValueCallback callback;

    ActionTask(AddonAdapter adapter, String action, Bundle args, IValueCallback callback)
    {
        super();
        this.adapter = adapter;
        this.action = action;
        this.args = args;
        this.callback = callback;
    }

    @Override
    public final void execute()
    {
        // The action is dereferenced before any match, so a null action throws
        // NullPointerException here instead of being ignored.
        if (this.action.equals("action_create_tab"))
            AddonAdapter.createTab(this.adapter, this.args, this.callback);
        else
        {
            if (this.action.equals("action_get_selection_text"))
            {
                // Selection text needs no args; only the adapter and the callback are passed.
                AddonAdapter.getSelectionText(this.adapter, this.callback);
            } else if (this.action.equals("action_remove_tab"))
            {
                // Removing and updating a tab take no callback, so the caller gets no confirmation
                // either way.
                AddonAdapter.closeTab(this.adapter, this.args);
            } else if (this.action.equals("action_update_tab"))
            {
                AddonAdapter.updateTab(this.adapter, this.args);
            } else if (this.action.equals("action_get_tab_property"))
            {
                // Tab property queries are the one tab action besides create that passes both args
                // and callback.
                AddonAdapter.queryTab(this.adapter, this.args, this.callback);
            } else
            {
                // The zoom, forward and back branches parse args into a TabSimpleArg and pass its
                // a field straight to the UI server without a helper. For example,
                // action_go_backward parses args and then calls goBack with that value.
                TabSimpleArg zoomInArg;
                if (this.action.equals("action_zoom_in"))
                {
                    zoomInArg = AddonAdapter.parseTabArg(this.args);
                    this.adapter.browserApi.getUiServer().zoomIn(zoomInArg.a);
                } else
                {
                    TabSimpleArg zoomOutArg;
                    if (this.action.equals("action_zoom_out"))
                    {
                        zoomOutArg = AddonAdapter.parseTabArg(this.args);
                        this.adapter.browserApi.getUiServer().zoomOut(zoomOutArg.a);
                    } else
                    {
                        TabSimpleArg forwardArg;
                        if (this.action.equals("action_go_forward"))
                        {
                            forwardArg = AddonAdapter.parseTabArg(this.args);
                            this.adapter.browserApi.getUiServer().goForward(forwardArg.a);
                        } else
                        {
                            TabSimpleArg backwardArg;
                            if (this.action.equals("action_go_backward"))
                            {
                                backwardArg = AddonAdapter.parseTabArg(this.args);
                                this.adapter.browserApi.getUiServer().goBack(backwardArg.a);
                            } else if (this.action.equals("action_page_up"))
                            {
                                // Paging, unlike zoom and history navigation, goes through
                                // AddonAdapter helpers that take the raw args.
                                AddonAdapter.pageUp(this.adapter, this.args);
                            } else if (this.action.equals("action_page_down"))
                            {
                                AddonAdapter.pageDown(this.adapter, this.args);
                            } else
                            {
                                LoadJavaScriptArg scriptArg;
                                if (this.action.equals("action_load_JS"))
                                {
                                    // checkBundle gates the script load: when it returns false the
                                    // action is dropped silently and no LoadJavaScriptArg is
                                    // built.
                                    if (AddonAdapter.checkBundle(this.args))
                                    {
                                        scriptArg = new LoadJavaScriptArg();
                                        // The fresh argument is filled from args before it is
                                        // handed to loadJavaScript.
                                        scriptArg.fromBundle(this.args);
                                        AddonAdapter.loadJavaScript(this.adapter, scriptArg);
                                    }
                                } else if (this.action.equals("action_set_dialog_state"))
                                {
                                    AddonAdapter.setDialogState(this.adapter, this.args);
                                } else if (this.action.equals("action_show_toast"))
                                {
                                    // Toast, dialog and banner requests pass args only and send no
                                    // reply.
                                    AddonAdapter.showToast(this.adapter, this.args);
                                } else if (this.action.equals("action_show_dialog"))
                                {
                                    AddonAdapter.showDialog(this.adapter, this.args);
                                } else if (this.action.equals("action_get_browser_screenshot"))
                                {
                                    // The screenshot action is answered by getPageInfo, which is
                                    // given the callback and no args.
                                    AddonAdapter.getPageInfo(this.adapter, this.callback);
                                } else if (this.action.equals("action_share"))
                                {
                                    AddonAdapter.share(this.adapter, this.args);
                                } else if (this.action.equals("action_register_event_receiver"))
                                {
                                    // Registering and unregistering an event receiver both take
                                    // only args; no reply is sent.
                                    AddonAdapter.registerEventReceiver(this.adapter, this.args);
                                } else if (this.action.equals("action_unregister_event_receiver"))
                                {
                                    AddonAdapter.unregisterEventReceiver(this.adapter, this.args);
                                } else if (this.action.equals("action_add_download_task"))
                                {
                                    AddonAdapter.addDownload(this.adapter, this.args);
                                } else if (this.action.equals("action_stat"))
                                {
                                    // Stat and disconnect requests likewise pass args only.
                                    AddonAdapter.doStat(this.adapter, this.args);
                                } else if (this.action.equals("action_disconnect"))
                                {
                                    AddonAdapter.disconnectBrowser(this.adapter, this.args);
                                } else if (this.action.equals("action_show_banner"))
                                {
                                    AddonAdapter.showBanner(this.adapter, this.args);
                                } else if (this.action.equals("action_get_favicon"))
                                {
                                    // Favicon and language lookups skip AddonAdapter and call the
                                    // remote server directly. The language lookup needs no args.
                                    this.adapter.browserApi.getRemoteServer().getIcon(this.args, this.callback);
                                } else if (this.action.equals("action_get_language"))
                                {
                                    this.adapter.browserApi.getRemoteServer().getLanguage(this.callback);
                                } else if (this.action.equals("action_pause_download_task"))
                                {
                                    // The download actions map as follows: pause to pauseDownload,
                                    // action_cancle_download_task to removeDownload, start to
                                    // startDownload, restart to resumeDownload and query to
                                    // getDownloadTask. Only the query is given the callback.
                                    AddonAdapter.pauseDownload(this.adapter, this.args);
                                } else if (this.action.equals("action_cancle_download_task"))
                                {
                                    AddonAdapter.removeDownload(this.adapter, this.args);
                                } else if (this.action.equals("action_start_download_task"))
                                {
                                    AddonAdapter.startDownload(this.adapter, this.args);
                                } else if (this.action.equals("action_restart_download_task"))
                                {
                                    AddonAdapter.resumeDownload(this.adapter, this.args);
                                } else if (this.action.equals("action_query_download_task"))
                                {
                                    AddonAdapter.getDownloadTask(this.adapter, this.args, this.callback);
                                } else if (this.action.equals("action_execute_command"))
                                {
                                    AddonAdapter.executeCommand(this.adapter, this.args);
                                } else if (this.action.equals("action_navigation_item_add"))
                                {
                                    // Of the four navigation actions, the two ending in _exist
                                    // pass the callback to report the check, and the two ending in
                                    // _add do not.
                                    this.adapter.browserApi.getNavigationServer().addNavigationItem(this.args);
                                } else if (this.action.equals("action_navigation_item_exist"))
                                {
                                    this.adapter.browserApi.getNavigationServer().checkRecordUrl(this.args, this.callback);
                                } else if (this.action.equals("action_navigation_app_item_add"))
                                {
                                    this.adapter.browserApi.getNavigationServer().sendRecordId(this.args);
                                } else if (this.action.equals("action_navigation_app_item_exist"))
                                {
                                    this.adapter.browserApi.getNavigationServer().checkRecordId(this.args, this.callback);
                                } else if (this.action.equals("action_show_floatview"))
                                {
                                    // The float view actions map by the code, not by their names:
                                    // action_update_floatview calls hideFloatView,
                                    // action_dimiss_floatview calls removeFloatView, and
                                    // action_floatview_is_showing calls openFloatView with the
                                    // callback.
                                    AddonAdapter.showFloatView(this.adapter, this.args);
                                } else if (this.action.equals("action_save_current_page"))
                                {
                                    // Saving the current page is the remote server call that takes
                                    // both args and callback.
                                    this.adapter.browserApi.getRemoteServer().savePage(this.args, this.callback);
                                } else if (this.action.equals("action_update_floatview"))
                                {
                                    AddonAdapter.hideFloatView(this.adapter, this.args);
                                } else if (this.action.equals("action_dimiss_floatview"))
                                {
                                    AddonAdapter.removeFloatView(this.adapter, this.args);
                                } else if (this.action.equals("action_floatview_is_showing"))
                                {
                                    AddonAdapter.openFloatView(this.adapter, this.args, this.callback);
                                } else if (this.action.equals("action_filemanager_directory_open"))
                                {
                                    // Opening a directory sends no reply; selecting one replies
                                    // through the callback.
                                    this.adapter.browserApi.getFileManagerServer().openDirectory(this.args);
                                } else if (this.action.equals("action_filemanager_directory_select"))
                                {
                                    this.adapter.browserApi.getFileManagerServer().chooseFile(this.args, this.callback);
                                } else if (this.action.equals("action_restart_download_task"))
                                {
                                    AddonAdapter.resumeDownload(this.adapter, this.args);
                                } else if (this.action.equals("action_query_download_task"))
                                {
                                    AddonAdapter.getDownloadTask(this.adapter, this.args, this.callback);
                                } else if (this.action.equals("action_start_activity"))
                                {
                                    // The start-activity request is passed to startIntent as the
                                    // raw args bundle.
                                    this.adapter.browserApi.getRemoteServer().startIntent(this.args);
                                } else if (this.action.equals("action_history_search"))
                                {
                                    // History search replies through the callback; history delete
                                    // does not.
                                    this.adapter.browserApi.getMiscServer().searchHistory(this.args, this.callback);
                                } else if (this.action.equals("action_history_delete"))
                                {
                                    this.adapter.browserApi.getMiscServer().deleteHistory(this.args);
                                } else if (this.action.equals("aciont_get_all_tabs"))
                                {
                                    // The action is compared exactly as spelled here, so callers
                                    // must send aciont_get_all_tabs for this branch to run.
                                    this.adapter.browserApi.getUiServer().getAllTabs(this.callback);
                                } else if (this.action.equals("action_regist_download_status_listener"))
                                {
                                    // Registering a download status listener takes only args.
                                    AddonAdapter.registerDownloadStatusListener(this.adapter, this.args);
                                } else if (this.action.equals("action_get_dn"))
                                {
                                    // getBrowserId is static, so this branch does not use the adapter
                                    // instance.
                                    AddonAdapter.getBrowserId(this.callback);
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
