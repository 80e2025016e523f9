package com.uc.util;

/**
 * 记录图标的路径及是否已确定
 */
final class ShortcutIcon
{
    /**
     * 是否已获得icon信息
     */
    public boolean resolved;
    
    /**
     * Icon 的路径
     */
    public String iconPath;
}
