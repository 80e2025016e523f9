/*
 * Handles taps from the famous-site grid on behalf of a home page view. A tap records a launch
 * stat and opens the site through the delegate as a shortcut. A long press fills, titles and shows
 * the shared context menu, then locks the list's touch handling, which
 * HomePageView.onContextMenuHide later unlocks.
 */
package com.uc.browser.homepage;

import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.LaunchStats;
import com.uc.widget.contextmenu.ContextMenuBuilder;

final class HomePageContentHandler
  implements FamousSiteListener
{
  final HomePageView owner;

  HomePageContentHandler(HomePageView paramHomePageView)
  {
    this.owner = paramHomePageView;
  }

  @Override
  public final void onSiteClick(String paramString)
  {
    LaunchStats.reportLaunchStat("r08");
    this.owner.delegate.openShortcut(paramString);
  }

  @Override
  public final void onSiteLongClick(String paramString)
  {
    ContextMenuBuilder localContextMenuAdapter = this.owner.delegate.getContextMenu().getBuilder();
    // The builder is shared, so earlier items are cleared first. Outside the international version
    // a second item is added, so the menu holds one or two items and the count check below always
    // passes.
    localContextMenuAdapter.clear();
    ThemeManager.getInstance().getResourceProvider();
    localContextMenuAdapter.addItem(ResourceProvider.getString(618), 20002);
    if (!SettingModel.isInternationalVersion())
    {
      ThemeManager.getInstance().getResourceProvider();
      localContextMenuAdapter.addItem(ResourceProvider.getString(619), 20003);
    }
    if (localContextMenuAdapter.getCount() > 0)
    {
      localContextMenuAdapter.setTitle(paramString);
      this.owner.delegate.getContextMenu().show(this.owner);
      if (this.owner.pager != null)
        this.owner.pager.lockTouch();
    }
  }
}
