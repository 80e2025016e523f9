/*
 * Collects preread keyword statistics in two ways: recordKeyword counts keywords through a
 * PrereadStatBuffer owned by the instance, while the static addKeywordStat matches link text
 * against a regex and appends a formatted entry to a shared "|"-separated StringRecord. Each path
 * flushes on its own counter and timer.
 */
package com.MelvaLor.business.stat;

import android.os.SystemClock;

import com.MelvaLor.business.jni.CoreBusinessBridge;
import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.StringRecord;
import com.MelvaLor.ucflags.WebPreference;
import com.MelvaLor.webkit.WebSettings;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PrereadKeywordStat {
    private static final String language;
    private static HashMap patterns;
    private static StringRecord keywordStat;
    private static PrereadKeywordStat instance;
    private static int count;
    private static long lastFlushTime;
    private PrereadStatBuffer buffer;

    static {
        count = 0;
        lastFlushTime = SystemClock.elapsedRealtime();
        // The language is read once when the class loads and reused for every entry.
        language = WebSettings.getInstance().getSiLang();
        patterns = new HashMap();
        keywordStat = new StringRecord(StatType.CORE_STAT, "u3jz_prkey", "", "|");
    }

    private PrereadKeywordStat() {
        super();
        buffer = new PrereadStatBuffer(this);
    }

    public static PrereadKeywordStat getInstance() {
        if (instance == null) {
            instance = new PrereadKeywordStat();
        }
        return instance;
    }

    public final void recordKeyword(String keyword) {
        buffer.record(keyword);
    }

    public static void addKeywordStat(String linkText, String regStr, int generation, int index, int mode, int keywordScore) {
    	WebPreference webPref;
        // A negative index only logs and returns without counting toward the flush.
        if(index >= 0) {
            int i;
            String weight;
            Matcher matcher;
            // Any exception in this block, such as a regex that fails to compile, a missing group
            // or a language under two characters, is swallowed; the call still counts toward the
            // flush below.
            try {
                i = 1;
                webPref = WebPreference.getInstance();
                if(webPref != null) {
                	if(webPref.isEnabled(WebPreference.LOG_PREREAD)) {
                		CoreBusinessBridge.log("UCPreread_stat", "", "addPrereadKeywordStat: linkText="+linkText+", regStr="+regStr+", gener="+generation+", index="+index+", lang="+language+", counter="+count);
                	}
                }

                // Each distinct regex is compiled once and cached by its string; the map is not
                // trimmed here.
                if(!patterns.containsKey(regStr)) {
                    patterns.put(regStr, Pattern.compile(regStr));
                }

                matcher = ((Pattern)patterns.get(regStr)).matcher(linkText);
                if(matcher.find()) {
                    // The regex needs at least two groups: group 1 fills f and group 2 fills b. A
                    // language starting with zh keeps its last two characters (zh-cn gives cn);
                    // others keep their first two (en-us gives en). Groups a and b, generation 1,
                    // index 3, mode 0, score 5 give f:a;b:b;g:1;k:3;m:0;l:en;s:5;
                    weight = String.format("f:%s;b:%s;g:%d;k:%d;m:%d;l:%s;s:%d;", new Object[]{matcher.group(i), matcher.group(2), Integer.valueOf(generation), Integer.valueOf(index), Integer.valueOf(mode), language.startsWith("zh") ? language.substring(language.length() - 2, language.length()) : language.substring(0, 2), Integer.valueOf(keywordScore)});
                    webPref = WebPreference.getInstance();
                    if(webPref != null) {
                    	if(webPref.isEnabled(WebPreference.LOG_PREREAD)) {
                    		CoreBusinessBridge.log("UCPreread_stat", "", "commitStr="+weight);
                    	}
                    }
                    keywordStat.append(weight);
                }
            } catch(Exception ex) {
            }

            // Flush after 20 records or once 20 minutes have passed since the last flush
            if(++count >= 20 || lastFlushTime + 20 * 60 * 1000 < SystemClock.elapsedRealtime()) {
                webPref = WebPreference.getInstance();
                if(webPref != null) {
                	if(webPref.isEnabled(WebPreference.LOG_PREREAD)) {
                		CoreBusinessBridge.log("UCPreread_stat", "", "commitPrereadKeywordStat key=u3jz_prkey, value=" + keywordStat.toString());
                	}
                }
                keywordStat.flush();
                count = 0;
                lastFlushTime = SystemClock.elapsedRealtime();
            }
        } else {
        	webPref = WebPreference.getInstance();
            if(webPref != null) {
            	if(webPref.isEnabled(WebPreference.LOG_PREREAD)) {
            		CoreBusinessBridge.log("UCPreread_stat", "", "addPrereadKeywordStat: index wrong, index="+index);
            	}
            }
        }
    }
}
