package com.MelvaLor.media.parser;

/**
 * Playlist formats that ParserRegistry can read.
 */
public enum ParserType {
    M3U8
}
