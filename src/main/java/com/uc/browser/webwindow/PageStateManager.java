/*
 * Process-wide singleton that saves and restores the browser's open pages for a
 * WebWindowController listener. restore reads an encrypted, parcelled Bundle from the state file
 * into savedState. It then opens the pages, asks the listener for a dialog, or drops the state,
 * based on the prompt flag, the StartupOpenPage setting and whether real history exists. Opening
 * pages passes the Bundle to the listener and adds each page Bundle to a static pending list that
 * markBundleClosed drains. Work is posted to a handler on the creating thread and to a state
 * handler on a background looper, with restoreInProgress keeping a flush and a restore from
 * overlapping.
 */
package com.uc.browser.webwindow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.GlobalConst;
import com.uc.util.BackgroundThreads;
import com.uc.util.CommonUtils;
import com.uc.util.Utilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class PageStateManager {
    public static final int RESTORE_STATE_ID = Utilities.nextId();
    public static final int SAVE_STATE_ID = Utilities.nextId();
    public static final int CLEAR_STATE_ID = Utilities.nextId();
    private static PageStateManager instance = null;
    /**
     * Page bundles handed out by the open methods and not yet closed; the list is static, so it
     * outlives listener changes.
     */
    private static final ArrayList pendingBundles = new ArrayList();
    WebWindowController listener;
    Handler handler;
    Handler uiHandler;
    boolean restoreInProgress = false;
    boolean restoredFromDisk = false;
    /**
     * LinkedHashMap keeps insertion order; putting an existing window id replaces its URL but
     * keeps its place.
     */
    HashMap pageStates = new LinkedHashMap();
    Bundle savedState = null;
    Runnable restoreRunnable = new RestoreStateTask(this);
    private boolean promptEnabled;
    private Runnable flushRunnable = new RecentUpdateTask(this);

    // Appends the saved pages to the given state, numbering them after its own positions.
    static void mergeSavedState(PageStateManager manager, Bundle bundle) {
        // Nothing happens while savedState is null. Example: positions [5, 9] plus saved [0, 3]
        // become [5, 9, 10, 11], and saved pages "0" and "3" are copied to keys "10" and "11".
        if (manager.savedState != null) {
            long[] positions = bundle.getLongArray("positions");
            int count = positions == null ? 0 : positions.length;
            long[] savedPositions = manager.savedState.getLongArray("positions");
            int savedCount = savedPositions == null ? 0 : savedPositions.length;
            long[] merged;
            if (savedCount > 0) {
                merged = new long[count + savedCount];
                long base = count;
                for (int i = 0; i < count; i++) {
                    merged[i] = positions[i];
                    // base ends one past the largest existing position and never below count, so
                    // appended keys cannot collide with existing ones.
                    if (positions[i] >= base) {
                        base = positions[i] + 1;
                    }
                }
                for (int i = 0; i < savedCount; i++) {
                    long savedPosition = savedPositions[i];
                    long newPosition = base + i;
                    merged[count + i] = newPosition;
                    Bundle page = manager.savedState.getBundle(String.valueOf(savedPosition));
                    bundle.putBundle(String.valueOf(newPosition), page);
                }
            } else {
                merged = positions;
            }
            // positions is left unset only on a bundle that is still empty, which can happen only
            // when there were no saved pages.
            if (!bundle.isEmpty()) {
                bundle.putLongArray("positions", merged);
            }
        }
    }

    // Writes the opened pages; the last list entry is the current page index.
    static void writePagesInfo(ArrayList list) {
        FileWriter writer = null;
        String path = getPagesFilePath();
        try {
            // An empty list returns before the file is touched; otherwise the file is overwritten.
            // Example: ["a", "b", "1"] writes two page lines, then current page index 1 and total
            // pages 2. Write errors are ignored.
            if (list.size() <= 0) {
                return;
            }
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            writer = new FileWriter(file);
            writer.write("pages info:\n");
            int size = list.size();
            for (int i = 0; i < size - 1; i++) {
                writer.write((String) list.get(i) + "\n");
            }
            writer.write("current page index: " + list.get(size - 1) + "\n");
            writer.write("total pages: " + String.valueOf(size - 1) + "\n");
        } catch (Exception e) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Resets the flush guard so restore can proceed; always returns false.
     */
    static boolean clearRestoreInProgress(PageStateManager manager) {
        manager.restoreInProgress = false;
        return false;
    }

    /**
     * Makes later restore calls skip reading the state file; always returns true.
     */
    static boolean markRestoredFromDisk(PageStateManager manager) {
        manager.restoredFromDisk = true;
        return true;
    }

    private PageStateManager(WebWindowController listener2) {
        this.listener = listener2;
        // Bound to the looper of the thread that creates the manager; the restore and flush
        // runnables run there.
        this.handler = new Handler();
        this.promptEnabled = SettingFlags.getFlag("E22B69B8916227BEB262B29C0458F581");
        // State messages go to a handler on the shared background looper.
        this.uiHandler = new WebWindowStateHandler(this, BackgroundThreads.getLooper());
    }

    public static PageStateManager getInstance(WebWindowController listener2) {
        // Only the first call constructs the manager; later calls keep its state and just swap in
        // the new listener.
        if (instance == null) {
            instance = new PageStateManager(listener2);
        } else {
            instance.listener = listener2;
        }
        return instance;
    }

    public static boolean markBundleClosed(Bundle bundle) {
        // The size check runs before removal, so clear_cache_state is true only if pages2disk is
        // set and this is the last pending bundle. Always returns true.
        bundle.putBoolean("clear_cache_state", bundle.getBoolean("pages2disk") && pendingBundles.size() == 1);
        pendingBundles.remove(bundle);
        return true;
    }

    static String getPagesFilePath() {
        return GlobalConst.gDataDir + "/UCMobile/userdata/openedpages.ini";
    }

    static String getBrowserStatePath() {
        return GlobalConst.gDataDir + "/UCMobile/browserstate";
    }

    public final void restore(boolean useDefaultWindow) {
        synchronized (this) {
            // Blocks on this object's monitor while a flush holds restoreInProgress; an interrupt
            // only loops back to the check.
            while (this.restoreInProgress) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
        }
        // The state file is read on every call until markRestoredFromDisk sets restoredFromDisk;
        // after that the in-memory savedState is used.
        if (!this.restoredFromDisk) {
            this.savedState = readBrowserState();
        }
        boolean startupOpenPage = SettingModel.getBooleanValueByKey("StartupOpenPage");
        // Pages open when restorable history exists and either prompting is off or StartupOpenPage
        // is on. Example: prompting on, the setting off and history present shows the dialog and
        // keeps savedState; no history discards it.
        if (!(this.promptEnabled && !startupOpenPage || !hasRestorableHistory())) {
            if (useDefaultWindow) {
                openSavedPagesInDefaultWindow();
            } else {
                openSavedPages();
            }
        } else {
            boolean startupOpenPageSetting = SettingModel.getBooleanValueByKey("StartupOpenPage");
            if (this.promptEnabled && !startupOpenPageSetting && hasRestorableHistory()) {
                if (this.listener != null) {
                    this.listener.showRateDialog();
                }
            } else {
                this.savedState = null;
            }
        }
    }

    public final void scheduleRestore() {
        // A delay of 0 still queues the task, so it runs after the current message on the
        // handler's thread.
        this.handler.postDelayed(this.restoreRunnable, 0);
    }

    public final void requestStartupPage() {
        if (!SettingModel.getBooleanValueByKey("StartupOpenPage")) {
            // Message 2 goes to the background state handler only when StartupOpenPage is off.
            this.uiHandler.sendEmptyMessage(2);
        }
    }

    public final void scheduleFlush() {
        this.handler.postDelayed(this.flushRunnable, 0);
    }

    public final void putPageState(int windowId, String url) {
        // Every update also queues a flush; the window id is autoboxed as the key.
        this.pageStates.put(windowId, url);
        this.handler.postDelayed(this.flushRunnable, 0);
    }

    public final void startFlush() {
        synchronized (this) {
            // Only one flush runs at a time; a second call while one is in progress does nothing.
            if (this.restoreInProgress) {
                return;
            }
            this.restoreInProgress = true;
        }
        this.uiHandler.sendEmptyMessage(3);
    }

    public final void openSavedPages() {
        Bundle saved = this.savedState;
        addSavedToPending();
        // savedState is cleared before the listener runs, so hasSavedState is false during
        // restoreWindowState and the pages cannot be opened twice.
        this.savedState = null;
        this.listener.restoreWindowState(saved);
    }

    public final void clearSavedState() {
        this.savedState = null;
    }

    static Bundle readBrowserState() {
        Parcel parcel = Parcel.obtain();
        FileInputStream inputStream = null;
        try {
            File stateFile = new File(getBrowserStatePath());
            inputStream = new FileInputStream(stateFile);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Reads the whole file in 4096-byte chunks, then decrypts it and unmarshals it as a
            // Parcel holding one Bundle.
            byte[] buffer = new byte[4096];
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                baos.write(buffer, 0, read);
            }
            byte[] rawData = CommonUtils.decrypt(baos.toByteArray(), CommonUtils.DEFAULT_KEY);
            if (rawData == null || rawData.length < 0) {
                return null;
            }
            parcel.unmarshall(rawData, 0, rawData.length);
            parcel.setDataPosition(0);
            Bundle bundle = parcel.readBundle();
            // A missing file, any failure while reading or decoding, and an empty Bundle all yield
            // null; the Parcel is recycled in every case.
            if (bundle == null || bundle.isEmpty()) {
                return null;
            }
            return bundle;
        } catch (FileNotFoundException e) {
            return null;
        } catch (Throwable th) {
            return null;
        } finally {
            parcel.recycle();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private boolean hasRestorableHistory() {
        if (this.savedState == null) {
            return false;
        }
        long[] positions = this.savedState.getLongArray("positions");
        if (positions == null || positions.length <= 0) {
            return false;
        }
        // Two or more pages always count; a single page counts only if its Bundle has a non-empty
        // history list.
        if (positions.length > 1) {
            return true;
        }
        Bundle page = this.savedState.getBundle(Long.toString(positions[0]));
        if (page == null) {
            return false;
        }
        List history = (List) page.getSerializable("history");
        if (history == null || history.size() <= 0) {
            return false;
        }
        return true;
    }

    public final boolean hasSavedState() {
        return this.savedState != null;
    }

    private void addSavedToPending() {
        if (this.savedState != null) {
            int count = 0;
            long[] windows = this.savedState.getLongArray("positions");
            if (windows != null) {
                count = windows.length;
            }
            for (int i = 0; i < count; i++) {
                long position = windows[i];
                Bundle bundle = this.savedState.getBundle(String.valueOf(position));
                // Bundle.getBundle returns null for a missing key, so a position without a page
                // adds null to the list.
                pendingBundles.add(bundle);
            }
        }
    }

    public final void openSavedPagesInDefaultWindow() {
        if (this.savedState != null) {
            int count = 0;
            Bundle tempState = this.savedState;
            addSavedToPending();
            this.savedState = null;
            if (tempState != null) {
                long[] windows = tempState.getLongArray("positions");
                if (windows != null) {
                    count = windows.length;
                }
                // Each page is marked invisible, and the whole state is flagged isUseDefaultWindow
                // before it goes to the listener.
                for (int i = 0; i < count; i++) {
                    Bundle b = tempState.getBundle(String.valueOf(windows[i]));
                    if (b != null) {
                        b.putBoolean("invisible", true);
                    }
                }
            }
            tempState.putBoolean("isUseDefaultWindow", true);
            this.listener.restoreWindowState(tempState);
        }
    }
}
