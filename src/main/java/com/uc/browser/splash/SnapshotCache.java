/*
 * Saves a full-screen picture of the home window and a separate toolbar picture as files under the
 * app data directory, and uses the measured length of the previous launch to decide whether the
 * full picture is taken. markStartupBegin and recordStartupTime bracket a launch.
 * recordStartupTime reads the stored durations, appends the new one, keeps only the newest and
 * sets startupTracking, which saveSnapshot then checks. setAppContext has to run before the first
 * path lookup, because the paths are built from that context's data directory and then cached in
 * static fields. isFontChanged stores the system fallback font's size and reports whether it
 * differs from the stored size.
 */
package com.uc.browser.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.GlobalConst;
import com.uc.browser.skinmgmt.SkinDrawer;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.util.BitmapUtils;
import com.uc.util.Utilities;
import com.uc.widget.toolbar.Toolbar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SnapshotCache {

    /**
     * Filled lazily by getSnapshotPath. A null or empty value makes it rebuild the path from
     * appContext.
     */
    private static String snapshotPath;
    private static String toolbarPath;

    /**
     * Read by getSnapshotPath, getToolbarCachePath, deleteOldSnapshots and isFontChanged, so it
     * must be set before any of them first needs a path.
     */
    private static Context appContext;
    public static void setAppContext(Context ctx) {
        appContext = ctx;
    }

    public static String getSnapshotPath() {
        if (snapshotPath == null || snapshotPath.length() == 0) {
            snapshotPath = appContext.getApplicationInfo().dataDir + "/UCMobile/userdata/viewcache2";
        }
        String msg = "snapshot file path: " + snapshotPath;
        return snapshotPath;
    }

    /**
     * Only checks that the file exists, so unlike toolbarCacheExists a zero-length file counts as
     * present.
     */
    public static boolean snapshotExists() {
        return new File(getSnapshotPath()).exists();
    }

    /**
     * The full picture is written only when the window is the home page, startupTracking is on,
     * the screen is portrait and the one-shot setting flag is off. The toolbar picture below is
     * written on non-large screens whatever those conditions are.
     */
    public static void saveSnapshot(WebWindow wnd, WebWindowController wndMgr) {
        if (wnd == null || wndMgr == null) {
            return;
        }
        boolean saveSnapshot = wnd.isHomePage() && startupTracking;
        if (saveSnapshot) {
            // Width greater than height counts as landscape. A square screen is treated as
            // portrait and is saved.
            if (Utilities.cachedWidth > Utilities.cachedHeight) {
                saveSnapshot = false; // landscape
            } else {
                // The flag is consumed: when it is found true it is reset to false, so only this
                // one save is skipped.
                if (SettingFlags.getFlag("2D780B80EE2E4F0994004704C882D45D")) {
                    SettingFlags.setFlag("2D780B80EE2E4F0994004704C882D45D", false);
                    saveSnapshot = false;
                }
            }
        }
        if (saveSnapshot) {
            // Both the current and the legacy file are removed before drawing, so a failed
            // allocation below leaves no stale picture on disk.
            deleteOldSnapshots();
            long st = System.currentTimeMillis();
            // Sized to the cached screen size. A null bitmap skips drawing and saving, and the old
            // files are already gone at that point.
            final Bitmap snapshotBitmap = BitmapUtils.createBitmap(Utilities.cachedWidth, Utilities.cachedHeight, Bitmap.Config.ARGB_8888);
            if (snapshotBitmap != null) {
                Canvas canvas = new Canvas(snapshotBitmap);
                Rect rect = new Rect();
                rect.set(0, 0, snapshotBitmap.getWidth(), snapshotBitmap.getHeight());
                // The layers are drawn back to front: skin background, then page content, then the
                // title and, on non-large screens, the toolbar, so the bars end up over the page
                // pixels.
                SkinDrawer.drawBackground(canvas, rect, 0);
                wnd.drawToBitmap(snapshotBitmap, true);
                // Positioned at the top of the page before the snapshot.
                wnd.scrollBarToTop();
                wnd.drawTitleSnapshot(canvas);
                if (!Utilities.isLargeScreen) {
                    wnd.drawToolbar(canvas);
                }
                BitmapUtils.saveBitmap(snapshotBitmap, getSnapshotPath());
            }

            String msg = "saveSnapshot consumes: " + (System.currentTimeMillis() - st);
        }

        // toolbar cache is used in phone only
        if (!Utilities.isLargeScreen) {
            Toolbar toolbar = wnd.getToolbar();
            if (toolbar != null) {
                // Bitmap.createBitmap throws on a zero width or height, so a toolbar that has not
                // been laid out yet is skipped.
                if (toolbar.getWidth() > 0 && toolbar.getHeight() > 0) {
                    // save current toolbar as Bitmap
                    Bitmap bitmap = Bitmap.createBitmap(toolbar.getWidth(), toolbar.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // Shifts the canvas up by the toolbar's top offset, so content drawn at the
                    // toolbar's place in the window lands at row 0 of the small bitmap. For
                    // example, a toolbar at top 1200 fills rows 0 to its height.
                    canvas.translate(0, -wnd.getToolbar().getTop());
                    wnd.drawToolbar(canvas);
                    BitmapUtils.saveBitmap(bitmap, getToolbarCachePath());
                }
            }
        }
    }

    /**
     * Also requires a nonzero length, so an empty file counts as no cache.
     */
    public static boolean toolbarCacheExists() {
        File f = new File(getToolbarCachePath());
        boolean exist = f.exists() && f.length() > 0;
        return exist;
    }

    public static String getToolbarCachePath() {
        if (toolbarPath == null || toolbarPath.length() == 0) {
            toolbarPath = appContext.getApplicationInfo().dataDir + "/UCMobile/userdata/toolbarcache";
        }
        return toolbarPath;
    }

    public static void deleteToolbarCache() {
        File f = new File(getToolbarCachePath());
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * Removes the current file and the older viewcache file. Files that are missing are ignored.
     */
    public static void deleteOldSnapshots() {
        // delete current snapshot
        String snapshotPath = getSnapshotPath();
        File snapshot = new File(snapshotPath);
        if (snapshot.exists()) {
            snapshot.delete();
        }
        // delete the old snapshot file
        String oldSnapshotPath = appContext.getApplicationInfo().dataDir + "/UCMobile/userdata/viewcache";
        String msg = "old snapshot file path: " + oldSnapshotPath;
        File old = new File(oldSnapshotPath);
        if (old.exists()) {
            old.delete();
        }
    }

    /**
     * Built from GlobalConst.gDataDir, not appContext, so it works before setAppContext is called.
     */
    private static String getStartupListPath() {
        return GlobalConst.gDataDir + "/UCMobile/userdata/viewcache.dat";
    }

    /**
     * Returns one Integer per line, or an empty list when the file is missing. A non-numeric line
     * throws NumberFormatException, which is swallowed, and the entries parsed before that line
     * are returned.
     */
    private static List readStartupTimes() {
        File f = new File(getStartupListPath());
        List startupTimes = new ArrayList();
        try {
            if (f.exists()) {
                BufferedReader in = new BufferedReader(new FileReader(f));
                for (; ; ) {
                    String line = in.readLine();
                    if (line == null) {
                        break;
                    }
                    startupTimes.add(Integer.valueOf(line));
                }
                in.close();
            }
        } catch (Exception e) {
        }
        return startupTimes;
    }

    /**
     * Replaces the whole file with one value per CRLF-terminated line. readLine strips that
     * terminator, so readStartupTimes can read the values back. Write errors are ignored.
     */
    private static void writeStartupTimes(List startupTimes) {
        File f = new File(getStartupListPath());
        try {
            BufferedWriter out = new BufferedWriter(new FileWriter(f));
            Iterator iter = startupTimes.iterator();
            while (iter.hasNext()) {
                Integer i = (Integer) iter.next();
                out.write(i.toString() + "\r\n");
            }
            out.close();
        } catch (Exception e) {
        }

    }

    // last startup begin timestamp
    private static long startTime = 0;
    // if startup will write snapshot of home page
    private static boolean startupTracking = false;

    /**
     * Stores a wall-clock timestamp that recordStartupTime later turns into a duration.
     */
    public static void markStartupBegin() {
        startTime = System.currentTimeMillis();
    }

    public static void recordStartupTime() {
        // Overwrites the timestamp with the elapsed milliseconds, so afterwards the field holds a
        // duration.
        startTime = System.currentTimeMillis() - startTime;
        int startupTime = (int) (startTime);

        List startupTimeList = readStartupTimes();

        boolean needsave = false;
        // A new install, or a missing or disabled splash config, adds nothing and writes nothing.
        // The stored list is still evaluated below.
        if (!SettingModel.isNewInstall()) {
            SplashConfig splashConfig = SplashManager.getConfig(AppContext.getContext());
            if (splashConfig != null && splashConfig.isEnabled()) {
                String msg = "adding current startup time to list: " + startupTime;
                startupTimeList.add(Integer.valueOf(startupTime));
                needsave = true;
            }
        }

        // Starts on and is switched off below. For example, [900, 2100] is trimmed to [2100],
        // which turns tracking off, while [2100, 900] is trimmed to [900], which keeps it on.
        startupTracking = true;
        // An empty list means no recorded launch yet, so no snapshot is taken this session.
        if (startupTimeList.size() > 0) {
            String msg = "startupTimeList size reach StartupCountThreshold: " + startupTimeList.size();
            while (startupTimeList.size() > 1) {
                startupTimeList.remove(0);
            }
            // any recorded startup longer than 1.5 sec disables tracking
            Iterator iter = startupTimeList.iterator();
            while (iter.hasNext()) {
                int t = ((Integer) iter.next()).intValue();
                if (t > 1500) {
                    startupTracking = false;
                    break;
                }
            }
        } else {
            startupTracking = false;
        }

        // needsave means one value was just appended, so after the trim the file always ends up
        // holding exactly one duration.
        if (needsave) {
            writeStartupTimes(startupTimeList);
        }
    }

    /**
     * Compares the system fallback font's byte length with the value stored in viewcache.fon. When
     * they differ it stores the new length and returns true. With no stored file, or an unreadable
     * one, preLen stays 0, so any existing font reports a change. A missing system font returns
     * false and writes nothing.
     */
    public static boolean isFontChanged() {
        File systemFile = new File("/system/fonts/DroidSansFallback.ttf");
        if (systemFile.exists()) {
            long len = systemFile.length();

            File fontFile = new File(appContext.getApplicationInfo().dataDir + "/UCMobile/userdata/viewcache.fon");
            long preLen = 0;
            if (fontFile.exists()) {
                try {
                    BufferedReader in = new BufferedReader(new FileReader(fontFile));
                    String line = in.readLine();
                    in.close();
                    preLen = Long.valueOf(line).longValue();
                } catch (Exception e) {
                }
            }

            if (preLen != len) {
                try {
                    BufferedWriter out = new BufferedWriter(new FileWriter(fontFile));
                    out.write(len + "\r\n");
                    out.close();
                } catch (Exception e) {
                }
                return true;
            }
        }

        return false;
    }
}
