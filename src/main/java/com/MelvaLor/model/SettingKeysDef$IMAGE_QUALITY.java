/*
 * Holds the key for the image-quality setting and its four int levels, 0 through 3.
 */
package com.MelvaLor.model;

public final class SettingKeysDef$IMAGE_QUALITY {

    public static final String IMAGE_QUALITY_KEY = "ImageQuality";
    public static final int NO_IMAGE = 0;
    public static final int LOW_COLOR = 1;
    public static final int STANDARD = 2;
    public static final int FULL_COLOR = 3;
}
