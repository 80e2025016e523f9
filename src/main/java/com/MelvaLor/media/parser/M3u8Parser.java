package com.MelvaLor.media.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.net.URI;

/**
 * Reads an M3U8 playlist. A master playlist yields the first variant's URI with complete false;
 * a media playlist yields its own URI, its total duration and whether it is live, with complete
 * true.
 */
public final class M3u8Parser {
    M3u8Parser() {
    }

    /**
     * Null when the text is empty or not an M3U8 playlist; a playlist without info when it holds
     * no variant and no segment.
     */
    public final M3u8Playlist parse(Reader reader, String uri) throws IOException {
        M3u8Playlist.Info info = new M3u8Playlist.Info();
        if (!parseInto(reader, uri, info)) {
            return null;
        }
        M3u8Playlist playlist = new M3u8Playlist();
        if (info.complete || info.subUri != null) {
            playlist.info = info;
        }
        return playlist;
    }

    /**
     * Fills info from the playlist text; false when the text does not start with #EXTM3U.
     */
    public final boolean parseInto(Reader reader, String uri, M3u8Playlist.Info info) throws IOException {
        info.reader = reader;
        BufferedReader lines = new BufferedReader(reader);
        String line = nextLine(lines);
        if (line == null || !line.startsWith("#EXTM3U")) {
            return false;
        }
        boolean variant = false;
        boolean endList = false;
        int segments = 0;
        double seconds = 0;
        while ((line = nextLine(lines)) != null) {
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                variant = true;
            } else if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8);
                int comma = value.indexOf(',');
                if (comma >= 0) {
                    value = value.substring(0, comma);
                }
                try {
                    seconds += Double.parseDouble(value.trim());
                } catch (NumberFormatException e) {
                }
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                endList = true;
            } else if (!line.startsWith("#")) {
                if (variant) {
                    info.subUri = resolve(uri, line);
                    info.complete = false;
                    return true;
                }
                segments++;
            }
        }
        if (segments > 0) {
            info.subUri = uri;
            info.duration = (int) (seconds * 1000);
            info.live = !endList;
            info.complete = true;
        }
        return true;
    }

    private static String nextLine(BufferedReader lines) throws IOException {
        String line;
        while ((line = lines.readLine()) != null) {
            line = line.trim();
            if (line.length() > 0) {
                return line;
            }
        }
        return null;
    }

    private static String resolve(String base, String uri) {
        try {
            return new URI(base).resolve(uri).toString();
        } catch (Exception e) {
            return uri;
        }
    }
}
