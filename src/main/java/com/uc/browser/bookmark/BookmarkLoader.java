/*
 * Runs a bookmark browser screen: it shows one folder at a time in a lazily built list window,
 * handles taps and long presses, opens add, edit, rename, delete and shortcut dialogs, and drives
 * a cloud-sync state machine. Dispatcher messages enter through handleMessage, and list events
 * enter through onItemChange, onItemCommand and onReturn. A long press stores the item in
 * currentTitle, currentUrl, currentDir and bookmarkId, which onContextMenuItemClick reads later.
 * currentDirId and bookmarkPath together track the open folder, and reloadBookmarks re-reads
 * BookmarkModel for that id. Account and sync callbacks all go through sendSyncAction, which moves
 * syncState and updates the window's hint view.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.MelvaLor.model.BookmarkModel;
import com.MelvaLor.model.CloudSyncModel;
import com.MelvaLor.model.HistoryModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.statemonitor.StateChangeDispatcher;
import com.MelvaLor.sysinfo.util.WebViewHelper;
import com.uc.browser.KeyValueCallback;
import com.uc.browser.account.AccountDataHelper;
import com.uc.browser.account.AccountEventListener;
import com.uc.browser.account.UCAccountManager;
import com.uc.browser.account.UserPlatformInfo;
import com.uc.browser.cloudsync.CloudSyncController;
import com.uc.browser.cloudsync.CloudSyncToolbarItem;
import com.uc.browser.cloudsync.SyncControlListener;
import com.uc.browser.cloudsync.ToolbarClickListener;
import com.uc.browser.history.HistoryItemData;
import com.uc.customview.BaseView;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.ToolbarView;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.DialogTask;
import com.uc.util.DelayedTask;
import com.uc.util.ResultCallback;
import com.uc.util.ShortcutHelper;
import com.uc.util.Utilities;
import com.uc.widget.EditText;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ContentDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;
import com.uc.widget.dialog.TextDialog;
import com.uc.widget.dialog.TitleStyle;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * One instance is the listener for account events, list callbacks, breadcrumb path changes,
 * toolbar clicks and sync controls. All of these callbacks read and write the same fields without
 * locking, and nearly every window update first checks that folderWindow is not null.
 */
public final class BookmarkLoader extends DefaultWindowListener implements AccountEventListener, BookmarkListCallback,
        PathChangeListener, ToolbarClickListener, SyncControlListener {
    /**
     * These ids come from Utilities.nextId when the class loads. Despite their names, yesButtonId,
     * cancelButtonId and neutralButtonId tag the text rows added to the edit and rename dialogs.
     * editTextId tags the field that showShortcutDialog looks up and selects.
     */
    static final int yesButtonId = Utilities.nextId();
    static final int cancelButtonId = Utilities.nextId();
    static final int neutralButtonId = Utilities.nextId();
    static final int editTextId = Utilities.nextId();
    /**
     * Folder value of the last long-pressed item, set by onItemCommand and handed to
     * BookmarkUpdateTask when the edit menu entry is chosen.
     */
    private String currentDir;
    /**
     * currentTitle and currentUrl hold the last long-pressed item. The context menu handlers read
     * them after the menu closes, so they stay valid until the next long press.
     */
    String currentTitle;
    String currentUrl;
    /**
     * Per-instance id drawn at construction; it is public and final.
     */
    public final int instanceId;
    /**
     * Stored by setPendingArgs, which also sends the view back to the root folder.
     */
    private Object[] pendingArgs;
    /**
     * Created once by getContentView and cleared by release. Until it exists, list updates, hint
     * changes and path keyword updates are skipped.
     */
    private BookmarkListWindow folderWindow;
    /**
     * Breadcrumb of folder names, built lazily by ensureBookmarkPath. Entering a folder pushes
     * onto it, onReturn pops it, and reaching the root resets it. isInSyncFolder reads its text.
     */
    private BookmarkPath bookmarkPath;
    /**
     * When present, tapping an item passes its title and URL pair here instead of opening the
     * page.
     */
    private KeyValueCallback keyValueCallback;
    /**
     * True unless a KeyValueCallback was supplied. It decides whether the long-press menu is wired
     * up and whether the instance registers with CloudSyncController.
     */
    private boolean useDefaultListeners;
    /**
     * Mode of the folder last entered or loaded. Values 2 and 3 make updateBookmarkList show the
     * extra panel when the folder is empty. It starts at 1.
     */
    private int folderMode;
    /**
     * Created lazily by getSyncTask. It runs syncCallback 3000 ms after a sync result.
     */
    private DelayedTask delayedTask;
    /**
     * Id of the folder on screen; 0 is the root, and several methods reset the path when they see
     * it.
     */
    int currentDirId;
    /**
     * Id of the last long-pressed item. deleteSelected and the rename dialog act on it.
     */
    int bookmarkId;
    /**
     * Created on the first message 1046 and kept so later file-chooser results reach the same
     * holder.
     */
    private ShortcutIconHolder shortcutHolder;
    /**
     * Set after a sync result is shown and cleared by onImmediateSync. While it is true, action 12
     * in state 1 does nothing.
     */
    boolean syncDone;
    /**
     * Current state of sendSyncAction's machine. It starts at 0, and registerAccountListener can
     * move it to 1.
     */
    private int syncState;
    /**
     * SyncStateListener bound to this instance. It is built in the constructor, so the delayed
     * task always has a target.
     */
    private ResultCallback syncCallback;
    /**
     * Static, so every instance shares it. flushPendingSync consumes it and sends action 9.
     * recordRecentVisit and cancelPendingSync clear it.
     */
    public static boolean pendingSync = false;

    /**
     * A null callback selects the default mode, which enables the long-press menu and registers
     * with CloudSyncController.
     */
    public BookmarkLoader() {
        this(null);
    }

    /**
     * Supplying a callback turns the instance into a picker: taps report pairs, long presses get
     * no menu, and the sync controller is never told about this instance. Both modes start at the
     * root folder with sync state 0.
     */
    public BookmarkLoader(KeyValueCallback keyValueCallback) {
        this.useDefaultListeners = true;
        this.folderMode = 1;
        this.instanceId = Utilities.nextId();
        this.syncState = 0;
        this.syncCallback = new SyncStateListener(this);
        this.delayedTask = null;
        this.syncDone = false;
        if (keyValueCallback != null) {
            this.keyValueCallback = keyValueCallback;
            this.useDefaultListeners = false;
        } else {
            // Only default-mode instances register with the sync controller under key 1. Only they
            // receive onSyncEvent calls through it.
            CloudSyncController.getInstance().registerListener(1, this);
        }
        this.currentDirId = 0;
    }

    /**
     * Validates the title and URL, then saves the edit and posts message 1041. It returns false
     * when validation fails (a toast is shown) or when the new URL duplicates a bookmark in dirId
     * (a note dialog is shown). The first element of the posted array carries bookmarkId here,
     * even though postAddMessage names that slot dirId.
     */
    static boolean editBookmark(int dirId, int bookmarkId, String title, String url, String oldUrl) {
        boolean valid = validateTitleUrl(title, url);
        if (valid) {
            // The duplicate check runs only when the URL changed, so saving an unchanged URL is
            // not flagged as a duplicate of its own entry.
            if (!url.equals(oldUrl) && BookmarkModel.checkHasSameBookmarkUrl(dirId, url)) {
                ThemeManager.getInstance().getResourceProvider();
                showNoteDialog(ResourceProvider.getString(387));
                return false;
            }
            BookmarkModel.editBookmark(bookmarkId, title, url);
            postAddMessage(bookmarkId, title, url);
        }
        return valid;
    }

    static boolean hasSameBookmarkUrl(int dirId, String url) {
        return BookmarkModel.checkHasSameBookmarkUrl(dirId, url);
    }

    /**
     * A selectedDirId of -1 means no folder was picked, so dirId stays as given. There are three
     * routes: a root confirmation dialog when confirmRoot is set and nothing was picked, an
     * overwrite prompt when the URL already exists in the target folder, or a direct add. The
     * result reflects only validation, because both dialog routes finish later. Example: dirId 0,
     * selectedDirId 5, confirmRoot true gives target 5, skips the root dialog, and checks for
     * duplicates in folder 5.
     */
    final boolean addBookmarkChecked(int dirId, String title, String url, int selectedDirId, boolean confirmRoot) {
        boolean valid = validateTitleUrl(title, url);
        if (valid) {
            if (selectedDirId != -1) {
                dirId = selectedDirId;
            }
            // The task is built with the final target folder, so whichever dialog later runs it
            // adds to the folder the user chose.
            DialogTask addCallback = new BookmarkOverwriteTask(this, dirId, title, url);
            if (confirmRoot && selectedDirId == -1) {
                ThemeManager.getInstance().getResourceProvider();
                String message = ResourceProvider.getString(345);
                BaseDialog dialog = SimpleDialog.create(mContext, message);
                dialog.setTitleButton();
                dialog.setButtonListener(new BookmarkConflictListener(this, url, addCallback, title));
                dialog.show();
            } else if (BookmarkModel.checkHasSameBookmarkUrl(dirId, url)) {
                showDeleteConfirm(addCallback);
            } else {
                addBookmarkEntry(dirId, title, url);
            }
        }
        return valid;
    }

    /**
     * Adds straight into folder 0 with no validation or duplicate check; addBookmarkEntry still
     * shows the toast.
     */
    final void addBookmarkToRoot(String title, String url) {
        addBookmarkEntry(0, title, url);
    }

    /**
     * Offers every folder from BookmarkModel.getAllDir. DirSelectCallback receives the selection
     * and the caller's task.
     */
    final void showDirectoryChooser(DialogTask callback) {
        Context context = mContext;
        ThemeManager.getInstance().getResourceProvider();
        BookmarkDirChoiceDialog chooser = BookmarkDirChoiceDialog.create(context, ResourceProvider.getString(363));
        chooser.setNodes(BookmarkModel.getAllDir());
        chooser.setCallback(new DirSelectCallback(this, callback));
        chooser.show();
    }

    /**
     * Any message code not tested here is ignored. Each branch reads only the fields its sender
     * fills in.
     */
    @Override
    public final void handleMessage(Message message) {
        boolean flag = true;
        if (message.what == 1040) {
            reloadBookmarks();
        } else if (message.what == 1037) {
            // The obj must be a String array holding a title and a URL; arrays with fewer than two
            // entries are dropped. arg1 of 0 passes false for the dismissible flag and any other
            // value passes true. The dialog always targets folder 0, labeled with string 367.
            String[] titleAndUrl = (String[]) message.obj;
            if (titleAndUrl != null && titleAndUrl.length >= 2) {
                String title = titleAndUrl[0];
                String url = titleAndUrl[1];
                ThemeManager.getInstance().getResourceProvider();
                String rootLabel = ResourceProvider.getString(367);
                showAddDialog(title, url, rootLabel, 0, message.arg1 == 0 ? false : flag);
            }
        } else if (message.what == 1044) {
            handleBundle((Bundle) message.obj);
        } else if (message.what == 1045) {
            Bundle bundle = (Bundle) message.obj;
            if (bundle != null) {
                String iconPath;
                // A result of 1 builds the icon path from the chosen directory and file name.
                // Example: "/sdcard/icons" and "a.png" give "/sdcard/icons/a.png" where the
                // separator is '/'. Any other result falls back to the default asset path. The
                // shortcut is always made as a web-app shortcut with no bitmap.
                int iconResult = bundle.getInt("bundle_silent_download_icon_result");
                String title = bundle.getString("bundle_silent_download_icon_title");
                String url = bundle.getString("bundle_download_task_url");
                if (iconResult == 1) {
                    iconPath = bundle.getString("bundle_filechoose_file_path") + File.separatorChar + bundle.getString("bundle_filechoose_file_name");
                } else {
                    iconPath = "UCMobile/images/def_shortcut_ext.png";
                }
                createShortcut(title, url, null, iconPath, flag);
            }
        } else if (message.what == 1046) {
            // The holder is created on first use and reused afterwards, so any state it keeps
            // between file-chooser results survives.
            if (this.shortcutHolder == null) {
                this.shortcutHolder = new ShortcutIconHolder();
            }
            this.shortcutHolder.onFileChosen((Bundle) message.obj);
        } else if (message.what == 1038) {
            Bundle bundle = (Bundle) message.obj;
            if (bundle != null) {
                String title = bundle.getString("title");
                String url = bundle.getString("url");
                // The bookmark is added to the root only when both strings are present and the URL
                // is not already there. The toast and message 1322 follow only a real add, so
                // duplicates are dropped without any notice.
                if (!(title == null || url == null || BookmarkModel.checkHasSameBookmarkUrl(0, url))) {
                    BookmarkModel.addBookmark(0, title, url);
                    ThemeManager.getInstance().getResourceProvider();
                    ToastManager.getInstance().showToast(ResourceProvider.getString(338), 0);
                    mDispatcher.sendMessage(1322);
                }
            }
        } else if (message.what == 1463) {
            // arg1 gives the folder id, arg2 the folder mode, and obj an optional path. Nothing
            // changes unless the window exists. At the root the path is reset first, and a
            // supplied path then overwrites it through copyFrom.
            int dirId = message.arg1;
            int folderMode = message.arg2;
            BookmarkPath bookmarkPath = (BookmarkPath) message.obj;
            if (this.folderWindow != null) {
                this.currentDirId = dirId;
                this.folderMode = folderMode;
                if (this.currentDirId == 0) {
                    resetPath();
                }
                if (bookmarkPath != null) {
                    ensureBookmarkPath().copyFrom(bookmarkPath);
                }
                reloadBookmarks();
            }
        }
    }

    /**
     * The path is created on first use with string 367 as its root label, and this instance
     * becomes its listener so later path changes reach onPathChanged. Callers can therefore rely
     * on a non-null path.
     */
    private BookmarkPath ensureBookmarkPath() {
        if (this.bookmarkPath == null) {
            ThemeManager.getInstance().getResourceProvider();
            this.bookmarkPath = new BookmarkPath(ResourceProvider.getString(367));
            this.bookmarkPath.setListener(this);
        }
        return this.bookmarkPath;
    }

    /**
     * A null bundle is ignored. With disableConfirmDialog set, the shortcut is created at once,
     * but only if both title and URL are non-empty; otherwise the request is dropped without a
     * dialog. Without that flag, the confirmation dialog is shown instead.
     */
    void handleBundle(Bundle bundle) {
        if (bundle != null) {
            if (bundle.getBoolean("disableConfirmDialog")) {
                String url = bundle.getString("url");
                String title = bundle.getString("title");
                // The bitmap is optional. When it is absent, createShortcut falls back to
                // iconPath, which may also be null.
                Bitmap bitmap = bundle.containsKey("iconBmp") ? (Bitmap) bundle.getParcelable("iconBmp") : null;
                String iconPath = bundle.getString("iconPath");
                boolean webApp = bundle.getBoolean("isWebAppShortCut", false);
                if (title != null && title.length() > 0 && url != null && url.length() > 0) {
                    createShortcut(title, url, bitmap, iconPath, webApp);
                    return;
                }
                return;
            }
            showShortcutDialog(bundle);
        }
    }

    /**
     * Builds the window once and returns the same object on every later call. The item-click and
     * data-change listeners are always wired, but the long-press listener only in default mode, so
     * picker instances never open the context menu.
     */
    public final ToolbarView getContentView() {
        if (this.folderWindow == null) {
            this.folderWindow = new BookmarkListWindow(mContext, this);
            this.folderWindow.setItemClickListener((ItemChangeListener) this);
            if (this.useDefaultListeners) {
                this.folderWindow.setItemLongClickListener((ItemCommandListener) this);
            }
            this.folderWindow.setDataChangeListener((ReturnListener) this);
        }
        return this.folderWindow;
    }

    /**
     * Returns true only when the top window's tag equals the literal "BookmarkHistoryWindow"; with
     * no current window it returns false.
     */
    public static boolean isBookmarkWindowShown() {
        View view = mWindowMgr.getCurrentWindow();
        return view != null && "BookmarkHistoryWindow".equals(view.getTag());
    }

    /**
     * Each case acts on the item stored by the last onItemCommand, using menu ids 30007 to 30013.
     * Any other id is ignored.
     */
    @Override
    public final void onContextMenuItemClick(ContextMenuItem contextMenuItem, Object obj) {
        switch (contextMenuItem.getItemId()) {
            case 30007:
                // A "pad" or "pc" source string counts a cloud-bookmark click before the open is
                // attempted.
                if (obj instanceof String) {
                    String valueOf = String.valueOf(obj);
                    if ("pad".equals(valueOf) || "pc".equals(valueOf)) {
                        StatsModel.addCustomStats("cloud_bookmark_click");
                    }
                }
                // The page opens in a new background window only while the window manager does not
                // report many windows; otherwise toast 10 is shown and nothing loads. Toast 336
                // appears before the URL is checked, so it shows even when currentUrl is null.
                if (!mWindowMgr.hasManyWindows()) {
                    ThemeManager.getInstance().getResourceProvider();
                    ToastManager.getInstance().showToast(ResourceProvider.getString(336), 0);
                    String str2 = this.currentUrl;
                    if (str2 != null) {
                        LoadUrlParams loadUrlParams = new LoadUrlParams();
                        loadUrlParams.url = str2;
                        loadUrlParams.newWindow = true;
                        loadUrlParams.background = true;
                        loadUrlParams.loadType = 1;
                        Message message = new Message();
                        message.obj = loadUrlParams;
                        message.what = 1141;
                        // The load is dispatched synchronously, so it is handled before the visit
                        // notice is queued.
                        mDispatcher.dispatchSync(message);
                        notifyUrlVisited(str2);
                    }
                    return;
                }
                ThemeManager.getInstance().getResourceProvider();
                ToastManager.getInstance().showToast(ResourceProvider.getString(10), 0);
                return;
            case 30008:
                ThemeManager.getInstance().getResourceProvider();
                // The prompt is string 325 followed by the quoted title and a question mark.
                // ExportClickListener handles the dialog buttons.
                String deleteMessage = ResourceProvider.getString(325) + "\"" + this.currentTitle + "\"?";
                BaseDialog create = SimpleDialog.create(mContext, deleteMessage);
                create.setTitleButton();
                create.setButtonListener(new ExportClickListener(this));
                create.show();
                return;
            case 30009:
                String title = this.currentTitle;
                String url = this.currentUrl;
                String dir = this.currentDir;
                // The task copies the current URL, folder, id and title now, so a later long press
                // cannot change what this edit saves.
                BookmarkUpdateTask bookmarkUpdateTask = new BookmarkUpdateTask(this, url, dir, this.bookmarkId, title);
                int dirId = this.currentDirId;
                String path = ensureBookmarkPath().getPath();
                ThemeManager.getInstance().getResourceProvider();
                String dirLabel = ResourceProvider.getString(367);
                // Inside a subfolder, the root label is stripped from the front of the path and
                // each '>' becomes a backslash. Example: with root label L and path "L>Work", the
                // label becomes "\Work". At the root, or when the path is exactly L, the plain
                // root label is kept.
                if (dirId != 0) {
                    if (path != null && path.startsWith(dirLabel)) {
                        int length = dirLabel.length();
                        if (length >= 0 && length <= path.length()) {
                            String substring = path.substring(length);
                            if (substring != null && substring.length() > 0) {
                                dirLabel = substring.replace('>', '\\');
                            }
                        }
                    }
                }
                // The dialog always receives a non-null folder label, falling back to an empty
                // string.
                String dirPath = dirLabel == null ? "" : dirLabel;
                ThemeManager.getInstance().getResourceProvider();
                showEditDialog(ResourceProvider.getString(328), title, url, dirPath, this.currentDirId, bookmarkUpdateTask);
                StatsModel.addMenuStats("a54");
                return;
            case 30010:
                // Posts message 1323 with an id of -1 for the stored title and URL.
                postBookmarkMessage(this.currentTitle, this.currentUrl);
                return;
            case 30011:
                // Only title and URL are put in the bundle, so the shortcut dialog uses the
                // default icon.
                Bundle bundle = new Bundle();
                bundle.putString("title", this.currentTitle);
                bundle.putString("url", this.currentUrl);
                showShortcutDialog(bundle);
                return;
            case 30012:
                ThemeManager.getInstance().getResourceProvider();
                String folderPrefix = ResourceProvider.getString(326);
                String folderTitle = this.currentTitle;
                ThemeManager.getInstance().getResourceProvider();
                // The prompt is string 326, the quoted folder title, then string 327.
                // ConfirmClickListener receives the button press.
                String folderMessage = folderPrefix + "\"" + folderTitle + "\"" + ResourceProvider.getString(327);
                BaseDialog confirmDialog = SimpleDialog.create(mContext, folderMessage);
                confirmDialog.setTitleButton();
                confirmDialog.setButtonListener(new ConfirmClickListener(this));
                confirmDialog.show();
                return;
            case 30013:
                // The folder name and id are captured before the dialog opens. The show listener
                // gets the old name and the confirm listener gets both values, so a later long
                // press cannot redirect the rename.
                String folderName = this.currentTitle;
                int folderId = this.bookmarkId;
                Context context = mContext;
                ThemeManager.getInstance().getResourceProvider();
                TextDialog renameDialog = TextDialog.create(context, ResourceProvider.getString(332));
                ThemeManager.getInstance().getResourceProvider();
                renameDialog.addText(ResourceProvider.getString(364), yesButtonId).setTitleButton();
                renameDialog.setShowListener(new BookmarkRenameDialogInitializer(this, folderName));
                renameDialog.setButtonListener(new FolderNameConfirmListener(this, folderId, folderName));
                renameDialog.show();
                return;
            default:
                return;
        }
    }

    /**
     * Posts message 1041 asynchronously. Its obj is a three-element array of the boxed id, the
     * title and the URL.
     */
    static void postAddMessage(int dirId, String title, String url) {
        Message message = new Message();
        message.what = 1041;
        message.obj = new Object[]{dirId, title, url};
        mDispatcher.sendMessage(message);
    }

    /**
     * Records the pressed item into the shared fields first, because the menu handlers read them
     * after selection. Kind 0 always offers items 30007, 30010 and 30011, and adds delete and edit
     * only outside the sync folders. Kind 1 offers delete and rename, but shows no menu at all
     * when i3 is 2 or 3 or the path is inside a sync folder. Any other kind shows nothing.
     */
    @Override
    public final void onItemCommand(int i, int i2, String str, String str2, String str3, int i3, String str4) {
        this.currentTitle = str;
        this.currentUrl = str2;
        this.currentDir = str3;
        this.bookmarkId = i2;
        if (this.folderWindow != null) {
            this.folderWindow.performHapticFeedback(0);
        }
        com.uc.widget.contextmenu.ContextMenuBuilder menu = getContextMenuManager().getBuilder();
        menu.clear();
        menu.setTitle(str4);
        switch (i) {
            case 0:
                ThemeManager.getInstance().getResourceProvider();
                menu.addItem(ResourceProvider.getString(323), 30007);
                if (!isInSyncFolder()) {
                    ThemeManager.getInstance().getResourceProvider();
                    menu.addItem(ResourceProvider.getString(324), 30008);
                    ThemeManager.getInstance().getResourceProvider();
                    menu.addItem(ResourceProvider.getString(328), 30009);
                }
                ThemeManager.getInstance().getResourceProvider();
                menu.addItem(ResourceProvider.getString(329), 30010);
                ThemeManager.getInstance().getResourceProvider();
                menu.addItem(ResourceProvider.getString(330), 30011);
                getContextMenuManager().show(this);
                return;
            case 1:
                // The menu is only shown when items were added; for these excluded cases the
                // cleared builder is never displayed.
                if (!(i3 == 3 || i3 == 2 || isInSyncFolder())) {
                    ThemeManager.getInstance().getResourceProvider();
                    menu.addItem(ResourceProvider.getString(331), 30012);
                    ThemeManager.getInstance().getResourceProvider();
                    menu.addItem(ResourceProvider.getString(332), 30013);
                    getContextMenuManager().show(this);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * folderMode takes i3 for both kinds. Kind 1 enters folder i2. Any other kind opens the item:
     * picker instances hand the title and URL to the callback, other instances load the URL and
     * leave the window. The "pad" and "pc" stats are counted in both modes.
     */
    @Override
    public final void onItemChange(int i, int i2, String str, String str2, int i3, String str3) {
        this.folderMode = i3;
        if (i == 1) {
            // The name is pushed before isInSyncFolder runs, so the check sees the folder just
            // entered. The push happens even without a window, so the path can grow while the list
            // is not shown.
            ensureBookmarkPath().push(str);
            if (this.folderWindow != null) {
                Collection curDirBookmarkNodes = BookmarkModel.getCurDirBookmarkNodes(i2);
                this.currentDirId = i2;
                updateBookmarkList(curDirBookmarkNodes, this.currentDirId);
                if (isInSyncFolder()) {
                    this.folderWindow.setHintVisible(false);
                    this.folderWindow.setToolbarItemVisible(false);
                    return;
                }
                return;
            }
            return;
        }
        if (this.keyValueCallback != null) {
            this.keyValueCallback.onPairReady(str, str2);
        } else {
            openUrlAndExit(str2);
        }
        if ("pad".equals(str3) || "pc".equals(str3)) {
            StatsModel.addCustomStats("cloud_bookmark_click");
        }
    }

    /**
     * When the window is missing or the parent listing is null or empty, a toast is shown and the
     * view resets to the root. Otherwise the path pops one level and the new current folder id is
     * read from the first returned node's mParentKey. The hint and toolbar come back only when the
     * new path is outside the sync folders.
     */
    @Override
    public final void onReturn() {
        Collection parentDirBookmarkNodes = BookmarkModel.getParentDirBookmarkNodes(this.currentDirId);
        if (this.folderWindow == null || parentDirBookmarkNodes == null || parentDirBookmarkNodes.size() <= 0) {
            ThemeManager.getInstance().getResourceProvider();
            ToastManager.getInstance().showToast(ResourceProvider.getString(1410), 0);
            this.currentDirId = 0;
            resetPath();
            reloadBookmarks();
            return;
        }
        ensureBookmarkPath().pop();
        this.currentDirId = ((BookmarkNode) parentDirBookmarkNodes.iterator().next()).mParentKey;
        updateBookmarkList(parentDirBookmarkNodes, this.currentDirId);
        if (!isInSyncFolder()) {
            this.folderWindow.setHintVisible(true);
            this.folderWindow.setToolbarItemVisible(true);
        }
    }

    /**
     * Chooses the extra view above the list, then binds the nodes. The list is bound with the
     * field currentDirId rather than i, and every caller sets the field before calling, so the two
     * match. Passing a null view removes any panel left from an earlier folder.
     */
    private void updateBookmarkList(Collection collection, int i) {
        if (this.folderWindow != null) {
            if (i == 0) {
                if (this.folderWindow != null) {
                    // The guide needs a non-international build, account status 2002 and an
                    // available window. An empty root collection skips the loop and leaves the
                    // flag true, so an empty root also shows the guide.
                    if (!SettingModel.isInternationalVersion() && AccountDataHelper.getAccountStatus() == 2002 && this.folderWindow.isAvailable()) {
                        // The sync guide is shown only while the root holds nothing but synced directories
                        boolean onlySyncDirs = true;
                        Iterator it = collection.iterator();
                        while (it.hasNext()) {
                            BookmarkNode bookmarkNode = (BookmarkNode) it.next();
                            if (bookmarkNode.mProperty != 2 && bookmarkNode.mProperty != 3) {
                                onlySyncDirs = false;
                                break;
                            }
                        }
                        if (onlySyncDirs) {
                            CloudSyncGuideView guideView = this.folderWindow.getFirstPanel();
                            guideView.setListener(this);
                            this.folderWindow.addItemView(guideView);
                        } else {
                            this.folderWindow.addItemView((BaseView) null);
                        }
                    } else {
                        this.folderWindow.addItemView((BaseView) null);
                    }
                }
            } else if (this.folderWindow != null) {
                if (this.folderWindow.isAvailable()) {
                    RecoverGuideView emptyView;
                    // Modes 2 and 3 behave the same: an empty folder gets the extra panel with
                    // this instance as its listener, and a non-empty folder gets none. Other modes
                    // never show it.
                    if (this.folderMode == 2) {
                        if (collection.size() == 0) {
                            emptyView = this.folderWindow.getExtraPanel();
                            this.folderWindow.addItemView(emptyView);
                        } else {
                            this.folderWindow.addItemView((BaseView) null);
                            emptyView = null;
                        }
                    } else if (this.folderMode == 3) {
                        if (collection.size() == 0) {
                            emptyView = this.folderWindow.getExtraPanel();
                            this.folderWindow.addItemView(emptyView);
                        } else {
                            this.folderWindow.addItemView((BaseView) null);
                            emptyView = null;
                        }
                    } else {
                        this.folderWindow.addItemView((BaseView) null);
                        emptyView = null;
                    }
                    if (emptyView != null) {
                        emptyView.setListener(this);
                    }
                } else {
                    this.folderWindow.addItemView((BaseView) null);
                }
            }
            this.folderWindow.setBookmarks(collection, this.currentDirId);
        }
    }

    /**
     * Always re-reads the model for currentDirId, so it reflects changes made elsewhere; without a
     * window it binds nothing.
     */
    public final void reloadBookmarks() {
        updateBookmarkList(BookmarkModel.getCurDirBookmarkNodes(this.currentDirId), this.currentDirId);
    }

    /**
     * Deletes only the last long-pressed item, wrapped in a Vector because the model call takes a
     * batch, then refreshes the current folder.
     */
    public final void deleteSelected() {
        Vector vector = new Vector();
        vector.add(Integer.valueOf(this.bookmarkId));
        BookmarkModel.delBookmark(vector);
        reloadBookmarks();
    }

    /**
     * An empty or null name shows toast 337 and returns false. An unchanged name does nothing and
     * returns true. A name already used in currentDirId shows note 343 and leaves the folder
     * unchanged. So the result is false only for an empty name; a refused duplicate still returns
     * true.
     */
    public final boolean renameFolder(int dirId, String name, String oldName) {
        boolean renamed = true;
        if (name == null || name.length() == 0) {
            ThemeManager.getInstance().getResourceProvider();
            ToastManager.getInstance().showToast(ResourceProvider.getString(337), 0);
            renamed = false;
        } else if (!name.equals(oldName)) {
            if (BookmarkModel.checkHasSameDirectory(this.currentDirId, name)) {
                ThemeManager.getInstance().getResourceProvider();
                showNoteDialog(ResourceProvider.getString(343));
            } else {
                BookmarkModel.editDir(dirId, name);
            }
        }
        return renamed;
    }

    /**
     * Static, so it relies on the shared mContext rather than on instance state.
     */
    static void showNoteDialog(String text) {
        ContentDialog.create(mContext).addContentWithMargins("note_dialog_icon.png", text).setTitleButton().show();
    }

    /**
     * Arguments that are not an Object array are ignored. Any array is stored and sends the view
     * back to folder 0.
     */
    public final void setPendingArgs(Object obj) {
        if (obj instanceof Object[]) {
            this.pendingArgs = (Object[]) obj;
            if (this.pendingArgs != null) {
                this.currentDirId = 0;
            }
        }
    }

    /**
     * A null or empty title or URL shows toast 374. A URL rejected by Utilities.isUrl shows toast
     * 373. Example: title "News" with URL "" returns false after toast 374.
     */
    static boolean validateTitleUrl(String title, String url) {
        if (title == null || title.length() == 0 || url == null || url.length() == 0) {
            ThemeManager.getInstance().getResourceProvider();
            ToastManager.getInstance().showToast(ResourceProvider.getString(374), 0);
            return false;
        } else if (Utilities.isUrl(url)) {
            return true;
        } else {
            ThemeManager.getInstance().getResourceProvider();
            ToastManager.getInstance().showToast(ResourceProvider.getString(373), 0);
            return false;
        }
    }

    /**
     * The only caller uses it when the URL already exists in the target folder. Highlighting the
     * no button makes declining the default, and CancelClickListener receives the task to run.
     */
    private void showDeleteConfirm(DialogTask callback) {
        Context context = mContext;
        ThemeManager.getInstance().getResourceProvider();
        BaseDialog create = SimpleDialog.create(context, ResourceProvider.getString(382));
        create.setTitleButton();
        create.setButtonListener(new CancelClickListener(this, callback));
        create.getWrapper().setHighlightButton(CustomDialog.noButtonId);
        create.show();
    }

    /**
     * Performs no duplicate check; callers do that. The list reloads and the window closes only
     * when the bookmark window is on top. The success toast always appears.
     */
    final void addBookmarkEntry(int dirId, String title, String url) {
        BookmarkModel.addBookmark(dirId, title, url);
        if (isBookmarkWindowShown()) {
            reloadBookmarks();
            onWindowExitEvent(false);
        }
        ThemeManager.getInstance().getResourceProvider();
        ToastManager.getInstance().showToast(ResourceProvider.getString(338), 0);
    }

    /**
     * Builds three text rows and highlights the yes button. The show listener fills them from
     * title, url and dirPath. The confirm listener receives the task, folder id, folder label and
     * dialog title.
     */
    public final void showEditDialog(String dialogTitle, String title, String url, String dirPath, int dirId, DialogTask callback) {
        TextDialog dialog = TextDialog.create(mContext, dialogTitle);
        ThemeManager.getInstance().getResourceProvider();
        TextDialog addText = dialog.addText(ResourceProvider.getString(364), yesButtonId);
        ThemeManager.getInstance().getResourceProvider();
        addText = addText.addText(ResourceProvider.getString(365), cancelButtonId);
        ThemeManager.getInstance().getResourceProvider();
        addText.addSecondaryText(ResourceProvider.getString(366), neutralButtonId).setTitleButton();
        dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        dialog.setShowListener(new BookmarkEditDialogInitializer(this, title, url, dirPath));
        dialog.setButtonListener(new BookmarkEditConfirmListener(this, callback, dirId, dirPath, dialogTitle));
        dialog.show();
    }

    /**
     * A bitmap takes precedence over iconPath. Web-app success shows string 356 formatted with the
     * title. Plain success shows 354. Either kind of failure shows 355.
     */
    static void createShortcut(String title, String url, Bitmap bitmap, String iconPath, boolean webApp) {
        boolean created;
        if (bitmap != null) {
            created = ShortcutHelper.createShortcutWithIcon(mContext, title, url, bitmap, webApp);
        } else {
            created = ShortcutHelper.createShortcut(mContext, title, url, iconPath, webApp);
        }
        if (webApp) {
            if (created) {
                ThemeManager.getInstance().getResourceProvider();
                ToastManager.getInstance().showToast(String.format(ResourceProvider.getString(356), new Object[]{title}), 0);
                return;
            }
            ThemeManager.getInstance().getResourceProvider();
            ToastManager.getInstance().showToast(ResourceProvider.getString(355), 0);
        } else if (created) {
            ThemeManager.getInstance().getResourceProvider();
            ToastManager.getInstance().showToast(ResourceProvider.getString(354), 0);
        } else {
            ThemeManager.getInstance().getResourceProvider();
            ToastManager.getInstance().showToast(ResourceProvider.getString(355), 0);
        }
    }

    /**
     * Uses the bundle's bitmap as the icon, or the default shortcut drawable when none is present.
     * The bundle is attached to the dialog as its payload. The text field is found by editTextId,
     * and the keyboard and select-all are applied before the dialog is shown.
     */
    private void showShortcutDialog(Bundle bundle) {
        Bitmap bitmap;
        Drawable bitmapDrawable;
        Context context = mContext;
        ThemeManager.getInstance().getResourceProvider();
        TextDialog createWithStyle = TextDialog.createWithStyle(context, TitleStyle.New, ResourceProvider.getString(335));
        if (bundle.containsKey("iconBmp")) {
            bitmap = (Bitmap) bundle.getParcelable("iconBmp");
        } else {
            bitmap = null;
        }
        if (bitmap == null) {
            ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
            bitmapDrawable = resourceProvider.getDrawable("UCMobile/images/def_shortcut.png");
            resourceProvider.releaseDrawable("UCMobile/images/def_shortcut.png");
        } else {
            bitmapDrawable = new BitmapDrawable(bitmap);
        }
        createWithStyle.getWrapper().setPayload(bundle);
        createWithStyle.addIcon(bitmapDrawable, editTextId);
        createWithStyle.setTitleButton();
        createWithStyle.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        EditText editText = (EditText) createWithStyle.getWrapper().findViewById(editTextId);
        Utilities.showInputMethod(mContext, editText);
        Utilities.selectAllText(editText);
        createWithStyle.setButtonListener(new SaveBookmarkListener(this));
        createWithStyle.setShowListener(new EditTitleInitializer(this));
        createWithStyle.show();
    }

    /**
     * BookmarkAddDialog provides the form. One BookmarkDialogListener serves as both the form's
     * callback and the button listener, holding the form, dialog, folder label, folder id and
     * dismissible flag.
     */
    final void showAddDialog(String title, String url, String dirPath, int dirId, boolean dismissible) {
        Context context = mContext;
        ThemeManager.getInstance().getResourceProvider();
        TextDialog createWithStyle = TextDialog.createWithStyle(context, TitleStyle.New, ResourceProvider.getString(189));
        BookmarkAddDialog bookmarkAddDialog = new BookmarkAddDialog(mContext, title, url, dirPath);
        BookmarkDialogListener bookmarkDialogListener = new BookmarkDialogListener(this, bookmarkAddDialog, dirPath, dirId, dismissible, createWithStyle);
        createWithStyle.setTextStyle(bookmarkAddDialog);
        createWithStyle.setTitleButton();
        createWithStyle.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        bookmarkAddDialog.setCallback(bookmarkDialogListener);
        createWithStyle.setButtonListener(bookmarkDialogListener);
        createWithStyle.show();
    }

    /**
     * Mirrors every breadcrumb change into the window's keyword; without a window the change is
     * dropped.
     */
    @Override
    public final void onPathChanged(String path) {
        if (this.folderWindow != null) {
            this.folderWindow.setKeyword(path);
        }
    }

    /**
     * Posts message 1106 with the current folder id, the raw path field, and the window's item
     * count as the position. The path is null if it was never created, and the count is 0 without
     * a window.
     */
    @Override
    public final void onNewFolder() {
        Message obtain = Message.obtain();
        obtain.what = 1106;
        int i = this.currentDirId;
        int position = this.folderWindow != null ? this.folderWindow.getCount() : 0;
        obtain.obj = new Object[]{Integer.valueOf(i), this.bookmarkPath, Integer.valueOf(position)};
        mDispatcher.sendMessage(obtain);
    }

    /**
     * Null or empty URLs are ignored. The load (message 1140) is dispatched synchronously, then
     * the visit is reported, then the window exits, which also runs flushPendingSync.
     */
    private void openUrlAndExit(String url) {
        if (!TextUtils.isEmpty(url)) {
            LoadUrlParams loadUrlParams = new LoadUrlParams();
            loadUrlParams.url = url;
            loadUrlParams.loadType = 1;
            Message message = new Message();
            message.obj = loadUrlParams;
            message.what = 1140;
            mDispatcher.dispatchSync(message);
            notifyUrlVisited(url);
            onWindowExitEvent(false);
        }
    }

    /**
     * Posts message 1043 with arg1 set to 3 and a two-element array holding an empty title and the
     * URL; a null URL sends nothing.
     */
    private static void notifyUrlVisited(String url) {
        if (url != null) {
            mDispatcher.sendMessage(1043, 3, 0, new String[]{"", url});
        }
    }

    /**
     * Posts message 1323 with a bundle holding the title, the URL and an id of -1.
     */
    static void postBookmarkMessage(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putInt("id", -1);
        mDispatcher.sendMessage(1323, 0, 0, bundle);
    }

    /**
     * Reapplies the breadcrumb (a reset at the root, otherwise the keyword from the path), hides
     * sync controls inside sync folders, refreshes the theme, then reloads. The reload runs even
     * without a window, but binds nothing then.
     */
    public final void refreshList() {
        if (this.folderWindow != null) {
            if (this.currentDirId == 0) {
                resetPath();
            } else {
                this.folderWindow.setKeyword(ensureBookmarkPath().getPath());
            }
            if (isInSyncFolder()) {
                this.folderWindow.setHintVisible(false);
                this.folderWindow.setToolbarItemVisible(false);
            }
            this.folderWindow.refreshTheme();
        }
        reloadBookmarks();
    }

    /**
     * Resets to string 367, the same label ensureBookmarkPath starts with, so isInSyncFolder's
     * prefixes still match afterwards.
     */
    private void resetPath() {
        BookmarkPath path = ensureBookmarkPath();
        ThemeManager.getInstance().getResourceProvider();
        path.reset(ResourceProvider.getString(367));
    }

    /**
     * Sends action 3, which requests a sync only in state 1 but is always counted for stats.
     */
    @Override
    public final void onSyncClick() {
        sendSyncAction(3, -1);
    }

    /**
     * Only event type 1 is handled. Sub-event 101 maps code 2 or 3 to action 10 and any other code
     * to action 0. Sub-event 102 maps code 2 or 3 to action 11 and otherwise to action 1. In state
     * 3, only actions 0 and 1 update the hint view; 10 and 11 just reload the list.
     */
    @Override
    public final void onSyncEvent(int i, int i1, int i2) {
        switch (i) {
            case 1:
                switch (i1) {
                    case 101:
                        switch (i2) {
                            case 2:
                                sendSyncAction(10, -1);
                                break;
                            case 3:
                                sendSyncAction(10, -1);
                                break;
                            default:
                                sendSyncAction(0, -1);
                                break;
                        }
                        break;
                    case 102:
                        switch (i2) {
                            case 2:
                                sendSyncAction(11, -1);
                                break;
                            case 3:
                                sendSyncAction(11, -1);
                                break;
                            default:
                                sendSyncAction(1, -1);
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows string 1400 followed by the time, or string 1409 when no time is stored, and passes
     * the text to the window's applyFilter.
     */
    private void updateLastSyncTime() {
        String lastSyncTime = CloudSyncModel.getLastSyncTime(1);
        String text;
        if (!TextUtils.isEmpty(lastSyncTime)) {
            ThemeManager.getInstance().getResourceProvider();
            text = ResourceProvider.getString(1400) + lastSyncTime;
        } else {
            ThemeManager.getInstance().getResourceProvider();
            text = ResourceProvider.getString(1409);
        }
        if (this.folderWindow != null) {
            this.folderWindow.applyFilter(text);
        }
    }

    @Override
    public final void onSyncRequested() {
        sendSyncAction(2, -1);
    }

    /**
     * Runs the superclass exit first, then sends any pending sync.
     */
    @Override
    public final void onWindowExitEvent(boolean z) {
        super.onWindowExitEvent(z);
        flushPendingSync();
    }

    @Override
    public final void onSyncPanelClick() {
        sendSyncAction(5, -1);
    }

    @Override
    public final void onEditRequested() {
        sendSyncAction(12, -1);
    }

    // Cloud sync state machine: 0 idle, 1 logged in, 2 waiting for login, 3 syncing
    private void sendSyncAction(int action, int errorCode) {
        // Actions come from the callbacks: 0/1 and 10/11 are sync results, 2 the tab shown (the
        // login item signed out, the pull-to-sync header signed in), 3 the sync button, 4 a
        // pull-to-sync release, 5 the login item's click, 6/7/8 account events, 9 a pending
        // sync, 12 an edit request and 13 account event 102 with code 50065. A state ignores any
        // action it does not list. Actions 3 and 13 are also handled after the switch.
        switch (this.syncState) {
            // In state 0: action 2 sets the span count to 1. Action 7 sets it to 0 and moves to
            // state 1. Actions 5 and 12 post message 1444 and move to state 2. Example: action 5
            // posts 1444 and enters state 2, then account event 101 produces action 7, which
            // reloads the list and enters state 1.
            case 0:
                if (action == 2) {
                    if (this.folderWindow != null) {
                        this.folderWindow.setSpanCount(1);
                    }
                    break;
                }
                if (action != 5 && action != 12) {
                    if (action == 7) {
                        if (this.folderWindow != null) {
                            this.folderWindow.setSpanCount(0);
                        }
                        this.syncState = 1;
                    }
                    break;
                }
                mDispatcher.sendMessage(1444, -1, -1, null);
                this.syncState = 2;
                break;
            // Actions 3, 4 and 9 all request sync on channel 1, with a second argument of 1, 3 and
            // 2 respectively, and move to state 3. Only action 4 also refreshes the window.
            case 1:
                if (action == 3) {
                    CloudSyncController.getInstance().requestSync(1, 1);
                    this.syncState = 3;
                    break;
                }
                if (action == 4) {
                    CloudSyncController.getInstance().requestSync(1, 3);
                    if (this.folderWindow != null) {
                        this.folderWindow.refresh();
                    }
                    this.syncState = 3;
                    break;
                }
                if (action == 9) {
                    CloudSyncController.getInstance().requestSync(1, 2);
                    this.syncState = 3;
                    break;
                }
                // Action 6 returns to state 0 and sets the span count to 1, like the matching
                // branch in state 3.
                if (action == 6) {
                    this.syncState = 0;
                    if (this.folderWindow != null) {
                        this.folderWindow.setSpanCount(1);
                    }
                    break;
                }
                if (action == 2) {
                    if (this.folderWindow != null) {
                        this.folderWindow.setSpanCount(0);
                    }
                    break;
                }
                // Only acts while syncDone is false. It resets the hint to string 1388, enables
                // it, and then calls itself with action 3, which in state 1 requests a sync,
                // enters state 3 and counts the button stat. After a shown result, syncDone stays
                // true until onImmediateSync clears it, so repeated edit requests do nothing.
                if (action == 12) {
                    if (!this.syncDone) {
                        this.syncDone = false;
                        if (this.folderWindow != null) {
                            CloudSyncToolbarItem hintView = this.folderWindow.getHintView();
                            ThemeManager.getInstance().getResourceProvider();
                            hintView.setText(ResourceProvider.getString(1388));
                            this.folderWindow.getHintView().showIcon();
                            this.folderWindow.getHintView().resetAnimationState();
                            this.folderWindow.getHintView().setEnabled(true);
                        }
                        sendSyncAction(3, -1);
                    }
                    break;
                }
                // Action 8 returns to state 0 and posts message 1444 again.
                if (action == 8) {
                    this.syncState = 0;
                    mDispatcher.sendMessage(1444, -1, -1, null);
                }
                break;
            // State 2: action 7 sets the span count to 0, reloads and enters state 1. Action 8
            // goes back to state 0. Actions 5 and 12 post message 1444 again and stay in state 2.
            case 2:
                if (action == 7) {
                    if (this.folderWindow != null) {
                        this.folderWindow.setSpanCount(0);
                    }
                    reloadBookmarks();
                    this.syncState = 1;
                    break;
                }
                if (action == 8) {
                    this.syncState = 0;
                    break;
                }
                if (action != 5 && action != 12) {
                    break;
                }
                mDispatcher.sendMessage(1444, -1, -1, null);
                break;
            // State 3: results 1 and 11 go to the first branch and 0 and 10 to the second. Both
            // branches end in state 1 even without a window. Action 6 drops to state 0, and
            // anything else leaves the sync in flight.
            case 3:
                if (action != 0 && action != 10 && action != 10) {
                    if (action != 1 && action != 11 && action != 11) {
                        if (action == 6) {
                            this.syncState = 0;
                            if (this.folderWindow != null) {
                                this.folderWindow.setSpanCount(1);
                            }
                        }
                        break;
                    }
                    if (this.folderWindow != null) {
                        this.folderWindow.clearItems();
                        reloadBookmarks();
                        updateLastSyncTime();
                        if (action == 1) {
                            this.syncDone = true;
                            if (this.folderWindow != null) {
                                // Cancelling before scheduling restarts the 3000 ms delay when
                                // results arrive close together, so syncCallback runs once after
                                // the last one.
                                getSyncTask().cancel();
                                getSyncTask().schedule(3000L);
                                CloudSyncToolbarItem hintView = this.folderWindow.getHintView();
                                ThemeManager.getInstance().getResourceProvider();
                                hintView.setText(ResourceProvider.getString(1390));
                                hintView.setImageKey("sync_faile.png");
                                hintView.refreshIcon();
                                hintView.showIcon();
                                hintView.stopSpinning();
                            }
                        }
                    }
                    this.syncState = 1;
                    break;
                }
                if (this.folderWindow != null) {
                    this.folderWindow.clearItems();
                    reloadBookmarks();
                    updateLastSyncTime();
                    if (action == 0) {
                        this.syncDone = true;
                        if (this.folderWindow != null) {
                            // The persisted flag limits this toast to the first successful sync
                            // ever, across all instances and restarts.
                            if (!SettingFlags.getFlag("flag_bookmark_sync_success")) {
                                ThemeManager.getInstance().getResourceProvider();
                                ToastManager.getInstance().showToast(ResourceProvider.getString(1408), 0);
                                SettingFlags.setFlag("flag_bookmark_sync_success", true);
                            }
                            getSyncTask().cancel();
                            getSyncTask().schedule(3000L);
                            CloudSyncToolbarItem hintView = this.folderWindow.getHintView();
                            ThemeManager.getInstance().getResourceProvider();
                            hintView.setText(ResourceProvider.getString(1389));
                            hintView.setImageKey("sync_success.png");
                            hintView.refreshIcon();
                            hintView.showIcon();
                            hintView.stopSpinning();
                        }
                    }
                }
                this.syncState = 1;
                break;
            default:
                break;
        }
        // Counted after the switch, so every action 3 is recorded, including those the current
        // state ignores.
        if (action == 3) {
            StatsModel.addCustomStats("cloud_bookmark_synbtn");
        }
        // Action 13 forces state 0 from any state, exits the window (which also flushes a pending
        // sync) and posts message 1444 with the error code as its second argument.
        if (action == 13) {
            this.syncState = 0;
            onWindowExitEvent(true);
            mDispatcher.sendMessage(1444, -1, errorCode, null);
        }
    }

    /**
     * Opens the help URL from CloudSyncModel; an empty URL does nothing.
     */
    @Override
    public final void onHelpClick() {
        openUrlAndExit(CloudSyncModel.getCloudHelpUrl());
    }

    /**
     * Account events 101 and 105 become action 7. Event 102 becomes action 13 with code 50065 when
     * i1 is 2, and action 8 otherwise. Event 103 becomes action 6. Other events are ignored.
     */
    @Override
    public final void onAccountEvent(int i, int i1, int i2) {
        switch (i) {
            case 101:
            case 105:
                sendSyncAction(7, -1);
                break;
            case 102:
                if (i1 == 2 && i2 == 50065) {
                    sendSyncAction(13, i2);
                    break;
                }
                sendSyncAction(8, -1);
                break;
            case 103:
                sendSyncAction(6, -1);
                break;
            default:
                break;
        }
    }

    /**
     * The constructor does not register with the account manager, so account events reach this
     * instance only after this call. A login state of 2002 jumps straight to state 1 without
     * changing the span count.
     */
    public final void registerAccountListener() {
        UCAccountManager.getInstance().addListener(1, this);
        if (UCAccountManager.getInstance().getLoginState() == 2002) {
            this.syncState = 1;
        }
    }

    /**
     * Takes the first entry of the most recent history list and asks WebViewHelper to pre-connect
     * to its URL with 501. It then notifies state 3 and clears the shared pendingSync flag. An
     * empty or null list skips only the pre-connect.
     */
    public static void recordRecentVisit() {
        List mostRecentVistedHistoryDataList = HistoryModel.getInstance().getMostRecentVistedHistoryDataList();
        if (mostRecentVistedHistoryDataList != null && mostRecentVistedHistoryDataList.size() > 0) {
            HistoryItemData historyItemData = (HistoryItemData) mostRecentVistedHistoryDataList.get(0);
            if (historyItemData != null) {
                String url = historyItemData.getUrl();
                new StringBuilder("------------bookmark url=").append(url).append("------------");
                WebViewHelper.addPreConnection(url, 501);
            }
        }
        StateChangeDispatcher.getInstance().notifyStateChanged(3, null);
        pendingSync = false;
    }

    /**
     * Sends action 4, which only acts in state 1.
     */
    @Override
    public final void onRelease() {
        sendSyncAction(4, -1);
    }

    /**
     * Clears the flag and sends action 9 whether or not the flag was set; in state 1 that starts a
     * sync.
     */
    public final void cancelPendingSync() {
        pendingSync = false;
        sendSyncAction(9, -1);
    }

    /**
     * The flag is cleared before the action is sent, so a nested exit event during the action
     * cannot send it a second time.
     */
    public final void flushPendingSync() {
        if (pendingSync) {
            pendingSync = false;
            sendSyncAction(9, -1);
        }
    }

    /**
     * Does nothing without a last-login account. When the account's getTicket value is non-empty,
     * it is appended as the final query parameter of the https address; otherwise the fixed http
     * address without it is opened.
     */
    @Override
    public final void onRecoverClick() {
        UserPlatformInfo lastLoginAccount = AccountDataHelper.getLastLoginAccount();
        if (lastLoginAccount != null) {
            String ticket = lastLoginAccount.getTicket();
            if (!TextUtils.isEmpty(ticket)) {
                openUrlAndExit("https://api.example/cas/?uc_param_str=frpfvesscpmilaprnisieiutst&target_client_id=TARGET_CLIENT_ID&target_redirect_uri=http%3a%2f%2fdisk.example%2fbookmarkrecovery%2findex%3fuc_param_str%3dfrpfvesscpmilaprnisieint&client_id=CLIENT_ID&st=" + ticket);
                return;
            }
            openUrlAndExit("http://api.example/cas/?uc_param_str=frpfvesscpmilaprnisieiutst&target_client_id=TARGET_CLIENT_ID&target_redirect_uri=http%3a%2f%2fdisk.example%2fbookmarkrecovery%2findex%3fuc_param_str%3dfrpfvesscpmilaprnisieint&client_id=CLIENT_ID");
        }
    }

    /**
     * Drops only the window reference. Later calls that check folderWindow do nothing until
     * getContentView builds a new window.
     */
    public final void release() {
        this.folderWindow = null;
    }

    /**
     * Despite its name, this scrolls the window to position i and does nothing when the window is
     * missing.
     */
    public final void setSortMode(int i) {
        if (this.folderWindow != null) {
            this.folderWindow.scrollToPosition(i);
        }
    }

    /**
     * Created on first use and reused, so cancel and schedule always act on the same task.
     */
    private DelayedTask getSyncTask() {
        if (this.delayedTask == null) {
            this.delayedTask = new DelayedTask(this.syncCallback);
        }
        return this.delayedTask;
    }

    /**
     * Clearing syncDone lets the next edit request (action 12) start a sync again. The hint shows
     * string 1387 with its icon hidden and spinning stopped.
     */
    public final void onImmediateSync() {
        this.syncDone = false;
        if (this.folderWindow != null) {
            CloudSyncToolbarItem hintView = this.folderWindow.getHintView();
            ThemeManager.getInstance().getResourceProvider();
            hintView.setText(ResourceProvider.getString(1387));
            hintView.setImageKey("immediatelysync.png");
            hintView.refreshIcon();
            hintView.hideIcon();
            hintView.stopSpinning();
        }
    }

    /**
     * Builds both prefixes each time from the root label, "/", and string 1407 or 1406. Example:
     * with root label L and string S, "L/S/x" matches the prefix "L/S". ensureBookmarkPath
     * guarantees a path object before getPath is called.
     */
    private boolean isInSyncFolder() {
        ThemeManager.getInstance().getResourceProvider();
        String string = ResourceProvider.getString(367);
        String str2 = string + "/" + ResourceProvider.getString(1407);
        String str3 = string + "/" + ResourceProvider.getString(1406);
        return ensureBookmarkPath().getPath().startsWith(str2) || ensureBookmarkPath().getPath().startsWith(str3);
    }
}
