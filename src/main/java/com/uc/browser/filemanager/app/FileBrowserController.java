/*
 * Runs file browsing inside one lazily created page view. Each opened entry is wrapped in a
 * FileViewContainer, bound into that page, and pushed onto a history stack as an entry plus view
 * mode, so Back can rebuild the previous page. When a page changes, the title is refreshed by
 * registering a name callback that the view calls back with an index. Actions from the views
 * arrive through dispatchAction, and rename results arrive either as action 7 or as message 1433
 * after a folder is chosen.
 */
package com.uc.browser.filemanager.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uc.browser.filemanager.FilePathUtil;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.browser.filemanager.app.view.AbstractFileListView;
import com.uc.browser.filemanager.app.view.AbstractFileView;
import com.uc.browser.filemanager.app.view.FileManagerPage;
import com.uc.browser.filemanager.app.view.FileViewContainer;
import com.uc.browser.filemanager.app.view.ViewLevel;
import com.uc.browser.filemanager.app.view.ViewMode;
import com.uc.browser.filemanager.core.FileManager;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.toast.ToastManager;

import java.util.Map;
import java.util.Stack;

/**
 * 文件管理的控制器类
 */
public final class FileBrowserController extends BaseFileManagerWindow {

    /**
     * History of NavigationEntry items. The top item is the page currently bound, and the stack is
     * cleared whenever a toolbar category starts a new browse or the manager closes.
     */
    private Stack history = new Stack();
    private Context context;
    private AbstractFileListView fileView;

    public FileBrowserController(Context context) {
        this.context = context;
        // Message 1433 is the only what value that handleMessage acts on.
        // RenameFolderChooseListener asks for it when its operate type is 101.
        registerMessage(1433);
    }

    /**
     * Handles a rename into another folder. The bundle carries the old path, the typed new path,
     * and the chosen folder under bundle_filechoose_return_path, and the target is built from that
     * folder plus the file-name part of the typed path.
     */
    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what == 1433) {
            Bundle bundle = (Bundle) message.obj;
            if (bundle != null) {
                String path = bundle.getString("oldFileName");
                String newname = bundle.getString("newFileName");
                String[] oldnames = FilePathUtil.splitPath(path);
                String[] newnames = FilePathUtil.splitPath(newname);

                // Writes the old file's folder and mode 0 into the same bundle that arrived with
                // the message.
                bundle.putString("browsePath", oldnames[0]);
                bundle.putInt("browserMode", 0);

                FileEntry oldEntry = new FileEntry();
                oldEntry.setPath(path);
                // Example: a return path of /sd/doc and a typed path whose name part is b.txt give
                // /sd/doc/b.txt.
                String newPath = bundle.getString("bundle_filechoose_return_path") + "/" + newnames[1];
                FileEntry newEntry = new FileEntry();
                newEntry.setPath(newPath);
                FileActionHandler.showSetAsDialog(oldEntry, newEntry, this.context, 101, this, this.mDispatcher);
            }

        }
    }

    /**
     * Builds the FileManagerPage on first use and returns the same instance afterwards. Every
     * method reaches the page through this, except the action 17 check, which tests the field
     * directly.
     */
    final AbstractFileListView getFileView() {
        if (this.fileView == null) {
            this.fileView = new FileManagerPage(this.context, this, this);
        }

        return this.fileView;
    }

    /**
     * Stops the image loader when it is set up, records the entry and its view mode for Back, binds the
     * view, then requests the title names.
     */
    private void pushView(AbstractFileView fileView) {
        // Stops pending image loads for the page being replaced. isInited is checked first, so
        // stop is never called on an unconfigured loader.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            imageLoader.stop();
        }

        FileEntry entry = fileView.getEntry();
        if (entry.getPath() != null) {
            "".equals(entry.getPath());
        }

        // The view mode stored here is what goBack later uses to rebuild this page.
        this.history.push(new NavigationEntry(this, entry, fileView.getViewMode()));

        getFileView().bindView(fileView);
        // Pushed pages get their title through DirectNameCallback, which forces view mode 0.
        this.requestNames(new DirectNameCallback(this));
    }

    /**
     * Starts a fresh browse from a toolbar category. It clears the history, maps the entry's type
     * byte to a view mode, makes the new page the only history item, and then shows the window.
     */
    @Override
    public final void onToolbarAction(FileEntry entry) {
        this.history.clear();
        byte fileType = entry.getType();

        // viewLevel is fixed at LEVEL_1 here, so type 5 always gets DOC_FOLDER_LIST_VIEW and the
        // LEVEL_2 branch is never taken.
        ViewLevel viewLevel = ViewLevel.LEVEL_1;
        ViewMode viewMode = ViewMode.UNKNOWN;
        // Types 1, 2, 3, 6, 7 and 8 give NORMAL_LIST_VIEW and type 4 gives IMAGE_FOLDER_GRID_VIEW.
        // Any other byte leaves the mode as UNKNOWN.
        switch (fileType) {
        case 1:
            viewMode = ViewMode.NORMAL_LIST_VIEW;
            break;

        case 2:
            viewMode = ViewMode.NORMAL_LIST_VIEW;
            break;

        case 4:
            viewMode = ViewMode.IMAGE_FOLDER_GRID_VIEW;
            break;

        case 3:
            viewMode = ViewMode.NORMAL_LIST_VIEW;
            break;
        case 6:
            viewMode = ViewMode.NORMAL_LIST_VIEW;
            break;

        case 7:
            viewMode = ViewMode.NORMAL_LIST_VIEW;
            break;

        case 5:
            if (ViewLevel.LEVEL_1 == viewLevel) {
                viewMode = ViewMode.DOC_FOLDER_LIST_VIEW;
            } else if (ViewLevel.LEVEL_2 == viewLevel) {
                viewMode = ViewMode.DOC_FILE_LIST_VIEW;

            }
            break;

        case 8:
            viewMode = ViewMode.NORMAL_LIST_VIEW;

            break;

        default:
            break;
        }

        FileViewContainer container = new FileViewContainer(this.context, this, entry, viewMode);
        // The page view becomes the container's listener before the container is bound into it.
        container.setListener(this.getFileView());
        this.pushView(container);
        // The window is pushed only after pushView has bound the container, so the page is already
        // filled when it appears.
        this.mWindowMgr.pushWindow(this.getFileView(), true);
    }

    /**
     * Removes the current page from history. If an entry remains, it rebuilds a container from
     * that entry's file and saved mode and rebinds it without pushing again. Example: history [A,
     * B] becomes [A] with A shown; Back again empties the stack and closes the window. An already
     * empty stack also closes the window.
     */
    private void goBack() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            imageLoader.stop();
        }
        this.history.size();
        if (this.history.size() > 0) {
            this.history.pop();
            if (this.history.size() > 0) {
                NavigationEntry nav = (NavigationEntry) this.history.peek();
                FileEntry entry = nav.getEntry();
                ViewMode viewMode = nav.getViewType();
                FileViewContainer container = new FileViewContainer(this.context, this, entry, viewMode);
                this.getFileView().bindView(container);
                // Back uses CurrentIndexNameCallback, which keeps the view's current mode instead
                // of forcing mode 0.
                requestNextFileName();
            } else {
                this.mWindowMgr.popWindow(true);
            }
        } else {
            this.mWindowMgr.popWindow(true);
        }

    }

    /**
     * Routes view actions: 11 opens an entry, 13 goes back, 14 closes the manager, 12 does
     * nothing, 7 renames, 10 refreshes the title, 2 hands an entry to FileActionHandler, and 17
     * refreshes the page. Other codes are ignored.
     */
    @Override
    public final void dispatchAction(int action, Object r) {
        if (11 == action) {
            // Action 11 expects a Map that holds the entry under FILE_DATA and its view mode under
            // VIEW_TYPE.
            Map value = (Map) r;
            FileEntry entry = (FileEntry) value.get("FILE_DATA");
            ViewMode viewMode = (ViewMode) value.get("VIEW_TYPE");
            FileViewContainer pcfv = new FileViewContainer(this.context, this, entry, viewMode);
            this.pushView(pcfv);

        } else if (13 == action) {
            this.goBack();

        } else if (14 == action) {
            // History is cleared and FileManager is stopped before the window is popped, so a
            // later toolbar action starts from an empty stack.
            this.history.clear();
            FileManager.getInstance().stop();
            this.mWindowMgr.popWindow(false);
        } else if (12 != action) {
            Bundle bundle;
            if (7 == action) {
                bundle = (Bundle) r;
                if (bundle != null) {
                    String szchoose = bundle.getString("oldFileName");
                    String szmakedir = bundle.getString("newFileName");
                    // A result of 0 shows no toast. Codes 1, 7, 8, 5 and 6 each show string 586
                    // joined by a comma to a code-specific string, and any other nonzero code
                    // shows nothing.
                    int err = FileManager.getInstance().renameFile(szchoose, szmakedir);
                    if (err != 0) {
                        ThemeManager.getInstance().refreshTheme();
                        String s_msg;
                        switch (err) {
                        case 1:
                            s_msg = ResourceProvider.getString(586) + "," + ResourceProvider.getString(577);
                            ToastManager.getInstance().showToast(s_msg, 0);
                            break;
                        case 7:
                            s_msg = ResourceProvider.getString(586) + "," + ResourceProvider.getString(578);
                            ToastManager.getInstance().showToast(s_msg, 0);
                            break;
                        case 8:
                            s_msg = ResourceProvider.getString(586) + "," + ResourceProvider.getString(579);
                            ToastManager.getInstance().showToast(s_msg, 0);
                            break;
                        case 5:
                            s_msg = ResourceProvider.getString(586) + "," + ResourceProvider.getString(584);
                            ToastManager.getInstance().showToast(s_msg, 0);
                            break;
                        case 6:
                            s_msg = ResourceProvider.getString(586) + "," + ResourceProvider.getString(585);
                            ToastManager.getInstance().showToast(s_msg, 0);
                            break;
                        default:
                            break;

                        }
                    }

                    // Whatever the rename result, the bundle is tagged with controller 1112, mode
                    // 0 and the old file's folder.
                    String[] oldnames = FilePathUtil.splitPath(szchoose);
                    bundle.putInt("browserRequstController", 1112);
                    bundle.putInt("browserMode", 0);
                    bundle.putString("browsePath", oldnames[0]);

                }
            } else if (10 == action) {
                requestNextFileName();

            } else if (2 == action) {
                if (r != null) {
                    FileEntry entry = (FileEntry) r;

                    // The entry is forwarded as action 8 to a new FileActionHandler created with
                    // operate type 101.
                    new FileActionHandler(this.context, this.mDispatcher, this, 101).dispatchAction(8, entry);
                }
            } else if (17 == action && this.fileView != null) {
                this.getFileView().refresh();
            }
        }
    }

    /**
     * Wraps the callback in IndexedNameCallback and registers it on the page; that wrapper builds
     * the two-item name list when the page reports an index. A null callback registers nothing and
     * leaves the previous one in place.
     */
    private void requestNames(NameListCallback callback) {
        if (callback != null) {
            this.getFileView().setLevelCallback(new IndexedNameCallback(this, callback));
        }

    }

    private void requestNextFileName() {
        requestNames(new CurrentIndexNameCallback(this));

    }

    /**
     * Back on key-up is always reported as handled, but it calls goBack only when
     * Utilities.forceFlag is set. Back key-down and every other key return false.
     */
    @Override
    public final boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK :
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (Utilities.forceFlag) {
                        goBack();
                        break;
                    }
                    break;
                }

                result = false;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

}
