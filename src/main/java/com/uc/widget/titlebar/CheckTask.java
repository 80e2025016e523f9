/*
 * Runs the delayed input check posted by UrlInputChecker and calls the checker's callback with
 * inputText only when the text passes every filter. The text is read from the checker when the
 * task runs, so it is the latest value stored by scheduleCheck. Empty text is dropped, as is text
 * with a weighted length of 1 or less, text that contains a separator and yields a non-empty
 * SmartUriModel list, and text containing an excluded keyword.
 */
package com.uc.widget.titlebar;

import android.text.TextUtils;

import com.MelvaLor.model.SmartUriModel;

import java.util.Iterator;
import java.util.List;

final class CheckTask implements Runnable {

    final UrlInputChecker checker;

    CheckTask(UrlInputChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void run() {
        boolean tooShort;
        boolean shouldNotify;
        String text = null;

        {
            String msg = (new StringBuilder("BoxComputerChecker:get msg:")).append(checker.inputText).toString();
        }
        text = checker.inputText;

        if (TextUtils.isEmpty(text)) {
            shouldNotify = false;
        }
        else {
            //可见ASCII字符计1, 其他字符计2
            int extLen = 0;
            int strLen = text.length();
            boolean chkSearchWords;
            for (int ix = 0; ix < strLen; ix++) {
                // Characters with codes 27 to 126 count 1 and all others count 2. So "a" weighs 1
                // and is dropped, while "ab" or a single CJK character weighs 2 and passes.
                extLen = (!(text.charAt(ix) >= 27 && text.charAt(ix) <= 126)) ? extLen + 2 : extLen + 1;
            }
            int len = extLen;
            if (len > 1) {
                tooShort = false;
            }
            else {
                tooShort = true;
            }
            if (tooShort) {
                //输入过短,不回调.
                shouldNotify = false;
            }
            else {
                chkSearchWords = false;
                //查询指定关键字
                for (Iterator iterator1 = checker.keywords.iterator(); iterator1.hasNext();) {
                    if (text.indexOf((String) iterator1.next()) >= 0) {
                        chkSearchWords = true;
                        break;
                    }
                }

                if (chkSearchWords) {
                    // SmartUriModel is consulted only when a separator was found. A null or empty
                    // list lets the text go on to the excluded-keyword check.
                    List types = SmartUriModel.generateList(text);
                    chkSearchWords = types != null && types.size() != 0;
                }

                if (chkSearchWords) {
                    shouldNotify = false;
                }
                else {
                    chkSearchWords = false;
                    // For example, "news" has no separator and no excluded keyword, so it is
                    // reported; "httpx" contains "http" and is not.
                    for (Iterator iterator2 = checker.excludedKeywords.iterator(); iterator2.hasNext();) {
                        if (text.indexOf((String) iterator2.next()) >= 0) {
                            chkSearchWords = true;
                            break;
                        }
                    }

                    if (!chkSearchWords) {
                        chkSearchWords = true;
                    }
                    else {
                        chkSearchWords = false;
                    }
                    shouldNotify = chkSearchWords;
                }
            }//end if else(tooShort)
        }//end if else(TextUtils.isEmpty(text))

        // Nothing is reported while no callback is set.
        if (shouldNotify && checker.callback != null) {
            String msg = (new StringBuilder("BoxComputerChecker:Service:get msg:")).append(checker.inputText).toString();
            checker.callback.onInputChecked(checker.inputText);
        }
    }

}
