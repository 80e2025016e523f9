/*
 * Maps between file extensions and MIME types and works out the effective MIME type, charset and
 * encoding of a response. getInstance builds one shared table on its first call by passing
 * putMapping a fixed list of pairs. parseContentType cleans a Content-Type header. For a generic
 * type (text/plain, application/octet-stream) or a missing type, it takes the extension from the
 * Content-Disposition file name or the URL with getFileExtension and resolves it with
 * getExtensionForMimeType. Lookups read only the extension-keyed map, so registration order and
 * the hidden flag decide which extensions resolve and to what.
 */
package com.MelvaLor.Network;

import java.util.HashMap;
import java.util.regex.Pattern;

public final class MimeTypes {
    /**
     * Shared table; null until the first getInstance call creates and fills it.
     */
    private static MimeTypes instance;
    /**
     * Keyed by MIME type; the value is the first extension registered for it. A later putMapping
     * with the same MIME type leaves the entry alone, so application/octet-stream keeps ucs.
     */
    private HashMap extensionToMime = new HashMap();
    /**
     * Keyed by extension, whatever the name says; the value is the MIME type from the last
     * non-hidden putMapping of that extension. This is the map that lookups read.
     */
    private HashMap mimeToExtension = new HashMap();
    /**
     * Matches a whole type/subtype string, allowing an optional x- or X- prefix on the type and *
     * wildcards.
     */
    private static final Pattern mimeTypePattern = Pattern.compile("^((?:[xX]-)?[a-zA-Z\\*]+/[\\w\\+\\*-]+[\\.[\\w\\+-]+]*)$");

    public static String getFileExtension(String url) {
        if (!(url == null || url.length() <= 0)) {
            // 63 is '?'. The query is cut only when the ? is not the first character; a string
            // that starts with ? keeps it and then fails the character check below.
            int k = url.lastIndexOf(63);
            if (k > 0) {
                url = url.substring(0, k);
            }

            // 47 is '/'. Only the last path segment is kept; a trailing slash leaves an empty
            // segment, so the result is empty.
            k = url.lastIndexOf(47);
            if (k >= 0) {
                url = url.substring(k + 1);
            }

            // The segment may hold only letters, digits, _, [, ], ., -, (, ) and %. Any other
            // character, such as #, +, a space or a leftover ?, empties the whole result, so
            // a.pdf#page gives no extension.
            if (url.length() > 0 && Pattern.matches("[a-zA-Z_0-9\\[\\]\\.\\-\\(\\)\\%]+", url)) {
                // 46 is '.'. A name with no dot gives the empty string, and so does a name ending
                // in a dot, since nothing follows it.
                k = url.lastIndexOf(46);
                if (k >= 0) {
                    return url.substring(k + 1);
                }
            }
        }
        return "";
    }

    /**
     * Private, so the only instance comes from getInstance.
     */
    private MimeTypes() {
    }

    /**
     * Registers one pair in both maps, with different collision rules. The MIME-keyed map keeps
     * the first extension seen for a MIME type. The extension-keyed map is overwritten, so the
     * last non-hidden registration of an extension wins. With hiddenHandler true, the extension
     * never enters the lookup map, so it cannot be resolved to this MIME type.
     */
    private void putMapping(String mime, String ext, boolean hiddenHandler) {
        if (!this.extensionToMime.containsKey(mime)) {
            this.extensionToMime.put(mime, ext);
        }
        if (!hiddenHandler) {
            this.mimeToExtension.put(ext, mime);
        }
    }

    /**
     * Looks the argument up in the extension-keyed map, so it takes an extension and returns a
     * MIME type: pdf gives application/pdf, while txt gives null because text types are registered
     * hidden. Null or empty input returns null without a lookup, and so does any unregistered or
     * differently cased extension.
     */
    public final String getExtensionForMimeType(String mimeType) {
        return mimeType != null && mimeType.length() > 0 ? (String) this.mimeToExtension.get(mimeType) : null;
    }

    /**
     * Creates and fills the table on the first call and returns that same object on later calls.
     * Call order below matters only where an extension repeats: the last non-hidden registration
     * is what lookups return.
     */
    public static MimeTypes getInstance() {
        if (instance == null) {
            instance = new MimeTypes();
            instance.putMapping("application/andrew-inset", "ez", false);
            instance.putMapping("application/dsptype", "tsp", false);
            instance.putMapping("application/futuresplash", "spl", false);
            instance.putMapping("application/hta", "hta", false);
            instance.putMapping("application/mac-binhex40", "hqx", false);
            instance.putMapping("application/mac-compactpro", "cpt", false);
            instance.putMapping("application/mathematica", "nb", false);
            instance.putMapping("application/msaccess", "mdb", false);
            instance.putMapping("application/oda", "oda", false);
            instance.putMapping("application/ogg", "ogg", false);
            // Three extensions share application/octet-stream. Each of them resolves to it, but
            // the MIME-keyed map keeps only ucs.
            instance.putMapping("application/octet-stream", "ucs", false);
            instance.putMapping("application/octet-stream", "uct", false);
            instance.putMapping("application/octet-stream", "upp", false);
            instance.putMapping("application/pdf", "pdf", false);
            instance.putMapping("application/pgp-keys", "key", false);
            instance.putMapping("application/pgp-signature", "pgp", false);
            instance.putMapping("application/pics-rules", "prf", false);
            instance.putMapping("application/rar", "rar", false);
            instance.putMapping("application/rdf+xml", "rdf", false);
            instance.putMapping("application/rss+xml", "rss", false);
            instance.putMapping("application/zip", "zip", false);
            instance.putMapping("application/vnd.android.package-archive", "apk", false);
            instance.putMapping("application/vnd.cinderella", "cdy", false);
            instance.putMapping("application/vnd.ms-pki.stl", "stl", false);
            instance.putMapping("application/vnd.oasis.opendocument.database", "odb", false);
            instance.putMapping("application/vnd.oasis.opendocument.formula", "odf", false);
            instance.putMapping("application/vnd.oasis.opendocument.graphics", "odg", false);
            instance.putMapping("application/vnd.oasis.opendocument.graphics-template", "otg", false);
            instance.putMapping("application/vnd.oasis.opendocument.image", "odi", false);
            instance.putMapping("application/vnd.oasis.opendocument.spreadsheet", "ods", false);
            instance.putMapping("application/vnd.oasis.opendocument.spreadsheet-template", "ots", false);
            instance.putMapping("application/vnd.oasis.opendocument.text", "odt", false);
            instance.putMapping("application/vnd.oasis.opendocument.text-master", "odm", false);
            instance.putMapping("application/vnd.oasis.opendocument.text-template", "ott", false);
            instance.putMapping("application/vnd.oasis.opendocument.text-web", "oth", false);
            instance.putMapping("application/vnd.rim.cod", "cod", false);
            instance.putMapping("application/vnd.smaf", "mmf", false);
            instance.putMapping("application/vnd.stardivision.calc", "sdc", false);
            instance.putMapping("application/vnd.stardivision.draw", "sda", false);
            instance.putMapping("application/vnd.stardivision.impress", "sdd", false);
            instance.putMapping("application/vnd.stardivision.impress", "sdp", false);
            instance.putMapping("application/vnd.stardivision.math", "smf", false);
            instance.putMapping("application/vnd.stardivision.writer", "sdw", false);
            instance.putMapping("application/vnd.stardivision.writer", "vor", false);
            instance.putMapping("application/vnd.stardivision.writer-global", "sgl", false);
            instance.putMapping("application/vnd.sun.xml.calc", "sxc", false);
            instance.putMapping("application/vnd.sun.xml.calc.template", "stc", false);
            instance.putMapping("application/vnd.sun.xml.draw", "sxd", false);
            instance.putMapping("application/vnd.sun.xml.draw.template", "std", false);
            instance.putMapping("application/vnd.sun.xml.impress", "sxi", false);
            instance.putMapping("application/vnd.sun.xml.impress.template", "sti", false);
            instance.putMapping("application/vnd.sun.xml.math", "sxm", false);
            instance.putMapping("application/vnd.sun.xml.writer", "sxw", false);
            instance.putMapping("application/vnd.sun.xml.writer.global", "sxg", false);
            instance.putMapping("application/vnd.sun.xml.writer.template", "stw", false);
            instance.putMapping("application/vnd.visio", "vsd", false);
            instance.putMapping("application/x-abiword", "abw", false);
            instance.putMapping("application/x-apple-diskimage", "dmg", false);
            instance.putMapping("application/x-bcpio", "bcpio", false);
            instance.putMapping("application/x-bittorrent", "torrent", false);
            instance.putMapping("application/x-cdf", "cdf", false);
            instance.putMapping("application/x-cdlink", "vcd", false);
            instance.putMapping("application/x-chess-pgn", "pgn", false);
            instance.putMapping("application/x-cpio", "cpio", false);
            instance.putMapping("application/x-debian-package", "deb", false);
            instance.putMapping("application/x-debian-package", "udeb", false);
            instance.putMapping("application/x-director", "dcr", false);
            instance.putMapping("application/x-director", "dir", false);
            instance.putMapping("application/x-director", "dxr", false);
            instance.putMapping("application/x-dms", "dms", false);
            instance.putMapping("application/x-doom", "wad", false);
            instance.putMapping("application/x-dvi", "dvi", false);
            instance.putMapping("application/x-flac", "flac", false);
            instance.putMapping("application/x-font", "pfa", false);
            instance.putMapping("application/x-font", "pfb", false);
            instance.putMapping("application/x-font", "gsf", false);
            instance.putMapping("application/x-font", "pcf", false);
            // Key containing a dot. getFileExtension keeps only the text after the last dot (Z),
            // so it never produces pcf.Z.
            instance.putMapping("application/x-font", "pcf.Z", false);
            instance.putMapping("application/x-freemind", "mm", false);
            // Registered after application/futuresplash, so spl now resolves to
            // application/x-futuresplash.
            instance.putMapping("application/x-futuresplash", "spl", false);
            instance.putMapping("application/x-gnumeric", "gnumeric", false);
            instance.putMapping("application/x-go-sgf", "sgf", false);
            instance.putMapping("application/x-graphing-calculator", "gcf", false);
            instance.putMapping("application/x-gtar", "gtar", false);
            instance.putMapping("application/x-gtar", "tgz", false);
            instance.putMapping("application/x-gtar", "taz", false);
            instance.putMapping("application/x-hdf", "hdf", false);
            instance.putMapping("application/x-ica", "ica", false);
            instance.putMapping("application/x-internet-signup", "ins", false);
            instance.putMapping("application/x-internet-signup", "isp", false);
            instance.putMapping("application/x-iphone", "iii", false);
            instance.putMapping("application/x-iso9660-image", "iso", false);
            instance.putMapping("application/x-jmol", "jmz", false);
            instance.putMapping("application/x-kchart", "chrt", false);
            instance.putMapping("application/x-killustrator", "kil", false);
            instance.putMapping("application/x-koan", "skp", false);
            instance.putMapping("application/x-koan", "skd", false);
            instance.putMapping("application/x-koan", "skt", false);
            instance.putMapping("application/x-koan", "skm", false);
            instance.putMapping("application/x-kpresenter", "kpr", false);
            instance.putMapping("application/x-kpresenter", "kpt", false);
            instance.putMapping("application/x-kspread", "ksp", false);
            instance.putMapping("application/x-kword", "kwd", false);
            instance.putMapping("application/x-kword", "kwt", false);
            instance.putMapping("application/x-latex", "latex", false);
            instance.putMapping("application/x-lha", "lha", false);
            instance.putMapping("application/x-lzh", "lzh", false);
            instance.putMapping("application/x-lzx", "lzx", false);
            instance.putMapping("application/x-maker", "frm", false);
            instance.putMapping("application/x-maker", "maker", false);
            instance.putMapping("application/x-maker", "frame", false);
            instance.putMapping("application/x-maker", "fb", false);
            instance.putMapping("application/x-maker", "book", false);
            instance.putMapping("application/x-maker", "fbdoc", false);
            instance.putMapping("application/x-mif", "mif", false);
            instance.putMapping("application/x-ms-wmd", "wmd", false);
            instance.putMapping("application/x-ms-wmz", "wmz", false);
            instance.putMapping("application/x-msi", "msi", false);
            instance.putMapping("application/x-ns-proxy-autoconfig", "pac", false);
            instance.putMapping("application/x-nwc", "nwc", false);
            instance.putMapping("application/x-object", "o", false);
            instance.putMapping("application/x-oz-application", "oza", false);
            instance.putMapping("application/x-pkcs7-certreqresp", "p7r", false);
            instance.putMapping("application/x-pkcs7-crl", "crl", false);
            instance.putMapping("application/x-quicktimeplayer", "qtl", false);
            instance.putMapping("application/x-shar", "shar", false);
            instance.putMapping("application/x-stuffit", "sit", false);
            instance.putMapping("application/x-sv4cpio", "sv4cpio", false);
            instance.putMapping("application/x-sv4crc", "sv4crc", false);
            instance.putMapping("application/x-tar", "tar", false);
            instance.putMapping("application/x-texinfo", "texinfo", false);
            instance.putMapping("application/x-texinfo", "texi", false);
            instance.putMapping("application/x-troff", "t", false);
            instance.putMapping("application/x-troff", "roff", false);
            instance.putMapping("application/x-troff-man", "man", false);
            instance.putMapping("application/x-ustar", "ustar", false);
            instance.putMapping("application/x-wais-source", "src", false);
            instance.putMapping("application/x-wingz", "wz", false);
            instance.putMapping("application/x-webarchive", "webarchive", false);
            instance.putMapping("application/x-x509-ca-cert", "crt", false);
            instance.putMapping("application/x-xcf", "xcf", false);
            instance.putMapping("application/x-xfig", "fig", false);
            instance.putMapping("audio/basic", "snd", false);
            instance.putMapping("audio/midi", "mid", false);
            instance.putMapping("audio/midi", "midi", false);
            instance.putMapping("audio/midi", "kar", false);
            instance.putMapping("audio/mpeg", "mpga", false);
            instance.putMapping("audio/mpeg", "mpega", false);
            instance.putMapping("audio/mpeg", "mp2", false);
            instance.putMapping("audio/mpeg", "mp3", false);
            instance.putMapping("audio/mpeg", "m4a", false);
            instance.putMapping("audio/mpegurl", "m3u", false);
            instance.putMapping("audio/prs.sid", "sid", false);
            instance.putMapping("audio/x-aiff", "aif", false);
            instance.putMapping("audio/x-aiff", "aiff", false);
            instance.putMapping("audio/x-aiff", "aifc", false);
            instance.putMapping("audio/x-gsm", "gsm", false);
            // Replaces the earlier audio/mpegurl entry, so m3u resolves to audio/x-mpegurl.
            instance.putMapping("audio/x-mpegurl", "m3u", false);
            instance.putMapping("audio/x-ms-wma", "wma", false);
            instance.putMapping("audio/x-ms-wax", "wax", false);
            instance.putMapping("audio/x-pn-realaudio", "ra", false);
            instance.putMapping("audio/x-pn-realaudio", "rm", false);
            instance.putMapping("audio/x-pn-realaudio", "ram", false);
            // ra was first mapped to audio/x-pn-realaudio; this later call wins, so ra resolves to
            // audio/x-realaudio.
            instance.putMapping("audio/x-realaudio", "ra", false);
            instance.putMapping("audio/x-scpls", "pls", false);
            instance.putMapping("audio/x-sd2", "sd2", false);
            instance.putMapping("audio/x-wav", "wav", false);
            instance.putMapping("image/webp", "webp", false);
            instance.putMapping("image/bmp", "bmp", false);
            instance.putMapping("image/gif", "gif", false);
            instance.putMapping("image/ico", "cur", false);
            // ico maps to image/ico for now; image/x-icon further down overwrites it, while cur
            // stays image/ico.
            instance.putMapping("image/ico", "ico", false);
            instance.putMapping("image/ief", "ief", false);
            instance.putMapping("image/jpeg", "jpeg", false);
            instance.putMapping("image/jpeg", "jpg", false);
            instance.putMapping("image/jpeg", "jpe", false);
            instance.putMapping("image/pcx", "pcx", false);
            instance.putMapping("image/png", "png", false);
            instance.putMapping("image/svg+xml", "svg", false);
            instance.putMapping("image/svg+xml", "svgz", false);
            instance.putMapping("image/tiff", "tiff", false);
            instance.putMapping("image/tiff", "tif", false);
            instance.putMapping("image/vnd.djvu", "djvu", false);
            instance.putMapping("image/vnd.djvu", "djv", false);
            instance.putMapping("image/vnd.wap.wbmp", "wbmp", false);
            instance.putMapping("image/x-cmu-raster", "ras", false);
            instance.putMapping("image/x-coreldraw", "cdr", false);
            instance.putMapping("image/x-coreldrawpattern", "pat", false);
            instance.putMapping("image/x-coreldrawtemplate", "cdt", false);
            // Overrides the earlier application/mac-compactpro entry, so cpt resolves to
            // image/x-corelphotopaint.
            instance.putMapping("image/x-corelphotopaint", "cpt", false);
            instance.putMapping("image/x-icon", "ico", false);
            instance.putMapping("image/x-jg", "art", false);
            instance.putMapping("image/x-jng", "jng", false);
            // Overwrites bmp, changing it from image/bmp to image/x-ms-bmp.
            instance.putMapping("image/x-ms-bmp", "bmp", false);
            instance.putMapping("image/x-photoshop", "psd", false);
            instance.putMapping("image/x-portable-anymap", "pnm", false);
            instance.putMapping("image/x-portable-bitmap", "pbm", false);
            instance.putMapping("image/x-portable-graymap", "pgm", false);
            instance.putMapping("image/x-portable-pixmap", "ppm", false);
            instance.putMapping("image/x-rgb", "rgb", false);
            instance.putMapping("image/x-xbitmap", "xbm", false);
            instance.putMapping("image/x-xpixmap", "xpm", false);
            instance.putMapping("image/x-xwindowdump", "xwd", false);
            instance.putMapping("model/iges", "igs", false);
            instance.putMapping("model/iges", "iges", false);
            instance.putMapping("model/mesh", "msh", false);
            instance.putMapping("model/mesh", "mesh", false);
            instance.putMapping("model/mesh", "silo", false);
            // From here to the end of the text/ entries, hiddenHandler is true. These extensions
            // go only into the MIME-keyed map, so txt, css, csv, java and the rest resolve to
            // null. parseContentType then keeps the declared type, or uses text/html when none was
            // declared.
            instance.putMapping("text/calendar", "ics", true);
            instance.putMapping("text/calendar", "icz", true);
            instance.putMapping("text/comma-separated-values", "csv", true);
            instance.putMapping("text/css", "css", true);
            instance.putMapping("text/h323", "323", true);
            instance.putMapping("text/iuls", "uls", true);
            instance.putMapping("text/mathml", "mml", true);
            instance.putMapping("text/plain", "txt", true);
            instance.putMapping("text/plain", "asc", true);
            instance.putMapping("text/plain", "text", true);
            instance.putMapping("text/plain", "diff", true);
            instance.putMapping("text/plain", "pot", true);
            instance.putMapping("text/richtext", "rtx", true);
            instance.putMapping("text/rtf", "rtf", true);
            instance.putMapping("text/texmacs", "ts", true);
            instance.putMapping("text/text", "phps", true);
            instance.putMapping("text/tab-separated-values", "tsv", true);
            instance.putMapping("text/x-bibtex", "bib", true);
            instance.putMapping("text/x-boo", "boo", true);
            instance.putMapping("text/x-c++hdr", "h++", true);
            instance.putMapping("text/x-c++hdr", "hpp", true);
            instance.putMapping("text/x-c++hdr", "hxx", true);
            instance.putMapping("text/x-c++hdr", "hh", true);
            instance.putMapping("text/x-c++src", "c++", true);
            instance.putMapping("text/x-c++src", "cpp", true);
            instance.putMapping("text/x-c++src", "cxx", true);
            instance.putMapping("text/x-chdr", "h", true);
            instance.putMapping("text/x-component", "htc", true);
            instance.putMapping("text/x-csh", "csh", true);
            instance.putMapping("text/x-csrc", "c", true);
            instance.putMapping("text/x-dsrc", "d", true);
            instance.putMapping("text/x-haskell", "hs", true);
            instance.putMapping("text/x-java", "java", true);
            instance.putMapping("text/x-literate-haskell", "lhs", true);
            instance.putMapping("text/x-moc", "moc", true);
            instance.putMapping("text/x-pascal", "p", true);
            instance.putMapping("text/x-pascal", "pas", true);
            instance.putMapping("text/x-pcs-gcd", "gcd", true);
            instance.putMapping("text/x-setext", "etx", true);
            instance.putMapping("text/x-tcl", "tcl", true);
            instance.putMapping("text/x-tex", "tex", true);
            instance.putMapping("text/x-tex", "ltx", true);
            instance.putMapping("text/x-tex", "sty", true);
            instance.putMapping("text/x-tex", "cls", true);
            instance.putMapping("text/x-vcalendar", "vcs", true);
            instance.putMapping("text/x-vcard", "vcf", true);
            // Non-hidden registrations resume with the video types.
            instance.putMapping("video/3gpp", "3gp", false);
            instance.putMapping("video/3gpp", "3g2", false);
            instance.putMapping("video/dl", "dl", false);
            instance.putMapping("video/dv", "dif", false);
            instance.putMapping("video/dv", "dv", false);
            instance.putMapping("video/fli", "fli", false);
            instance.putMapping("video/mpeg", "mpeg", false);
            instance.putMapping("video/mpeg", "mpg", false);
            instance.putMapping("video/mpeg", "mpe", false);
            instance.putMapping("video/mp4", "mp4", false);
            // Upper-case key. Lookups are case-sensitive and getFileExtension keeps case, so only
            // VOB resolves to video/mpeg, not vob.
            instance.putMapping("video/mpeg", "VOB", false);
            instance.putMapping("video/quicktime", "qt", false);
            instance.putMapping("video/quicktime", "mov", false);
            instance.putMapping("video/vnd.mpegurl", "mxu", false);
            instance.putMapping("video/x-la-asf", "lsf", false);
            instance.putMapping("video/x-la-asf", "lsx", false);
            instance.putMapping("video/x-mng", "mng", false);
            instance.putMapping("video/x-ms-asf", "asf", false);
            instance.putMapping("video/x-ms-asf", "asx", false);
            instance.putMapping("video/x-ms-wm", "wm", false);
            instance.putMapping("video/x-ms-wmv", "wmv", false);
            instance.putMapping("video/x-ms-wmx", "wmx", false);
            instance.putMapping("video/x-ms-wvx", "wvx", false);
            instance.putMapping("video/x-msvideo", "avi", false);
            instance.putMapping("video/x-sgi-movie", "movie", false);
            instance.putMapping("x-conference/x-cooltalk", "ice", false);
            instance.putMapping("x-epoc/x-sisx-app", "sisx", false);
        }
        return instance;
    }

    /**
     * Returns a new ContentTypeInfo. Its mimeType is never null or empty, its charset is the first
     * charset parameter or empty, and its encoding is base64 or null. Example: Text/Plain;
     * charset="UTF-8" with a Content-Disposition naming report.pdf loses its quotes and is
     * lowercased to text/plain, with charset utf-8. Because text/plain is generic, the pdf
     * extension then turns it into application/pdf.
     */
    final com.MelvaLor.Network.ContentTypeInfo parseContentType(String contentType, String url, String contentDisposition) {
        com.MelvaLor.Network.ContentTypeInfo contentTypeInfo = new com.MelvaLor.Network.ContentTypeInfo();
        // Set before parsing so the charset test below can check its length, and so callers get
        // empty text rather than null when no charset is given.
        contentTypeInfo.charset = "";
        String actualMimeType = "";
        String fileDisplayName;
        // A null header skips straight to guessing from the URL.
        if (contentType != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < contentType.length(); i++) {
                char ch = contentType.charAt(i);
                // Single and double quotes are removed wherever they appear, so quoted parameter
                // values come through bare.
                if (!(ch == '\'' || ch == '\"')) {
                    sb.append(ch);
                }
            }
            // Lowercasing covers the parameters too, so the charset value is returned in lower
            // case.
            fileDisplayName = sb.toString().toLowerCase();
            // The first piece is the type and the rest are parameters; fileDisplayName holds the
            // type here, not a file name.
            String[] params = fileDisplayName.split(";");
            fileDisplayName = params[0];
            fileDisplayName = fileDisplayName.trim();
            actualMimeType = fileDisplayName;
            if (params.length > 1) {
                for (int k = 1; k < params.length; k++) {
                    String tmp = params[k].trim();
                    if (tmp.length() != 0) {
                        // 61 is '='. A piece starting with = is ignored, a piece with no = can
                        // only set the base64 flag, and a key=value piece is checked for charset.
                        int idx = tmp.indexOf(61);
                        if (idx != 0) {
                            if (idx <= 0) {
                                // Only the bare token base64 counts, and only the first time.
                                if (contentTypeInfo.encoding == null && tmp.equals("base64")) {
                                    contentTypeInfo.encoding = "base64";
                                }
                            } else if (tmp.substring(0, idx).trim().equals("charset") && contentTypeInfo.charset.length() == 0) {
                                contentTypeInfo.charset = tmp.substring(idx + 1).trim();
                            }
                        }
                    }
                }
            }
            // Generic types are refined by extension. A file name extracted from
            // Content-Disposition, if there is one, replaces the URL as the source of the
            // extension.
            if ("text/plain".equals(fileDisplayName) || "application/octet-stream".equals(fileDisplayName)) {
                if (contentDisposition != null) {
                    String dispositionName = UrlUtils.getFileNameFromContentDisposition(contentDisposition);
                    if (dispositionName != null) {
                        url = dispositionName;
                    }
                }
                // An unknown, hidden or empty extension makes the lookup return null, and the
                // declared generic type is kept; for example, text/plain with notes.txt stays
                // text/plain.
                actualMimeType = getExtensionForMimeType(getFileExtension(url));
                if (actualMimeType == null) {
                    actualMimeType = fileDisplayName;
                }
            } else if ("application/vnd.wap.xhtml+xml".equals(fileDisplayName)) {
                // The WAP XHTML type is rewritten to the plain XHTML type.
                actualMimeType = "application/xhtml+xml";
            } else {
                actualMimeType = fileDisplayName;
            }
        }
        // Reached with a null header or one whose type part is empty, such as "; charset=x"; the
        // URL's extension then picks the type.
        if (actualMimeType == null || actualMimeType.length() == 0) {
            // fileDisplayName now holds the extension, and contentType is reused to hold the
            // lookup result.
            fileDisplayName = getFileExtension(url);
            contentType = "";
            if (fileDisplayName != null) {
                contentType = getExtensionForMimeType(fileDisplayName);
            }
            if (contentType == null) {
                // Default when nothing resolves: a URL ending in /index or a.txt gives text/html.
                actualMimeType = "text/html";
            } else {
                actualMimeType = contentType;
            }
        }
        contentTypeInfo.mimeType = actualMimeType;
        return contentTypeInfo;
    }
}
