/*
 * Builds a grid of up to 16 site tiles for the home page on top of a dashed grid layout, and
 * passes each tile's URL to a registered listener when the tile is tapped or long-pressed.
 * setSites creates the tiles from a data list, then refreshLayout reads spans and an orientation
 * mode from a layout config created on first use, and applies item padding, grid padding and
 * height for that mode. Every measure pass recomputes the spans. Every layout pass reschedules a
 * one-second RelayoutRunnable check, which requests a new layout when the config's orientation no
 * longer matches the grid's. International and inland builds read different dimension resources
 * and use different config classes.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.DashedGridLayout;

import java.util.List;

public final class FamousSiteGridView extends DashedGridLayout implements View.OnClickListener, View.OnLongClickListener
{
    /**
     * Right padding given to each tile's icon. The constructor picks it once, from the
     * international or the inland dimension.
     */
    private int iconPaddingRight;
    /**
     * One shared instance, so onLayout can cancel the pending check before it posts a new one.
     */
    private Runnable relayoutTask = new RelayoutRunnable(this);
    /**
     * Last non-empty list passed to setSites. applyLayout does nothing while this is null or
     * empty.
     */
    private List siteList;
    private HomeGridLayout layoutConfig;
    /**
     * Tile most recently long-pressed. resetLongPressState turns its edit mode off.
     */
    private FamousSiteProvider longPressedItem;
    /**
     * Receives tile URLs on click and long click. Events are dropped while it is null.
     */
    private FamousSiteListener listener;

    public FamousSiteGridView(Context context)
    {
        super(context);
        // The returned provider is not kept; the dimensions below are read through static
        // ResourceProvider methods.
        ThemeManager.getInstance().getResourceProvider();
        if(SettingModel.isInternationalVersion())
            iconPaddingRight = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_icon_paddingright_intl);
        else
            iconPaddingRight = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_icon_paddingright);
        // Only inland builds set a minimum cell width; international builds keep the grid's
        // default.
        if(!SettingModel.isInternationalVersion())
            setMinCellWidth((int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_item_width_for_inland_version));
    }

    /**
     * Creates HomeGridLayoutAlt on international builds and HomeGridLayout otherwise. The choice
     * is made on the first call and then kept, so later calls return the same instance.
     */
    final HomeGridLayout getLayoutConfig()
    {
        if(layoutConfig == null)
        {
            if(SettingModel.isInternationalVersion())
                layoutConfig = new HomeGridLayoutAlt();
            else
                layoutConfig = new HomeGridLayout();
        }
        return layoutConfig;
    }

    /**
     * Replaces all tiles with tiles built from list. A null or empty list returns at once and
     * keeps the current tiles and siteList. Only the first 16 entries are read, so a list of 20
     * gives at most 16 tiles, and fewer if some entries are null or have a non-zero layout type.
     */
    public final void setSites(List list)
    {
        if(list == null || list.size() == 0)
            return;
        if(getChildCount() > 0)
            removeAllViews();
        siteList = list;
        // The orientation is applied before the tiles are added, so the grid already has its mode
        // when refreshLayout pads by mode.
        updateOrientation();
        list = siteList;
        if(list != null)
        {
            int j = list.size();
            for(int i = 0; i < j && i < 16; i++)
            {
                // Entries must be HomePageFamousSiteData; an entry of any other type throws
                // ClassCastException.
                HomePageFamousSiteData famoussitedata = (HomePageFamousSiteData)list.get(i);
                FamousSiteView famoussiteview;
                if(famoussitedata == null)
                    famoussiteview = null;
                else
                    switch(famoussitedata.mLayoutType)
                    {
                    // Only layout type 0 builds a tile. Null entries and other types are
                    // skipped.
                    case 0: // '\0'
                        famoussiteview = new FamousSiteView(getContext());
                        famoussiteview.setText(famoussitedata.mTitle);
                        famoussiteview.setIcon(famoussitedata.mIcon, iconPaddingRight);
                        famoussiteview.setData(famoussitedata);
                        break;

                    default:
                        famoussiteview = null;
                        break;
                    }
                if(famoussiteview != null)
                {
                    // The grid handles clicks and long clicks itself, so it can turn them into
                    // listener calls carrying the tile's URL.
                    famoussiteview.setOnClickListener(this);
                    famoussiteview.setOnLongClickListener(this);
                    addView(famoussiteview);
                }
            }

            // Runs after all children are added, because setItemPadding only pads the children
            // that already exist.
            refreshLayout();
        }
    }

    protected final void onMeasure(int i, int j)
    {
        // Spans are recomputed from the config before each measure, so the parent grid measures
        // with the current row and column counts.
        applyLayout();
        super.onMeasure(i, j);
    }

    protected final void onLayout(boolean flag, int i, int j, int k, int l)
    {
        super.onLayout(flag, i, j, k, l);
        // Cancelling before posting leaves only one check pending. A burst of layouts therefore
        // runs the check once, 1000 ms after the last layout.
        removeCallbacks(relayoutTask);
        postDelayed(relayoutTask, 1000L);
    }

    /**
     * Runs the config's computeLayout, then copies its primary columns and rows to the landscape
     * span and its secondary columns and rows to the portrait span.
     */
    private void applyLayout()
    {
        if(siteList == null || siteList.size() == 0)
        {
            return;
        } else
        {
            HomeGridLayout homegridlayout = getLayoutConfig();
            homegridlayout.computeLayout();
            setLandscapeSpan(homegridlayout.getPrimaryCols(), homegridlayout.getPrimaryRows());
            setPortraitSpan(homegridlayout.getSecondaryCols(), homegridlayout.getSecondaryRows());
            return;
        }
    }

    /**
     * Asks the config for the current orientation, applies it to the grid and returns it.
     * measureHeight returns this same value.
     */
    protected final int updateOrientation()
    {
        HomeGridLayout homegridlayout = getLayoutConfig();
        int i = homegridlayout.updateOrientation();
        setOrientation(i);
        return i;
    }

    public final int measureHeight()
    {
        return updateOrientation();
    }

    /**
     * Applies the spans, then acts on the config's orientation mode. Modes 0, 1 and 2 set tile
     * padding and centering. Modes 0 and 1 also set a fixed height. Any other mode gets only the
     * spans and zero grid padding.
     */
    public final void refreshLayout()
    {
        applyLayout();
        int i = getLayoutConfig().getOrientationMode();
        switch(i)
        {
        case 0: // '\0'
        {
            ThemeManager.getInstance().getResourceProvider();
            if(SettingModel.isInternationalVersion())
            {
                int iconPaddingLeft = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_icon_paddingleft_intl);
                int textPaddingRight = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_text_paddingright_intl);
                setItemPadding(iconPaddingLeft, textPaddingRight);
            } else
            {
                int iconPaddingLeft = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_icon_paddingleft);
                int textPaddingRight = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_text_paddingright);
                setItemPadding(iconPaddingLeft, textPaddingRight);
            }
            // Modes 0 and 1 center the tile content; mode 2 does not.
            setCenterAligned(true);
            break;
        }

        case 1: // '\001'
        {
            ThemeManager.getInstance().getResourceProvider();
            if(SettingModel.isInternationalVersion())
            {
                int iconPaddingLeft = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_icon_paddingleft_portrait_layout_of_landacape_intl);
                int textPaddingRight = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_text_paddingright_intl);
                setItemPadding(iconPaddingLeft, textPaddingRight);
            } else
            {
                int iconPaddingLeft = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_icon_paddingleft_portrait_layout_of_landacape);
                int textPaddingRight = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_text_paddingright);
                setItemPadding(iconPaddingLeft, textPaddingRight);
            }
            setCenterAligned(true);
            break;
        }

        case 2: // '\002'
        {
            ThemeManager.getInstance().getResourceProvider();
            if(SettingModel.isInternationalVersion())
            {
                int iconPaddingLeft = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_icon_paddingleft_landscape_layout_of_landacape_intl);
                int textPaddingRight = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_text_paddingright_intl);
                setItemPadding(iconPaddingLeft, textPaddingRight);
            } else
            {
                int iconPaddingLeft = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_icon_paddingleft_landscape_layout_of_landacape);
                int textPaddingRight = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_text_paddingright);
                setItemPadding(iconPaddingLeft, textPaddingRight);
            }
            setCenterAligned(false);
            break;
        }

        default:
            break;
        }
        // Grid padding is keyed by the same mode value, so tile padding and container padding
        // always match one mode.
        applyPadding(i);
        switch(i)
        {
        case 0: // '\0'
        case 1: // '\001'
        {
            ThemeManager.getInstance().getResourceProvider();
            // Height is the item height times the landscape rows. For example, a 60 px item and 3
            // rows give 180 px. Mode 2 keeps its current height.
            int height = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_item_height) * getLandscapeRows();
            ViewGroup.LayoutParams layoutparams = getLayoutParams();
            // Layout params can be null before the view is attached; the height is then left
            // unset.
            if(layoutparams != null)
            {
                layoutparams.height = height;
                setLayoutParams(layoutparams);
            }
            break;
        }

        default:
            break;
        }
    }

    /**
     * Modes 0 and 1 read the same padding resources, and mode 2 reads the landscape set. Any other
     * mode sets all four sides to zero.
     */
    private void applyPadding(int i)
    {
        int bottom = 0;
        ThemeManager.getInstance().getResourceProvider();
        int right;
        int top;
        int left;
        switch(i)
        {
        case 0: // '\0'
            left = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_paddingleft);
            top = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_paddingtop);
            right = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_paddingright);
            bottom = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_paddingbottom);
            break;

        case 1: // '\001'
            left = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_paddingleft);
            top = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_paddingtop);
            right = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_paddingright);
            bottom = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_paddingbottom);
            break;

        case 2: // '\002'
            left = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_paddingleft_landscape);
            top = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_paddingtop_landscape);
            right = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_paddingright_landscape);
            bottom = (int)ResourceProvider.getDimension(R.dimen.home_page_famoussite_paddingbottom_landscape);
            break;

        default:
            right = 0;
            top = 0;
            left = 0;
            break;
        }
        setPadding(left, top, right, bottom);
    }

    /**
     * Pads only FamousSiteView children: icon padding on the left, text padding on the right, and
     * zero top and bottom.
     */
    private void setItemPadding(int iconPaddingLeft, int textPaddingRight)
    {
        int childCount = getChildCount();
        for(int l = 0; l < childCount; l++)
        {
            View view = getChildAt(l);
            if(view instanceof FamousSiteView)
                view.setPadding(iconPaddingLeft, 0, textPaddingRight, 0);
        }

    }

    /**
     * Reads the site data from the tapped tile and sends its URL on. Nothing happens for a tile
     * with no data or when no listener is set.
     */
    public final void onClick(View view)
    {
        if(view instanceof FamousSiteProvider)
        {
            HomePageFamousSiteData famoussitedata = ((FamousSiteProvider)view).getFamousSiteData();
            if(famoussitedata != null && listener != null)
                listener.onSiteClick(famoussitedata.mUrl);
        }
    }

    public final boolean onLongClick(View view)
    {
        if(view instanceof FamousSiteProvider)
        {
            // Stored before the listener is notified, so resetLongPressState can clear this tile's
            // edit mode later.
            longPressedItem = (FamousSiteProvider)view;
            HomePageFamousSiteData famoussitedata = longPressedItem.getFamousSiteData();
            if(famoussitedata != null && listener != null)
                listener.onSiteLongClick(famoussitedata.mUrl);
        }
        // Returning true consumes the long press, so no plain click follows it.
        return true;
    }

    public final void resetLongPressState()
    {
        // Only the edit mode is cleared; longPressedItem itself stays set.
        if(longPressedItem != null)
            longPressedItem.setEditMode(false);
    }

    public final void refreshTheme()
    {
        // Shared tile colors are reloaded first, because each tile's refreshSites runs after this.
        FamousSiteView.loadThemeColors();
        int j = getChildCount();
        for(int i = 0; i < j; i++)
        {
            View view = getChildAt(i);
            if(view instanceof FamousSiteProvider)
                ((FamousSiteProvider)view).refreshSites();
        }

        ThemeManager.getInstance().getResourceProvider();
        setDividerColor(ResourceProvider.getColor("siteview_grid_ling_color"));
        setBackgroundColor(ResourceProvider.getColor("siteview_background_color"));
        // Padding is reapplied for the current mode after the theme change.
        applyPadding(getLayoutConfig().getOrientationMode());
    }

    public final void setListener(FamousSiteListener famousSiteListener)
    {
        listener = famousSiteListener;
    }
}
