package com.uc.framework;

import android.content.Context;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.panel.menupanel.MenuGridManager;
import com.uc.widget.panel.menupanel.MenuItemView;
import com.uc.widget.panel.menupanel.MenuPanel;

/**
 * Panel with four fixed bookmark actions, ids 10039, 10036, 10037 and 10040, shown in that order.
 */
public final class BookmarkMenuPanel extends MenuPanel
{
  public BookmarkMenuPanel(Context paramContext)
  {
    super(paramContext);
    MenuGridManager localMenuGridManager = new MenuGridManager(getContext());
    Context localContext1 = this.mContext;
    // This call comes before every ResourceProvider lookup, in the constructor and in the swap
    // below.
    ThemeManager.getInstance().getResourceProvider();
    String str1 = ResourceProvider.getString(189);
    MenuItemView localMenuItemView1 = new MenuItemView(localContext1, 10039, "menu_addtobookmark", "panel_bookmark_patchdrawable.xml", str1);
    localMenuItemView1.setIconResName("menu_addtobookmark");
    localMenuGridManager.addItem(localMenuItemView1);
    Context localContext2 = this.mContext;
    ThemeManager.getInstance().getResourceProvider();
    String str2 = ResourceProvider.getString(191);
    MenuItemView localMenuItemView2 = new MenuItemView(localContext2, 10036, "menu_sendtonavi", "panel_bookmark_patchdrawable.xml", str2);
    localMenuItemView2.setIconResName("menu_sendtonavi");
    localMenuGridManager.addItem(localMenuItemView2);
    Context localContext3 = this.mContext;
    ThemeManager.getInstance().getResourceProvider();
    String str3 = ResourceProvider.getString(192);
    MenuItemView localMenuItemView3 = new MenuItemView(localContext3, 10037, "menu_sendtodesktop", "panel_bookmark_patchdrawable.xml", str3);
    localMenuItemView3.setIconResName("menu_sendtodesktop");
    localMenuGridManager.addItem(localMenuItemView3);
    Context localContext4 = this.mContext;
    ThemeManager.getInstance().getResourceProvider();
    String str4 = ResourceProvider.getString(194);
    MenuItemView localMenuItemView4 = new MenuItemView(localContext4, 10040, "menu_refresh", "panel_bookmark_patchdrawable.xml", str4);
    localMenuItemView4.setIconResName("menu_refresh");
    localMenuGridManager.addItem(localMenuItemView4);
    // The grid is handed to the panel only after all four items are added.
    setGridManager(localMenuGridManager);
  }

  /**
   * Swaps the first item between add (10039, text 189) and remove (10038, text 190). True turns
   * add into remove, false does the reverse. The lookup uses the current id, so a swap does
   * nothing when no item holds that id.
   */
  public final void postDelayedTransition(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      MenuItemView localMenuItemView2 = getGridManager().findItemById(10039);
      if (localMenuItemView2 != null)
      {
        // The id is changed before the text and key, so later lookups find the item under its new
        // id.
        localMenuItemView2.setItemId(10038);
        ThemeManager.getInstance().getResourceProvider();
        String str2 = ResourceProvider.getString(190);
        localMenuItemView2.setLabel(str2);
        localMenuItemView2.setIconResName("menu_removebookmark");
        localMenuItemView2.refreshResources();
      }
    }
    else
    {
      MenuItemView localMenuItemView1 = getGridManager().findItemById(10038);
      if (localMenuItemView1 != null)
      {
        localMenuItemView1.setItemId(10039);
        ThemeManager.getInstance().getResourceProvider();
        String str1 = ResourceProvider.getString(189);
        localMenuItemView1.setLabel(str1);
        localMenuItemView1.setIconResName("menu_addtobookmark");
        localMenuItemView1.refreshResources();
      }
    }
  }

  @Override
  public final void notify(AppEvent paramAppEvent)
  {
    // The base handling runs first, then EVENT_TYPE_1 also clears the option selection.
    super.notify(paramAppEvent);
    if (paramAppEvent.type == EventDispatcher.EVENT_TYPE_1)
      setOptionSelected(false);
  }
}
