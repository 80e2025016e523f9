/*
 * Owns the home-page ad banner. It builds the banner on first request from SlAdModel's multi ad,
 * sets its rotation interval from SlAdParam.mSlAdTime, and forwards start, pause and restart
 * messages to it. In the international version it also follows theme changes and an ad visibility
 * flag, which isAdAllowed combines with the answer to sync message 1342.
 */
package com.uc.browser.homepage;

import android.os.Message;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.SlAdModel;
import com.uc.framework.AppEvent;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.EventDispatcher;
import com.uc.framework.LoadUrlParams;

import java.util.ArrayList;

public final class HomeAdController extends BaseMessageHandler implements AdHost
{
  /**
   * Changed only by visibility events, which are registered only in the international version;
   * otherwise it stays true.
   */
  private boolean adVisible = true;
  private AdBannerView adView;
  
  public HomeAdController()
  {
    if (SettingModel.isInternationalVersion())
    {
      EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_THEME_CHANGED);
      EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_AD_VISIBILITY_CHANGED);
    }
  }
  
  /**
   * Loads the given URL through message 1140 with source 5.
   */
  public final void sendAdText(String url)
  {
    LoadUrlParams params = new LoadUrlParams();
    params.url = url;
    params.source = 5;
    Message message = new Message();
    message.obj = params;
    message.what = 1140;
    this.mDispatcher.dispatchSync(message);
  }
  
  public final Object handleMessageSync(Message message)
  {
    if (message.what == 1336)
    {
      // The banner is created once, on the first 1336 request made while a multi ad exists. Until
      // then null is returned, and later requests return the same view.
      if ((this.adView == null) && (SlAdModel.getMutiAd() != null))
      {
        this.adView = new AdBannerView(this.mContext, this);
        SlAd ad = SlAdModel.getMutiAd();
        if (ad != null)
          this.adView.setAdItems((ArrayList)ad.adItem());
        else
          this.adView.setBackgroundDrawable(null);
      }
      return this.adView;
    }
    if ((message.what == 1339) && (this.adView != null))
    {
      // the ad time is given in seconds
      if ((SlAdParam.mSlAdTime >= 0L) && (SlAdParam.mSlAdTime <= 999L))
      {
        // Converts 0 to 999 seconds to milliseconds, so 15 becomes 15000; any other value falls
        // through to the 10000 ms default below.
        this.adView.setDuration(SlAdParam.mSlAdTime * 1000L);
        return null;
      }
      this.adView.setDuration(10000L);
    }
    return null;
  }

  public final void handleMessage(Message message)
  {
    if (message.what == 1340)
    {
      if ((adView != null) && (adView.getAdItems() != null))
        adView.start();
    }
    else if (message.what == 1343)
    {
      if (message.obj != null)
      {
        // obj must be a Boolean; a null obj is ignored.
        boolean paused = ((Boolean) message.obj).booleanValue();
        if (adView != null)
          adView.setPaused(paused);
      }
    }
    else
    {
      if (message.what == 1341)
      {
        if (adView != null)
          adView.restart();
      }
    }
  }

  public final void notify(AppEvent event)
  {
    if (event.type == EventDispatcher.EVENT_THEME_CHANGED)
    {
      if (this.adView != null)
        this.adView.applyTheme();
    }
    else if (event.type == EventDispatcher.EVENT_AD_VISIBILITY_CHANGED)
      this.adVisible = ((Boolean)event.data).booleanValue();
  }

  /**
   * Message 1342 must be answered with a Boolean. Ads are allowed only if it says true and the
   * visibility flag is set.
   */
  public final boolean isAdAllowed()
  {
    return ((Boolean)this.mDispatcher.sendSync(1342)).booleanValue() && this.adVisible;
  }

  public final void onNotify(int what, int arg, Object object)
  {
    if (!(SettingModel.isInternationalVersion()))
      return;
    if (what != 20)
      return;
    // Event 20 with arg 1 asks for message 1335. Arg 2 reapplies the ad time with the same 0 to
    // 999 second rule as message 1339.
    switch (arg)
    {
      case 1:
        this.mDispatcher.sendMessage(1335);
        break;
      case 2:
        String.format("UPDATE_AD_TIME-SlAdTime: %d", SlAdParam.mSlAdTime);
        if (this.adView != null)
        {
          if ((SlAdParam.mSlAdTime >= 0L) && (SlAdParam.mSlAdTime <= 999L))
          {
        	this.adView.setDuration(SlAdParam.mSlAdTime * 1000L);
            break;
          }
          this.adView.setDuration(10000L);
        }
        break;
    }
  }
}
