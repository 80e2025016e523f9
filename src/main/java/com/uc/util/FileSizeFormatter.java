/*
 * Turns a byte count into a short size string with at most two decimals and a B, K, M or G suffix,
 * stepping by 1024.
 */
package com.uc.util;

import java.text.DecimalFormat;

public final class FileSizeFormatter {

    /** 
     * 格式化单位 
     */  
    public static String formatSize(long filesize) {

        String fileSizeString = "0";  
        Double size = filesize * 1.0d;  
        DecimalFormat df = new DecimalFormat("#.##");
        // A negative count returns "0" with no unit.
        if (size < 0) {
            return fileSizeString;
        }
        if (size < 1024) {  
            df.format(size);
            fileSizeString = df.format(size) + "B";  
        } else if (size < 1024 * 1024) {  
            // For example, 1536 bytes gives 1536/1024 = 1.5, so "1.5K"; the #.## pattern drops
            // trailing zeros.
            fileSizeString = df.format(size / 1024) + "K";
        } else if (size < 1024 * 1024 * 1024) {  
            fileSizeString = df.format(size / 1024 / 1024) + "M";
        } else {  
            fileSizeString = df.format(size / 1024 / 1024 / 1024) + "G";
        }  
        return fileSizeString;
    }  


}
