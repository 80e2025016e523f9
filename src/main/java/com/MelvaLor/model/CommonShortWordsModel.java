/*
 * Keeps the user's common short phrases in memory and persists them through SecureDataStore under
 * "clipboard"/"commonshortwords". The single instance loads the stored data when the class is
 * initialised, then merges in and deletes any list left in an older plain file. Each mutating
 * method changes the list held by mShortWordsData, rewrites the whole object to the store and
 * dispatches an EVENT_TYPE_18 event carrying 2. addCommonShortWordsData keeps the list newest
 * first and caps it at MAX_SHORT_WORDS_COUNT.
 */
package com.MelvaLor.model;

import com.uc.GlobalConst;
import com.uc.browser.SecureDataStore;
import com.uc.browser.clipboard.ShortWordItem;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.util.CommonUtils;
import com.uc.util.FileHelper;
import com.uc.util.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommonShortWordsModel {
    /**
     * Created eagerly when the class loads, so the store read and the file migration run once,
     * before the first getInstance returns.
     */
    private static CommonShortWordsModel sCommonShortWordsModel = new CommonShortWordsModel();
    public static final int MAX_SHORT_WORDS_COUNT = 20;	//常用短语 最大保存条数
    private com.uc.browser.clipboard.ShortWordsData mShortWordsData;
    private SecureDataStore mDataService;

    private CommonShortWordsModel() {
        mDataService = SecureDataStore.create();
        // With no stored bytes, the data object stays freshly constructed and unparsed.
        byte[] content = mDataService.read("clipboard", "commonshortwords");
        mShortWordsData = new com.uc.browser.clipboard.ShortWordsData();
        if (content != null) {
            mShortWordsData.parse(content);
        }
        // Runs after parsing, so phrases from the old file are appended after the stored ones.
        parseDataFromOldFile();
    }

    public static CommonShortWordsModel getInstance() {
        return sCommonShortWordsModel;
    }

    /**
     * Copies only the word strings into a new list, so changing the result does not change the
     * model. Returns an empty list when there is no data.
     */
    public List getAllShortWordsData() {
        List<String> commonShortWords = new ArrayList<String>();
        List<ShortWordItem> list = mShortWordsData.getList();
        if (list != null) {
            for (ShortWordItem it : list) {
                commonShortWords.add(it.getWord());
            }
        }
        return commonShortWords;
    }

    public void addCommonShortWordsData(String text) {
        if (!StringUtils.isEmpty(text)) {
            // Any existing copy is removed first, so re-adding a phrase moves it to the front
            // instead of duplicating it. Example: with 20 distinct phrases, a new one drops the
            // last (oldest) item and is inserted at index 0, keeping 20. Re-adding an existing one
            // leaves 19 after the removal, so nothing is dropped.
            List<ShortWordItem> list = mShortWordsData.getList();
            removeDuplicatedShortWords(text);
            if (list != null) {
                if (list.size() >= MAX_SHORT_WORDS_COUNT) {
                    list.remove(list.size() - 1);
                }
                ShortWordItem shortWordPair = new ShortWordItem();
                shortWordPair.setWord(text);
                list.add(0, shortWordPair);
                mDataService.write("clipboard", "commonshortwords", mShortWordsData);
                EventDispatcher.getInstance().dispatch(new AppEvent(EventDispatcher.EVENT_TYPE_18, Integer.valueOf(2)));
            }
        }
    }

    public void clearCommonShortWords() {
        List<ShortWordItem> list = mShortWordsData.getList();
        if (list != null) {
            list.clear();
            mDataService.write("clipboard", "commonshortwords", mShortWordsData);
            EventDispatcher.getInstance().dispatch(new AppEvent(EventDispatcher.EVENT_TYPE_18, Integer.valueOf(2)));
        }
    }

    public void replaceCommonShortWords(int index, String data) {
        List<ShortWordItem> list = mShortWordsData.getList();
        // An index at or beyond the list size does nothing: no write and no event.
        if (list != null && list.size() > index) {
            ShortWordItem shortWordPair = list.get(index);
            if (shortWordPair != null) {
                shortWordPair.setWord(data);
                mDataService.write("clipboard", "commonshortwords", mShortWordsData);
                EventDispatcher.getInstance().dispatch(new AppEvent(EventDispatcher.EVENT_TYPE_18, Integer.valueOf(2)));
            }
        }
    }

    public void removeCommonShortWords(int index) {
        List<ShortWordItem> list = mShortWordsData.getList();
        if (list != null && list.size() > index) {
            list.remove(index);
            mDataService.write("clipboard", "commonshortwords", mShortWordsData);
            EventDispatcher.getInstance().dispatch(new AppEvent(EventDispatcher.EVENT_TYPE_18, Integer.valueOf(2)));
        }
    }

    public String getCommonShortWordsData(int index) {
        List<ShortWordItem> list = mShortWordsData.getList();
        if (list != null && list.size() > index) {
            ShortWordItem shortWordPair = list.get(index);
            if (shortWordPair != null) {
                return shortWordPair.getWord();
            }
        }
        // Returned for an out-of-range index or a null item, so callers get "" rather than null.
        return "";
    }

    /**
     * Checks for an exact, case-sensitive match against each stored word; empty or null data
     * returns false.
     */
    public boolean isDuplicateShortWords(String data) {
        List<ShortWordItem> list = mShortWordsData.getList();
        boolean result = false;
        if (list != null && !StringUtils.isEmpty(data)) {
            for (ShortWordItem s : list) {
                if (data.equals(s.getWord())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public int getItemCount() {
        List list = mShortWordsData.getList();
        int count = 0;
        if (list != null && list.size() > 0) {
            count = list.size();
        }
        return count;
    }

    /**
     * Removes only the first match. The break right after remove is needed because continuing a
     * for-each loop over a list that was just changed would throw ConcurrentModificationException.
     */
    private void removeDuplicatedShortWords(String word) {
        List<ShortWordItem> list = mShortWordsData.getList();
        if (list != null && list.size() > 0) {
            for (ShortWordItem item : list) {
                if (StringUtils.isEmpty(word) || !word.equals(item.getWord())) {
                    continue;
                }
                list.remove(item);
                break;
            }
        }
    }
    
    // 从老版本shortwords文件读数据
    private void parseDataFromOldFile() {
        // One-time migration from the older file under GlobalConst.gDataDir. Its bytes are decoded
        // with CommonUtils.DECODE_KEY, read as UTF-8 and split on newlines, one phrase per line.
        File file = new File(GlobalConst.gDataDir + "/UCMobile/userdata/Clipboard/shortwords");
        if (file.exists() && file.length() > 0) {
            byte[] by = FileHelper.readFileBytesSafe(file);
            byte[] bb = CommonUtils.decode(by, CommonUtils.DECODE_KEY);
            String str = "";
            try {
                // If UTF-8 is reported as unsupported, str stays "" and no phrases are imported.
                str = new String(bb, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }

            if (!StringUtils.isEmpty(str)) {
                String[] strs = str.split("\n");
                if (strs != null) {
                    List<ShortWordItem> list = mShortWordsData.getList();
                    // Lines are appended as they are, with no duplicate check or count cap.
                    for (String item : strs) {
                        ShortWordItem shortWordPair = new ShortWordItem();
                        shortWordPair.setWord(item);
                        list.add(shortWordPair);
                    }
                    
                    mDataService.write("clipboard", "commonshortwords", mShortWordsData);
                }
            }

            // The file is deleted whenever it existed with content, even if nothing was imported,
            // so the migration is not retried.
            file.delete();
        }
    }
}
