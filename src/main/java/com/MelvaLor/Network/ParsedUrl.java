package com.MelvaLor.Network;

import android.net.ParseException;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A web address split into scheme, host, port and path. A missing scheme is http, a missing port
 * the scheme's default and a missing path "/". Throws ParseException when the text is no address.
 */
public final class ParsedUrl {
    private static final Pattern ADDRESS = Pattern.compile(
            "(?:([a-zA-Z][a-zA-Z0-9+.-]*)://)?(?:[^@/?#]*@)?(\\[[^\\]]*\\]|[^:/?#]*)(?::(\\d*))?([/?#].*)?",
            Pattern.DOTALL);
    public String scheme;
    public String host;
    public int port;
    public String path;

    public ParsedUrl(String address) {
        if (address == null) {
            throw new NullPointerException();
        }
        Matcher matcher = ADDRESS.matcher(address.trim());
        if (!matcher.matches()) {
            throw new ParseException("Bad address");
        }
        this.scheme = matcher.group(1) == null ? "http" : matcher.group(1).toLowerCase(Locale.ROOT);
        this.host = matcher.group(2);
        String portText = matcher.group(3);
        if (portText != null && portText.length() > 0) {
            try {
                this.port = Integer.parseInt(portText);
            } catch (NumberFormatException e) {
                throw new ParseException("Bad port");
            }
        } else {
            this.port = "https".equals(this.scheme) ? 443 : 80;
        }
        String rest = matcher.group(4);
        if (rest == null || rest.length() == 0) {
            this.path = "/";
        } else {
            int fragment = rest.indexOf('#');
            this.path = fragment >= 0 ? rest.substring(0, fragment) : rest;
            if (this.path.length() == 0 || this.path.charAt(0) != '/') {
                this.path = "/" + this.path;
            }
        }
    }
}
