/*
 * Forwards a click on an ad link's text to its owning banner, passing the link's mAdUrl to the
 * banner's adCondition; nothing happens while adCondition is null.
 */
package com.uc.browser.homepage;

import android.view.View;

final class AdLinkTextClickListener implements View.OnClickListener {
    final AdBannerView owner;
    final AdLink link;

    AdLinkTextClickListener(AdBannerView adBannerView, AdLink adLink) {
        this.owner = adBannerView;
        this.link = adLink;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.adCondition != null) {
            this.owner.adCondition.sendAdText(this.link.mAdUrl);
        }
    }
}
