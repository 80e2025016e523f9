/*
 * Drives a folder and file chooser window over device storage: dispatcher messages open the browse
 * page with its arguments in a Bundle, user actions come back through dispatchAction, and results
 * leave as messages whose what is the requester's stored callback id. dispatchAction(0, ...) is
 * the hub: it merges arguments into the page's saved Bundle and asks the file service to scan
 * browsePath through a PathFilter, and rename (7) and back navigation both end in it. The page,
 * file service, context menu and action handler are created lazily. The page is dropped on window
 * exit, and a media receiver is registered and unregistered with window state so that storage
 * changes close the page.
 */
package com.uc.browser.filemanager.app.sdcardmanager;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.uc.browser.filemanager.model.FileEntry;
import com.uc.browser.filemanager.app.FileActionHandler;
import com.uc.browser.filemanager.app.FileContextMenu;
import com.uc.browser.filemanager.app.OperationListener;
import com.uc.browser.filemanager.core.FileManager;
import com.uc.browser.filemanager.core.FileOperator;
import com.uc.browser.filemanager.FilePathUtil;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.FileUtils;
import com.uc.util.Utilities;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

public final class SdCardWindow extends DefaultWindowListener implements OperationListener {
    private FileOperator fileService;
    private FileContextMenu fileListController;
    private FileActionHandler operationController;
    /**
     * Lazily created by getBrowseSession and cleared in onWindowExitEvent, so a window reopened
     * after exit gets a fresh page.
     */
    private SdcardBrowserPage browseSession;
    /**
     * Non-null only between window states 12 and 3; kept so the same receiver instance can be
     * unregistered.
     */
    private BroadcastReceiver mediaReceiver;
    /**
     * PathRequest objects keyed by their hashCode, stored on message 1385 and looked up when
     * message 1386 returns that hash code in bundle_filechoose_obj_hashcode.
     */
    private HashMap pendingRequests = new HashMap();

    private FileOperator getFileService() {
        if (this.fileService == null) {
            // new Handler() binds to the calling thread's Looper, so the first call must happen on
            // a thread that has one; the handler is installed on the shared FileManager before it
            // is cached here.
            FileManager.getInstance().setHandler(new Handler());
            this.fileService = FileManager.getInstance();
        }
        return this.fileService;
    }

    /**
     * Actions 1 and 6 both forward entries to this menu, which is built once with request code
     * 100.
     */
    private FileContextMenu getFileListController() {
        if (this.fileListController == null) {
            this.fileListController = new FileContextMenu(this, 100);
        }
        return this.fileListController;
    }

    /**
     * Message 1384 opens the chooser, 1385 wraps a PathRequest into a 1384 request whose callback
     * id is 1386, 1386 hands the returned path to that request's listener, and 1432 opens the page
     * for a set-as copy.
     */
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1384) {
            if (msg.obj != null) {
                Bundle bundle = (Bundle) msg.obj;
                if (bundle != null) {
                    String filePath = bundle.getString("bundle_filechoose_file_path");
                    String fileName = bundle.getString("bundle_filechoose_file_name");
                    // The browse path starts at element 0 of splitPath for the requested file, the
                    // part later used as the folder to list.
                    String path = FilePathUtil.splitPath(filePath)[0];
                    int requstController = bundle.getInt("bundle_filechoose_callback_msg");
                    int browseMode;
                    boolean isSdCardError = false;
                    // arg1 picks the mode: 0 gives 3, 1 gives 2, anything else gives 0; for
                    // example 1385 sends arg1 = 1, so path requests browse in mode 2.
                    switch (msg.arg1) {
                        case 0:
                            browseMode = 3;
                            break;
                        case 1:
                            browseMode = 2;
                            break;
                        case 2:
                            browseMode = 0;
                            break;
                        default:
                            browseMode = 0;
                            break;
                    }
                    // Mode 2 must stay inside external storage; a path outside it is replaced by
                    // its storage root, and the error dialog is shown only after the page has been
                    // pushed.
                    if (browseMode == 2 && !FileUtils.isPathInExternalStorage(this.mContext, path)) {
                        path = FileUtils.getStorageRootForPath(this.mContext, path);
                        isSdCardError = true;
                    }
                    // browserRequstController is the message id that actions 4, 9, 16 and goBack
                    // later send the result to; lastPath is what a cancel returns.
                    bundle.putInt("browserRequstController", requstController);
                    bundle.putInt("browserMode", browseMode);
                    bundle.putString("browsePath", path);
                    bundle.putString("lastPath", path);
                    bundle.putString("browseFile", fileName);
                    if (bundle != null) {
                        dispatchAction(0, bundle);
                        // Arguments are applied and the scan started before the page is pushed, so
                        // it opens on the requested folder.
                        this.mWindowMgr.pushWindow(getBrowseSession(), true);
                        if (isSdCardError) {
                            FileActionHandler.showErrorDialog(this.mContext);
                        }
                    }
                }
            }
        } else if (msg.what == 1385) {
            if (msg.obj != null) {
                if (msg.obj instanceof PathRequest) {
                    PathRequest request = (PathRequest) msg.obj;
                    // Storing the request before sending lets the 1386 reply find it again by the
                    // same hash code.
                    this.pendingRequests.put(request.hashCode(), request);
                    Bundle data = new Bundle();
                    data.putInt("bundle_filechoose_callback_msg", 1386);
                    data.putString("bundle_filechoose_file_path", request.path);
                    data.putInt("bundle_filechoose_obj_hashcode", request.hashCode());
                    Message chooserMsg = new Message();
                    chooserMsg.what = 1384;
                    // arg1 = 1 selects browse mode 2, and callback id 1386 routes the chooser's
                    // result back into this method.
                    chooserMsg.arg1 = 1;
                    chooserMsg.obj = data;
                    MessageDispatcher messageDispatcher = mDispatcher;
                    MessageDispatcher.sendMessage(chooserMsg);
                }
            }
        } else if (msg.what == 1386) {
            if (msg.obj != null && (msg.obj instanceof Bundle)) {
                Bundle resultData = (Bundle) msg.obj;
                // An unknown hash code finds no request and the result is dropped; the listener
                // gets the returned path whether the return value was 1 or 0.
                PathRequest pendingRequest = (PathRequest) this.pendingRequests.get(resultData.getInt("bundle_filechoose_obj_hashcode"));
                if (pendingRequest != null) {
                    String pathRetrieved = resultData.getString("bundle_filechoose_return_path");
                    if (pendingRequest.listener != null) {
                        pendingRequest.listener.onPathSelected(pathRetrieved);
                    }
                }
            }
        } else if (msg.what == 1432 && msg.obj != null) {
            Bundle bundle2 = (Bundle) msg.obj;
            if (bundle2 != null) {
                String oldName = bundle2.getString("oldFileName");
                String newName = bundle2.getString("newFileName");
                // The browse folder comes from element 0 of the oldFileName split, while element 1
                // of the newFileName split is appended to the returned path to form the copy
                // target.
                String[] newFilePaths = FilePathUtil.splitPath(oldName);
                String[] oldPaths = FilePathUtil.splitPath(newName);
                bundle2.putString("browsePath", newFilePaths[0]);
                bundle2.putInt("browserMode", 0);
                getBrowseSession().setArguments(bundle2);
                dispatchAction(0, bundle2);
                this.mWindowMgr.pushWindow(getBrowseSession(), true);
                FileEntry oldFe = new FileEntry();
                oldFe.setPath(oldName);
                String copyPath = bundle2.getString("bundle_filechoose_return_path");
                String use = oldPaths[1];
                copyPath = copyPath + "/" + use;
                FileEntry copyFe = new FileEntry();
                copyFe.setPath(copyPath);
                // The set-as dialog gets both entries, this window as listener and request code
                // 100, the same code used by the other handlers created here.
                FileActionHandler.showSetAsDialog(oldFe, copyFe, this.mContext, 100, this, mDispatcher);
            }
        }
    }

    @Override
    public final void onToolbarAction(FileEntry fe) {
    }

    /**
     * Every action except 0 and 7 returns from its own branch; 7 rewrites arg and falls through to
     * the reload at the end, and unknown ids are ignored.
     */
    @Override
    public final void dispatchAction(int actionId, Object arg) {
        // Action 0 (and action 7 after renaming) reloads the file list with the given arguments
        if (actionId != 0) {
            if (actionId == 1) {
                if (arg != null) {
                    getFileListController().onToolbarAction((FileEntry) arg);
                }
                return;
            } else if (actionId == 2) {
                if (arg != null) {
                    FileEntry fe = (FileEntry) arg;
                    // The action handler is created on first use and reused; entries are passed to
                    // it as its action 8.
                    if (this.operationController == null) {
                        this.operationController = new FileActionHandler(mContext, mDispatcher, this, 100);
                    }
                    this.operationController.dispatchAction(8, fe);
                }
                return;
            } else if (actionId == 3) {
                goBack();
                return;
            } else if (actionId == 5) {
                if (arg != null) {
                    Bundle bl = (Bundle) arg;
                    if (bl != null) {
                        FileActionHandler.showRenameDialog(this, this.mContext, bl);
                    }
                }
                return;
            } else if (actionId == 4) {
                if (arg != null) {
                    Bundle confirmArgs = (Bundle) arg;
                    if (confirmArgs != null) {
                        String browserPath = confirmArgs.getString("browsePath");
                        // getInt returns 0 for a missing browserMode, so only requests opened in
                        // mode 2 are checked; a confirmed path outside external storage reloads
                        // the list at its storage root instead of returning a result.
                        if (confirmArgs.getInt("browserMode") == 2 && !FileUtils.isPathInExternalStorage(this.mContext, browserPath)) {
                            confirmArgs.putString("browsePath", FileUtils.getStorageRootForPath(this.mContext, browserPath));
                            dispatchAction(0, confirmArgs);
                            FileActionHandler.showErrorDialog(this.mContext);
                        } else {
                            int requstController = confirmArgs.getInt("browserRequstController");
                            int operateType = confirmArgs.getInt("operateType");
                            // operateType 100 keeps the window on screen; any other value,
                            // including a missing key read as 0, pops it before the result is
                            // sent.
                            if (operateType != 100) {
                                this.mWindowMgr.popWindow(true);
                            }
                            // Return value 1 marks a confirmed choice; the message goes to
                            // whichever id the requester stored in browserRequstController.
                            confirmArgs.putString("bundle_filechoose_return_path", browserPath);
                            confirmArgs.putByte("bundle_filechoose_return_value", (byte) 1);
                            Message msg = new Message();
                            msg.what = requstController;
                            msg.obj = confirmArgs;
                            MessageDispatcher messageDispatcher = mDispatcher;
                            MessageDispatcher.sendMessage(msg);
                            if (!TextUtils.isEmpty(browserPath)) {
                                File path = new File(browserPath);
                                if (path.exists()) {
                                    if (path.isFile()) {
                                        path.getParent();
                                    } else {
                                        path.getAbsolutePath();
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            } else if (actionId == 7) {
                if (arg == null) {
                    return;
                }
                Bundle renameArgs = (Bundle) arg;
                String oldFileName = renameArgs.getString("oldFileName");
                String newFileName = renameArgs.getString("newFileName");
                // renameFile returns a status code; statuses 1, 5, 6, 7 and 8 each toast resource
                // string 586, a comma and a status-specific string, and any other code shows
                // nothing.
                int status = getFileService().renameFile(oldFileName, newFileName);
                switch (status) {
                    case 1: {
                        ToastManager toastManager = ToastManager.getInstance();
                        ThemeManager.getInstance().getTheme();
                        String prefix = ResourceProvider.getString(586);
                        ThemeManager.getInstance().getTheme();
                        toastManager.showToast(prefix + "," + ResourceProvider.getString(577), 0);
                        break;
                    }
                    case 5: {
                        ToastManager toastManager = ToastManager.getInstance();
                        ThemeManager.getInstance().getTheme();
                        String prefix = ResourceProvider.getString(586);
                        ThemeManager.getInstance().getTheme();
                        toastManager.showToast(prefix + "," + ResourceProvider.getString(584), 0);
                        break;
                    }
                    case 6: {
                        ToastManager toastManager = ToastManager.getInstance();
                        ThemeManager.getInstance().getTheme();
                        String prefix = ResourceProvider.getString(586);
                        ThemeManager.getInstance().getTheme();
                        toastManager.showToast(prefix + "," + ResourceProvider.getString(585), 0);
                        break;
                    }
                    case 7: {
                        ToastManager toastManager = ToastManager.getInstance();
                        ThemeManager.getInstance().getTheme();
                        String prefix = ResourceProvider.getString(586);
                        ThemeManager.getInstance().getTheme();
                        toastManager.showToast(prefix + "," + ResourceProvider.getString(578), 0);
                        break;
                    }
                    case 8: {
                        ToastManager toastManager = ToastManager.getInstance();
                        ThemeManager.getInstance().getTheme();
                        String prefix = ResourceProvider.getString(586);
                        ThemeManager.getInstance().getTheme();
                        toastManager.showToast(prefix + "," + ResourceProvider.getString(579), 0);
                        break;
                    }
                    default:
                        break;
                }
                // Whatever the status, the list is reloaded at element 0 of the old name's split,
                // with controller 1112 and mode 0.
                String source = FilePathUtil.splitPath(oldFileName)[0];
                renameArgs.putInt("browserRequstController", 1112);
                renameArgs.putInt("browserMode", 0);
                renameArgs.putString("browsePath", source);
                // Reassigning arg instead of returning sends the rename bundle through the reload
                // code below.
                arg = renameArgs;
            } else if (actionId == 6) {
                if (arg != null) {
                    FileEntry fe2 = (FileEntry) arg;
                    getFileListController().onToolbarAction(fe2);
                }
                return;
            } else if (actionId == 9) {
                if (arg != null) {
                    Bundle cancelArgs = (Bundle) arg;
                    if (cancelArgs != null) {
                        int requstController2 = cancelArgs.getInt("browserRequstController");
                        int operateType2 = cancelArgs.getInt("operateType");
                        if (operateType2 != 100) {
                            this.mWindowMgr.popWindow(true);
                        }
                        // Cancel returns lastPath, the folder the chooser was opened on, with
                        // return value 0 so the requester can tell it from a confirmation.
                        cancelArgs.putString("bundle_filechoose_return_path", cancelArgs.getString("lastPath"));
                        cancelArgs.putByte("bundle_filechoose_return_value", (byte) 0);
                        Message cancelMsg = new Message();
                        cancelMsg.what = requstController2;
                        cancelMsg.obj = cancelArgs;
                        MessageDispatcher messageDispatcher2 = mDispatcher;
                        MessageDispatcher.sendMessage(cancelMsg);
                    }
                }
                return;
            } else if (actionId == 16) {
                if (arg != null) {
                    Bundle folderArgs = (Bundle) arg;
                    if (folderArgs != null) {
                        int requstController3 = folderArgs.getInt("browserRequstController");
                        int operateType3 = folderArgs.getInt("operateType");
                        if (operateType3 != 100) {
                            this.mWindowMgr.popWindow(true);
                        }
                        String foldPath = folderArgs.getString("browsePath");
                        folderArgs.putString("bundle_filechoose_return_path", foldPath);
                        folderArgs.putByte("bundle_filechoose_return_value", (byte) 1);
                        Message msg3 = new Message();
                        msg3.what = requstController3;
                        msg3.obj = folderArgs;
                        MessageDispatcher messageDispatcher3 = mDispatcher;
                        // Unlike action 4, this result is sent 100 ms late, and only a path that
                        // exists on disk is saved.
                        MessageDispatcher.sendMessage(msg3, 100L);
                        if (!TextUtils.isEmpty(foldPath)) {
                            File path2 = new File(foldPath);
                            if (path2.exists()) {
                                // A file is saved by its parent folder and a folder by its
                                // absolute path, e.g. /sdcard/a/b.txt saves /sdcard/a; the setting
                                // is written through message 1370 under LastFileBrowsePath.
                                if (path2.isFile()) {
                                    foldPath = path2.getParent();
                                } else {
                                    foldPath = path2.getAbsolutePath();
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("bundle_setting_update_key", "LastFileBrowsePath");
                                bundle.putString("bundle_setting_update_value", foldPath);
                                Message message = new Message();
                                message.what = 1370;
                                message.obj = bundle;
                                MessageDispatcher messageDispatcher4 = mDispatcher;
                                MessageDispatcher.sendMessage(message);
                            }
                        }
                    }
                }
                return;
            } else if (actionId == 18 && (arg instanceof Object[])) {
                // arg must be an array holding the target path at index 0 and a Runnable at index
                // 1, run when navigation may go ahead.
                Object[] data = (Object[]) arg;
                String path3 = (String) data[0];
                Runnable task = (Runnable) data[1];
                // Below API level 19 the task always runs directly.
                if (Build.VERSION.SDK_INT >= 19) {
                    String sdCardPath = null;
                    Iterator it = FileUtils.getOtherStoragePaths().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        String volumePath = (String) it.next();
                        // Only an exact match with an entry of getOtherStoragePaths triggers the
                        // check; any other path, including subfolders of those entries, goes
                        // straight to task.run().
                        if (path3.equals(volumePath)) {
                            sdCardPath = volumePath;
                            break;
                        }
                    }
                    if (sdCardPath == null) {
                        task.run();
                        return;
                    }
                    // For a matched volume, the directory from getExternalDirForPath decides: if
                    // there is none, or the path already lies inside it, the task runs.
                    File file = FileUtils.getExternalDirForPath(this.mContext, sdCardPath);
                    if (file == null) {
                        task.run();
                        return;
                    } else if (path3.startsWith(file.getAbsolutePath())) {
                        task.run();
                        return;
                    } else {
                        String absolutePath = file.getAbsolutePath();
                        // Otherwise the user is asked to confirm, and the dialog's BrowsePathTask
                        // reloads the list at that directory instead of running the task.
                        BrowsePathTask cb = new BrowsePathTask(this, absolutePath);
                        FileActionHandler.showConfirmDialog(this.mContext, cb);
                        return;
                    }
                } else {
                    task.run();
                }
                return;
            } else {
                return;
            }
        }
        // Only a Bundle arg is used; a null arg leaves the list unchanged.
        if (arg != null) {
            Bundle bundle = (Bundle) arg;
            if (bundle != null) {
                Bundle savedArgs = getBrowseSession().getArguments();
                if (savedArgs != null) {
                    // New keys overwrite the saved ones while keys the caller leaves out keep
                    // their earlier values, so lastPath and browserRequstController survive later
                    // reloads such as goBack.
                    savedArgs.putAll(bundle);
                    bundle = savedArgs;
                }
                getBrowseSession().setArguments(bundle);
                getBrowseSession().reloadMode();
                int browseMode = bundle.getInt("browserMode");
                String browsePath = bundle.getString("browsePath");
                String startPath = bundle.getString("startPath");
                String[] nameFilters = bundle.getStringArray("bundle_filechoose_file_name_filters");
                // The scan lists browsePath filtered by mode, file name filters and startPath; a
                // missing filter array or start path is passed on as null.
                PathFilter filter = new PathFilter(browseMode, nameFilters, startPath);
                getFileService().scanFiles(browsePath, filter);
            }
        }
    }

    /**
     * At the root, back closes the chooser and reports a cancel; elsewhere it moves browsePath up
     * one level and reloads.
     */
    private void goBack() {
        if (getBrowseSession().isAtRoot()) {
            Message msg = Message.obtain();
            msg.what = 1070;
            Bundle data = new Bundle();
            // Message 1070 carries a null path with return value 0, and the requester separately
            // gets lastPath through its own callback id 100 ms later.
            data.putString("bundle_filechoose_return_path", null);
            data.putByte("bundle_filechoose_return_value", (byte) 0);
            msg.obj = data;
            MessageDispatcher messageDispatcher = mDispatcher;
            MessageDispatcher.sendMessage(msg);
            Bundle arg = this.browseSession.getArguments();
            if (arg != null) {
                int requstController = arg.getInt("browserRequstController");
                arg.putString("bundle_filechoose_return_path", arg.getString("lastPath"));
                arg.putByte("bundle_filechoose_return_value", (byte) 0);
                Message callbackMsg = Message.obtain();
                callbackMsg.what = requstController;
                callbackMsg.obj = arg;
                MessageDispatcher messageDispatcher2 = mDispatcher;
                MessageDispatcher.sendMessage(callbackMsg, 100L);
            }
            // Exit clears browseSession, so the page is rebuilt on next use.
            onWindowExitEvent(true);
            return;
        }
        Bundle sessionArgs = getBrowseSession().getArguments();
        if (sessionArgs != null) {
            String oldPath = sessionArgs.getString("browsePath");
            String newPath = null;
            // An empty or missing browsePath leaves newPath null, which is stored and reloaded as
            // is.
            if (!TextUtils.isEmpty(oldPath)) {
                File folder = new File(oldPath);
                // An existing folder uses File.getParent; a path that no longer exists is cut at
                // its last slash after dropping one trailing slash.
                if (folder.exists()) {
                    newPath = folder.getParent();
                } else {
                    if (oldPath.endsWith("/")) {
                        oldPath = oldPath.substring(0, oldPath.length() - 1);
                    }
                    // The last slash must sit at index 2 or later to cut: /sdcard/foo/ gives
                    // /sdcard and /a/b gives /a, but /abc has its slash at 0 and gives null.
                    int i = oldPath.lastIndexOf("/");
                    if (i > 0) {
                        int j = i - 1;
                        if (j > 0) {
                            newPath = oldPath.substring(0, i);
                        }
                    }
                }
            }
            sessionArgs.putString("browsePath", newPath);
            dispatchAction(0, sessionArgs);
        }
    }

    @Override
    public final void onWindowStateChange(byte windowState) {
        super.onWindowStateChange(windowState);
        // State 12 registers for media events; file is added as the data scheme because these
        // broadcasts carry a file URI, and a filter with no scheme would not match them.
        if (windowState == 12 && getBrowseSession() != null) {
            IntentFilter filter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
            filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
            filter.addAction("android.intent.action.MEDIA_REMOVED");
            filter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
            filter.addDataScheme("file");
            this.mediaReceiver = new MediaMountReceiver(this);
            this.mContext.registerReceiver(this.mediaReceiver, filter);
        }
        // State 3 unregisters and clears the field, so a repeated state 3 does not unregister
        // again.
        if (windowState == 3 && this.mediaReceiver != null) {
            this.mContext.unregisterReceiver(this.mediaReceiver);
            this.mediaReceiver = null;
        }
    }

    @Override
    public final boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
        // Key code 4 is the back key and action 1 is key-up; true is returned for every key event,
        // whether or not goBack ran.
        if (keyCode == 4 && event.getAction() == 1 && Utilities.forceFlag) {
            goBack();
        }
        return true;
    }

    /**
     * Created on demand with this window as its listener; goBack reads the field directly only
     * after this method has already run.
     */
    final SdcardBrowserPage getBrowseSession() {
        if (this.browseSession == null) {
            this.browseSession = new SdcardBrowserPage(this.mContext, this);
        }
        return this.browseSession;
    }

    @Override
    public final void onWindowExitEvent(boolean byUser) {
        // Clearing the page before the superclass handles exit makes the next getBrowseSession
        // call build a new page.
        this.browseSession = null;
        super.onWindowExitEvent(byUser);
    }
}
