package com.uc.browser;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.MelvaLor.context.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loads the app's native libraries at boot. A library is loaded by full path from the library
 * directory when a copy lies there, else by name from the system library path. When the first
 * load fails, the libraries are unzipped from the apk into the library directory and loaded
 * again.
 */
public final class SharedObjectLoader {
    static final ExpectedLibrarySizes librarySizes = new ExpectedLibrarySizes();

    /** Load results read by DispatchAfterUnzipState. */
    static final int LOAD_OK = 0;
    static final int LOAD_UNZIP_FAILED = 1;
    static final int LOAD_ERROR = 2;

    private static final String SHELL_LIBRARY = "BrowserShell_UC";
    private static final String WEBCORE_LIBRARY = "WebCore_UC";

    private static final HashSet<String> loaded = new HashSet<String>();
    private static String loadedFromDir = "";

    final BrowserController controller;
    private int loadResult = LOAD_ERROR;

    SharedObjectLoader(BrowserController browsercontroller) {
        controller = browsercontroller;
    }

    /**
     * Loads the shell and the web core. False when either fails to load.
     */
    final boolean loadLibraries() {
        return load(SHELL_LIBRARY) && load(WEBCORE_LIBRARY);
    }

    /**
     * Extracts the libraries of this CPU from the apk into the library directory, replacing the
     * copies left there, then loads them. The outcome is kept for getLoadResult.
     */
    final void unzipLibraries() {
        File dir = new File(libraryDir());
        File[] old = dir.listFiles(new SharedLibraryFilter(this));
        if (old != null) {
            for (File file : old) {
                file.delete();
            }
        }
        int count;
        try {
            count = extractLibraries(dir);
        } catch (IOException e) {
            count = 0;
        }
        if (count == 0) {
            loadResult = LOAD_UNZIP_FAILED;
        } else {
            loadResult = loadLibraries() ? LOAD_OK : LOAD_ERROR;
        }
    }

    private static int extractLibraries(File dir) throws IOException {
        String apk = AppContext.getApplicationContext().getApplicationInfo().sourceDir;
        String abiDir = "lib/" + Build.CPU_ABI + "/";
        String abi2Dir = "lib/" + Build.CPU_ABI2 + "/";
        dir.mkdirs();
        int count = 0;
        ZipFile zip = new ZipFile(apk);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                int slash = name.lastIndexOf('/');
                String fileName = name.substring(slash + 1);
                String entryDir = name.substring(0, slash + 1);
                if (!librarySizes.containsKey(fileName)
                        || !(entryDir.equals(abiDir) || entryDir.equals(abi2Dir))) {
                    continue;
                }
                InputStream in = zip.getInputStream(entry);
                FileOutputStream out = new FileOutputStream(new File(dir, fileName));
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                count++;
            }
        } finally {
            zip.close();
        }
        return count;
    }

    final int getLoadResult() {
        return loadResult;
    }

    /**
     * Drops the partly extracted libraries so that the next start unzips them again.
     */
    static void handleUnzipFailure() {
        File[] files = new File(libraryDir()).listFiles(new SharedLibraryFilter(null));
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Loads lib<name>.so once: from the library directory when it lies there, else by name.
     * False when the library cannot be loaded.
     */
    public static synchronized boolean load(String name) {
        if (loaded.contains(name)) {
            return true;
        }
        String dir = libraryDir();
        File file = new File(dir + "lib" + name + ".so");
        try {
            if (file.exists()) {
                System.load(file.getAbsolutePath());
                if (SHELL_LIBRARY.equals(name)) {
                    loadedFromDir = dir;
                }
            } else {
                System.loadLibrary(name);
            }
        } catch (Throwable t) {
            return false;
        }
        loaded.add(name);
        return true;
    }

    /**
     * The directory the app's libraries are kept in, ending in a separator: the installer's
     * native library directory, else lib/ under the data directory.
     */
    private static String libraryDir() {
        Context context = AppContext.getApplicationContext();
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        if (info.nativeLibraryDir != null) {
            return info.nativeLibraryDir + "/";
        }
        return info.dataDir + "/lib/";
    }

    /**
     * The directory the shell library was loaded from by full path, ending in a separator, for
     * the service processes to load the same file; "" when it was loaded by name, so that they
     * load it by name too.
     */
    public static String getLibraryDir() {
        return loadedFromDir;
    }

    public static String getLibraryPath() {
        return getLibraryDir();
    }

    public static String getSoPath() {
        return getLibraryDir();
    }
}
