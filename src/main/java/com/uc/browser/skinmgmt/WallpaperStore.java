/*
 * Keeps three wallpaper lists: built-in, downloaded and recommended. reload rebuilds them from
 * .ini files in two folders under the data directory. Each .ini is read with one shared IniConfig
 * into a SkinInfo; downloaded files keep their keys at the file root, recommended ones in a
 * "wallpaperinfo" section. Zip archives can be checked and unpacked into the download folder.
 * Deletion removes an item's ini, wallpaper and logo files but refuses any path that resolves
 * outside the item's directory.
 */
package com.uc.browser.skinmgmt;

import com.MelvaLor.model.SettingModel;
import com.uc.GlobalConst;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.IniConfig;
import com.uc.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 本类用来实现对壁纸的管理，如：刷新列表，删除某一项壁纸等。
 */
public final class WallpaperStore {

  private List customItems;//系统内置
  private List downloadedItems;//下载
  private List recommendedItems;//推荐

  /**
   * Shared by both load methods, which clear and refill it, so loads must not overlap.
   */
  private IniConfig iniReader;

  private String downloadDir;//当前壁纸下载文件夹
  private String recommendDir;//推荐壁纸文件夹

  private String downloadItemTitle;
  private String recommendItemTitle;
  private String defaultItemTitle;

  public WallpaperStore() {
    iniReader = new IniConfig();
    downloadDir = GlobalConst.gDataDir + "/downWallpaper/";
    recommendDir = GlobalConst.gDataDir + "/recommendResource/wallpaper/";
    customItems = new ArrayList();
    downloadedItems = new ArrayList();
    recommendedItems = new ArrayList();
    ThemeManager.getInstance().getResourceProvider();
    defaultItemTitle = ResourceProvider.getString(998);
    downloadItemTitle = ResourceProvider.getString(997);
    recommendItemTitle = ResourceProvider.getString(963);
  }
  /**
   * 根据给定的文件名构成创建新的壁纸列表项对象
   */
  public final SkinInfo loadDownloadedItem(String entry) {
    // Clearing stops keys from the previously loaded file from showing through when this file
    // lacks them.
    iniReader.clear();
    try {
      iniReader.load(downloadDir + entry);
    } catch (IOException e) {
      return null;
    }
    SkinInfo wp = new SkinInfo();
    wp.setDirectory(downloadDir);
    wp.setIniFileName(entry);
    // Numbered by list size, so the n-th file read gets the title plus n, for example a third file
    // gets "...3". The numbers follow directory listing order, not the sort done later.
    wp.setTitle(downloadItemTitle + (downloadedItems.size() + 1));
    // Missing keys become empty strings, never null.
    wp.setWallpaperFileName(iniReader.get(null, "wallpaperFileName", ""));
    wp.setLogoFileName(iniReader.get(null, "logoFileName", ""));
    wp.setFileMd5(iniReader.get(null, "fileMd5", ""));
    wp.setSize(iniReader.get(null, "size", ""));
    return wp;
  }

  /**
   * 根据给定的推荐壁纸配置文件名创建新的壁纸列表项对象
   */
  private SkinInfo loadRecommendedItem(String entry) {
    iniReader.clear();
    try {
      iniReader.load(recommendDir + entry);
    } catch (IOException e) {
      return null;
    }
    SkinInfo wp = new SkinInfo();
    wp.setDirectory(recommendDir);
    wp.setIniFileName(entry);
    wp.setTitle(recommendItemTitle);
    wp.setLogoFileName(iniReader.get("wallpaperinfo", "logofilename", ""));
    wp.setDownloadUrl(iniReader.get("wallpaperinfo", "downloadurl", ""));
    wp.setLevel(iniReader.get("wallpaperinfo", "level", ""));
    wp.setFileMd5(iniReader.get("wallpaperinfo", "filemd5", ""));
    wp.setSize(iniReader.get("wallpaperinfo", "size", ""));
    return wp;
  }

  /**
   * 对壁纸列表进行刷新，产生新的数据
   */
  public final void reload() {
    // Cleared first, so repeated reloads do not duplicate entries.
    customItems.clear();
    downloadedItems.clear();
    recommendedItems.clear();

    SkinInfo item;
    // 自定义，国际版无默认背景
    if (!SettingModel.isInternationalVersion()) {
      item = new SkinInfo();
      item.setDirectory("");
      item.setWallpaperFileName("UCMobile/images/default_customskin.jpg");
      item.setLogoFileName("UCMobile/images/default_customskin_logo.jpg");
      item.setTitle(defaultItemTitle);
      customItems.add(item);
    }
    // 下载
    File path = new File(downloadDir);
    // listFiles returns null when the folder is missing or unreadable, and the list then stays
    // empty.
    File[] fileArray = path.listFiles();
    if (fileArray != null) { //读取下载文件下的所有文件对象
      for (File file : fileArray) {
        String entry = file.getName();
        // Only .ini files describe items; images in the same folder are skipped.
        if (entry.endsWith(".ini")) {
          item = loadDownloadedItem(entry);
          if (item != null) {
            downloadedItems.add(item);
          }
        }
      }
    }
    // 推荐列表
    path = new File(recommendDir);
    fileArray = path.listFiles();//读取推荐文件下的所有文件对象
    if (fileArray != null) { //对文件列表进行搜索
      for (File file : fileArray) {
        String entry = file.getName();
        if (entry.endsWith(".ini")) {
          item = loadRecommendedItem(entry);
          if (item != null) {
            recommendedItems.add(item);
          }
        }
      }
    }

    // Order comes from SkinInfo's compareTo; the built-in list is not sorted.
    Collections.sort(downloadedItems);//升序排序
    Collections.sort(recommendedItems);//升序排序

  }

  /**
   * 根据给定的壁纸文件名称查找对应的已下载壁纸列表项对象
   * 
   * @param filename
   *                 壁纸文件名
   */
  public final SkinInfo findDownloadedItem(String filename) {
    Iterator iterator = downloadedItems.iterator();
    while (iterator.hasNext()) {
      SkinInfo item = (SkinInfo) iterator.next();
      // Matches on the ini file name, not the wallpaper image name.
      if (item.getIniFileName().equals(filename)) {
        return item;
      }
    }
    return null;
  }

  /**
   * 移除推荐壁纸列表中指定的条目
   */
  public final boolean removeRecommendedItem(SkinInfo kill) {
    // The item leaves the list even when no file could be deleted; the result reports only file
    // deletion.
    if (kill != null) {
      recommendedItems.remove(kill);
      return deleteItemFiles(kill);
    }
    return false;
  }

  /**
   * 对Zip的下载内容进行检查
   * 返回值：2 无ini文件或读取失败，4 文件已存在，0 可导入
   */
  public final int checkDownloadState(String zippath) {
    // Any failure to list the archive yields 2, the same as an archive without an ini.
    int state = 2;
    List files = null;
    try {
      files = ZipUtils.listZipEntries(zippath);//读取Zip文件中不同的条目
    } catch (Throwable th) {
      return state;
    }
    boolean found = false;
    String zipEntry = null;
    Iterator iterator = files.iterator();
    while (iterator.hasNext()) {
      // Only the first name containing ".ini" anywhere is used, so "a.ini.bak" would also match.
      zipEntry = ((File) iterator.next()).getName();
      if (zipEntry != null && zipEntry.contains(".ini")) {//判断是否存在ini文件
        found = true;
        break;
      }
    }

    if (!found) { //不存在ini文件
      state = 2;
    } else {
      //查找是否存在重名的文件，是否是替换还是存在相同的文件
      File entryFile = new File(downloadDir + zipEntry);
      // An ini of the same name already in the download folder gives 4, whatever its content.
      if (entryFile.exists()) {//文件已存在
        state = 4;
      } else {
        state = 0;
      }
    }
    return state;

  }

  /**
   * 将包含ini文件的压缩包解压到下载文件夹中，返回ini文件名
   */
  public final String importFromArchive(String zippath) {
    List files = null;
    try {
      files = ZipUtils.listZipEntries(zippath);//获取zip文件中的文件列表
    } catch (Throwable th) {
      return null;
    }
    boolean found = false;
    String zipEntry = null;
    Iterator iterator = files.iterator();
    while (iterator.hasNext()) {
      zipEntry = ((File) iterator.next()).getName();
      if (zipEntry != null && zipEntry.contains(".ini")) {//判断是否存在ini文件
        found = true;
        break;
      }
    }
    if (found) {//存在相关的Ini文件
      File path = new File(downloadDir);
      if (!path.exists()) {//存储文件夹不存在
        path.mkdirs();
      }
      try {
        ZipUtils.unzip(zippath, downloadDir);
      } catch (Throwable th) {
      }
      return zipEntry;
    } else {
      return null;
    }
  }

  /**
   * 删除指定SkinInfo对应的ini配置文件、壁纸文件和图标文件
   */
  public static boolean deleteItemFiles(SkinInfo kill) {
    String path = kill.getDirectory();
    boolean deleted = false;
    // The |= operator does not short-circuit, so all three deletions run. The result is true if
    // any file was removed.
    deleted |= deleteInDirectory(path, kill.getIniFileName());//删除ini文件
    deleted |= deleteInDirectory(path, kill.getWallpaperFileName());
    deleted |= deleteInDirectory(path, kill.getLogoFileName());
    return deleted;
  }

  /**
   * 删除位于指定文件夹内的文件
   */
  private static boolean deleteInDirectory(String dir, String name) {
    // The directory is joined by plain concatenation, so it must end with a separator, as
    // downloadDir and recommendDir do. For example, a name of "../a.ini" under
    // "/data/downWallpaper/" resolves to "/data/a.ini", fails the prefix check, and is not
    // deleted.
    File target = new File(dir + name);
    try {
      String basePath = new File(dir == null ? "" : dir).getCanonicalPath();
      // The trailing separator stops "/data/down" from matching a sibling such as
      // "/data/downloads/x".
      String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
      if (!target.getCanonicalPath().startsWith(prefix)) {
        return false;
      }
    } catch (IOException e) {
      return false;
    }
    return target.delete();
  }

  public final String getDownloadDir() { return downloadDir; }

  /**
   * Returns the live list, so changes by the caller affect this store.
   */
  public final List getCustomItems() { return customItems; }

  public final List getDownloadedItems() { return downloadedItems; }

  public final List getRecommendedItems() { return recommendedItems; }
}
