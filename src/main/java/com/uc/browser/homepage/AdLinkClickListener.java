/*
 * Click handler bound to one ad link of a banner view: when clicked, it passes that link's URL to
 * the banner's ad condition, but only if one is set.
 */
package com.uc.browser.homepage;

import android.view.View;

final class AdLinkClickListener
  implements View.OnClickListener
{
  final AdBannerView owner;
  final AdLink adLink;

  AdLinkClickListener(AdBannerView paramAdBannerView, AdLink paramAdLink)
  {
    this.owner = paramAdBannerView;
    this.adLink = paramAdLink;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.owner.adCondition != null)
      this.owner.adCondition.sendAdText(this.adLink.mAdUrl);
  }
}
