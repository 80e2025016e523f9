/*
 * Two tints that ReadModeToolbarItem chooses between when it draws its read-mode bitmap.
 */
package com.uc.widget.toolbar;

public enum IconColor {
	GREEN, GREY;
}
