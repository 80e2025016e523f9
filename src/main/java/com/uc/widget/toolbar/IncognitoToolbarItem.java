/*
 * Builds a window-count toolbar item with item id 30039 that never shows the update tip and moves
 * its count text depending on an incognito flag. The setIncognito, refreshIcon and setWinNum
 * methods each re-apply padding after the base class has acted, so the count text keeps the
 * offsets that match the incognito state. The refreshTheme method picks a fixed text colour from
 * the selected and highlighted flags and the theme mode. Because setTextColor locks the colour in
 * ToolbarItem, later colour-state lists from the base class no longer apply.
 */
package com.uc.widget.toolbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.DrawableResource;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class IncognitoToolbarItem extends TipToolbarItem {
    private boolean selected;
    private boolean highlighted;
    private boolean incognito;

    public IncognitoToolbarItem(Context context, String imageKey, String themeGroup)
    {
        // The base constructor calls the overridden init, so the item is already built in
        // window-count mode before the two assignments below run.
        super(context, 30039, imageKey, themeGroup);
        selected = false;
        highlighted = false;
    }

    @Override
    protected final void init(Context context, int itemId, String imageKey, String themeGroup, String title, boolean winNumMode, int gravity, android.widget.RelativeLayout.LayoutParams layoutParams)
    {
        // The caller's winNumMode is ignored and true is passed on, so the count TextView always
        // exists, which updatePadding relies on.
        super.init(context, itemId, imageKey, themeGroup, title, true, gravity, layoutParams);
    }

    /**
     * Uses the given keys, not the stored ones, with the same lookup as ToolbarItem.refreshIcon: a
     * themed group when both keys are set, otherwise a direct resource. A missing group or
     * drawable leaves the current icon in place.
     */
    public final void setIconFromTheme(String themeGroup, String imageKey)
    {
        Drawable drawable = null;
        ResourceProvider resourceprovider = ThemeManager.getInstance().getResourceProvider();
        if(themeGroup != null && imageKey != null)
        {
            DrawableResource drawableresource = (DrawableResource)resourceprovider.getResource(themeGroup);
            if(drawableresource != null)
                drawable = drawableresource.getDrawable(imageKey);
        } else
        if(imageKey != null)
            drawable = resourceprovider.getResource(imageKey);
        if(drawable != null)
            setIconDrawable(drawable);
    }

    public final boolean isIncognito()
    {
        return incognito;
    }

    public final void setIncognito(boolean flag)
    {
        incognito = flag;
        updatePadding();
    }

    public final void setSelectedState(boolean flag)
    {
        // Only stores the flag; the text colour changes on the next refreshTheme.
        selected = flag;
    }

    /**
     * Chooses between the normal and the incognito pair of dimensions for left and top padding;
     * right and bottom padding are always zero.
     */
    private void updatePadding()
    {
        Resources resources = getResources();
        int i = 0;
        int j = 0;
        if(!incognito)
        {
            i = (int)resources.getDimension(R.dimen.toolbar_item_winnum_padding_left);
            j = (int)resources.getDimension(R.dimen.toolbar_item_winnum_padding_top);
        } else
        {
            i = (int)resources.getDimension(R.dimen.toolbar_item_winnum_padding_left_incognito);
            j = (int)resources.getDimension(R.dimen.toolbar_item_winnum_padding_top_incognito);
        }
        textView.setPadding(i, j, 0, 0);
    }

    public final void highlight()
    {
        // Nothing in the shown code clears this flag, and it only affects colours when the theme
        // mode is 0.
        highlighted = true;
    }

    @Override
    public final void refreshIcon()
    {
        super.refreshIcon();
        // The icon is reloaded first, then the incognito-dependent padding is set again.
        updatePadding();
    }

    @Override
    protected final void refreshTipFlag()
    {
        // Overrides the shared new-tip setting, so this item never draws the tip. TipToolbarItem's
        // constructor calls this before the fields of this class are assigned.
        setShowTip(false);
    }

    @Override
    public final void setWinNum(int count, boolean animate)
    {
        super.setWinNum(count, animate);
        // The base class has already changed the text and laid the item out, so the padding set
        // here shows from the next layout.
        updatePadding();
    }

    @Override
    public final void refreshTheme()
    {
        super.refreshTheme();
        // Only in theme mode 0 does the highlighted flag matter, and there it swaps in the colour
        // keys that end in _ls. Each setTextColor call locks the colour, so after this runs the
        // base refreshTheme stops applying the colour selector.
        int i = ThemeManager.getInstance().getResourceProvider().getThemeMode();
        if(i == 0)
        {
            if(highlighted)
            {
                if(selected)
                {
                    ThemeManager.getInstance().getResourceProvider();
                    setTextColor(ResourceProvider.getColor("toolbar_item_text_selected_color_ls"));
                } else
                {
                    ThemeManager.getInstance().getResourceProvider();
                    setTextColor(ResourceProvider.getColor("toolbar_item_text_default_color_ls"));
                }
            } else
            if(selected)
            {
                ThemeManager.getInstance().getResourceProvider();
                setTextColor(ResourceProvider.getColor("toolbar_item_text_selected_color"));
            } else
            {
                ThemeManager.getInstance().getResourceProvider();
                setTextColor(ResourceProvider.getColor("toolbar_item_text_default_color"));
            }
        } else
        if(selected)
        {
            ThemeManager.getInstance().getResourceProvider();
            setTextColor(ResourceProvider.getColor("toolbar_item_text_selected_color"));
        } else
        {
            ThemeManager.getInstance().getResourceProvider();
            setTextColor(ResourceProvider.getColor("toolbar_item_text_default_color"));
        }
    }
}
