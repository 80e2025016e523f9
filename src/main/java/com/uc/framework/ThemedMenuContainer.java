/*
 * Grid manager for the browser menu that re-applies the current theme to every item. refreshTheme
 * first reloads the owner's icon sheets, but only after the second tab has been built. It then
 * walks each row and gives each item its background, icon and label colors, preferring values the
 * item builds itself and falling back to theme resources named by the item. Icons come from the
 * owner's iconMap by the key stored on each item, so an item whose key is missing gets a null
 * icon.
 */
package com.uc.framework;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.panel.menupanel.MenuGridManager;
import com.uc.widget.panel.menupanel.MenuItemView;

import java.util.Iterator;
import java.util.List;

final class ThemedMenuContainer extends MenuGridManager {

    public ThemedMenuContainer(BrowserMenuPanel browsermenupanel, Context context)
    {
        super(context);
    	owner = browsermenupanel;
    }
    
    final BrowserMenuPanel owner;

    @Override
    public final void refreshTheme() {
		ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
		if (owner.menuShown)
		{
			owner.loadIcons();
		}
		// rows is inherited from MenuGridManager; items are updated in place, row by row.
		for (Iterator rowIterator = rows.iterator(); rowIterator.hasNext(); )
		{
			List row = (List)rowIterator.next();
			Iterator itemIterator = row.iterator();
			while (itemIterator.hasNext())
			{
				MenuItemView item = (MenuItemView)itemIterator.next();
				Drawable drawable = item.createBackgroundDrawable();
				if (drawable == null)
				{
					drawable = resources.getDrawable(item.getBgSelectorName());
				}
				item.setBackgroundDrawable(drawable);
				String iconResName = item.getIconResName();
				// Items without an icon key keep their current icon.
				if (iconResName != null)
				{
					item.setIconDrawable((Drawable)owner.iconMap.get(iconResName));
				}
				ColorStateList colorStateList = item.createTextColorList();
				if (colorStateList == null)
				{
					colorStateList = ResourceProvider.getColorStateList(item.getTextColorSelectorName());
				}
				item.setLabelColor(colorStateList);
			}
		}
    }
}
