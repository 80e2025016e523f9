package com.uc.browser.skinmgmt;

/**
 * One wallpaper of the skin list, read from its .ini file: the built-in one (empty directory),
 * a downloaded one, or a recommended one that is not downloaded yet (no wallpaper file name).
 * The current background is stored as directory + wallpaper file name.
 */
public final class SkinInfo implements Comparable {
    private String directory;
    private String iniFileName;
    private String title;
    private String wallpaperFileName;
    private String logoFileName;
    private String fileMd5;
    private String size;
    private String downloadUrl;
    private String level;

    public final String getDirectory() {
        return directory;
    }

    public final void setDirectory(String directory) {
        this.directory = directory;
    }

    public final String getIniFileName() {
        return iniFileName;
    }

    public final void setIniFileName(String iniFileName) {
        this.iniFileName = iniFileName;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getWallpaperFileName() {
        return wallpaperFileName;
    }

    public final void setWallpaperFileName(String wallpaperFileName) {
        this.wallpaperFileName = wallpaperFileName;
    }

    public final String getLogoFileName() {
        return logoFileName;
    }

    public final void setLogoFileName(String logoFileName) {
        this.logoFileName = logoFileName;
    }

    public final void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public final void setSize(String size) {
        this.size = size;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final void setLevel(String level) {
        this.level = level;
    }

    /** Lists are ordered by .ini file name. */
    @Override
    public final int compareTo(Object another) {
        String mine = iniFileName == null ? "" : iniFileName;
        String other = ((SkinInfo) another).iniFileName;
        return mine.compareTo(other == null ? "" : other);
    }
}
