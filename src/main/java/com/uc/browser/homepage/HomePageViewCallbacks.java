/*
 * Forwards animation events from the search header widget to the home page's list, each guarded
 * against a missing list. Refresh invalidates the list, stop scrolls it to the top, start requests
 * a layout, and visibility sets top expansion. A page change first re-wraps the card widget's
 * params as list params, then moves the top widget offset.
 */
package com.uc.browser.homepage;

final class HomePageViewCallbacks implements HomeCardCallback
{
  final HomePageView owner;

  HomePageViewCallbacks(HomePageView paramHomePageView)
  {
    this.owner = paramHomePageView;
  }

  @Override
  public final void onRefresh()
  {
    if (this.owner.pager != null)
      this.owner.pager.invalidate();
  }

  @Override
  public final void onStop()
  {
    if (this.owner.pager != null)
      this.owner.pager.animateToTop();
  }

  @Override
  public final void onPageChanged(int paramInt)
  {
    this.owner.fixNavigationLayoutParams();
    if (this.owner.pager != null)
      this.owner.pager.setTopWidgetOffset(paramInt);
  }

  @Override
  public final void onStart()
  {
    if (this.owner.pager != null)
      this.owner.pager.requestLayout();
  }

  @Override
  public final void onVisibilityChange(boolean paramBoolean)
  {
    if (this.owner.pager != null)
      this.owner.pager.setTopExpanded(paramBoolean);
  }
}
