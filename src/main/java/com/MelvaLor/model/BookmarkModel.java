/*
 * Wraps bookmark storage in static calls over ModelAgent channel 1. Reads call getDataSyn with a
 * selector string first: 1 current directory, 2 parent, 3 export, 4 all directories, 5 duplicate
 * check, 6 same directory, 7 upload data. Changes call executeCommand with a sub-command. Most
 * changes set BookmarkLoader.pendingSync so a later sync picks them up. dealFavoRec and
 * bookmarkDownloadFinish share a static flag, so the finish command is sent only after a received
 * record.
 */
package com.MelvaLor.model;

import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.browser.bookmark.BookmarkData;
import com.uc.browser.bookmark.BookmarkLoader;
import com.uc.browser.bookmark.BookmarkNode;
import com.uc.browser.bookmark.BookmarkStorage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class BookmarkModel {
   /**
    * GET_ and EXECUTE_ constants reuse the same numbers, for example 7 for both upload data and
    * swap, because one kind is a read selector and the other a command code.
    */
   public static final int GET_CURENT_BOOK_MARK_TYPE = 1;
   public static final int GET_PARENT_BOOK_MARK_TYPE = 2;
   public static final int EXECUTE_DEL_TYPE = 3;
   public static final int EXECUTE_ADD_TYPE = 1;
   public static final int EXECUTE_EDIT_TYPE = 2;
   public static final int GET_EXPORT_BOOKMARK_TYPE = 3;
   public static final int EXECUTE_IMPORT_UC_BOOK_TYPE = 4;
   public static final int EXECUTE_EXPORT_UC_BOOK_TYPE = 5;
   public static final int EXECUTE_IMPORT_SELF_BOOK_TYPE = 6;
   public static final int GET_UPLOAD_BOOKMARK_DATA = 7;
   public static final int EXECUTE_SWAP_BOOK_TYPE = 7;
   public static final int EXECUTE_DEL_BY_URL = 8;
   public static final int ORDER_A_TO_Z = 9;
   public static final int CHECK_HAS_SAME_BOOKMARK_TYPE = 5;
   public static final int GET_ALL_DIR = 4;
   public static final int GET_SAME_DIR = 6;
   public static final int EXECUTE_OVERWRITE = 10;
   public static final int EXECUTE_DEAL_FAVO_REC = 11;
   public static final int EXECUTE_DOWNLOAD_FINISH = 12;
   /**
    * Set by dealFavoRec and cleared by bookmarkDownloadFinish. Repeated finish calls therefore
    * send command 12 only once per download.
    */
   private static boolean mBookmarkDownloading = false;

   /**
    * The key is the directory key, sent as a string after selector 1; a null reply yields null
    * rather than an empty list.
    */
   public static ArrayList getCurDirBookmarkNodes(int key) {
      Object[] args = new Object[]{String.valueOf(1), String.valueOf(key)};
      BookmarkData data = (BookmarkData)ModelAgent.getInstance().getDataSyn(1, args);
      return data != null ? data.getVecBookmark() : null;
   }

   public static ArrayList getParentDirBookmarkNodes(int key) {
      Object[] args = new Object[]{String.valueOf(2), String.valueOf(key)};
      BookmarkData data = (BookmarkData)ModelAgent.getInstance().getDataSyn(1, args);
      return data != null ? data.getVecBookmark() : null;
   }

   public static ArrayList getAllDir() {
      Object[] args = new Object[]{String.valueOf(4)};
      BookmarkData data = (BookmarkData)ModelAgent.getInstance().getDataSyn(1, args);
      return data != null ? data.getVecBookmark() : null;
   }

   /**
    * Selector 3 is sent with key 0, but the text comes from the static
    * BookmarkData.getExportData(); the reply object only decides whether it is returned or null.
    */
   public static String getExportData() {
      Object[] args = new Object[]{String.valueOf(3), String.valueOf(0)};
      BookmarkData data = (BookmarkData)ModelAgent.getInstance().getDataSyn(1, args);
      return data != null ? BookmarkData.getExportData() : null;
   }

   /**
    * The reply is read through toString and Boolean.parseBoolean, so anything but "true" in any
    * case counts as failure. pendingSync is set only on success, and a missing ModelAgent gives
    * false.
    */
   public static boolean addBookmark(int key, String title, String url) {
      boolean added = false;
      Object[] args = new Object[]{String.valueOf(key), title, url};
      if (ModelAgent.getInstance() != null) {
         Object result = ModelAgent.getInstance().executeCommand(1, 1, args);
         if (result != null) {
        	 added = Boolean.parseBoolean(result.toString());
         }

         if (added) {
            BookmarkLoader.pendingSync = true;
         }
      }

      return added;
   }

   public static void addDir(int key, String title) {
      // Uses the same add command as addBookmark with an empty URL, and marks a pending sync
      // without looking at the reply.
      Object[] args = new Object[]{String.valueOf(key), title, ""};
      if (ModelAgent.getInstance() != null) {
         ModelAgent.getInstance().executeCommand(1, 1, args);
         BookmarkLoader.pendingSync = true;
      }

   }

   /**
    * The elements must be Integer directory keys. They are counted for the "wee_22" statistic
    * before the delete is sent, while the nodes still exist, and the vector's contents then become
    * the command arguments.
    */
   public static void delBookmark(Vector countVector) {
      if (countVector != null && ModelAgent.getInstance() != null) {
         int childCount = getChildCountByParent(countVector, 0);
         StatsModel.addCustomStats("wee_22", childCount);
         ModelAgent.getInstance().executeCommand(1, 3, countVector.toArray());
         BookmarkLoader.pendingSync = true;
      }

   }

   public static void delBookmark(String url) {
      Object[] args = new Object[]{url};
      // This path sends no ModelAgent null check and records the statistic without a count.
      StatsModel.addCustomStats("wee_22");
      ModelAgent.getInstance().executeCommand(1, 8, args);
      BookmarkLoader.pendingSync = true;
   }

   /**
    * Counts every bookmark, plus every directory including each listed one, by descending through
    * nodes whose mType is not 0. Example: key 5 holds two bookmarks and directory 9, which holds
    * one bookmark. Starting from 0, the two bookmarks give 2, directory 9's bookmark gives 3,
    * directory 9 itself gives 4, and directory 5 gives 5. A null vector returns 0 whatever count
    * was passed in.
    */
   public static int getChildCountByParent(Vector countVector, int count) {
      int result = 0;
      if (countVector != null) {
         for (int index = 0; index < countVector.size(); ++index) {
            ArrayList nodes = getCurDirBookmarkNodes((Integer)countVector.get(index));
            if (nodes != null && nodes.size() > 0) {
               for (int nodeIndex = 0; nodeIndex < nodes.size(); ++nodeIndex) {
                  BookmarkNode node = (BookmarkNode)nodes.get(nodeIndex);
                  // Directories are counted recursively
                  if (node.mType != 0) {
                     Vector childVector = new Vector(2);
                     childVector.add(node.mKey);
                     // The running count is threaded through the recursion, so each nested call
                     // adds to it rather than starting again from zero.
                     count = getChildCountByParent(childVector, count);
                  } else {
                     count = count + 1;
                  }
               }

               // The directory itself is counted after its children.
               count = count + 1;
            } else {
               // An empty directory, or one with a null listing, still counts as one item.
               count = count + 1;
            }
         }

         result = count;
      }

      return result;
   }

   public static void editBookmark(int key, String title, String url) {
      if (ModelAgent.getInstance() != null) {
         Object[] args = new Object[]{String.valueOf(key), title, url};
         ModelAgent.getInstance().executeCommand(1, 2, args);
         BookmarkLoader.pendingSync = true;
      }

   }

   public static void editDir(int key, String title) {
      if (ModelAgent.getInstance() != null) {
         Object[] args = new Object[]{String.valueOf(key), title, ""};
         ModelAgent.getInstance().executeCommand(1, 2, args);
         BookmarkLoader.pendingSync = true;
      }

   }

   /**
    * Positions are indexes within the parent directory; all three values are sent as strings.
    */
   public static void swapBookmark(int parentKey, int fromPosition, int toPosition) {
      if (ModelAgent.getInstance() != null) {
         Object[] args = new Object[]{String.valueOf(parentKey), String.valueOf(fromPosition), String.valueOf(toPosition)};
         ModelAgent.getInstance().executeCommand(1, 7, args);
         BookmarkLoader.pendingSync = true;
      }

   }

   /**
    * The bookmark array becomes the command arguments directly. Two or fewer entries, or a null
    * array, import nothing and return false.
    */
   public static boolean importSelfBrowserBookmarks() {
      boolean imported = true;
      String[] bookmarks = BookmarkStorage.getBookmarks();
      if (bookmarks != null && bookmarks.length > 2) {
         ModelAgent.getInstance().executeCommand(1, 6, bookmarks);
         BookmarkLoader.pendingSync = true;
      } else {
         imported = false;
      }

      return imported;
   }

   public static void importBookmark(String filePath) {
      // A null file content sends nothing and leaves pendingSync untouched.
      String content = BookmarkStorage.loadBookmarkFile(filePath);
      if (content != null) {
         Object[] args = new Object[]{content};
         ModelAgent.getInstance().executeCommand(1, 4, args);
         BookmarkLoader.pendingSync = true;
      }

   }

   /**
    * Unlike getExportData, this sends key -1 and ignores the reply, returning the static export
    * text unconditionally.
    */
   public static String getExportBookmarkData() {
      Object[] args = new Object[]{String.valueOf(3), String.valueOf(-1)};
      ModelAgent.getInstance().getDataSyn(1, args);
      return BookmarkData.getExportData();
   }

   public static Vector getUploadBookmarkData() {
      Object[] args = new Object[]{String.valueOf(7), String.valueOf(-1)};
      return (Vector)ModelAgent.getInstance().getDataSyn(1, args);
   }

   public static void orderAtoZ(int key) {
      Object[] args = new Object[]{String.valueOf(key)};
      ModelAgent.getInstance().executeCommand(1, 9, args);
   }

   /**
    * Returns the bridge's match code, which the callers read as 1 for a title match, 3 for a URL
    * match and 4 for a directory match. A null reply makes the unboxing throw a
    * NullPointerException, which the catch turns into 0.
    */
   private static int checkHasSameBookmark(int key, String title, String url) {
      Object[] args = new Object[]{String.valueOf(5), String.valueOf(key), title, url};
      Integer data = (Integer)ModelAgent.getInstance().getDataSyn(1, args);
      int result = 0;

      try {
         result = data;
      } catch (Exception e) {
         // a missing result keeps the default
      }

      return result;
   }

   public static boolean checkHasSameDirectory(int key, String title) {
      // The title is checked with an empty URL, and only code 4 counts as a duplicate directory.
      return 4 == checkHasSameBookmark(key, title, "");
   }

   /**
    * Returns the key the bridge reports for a same-titled directory under parentKey; a null reply
    * leaves -1.
    */
   public static int getSameDir(int parentKey, String title) {
      Object[] args = new Object[]{String.valueOf(6), String.valueOf(parentKey), title};
      Integer data = (Integer)ModelAgent.getInstance().getDataSyn(1, args);
      int result = -1;

      try {
         result = data;
      } catch (Exception e) {
         // a missing result keeps the default
      }

      return result;
   }

   public static boolean checkHasSameBookmarkTitle(int key, String title) {
      return 1 == checkHasSameBookmark(key, title, "");
   }

   public static boolean checkHasSameBookmarkUrl(int key, String url) {
      // Passes an empty title so that only the URL is compared, and accepts only code 3.
      return 3 == checkHasSameBookmark(key, "", url);
   }

   public static String getBookmarkSynUrl() {
      return SettingModel.getServerUrl("Favorite");
   }

   public static String getUploadBookmarkSynUrl() {
      return SettingModel.getServerUrl("UploadFavorite");
   }

   public static void overWriteBookmark(int key, String title, String url) {
      Object[] args = new Object[]{String.valueOf(key), title, url};
      ModelAgent.getInstance().executeCommand(1, 10, args);
      BookmarkLoader.pendingSync = true;
   }

   /**
    * The flag is raised before the command is sent, so a finish call that follows will send
    * command 12.
    */
   public static void dealFavoRec(String data) {
      mBookmarkDownloading = true;
      Object[] args = new Object[]{data};
      ModelAgent.getInstance().executeCommand(1, 11, args);
   }

   public static void bookmarkDownloadFinish() {
      if (mBookmarkDownloading) {
         Object[] args = new Object[0];
         ModelAgent.getInstance().executeCommand(1, 12, args);
         mBookmarkDownloading = false;
      }

   }

   /**
    * Looks only at the root directory (key 0). A node whose mProperty is neither 2 nor 3 means a
    * bookmark exists. Nodes with property 2 or 3 are listed one level down, and all of them being
    * empty, or no nodes at all, gives false.
    */
   public static boolean existBookmarkNode() {
      ArrayList nodes = getCurDirBookmarkNodes(0);
      if (nodes != null) {
         Iterator iterator = nodes.iterator();
         ArrayList childNodes;

         do {
            if (!iterator.hasNext()) {
               return false;
            }

            BookmarkNode node = (BookmarkNode)iterator.next();
            if (node.mProperty != 3 && node.mProperty != 2) {
               return true;
            }

            // Nodes of property 2 or 3 count only when they hold children
            childNodes = getCurDirBookmarkNodes(node.mKey);
         } while(childNodes == null || childNodes.isEmpty());

         return true;
      } else {
         return false;
      }
   }
}
