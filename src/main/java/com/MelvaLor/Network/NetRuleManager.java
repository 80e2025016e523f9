/*
 * Decides, from rules keyed by the referer's host, whether a url is allowed: http and https urls
 * pass only when they point at localhost or a 127. address on a permitted port, and other schemes
 * pass when the matched scheme rule permits them. applyRules parses a rule string into DomainRule
 * objects and builds a tree under rootRule, wildcard rules first in order of dot count, then exact
 * domains. isAllowed finds the referer's rule with findMatch, and each allowed request is added
 * and flushed to a statistics record. applyRules must run before isAllowed, since rootRule is null
 * until then.
 */
package com.MelvaLor.Network;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

public final class NetRuleManager {
    private DomainRule rootRule;
    private static NetRuleManager instance = new NetRuleManager();
    private MultiStatRecord portStat;
    private MultiStatRecord schemeStat;

    public static NetRuleManager getInstance() {
        return instance;
    }

    public NetRuleManager() {
        // Both records use 'h' for the referer host, with 'p' for the port or 's' for the scheme,
        // matching what reportPort and reportScheme fill in.
        this.portStat = new MultiStatRecord(StatType.CORE_STAT, "u3jz_blkp", "h", "p");
        this.schemeStat = new MultiStatRecord(StatType.CORE_STAT, "u3jz_blks", "h", "s");
    }

    public final void applyRules(String rules) {
        LinkedList wildcards = new LinkedList();
        LinkedList exacts = new LinkedList();
        if (rules != null && rules.length() > 0) {
            // Rules are separated by '^^'; a line that fails to parse is dropped without notice.
            for (String line : rules.split("\\^\\^")) {
                DomainRule rule = parseRule(line);
                if (rule != null) {
                    if (rule.wildcard) {
                        wildcards.add(rule);
                    } else {
                        exacts.add(rule);
                    }
                }
            }
        }
        // Wildcards go in first so the root, including a '*' rule if given, exists before exact
        // domains are added; buildRuleTree replaces any earlier rootRule, so each call starts
        // afresh.
        buildRuleTree(wildcards);
        Iterator iter = exacts.iterator();
        while (iter.hasNext()) {
            DomainRule r = (DomainRule) iter.next();
            rootRule.addSubdomain(r);
        }
    }

    private void buildRuleTree(LinkedList wildcards) {
        int i;
        // wildcard domains start with '.', so the shallowest ones contain one dot
        int level = 1;
        this.rootRule = null;
        Iterator r = wildcards.iterator();
        while (r.hasNext()) {
            DomainRule rule = (DomainRule) r.next();
            // Only the first root rule found is used; any later ones are removed from the list
            // below without being added.
            if (rule.isRootDomain()) {
                this.rootRule = rule;
                break;
            }
        }
        // With no '*' rule, the placeholder root has matchable and valid false, so a referer
        // matched only by the root is denied every port and every scheme.
        if (this.rootRule == null) {
            this.rootRule = new DomainRule(null, true);
            this.rootRule.matchable = false;
            this.rootRule.valid = false;
        }
        // Each pass adds the rules whose domain has exactly level dots, then raises level, so
        // shorter suffixes are added before longer ones. Example: '.com' (1 dot) joins in the
        // first pass and '.a.com' (2 dots) in the second.
        while (wildcards.size() != 0) {
            i = 0;
            while (i < wildcards.size()) {
                DomainRule rule = (DomainRule) wildcards.get(i);
                if (rule.isRootDomain()) {
                    wildcards.remove(i);
                } else {
                    String domain = rule.domain;
                    int count = 0;
                    for (int k = 0; k < domain.length(); k++) {
                        if (domain.charAt(k) == '.') {
                            count++;
                        }
                    }
                    if (count == level) {
                        this.rootRule.addSubdomain(rule);
                        wildcards.remove(i);
                    } else {
                        i++;
                    }
                }
            }
            level++;
        }
    }

    private static DomainRule parseRule(String line) {
        // All whitespace is removed first, so ' a.com ; 80 ; http ' reads as 'a.com;80;http'; the
        // format is domain;ports;schemes.
        String str = "";
        for (int i = 0; i < line.length(); i++) {
            char ch = line.charAt(i);
            switch (ch) {
                case '\t':
                case '\n':
                case '\r':
                case ' ':
                    continue;
                default:
                    str = str + ch;
                    break;
            }
        }
        int offset = str.indexOf(59);
        // An empty domain (a leading ';'), a missing first ';' or a missing second ';' rejects the
        // line.
        if (offset <= 0) {
            return null;
        }
        String domainStr = str.substring(0, offset);
        int controlStart = offset + 1;
        int separator = str.indexOf(59, controlStart);
        if (separator < 0) {
            return null;
        }
        DomainRule rule;
        domainStr = domainStr.toLowerCase();
        // '*' alone makes the root rule. '*.suffix' keeps '.suffix' as a wildcard domain and is
        // rejected when the second character is not '.', nothing follows the dot, it contains '..'
        // or ',', or it ends with '.'. Anything else is an exact, lower-cased domain.
        if (domainStr.charAt(0) == '*') {
            if (domainStr.length() == 1) {
                rule = new DomainRule(null, true);
            } else if (domainStr.charAt(1) != '.' || domainStr.length() <= 2 || domainStr.indexOf("..") != -1 || domainStr.indexOf(",") != -1 || domainStr.lastIndexOf('.') >= domainStr.length() - 1) {
                return null;
            } else {
                rule = new DomainRule(domainStr.substring(1), true);
            }
        } else {
            rule = new DomainRule(domainStr, false);
        }
        String portStr = str.substring(controlStart, separator);
        // Ports: '*' alone leaves matchable unchanged, a leading '^' sets matchable false, and the
        // listed ports, each a whole number from 0 to 65535, fill excludes; an empty field sets
        // matchable false with no list. Any empty or invalid entry rejects the whole line.
        if (portStr.length() > 0) {
            char portRule = portStr.charAt(0);
            if (portRule != '*') {
                if (portRule == '^') {
                    rule.matchable = false;
                    portStr = portStr.substring(1);
                }
                String[] ports = portStr.split(",");
                int k = ports.length;
                for (int i2 = 0; i2 < k; i2++) {
                    String portLine = ports[i2];
                    if (portLine.length() == 0) {
                        return null;
                    }
                    Integer ip = null;
                    try {
                        ip = Integer.valueOf(portLine);
                    } catch (NumberFormatException e) {
                    }
                    if (ip == null) {
                        return null;
                    }
                    if (ip.intValue() < 0 || ip.intValue() > 65535) {
                        return null;
                    }
                    if (rule.excludes == null) {
                        rule.excludes = new HashSet();
                    }
                    rule.excludes.add(ip);
                }
            } else if (portStr.length() != 1) {
                return null;
            }
        } else {
            rule.matchable = false;
        }
        portStr = str.substring(separator + 1);
        // Schemes follow the same pattern with valid and includes: '*' alone leaves valid
        // unchanged, '^' sets valid false, entries are lower-cased and must be non-empty, and an
        // empty field sets valid false.
        if (portStr.length() > 0) {
            char schemeRule = portStr.charAt(0);
            if (schemeRule != '*') {
                if (schemeRule == '^') {
                    rule.valid = false;
                    portStr = portStr.substring(1);
                }
                String[] schemes = portStr.toLowerCase().split(",");
                int len = schemes.length;
                int i3 = 0;
                while (i3 < len) {
                    String scheme = schemes[i3];
                    if (scheme.length() == 0) {
                        return null;
                    }
                    if (rule.includes == null) {
                        rule.includes = new HashSet();
                    }
                    rule.includes.add(scheme);
                    i3++;
                }
                return rule;
            } else if (portStr.length() != 1) {
                return null;
            }
        } else {
            rule.valid = false;
        }
        return rule;
    }

    public final boolean isAllowed(String url, String referer) {
        // A missing or malformed referer gives an empty host, which is still looked up in the rule
        // tree.
        URL parseResult = null;
        String refererHost = "";
        if (referer != null) {
            URL refererUrl = null;
            try {
                refererUrl = new URL(referer);
            } catch (MalformedURLException e) {
            }
            if (refererUrl != null) {
                refererHost = refererUrl.getHost();
            }
        }
        url = url.toLowerCase();
        int dividerOffset = url.indexOf("://");
        // A url with nothing before '://', with no '://', or with a blank scheme is refused.
        if (dividerOffset <= 0) {
            return false;
        }
        String scheme = url.substring(0, dividerOffset).trim();
        if (scheme.length() == 0) {
            return false;
        }
        DomainRule schemeRule;
        if (scheme.equals("http") || scheme.equals("https")) {
            boolean allow;
            try {
                parseResult = new URL(url);
            } catch (MalformedURLException e2) {
            }
            if (parseResult == null) {
                return false;
            }
            String host = parseResult.getHost();
            // Only 'localhost', or an address that NetMediaUtils.isIpAddress accepts and that
            // begins with '127.', continues; every other http or https host is refused here.
            boolean isLocal = host.equalsIgnoreCase("localhost") ? true : com.MelvaLor.utils.NetMediaUtils.isIpAddress(host) ? host.startsWith("127.") : false;
            if (!isLocal) {
                return false;
            }
            int port = parseResult.getPort();
            // Without an explicit port the scheme's default is used, 80 for http and 443 for
            // https.
            if (port < 0) {
                port = parseResult.getDefaultPort();
            }
            DomainRule portRule = this.rootRule.findMatch(refererHost);
            Integer p = Integer.valueOf(port);
            // A listed port yields matchable and an unlisted one its opposite; with no list,
            // matchable decides for all ports. Example: a rule parsed from '^8080' has matchable
            // false, so port 8080 is denied and port 3000 allowed.
            if (portRule.excludes != null) {
                allow = portRule.excludes.contains(p) ? portRule.matchable : !portRule.matchable;
            } else {
                allow = portRule.matchable;
            }
            if (!allow) {
                return false;
            }
            reportPort(refererHost, port);
            return true;
        }
        schemeRule = this.rootRule.findMatch(refererHost);
        // Same logic for schemes: a listed scheme yields valid, an unlisted one its opposite, and
        // with no list valid alone decides.
        if (schemeRule.includes != null ? !schemeRule.includes.contains(scheme) ? !schemeRule.valid : schemeRule.valid : schemeRule.valid) {
            reportScheme(refererHost, scheme);
            return true;
        }
        return false;
    }

    /**
     * Synchronized so concurrent callers do not interleave adding and flushing on the shared
     * record; each call adds one record with count 1 for the host and port.
     */
    private synchronized void reportPort(String refererHost, int port) {
        MultiStatRecord stat = this.portStat;
        SingleStatRecord rec = MultiStatRecord.newSingleRecord();
        rec.putString("h", refererHost);
        rec.putCounter("p", port);
        rec.putCounter("n", 1);
        this.portStat.addRecord(rec);
        this.portStat.flush();
    }

    private synchronized void reportScheme(String refererHost, String scheme) {
        MultiStatRecord stat = this.schemeStat;
        SingleStatRecord rec = MultiStatRecord.newSingleRecord();
        rec.putString("h", refererHost);
        rec.putString("s", scheme);
        rec.putCounter("n", 1);
        this.schemeStat.addRecord(rec);
        this.schemeStat.flush();
    }
}
