package com.uc.framework.resources;

import android.content.Context;

import com.uc.GlobalConst;
import com.uc.util.FileHelper;
import com.uc.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the one ResourceProvider of the current theme and the skins installed from .uct archives
 * (zip files holding a theme folder: colors.txt and drawable/), each unpacked into its own folder
 * under the data folder's UCMobile/theme/.
 */
public final class ThemeManager {
    private static ThemeManager sInstance;
    private static boolean sFlag;
    private final ResourceProvider provider = new ResourceProvider();

    private ThemeManager() {
    }

    public static synchronized ThemeManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThemeManager();
        }
        return sInstance;
    }

    /** Gives the provider its context; the default theme stands until another is loaded. */
    public static void init(Context context) {
        ResourceProvider.init(context);
    }

    /** With preload on, the string and colour tables are read now instead of on first use. */
    public static void setPreload(boolean preload) {
        if (preload) {
            ResourceProvider.loadTables();
        }
    }

    public static void setFlag(boolean flag) {
        sFlag = flag;
    }

    public ResourceProvider getResourceProvider() {
        return provider;
    }

    public ResourceProvider getTheme() {
        return provider;
    }

    public ResourceProvider getResources() {
        return provider;
    }

    public ResourceProvider getProvider() {
        return provider;
    }

    public ResourceProvider getCurrentResources() {
        return provider;
    }

    public ResourceProvider getResourceBundle() {
        return provider;
    }

    public static ResourceProvider getCurrentTheme() {
        return getInstance().provider;
    }

    public ResourceProvider refresh() {
        return provider;
    }

    public ResourceProvider ensureLoaded() {
        return provider;
    }

    public ResourceProvider prepare() {
        return provider;
    }

    public ResourceProvider reload() {
        return provider;
    }

    public static ResourceProvider refreshTheme() {
        return getInstance().provider;
    }

    private static File skinRoot() {
        return new File(GlobalConst.gDataDir + "/UCMobile/theme/");
    }

    /**
     * The built-in default theme and every installed skin; selected marks the current one. A
     * skin folder without colors.txt is listed as not available.
     */
    public List listThemes(boolean withBuiltIn) {
        ArrayList list = new ArrayList();
        String current = provider.getThemePath();
        if (withBuiltIn) {
            ThemeItem item = new ThemeItem();
            item.path = ResourceProvider.THEME_DEFAULT;
            item.name = "default";
            item.title = item.name;
            item.builtIn = true;
            item.loaded = true;
            item.selected = item.path.equals(current);
            list.add(item);
        }
        File[] dirs = skinRoot().listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir.isDirectory()) {
                    ThemeItem item = new ThemeItem();
                    item.path = dir.getPath() + "/";
                    item.name = dir.getName();
                    item.title = item.name;
                    item.loaded = true;
                    item.available = new File(dir, "colors.txt").exists();
                    item.selected = item.path.equals(current);
                    list.add(item);
                }
            }
        }
        return list;
    }

    private static String skinName(String archivePath) {
        String name = new File(archivePath).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Checks a downloaded .uct archive: 2 when it cannot be read, 1 when it holds no theme,
     * 4 when a usable skin of that name is installed (info[0], to ask before replacing), 5 when
     * the installed one is unusable (info[0], replaced without asking), 0 when it is new.
     */
    public int checkThemeFile(String archivePath, Object[] info) {
        List entries;
        try {
            entries = ZipUtils.listZipEntries(archivePath);
        } catch (IOException e) {
            return 2;
        }
        if (entries == null || entries.isEmpty()) {
            return 1;
        }
        File dir = new File(skinRoot(), skinName(archivePath));
        if (dir.exists()) {
            ThemeItem item = new ThemeItem();
            item.path = dir.getPath() + "/";
            item.name = dir.getName();
            item.available = new File(dir, "colors.txt").exists();
            info[0] = item;
            return item.available ? 4 : 5;
        }
        return 0;
    }

    /** Unpacks a .uct archive into its skin folder and returns the folder, or null on failure. */
    public String getThemeIdByPath(String archivePath) {
        File dir = new File(skinRoot(), skinName(archivePath));
        try {
            dir.mkdirs();
            ZipUtils.unzip(archivePath, dir.getPath());
        } catch (IOException e) {
            FileHelper.deleteDirectory(dir);
            return null;
        }
        return dir.getPath() + "/";
    }

    /** Removes an installed skin's folder; built-in themes stay. */
    public static void deleteTheme(ThemeItem item) {
        if (item != null && !item.builtIn && item.path != null && item.path.startsWith("/")) {
            FileHelper.deleteDirectory(new File(item.path));
        }
    }
}
