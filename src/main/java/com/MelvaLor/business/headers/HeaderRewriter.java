/*
 * Adjusts an outgoing request's header map in place before it is sent, using per-URL switch checks
 * on WebSettings. When url, headers and settings are all present, rewriteHeaders drops Ext-Prefix.
 * Only when HUC is enabled does it also replace User-Agent, strip a fixed set of headers,
 * normalise Accept and Accept-Language, and possibly swap Referer. The referer pool and a
 * comma-joined accumulated list are filled by addListValue and read back by takeReferer. A referer
 * can be substituted only after addListValue has loaded "RefererList".
 */
package com.MelvaLor.business.headers;

import android.net.ParseException;
import android.webkit.URLUtil;

import com.MelvaLor.Network.ParsedUrl;
import com.MelvaLor.webkit.WebSettings;

import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

public final class HeaderRewriter {
    private static HeaderRewriter instance = null;
    private String hucList = null;
    private HashSet hucSet = new HashSet();
    private Vector refererList = new Vector();

    private HeaderRewriter() {
    }

    public static synchronized HeaderRewriter getInstance() {
        if (instance == null) {
            instance = new HeaderRewriter();
        }
        return instance;
    }

    public final synchronized void rewriteHeaders(String url, int requestType, Map headers) {
        if (url != null && headers != null && WebSettings.getInstance() != null) {
            headers.remove("Ext-Prefix");
            if (WebSettings.getInstance().getEnableHUC()) {
                // A result of 0 from isResourceAccessible is taken to mean the switch applies to
                // this URL. Both checks run once, before any header is touched.
                boolean needHucSwitch1 = WebSettings.getInstance().isResourceAccessible("ResHUCSwitch1", url) == 0;
                boolean needHucXua = WebSettings.getInstance().isResourceAccessible("ResHUCSwitch1XUA", url) == 0;
                boolean needReferer = false;

                // A Referer that is empty, not an http(s) URL or has no host leaves needReferer
                // false, so the original header survives.
                if (headers.containsKey("Referer") && ((String) headers.get("Referer")).length() > 0) {
                    String rawReferer = (String) headers.get("Referer");
                    if (rawReferer != null && URLUtil.isNetworkUrl(rawReferer)) {
                        String stripped = URLUtil.stripAnchor(rawReferer);
                        try {
                            ParsedUrl refererUrl = new ParsedUrl(stripped);
                            if (refererUrl.host != null && refererUrl.host.length() > 0) {
                                String checkKey = url + ";" + refererUrl.host;
                                needReferer = WebSettings.getInstance().isResourceAccessible("ResHUCRefer", checkKey) == 0;
                            }
                        } catch (ParseException e) {
                            // ignore
                        }
                    }
                }

                // UA rewrite
                headers.remove("User-Agent");
                // The full request URL is passed as the host argument; UserAgentManager matches by
                // substring, so this still hits its host lists.
                headers.put("User-Agent", WebSettings.getInstance().getUserAgent(url));

                if (needHucXua) {
                    headers.remove("X-UCBrowser-UA");
                }

                if (needHucSwitch1) {
                    headers.remove("Win-Open-Url");
                    headers.remove("isAjaxRequest");
                    headers.remove("X-Z-Ticket");
                    headers.remove("Connection");

                    if (headers.containsKey("Accept")) {
                        boolean shouldReplace = true;
                        // Accept is rewritten only when it was already present. Types 3 and 4 keep
                        // it, types 0 and 1 get the HTML-first value, and every other type gets
                        // the XML-first value.
                        if (requestType == 3 || requestType == 4) {
                            shouldReplace = false;
                        }
                        if (shouldReplace) {
                            headers.remove("Accept");
                            if (requestType == 0 || requestType == 1) {
                                headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
                            } else {
                                headers.put("Accept", "text/xml,text/html,application/xhtml+xml,image/png,text/plain,*/*;q=0.8");
                            }
                        }
                    }

                    // Accept-Language is replaced only when present, with the value chosen by
                    // whether the international version is active.
                    if (headers.containsKey("Accept-Language")) {
                        headers.remove("Accept-Language");
                        if (WebSettings.getInstance().isInternationalVersion()) {
                            headers.put("Accept-Language", "en-US");
                        } else {
                            headers.put("Accept-Language", "zh-CN, en-US");
                        }
                    }
                }

                if (needReferer) {
                    headers.remove("Referer");
                    // If takeReferer returns "" (empty pool, or a "none" entry picked), the
                    // request goes out with no Referer at all.
                    String ref = takeReferer("RefererList");
                    if (ref.length() > 0) {
                        headers.put("Referer", ref);
                    }
                }
            }
        }
    }

    /**
     * For "clearhuclist", each distinct value is appended once, so a, b, a gives "a,b". hucSet is
     * never cleared, so a value already taken is not appended again. For "RefererList", the whole
     * pool is replaced by the trimmed comma tokens, e.g. "x.com, none" gives [x.com, none]. Other
     * names are ignored.
     */
    public final void addListValue(String listName, String url) {
        if (listName == null || url == null) {
            return;
        }
        if (listName.equals("clearhuclist")) {
            // accumulate distinct values as a comma-separated list
            if (!this.hucSet.contains(url)) {
                if (this.hucList == null) {
                    this.hucList = url;
                } else {
                    this.hucList += "," + url;
                }
                this.hucSet.add(url);
            }
        } else if (listName.equals("RefererList")) {
            this.refererList.clear();
            String[] tokens = url.split(",");
            for (int i = 0; i < tokens.length; i++) {
                this.refererList.add(tokens[i].trim());
            }
        }
    }

    /**
     * For "clearhuclist", the accumulated string is returned and cleared, so a second call gives
     * "". For "RefererList", one entry is picked uniformly at random and "none" maps to "". A null
     * or unknown name gives "".
     */
    public final String takeReferer(String listName) {
        if (listName == null) {
            return "";
        }
        if (listName.equals("clearhuclist")) {
            if (this.hucList == null) {
                return "";
            }
            String result = this.hucList;
            this.hucList = null;
            return result;
        }
        if (listName.equals("RefererList")) {
            if (this.refererList.size() == 0) {
                return "";
            }
            Random random = new Random();
            int index = random.nextInt(this.refererList.size());
            if (((String) this.refererList.get(index)).equals("none")) {
                return "";
            }
            return (String) this.refererList.get(index);
        }
        return "";
    }
}
