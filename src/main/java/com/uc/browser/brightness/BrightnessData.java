package com.uc.browser.brightness;

/**
 * The screen brightness settings: an auto flag and a brightness for the night theme and for the
 * other (normal) themes, plus the brightness dialog's flag. A brightness of -1 means none is set.
 * The by-type accessors take the theme type (1 night, any other the normal values).
 */
public class BrightnessData {
    private static final int THEME_TYPE_NIGHT = 1;

    private boolean mNightAutoFlag = false;
    private int mNightBrightness = -1;
    private boolean mNormalAutoFlag = false;
    private int mNormalBrightness = -1;
    private int mExtraFlag = 0;

    public boolean getNightAutoFlag() {
        return mNightAutoFlag;
    }

    public void setNightAutoFlag(boolean autoFlag) {
        mNightAutoFlag = autoFlag;
    }

    public int getNightBrightness() {
        return mNightBrightness;
    }

    public void setNightBrightness(int brightness) {
        mNightBrightness = brightness;
    }

    public boolean getNormalAutoFlag() {
        return mNormalAutoFlag;
    }

    public void setNormalAutoFlag(boolean autoFlag) {
        mNormalAutoFlag = autoFlag;
    }

    public int getNormalBrightness() {
        return mNormalBrightness;
    }

    public void setNormalBrightness(int brightness) {
        mNormalBrightness = brightness;
    }

    public int getExtraFlag() {
        return mExtraFlag;
    }

    public void setExtraFlag(int extraFlag) {
        mExtraFlag = extraFlag;
    }

    public boolean getAutoFlag(int themeType) {
        return themeType == THEME_TYPE_NIGHT ? mNightAutoFlag : mNormalAutoFlag;
    }

    public void setAutoFlag(int themeType, boolean autoFlag) {
        if (themeType == THEME_TYPE_NIGHT) {
            mNightAutoFlag = autoFlag;
        } else {
            mNormalAutoFlag = autoFlag;
        }
    }

    public int getBrightness(int themeType) {
        return themeType == THEME_TYPE_NIGHT ? mNightBrightness : mNormalBrightness;
    }

    public void setBrightness(int themeType, int brightness) {
        if (themeType == THEME_TYPE_NIGHT) {
            mNightBrightness = brightness;
        } else {
            mNormalBrightness = brightness;
        }
    }
}
