/*
 * Holds a menu's action ids and their labels as parallel arrays, paired by index.
 */
package com.uc.browser.download;

/**
 * 菜单项的ID及对应的文字
 */
public final class MenuData {
    public int[] ids;
    public String[] labels;
}
