/*
 * Supplies each card of a home page view with its listeners. It returns a fresh web client tagged
 * with the card index, a fresh web callback, the view's shared long-click listener and a new touch
 * filter from createCallbacks.
 */
package com.uc.browser.homepage;

import android.view.View;

import com.uc.browser.webwindow.LayoutGate;
import com.uc.browser.webwindow.WebViewListener;
import com.uc.browser.webwindow.WebWindowListener;

final class HomePageItemFactory
  implements HomePageWindowProvider
{
  final HomePageView owner;

  HomePageItemFactory(HomePageView paramHomePageView)
  {
    this.owner = paramHomePageView;
  }

  @Override
  public final WebWindowListener getWindowTab(int paramInt)
  {
    // Each call builds a new client, so two cards never share one.
    HomePageWebClient localHomePageWebClient = new HomePageWebClient(this.owner, (byte)0);
    localHomePageWebClient.setIndex(paramInt);
    return localHomePageWebClient;
  }

  @Override
  public final WebViewListener getInfo()
  {
    return new HomePageWebCallback(this.owner, (byte)0);
  }

  @Override
  public final View.OnLongClickListener getLongClickListener()
  {
    return this.owner.longClickListener;
  }

  @Override
  public final LayoutGate getContainer()
  {
    return this.owner.createCallbacks();
  }
}
