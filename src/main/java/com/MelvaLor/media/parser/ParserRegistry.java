package com.MelvaLor.media.parser;

/**
 * Hands out the parser for a playlist format.
 */
public final class ParserRegistry {
    private static final M3u8Parser M3U8_PARSER = new M3u8Parser();

    private ParserRegistry() {
    }

    public static M3u8Parser parserFor(ParserType type) {
        switch (type) {
            case M3U8:
                return M3U8_PARSER;
            default:
                return null;
        }
    }
}
