/*
 * Builds a tree of domain rules and finds the most specific rule for a host name. A wildcard rule
 * with a null domain acts as the root. addSubdomain nests a new rule under the deepest wildcard
 * rule whose domain is a suffix of the new one. findMatch walks the same tree, trying children
 * before falling back to the enclosing wildcard rule.
 */
package com.MelvaLor.Network;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

final class DomainRule {
    String domain;
    HashSet excludes;
    HashSet includes;
    boolean matchable = true;
    LinkedList subdomains;
    boolean valid = true;
    boolean wildcard;

    DomainRule(String str, boolean z) {
        this.domain = str;
        this.wildcard = z;
    }

    final boolean isRootDomain() {
        return this.domain == null;
    }

    /**
     * Returns false only when this rule is not a wildcard or the name lies outside its suffix.
     * Non-wildcard children therefore never take the rule, and it lands in this rule's own list.
     */
    final boolean addSubdomain(DomainRule domainRule) {
        if (!this.wildcard) {
            return false;
        }
        if (this.domain != null) {
            // A rule equal to this one counts as already present: true is returned and nothing is
            // added.
            if (this.domain.equals(domainRule.domain)) {
                return true;
            }
            if (!domainRule.domain.endsWith(this.domain)) {
                return false;
            }
        }
        if (this.subdomains != null) {
            Iterator it = this.subdomains.iterator();
            while (it.hasNext()) {
                if (((DomainRule) it.next()).addSubdomain(domainRule)) {
                    return true;
                }
            }
        } else {
            this.subdomains = new LinkedList();
        }
        this.subdomains.add(domainRule);
        return true;
    }

    final DomainRule findMatch(String str) {
        // A null name matches the rule it is asked on, without any descent.
        if (str == null) {
            return this;
        }
        if (this.wildcard) {
            if (this.domain != null && !str.endsWith(this.domain)) {
                return null;
            }
            if (this.subdomains != null) {
                Iterator it = this.subdomains.iterator();
                while (it.hasNext()) {
                    // Children are tried in insertion order, and the first non-null match wins.
                    DomainRule findMatch = ((DomainRule) it.next()).findMatch(str);
                    if (findMatch != null) {
                        return findMatch;
                    }
                }
            }
            // No child matched, so the wildcard rule itself is the most specific match.
            return this;
        } else if (this.domain.equals(str)) {
            return this;
        } else {
            return null;
        }
    }
}
