/*
 * Binds addon rows in the manager list and routes taps on them. getView reuses a cached
 * AddonViewHolder per row view. It fills the icon, name, description and safety badge from the
 * item at that position, then applies theme drawables and colours. A tap on the row body goes to
 * onClick, which looks the item up again by the holder's stored position and forwards it to the
 * AddonMgrCallback. A tap on the menu button goes to a fresh AddonMenuClickListener, which reads
 * this adapter's listener and offsets to place the context menu.
 */
package com.uc.browser.addon.mgr;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class AddonListAdapter
    extends BaseAddonAdapter
    implements android.view.View.OnClickListener {

    public AddonListAdapter(Context context, AddonMgrCallback addonmgrcallback) {
        super(context);
        transparentDrawable = new ColorDrawable(0);
        listener = addonmgrcallback;
        // The offsets are read once here, in pixels. AddonMenuClickListener uses them to move the
        // menu anchor in from the row's top-right corner.
        menuTopOffset = context.getResources().getDimensionPixelSize(R.dimen.addon_mgr_menu_top);
        menuRightOffset = context.getResources().getDimensionPixelOffset(R.dimen.addon_mgr_menu_right);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        AddonListItem addonlistitem = (AddonListItem)getItemAt(i);
        AddonViewHolder addonviewholder;
        if (view == null) {
            view = getInflater().inflate(R.layout.addon_mgr_listitem, null);
            addonviewholder = new AddonViewHolder();
            addonviewholder.icon = (ImageView)view.findViewById(R.id.imgview_addon_icon);
            addonviewholder.iconMask = (ImageView)view.findViewById(R.id.imgview_addon_icon_mask);
            addonviewholder.nameView = (TextView)view.findViewById(R.id.txtview_addon_name);
            addonviewholder.descriptionView = (TextView)view.findViewById(R.id.txtview_addon_description);
            addonviewholder.menuButton = (ImageButton)view.findViewById(R.id.imgbtn_addon_menu);
            addonviewholder.divider = (ImageView)view.findViewById(R.id.imgview_line);
            addonviewholder.safeLevelIcon = (ImageView)view.findViewById(R.id.imgview_safelevel);
            view.setTag(addonviewholder);
        } else {
            addonviewholder = (AddonViewHolder)view.getTag();
        }
        // The position must be refreshed on every bind, because a recycled row view carries the
        // holder of whatever item it showed before, and onClick relies on this value.
        addonviewholder.position = i;
        ResourceProvider resourceprovider = ThemeManager.getInstance().getResourceProvider();
        BitmapDrawable bitmapdrawable = new BitmapDrawable(view.getContext().getResources(), addonlistitem.icon);
        resourceprovider.transformDrawable(bitmapdrawable);
        addonviewholder.icon.setImageDrawable(bitmapdrawable);
        addonviewholder.nameView.setText(addonlistitem.name);
        String s;
        // Type 3 items show a fixed string, with #{plugin_name} replaced by the item name, instead
        // of their own description. A null description becomes an empty string, so text left on a
        // recycled view is cleared.
        if (addonlistitem.type == 3) {
            s = ResourceProvider.getString(1422).replace("#{plugin_name}", addonlistitem.name);
        } else {
            s = addonlistitem.description;
        }
        addonviewholder.descriptionView.setText(s == null ? "" : s);
        ImageView safelevelview = addonviewholder.safeLevelIcon;
        ResourceProvider resourceprovider1 = ThemeManager.getInstance().getResourceProvider();
        Drawable drawable;
        // Badge mapping: 1 shows the safe icon, 4 the sdkhigh icon, and 0, 2 and 3 the unknown
        // icon. Any other level clears the badge with a null drawable.
        switch (addonlistitem.safeLevel) {
        case 0:
        case 2:
        case 3:
            drawable = resourceprovider1.getDrawable("addon_safelevel_unknow.png");
            break;

        case 1:
            drawable = resourceprovider1.getDrawable("addon_safelevel_safe.png");
            break;

        case 4:
            drawable = resourceprovider1.getDrawable("addon_safelevel_sdkhigh.png");
            break;

        default:
            drawable = null;
            break;
        }
        safelevelview.setImageDrawable(drawable);
        // A new listener is made on each bind, so it captures the current view and item rather
        // than those from an earlier binding of this recycled view.
        addonviewholder.menuButton.setOnClickListener(new AddonMenuClickListener(this, view, addonlistitem));
        view.setOnClickListener(this);
        // All styling below needs the theme provider. When the provider is null, the row keeps
        // whatever styling the layout or an earlier bind left on it.
        if (resourceprovider != null) {
            addonviewholder.menuButton.setImageDrawable(resourceprovider.getDrawable("addon_mgr_menu_btn.xml"));
            // Active items get the transparent drawable rather than no change at all, so a
            // disabled mask left on a recycled view by an inactive item is removed.
            if (addonlistitem.active)
                addonviewholder.iconMask.setImageDrawable(transparentDrawable);
            else
                addonviewholder.iconMask.setImageDrawable(resourceprovider.getDrawable("addon_mgr_addon_disabled.png"));
            addonviewholder.nameView.setTextColor(ResourceProvider.getColorStateList("addon_mgr_listitem_title_color_selector.xml"));
            addonviewholder.descriptionView.setTextColor(ResourceProvider.getColor("addon_mgr_listitem_summary_color"));
            view.setBackgroundDrawable(resourceprovider.getDrawable("addon_mgr_listitem_background.xml"));
            addonviewholder.divider.setImageDrawable(new ColorDrawable(ResourceProvider.getColor("addon_mgr_listitem_divider_color")));
            addonviewholder.menuButton.setBackgroundDrawable(resourceprovider.getDrawable("addon_mgr_menu_btn_bg.xml"));
        }
        return view;
    }

    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();
        if (tag != null && (tag instanceof AddonViewHolder)) {
            AddonViewHolder addonviewholder = (AddonViewHolder)tag;
            AddonMgrCallback addonmgrcallback = listener;
            if (addonmgrcallback != null) {
                AddonListItem addonlistitem = (AddonListItem)getItemAt(addonviewholder.position);
                if (addonlistitem != null)
                    addonmgrcallback.onItemClick(addonlistitem);
            }
        }
    }

    /**
     * These are package-visible so AddonMenuClickListener can hand the same callback and offsets
     * to the menu it builds.
     */
    AddonMgrCallback listener;
    int menuRightOffset;
    int menuTopOffset;
    private ColorDrawable transparentDrawable;
}
