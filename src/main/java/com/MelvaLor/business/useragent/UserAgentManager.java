/*
 * Chooses a User-Agent string for a host from UA values and host lists supplied at run time.
 * Callers fill uaByKey through putUa, the named host lists through setHostList, and the
 * international host-to-UA-key map through putInterHost. getUserAgent tries HUC hosts first.
 * Otherwise it takes China hosts with a settings-based fallback, or, in the international version,
 * the Vodafone whitelist and then the international host list. A missing UA makes the list finders
 * return null and lookupUa return "".
 */
package com.MelvaLor.business.useragent;

import com.MelvaLor.webkit.WebSettings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Pattern;

public final class UserAgentManager {
    private static UserAgentManager instance = null;
    private final String quickModeUa = "quickmodeua";
    private final String noneUa = "mobileuanone";
    private final String defaultUa = "mobileuadefault";
    private final String chromeUa = "mobileuachrome";
    private final String iphoneUa = "mobileuaiphone";
    private final String surfingUa = "mobileuasurfing";
    private final String xucbrowserUa = "xucbrowserua";
    private final String offlineVideoIphoneUa = "offlinevideoiphoneua";
    private final String offlineVideoDefaultUa = "offlinevideodefaultua";
    private final String vodafoneUa = "vodafoneua";
    private final String hucSpecialHostList = "hucspecialhostlist";
    private final String chinaSpecialHostList = "chinaspecialhostlist";
    private final String vodafoneWhitelist = "vodafonewhitelist";
    private final String interSpecialHostList = "interspecialhostlist";
    private final String interOtherHost = "interotherhost";
    private final int uaTypeNone = 0;
    private final int uaTypeDefault = 1;
    private final int uaTypeChrome = 2;
    private final int uaTypeIphone = 3;
    private final int uaTypeSurfing = 4;
    /**
     * internationalVersion is refreshed at the start of every getUserAgent call and then read by
     * findCurrentUa.
     */
    private boolean internationalVersion = false;
    private final HashMap uaByKey = new HashMap();
    private final HashMap hostByKey = new HashMap();
    private Vector reservedList1 = new Vector();
    private Vector reservedList2 = new Vector();
    private Vector hucSpecialHosts = new Vector();
    private Vector chinaSpecialHosts = new Vector();
    private Vector vodafoneWhitelistHosts = new Vector();
    private Vector interSpecialHosts = new Vector();

    private UserAgentManager() {
    }

    public static synchronized UserAgentManager getInstance() {
        if (instance == null) {
            instance = new UserAgentManager();
        }
        return instance;
    }

    /**
     * The type is matched case-insensitively and unknown types are ignored. The Vector is kept by
     * reference, and its entries are matched against lowercased hosts, so they need to be
     * lowercase to match.
     */
    public final synchronized void setHostList(String type, Vector hosts) {
        String key = type.toLowerCase(Locale.ENGLISH);
        if (key.equals("hucspecialhostlist")) {
            this.hucSpecialHosts = hosts;
        } else if (key.equals("chinaspecialhostlist")) {
            this.chinaSpecialHosts = hosts;
        } else if (key.equals("vodafonewhitelist")) {
            this.vodafoneWhitelistHosts = hosts;
        } else if (key.equals("interspecialhostlist")) {
            this.interSpecialHosts = hosts;
        }
    }

    /**
     * Keys are lowercased but values are kept as given. findChinaUa looks a list entry up as
     * written, so a mixed-case entry never finds its UA.
     */
    public final synchronized void putUa(String uaType, String uaValue) {
        this.uaByKey.put(uaType.toLowerCase(Locale.ENGLISH), uaValue);
    }

    /**
     * Both key and value are lowercased; the value later serves as a uaByKey key in findInterUa.
     */
    public final synchronized void putInterHost(String type, String hostValue) {
        String key = type.toLowerCase(Locale.ENGLISH);
        String value = hostValue.toLowerCase(Locale.ENGLISH);
        this.hostByKey.put(key, value);
    }

    public final String getXucbrowserUa() {
        return lookupUa("xucbrowserua");
    }

    /**
     * host must be non-null, and "" selects the host-independent UA. Matching is by substring, so
     * a full URL works as well as a bare host. Example: a China-list entry "abc" matches
     * "m.abc.com" and returns uaByKey["abc"]. If that value is null, the path falls through to
     * findDefaultUa.
     */
    public final String getUserAgent(String host) {
        this.internationalVersion = WebSettings.getInstance().isInternationalVersion();
        if (host.equals("")) {
            return findCurrentUa();
        }
        String lowerHost = host.toLowerCase(Locale.ENGLISH);
        String hucUa = findHucUa(lowerHost);
        if (hucUa != null) {
            return hucUa;
        }
        if (!this.internationalVersion) {
            String chinaUa = findChinaUa(lowerHost);
            if (chinaUa != null) {
                return chinaUa;
            }
            return findDefaultUa();
        }
        if (isVodafoneHost(lowerHost)) {
            return lookupUa("vodafoneua");
        }
        return findInterUa(lowerHost);
    }

    private synchronized String findChinaUa(String host) {
        for (int i = 0; i < this.chinaSpecialHosts.size(); i++) {
            if (host.contains((CharSequence) this.chinaSpecialHosts.get(i))) {
                return (String) this.uaByKey.get(this.chinaSpecialHosts.get(i));
            }
        }
        return null;
    }

    /**
     * The first matching entry wins and its UA is looked up under "uc_" plus the entry, e.g. "foo"
     * becomes "uc_foo". A missing UA returns null, so getUserAgent moves on to the other paths.
     */
    private synchronized String findHucUa(String host) {
        if (WebSettings.getInstance().getEnableHUC()) {
            for (int i = 0; i < this.hucSpecialHosts.size(); i++) {
                if (host.contains((CharSequence) this.hucSpecialHosts.get(i))) {
                    return (String) this.uaByKey.get("uc_" + ((String) this.hucSpecialHosts.get(i)));
                }
            }
            return null;
        }
        return null;
    }

    /**
     * The first matching entry is mapped through hostByKey to a UA key. With no match, the
     * "interotherhost" mapping is used, and an absent mapping ends as "".
     */
    private synchronized String findInterUa(String host) {
        for (int i = 0; i < this.interSpecialHosts.size(); i++) {
            if (host.contains((CharSequence) this.interSpecialHosts.get(i))) {
                return lookupUa((String) this.hostByKey.get(this.interSpecialHosts.get(i)));
            }
        }
        return lookupUa((String) this.hostByKey.get("interotherhost"));
    }

    private synchronized String lookupUa(String key) {
        return this.uaByKey.containsKey(key) ? (String) this.uaByKey.get(key) : "";
    }

    /**
     * Quick mode (value 1) overrides the UA type. Types 0 to 4 pick their own key, and any other
     * type falls back to the default mobile UA.
     */
    private String findDefaultUa() {
        boolean isQuickMode = WebSettings.getInstance().getIsQuickMode() == 1;
        if (isQuickMode) {
            return lookupUa("quickmodeua");
        }
        int uaType = WebSettings.getInstance().getUserAgentType();
        String result = "";
        switch (uaType) {
            case 0:
                result = lookupUa("mobileuanone");
                break;
            case 1:
                result = lookupUa("mobileuadefault");
                break;
            case 2:
                result = lookupUa("mobileuachrome");
                break;
            case 3:
                result = lookupUa("mobileuaiphone");
                break;
            case 4:
                result = lookupUa("mobileuasurfing");
                break;
            default:
                return lookupUa("mobileuadefault");
        }
        return result;
    }

    /**
     * This is used only for an empty host, so no host list is consulted.
     */
    private synchronized String findCurrentUa() {
        if (this.internationalVersion) {
            return lookupUa((String) this.hostByKey.get("interotherhost"));
        }
        return findDefaultUa();
    }

    // hosts containing letters match by suffix, numeric addresses by prefix
    private boolean isVodafoneHost(String host) {
        boolean hasLetter = Pattern.compile("[a-z]").matcher(host).find();
        if (hasLetter) {
            synchronized (this) {
                for (int i = 0; i < this.vodafoneWhitelistHosts.size(); i++) {
                    if (host.endsWith((String) this.vodafoneWhitelistHosts.get(i))) {
                        return true;
                    }
                }
            }
            return false;
        }
        synchronized (this) {
            for (int i = 0; i < this.vodafoneWhitelistHosts.size(); i++) {
                if (host.startsWith((String) this.vodafoneWhitelistHosts.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
