/*
 * Debounces typed text. scheduleCheck stores the text in inputText and reposts one shared
 * CheckTask after a delay, cancelling any pending run, so only the last text typed within the
 * delay is checked. The task reads keywords, excludedKeywords, inputText and callback from this
 * instance. The Handler belongs to the constructing thread's looper, so checks run on that thread.
 */
package com.uc.widget.titlebar;

import android.os.Handler;
import android.text.TextUtils;

import com.MelvaLor.model.BoxComputingModel;
import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * InputView输入监听类
 */
public final class UrlInputChecker {

    final int instanceId = Utilities.nextId();

    //检测通过后的回调
    SuggestionListener callback;

    //输入间隔时间,为0时从BoxComputingModel读取,仍为0则使用300ms.
    private long inputDelay = 0;

    //待检测的输入字串
    String inputText;

    /**
     * 用分隔符和前缀初始化关键字列表.
     */
    public UrlInputChecker() {
        // Both arrays are already filled here even though they are declared below, because all
        // field initializers run before the constructor body.
        keywords = new ArrayList<>(Arrays.asList(separators));
        excludedKeywords = new ArrayList<>(Arrays.asList(prefixes));
    }

    //输入中出现这些字符时查询SmartUriModel.
    ArrayList keywords;

    private String[] separators = new String[]{".", "/", ":", "?", "=", "_", "-", ","};

    //输入中出现这些字串时不回调.
    ArrayList excludedKeywords;
    private String[] prefixes = new String[]{"www", "http"};

    Handler handler = new Handler();

    Runnable checkTask = new CheckTask(this);

    /**
     * 延迟检测输入的字串, 新的输入会取消尚未执行的检测.
     * 
     * @param boxTxt
     */
    public final void scheduleCheck(String boxTxt) {
        // Empty or null text is ignored, leaving any pending check to run with the previous text.
        if (!TextUtils.isEmpty(boxTxt) && handler != null) {
            inputText = boxTxt;
            handler.removeCallbacks(checkTask);

            Handler h = handler;
            Runnable r = checkTask;
            // The resolved delay is cached in inputDelay, so BoxComputingModel is read only on the
            // first call that reaches this point.
            if (inputDelay == 0) inputDelay = BoxComputingModel.getInputInterval();
            if (inputDelay == 0) inputDelay = 300;
            h.postDelayed(r, inputDelay);
        }
    }

    public final void setCallback(SuggestionListener l) {
        callback = l;
    }

}
