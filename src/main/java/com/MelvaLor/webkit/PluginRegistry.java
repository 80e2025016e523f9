/*
 * Loads plugin descriptors at construction by parsing each regular file in the app's UCPlugin data
 * directory, then answers lookups against that list. Both query methods return false whenever no
 * descriptor was loaded.
 */
package com.MelvaLor.webkit;

import android.content.Context;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

final class PluginRegistry {

    ArrayList      plugins;
    Context context;
    String libDir;
    String pluginDir;

    public PluginRegistry(Context context) {
        plugins = new ArrayList();
        this.context = context;
        pluginDir = this.context.getApplicationInfo().dataDir
                + "/UCPlugin/";
        libDir = this.context.getApplicationInfo().dataDir
                + "/UCPlugin/" + "lib";
        File pluginFolder = new File(pluginDir);
        // listFiles returns null when the folder is absent or unreadable, which leaves the
        // registry empty.
        File plugins[] = pluginFolder.listFiles();
        if (plugins == null)
            return;
        int plugin = 0;
        do {
            if (plugin >= plugins.length)
                return;
            // Subdirectories are skipped. A file whose open or parse throws is dropped silently,
            // and since add comes after the parse, its descriptor is not kept.
            if (plugins[plugin].isFile()) {
                try {
                    FileReader pluginFile = new FileReader(pluginDir
                            + plugins[plugin].getName());
                    PluginDescriptor descr = new PluginDescriptor(this);
                    PluginManifestParser.parseManifest(descr, pluginFile);
                    this.plugins.add(descr);
                } catch (Exception exception) {
                }
            }
            plugin++;
        } while (true);
    }

    public final boolean isAppDataPath(String pluginPath) {
        if (plugins.size() == 0)
            return false;
        return pluginPath.startsWith(context.getApplicationInfo().dataDir);
    }

    public final boolean hasPluginNamed(String pluginName) {
        if (plugins.size() != 0) {
            // Compares the argument with each descriptor's MIME type, ignoring case, and not with
            // its plugin name.
            for (int i = 0; i < plugins.size(); i++)
                if (((PluginDescriptor) plugins.get(i)).mimeType
                        .equalsIgnoreCase(pluginName))
                    return true;

        }
        return false;
    }

}
