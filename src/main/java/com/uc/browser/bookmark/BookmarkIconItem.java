/*
 * Icon-and-text bookmark row that keeps type, state and key values for its owner and can show a
 * cached favicon. setSubtitle stores the raw string as the icon key and displays the URL extracted
 * from it. setLeftIcon later looks that key up in IconCache and prefers the themed favicon while
 * iconState is 0. Right clicks report the whole item to a BookmarkItemListener.
 */
package com.uc.browser.bookmark;

import android.graphics.drawable.Drawable;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.IconCache;
import com.uc.customview.iconbar.IconTextView;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

public final class BookmarkIconItem extends IconTextView {
private int itemType;
private int subtype;
private int iconState;
private int checkState = 0;
private String iconKey;
private int dirKey;
private BookmarkItemListener listener;

/**
 * Returns dirKey, which only setKey sets.
 */
public final int getKey() {
    return this.dirKey;
}

public final void setKey(int value) {
    this.dirKey = value;
}

public final void setItemType(int type) {
    this.itemType = type;
}

public final int getItemType() {
    return this.itemType;
}

public final void setSubtype(int type) {
    this.subtype = type;
}

public final void setIconState(int iconState) {
    this.iconState = iconState;
}

public final int getIconState() {
    return this.iconState;
}

/**
 * Values outside 0 to 1 are ignored, so checkState keeps its last valid value; passing 2, for
 * example, leaves it unchanged.
 */
public final void setCheckState(int checkState) {
    if (checkState >= 0 && 1 >= checkState) {
        this.checkState = checkState;
    }
}

public final int getCheckState() {
    return this.checkState;
}

public final String getIconKey() {
    return this.iconKey;
}

/**
 * Uses the key stored by setSubtitle, so a subtitle must be set first for a favicon to be found.
 */
public final void setLeftIcon(Drawable drawable) {
    Drawable favIcon = null;
    String iconKey = this.iconKey;
    if (iconKey != null && iconKey.length() != 0) {
        String iconPath = IconCache.getInstance().getIconPath(iconKey);
        if (iconPath != null && iconPath.length() > 0) {
            ResourceProvider resources = ThemeManager.getInstance().getResources();
            Drawable icon = resources.getDrawable(iconPath);
            if (icon != null) {
                resources.transformDrawable(icon);
                int size = (int) ResourceProvider.getDimension(R.dimen.bookmarkitem_fav_icon_size);
                // The favicon dimension sets both the icon slot size and the drawable bounds, so
                // the image fills its slot exactly.
                setLeftIconSize(0, size, size);
                icon.setBounds(0, 0, size, size);
                favIcon = icon;
            }
        }
    }
    // The given drawable is used when no favicon was found or iconState is nonzero; otherwise the
    // favicon replaces it.
    if (favIcon == null || this.iconState != 0) {
        super.setLeftIcon(drawable);
    } else {
        super.setLeftIcon(favIcon);
    }
}

public final void setSubtitle(String s) {
    this.iconKey = s;
    super.setSubtitle(Utilities.extractUrl(s));
}

/**
 * Every button index reports the whole item; the index is not passed on.
 */
protected final void onRightClick(int buttonIndex) {
    if (this.listener != null) {
        this.listener.onItemChanged(this);
    }
}

protected final void onLeftClick(int buttonIndex) {
    // Left clicks are not forwarded to the listener.
}

public final void setListener(BookmarkItemListener bookmarkItemListener) {
    this.listener = bookmarkItemListener;
}
}
