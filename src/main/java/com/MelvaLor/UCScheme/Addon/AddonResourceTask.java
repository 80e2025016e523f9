/*
 * Serves resources for addon URLs. process() takes the host between the 11th character and the
 * next slash, requires it to end in ".addon", and uses the rest of the host as the addon id. A
 * path starting "assets/" is read from the assets of this app or of the named package. A path
 * starting "data/" is read from a file under that package's data directory. A null url sends
 * nothing; otherwise the result goes out through one sendData or sendError call.
 */
package com.MelvaLor.UCScheme.Addon;

import android.content.Context;
import android.content.pm.PackageManager;

import com.MelvaLor.webkit.UCMobileWebKit;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class AddonResourceTask extends AddonSchemeTask {

    @Override
    public final void process(String url) {
        String LOG_TAG = "handle = " + url;
        do {
            if (url == null)  break;

            // the host starts after the 11-character scheme prefix
            int offset = 11;
            int index = url.indexOf("/", offset);
            // Example: if the characters after the 11th read "my.addon/assets/img/a.png?v=2", host
            // is "my.addon", addonId is "my" and path is "assets/img/a.png". With no slash after
            // the prefix, host is null and an error is sent.
            String host = index == -1 ? null : url.substring(offset, index);
            if (host == null) {
                sendError("UCAddonSchemeProcessor host can't not be null");
                break;
            }
            if (!host.endsWith(".addon")) {
                sendError("UCAddonSchemeProcessor host invalid , host = " + host);
                break;
            }

            String addonId = host.substring(0, host.length() - ".addon".length());
            // The path is cut at the first '?' anywhere in the URL.
            int queryIndex = url.indexOf('?');
            String path;
            if (-1 == queryIndex) {
                path = url.substring(index + 1);
            } else {
                path = url.substring(index + 1, queryIndex);
            }

            byte[] data = null;
            Context context = UCMobileWebKit.getInstance().getContext();
            // An empty id or path, a null context, or a path with neither prefix leaves data null.
            // That case is reported as a load error.
            if (addonId != null && !"".equals(addonId)
                    && path != null && !"".equals(path)
                    && context != null) {
                if (path.startsWith("assets/")) {
                    data = loadAddonResource(context, addonId, path);
                } else if (path.startsWith("data/")) {
                    data = readFileData(context, addonId, path);
                }
            }

            LOG_TAG = "url = " + url + ", addonId = " + addonId
                    + ", path = " + path + ", data = " + data;

            if (data == null) {
                sendError("resource load faied. found not found or read error");
            } else {
                sendData(data, data.length);
            }
            
        } while (false);
    }

    private static byte[] loadAddonResource(Context context, String addonId, String path) {
        String LOG_TAG;

        final String tag = "assets/";
        String ftags = path.substring(tag.length());
        byte[] data = null;
        // Rejects any ".." segment so the asset path cannot climb out of the share folder. For
        // example, "img/../../x" returns null.
        if (hasParentSegment(ftags)) {
            return data;
        }
        // "com.MelvaLor" reads this app's own assets under a UCMobile prefix. Any other id loads
        // assets from the package of that name.
        boolean isNativeAddon = "com.MelvaLor".equals(addonId);
        if (isNativeAddon) {
            String assetPath = "UCMobile/addon/share/" + ftags;
            LOG_TAG = "assetPath(UCMobile) = " + assetPath;
            data = readAsset(context, assetPath);
        } else {
            try {
                // Opens a context on the named package so that package's assets are read. An
                // unknown package leaves data null.
                context = context.createPackageContext(addonId, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
                String assetPath = "addon/share/" + ftags;
                LOG_TAG = "assetPath(addon) = " + assetPath;
                data = readAsset(context, assetPath);
            } catch (PackageManager.NameNotFoundException e) {}
        } 
        return data;
    }

    private static byte[] readFileData(Context context, String addonId, String path) {
        final String tag = "data/";
        boolean isNativeAddon = "com.MelvaLor".equals(addonId);
        String packageName = isNativeAddon ? context.getPackageName() : addonId;
        // Example: addonId "my" and path "data/cfg.json" give "data/data/my/addon/share/cfg.json".
        // The native id substitutes this app's own package name.
        String absolutePath = "data/data/" + packageName + File.separator + "addon/share/" + path.substring(tag.length());
        String LOG_TAG = "readData absolutePath = " + absolutePath;

        FileInputStream in = null;
        byte[] data = null;
        try {
            File dataRoot = new File("data/data");
            File packageDir = new File(dataRoot, packageName);
            File shareDir = new File(packageDir, "addon/share");
            // Both checks compare canonical paths, so ".." parts or links in the id or path cannot
            // lead outside. The package directory must sit inside data/data, and the file must sit
            // inside its addon/share directory.
            if (!isWithin(dataRoot, packageDir) || !isWithin(shareDir, new File(absolutePath))) {
                return null;
            }
            in = new FileInputStream(absolutePath);
            // The array is sized by available() and filled by one read call. Any exception,
            // including one from the canonical-path checks, yields null, and the stream is closed
            // in finally.
            int avaliable = in.available();
            data = new byte[avaliable];
            in.read(data);
        } catch (FileNotFoundException e) {
            data = null;
        } catch (IOException e) { 
            data = null;
        } catch (Exception e) { 
            data = null;
        } finally {
            closeQuietly(in);
        }

        return data;
    }

    private static boolean isWithin(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Appending the separator stops a sibling with a shared prefix from matching: /a/bc is not
        // within /a/b. The base itself does not count either.
        return filePath.startsWith(basePath + File.separator);
    }

    private static boolean hasParentSegment(String path) {
        // Splitting on "/" tests whole segments only, so "a..b" passes while "a/../b" is rejected.
        for (String segment : path.split("/")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    private static byte[] readAsset(Context context, String path) {
        InputStream in = null;
        byte[] data = null;
        // Any exception while opening or reading yields null; the stream is closed in finally
        // either way.
        try {
            in = context.getAssets().open(path);
            int avaliable = in.available();
            data = new byte[avaliable];
            in.read(data);
        } catch (FileNotFoundException e) {
            data = null;
        } catch (IOException e) { 
            data = null;
        } catch (Exception e) { 
            data = null;
        } finally {
            closeQuietly(in);
        }
        return data;
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {}
    }

	@Override
	public final void cancel() {
		// Only suppresses later callbacks; a process() call already running still runs to its end.
		markCancelled();
	}
}
