/*
 * Kinds of loaded resource; fromValue maps an ordinal to its constant, and any value outside 0 to
 * 4 to UNKNOWN.
 */
package com.MelvaLor.webkit;

public enum ResourceType
{
        UNKNOWN, MAINRESOURCE, IMAGERESOURCE, SCRIPT, CSSSTYLESHEET;

        public static ResourceType fromValue(int value) {
                ResourceType[] values = values();
                if (value < 0 || value >= values.length) {
                        return UNKNOWN;
                }
                return values[value];
        }
}
