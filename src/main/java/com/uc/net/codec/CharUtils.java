package com.uc.net.codec;

/**
 * Character tests used when trimming header lines.
 */
public final class CharUtils {

    /**
     * Space, tab, carriage return and line feed are the whitespace of a header line.
     */
    public static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n';
    }
}
