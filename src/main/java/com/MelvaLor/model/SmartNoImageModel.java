/*
 * Keeps the image settings in one integer under the ImageQuality key: hex digit 0 is the shell
 * quality, digit 1 the U3 quality and digit 2 the smart no-image switch. setHexInPos and
 * getHexFromPos pack and unpack one digit, setImageQualityValue saves the integer as "0" plus its
 * decimal text, and getImageQuality parses it back. The higher-level methods combine the switch,
 * the shell digit and the network type to choose the U3 digit, and setImageMode saves the prior
 * shell digit under LastUsedImageQuality on each change.
 */
package com.MelvaLor.model;

import com.MelvaLor.sysinfo.util.NetworkUtils;
import com.MelvaLor.systeminfo.mobileinfo.Mobileinfo;
import com.uc.util.StringUtils;

public class SmartNoImageModel {

    public final static String SMART_NOPIC_VER_FLAG = "0"; // stored value prefix marking the current format

    /**
     * 一共有三种质量可以选择。设置的质量值是十六进制，从低位到高位分别对应三种质量
     */
    public static final int TYPE_IMAGE_QUALITY_VALUE_FOR_SHELL = 0;
    public static final int TYPE_IMAGE_QUALITY_VALUE_FOR_U3 = 1;
    public static final int TYPE_SWITCH_VALUE = 2; // 代表无图模式开关 1开 0关

    private static final int SWITCH_OFF = 0; // 无图模式开关关闭
    private static final int SWITCH_ON = 1; // 无图模式开关开启

    /**
     * Reads the packed value, replaces one digit and saves it, returning the new integer. Example:
     * stored 0x112 (saved as "0274") with U3 set to 3 gives 0x132, saved as "0306".
     */
    public static int setImageQualityValue(int qualityValue, int mode) {
        int qualityDate = getImageQuality();
        if (mode == TYPE_SWITCH_VALUE) {
            mode = TYPE_SWITCH_VALUE;
        } else if (mode == TYPE_IMAGE_QUALITY_VALUE_FOR_U3) {
            mode = TYPE_IMAGE_QUALITY_VALUE_FOR_U3;
        } else if (mode == TYPE_IMAGE_QUALITY_VALUE_FOR_SHELL) {
            mode = TYPE_IMAGE_QUALITY_VALUE_FOR_SHELL;
        }
        int returnValue = setHexInPos(qualityDate, qualityValue, mode);
        SettingModel.setValueByKey("ImageQuality", String.valueOf(SMART_NOPIC_VER_FLAG
                + returnValue));
        return returnValue;
    }

    public static int getImageQualityValue(int mode) {
        int qualityData = getImageQuality();
        return getImageQualityValue(mode, qualityData);
    }

    public static int getImageQualityValue(int mode, int qualityData) {
        if (mode == TYPE_SWITCH_VALUE) {
            mode = TYPE_SWITCH_VALUE;
        } else if (mode == TYPE_IMAGE_QUALITY_VALUE_FOR_U3) {
            mode = TYPE_IMAGE_QUALITY_VALUE_FOR_U3;
        } else if (mode == TYPE_IMAGE_QUALITY_VALUE_FOR_SHELL) {
            mode = TYPE_IMAGE_QUALITY_VALUE_FOR_SHELL;
        }
        // The digit is round-tripped through hex text: 0 to 9 come back unchanged, while 10 to 15
        // become a letter that Integer.valueOf rejects with NumberFormatException.
        return Integer.valueOf(Integer.toHexString(getHexFromPos(qualityData, mode)));
    }

    /**
     * 设置数据的第几位的十六进制为xx.十六进制值从最低位开始，向高位进行的时候。偏移就累加4位。 比如： 0x234456 ，第0位是6，第一位是5 以此类推。
     */
    public static int setHexInPos(int data, int hexData, int pos) {
        // The filter keeps the other two digits and clears the target, and also drops bits above
        // 0xFFF. hexData is not masked, so a value above 15 spills into higher digits. Example:
        // setHexInPos(0x123, 5, 1) gives 0x103 | 0x50 = 0x153.
        int filter = 0xFFF;
        switch (pos) {
            case TYPE_IMAGE_QUALITY_VALUE_FOR_SHELL:
                filter = 0xFF0;
                break;
            case TYPE_IMAGE_QUALITY_VALUE_FOR_U3:
                filter = 0xF0F;
                break;
            case TYPE_SWITCH_VALUE: // 0 is off, 1 is on
                filter = 0x0FF;
                break;
            // An unknown pos keeps all three digits and ORs hexData in at pos*4.
            default:
                break;
        }
        data &= filter;
        data |= hexData << pos * 4; // 设置存储的值
        return data;
    }

    /**
     * 只想提取数据中 指定位的。十六进制值AND mFilter.从最低位开始，向高位进行的时候。偏移就累加4位。 比如 data 为0x326,提取 指定位（1）的,值就是2
     * 0x326 & 0x0F0 = 0x20.然后0x20>>1*4,=0x2. 最终 return 0x2
     */
    public static int getHexFromPos(int data, int pos) {
        int mFilter = 0x000;
        switch (pos) {
            case TYPE_IMAGE_QUALITY_VALUE_FOR_SHELL:
                mFilter = 0x00F;
                break;
            case TYPE_IMAGE_QUALITY_VALUE_FOR_U3:
                mFilter = 0x0F0;
                break;
            case TYPE_SWITCH_VALUE: // 0 is off, 1 is on
                mFilter = 0xF00;
                break;
            // An unknown pos leaves the filter at 0, so the result is 0.
            default:
                break;
        }
        data = (data & mFilter) >> pos * 4;
        return data;
    }

    public static boolean isEnableSmartNoImage() {
        // Only a switch digit of exactly 1 counts as on.
        return getImageQualityValue(TYPE_SWITCH_VALUE) == SWITCH_ON;
    }

    public static void setEnableSmartNoImage(boolean enable) {
        if (enable) {
            // The knnopic_03 stat is recorded only when enabling while the network type is not 1;
            // the switch digit is written either way.
            if (NetworkUtils.getNetworkType() != 1) {
                StatsModel.addCustomStats("knnopic_03");
            }
            setImageQualityValue(SWITCH_ON, TYPE_SWITCH_VALUE);
        } else {
            setImageQualityValue(SWITCH_OFF, TYPE_SWITCH_VALUE);
        }
    }

    public static void initImageMode() {
        // On a cover install the stored value is migrated; a non-numeric old value throws before
        // any write and the exception is swallowed, leaving the setting unchanged.
        if (SettingModel.isCoverInstall()) {
            try {
                String value = SettingModel.getValueByKey("ImageQuality");
                if (value == null) {
                    // No stored value: both quality digits get 2 (the number TYPE_SWITCH_VALUE
                    // holds) and the switch stays 0.
                    setImageQualityValue(TYPE_SWITCH_VALUE, TYPE_IMAGE_QUALITY_VALUE_FOR_SHELL);
                    setImageQualityValue(TYPE_SWITCH_VALUE, TYPE_IMAGE_QUALITY_VALUE_FOR_U3);
                } else if (value.trim().length() < 2 || !value.startsWith(SMART_NOPIC_VER_FLAG)) {
                    // 旧格式的值，转换为新格式
                    int quality = Integer.valueOf(value);
                    // Old 0 turns the switch on and sets both qualities to 2; another old number
                    // is copied into both digits, e.g. old "3" is saved as "03", then as 0x33 =
                    // "051".
                    if (quality == 0) {
                        setImageQualityValue(SWITCH_ON, TYPE_SWITCH_VALUE);
                        setImageQualityValue(TYPE_SWITCH_VALUE, TYPE_IMAGE_QUALITY_VALUE_FOR_SHELL);
                        setImageQualityValue(TYPE_SWITCH_VALUE, TYPE_IMAGE_QUALITY_VALUE_FOR_U3);
                    } else {
                        setImageQualityValue(quality, TYPE_IMAGE_QUALITY_VALUE_FOR_SHELL);
                        setImageQualityValue(quality, TYPE_IMAGE_QUALITY_VALUE_FOR_U3);
                    }
                }
            } catch (Exception ex) {
            }
        } else {
            // A new install only sets the U3 digit to 2; any other install keeps what is stored.
            if (SettingModel.isNewInstall()) {
                setImageQualityValue(TYPE_SWITCH_VALUE, TYPE_IMAGE_QUALITY_VALUE_FOR_U3);
            }
        }
    }

    public static void notifyNetWorkStateChange() {
        switchQualityWhenNetWorkStateChange();
    }

    public static void switchQualityWhenNetWorkStateChange() {// 切换网络后切换图片质量
        // With the switch on, U3 follows the network alone: 3 for type 1, 0 for any other type.
        if (isEnableSmartNoImage()) {// auto
            int imageQuality;
            switch (NetworkUtils.getNetworkType()) {
                case 1:
                    imageQuality = 3;
                    break;
                case 0:
                    imageQuality = 0;
                    break;
                default:
                    imageQuality = 0;
                    break;
            }
            setImageMode(imageQuality, TYPE_IMAGE_QUALITY_VALUE_FOR_U3);
        } else {
            // With the switch off, a shell digit of 0 forces U3 to 0; otherwise type 1 gives 3 and
            // other types copy the shell digit.
            if (getImageQualityValue(TYPE_IMAGE_QUALITY_VALUE_FOR_SHELL) == 0) {
                setImageMode(0, TYPE_IMAGE_QUALITY_VALUE_FOR_U3);
            } else {
            	if (NetworkUtils.getNetworkType() == 1) {
            	    setImageMode(3, TYPE_IMAGE_QUALITY_VALUE_FOR_U3);
                } else {
                    setImageMode(getImageQualityValue(TYPE_IMAGE_QUALITY_VALUE_FOR_SHELL), TYPE_IMAGE_QUALITY_VALUE_FOR_U3);
                }
            }
        }
    }

    public static int getImageQuality() {
        int quality = 0;
        String qualityStr = SettingModel.getValueByKey("ImageQuality");
        // A missing or non-numeric value reads as 0, every digit 0. parseInt accepts the leading
        // "0", so "0274" reads as 274.
        if (!StringUtils.isEmpty(qualityStr)) {
            try {
                quality = Integer.parseInt(qualityStr);
            } catch (NumberFormatException e) {
            }
        }
        return quality;
    }

    public static void restoreImageMode() {// 当前模式与上次使用的模式互换
        // Captured before setImageMode writes. Example: shell 1 and last used "3" give shell 3 and
        // last used "1", and U3 3 too when the switch is off.
        String currentMode = String.valueOf(getImageQualityValue(TYPE_IMAGE_QUALITY_VALUE_FOR_SHELL));
        String lastUsedMode = SettingModel.getValueByKey("LastUsedImageQuality");
        // Swaps the shell digit with the last used value, using 2 for the last used one when it is empty.
        if (StringUtils.isEmpty(currentMode))
            currentMode = String.valueOf(2);
        setImageMode(StringUtils.isEmpty(lastUsedMode) ? 2 : Integer.parseInt(lastUsedMode),
                TYPE_IMAGE_QUALITY_VALUE_FOR_SHELL);
        // Overwrites the value setImageMode just saved; both hold the digit captured above.
        SettingModel.setValueByKey("LastUsedImageQuality", currentMode);
    }

    /**
     * 设置图片质量
     */
    public static void setImageMode(int quality, int why) {
        // Saves the shell digit before the change, even when only the U3 digit is being set.
        SettingModel.setValueByKey("LastUsedImageQuality", String
                .valueOf(getImageQualityValue(TYPE_IMAGE_QUALITY_VALUE_FOR_SHELL)));
        setImageQualityValue(quality, why);
        // With the switch off, a shell change is copied into U3; with it on, U3 is left to the
        // network rule.
        if (why == TYPE_IMAGE_QUALITY_VALUE_FOR_SHELL) {
            if (!isEnableSmartNoImage()) {
                setImageQualityValue(quality, TYPE_IMAGE_QUALITY_VALUE_FOR_U3);
            }
        }
    }

    /**
     * 切换模式逻辑
     * @param enable true开启无图模式开关，false关闭
     */
    public static void switchImageMode(boolean enable) {
        // The switch is written first because switchQualityWhenNetWorkStateChange reads it to
        // recompute U3; the user agent is pushed after both.
        setEnableSmartNoImage(enable);
        switchQualityWhenNetWorkStateChange();
        SettingModel.setUserAgentToU3Setting("XUCBrowserUA", Mobileinfo.getInstance().getXUCBrowserUserAgent());
        // The knnopic_12 stat fires only when turning off with a shell quality of 0.
        if (!enable) {
            if (getImageQualityValue(TYPE_IMAGE_QUALITY_VALUE_FOR_SHELL) == 0) {
                StatsModel.addCustomStats("knnopic_12");
            }
        }
    }

    public static void reset() {
        // Ends with the switch off and both qualities at 2.
        setEnableSmartNoImage(false);
        setImageQualityValue(TYPE_SWITCH_VALUE, TYPE_IMAGE_QUALITY_VALUE_FOR_SHELL);
        setImageQualityValue(TYPE_SWITCH_VALUE, TYPE_IMAGE_QUALITY_VALUE_FOR_U3);
    }

}
