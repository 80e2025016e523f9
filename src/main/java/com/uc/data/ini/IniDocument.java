/*
 * Parses INI-style text into a table of sections, each a table of key/value strings, and
 * serialises it back. parse adds to whatever sections already exist. toBytes writes each section
 * as a "[name]" header followed by "key=value" lines and encodes the text with the inherited
 * encoding. Both levels are Hashtables, so sections and keys do not come out in input order.
 */
package com.uc.data.ini;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

public final class IniDocument extends TextConfigBase {
    /**
     * Maps a section name to a Hashtable of key to value. parse only inserts tables that it has
     * just created.
     */
    private Hashtable sections = new Hashtable();

    public final int getSectionSize(String section) {
        Hashtable entries = (Hashtable) this.sections.get(section);
        return entries != null ? entries.size() : 0;
    }

    public final String getValue(String section, String key) {
        Hashtable entries = (Hashtable) this.sections.get(section);
        return entries != null ? (String) entries.get(key) : null;
    }

    public final byte[] toBytes() throws UnsupportedEncodingException {
        StringBuffer stringBuffer = new StringBuffer();
        for (Map.Entry sectionEntry : (Set<Map.Entry>) this.sections.entrySet()) {
            String sectionName = (String) sectionEntry.getKey();
            if (sectionName != null) {
                stringBuffer.append("[").append(sectionName).append("]\n");
                Hashtable entries = (Hashtable) sectionEntry.getValue();
                if (entries != null) {
                    for (Map.Entry valueEntry : (Set<Map.Entry>) entries.entrySet()) {
                        String key = (String) valueEntry.getKey();
                        String value = (String) valueEntry.getValue();
                        stringBuffer.append(key).append("=").append(value).append("\n");
                    }
                }
            }
        }
        // The encoding name comes from the base class; an unsupported name throws
        // UnsupportedEncodingException.
        return stringBuffer.toString().getBytes(getEncoding());
    }

    public final void parse(String text) {
        // CRLF is tried first. If that gives a single line, the text is split again on LF alone,
        // so "a=1\nb=2" still becomes two lines.
        String[] lines = text.split("\r\n");
        if (lines.length == 1) {
            lines = text.split("\n");
        }
        String currentSection = "";
        int i = 0;
        while (true) {
            String nextSection;
            if (i >= lines.length) {
                return;
            }
            String line = lines[i].trim();
            // A bracketed line switches the current section to the text inside the outer brackets,
            // so "[net]" gives "net". An empty "[]" gives "", which later maps to Default.
            if (line.matches("\\[.*\\]")) {
                nextSection = line.replaceFirst("\\[(.*)\\]", "$1");
            } else {
                if (line.matches(".*=.*")) {
                    // The split is at the first '=' (char 61), so "a=b=c" gives key "a" and value
                    // "b=c". Only the whole line is trimmed, so "a = 1" keeps the key "a " and the
                    // value " 1".
                    int equalsIndex = line.indexOf(61);
                    String key = line.substring(0, equalsIndex);
                    String value = line.substring(equalsIndex + 1);
                    if (!(key == null || value == null)) {
                        // Pairs that come before any header, or under an empty header, go to the
                        // "Default" section.
                        if (currentSection == null || currentSection.length() == 0) {
                            nextSection = "Default";
                        } else {
                            nextSection = currentSection;
                        }
                        Hashtable entries = (Hashtable) this.sections.get(nextSection);
                        if (entries == null) {
                            entries = new Hashtable();
                            this.sections.put(nextSection, entries);
                        }
                        String oldValue = (String) entries.get(key);
                        // A repeated key keeps the latest value seen.
                        if (oldValue == null || value.compareTo(oldValue) != 0) {
                            entries.put(key, value);
                        }
                    }
                }
                // Lines that are neither headers nor pairs, such as blank lines, leave the current
                // section unchanged.
                nextSection = currentSection;
            }
            i++;
            currentSection = nextSection;
        }
    }
}
