/*
 * Builds a four-item menu panel for bookmarks and switches its first item between an add action
 * and a remove action. The constructor fills a MenuGridManager with items keyed by 10039, 10036,
 * 10037 and 10040, then installs it. postDelayedTransition looks that first item up by its current
 * id and rewrites its id, label and icon in place, so ids 10039 and 10038 share one slot.
 */
package com.uc.framework;

import android.content.Context;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.panel.menupanel.MenuGridManager;
import com.uc.widget.panel.menupanel.MenuItemView;
import com.uc.widget.panel.menupanel.MenuPanel;

public final class BookmarkMenuPanel extends MenuPanel
{
  public BookmarkMenuPanel(Context context)
  {
    super(context);
    MenuGridManager gridManager = new MenuGridManager(getContext());
    ThemeManager.getInstance().getResourceProvider();
    MenuItemView addBookmarkItem = new MenuItemView(this.mContext, 10039, "menu_addtobookmark", "panel_bookmark_patchdrawable.xml", ResourceProvider.getString(189));
    addBookmarkItem.setIconResName("menu_addtobookmark");
    gridManager.addItem(addBookmarkItem);
    ThemeManager.getInstance().getResourceProvider();
    MenuItemView sendToNaviItem = new MenuItemView(this.mContext, 10036, "menu_sendtonavi", "panel_bookmark_patchdrawable.xml", ResourceProvider.getString(191));
    sendToNaviItem.setIconResName("menu_sendtonavi");
    gridManager.addItem(sendToNaviItem);
    ThemeManager.getInstance().getResourceProvider();
    MenuItemView sendToDesktopItem = new MenuItemView(this.mContext, 10037, "menu_sendtodesktop", "panel_bookmark_patchdrawable.xml", ResourceProvider.getString(192));
    sendToDesktopItem.setIconResName("menu_sendtodesktop");
    gridManager.addItem(sendToDesktopItem);
    ThemeManager.getInstance().getResourceProvider();
    MenuItemView refreshItem = new MenuItemView(this.mContext, 10040, "menu_refresh", "panel_bookmark_patchdrawable.xml", ResourceProvider.getString(194));
    refreshItem.setIconResName("menu_refresh");
    gridManager.addItem(refreshItem);
    // The grid is installed only after all four items are added, so the panel receives the
    // complete set in this order.
    setGridManager(gridManager);
  }

  /**
   * true turns item 10039 into 10038 with string 190 and the remove icon; false reverses this. If
   * no item has the expected id, as when it is already switched, nothing changes.
   */
  public final void postDelayedTransition(boolean bookmarked)
  {
    if (bookmarked)
    {
      MenuItemView addItem = getGridManager().findItemById(10039);
      if (addItem != null)
      {
        addItem.setItemId(10038);
        ThemeManager.getInstance().getResourceProvider();
        addItem.setLabel(ResourceProvider.getString(190));
        addItem.setIconResName("menu_removebookmark");
        // Runs after the new label and icon name are set, so the reload uses both.
        addItem.refreshResources();
      }
    }
    else
    {
      MenuItemView removeItem = getGridManager().findItemById(10038);
      if (removeItem != null)
      {
        removeItem.setItemId(10039);
        ThemeManager.getInstance().getResourceProvider();
        removeItem.setLabel(ResourceProvider.getString(189));
        removeItem.setIconResName("menu_addtobookmark");
        removeItem.refreshResources();
      }
    }
  }

  @Override
  public final void notify(AppEvent event)
  {
    super.notify(event);
    // The base class handles the event first; only EVENT_TYPE_1 also clears the selected option.
    if (event.type == EventDispatcher.EVENT_TYPE_1)
      setOptionSelected(false);
  }
}
