/*
 * Runs a bookmark manager window on top of BookmarkModel, driven by dispatcher messages and by
 * callbacks from its BookmarkContentWindow. Message 1106 restores the directory, breadcrumb path
 * and view mode, builds the view on first use and loads the directory. Static helpers validate
 * dialog input, call the model, reload the view and report through toasts or note dialogs. State
 * shared across methods is currentDirectory (0 is the root), the breadcrumb navigator, folderCount
 * and the cached content view. Most instance methods dereference bookmarkView without a null
 * check, so message 1106 must be handled before them.
 */
package com.uc.browser.bookmark;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;

import com.MelvaLor.model.BookmarkModel;
import com.uc.addon.sdk.ExtensionServer;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.FileUtils;
import com.uc.util.Utilities;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ContentDialog;
import com.uc.widget.toast.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * Serves as the content window's callback and as the navigator's path listener, so breadcrumb
 * changes come back through onPathChanged.
 */
public final class BookmarkWindow extends DefaultWindowListener implements BookmarkWindowCallback, PathChangeListener
{
    /**
     * The view's base layer, taken out of bookmarkView on the first 1106 message and reused
     * afterwards. It goes to the dispatcher in messages 1108 and 1109.
     */
    private ViewGroup contentView;

    /**
     * Created lazily by getPathNavigator with the root label (string 367). It is pushed when a
     * directory is entered and popped by onReturn.
     */
    private BookmarkPath pathNavigator;

    /**
     * Passed in message 1463 on close. Only onItemChange assigns it, and only inside its k == 1
     * branch.
     */
    private int pickerType = 1;

    /**
     * Set from the third element of a 1106 payload and passed to setItemSelected.
     */
    private int viewMode;

    private BookmarkDialogHelper bookmarkActions;

    /**
     * Number of root items with mType 1 and mProperty 2 or 3. It is recounted only while the root
     * is loaded, and updateSelectionState subtracts it only at the root.
     */
    private int folderCount = 0;

    /**
     * Null until the first 1106 message. DeleteBookmarkAction reads it directly, so it is
     * package-visible.
     */
    BookmarkContentWindow bookmarkView;

    private ExtensionServer syncHandler = new BookmarkSyncHandler(this);

    /**
     * Id of the directory on screen, with 0 as the root. The name checks in createFolder,
     * renameFolder and the default-name helpers all use it rather than a passed id.
     */
    int currentDirectory = 0;

    /**
     * Posts message 1384 with arg1 1 and the given bundle. importBookmarks uses the same message with
     * arg1 0.
     */
    static void openFileChooser(Bundle bundle)
    {
        Message message = new Message();
        message.what = 1384;
        message.arg1 = 1;
        message.obj = bundle;
        MessageDispatcher.sendMessage(message);
    }

    static boolean isBookmarkInDir(int dirId, String url)
    {
        return BookmarkModel.checkHasSameBookmarkUrl(dirId, url);
    }

    /**
     * Edits bookmark bookmarkId. An unchanged url skips the
     * duplicate check, so a title-only edit never clashes. The result only says whether input
     * validation passed: true is also returned when a duplicate was reported and nothing was
     * saved.
     */
    static boolean updateBookmark(BookmarkWindow bookmarkwindow, int dirId, int bookmarkId, String title, String url, String oldUrl)
    {
        // validateInput already shows the toast on failure, so a false result needs no further
        // message here.
        boolean flag = validateInput(title, url);
        if (flag)
        {
            // Only a changed url may clash with another bookmark in the directory
            if (!url.equals(oldUrl) && BookmarkModel.checkHasSameBookmarkUrl(dirId, url))
            {
                // getBookmarkActions runs here only for its lazy creation of bookmarkActions. Its
                // result, like getResourceProvider's, is unused, because showNoteDialog and
                // getString are called statically.
                bookmarkwindow.getBookmarkActions();
                ThemeManager.getInstance().getResourceProvider();
                BookmarkDialogHelper.showNoteDialog(ResourceProvider.getString(387));
            } else
            {
                BookmarkModel.editBookmark(bookmarkId, title, url);
                // Reloading through reloadKeepingState keeps the user's selection across the edit.
                bookmarkwindow.reloadKeepingState();
            }
        }
        return flag;
    }

    /**
     * Adds a bookmark with title and url to directory dirId. The duplicate check runs before the
     * dirId == -1 branch. For -1 nothing is added until the user confirms. Returns true once input is
     * valid, even when a duplicate warning was shown.
     */
    static boolean addBookmark(BookmarkWindow bookmarkwindow, int dirId, String title, String url)
    {
        boolean flag = validateInput(title, url);
        if (flag)
        {
            if (BookmarkModel.checkHasSameBookmarkUrl(dirId, url))
            {
                bookmarkwindow.getBookmarkActions();
                ThemeManager.getInstance().getResourceProvider();
                BookmarkDialogHelper.showNoteDialog(ResourceProvider.getString(387));
            } else
            if (dirId == -1)
            {
                BookmarkDialogHelper confirmtype = bookmarkwindow.getBookmarkActions();
                // mContext is not declared in this class and is read from static code, so it is a
                // static field of a superclass.
                ContentDialog messagedialog = ContentDialog.create(mContext);
                ThemeManager.getInstance().getResourceProvider();
                String noteText = ResourceProvider.getString(345);
                messagedialog.addContentWithMargins("note_dialog_icon.png", noteText);
                messagedialog.setCloseButton();
                // The listener holds the helper, title and url, so the add for dirId -1 happens
                // only inside it.
                messagedialog.setButtonListener(new AddBookmarkConfirmListener(confirmtype, title, url));
                messagedialog.show();
            } else
            {
                BookmarkModel.addBookmark(dirId, title, url);
                // The bookmark is added first and the reload follows, so the new entry appears
                // while the current selection is kept.
                bookmarkwindow.reloadKeepingState();
                ToastManager toastmanager = ToastManager.getInstance();
                ThemeManager.getInstance().getResourceProvider();
                toastmanager.showToast(ResourceProvider.getString(338), 0);
            }
        }
        return flag;
    }

    /**
     * Creates folder name inside currentDirectory, not a passed directory. A null or whitespace-only
     * name shows toast 337 and returns false. A duplicate name still returns true after the
     * warning.
     */
    static boolean createFolder(BookmarkWindow bookmarkwindow, String name)
    {
        boolean flag = false;
        // trim makes a whitespace-only name such as "   " fail like null or "".
        if (name != null && name.trim().length() != 0)
        {
            if (BookmarkModel.checkHasSameDirectory(bookmarkwindow.currentDirectory, name))
            {
                bookmarkwindow.getBookmarkActions();
                ThemeManager.getInstance().getResourceProvider();
                BookmarkDialogHelper.showNoteDialog(ResourceProvider.getString(343));
            } else
            {
                BookmarkModel.addDir(bookmarkwindow.currentDirectory, name);
            }
            flag = true;
        } else
        {
            ToastManager toastmanager = ToastManager.getInstance();
            ThemeManager.getInstance().getResourceProvider();
            toastmanager.showToast(ResourceProvider.getString(337), 0);
        }
        return flag;
    }

    /**
     * Exports to dirPath under file name fileName. The name is not trimmed, so whitespace alone is
     * accepted. Returns true also while an overwrite confirmation is pending.
     */
    static boolean saveBookmarksToFile(BookmarkWindow bookmarkwindow, String fileName, String dirPath)
    {
        boolean flag = false;
        if (fileName != null && fileName.length() != 0)
        {
            // The export text is read once here. When the file exists it goes to the overwrite
            // listener together with the path, so both branches use the same snapshot.
            String exportData = BookmarkModel.getExportBookmarkData();
            // new StringBuilder throws on a null String, so dirPath must not be null.
            StringBuilder stringbuilder = new StringBuilder(dirPath);
            if (!dirPath.endsWith("/"))
            {
                stringbuilder.append('/');
            }
            // Example: dirPath "/sdcard/x" and fileName "bm" give "/sdcard/x/bm.aucf". A trailing "/" is
            // not doubled.
            stringbuilder.append(fileName).append('.').append("aucf");
            if (FileUtils.checkFileExists(stringbuilder.toString()))
            {
                // Ask before overwriting an existing export file
                OverwriteExportAction overwriteAction = new OverwriteExportAction(bookmarkwindow, fileName, dirPath);
                BookmarkDialogHelper confirmtype = bookmarkwindow.getBookmarkActions();
                String filePath = stringbuilder.toString();
                ContentDialog messagedialog = ContentDialog.create(mContext);
                ThemeManager.getInstance().getResourceProvider();
                String noteText = ResourceProvider.getString(344);
                messagedialog.addContentWithMargins("note_dialog_icon.png", noteText);
                messagedialog.setCloseButton();
                messagedialog.setButtonListener(new BookmarkDeleteListener(confirmtype, filePath, exportData, overwriteAction));
                messagedialog.show();
            } else
            {
                // With no existing file, the data is written straight away and toast 347 follows.
                BookmarkStorage.saveBookmarkFile(stringbuilder.toString(), exportData);
                ToastManager toastmanager = ToastManager.getInstance();
                ThemeManager.getInstance().getResourceProvider();
                toastmanager.showToast(ResourceProvider.getString(347), 0);
            }
            flag = true;
        } else
        {
            // A null or empty name writes nothing and shows toast 379.
            ToastManager toastmanager = ToastManager.getInstance();
            ThemeManager.getInstance().getResourceProvider();
            toastmanager.showToast(ResourceProvider.getString(379), 0);
        }
        return flag;
    }

    /**
     * Renames folder dirId to name (oldName is the current name). An unchanged name skips the model call
     * but still returns true. The clash check looks only in currentDirectory.
     */
    static boolean renameFolder(BookmarkWindow bookmarkwindow, int dirId, String name, String oldName)
    {
        boolean flag = false;
        // Unlike createFolder, the name is not trimmed, so a whitespace-only name reaches the
        // clash check and editDir.
        if (name != null && name.length() != 0)
        {
            if (!name.equals(oldName))
            {
                if (BookmarkModel.checkHasSameDirectory(bookmarkwindow.currentDirectory, name))
                {
                    bookmarkwindow.getBookmarkActions();
                    ThemeManager.getInstance().getResourceProvider();
                    BookmarkDialogHelper.showNoteDialog(ResourceProvider.getString(343));
                } else
                {
                    BookmarkModel.editDir(dirId, name);
                }
            }
            flag = true;
        } else
        {
            ToastManager toastmanager = ToastManager.getInstance();
            ThemeManager.getInstance().getResourceProvider();
            toastmanager.showToast(ResourceProvider.getString(337), 0);
        }
        return flag;
    }

    /**
     * Returns string 350 if no bookmark in currentDirectory has that title, else the first free
     * "title(n)" counting n from 1.
     */
    static String getDefaultBookmarkTitle(BookmarkWindow bookmarkwindow)
    {
        ThemeManager.getInstance().getResourceProvider();
        String s = ResourceProvider.getString(350);
        boolean flag = BookmarkModel.checkHasSameBookmarkTitle(bookmarkwindow.currentDirectory, s);
        if (flag)
        {
            // Append "(n)" until the title is unique in the directory
            StringBuilder stringbuilder = new StringBuilder();
            int i = 1;
            // Example: if "T" and "T(1)" are taken and "T(2)" is free, the first pass builds
            // "T(1)", which is taken. The second builds "T(2)", which is free, so the loop ends.
            // The loop stops only once a free name is found.
            while (flag)
            {
                stringbuilder.setLength(0);
                stringbuilder.append(s).append('(').append(i).append(')');
                flag = BookmarkModel.checkHasSameBookmarkTitle(bookmarkwindow.currentDirectory, stringbuilder.toString());
                i++;
            }
            // After the loop, the builder holds the last name tried, which is the free one.
            s = stringbuilder.toString();
        }
        return s;
    }

    /**
     * Same scheme as getDefaultBookmarkTitle, for the default folder name (string 351) among folders.
     */
    static String getDefaultFolderName(BookmarkWindow bookmarkwindow)
    {
        ThemeManager.getInstance().getResourceProvider();
        String s = ResourceProvider.getString(351);
        boolean flag = BookmarkModel.checkHasSameDirectory(bookmarkwindow.currentDirectory, s);
        if (flag)
        {
            // Append "(n)" until the directory name is unique
            StringBuilder stringbuilder = new StringBuilder();
            int i = 1;
            while (flag)
            {
                stringbuilder.setLength(0);
                stringbuilder.append(s).append('(').append(i).append(')');
                flag = BookmarkModel.checkHasSameDirectory(bookmarkwindow.currentDirectory, stringbuilder.toString());
                i++;
            }
            // For example, with "F" and "F(1)" both taken, this returns "F(2)".
            s = stringbuilder.toString();
        }
        return s;
    }

    static void onOkSelected(BookmarkWindow bookmarkwindow)
    {
        // On a successful import, the window jumps to the root and the breadcrumb is reset to the
        // root label, so the path matches currentDirectory 0. A failed import shows toast 381 and
        // leaves the view unchanged.
        if (BookmarkModel.importSelfBrowserBookmarks())
        {
            bookmarkwindow.openDirectory(0);
            BookmarkPath bookmarkpath = bookmarkwindow.getPathNavigator();
            ThemeManager.getInstance().getResourceProvider();
            bookmarkpath.reset(ResourceProvider.getString(367));
            ToastManager toastmanager = ToastManager.getInstance();
            ThemeManager.getInstance().getResourceProvider();
            toastmanager.showToast(ResourceProvider.getString(380), 0);
        } else
        {
            ToastManager toastmanager1 = ToastManager.getInstance();
            ThemeManager.getInstance().getResourceProvider();
            toastmanager1.showToast(ResourceProvider.getString(381), 0);
        }
    }

    static void exportBookmarks(BookmarkWindow bookmarkwindow)
    {
        // Without external storage, toast 548 is shown and no dialog opens.
        if (!FileUtils.isExternalStorageAvailable())
        {
            ToastManager toastmanager = ToastManager.getInstance();
            ThemeManager.getInstance().getResourceProvider();
            toastmanager.showToast(ResourceProvider.getString(548), 0);
        } else
        {
            ThemeManager.getInstance().getResourceProvider();
            String s = ResourceProvider.getString(388);
            // The suggested name is string 388, an underscore, then today's date as eight digits,
            // year first.
            String s1 = (new StringBuilder(s)).append('_').append((new SimpleDateFormat("yyyyMMdd")).format(new Date())).toString();
            String s2 = getDefaultExportPath();
            BookmarkDialogHelper.showExportDialog(bookmarkwindow.getBookmarkActions(), s1, s2);
        }
    }

    static void notifyHistoryChanged()
    {
        // Posts message 1041 with no arguments. DeleteBookmarkAction sends it after each deletion.
        Message message = new Message();
        message.what = 1041;
        MessageDispatcher.sendMessage(message);
    }

    static void importBookmarks()
    {
        if (!FileUtils.isExternalStorageAvailable())
        {
            ToastManager toastmanager = ToastManager.getInstance();
            ThemeManager.getInstance().getResourceProvider();
            toastmanager.showToast(ResourceProvider.getString(548), 0);
        } else
        {
            String s = getDefaultExportPath();
            // The callback id 1107 routes the chooser's answer back to handleMessage. Choice type
            // 16 selects its import branch there.
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_filechoose_callback_msg", 1107);
            bundle.putInt("bundle_bookmark_choice_type", 16);
            bundle.putString("bundle_filechoose_file_path", s);
            // Only files with the "aucf" extension are listed, the same extension
            // saveBookmarksToFile writes.
            bundle.putStringArray("bundle_filechoose_file_name_filters", new String[] { "aucf" });
            Message message = new Message();
            message.what = 1384;
            // Same message as openFileChooser, but with arg1 0 instead of 1.
            message.arg1 = 0;
            message.obj = bundle;
            MessageDispatcher.sendMessage(message);
        }
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // The 1106 payload must be an Object[] of length 3 or more. Element 0 is the directory id
        // (Integer), element 1 a BookmarkPath copied into the navigator, and element 2 the view
        // mode (Integer). An element of any other type is skipped, and a missing or short payload
        // keeps the earlier state.
        if (msg.what == 1106)
        {
            Object object[];
            if (msg.obj instanceof Object[])
            {
                object = (Object[])msg.obj;
            } else
            {
                object = null;
            }
            if (object != null && object.length >= 3)
            {
                if (object[0] instanceof Integer)
                {
                    currentDirectory = ((Integer)object[0]).intValue();
                }
                if (object[1] instanceof BookmarkPath)
                {
                    getPathNavigator().copyFrom((BookmarkPath)object[1]);
                }
                if (object[2] instanceof Integer)
                {
                    viewMode = ((Integer)object[2]).intValue();
                }
            }
            // Built once, with this window as its callback. Its title comes from the navigator,
            // which may have just been restored from the payload.
            if (bookmarkView == null)
            {
                bookmarkView = new BookmarkContentWindow(mContext, this);
                bookmarkView.setTitle4(getPathNavigator().getPath());
            }
            bookmarkView.resetPanel();
            bookmarkView.setItemSelected(viewMode);
            if (bookmarkView != null)
            {
                Message message1;
                // An Android view can have only one parent. The base layer is therefore removed
                // from bookmarkView once, so the receiver of 1108 can attach it elsewhere.
                if (contentView == null)
                {
                    contentView = bookmarkView.getBaseLayer();
                    if (contentView != null)
                    {
                        bookmarkView.removeView(contentView);
                    }
                }
                message1 = new Message();
                message1.what = 1108;
                message1.obj = contentView;
                // dispatchSync delivers 1108 with the content view before the directory is loaded
                // and edit mode is left.
                mDispatcher.dispatchSync(message1);
                switchDirectory(currentDirectory);
                bookmarkView.exitEditMode();
            }
        } else
        if (msg.what == 1107)
        {
            // Answer from the file chooser started by importBookmarks or openFileChooser. A
            // non-Bundle obj or a missing filter array throws here, and the empty catch drops the
            // message.
            Object obj = msg.obj;
            try
            {
                Bundle bundle = (Bundle)obj;
                if (bundle != null)
                {
                    int i = bundle.getInt("bundle_bookmark_choice_type");
                    if (i == 16)
                    {
                        // The chooser's byte result must be 1 before anything is imported. The
                        // list then reloads and toast 380 is shown.
                        if (bundle.getByte("bundle_filechoose_return_value") == 1)
                        {
                            BookmarkModel.importBookmark(bundle.getString("bundle_filechoose_return_path"));
                            reloadCurrentDirectory();
                            ToastManager toastmanager = ToastManager.getInstance();
                            ThemeManager.getInstance().getResourceProvider();
                            toastmanager.showToast(ResourceProvider.getString(380), 0);
                        }
                    } else
                    if (i == 17)
                    {
                        String s1;
                        if (bundle.getByte("bundle_filechoose_return_value") == 1)
                        {
                            s1 = bundle.getString("bundle_filechoose_return_path");
                        } else
                        {
                            s1 = bundle.getString("bundle_filechoose_file_path");
                        }
                        String as[] = bundle.getStringArray("bundle_filechoose_file_name_filters");
                        String s2;
                        if (as.length > 0)
                        {
                            s2 = bundle.getStringArray("bundle_filechoose_file_name_filters")[0];
                        } else
                        {
                            s2 = "";
                        }
                        
                        BookmarkDialogHelper.showExportDialog(getBookmarkActions(), s2, s1);
                    }
                }
            }
            catch (Exception exception) { }
        } else
        if (msg.what == 1508)
        {
            // Handled the same way as onWindowExitEvent.
            notifyClosing();
        } else
        if (msg.what == 1510 && msg.obj != null)
        {
            // Imports from obj's string form, with no reload and no toast.
            BookmarkModel.importBookmark(msg.obj.toString());
        }
    }

    @Override
    public final Object handleMessageSync(Message msg)
    {
        // Only 1509 has a synchronous answer, the syncHandler. Every other id gets null.
        if (msg.what == 1509)
        {
            return syncHandler;
        } else
        {
            return null;
        }
    }

    final BookmarkPath getPathNavigator()
    {
        // Created on first use with the root label. This window is set as its listener, so later
        // path changes retitle the view.
        if (pathNavigator == null)
        {
            ThemeManager thememanager = ThemeManager.getInstance();
            thememanager.getResourceProvider();
            String s = ResourceProvider.getString(367);
            pathNavigator = new BookmarkPath(s);
            pathNavigator.setListener(this);
        }
        return pathNavigator;
    }

    final BookmarkDialogHelper getBookmarkActions()
    {
        // One helper per window, created on first use and reused.
        if (bookmarkActions == null)
        {
            bookmarkActions = new BookmarkDialogHelper(this);
        }
        return bookmarkActions;
    }

    public final void reloadKeepingState()
    {
        // The selected keys are saved before loadDirectory replaces the items, then selected
        // again. The toolbar state is recomputed afterwards.
        Vector vector = bookmarkView.getSelectedKeys();
        loadDirectory(currentDirectory);
        bookmarkView.selectKeys(vector);
        updateSelectionState();
    }

    private void openDirectory(int i)
    {
        loadDirectory(i);
        updateSelectionState();
    }

    private void reloadCurrentDirectory()
    {
        openDirectory(currentDirectory);
    }

    private void loadDirectory(int i)
    {
        // currentDirectory is set before the item count, so updateFolderCount sees the new
        // directory.
        currentDirectory = i;
        ArrayList arraylist = BookmarkModel.getCurDirBookmarkNodes(i);
        bookmarkView.setItems(arraylist, i);
        updateFolderCount(arraylist);
    }

    private void updateFolderCount(Collection collection)
    {
        // Example: a root with two items of mType 1 and mProperty 2 or 3, plus five other items,
        // gives folderCount 2. Away from the root the count is left unchanged and the list scrolls
        // to the top.
        if (currentDirectory == 0)
        {
            folderCount = 0;
            BookmarkNode bookmarknode;
            for (Iterator iterator = collection.iterator(); iterator.hasNext();)
            {
                bookmarknode = (BookmarkNode)iterator.next();
                if (bookmarknode.mType == 1 && (bookmarknode.mProperty == 3 || bookmarknode.mProperty == 2))
                {
                    folderCount = 1 + folderCount;
                }
            }

            // At the root, the current scroll position is kept.
            int i = bookmarkView.getScrollPosition();
            bookmarkView.setScrollPosition(i);
        } else
        {
            bookmarkView.setScrollPosition(0);
        }
    }

    @Override
    public final void onWindowExitEvent(boolean flag)
    {
        notifyClosing();
    }

    private void notifyClosing()
    {
        // Message 1463 carries the directory, pickerType and navigator, so the next 1106 payload
        // can restore them.
        MessageDispatcher messagedispatcher = mDispatcher;
        MessageDispatcher.sendMessage(1463, currentDirectory, pickerType, getPathNavigator());
        // Message 1109 returns the content view with the content height in arg1. The height is 0
        // if the view was never built.
        Message message = Message.obtain();
        message.what = 1109;
        message.obj = contentView;
        if (bookmarkView != null)
        {
            message.arg1 = bookmarkView.getContentHeight();
        } else
        {
            message.arg1 = 0;
        }
        MessageDispatcher messagedispatcher1 = mDispatcher;
        MessageDispatcher.sendMessage(message);
    }

    @Override
    public final void onRenameClick()
    {
        // Opens the new-folder dialog.
        BookmarkDialogHelper.showNewFolderDialog(getBookmarkActions());
    }

    @Override
    public final void onDeleteClick2()
    {
        // Opens the import and export dialog, the same one as onSelectAllClick.
        BookmarkDialogHelper.showImportExportDialog(getBookmarkActions());
    }

    @Override
    public final void onShareClick()
    {
        // Opens the add-bookmark dialog.
        BookmarkDialogHelper.showAddBookmarkDialog(getBookmarkActions());
    }

    @Override
    public final void setEditable(boolean flag)
    {
        if (flag)
        {
            // true selects every item and false clears the selection. Both then refresh the panel
            // index and the toolbar.
            bookmarkView.selectAll();
            updateSelectionState();
        } else
        {
            bookmarkView.deselectAll();
            updateSelectionState();
        }
    }

    @Override
    public final void onDeleteClick()
    {
        int i = bookmarkView.getSelectedCount();
        int j = bookmarkView.getSelectedFileCount();
        final DeleteBookmarkAction deleteAction = new DeleteBookmarkAction(this);
        BookmarkDialogHelper confirmtype = getBookmarkActions();
        // The delete dialog is built from the selected count and the selected file count. Deletion
        // itself happens in DeleteBookmarkAction, which the listener holds.
        BaseDialog basedialog = BookmarkDeleteDialog.createDeleteDialog(mContext, i, j);
        DialogCancelListener deleteConfirmListener = new DialogCancelListener(confirmtype, deleteAction);
        basedialog.setButtonListener(deleteConfirmListener);
        basedialog.show();
    }

    @Override
    public final void onMoveClick()
    {
        // Sorts the current directory A to Z in the model, reloads with the selection kept, then
        // shows toast 360.
        BookmarkModel.orderAtoZ(currentDirectory);
        reloadKeepingState();
        ToastManager toastmanager = ToastManager.getInstance();
        ThemeManager.getInstance().getResourceProvider();
        String s = ResourceProvider.getString(360);
        toastmanager.showToast(s, 0);
    }

    @Override
    public final void onSelectAllClick()
    {
        BookmarkDialogHelper.showImportExportDialog(getBookmarkActions());
    }

    @Override
    public final void onItemScroll(int i, int j, int k)
    {
        (new StringBuilder("swap to pos")).append(k);
        // The model is reordered first, then the list is reloaded, so the new order shows while
        // the selection is kept.
        BookmarkModel.swapBookmark(i, j, k);
        reloadKeepingState();
    }

    @Override
    public final void onHeaderClick()
    {
        AudioManager audiomanager;
        if (mContext == null)
        {
            audiomanager = null;
        } else
        {
            // "audio" is Context.AUDIO_SERVICE, and sound effect 0 is AudioManager.FX_KEY_CLICK.
            // No sound plays when mContext is null.
            audiomanager = (AudioManager)mContext.getSystemService("audio");
        }
        if (audiomanager != null)
        {
            audiomanager.playSoundEffect(0);
        }
        updateSelectionState();
    }

    @Override
    public final void onItemAction(int i, int j, String s, String s1, String s2)
    {
        // i == 0 opens the edit dialog for item j with the three strings. i == 1 opens the rename
        // dialog for item j with s. Any other i does nothing.
        if (i == 0)
        {
            BookmarkDialogHelper.showEditBookmarkDialog(getBookmarkActions(), j, s, s1, s2);
        }
        if (i == 1)
        {
            BookmarkDialogHelper.showRenameFolderDialog(getBookmarkActions(), j, s);
        }
    }

    @Override
    public final void onItemChange(int i, int j, String s, String s1, int k, String s2)
    {
        // Only k == 1 is handled. For i == 1, the name s is pushed onto the breadcrumb and the
        // view switches into directory j. For i == 0, key j is deselected.
        if (k == 1)
        {
            pickerType = k;
            if (i == 1)
            {
                getPathNavigator().push(s);
                switchDirectory(j);
            } else
            if (i == 0)
            {
                bookmarkView.deselectKey(j);
            }
        }
    }

    @Override
    public final void onReturn()
    {
        // A null or empty parent list leaves the view and the path as they are. Otherwise the new
        // directory id is the first node's mParentKey, and the fetched nodes are shown directly
        // without asking the model again.
        Collection collection = BookmarkModel.getParentDirBookmarkNodes(currentDirectory);
        if (collection != null && collection.size() > 0)
        {
            bookmarkView.resetPanel();
            getPathNavigator().pop();
            currentDirectory = ((BookmarkNode)collection.iterator().next()).mParentKey;
            bookmarkView.setItems(collection, currentDirectory);
            updateFolderCount(collection);
        }
    }

    @Override
    public final void onPathChanged(String s)
    {
        // The navigator can fire before bookmarkView exists, for example during the copy in
        // message 1106, so a null view is skipped.
        if (bookmarkView != null)
        {
            bookmarkView.setTitle4(s);
        }
    }

    public final String getCurrentPath()
    {
        ThemeManager thememanager = ThemeManager.getInstance();
        thememanager.getResourceProvider();
        String s = ResourceProvider.getString(367);
        // At the root, or when the path lacks the root-label prefix or equals it, the root label
        // itself is returned. Example: label "R" and path "R>A>B" give "\A\B".
        if (currentDirectory != 0)
        {
            String s1 = getPathNavigator().getPath();
            if (s1 != null && s1.startsWith(s))
            {
                int i = s.length();
                if (i >= 0 && i <= s1.length())
                {
                    String s2 = s1.substring(i);
                    if (s2 != null && s2.length() > 0)
                    {
                        s = s2.replace('>', '\\');
                    }
                }
            }
        }
        // Guards against getString returning null, so callers always get a non-null string.
        if (s == null)
        {
            s = "";
        }
        return s;
    }

    public final int getCurrentDirectory()
    {
        return currentDirectory;
    }

    private void switchDirectory(int i)
    {
        // Does nothing until the view exists. Otherwise the panel is reset before the new
        // directory loads.
        if (bookmarkView != null)
        {
            bookmarkView.resetPanel();
            currentDirectory = i;
            reloadCurrentDirectory();
        }
    }

    // Default export folder on external storage, without a leading "/mnt"
    static String getDefaultExportPath()
    {
        String s = (new StringBuilder(FileUtils.getExternalStorageDir().toString())).append("/Downloads/favorite").toString();
        if (s.startsWith("/mnt"))
        {
            // Example: external storage "/mnt/sdcard" gives "/sdcard/Downloads/favorite". Exactly
            // the four characters "/mnt" are removed.
            s = s.substring(4);
        }
        return s;
    }

    /**
     * If the title or the url is null or blank, toast 374 is shown. If the url
     * fails Utilities.isValidUrl, toast 373 is shown. Both cases return false.
     */
    static boolean validateInput(String title, String url)
    {
        if (title == null || title.trim().length() == 0 || url == null || url.trim().length() == 0)
        {
            ToastManager toastmanager = ToastManager.getInstance();
            ThemeManager.getInstance().getResourceProvider();
            toastmanager.showToast(ResourceProvider.getString(374), 0);
        } else
        if (!Utilities.isUrl(url))
        {
            ToastManager toastmanager = ToastManager.getInstance();
            ThemeManager.getInstance().getResourceProvider();
            toastmanager.showToast(ResourceProvider.getString(373), 0);
        } else
        {
            return true;
        }
        return false;
    }

    private void updateSelectionState()
    {
        int i = bookmarkView.getSelectedCount();
        int j = bookmarkView.getItemCount();
        bookmarkView.setPanelIndex(i);
        if (currentDirectory == 0)
        {
            // At the root, items counted in folderCount are left out of the total, so selecting
            // all the others counts as all selected.
            j -= folderCount;
        }
        // Example: a root with 7 items, folderCount 2 and 5 selected gives 5 == 5, so the toolbar
        // shows. An empty directory gives j == 0, so it stays hidden.
        if (i == j && j != 0)
        {
            bookmarkView.setToolbarVisible(true);
            return;
        } else
        {
            bookmarkView.setToolbarVisible(false);
            return;
        }
    }
}
