/*
 * Two directions a linear gradient can run: vertical or horizontal.
 */
package com.uc.browser.skinmgmt;

/**
 * 本类为线性渐变的方向：VERTICAL、HORIZONTAL
 */ 

public enum GradientOrientation {
  VERTICAL,
  HORIZONTAL;
}
