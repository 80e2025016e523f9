/*
 * Builds the launcher home page at startup and picks the screen it opens on. The constructor
 * prepares the storage folders and creates a LauncherWindow and an AdapterRegistry that refer to
 * each other. It registers three presenters by host type and loads the app center model. With no
 * saved items it adds one default widget. Otherwise it picks a start screen from the
 * UIScreenLocation setting and the saved screen, adds that screen's items at once and hands the
 * rest to the background loader. checkFirstRunFlag raises a one-shot rearrange flag that the
 * constructor consumes and clears.
 */
package com.uc.browser.launcher;

import android.content.Context;

import com.MelvaLor.main.UCMobile;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.AppState;
import com.uc.GlobalConst;
import com.uc.browser.launcher.drag.LauncherWindow;
import com.uc.browser.launcher.model.LauncherModel;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.browser.launcher.model.ModelStorage;
import com.uc.browser.launcher.model.appcenter.AppCenterPaths;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.browser.launcher.item.AppCenterPresenter;
import com.uc.browser.launcher.item.FolderWidgetView;
import com.uc.browser.launcher.item.HomepageViewFactory;
import com.uc.browser.launcher.item.LauncherAppCenterController;
import com.uc.browser.launcher.registry.AdapterRegistry;
import com.uc.browser.launcher.view.LauncherWorkspace;
import com.uc.browser.launcher.view.WorkspacePager;
import com.uc.browser.splash.SplashManager;
import com.uc.util.PrefsUtil;
import com.uc.util.StringUtils;
import com.uc.util.Utilities;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class HomepageManager {
    public static final int[] SCREEN_IDS = {
            18864, 18862, 18861, 18860, 18859, 18858, 18857, 18856, 18863};

    private Context context;
    private LauncherWindow controller;
    private AdapterRegistry adapterRegistry;

    public HomepageManager(Context context) {
        // Start screen used when there are no saved items; only the saved-items path replaces it.
        int screen = 0;
        this.context = context;

        // Setup model storage directories
        String gDataDir = GlobalConst.gDataDir;
        // Both base paths point at this one folder under gDataDir, created with any missing
        // parents when absent.
        String homepageDir = gDataDir + "/UCMobile/homepage";
        File homepageDirFile = new File(homepageDir);
        if (!homepageDirFile.exists()) {
            homepageDirFile.mkdirs();
        }
        ModelStorage.setBaseDir(homepageDir);

        String homepageBaseDir = gDataDir + "/UCMobile/homepage";
        File homepageBase = new File(homepageBaseDir);
        if (!homepageBase.exists()) {
            homepageBase.mkdirs();
        }
        // The hb subfolder is created under the same folder before AppCenterPaths receives its
        // base path.
        File hbDir = new File(homepageBaseDir + "/hb");
        if (!hbDir.exists()) {
            hbDir.mkdirs();
        }
        AppCenterPaths.setBasePath(homepageBaseDir);

        // Create launcher controller
        this.controller = new LauncherWindow(this.context);

        // Create adapter registry
        this.adapterRegistry = new AdapterRegistry();
        // The window and the registry are wired to each other before the presenters are built,
        // since every presenter receives both as constructor arguments.
        this.controller.setAdapterRegistry(this.adapterRegistry);
        this.adapterRegistry.setListener(this.controller);

        // Register adapters
        this.adapterRegistry.registerAdapter(2, new HomepageViewFactory(this.context, this.adapterRegistry, this.controller));
        this.adapterRegistry.registerAdapter(0, new LauncherAppCenterController(this.context, this.adapterRegistry, this.controller));
        this.adapterRegistry.registerAdapter(1, new AppCenterPresenter(this.context, this.adapterRegistry, this.controller));

        // Load app center model
        LauncherAppCenterModel.load();

        if (!this.controller.ensureFixedWidget()) {
            // No saved items, add default widget
            WidgetInfo defaultWidget = new WidgetInfo();
            defaultWidget.setScreenIndex(0);
            // A type 4 widget on screen 0 gets a fresh id from nextAdditionalId and host 2;
            // LoadItemsThread treats a type 4 item as marking the launcher initialized.
            defaultWidget.setType(4);
            defaultWidget.setId(LauncherModel.nextAdditionalId());
            defaultWidget.setHost(2);
            this.controller.addWidgetToScreen(defaultWidget, true, false);
        } else {
            // Saved items exist, arrange them around the start screen
            if (SettingFlags.getFlag("fa1f558aa64ddcb442f5bb2638fa8110")) {
                // One-shot: checkFirstRunFlag raises this flag after an upgrade or a marker
                // mismatch, and it is cleared here after folder sorting is enabled and the widgets
                // are rearranged, so each raise triggers one rearrange.
                FolderWidgetView.sortEnabled = true;
                LauncherWindow.rearrangeWidgets();
                SettingFlags.setFlag("fa1f558aa64ddcb442f5bb2638fa8110", false);
            }
            // The highest screen index caps the configured location; a negative result is mapped
            // to screen 1 by both arrangeItems and setCurrentScreen.
            screen = resolveScreenLocation(LauncherWindow.getMaxScreenIndex());
            arrangeItems(screen);
        }

        // Single-screen mode opens page 1 whatever screen was resolved or defaulted.
        if (SettingModel.isSingleScreen()) {
            setCurrentScreen(1);
        } else {
            setCurrentScreen(screen);
        }

        // Runs last, after the items are placed and the current page is chosen.
        LauncherWindow.updatePlaceholders();
    }

    /**
     * May return null; setCurrentScreen guards against that.
     */
    public final LauncherWorkspace getCurrentWorkspace() {
        return LauncherWindow.getWorkspace();
    }

    /**
     * Makes sure the page exists before switching to it; a negative screen falls back to page 1,
     * and nothing happens while the workspace or its pager is missing.
     */
    private void setCurrentScreen(int screen) {
        LauncherWorkspace workspace = LauncherWindow.getWorkspace();
        if (workspace != null) {
            WorkspacePager pager = workspace.getCellPager();
            if (pager != null) {
                if (screen >= 0) {
                    workspace.ensurePageExists(screen);
                    pager.setCurrentTab(screen, false);
                } else {
                    workspace.ensurePageExists(1);
                    pager.setCurrentTab(1, false);
                }
            }
        }
    }

    // Parse screen location config from SettingModel.
    // The "UIScreenLocation" value holds entries separated by '^',
    // each entry being a key=value pair (e.g. "location=3" or "count=5").
    private static HashMap parseScreenLocationConfig() {
        // Returns null for a blank setting or a failed split, and may return an empty map when no
        // entry splits into exactly two parts; e.g. "location=3^count=5^x" gives {location=3,
        // count=5}.
        HashMap configMap = null;
        String locationValue = SettingModel.getValueByKey("UIScreenLocation");
        if (locationValue != null && locationValue.trim().length() != 0) {
            String[] arr = null;
            try {
                arr = Utilities.splitString(locationValue, "^");
            } catch (Throwable th) {
                arr = null;
            }
            if (arr != null) {
                if (arr.length != 0) {
                    configMap = new HashMap();
                    int length = arr.length;
                    int i = 0;
                    while (i < length) {
                        String keyValue = arr[i];
                        try {
                            String[] kv = Utilities.splitString(keyValue, "=");
                            if (kv != null && kv.length == 2 && kv[0] != null && kv[1] != null) {
                                kv[0] = kv[0].trim();
                                kv[1] = kv[1].trim();
                                // An entry that throws is skipped on its own, and a repeated key
                                // overwrites its earlier value.
                                configMap.put(kv[0], kv[1]);
                            }
                        } catch (Throwable th) {
                        }
                        i++;
                    }
                }
            }
        }
        return configMap;
    }

    // Safe integer parsing from String
    // Returns 0 for null, empty string, or non-numeric values.
    private static int parseIntSafe(String str) {
        int value = 0;
        if (str == null || str.trim().length() == 0) {
            return 0;
        }
        try {
            // Integer.valueOf does not trim, so " 3" lands in a catch and yields 0; the config
            // parser trims values before they reach here.
            value = Integer.valueOf(str);
        } catch (NumberFormatException e) {
        } catch (Throwable th) {
        }
        return value;
    }

    /**
     * Sets the global flag that makes resolveScreenLocation skip the config and return the saved
     * screen.
     */
    public static void setLocationSuppressed(boolean suppress) {
        AppState.screenLocationSuppressed = suppress;
    }

    // Resolve the start screen from the configured screen location.
    // The configured location (1-based) is used only within its starttime/endtime window
    // and while its show count is below the limit (0 = unlimited). Outside the window the
    // saved screen is used, and the config is cleared once the window has passed or is invalid.
    private static int resolveScreenLocation(int defaultScreen) {
        // Saved screen index, stored as a long flag and cast to int; every exit except the
        // configured-location one returns it.
        int savedScreen = (int) SettingFlags.getLongValue("D166E13E990B464831A70CD0ADC1F47C");

        // A splash snapshot or the suppress flag bypasses the config without touching its show
        // count.
        if (SplashManager.hasSnapshot() || AppState.screenLocationSuppressed) {
            return savedScreen;
        }

        HashMap configMap = parseScreenLocationConfig();
        if (configMap == null || configMap.size() == 0) {
            return savedScreen;
        }

        // A missing or non-numeric location or count parses to 0; a count of 0 means no limit.
        int configLocation = parseIntSafe((String) configMap.get("location"));
        int maxCount = parseIntSafe((String) configMap.get("count"));

        int currentCount = 0;
        try {
            // A missing or unparseable stored count is treated as 0 shows so far.
            currentCount = Integer.valueOf(SettingModel.getValueByKey("UIScreenLocationCount"));
        } catch (Throwable th) {
            // Ignore
        }

        // Also returns early when the 1-based location already equals the 0-based saved screen,
        // e.g. location 3 with saved screen 2, so such launches don't use up the count.
        if (configLocation == 0 || (configLocation - 1) == savedScreen || (maxCount != 0 && currentCount >= maxCount)) {
            return savedScreen;
        }

        String startTimeStr = (String) configMap.get("starttime");
        String endTimeStr = (String) configMap.get("endtime");

        SimpleDateFormat dateFormat = Utilities.getDateTimeFormat();
        Date currentDate = new Date();
        Date startDate = null;
        Date endDate = null;

        // If starttime fails to parse, both dates stay null; if only endtime fails, startDate
        // keeps its value and endDate is null.
        try {
            startDate = dateFormat.parse(startTimeStr);
            endDate = dateFormat.parse(endTimeStr);
        } catch (Throwable th) {
            endDate = null;
        }

        long currentTime = currentDate.getTime();
        // A null date contributes 0, so a missing or bad endtime gives endDiff 0 and always lands
        // outside the window.
        long startDiff = startDate == null ? 0L : currentTime - startDate.getTime();
        long endDiff = endDate == null ? 0L : currentTime - endDate.getTime();

        if (startDiff < 0 || endDiff >= 0) {
            // Current time is outside the time window
            if (startDiff > 0 || startDiff - endDiff <= 0) {
                SettingModel.setValueByKey("UIScreenLocation", "");
                SettingModel.setValueByKey("UIScreenLocationCount", String.valueOf(0));
            }
            return savedScreen;
        }

        // Within valid time window - use configured location
        SettingModel.setValueByKey("UIScreenLocationCount", String.valueOf(currentCount + 1));

        // Caps at the highest screen: with max index 3, location 2 returns 1 and location 5
        // returns 3; a negative location gives a negative result, later mapped to screen 1.
        if (configLocation <= defaultScreen + 1) {
            return configLocation - 1;
        }
        return defaultScreen;
    }

    /**
     * Adds the start screen's widgets to the workspace now and passes all others to
     * LauncherModel.setSavedItems, the list LoadItemsThread walks through getSavedItems and
     * PostLoadRunnable later sets to null.
     */
    private void arrangeItems(int targetScreen) {
        if (targetScreen < 0) {
            targetScreen = 1;
        }

        ArrayList itemsWithoutPosition = new ArrayList();
        ArrayList itemsOnTarget = new ArrayList();
        ArrayList itemsOnAdjacent = new ArrayList();
        ArrayList itemsOnOther = new ArrayList();
        int maxScreen = 0;

        for (int i = 0; i < LauncherModel.getWidgetCount(); i++) {
            WidgetInfo widget = LauncherModel.getWidgetAt(i);
            if (widget == null) {
                continue;
            }

            // Classify widget by position
            if (widget.getScreen() < 0 || widget.getColumn() < 0 || widget.getRow() < 0) {
                // Widgets with any negative coordinate are set aside and sorted later by screen
                // alone, so in each list they come after the positioned ones.
                itemsWithoutPosition.add(widget);
            } else if (widget.getScreen() == targetScreen) {
                itemsOnTarget.add(widget);
            } else if (Math.abs(widget.getScreen() - targetScreen) == 1) {
                // Adjacent means exactly one screen away on either side; with target 2, screens 1
                // and 3 qualify.
                itemsOnAdjacent.add(widget);
            } else {
                itemsOnOther.add(widget);
            }

            // maxScreen starts at 0 and counts every non-null widget, unpositioned ones included.
            if (widget.getScreen() > maxScreen) {
                maxScreen = widget.getScreen();
            }
        }

        // Classify items without position
        for (int i = 0; i < itemsWithoutPosition.size(); i++) {
            WidgetInfo widget = (WidgetInfo) itemsWithoutPosition.get(i);
            if (widget != null) {
                if (widget.getScreen() == targetScreen) {
                    itemsOnTarget.add(widget);
                } else if (Math.abs(widget.getScreen() - targetScreen) == 1) {
                    itemsOnAdjacent.add(widget);
                } else {
                    itemsOnOther.add(widget);
                }
            }
        }

        // Items of the target screen are added right away; the rest are saved with adjacent screens first
        itemsOnOther.addAll(0, itemsOnAdjacent);
        LauncherModel.setSavedItems(itemsOnOther);
        for (int i = 0; i < itemsOnTarget.size(); i++) {
            this.controller.addToWorkspace((WidgetInfo) itemsOnTarget.get(i));
        }
        // Pages are ensured up to the highest screen found among all widgets.
        LauncherWindow.ensurePage(maxScreen);
    }

    /**
     * A new install only writes the two markers. An upgrade, or markers that differ from the fixed
     * strings, also raises the rearrange flag that the constructor consumes. Matching markers
     * leave everything untouched.
     */
    public static void checkFirstRunFlag(Context context) {
        boolean needReset = true;

        if (!UCMobile.isNewInstall(context)) {
            if (UCMobile.isUpgrade(context)) {
                SettingFlags.setFlag("fa1f558aa64ddcb442f5bb2638fa8110", true);
            } else {
                String oldVer = PrefsUtil.getString("b8718f1903ebfb73bb3e2b728e958ac8", "");
                String oldVerCode = PrefsUtil.getString("00b7b19c4f4fe4dca275fd4ae50a019c", "");
                boolean notEqual = !StringUtils.isEqual("14060919", oldVer) || !StringUtils.isEqual("1406091944", oldVerCode);
                if (notEqual) {
                    SettingFlags.setFlag("fa1f558aa64ddcb442f5bb2638fa8110", true);
                } else {
                    needReset = false;
                }
            }
        }

        if (needReset) {
            PrefsUtil.putString("b8718f1903ebfb73bb3e2b728e958ac8", "14060919");
            PrefsUtil.putString("00b7b19c4f4fe4dca275fd4ae50a019c", "1406091944");
        }
    }

    /**
     * Linear scan that returns true at the first match; a null array gives false.
     */
    public static boolean containsInt(int target, int[] arr) {
        if (arr != null) {
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] == target) {
                    return true;
                }
            }
        }
        return false;
    }
}
