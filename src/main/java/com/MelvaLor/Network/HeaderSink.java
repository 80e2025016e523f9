/*
 * Collects HTTP response headers and replays them. parseHeader splits a raw line at its first
 * colon and hands the trimmed parts to setHeader, which matches the lowercased name against a
 * fixed set of known headers and stores each in its own slot of the parallel names and values
 * arrays; any other name goes, in arrival order, to the extraNames and extraValues lists. A few
 * headers also update derived state: Content-Length sets contentLength, Transfer-Encoding sets
 * transferLength, and Connection or Proxy-Connection set connectionType. writeTo and
 * toHeaderString emit the filled slots in index order, followed by the extra headers.
 */
package com.MelvaLor.Network;

import java.util.ArrayList;

import org.apache.http.HeaderElement;
import org.apache.http.message.BasicHeaderValueParser;
import org.apache.http.message.ParserCursor;
import org.apache.http.util.CharArrayBuffer;

public final class HeaderSink {
    /**
     * Set-Cookie may repeat, so its values go here; slot 15 of names keeps only the header name
     * used when they are emitted.
     */
    private ArrayList<String> setCookies = new ArrayList<>(2);
    /**
     * Indexed by the slot numbers fixed in setHeader, and that index order is the output order of
     * writeTo and toHeaderString; slot 15 stays null because cookie values live in setCookies.
     */
    private String[] values = new String[21];
    /**
     * A non-null entry marks its slot as present for output; it holds the name as received, or the
     * lowercase name written by a setter.
     */
    private String[] names = new String[21];
    /**
     * extraNames and extraValues are parallel: the default branch of setHeader and addExtraHeader
     * always add to both together, so index i names the same header in each.
     */
    private ArrayList<String> extraNames = new ArrayList<>(4);
    private ArrayList<String> extraValues = new ArrayList<>(4);
    /**
     * Stays 0 until a Transfer-Encoding header arrives, then becomes -2 when the last coding is
     * chunked and -1 otherwise.
     */
    private long transferLength = 0L;
    /**
     * -1 means no Content-Length was seen or its value did not parse as a long.
     */
    private long contentLength = -1L;
    /**
     * The last Connection or Proxy-Connection header that contains either word decides the value;
     * a value with neither word leaves it unchanged.
     */
    private int connectionType = 0; // 0-undefined, 1-close, 2-keep-alive

    /**
     * Splits at the first colon, so later colons stay in the value; for example "Content-Type :
     * text/html" becomes name "Content-Type" and value "text/html". A line with no colon, a colon
     * in first position, or a name that trims to nothing is ignored.
     */
    public final void parseHeader(CharArrayBuffer arrayBuffer) {
        String str1;
        int i = arrayBuffer.indexOf(':');
        if (i > 0 && (str1 = arrayBuffer.substringTrimmed(0, i)).length() != 0)
            setHeader(str1, arrayBuffer.substringTrimmed(i + 1, arrayBuffer.length()));
    }

    public final void setHeader(String name, String value) {
        String lower = name.toLowerCase();
        // Dispatches on the hash of the lowercased name and confirms the match with equals; the
        // stored name keeps the caller's original case.
        switch (lower.hashCode()) {
            case -1345594014:
                if (lower.equals("x-permitted-cross-domain-policies")) {
                    values[18] = value;
                    names[18] = name;
                    return;
                } else return;
            case -1309235404:
                if (lower.equals("expires")) {
                    values[11] = value;
                    names[11] = name;
                    return;
                } else return;
            case -1267267485:
                if (lower.equals("content-disposition")) {
                    values[9] = value;
                    names[9] = name;
                    return;
                } else return;
            case -1132779846:
                if (lower.equals("content-length")) {
                    values[1] = value;
                    names[1] = name;
                    // On an unparsable number contentLength keeps its previous value, but the raw
                    // text is still stored in slot 1 and emitted by writeTo.
                    try {
                        contentLength = Long.parseLong(value);
                    } catch (NumberFormatException ignored) {
                    }
                    return;
                } else return;
            case -996968093:
                if (lower.equals("access-control-allow-origin")) {
                    values[20] = value;
                    names[20] = name;
                    return;
                } else return;
            case -980228804:
                if (lower.equals("pragma")) {
                    values[16] = value;
                    names[16] = name;
                    return;
                } else return;
            case -775651618:
                if (lower.equals("connection")) {
                    values[4] = value;
                    names[4] = name;
                    parseConnectionHeader(value);
                    return;
                } else return;
            case -301767724:
                if (lower.equals("proxy-authenticate")) {
                    values[8] = value;
                    names[8] = name;
                    return;
                } else return;
            case -243037365:
                if (lower.equals("www-authenticate")) {
                    values[7] = value;
                    names[7] = name;
                    return;
                } else return;
            case -208775662:
                if (lower.equals("cache-control")) {
                    names[12] = name;
                    // Repeated Cache-Control headers are joined with commas, so "max-age=0"
                    // followed by "no-cache" gives "max-age=0,no-cache".
                    if (values[12] != null && values[12].length() > 0)
                        values[12] = values[12] + "," + value;
                    else
                        values[12] = value;
                    return;
                } else return;
            case 3123477:
                if (lower.equals("etag")) {
                    values[14] = value;
                    names[14] = name;
                    return;
                } else return;
            case 150043680:
                if (lower.equals("last-modified")) {
                    values[13] = value;
                    names[13] = name;
                    return;
                } else return;
            case 211181701:
                if (lower.equals("keep-alive")) {
                    values[19] = value;
                    names[19] = name;
                    return;
                } else return;
            case 285929373:
                if (lower.equals("proxy-connection")) {
                    values[6] = value;
                    names[6] = name;
                    parseConnectionHeader(value);
                    return;
                } else return;
            case 785670158:
                if (lower.equals("content-type")) {
                    values[2] = value;
                    names[2] = name;
                    return;
                } else return;
            case 1085444827:
                if (lower.equals("refresh")) {
                    values[17] = value;
                    names[17] = name;
                    return;
                } else return;
            case 1237214767:
                if (lower.equals("set-cookie")) {
                    names[15] = name;
                    setCookies.add(value);
                    return;
                } else return;
            case 1274458357:
                if (lower.equals("transfer-encoding")) {
                    values[0] = value;
                    names[0] = name;
                    // The value is parsed into comma-separated codings and only the last one is
                    // checked: "gzip, chunked" gives -2, while "chunked, gzip" and "identity" give
                    // -1.
                    CharArrayBuffer chars = new CharArrayBuffer(value.length());
                    chars.append(value);
                    HeaderElement[] codings = BasicHeaderValueParser.DEFAULT.parseElements(chars, new ParserCursor(0, value.length()));
                    int len = codings.length;
                    if ("identity".equalsIgnoreCase(value) || len <= 0 || !"chunked".equalsIgnoreCase(codings[len - 1].getName()))
                        transferLength = -1L;
                    else
                        transferLength = -2L;
                    return;
                } else return;
            case 1397189435:
                if (lower.equals("accept-ranges")) {
                    values[10] = value;
                    names[10] = name;
                    return;
                } else return;
            case 1901043637:
                if (lower.equals("location")) {
                    values[5] = value;
                    names[5] = name;
                    return;
                } else return;
            case 2095084583:
                if (lower.equals("content-encoding")) {
                    values[3] = value;
                    names[3] = name;
                    return;
                } else return;
            default:
                // Unrecognised names are appended every time, so a repeated unknown header is kept
                // once per occurrence.
                extraNames.add(name);
                extraValues.add(value);
        }
    }

    public final long getTransferLength() {
        return transferLength;
    }

    /**
     * Holds the parsed Content-Length, or whatever setContentLength last stored, and -1 otherwise.
     */
    public final long getContentLength() {
        return contentLength;
    }

    public final int getConnectionType() {
        return connectionType;
    }

    public final String getContentType() {
        return values[2];
    }

    public final String getContentEncoding() {
        return values[3];
    }

    public final String getLocation() {
        return values[5];
    }

    public final String getWwwAuthenticate() {
        return values[7];
    }

    public final String getContentDisposition() {
        return values[9];
    }

    public final String getExpires() {
        return values[11];
    }

    public final String getCacheControl() {
        return values[12];
    }

    public final String getAccessControlAllowOrigin() {
        return values[20];
    }

    public final String getLastModified() {
        return values[13];
    }

    public final String getEtag() {
        return values[14];
    }

    public final ArrayList<String> getSetCookies() {
        return setCookies;
    }

    public final String getPragma() {
        return values[16];
    }

    public final String getXPermittedCrossDomainPolicies() {
        return values[18];
    }

    public final String getKeepAlive() {
        return values[19];
    }

    /**
     * Changes only the numeric field; slot 1 is untouched, so writeTo still emits any
     * Content-Length text that was received.
     */
    public final void setContentLength(long length) {
        this.contentLength = length;
    }

    /**
     * Each setter writes the lowercase canonical name, so a header replaced this way is emitted in
     * lowercase even if it arrived in another case.
     */
    public final void setContentType(String value) {
        values[2] = value;
        names[2] = "content-type";
    }

    public final void setContentEncoding(String value) {
        values[3] = value;
        names[3] = "content-encoding";
    }

    public final void setLocation(String value) {
        values[5] = value;
        names[5] = "location";
    }

    public final void setContentDisposition(String value) {
        values[9] = value;
        names[9] = "content-disposition";
    }

    public final void setExpires(String value) {
        values[11] = value;
        names[11] = "expires";
    }

    public final void setLastModified(String value) {
        values[13] = value;
        names[13] = "last-modified";
    }

    public final void setEtag(String value) {
        values[14] = value;
        names[14] = "etag";
    }

    public final void setXPermittedCrossDomainPolicies(String value) {
        values[18] = value;
        names[18] = "x-permitted-cross-domain-policies";
    }

    /**
     * Slots go out in index order, then extras in insertion order. Slot 15 emits one call per
     * stored cookie using names[15], and emits nothing when the list is empty.
     */
    public final void writeTo(HeaderReceiver sink) {
        for (int i = 0; i < 21; i++) {
            if (i == 15) {
                for (String co : setCookies) {
                    sink.onHeader(names[15], co);
                }
            } else {
                if (names[i] != null)
                    sink.onHeader(names[i], values[i]);
            }
        }
        int extraSize = extraNames.size();
        for (int i = 0; i < extraSize; i++) {
            sink.onHeader(extraNames.get(i), extraValues.get(i));
        }
    }

    /**
     * Produces the same order as writeTo, one header per line, each indented by four spaces and
     * ending in a newline; the result is an empty string when nothing is stored.
     */
    final String toHeaderString() {
        String ret = "";
        for (int i = 0; i < 21; i++) {
            if (i == 15) {
                if (setCookies.size() > 0) {
                    for (String co : setCookies) {
                        ret = ret + "    " + names[15] + ": " + co + "\n";
                    }
                }
            } else {
                if (names[i] != null)
                    ret = ret + "    " + names[i] + ": " + values[i] + "\n";
            }
        }
        int extraSize = extraNames.size();
        for (int i = 0; i < extraSize; i++) {
            ret = ret + "    " + extraNames.get(i) + ": " + extraValues.get(i) + "\n";
        }
        return ret;
    }

    /**
     * Always lands in the extra lists, even for a known name, so for example getContentType does
     * not see a Content-Type added here.
     */
    public final void addExtraHeader(String name, String value) {
        extraNames.add(name);
        extraValues.add(value);
    }

    /**
     * Matching is a case-insensitive substring test with close checked first, so "keep-alive,
     * close" yields 1.
     */
    private void parseConnectionHeader(String value) {
        String v = value.toLowerCase();
        if (v.indexOf("Close".toLowerCase()) >= 0) {
            connectionType = 1;
        } else if (v.indexOf("Keep-Alive".toLowerCase()) >= 0) {
            connectionType = 2;
        }
    }
}
