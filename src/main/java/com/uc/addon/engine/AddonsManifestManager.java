/*
 * Keeps the list of installed add-ons in an encrypted manifest in the app's private files, and
 * reconciles it with the encrypted default manifest bundled in the assets. loadAddons reads the
 * saved manifest and falls back to the bundled one. After an app upgrade it compares the previous
 * bundled manifest, kept as a private backup copy, with the new one, then drops, adds and
 * refreshes entries before writing the list back. saveAddons turns wrappers into metadata and
 * hands them to writeManifest, which encrypts to a temporary file and renames it over the
 * manifest. Every read goes through parseManifest, which decrypts before parsing, and the backup
 * is refreshed after each upgrade so the next comparison uses the right baseline.
 */
package com.uc.addon.engine;

import android.content.Context;
import android.content.res.AssetManager;

import com.uc.util.CommonUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static methods; all state lives in the files it reads and writes.
 */
public final class AddonsManifestManager {
    /**
     * Asset path of the bundled, encrypted default manifest.
     */
    private static final String DEFAULT_MANIFEST_FILE = "UCMobile/addon/AddonsManifest.xml";
    /**
     * Private-file copy of the bundled manifest from the last version that ran, used as the
     * baseline when an upgrade is detected.
     */
    private static final String DEFAULT_MANIFEST_FILE_BACKUP = "AddonsManifest_default_backup.xml";

    /**
     * Returns the add-on list, or null when neither the saved manifest nor the bundled one can be
     * read and parsed. The convert flag records whether the bundled manifest must be copied to the
     * backup at the end. It is true on first run, when there is no saved manifest, and after any
     * upgrade, and false otherwise.
     */
    public static ArrayList loadAddons() throws IOException {
        InputStream inputStream;
        boolean convert;
        ArrayList addons = null;
        try {

            // openFileInput reads from the app's private files directory, the same directory that
            // writeManifest renames its temporary file into.
            inputStream = EngineContext.getAppContext().openFileInput("AddonsManifest.xml");
            convert = false;
        } catch (FileNotFoundException e) {
            // No saved manifest yet: start from the bundled default one
            inputStream = openDefaultManifest();
            convert = true;
        }

        // The stream is null only when the bundled asset could not be opened, in which case addons
        // stays null.
        if (inputStream != null) {
            addons = parseManifest(inputStream);
            inputStream.close();
            // A saved manifest that fails to decrypt or parse is replaced by the bundled default,
            // so a corrupt file resets the list instead of leaving it null.
            if (addons == null) {
                inputStream = openDefaultManifest();
                addons = parseManifest(inputStream);
                inputStream.close();
            }
        }

        // The comparison runs only when a list was loaded, but convert is set either way, so the
        // backup always follows the bundled manifest of the running version.
        if (EngineContext.getAdapter().isAppUpgraded()) {
            if (addons != null) {
                try {
                    // If no backup exists, FileNotFoundException silently skips the whole
                    // reconciliation and the loaded list is returned unchanged.
                    inputStream = EngineContext.getAppContext().openFileInput(DEFAULT_MANIFEST_FILE_BACKUP);
                    if (inputStream != null) {
                        ArrayList oldDefaults = parseManifest(inputStream);
                        inputStream.close();
                        if (oldDefaults != null) {
                            inputStream = openDefaultManifest();
                            if (inputStream != null) {
                                ArrayList newDefaults = parseManifest(inputStream);
                                inputStream.close();
                                if (newDefaults != null) {
                                    ArrayList removedNames = new ArrayList();
                                    ArrayList addedNames = new ArrayList();
                                    // 1: only in the old default manifest, 2: only in the new one, 3: in both
                                    Map presence = new HashMap();
                                    for (Object next : oldDefaults.toArray()) {
                                        AddonMeta meta = (AddonMeta) next;
                                        presence.put(meta.packageName, Integer.valueOf(1));
                                    }
                                    for (Object next : newDefaults.toArray()) {
                                        AddonMeta meta = (AddonMeta) next;
                                        Integer num = (Integer) presence.get(meta.packageName);
                                        // Example with old defaults {a, b} and new defaults {b,
                                        // c}: a stays 1 and is removed, b becomes 1+2=3 and is
                                        // left alone, and c becomes 2 and is added. A name listed
                                        // twice in the new manifest reaches 4 or 5 and counts as
                                        // neither.
                                        num = num != null ? Integer.valueOf(num.intValue() + 2) : Integer.valueOf(2);
                                        presence.put(meta.packageName, num);
                                    }

                                    for (Map.Entry entry : (Set<Map.Entry>) presence.entrySet()) {
                                        if (((Integer) entry.getValue()).intValue() == 1) {
                                            removedNames.add((String) entry.getKey());
                                        } else if (((Integer) entry.getValue()).intValue() == 2) {
                                            addedNames.add((String) entry.getKey());
                                        }
                                    }

                                    // Indexes the current list by package name. With duplicate
                                    // names the last entry wins, so only that entry can be removed
                                    // below.
                                    Map installedByName = new HashMap();
                                    for (int i = 0; i < addons.size(); i++) {
                                        AddonMeta meta = (AddonMeta) addons.get(i);
                                        installedByName.put(meta.packageName, meta);
                                    }

                                    if (removedNames.size() != 0) {
                                        for (int i = 0; i < removedNames.size(); i++) {
                                            AddonMeta removed = (AddonMeta) installedByName.get((String) removedNames.get(i));
                                            if (removed != null) {
                                                // Drops add-ons that the previous version bundled
                                                // but the new one no longer ships, even if they are
                                                // still in the user's list.
                                                addons.remove(removed);
                                            }
                                        }
                                    }

                                    if (addedNames.size() != 0) {
                                        Map newDefaultsByName = new HashMap();
                                        for (int i = 0; i < newDefaults.size(); i++) {
                                            AddonMeta meta = (AddonMeta) newDefaults.get(i);
                                            newDefaultsByName.put(meta.packageName, meta);
                                        }

                                        for (int i2 = 0; i2 < addedNames.size(); i2++) {
                                            String name = (String) addedNames.get(i2);
                                            // A newly bundled add-on that is already in the list
                                            // is not duplicated. New ones are inserted at the
                                            // front, so the last added name ends up first.
                                            if (((AddonMeta) installedByName.get(name)) == null) {
                                                AddonMeta added = (AddonMeta) newDefaultsByName.get(name);
                                                if (added != null) {
                                                    addons.add(0, added);
                                                }
                                            }
                                        }
                                    }

                                    int i3 = 0;
                                    while (i3 < addons.size()) {
                                        AddonMeta installed = (AddonMeta) addons.get(i3);
                                        if (installed.packageName != null) {
                                            AddonMeta newDefault;
                                            // versionCode acts as a source marker here. Entries
                                            // with 0 are refreshed from the new bundled manifest,
                                            // entries with 2 from their own package, and any other
                                            // value is left untouched.
                                            if (installed.versionCode == 0) {
                                                // Bundled add-on: take the info of the new default manifest
                                                if (installed.versionName != null) {
                                                    for (Object next : newDefaults.toArray()) {
                                                        newDefault = (AddonMeta) next;
                                                        // Merges only when the package names match and the
                                                        // version names differ. New-default entries with a
                                                        // null name or version are skipped, and an unchanged
                                                        // version is not rewritten.
                                                        if (!(newDefault.packageName == null || newDefault.versionName == null || !installed.packageName.equals(newDefault.packageName) || installed.versionName.equals(newDefault.versionName))) {
                                                            mergeAddonInfo(installed, newDefault);
                                                        }
                                                    }
                                                }
                                            } else if (installed.versionCode == 2) {
                                                // Add-on shipped as its own package: reread its config from that package
                                                Context appContext = EngineContext.getAppContext();
                                                try {
                                                    // Flag 3 combines Context.CONTEXT_INCLUDE_CODE and
                                                    // CONTEXT_IGNORE_SECURITY. The call throws if the
                                                    // package is not installed; the catch below swallows
                                                    // that, so the entry keeps its stored info.
                                                    Context packageContext = appContext.createPackageContext(installed.packageName, 3);
                                                    if (!(packageContext == null || (inputStream = packageContext.getAssets().open("addon/addon_config.xml")) == null)) {
                                                        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                                                        AddonMeta packageMeta = new AddonMeta();
                                                        packageMeta.packageName = installed.packageName;
                                                        packageMeta.versionCode = 2;
                                                        // packageName and versionCode are set on the target
                                                        // before parsing, and the merge runs only when
                                                        // parseAddon reports success.
                                                        if (AddonXmlParser.parseAddon(bufferedInputStream, packageMeta)) {
                                                            mergeAddonInfo(installed, packageMeta);
                                                        }
                                                    }
                                                } catch (Exception e2) {
                                                }
                                            }
                                        }
                                        i3++;
                                    }

                                    // An empty result is not written, which leaves the previously
                                    // saved manifest on disk.
                                    if (addons.size() != 0) {
                                        writeManifest(addons);
                                    }
                                }
                            }
                        }
                    }
                } catch (FileNotFoundException e3) {
                } catch (IOException e4) {
                }
            }
            convert = true;
        }

        // Refreshes the backup so the next upgrade compares against this version's bundled
        // manifest. The step is skipped on a normal launch that found a saved manifest.
        if (convert) {
            backupDefaultManifest();
        }
        return addons;
    }

    /**
     * Copies the descriptive fields, permissions and entries from the second entry onto the first.
     * It leaves packageName and versionCode alone, so the entry keeps its identity and source
     * marker. A null on either side makes it a no-op.
     */
    private static void mergeAddonInfo(AddonMeta addonMeta, AddonMeta addonMeta2) {
        if (addonMeta != null && addonMeta2 != null) {
            addonMeta.author = addonMeta2.author;
            addonMeta.title = addonMeta2.title;
            addonMeta.iconPath = addonMeta2.iconPath;
            addonMeta.downloadUrl = addonMeta2.downloadUrl;
            addonMeta.homepage = addonMeta2.homepage;
            addonMeta.url = addonMeta2.url;
            addonMeta.versionName = addonMeta2.versionName;
            addonMeta.minVersion = addonMeta2.minVersion;
            addonMeta.setPermissions(addonMeta2.getPermissions());
            addonMeta.setEntries(addonMeta2.getEntries());
        }
    }

    /**
     * Reads the whole stream into memory in 4 KB chunks, decrypts it with the shared key and
     * parses the result as an add-on list. Returns null for a null stream, a failed decryption, or
     * anything thrown while reading or parsing. The caller's stream is not closed here; callers
     * close it themselves.
     */
    private static ArrayList parseManifest(InputStream inputStream) {
        ArrayList addons = null;
        ByteArrayInputStream byteArrayInputStream = null;
        if (inputStream != null) {
            byte[] buffer = new byte[4096];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                while (true) {
                    int read = inputStream.read(buffer);
                    if (-1 == read) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                byte[] decrypted = CommonUtils.decrypt(byteArrayOutputStream.toByteArray(), CommonUtils.CRYPT_KEY);
                if (decrypted != null) {
                    byteArrayInputStream = new ByteArrayInputStream(decrypted);
                    addons = AddonXmlParser.parseAddonList(new BufferedInputStream(byteArrayInputStream));
                }
            } catch (Throwable th) {
            } finally {
                closeOutput(byteArrayOutputStream);
                closeInput(byteArrayInputStream);
            }
        }
        return addons;
    }

    /**
     * Returns null instead of throwing when the asset manager is unavailable or the bundled
     * manifest cannot be opened; callers treat null as having no default.
     */
    private static InputStream openDefaultManifest() {
        InputStream inputStream = null;
        AssetManager assets = EngineContext.getAppContext().getAssets();
        if (assets != null) {
            try {
                inputStream = assets.open(DEFAULT_MANIFEST_FILE);
            } catch (IOException e) {
            }
        }
        return inputStream;
    }

    /**
     * Copies the bundled manifest byte for byte, still encrypted, into the private backup file.
     * Mode 0 is Context.MODE_PRIVATE, which replaces any earlier backup. parseManifest can later
     * read the copy like any manifest. IO errors are ignored.
     */
    private static void backupDefaultManifest() {
        FileOutputStream fileOutput;
        InputStream defaultManifest = openDefaultManifest();
        if (defaultManifest != null) {
           InputStream bufferedInputStream = new BufferedInputStream(defaultManifest);
           try {
                fileOutput = EngineContext.getAppContext().openFileOutput(DEFAULT_MANIFEST_FILE_BACKUP, 0);
                if (fileOutput != null) {
                   OutputStream bufferedOutputStream = new BufferedOutputStream(fileOutput);
                   OutputStream outputStream = bufferedOutputStream;
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = bufferedInputStream.read(buffer);
                        // read returns -1 at end of stream, which ends the copy and closes both
                        // buffered streams.
                        if (read > 0) {
                            outputStream.write(buffer, 0, read);
                        } else {
                            closeOutput(outputStream);
                            closeInput(bufferedInputStream);
                            return;
                        }
                    }
                }
            } catch (FileNotFoundException e) {
            } catch (IOException e2) {
            }
        }
    }

    /**
     * Collects each wrapper's config, skipping null ones, and writes them as the new manifest. A
     * null wrapper list reaches writeManifest as null and returns false. The result tells whether
     * the manifest file was replaced.
     */
    public static boolean saveAddons(ArrayList wrappers) {
        ArrayList configs = null;
        if (wrappers != null) {
            configs = new ArrayList();
            for (int i = 0; i < wrappers.size(); i++) {
                AddonMeta addonConfig = ((AddonWrapper) wrappers.get(i)).getAddonConfig();
                if (addonConfig != null) {
                    configs.add(addonConfig);
                }
            }
        }
        return writeManifest(configs);
    }

    /**
     * Serialises the list to XML, encrypts it, writes it to a temporary private file and then
     * renames that file over the manifest. Returns true only when the rename succeeds. If
     * serialisation, encryption or writing fails, no rename is attempted and the existing manifest
     * is left as it was.
     */
    private static boolean writeManifest(ArrayList addons) {
        boolean renamed = false;
        BufferedOutputStream bufferedOutputStream = null;
        if (addons != null) {
            boolean written = false;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            if (AddonXmlParser.writeAddonList(addons, byteArrayOutputStream)) {
                try {
                    byte[] encrypted = CommonUtils.encrypt(byteArrayOutputStream.toByteArray(), CommonUtils.CRYPT_KEY);
                    if (encrypted != null) {
                        FileOutputStream fileOutput = EngineContext.getAppContext().openFileOutput("AddonsManifest_temp.xml", 0);
                        if (fileOutput != null) {
                            bufferedOutputStream = new BufferedOutputStream(fileOutput);
                            bufferedOutputStream.write(encrypted);
                            bufferedOutputStream.flush();
                            written = true;
                        } else {
                            closeOutput(bufferedOutputStream);
                            closeOutput(byteArrayOutputStream);
                            return false;
                        }
                    }
                } catch (Throwable th) {
                }
            }
            closeOutput(bufferedOutputStream);
            closeOutput(byteArrayOutputStream);
            // Replace the manifest only once the temporary file was fully written
            if (written) {
                // Both names resolve in getFilesDir, the directory that openFileOutput and
                // openFileInput use, so the rename stays within one directory.
                String path = EngineContext.getAppContext().getFilesDir().getAbsolutePath();
                renamed = new File(path, "AddonsManifest_temp.xml").renameTo(new File(path, "AddonsManifest.xml"));
            }
        }
        return renamed;
    }

    /**
     * Closes the stream if there is one and swallows any exception, so cleanup never changes the
     * caller's result.
     */
    private static void closeInput(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same as closeInput for output streams; close also flushes buffered data, and any failure
     * there is ignored.
     */
    private static void closeOutput(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
            }
        }
    }
}
