package com.MelvaLor.plugin.amuse;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The installed amuse flash plugin package: where it is installed (the app's "amuse" folder), the
 * backup path a package that failed to install is moved to, and its installation from a
 * downloaded package file through PluginInstaller. The engine holds one instance while the plugin
 * is in use.
 */
public final class PluginPackageAmuse {
    private static final String INSTALL_DIR = "amuse";
    private static final String BACKUP_NAME = "amuse_package.bak";
    final Context context;

    public PluginPackageAmuse(Context context) {
        this.context = context;
    }

    public static String getInstallDir(Context context) {
        return context.getDir(INSTALL_DIR, Context.MODE_PRIVATE).getPath() + "/plugin";
    }

    public static String getBackupPath(Context context) {
        return context.getDir(INSTALL_DIR, Context.MODE_PRIVATE).getPath() + "/" + BACKUP_NAME;
    }

    public static boolean isInstalled(Context context) {
        return new File(getInstallDir(context)).isDirectory();
    }

    /** Installs the package file at packagePath into installDir; false when it is not valid. */
    public static boolean install(Context context, String packagePath, String installDir) {
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(packagePath);
            return new PluginInstaller(stream, context).installPackage(installDir);
        } catch (IOException e) {
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * The engine lets go of this instance before a new package is installed over it; the Java
     * side holds nothing open.
     */
    public void release() {
    }
}
