/*
 * Supplies the animated offsets BookmarkItemView applies to its left icons, text and right icons.
 */
package com.uc.browser.bookmark;

public interface OffsetProvider {

    int getCurrentX();

    int getOffsetX(int level);

    int getOffsetY(int iconIndex);

}
