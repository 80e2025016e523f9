package com.MelvaLor.Network;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses HTTP dates (Expires, Last-Modified) in the RFC 1123, RFC 850 and asctime forms into
 * milliseconds since the epoch.
 */
final class DateParser {
    private static final String[] PATTERNS = {
            "EEE, dd MMM yyyy HH:mm:ss zzz",
            "EEEE, dd-MMM-yy HH:mm:ss zzz",
            "EEE MMM d HH:mm:ss yyyy",
            "EEE, dd-MMM-yyyy HH:mm:ss zzz",
    };

    private DateParser() {
    }

    /**
     * Throws IllegalArgumentException when no form matches.
     */
    static long parseDate(String value) {
        if (value != null) {
            String text = value.trim();
            for (String pattern : PATTERNS) {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                ParsePosition position = new ParsePosition(0);
                Date date = format.parse(text, position);
                if (date != null && position.getIndex() == text.length()) {
                    return date.getTime();
                }
            }
        }
        throw new IllegalArgumentException("bad date: " + value);
    }
}
