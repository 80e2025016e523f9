/*
 * Wraps one content view, chosen once by the ViewMode passed in, and swaps its own single child
 * among that content, an EmptyHintView and an EmptyView. Mode changes are not applied directly.
 * switchMode and setCallback wrap a ViewModeSwitcher or ViewSwitchCallback in a ListLoadTask and
 * post it to FileManager. The static showModeView performs the swap for codes 2, 3 and 4. The mode
 * field gates sendMessage and getFiles, which reach the content view only when mode equals 3, and
 * selection changes from the content pass through this object to its own listener.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.browser.filemanager.app.FileManagerDataSource;
import com.uc.browser.filemanager.app.OperationListener;
import com.uc.browser.filemanager.app.SelectionListener;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.browser.filemanager.core.FileManager;
import com.uc.framework.AppEvent;

import java.util.ArrayList;
import java.util.List;

public final class FileViewContainer extends AbstractFileView implements FileManagerDataSource,
        SelectionListener {
    /**
     * Created lazily by getCurrentView and then kept.
     */
    AbstractFileView content;
    /**
     * Only the value 3 lets messages and file lists through to the content. This class only reads
     * the field.
     */
    int mode = 0;
    private ViewMode viewType;
    Handler handler;

    /**
     * Holds fourteen GridSpec entries added in the static block, in pairs that differ only in the
     * boolean.
     */
    static final List SPECS = new ArrayList();

    /** Replaces the current child with the view that belongs to the given mode. */
    static void showModeView(FileViewContainer container, int mode) {
        ViewGroup modeView;
        switch (mode) {
            case 2:
                modeView = new EmptyHintView(container.getContext());
                break;
            // Code 3 refreshes the content only if it already exists, so a content view first
            // created by this call is not refreshed here.
            case 3:
                if (container.content != null) {
                    container.getCurrentView().refreshData();
                }
                modeView = container.getCurrentView();
                break;
            case 4:
                modeView = new EmptyView(container.getContext(), container.getPresenter(),
                        container.getEntry());
                break;
            // Any code other than 2, 3 or 4 throws before any child is removed.
            default:
                throw new RuntimeException();
        }
        // Every child is cleared before the new one is added, so the container holds at most one
        // mode view, and that view fills it with MATCH_PARENT.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        container.addView(modeView, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Does nothing unless mode is 3.
     */
    static void refreshShownContent(FileViewContainer container) {
        if (3 == container.mode) {
            container.getCurrentView().refreshData();
        }
    }

    public FileViewContainer(Context context, OperationListener presenter,
            FileEntry rootEntry, ViewMode viewMode) {
        super(context, presenter, rootEntry);
        handler = new Handler();
        viewType = viewMode;
        // Queues a ViewModeSwitcher for code 0 through postLoad.
        switchMode(0);
    }

    private void switchMode(int tmode) {
        postLoad(new ViewModeSwitcher(this, tmode));
    }

    /**
     * The three list ViewMode values all build a FileListPage and differ only in the viewType they
     * pass. The container becomes the content's selection callback, so onSelectionChanged reaches
     * it.
     */
    final AbstractFileView getCurrentView() {
        if (content == null) {
            AbstractFileView contentView = null;
            Context context = getContext();
            OperationListener operationListener = getPresenter();
            FileEntry rootEntry = getEntry();
            switch (viewType) {
                case IMAGE_FOLDER_GRID_VIEW:
                    contentView = new ImageFolderView(context, operationListener, rootEntry);
                    break;
                case IMAGE_FILE_GRID_VIEW:
                    contentView = new ImageFileGridPanel(context, operationListener, rootEntry);
                    break;
                case NORMAL_LIST_VIEW:
                    contentView = new FileListPage(context, operationListener, rootEntry, viewType);
                    break;
                case DOC_FOLDER_LIST_VIEW:
                    contentView = new FileListPage(context, operationListener, rootEntry, viewType);
                    break;
                case DOC_FILE_LIST_VIEW:
                    contentView = new FileListPage(context, operationListener, rootEntry, viewType);
                    break;
                default:
                    break;
            }
            content = contentView;
            content.setDialogCallback(this);
        }
        return content;
    }

    /**
     * Wraps the callback, this container and the FileManager in a ListLoadTask and posts it to the
     * FileManager instance.
     */
    private void postLoad(BooleanCallback callback) {
        FileManager manager = FileManager.getInstance();
        ListLoadTask task = new ListLoadTask(this, manager, callback);
        FileManager.getInstance().post(task);
    }

    /**
     * Delegates to the content view, creating it first if needed.
     */
    public final ViewMode getViewMode() {
        return getCurrentView().getViewMode();
    }

    /**
     * refreshData requests code 2 and reset requests code 4, both through a posted switch.
     */
    public final void refreshData() {
        switchMode(2);
    }

    public final void reset() {
        switchMode(4);
    }

    public final void onSelectionChanged() {
        if (getListener() != null) {
            getListener().onSelectionChanged();
        }
    }

    public final void setDialogCallback(SelectionListener selChangedListener) {
        setListener(selChangedListener);
    }

    /**
     * The message is dropped unless mode is 3.
     */
    public final void sendMessage(Message msg) {
        if (3 == mode) {
            getCurrentView().sendMessage(msg);
        }
    }

    /**
     * Returns null unless mode is 3.
     */
    public final List getFiles() {
        return 3 == mode ? getCurrentView().getFiles() : null;
    }

    public final void reload() {
    }

    public final void notify(AppEvent event) {
    }

    /**
     * A null callback is ignored. Otherwise the view switch is posted in the same way as a mode
     * change.
     */
    public final void setCallback(IndexCallback callback) {
        if (callback != null) {
            postLoad(new ViewSwitchCallback(this, callback));
        }
    }

    static {
        // Seven first-second pairs, each with a true entry whose last value is 3 and a false
        // entry. The false entry's last value is 2 for (0,0) and (2,2) and 4 for the rest.
        SPECS.add(new GridSpec(0, 0, true, 3));
        SPECS.add(new GridSpec(0, 0, false, 2));
        SPECS.add(new GridSpec(2, 2, true, 3));
        SPECS.add(new GridSpec(2, 2, false, 2));
        SPECS.add(new GridSpec(2, 4, true, 3));
        SPECS.add(new GridSpec(2, 4, false, 4));
        SPECS.add(new GridSpec(3, 2, true, 3));
        SPECS.add(new GridSpec(3, 2, false, 4));
        SPECS.add(new GridSpec(3, 4, true, 3));
        SPECS.add(new GridSpec(3, 4, false, 4));
        SPECS.add(new GridSpec(4, 2, true, 3));
        SPECS.add(new GridSpec(4, 2, false, 4));
        SPECS.add(new GridSpec(4, 4, true, 3));
        SPECS.add(new GridSpec(4, 4, false, 4));
    }

    protected final ViewLevel getViewLevel() {
        return getCurrentView().getViewLevel();
    }
}
