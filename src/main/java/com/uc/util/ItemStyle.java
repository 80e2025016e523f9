package com.uc.util;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * The look shared by list screens (history, bookmarks, downloads, app lists), read from the
 * current theme when created: make a new one after a theme change. Background pairs are
 * { normal, pressed }.
 */
public final class ItemStyle
{
    private final ResourceProvider provider;
    private final float density;

    public ItemStyle()
    {
        this.provider = ThemeManager.getInstance().getResourceProvider();
        this.density = Resources.getSystem().getDisplayMetrics().density;
    }

    private int dp(int value)
    {
        return (int) (value * density + 0.5f);
    }

    private Drawable drawable(String name)
    {
        return provider.getDrawable(name);
    }

    private Drawable[] pair(String normal, String pressed)
    {
        return new Drawable[] { drawable(normal), drawable(pressed) };
    }

    /***************************************************************************
     * Text colours
     **************************************************************************/

    public int getTextColor()
    {
        return ResourceProvider.getColor("list_item_text_color");
    }

    public int getTextColor(boolean pressed)
    {
        return pressed ? getPressedTextColor() : getTextColor();
    }

    public int getNormalTextColor()
    {
        return getTextColor();
    }

    public int getPressedTextColor()
    {
        return ResourceProvider.getColor("list_item_text_pressed_color");
    }

    public int getTitleColor()
    {
        return ResourceProvider.getColor("list_item_title_color");
    }

    public int getTitleColor(boolean pressed)
    {
        return pressed ? getSelectedTitleColor() : getTitleColor();
    }

    public int getSelectedTitleColor()
    {
        return ResourceProvider.getColor("list_item_title_pressed_color");
    }

    public int getSubtitleColor()
    {
        return ResourceProvider.getColor("list_item_subtitle_color");
    }

    public int getSubtextColor()
    {
        return getSubtitleColor();
    }

    /**
     * The icon tint of a row.
     */
    public int getStateValue(boolean pressed)
    {
        return ResourceProvider.getColor(pressed ? "list_item_icon_pressed_color" : "list_item_icon_color");
    }

    /***************************************************************************
     * Dividers and bars
     **************************************************************************/

    public int getDividerColor()
    {
        return ResourceProvider.getColor("baselist_divider_color");
    }

    public Drawable getDivider()
    {
        return new ColorDrawable(getDividerColor());
    }

    public int getDividerHeight()
    {
        return 1;
    }

    public int getSplitterColor()
    {
        return ResourceProvider.getColor("list_bar_splitter_color");
    }

    public int getBarBackgroundColor()
    {
        return ResourceProvider.getColor("list_bar_background_color");
    }

    public Drawable[] getBarBackground()
    {
        return pair("list_bar_bg.9.png", "list_bar_bg_pressed.9.png");
    }

    public Drawable getScrollbar()
    {
        return drawable("scrollbar_thumb.9.png");
    }

    /***************************************************************************
     * Backgrounds
     **************************************************************************/

    public Drawable getListBackground()
    {
        return new ColorDrawable(ResourceProvider.getColor("list_background_color"));
    }

    public Drawable getBackground()
    {
        return getListBackground();
    }

    public Drawable getBackgroundDrawable()
    {
        return drawable("list_group_bg.9.png");
    }

    public Drawable[] getItemBackground()
    {
        return pair("list_item_bg.9.png", "list_item_bg_pressed.9.png");
    }

    public Drawable[] getItemBackgrounds()
    {
        return getItemBackground();
    }

    public Drawable[] getBackgrounds()
    {
        return getItemBackground();
    }

    public Drawable[] getBackgroundDrawables()
    {
        return getItemBackground();
    }

    public Drawable[] getDrawables()
    {
        return getItemBackground();
    }

    public Drawable[] getGroupBackgrounds()
    {
        return pair("list_group_bg.9.png", "list_group_bg_pressed.9.png");
    }

    /***************************************************************************
     * Spacing
     **************************************************************************/

    public int getItemPadding()
    {
        return dp(10);
    }

    public int getPaddingTop()
    {
        return dp(8);
    }

    public int getSpacing()
    {
        return dp(6);
    }

    public int getIconOffset()
    {
        return dp(10);
    }

    public int getRightIconPadding(boolean pressed)
    {
        return dp(10);
    }

    public int getRightIconMargin()
    {
        return dp(4);
    }
}
