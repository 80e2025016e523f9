/*
 * Keeps a clipboard history of at most 20 texts in a single ClipboardData that is persisted under
 * the "clipboard"/"clipwords" keys of a SecureDataStore. Index 0 is the newest entry and is
 * mirrored to the system clipboard. The constructor loads the stored data and then folds in a
 * legacy file once. Every change rewrites the whole data and dispatches EVENT_CLIPBOARD_CHANGED
 * with the value 1.
 */
package com.MelvaLor.model;

import com.uc.GlobalConst;
import com.uc.browser.SecureDataStore;
import com.uc.browser.clipboard.ClipboardData;
import com.uc.browser.clipboard.ClipboardItem;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.util.CommonUtils;
import com.uc.util.FileHelper;
import com.uc.util.StringUtils;
import com.uc.util.SystemFacade;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClipboardModel {
   /**
    * Created eagerly when the class loads, so the storage read and the legacy migration run at
    * first use of the class.
    */
   private static ClipboardModel sClipboardModel = new ClipboardModel();
   private ClipboardData mClipboardData;
   private SecureDataStore mDataService;
   /**
    * The word limit is measured in bytes of the default charset via getBytes(), not in characters.
    */
   public static final int CLIPBOARD_WORDS_MAX = 4097;
   public static final int CLIPBOARD_ITEMCOUNTS_MAX = 20;

   private ClipboardModel() {
      mDataService = SecureDataStore.create();
      byte[] bytes = mDataService.read("clipboard", "clipwords");
      mClipboardData = new ClipboardData();
      if (bytes != null) {
         mClipboardData.readFrom(bytes);
      }

      // The migration runs after the stored data is loaded, so migrated lines are appended behind
      // the existing entries.
      this.parseDataFromOldFile();
   }

   public static ClipboardModel getInstance() {
      return sClipboardModel;
   }

   /**
    * Returns a new list of the texts, newest first. It is empty rather than null when no item list
    * exists.
    */
   public List getAllClipboardData() {
      ArrayList texts = new ArrayList();
      List items = mClipboardData.getItems();
      Iterator iterator;
      if (items != null) {
         for(iterator = items.iterator(); iterator.hasNext(); texts.add(((ClipboardItem)iterator.next()).getText())) {
            ;
         }
      }

      return texts;
   }

   public String getFirstClipboardData() {
      List items = mClipboardData.getItems();
      if (items != null && items.size() > 0) {
         ClipboardItem item = (ClipboardItem)items.get(0);
         if (item != null) {
            return item.getText();
         }
      }

      return "";
   }

   public int getItemCount() {
      List items = mClipboardData.getItems();
      int count;
      if (items != null && items.size() > 0) {
         count = items.size();
      } else {
         count = 0;
      }

      return count;
   }

   /**
    * Empty text is ignored. Otherwise the text is truncated, any equal entry is removed so that
    * re-adding moves it to the front, the system clipboard is set, the oldest entry is dropped at
    * 20 items, and the text is inserted at index 0. Example: with 20 items, re-adding an existing
    * text drops to 19 through duplicate removal, so nothing else is lost.
    */
   public void addClipboardData(String text) {
      if (!StringUtils.isEmpty(text)) {
         if (text.getBytes().length > 4097) {
            // Truncation happens before the duplicate check, so a long text is compared in its
            // truncated form.
            text = this.getStringByByteCount(text, 4097);
         }

         this.removeDuplicatedClipboard(text);
         SystemFacade.setClipboardText(text);
         List items = mClipboardData.getItems();
         if (items != null) {
            // Drop the oldest entry once the limit is reached
            if (items.size() >= 20) {
               items.remove(items.size() - 1);
            }

            ClipboardItem item = new ClipboardItem();
            item.setText(text);
            items.add(0, item);
            mDataService.write("clipboard", "clipwords", mClipboardData);
            AppEvent event = new AppEvent(EventDispatcher.EVENT_CLIPBOARD_CHANGED, Integer.valueOf(1));
            EventDispatcher.getInstance().dispatch(event);
         }
      }

   }

   public void clearClipboard() {
      SystemFacade.setClipboardText("");
      List items = mClipboardData.getItems();
      if (items != null) {
         items.clear();
         mDataService.write("clipboard", "clipwords", mClipboardData);
         AppEvent event = new AppEvent(EventDispatcher.EVENT_CLIPBOARD_CHANGED, Integer.valueOf(1));
         EventDispatcher.getInstance().dispatch(event);
      }

   }

   public void replaceClipboard(int index, String text) {
      // For index 0 the system clipboard is set first, whether or not a stored item exists at that
      // index.
      if (index == 0) {
         SystemFacade.setClipboardText(text);
      }

      List items = mClipboardData.getItems();
      if (items != null && items.size() > index) {
         ClipboardItem item = (ClipboardItem)items.get(index);
         if (item != null) {
            item.setText(text);
            mDataService.write("clipboard", "clipwords", mClipboardData);
            AppEvent event = new AppEvent(EventDispatcher.EVENT_CLIPBOARD_CHANGED, Integer.valueOf(1));
            EventDispatcher.getInstance().dispatch(event);
         }
      }

   }

   public void removeClipboard(int index) {
      List items = mClipboardData.getItems();
      if (items != null && items.size() > index) {
         items.remove(index);
         mDataService.write("clipboard", "clipwords", mClipboardData);
         AppEvent event = new AppEvent(EventDispatcher.EVENT_CLIPBOARD_CHANGED, Integer.valueOf(1));
         EventDispatcher.getInstance().dispatch(event);
      }

      // This runs after the removal, so index 0 now reads the next entry, or "" if the list is
      // empty, and the system clipboard follows it.
      if (index == 0) {
         SystemFacade.setClipboardText(this.getClipboardData(0));
      }

   }

   /**
    * Returns "" for an out-of-range index or a null item, never null.
    */
   public String getClipboardData(int index) {
      List items = mClipboardData.getItems();
      if (items != null && items.size() > index) {
         ClipboardItem item = (ClipboardItem)items.get(index);
         if (item != null) {
            return item.getText();
         }
      }

      return "";
   }

   /**
    * Goes through addClipboardData, so the system text is truncated, de-duplicated and ignored
    * when empty.
    */
   public void addSystemClipboardDataToUcClipboard() {
      String text = SystemFacade.getClipboardText();
      getInstance().addClipboardData(text);
   }

   /**
    * Removes only the first item equal to the text; an empty text never matches anything.
    */
   private void removeDuplicatedClipboard(String text) {
      List items = mClipboardData.getItems();
      if (items != null && items.size() > 0) {
         Iterator iterator = items.iterator();

         ClipboardItem item;
         do {
            if (!iterator.hasNext()) {
               return;
            }

            item = (ClipboardItem)iterator.next();
         } while(StringUtils.isEmpty(text) || !text.equals(item.getText()));

         items.remove(item);
      }

   }

   /**
    * Builds a prefix one char at a time, adding each char's encoded byte length, and stops before
    * the char that would pass the limit. Example: for chars encoded as 3 bytes each with a limit
    * of 4097, 1365 chars make 4095 bytes, the next would make 4098, so 1365 chars are kept.
    */
   private String getStringByByteCount(String source, int targetBytes) {
      String result = "";
      int byteCount = 0;

      for(int index = 0; index < source.length(); ++index) {
         byteCount += ("" + source.charAt(index)).getBytes().length;
         if (byteCount > targetBytes) {
            break;
         }

         result = result + source.charAt(index);
      }

      return result;
   }

   /**
    * Reads the legacy file, decrypts it with CommonUtils.CIPHER_KEY and decodes it as UTF-8. Each
    * line starting with "clipboarddata" contributes the text after its first '=', and the file is
    * deleted afterwards even when no line matched.
    */
   private void parseDataFromOldFile() {
      File oldFile = new File(GlobalConst.gDataDir + "/UCMobile/userdata/Clipboard/clipboard");
      if (oldFile.exists() && oldFile.length() > 0L) {
         byte[] bytes = FileHelper.readFileBytesSafe(oldFile);
         bytes = CommonUtils.decrypt(bytes, CommonUtils.CIPHER_KEY);
         String text = "";

         try {
            text = new String(bytes, "utf-8");
         } catch (UnsupportedEncodingException e) {
            // an unreadable file leaves the text empty
         }

         if (!StringUtils.isEmpty(text)) {
            String[] lines = text.split("\n");
            if (lines != null) {
               List items = mClipboardData.getItems();
               String[] allLines = lines;
               int lineCount = lines.length;

               for(int index = 0; index < lineCount; ++index) {
                  String line = allLines[index];
                  if (!StringUtils.isEmpty(line) && line.startsWith("clipboarddata")) {
                     // A line without '=' keeps its whole text, since indexOf returns -1 and the
                     // substring starts at 0.
                     String value = line.substring(line.indexOf("=") + 1, line.length());
                     if (!StringUtils.isEmpty(value)) {
                        ClipboardItem item = new ClipboardItem();
                        item.setText(value);
                        items.add(item);
                     }
                  }
               }

               // The data is written even when no line was migrated.
               mDataService.write("clipboard", "clipwords", mClipboardData);
            }
         }

         oldFile.delete();
      }

   }
}
