/*
 * Joins three strings with dots: "a","b","c" gives "a.b.c".
 */
package com.uc.addon.adapter;

public final class DotNameBuilder {
    public static String joinDotted(String first, String second, String third) {
        return first + "." + second + "." + third;
    }
}
