/*
 * Picks a themed icon for a file from its MIME type, and loads the launcher icon stored inside an
 * APK archive. getFileIcon asks FileTypeHelper for the type and for the first extension registered
 * under it. It then maps the two to an icon asset name, which is resolved through the current
 * theme.
 */
package com.uc.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import com.uc.framework.resources.ThemeManager;

public final class FileIconUtils {

    public static Drawable getFileIcon(String fileName) {
        String mimeType;
        String iconPath = "fileicon_default.png";
        // When no type is found, the default icon name set above is kept.
        String leacherstring = FileTypeHelper.getInstance().getMimeType(fileName);
        if (leacherstring != null && leacherstring.length() > 0) {
            String lowercaseFileMimeType = leacherstring.toLowerCase();
            // The tests below alternate between the lowercase MIME type and this first extension,
            // and the first match wins, so their order matters. An extension ending in pdf gets
            // the pdf icon before any later test runs, and a text/html type is caught by the
            // webpage test before the general text/ prefix test.
            mimeType = (String) FileTypeHelper.getInstance().getExtensions(lowercaseFileMimeType).iterator().next();
            if (mimeType == null || mimeType.length() <= 0) {
                iconPath = "fileicon_default.png";
            } else if (lowercaseFileMimeType.endsWith("vdat")) {
                iconPath = "fileicon_video.png";
            } else if (lowercaseFileMimeType.endsWith("ucw")) {
                iconPath = "fileicon_skin.png";
            } else if (lowercaseFileMimeType.endsWith("uct")) {
                iconPath = "fileicon_skin.png";
            } else if (mimeType.endsWith("ucl")) {
                iconPath = "fileicon_language.png";
            } else if (mimeType.equals("apk")) {
                iconPath = "fileicon_apk.png";
            } else if (mimeType.equals("ucs")) {
                iconPath = "fileicon_audio.png";
            } else if (mimeType.endsWith("pdf")) {
                iconPath = "fileicon_pdf.png";
            } else if (lowercaseFileMimeType.startsWith("audio/")) {
                iconPath = "fileicon_audio.png";
            } else if (lowercaseFileMimeType.startsWith("image/")) {
                iconPath = "fileicon_image.png";
            } else if (lowercaseFileMimeType.startsWith("video/")) {
                iconPath = "fileicon_video.png";
            } else if (lowercaseFileMimeType.endsWith("msword")) {
                iconPath = "fileicon_document.png";
            } else if (lowercaseFileMimeType.endsWith("text/html")) {
                iconPath = "fileicon_webpage.png";
            } else if (lowercaseFileMimeType.endsWith("vnd.ms-excel")) {
                iconPath = "fileicon_default.png";
            } else if (lowercaseFileMimeType.endsWith("vnd.ms-powerpoint")) {
                iconPath = "fileicon_default.png";
            } else if (mimeType.equals("pdf")) {
                iconPath = "fileicon_default.png";
            } else if (lowercaseFileMimeType.startsWith("text/")) {
                iconPath = "fileicon_document.png";
            } else if (mimeType.endsWith("swf")) {
                iconPath = "fileicon_default.png";
            } else if (mimeType.equalsIgnoreCase("zip") || mimeType.equalsIgnoreCase("rar") || mimeType.equalsIgnoreCase("bz2") || mimeType.equalsIgnoreCase("gz") || mimeType.equalsIgnoreCase("7z") || mimeType.equalsIgnoreCase("z")) {
                iconPath = "fileicon_compressfile.png";
            } else if (mimeType.endsWith("epub")) {
                iconPath = "fileicon_document.png";
            } else {
                iconPath = "fileicon_default.png";
            }
        }
        if (iconPath.length() == 0) {
            iconPath = "fileicon_default.png";
        }
        // The drawable comes from the current theme rather than from a fixed resource.
        return ThemeManager.getInstance().getTheme().getDrawable(iconPath);
    }

    /**
     * Parses an APK that is not installed, using getPackageArchiveInfo with flag 1, which is
     * GET_ACTIVITIES. Returns null when the archive cannot be parsed or any step throws.
     */
    public static Drawable getApkIcon(Context context, String fileFullPath) {
        Drawable drawable = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(fileFullPath, 1);
            if (packageInfo != null) {
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                // Pointing both source paths at the archive lets loadIcon read resources from the
                // file rather than from an installed package.
                appInfo.sourceDir = fileFullPath;
                appInfo.publicSourceDir = fileFullPath;
                drawable = appInfo.loadIcon(context.getPackageManager());
            }
        } catch (Exception e) {
        }
        return drawable;
    }
}
