/*
 * A file list page for one folder: it owns the current child list, an adapter over it and a
 * handler bound to the constructing thread. Child lists are loaded by posting a ChildFilesLoader
 * to the file service, which hands its result back through the handler. Mode 0 is browsing and
 * mode 1 is selection. sendMessage switches modes, selects or clears every entry, and starts
 * collecting the selected entries, while the click listeners read mode to decide what a tap does.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import com.uc.browser.filemanager.app.FileManagerDataSource;
import com.uc.browser.filemanager.app.OperationListener;
import com.uc.browser.filemanager.app.SelectionListener;
import com.uc.browser.filemanager.core.FileManager;
import com.uc.browser.filemanager.core.FileQueryService;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.framework.AppEvent;

import java.util.ArrayList;
import java.util.List;

public final class FileListPage extends AbstractFileView implements ListDataProvider, FileManagerDataSource, SelectionListener {
    List files;
    FileQueryService fileManager;
    /**
     * Created with the page, so posted tasks run on the thread that built it.
     */
    Handler handler = new Handler();
    Context context;
    private FileListView listView;
    OperationListener host;
    ViewMode listType;
    /**
     * 0 while browsing and 1 in selection mode; read by the click listeners and mirrored into the
     * adapter.
     */
    int mode = 0;
    FileListAdapter adapter;
    SelectionListener selectionListener;

    public FileListPage(Context context, OperationListener listener, FileEntry entry, ViewMode type) {
        super(context, listener, entry);
        listType = type;
        host = listener;
        this.context = context;
        this.fileManager = FileManager.getInstance();
        files = new ArrayList();
        listView = new FileListView(this.context);
        addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The adapter reads files through this page as its ListDataProvider, so swapping the field
        // changes what the list shows.
        adapter = new FileListAdapter(this.context, this, mode);
        listView.setAdapter(adapter);
        FileEntry current = getEntry();
        // The first load is asynchronous; the list stays empty until its result is posted back.
        loadChildFiles(current);
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
    }

    @Override
    public List getFiles() {
        return files;
    }

    @Override
    public void sendMessage(Message message) {
        if (message != null) {
            switch (message.what) {
                case 0:
                    Bundle bundle = message.getData();
                    if (bundle != null) {
                        // A missing bundle leaves the selection unchanged.
                        selectAll(bundle.getBoolean("selected"));
                    }
                    break;
                case 1:
                    // Collect the selected entries (and the contents of selected folders) off the UI thread
                    List<FileEntry> selected = new ArrayList<FileEntry>();
                    FileQueryService fileManager = FileManager.getInstance();
                    FileEntry entry = null;
                    // The collector walks this copy, so later changes to files cannot affect its
                    // pass.
                    ArrayList snapshot = new ArrayList<FileEntry>();
                    for (Object o : files) {
                        entry = (FileEntry) o;
                        snapshot.add(entry);
                    }
                    Runnable runnable = new SelectedItemsCollector(this, snapshot, selected, fileManager);
                    fileManager.post(runnable);
                    break;
                case 3:
                    // Enter selection mode with nothing selected
                    selectAll(false);
                    setMode(1);
                    // Only rows now on screen slide; rows bound later take the new mode from the
                    // adapter without animation.
                    int count = listView.getChildCount();
                    for (int i = 0; i < count; i++) {
                        FileListItemView view = (FileListItemView) listView.getChildAt(i);
                        view.collapse();
                    }
                    break;
                case 4:
                    // Leave selection mode
                    setMode(0);
                    count = listView.getChildCount();
                    for (int i = 0; i < count; i++) {
                        FileListItemView view = (FileListItemView) listView.getChildAt(i);
                        view.expand();
                    }
                    break;
            }
        }
    }

    /**
     * The page and adapter each keep a copy of the mode, so both must be set together.
     */
    private void setMode(int mode) {
        this.mode = mode;
        adapter.setViewMode(mode);
    }

    @Override
    public void reset() {
    }

    @Override
    public void notify(AppEvent event) {
    }

    @Override
    public void refreshData() {
        FileEntry entry = getEntry();
        loadChildFiles(entry);
        // These notifications go out at once, before the reload posts its result.
        host.dispatchAction(10, null);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    private void loadChildFiles(FileEntry entry) {
        FileQueryService fileManager = FileManager.getInstance();
        fileManager.post(new ChildFilesLoader(this, entry));
    }

    private void selectAll(boolean selected) {
        if (files != null) {
            for (Object o : files) {
                FileEntry entry = (FileEntry) o;
                entry.setSelected(selected);
            }
            // A rebind shows the new checkbox states on every visible row.
            adapter.notifyDataSetChanged();
            onSelectionChanged();
        }
    }

    @Override
    public void setCallback(IndexCallback callback) {
        if (callback != null) {
            // Reports the size at call time, which is 0 before the first load has posted back.
            callback.onIndex(files.size());
        }
    }

    @Override
    public void setDialogCallback(SelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public void onSelectionChanged() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    @Override
    public List getItems() {
        return files;
    }

    @Override
    public ViewMode getViewMode() {
        return listType;
    }

    @Override
    public void reload() {
    }
}
