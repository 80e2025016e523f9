package com.uc.widget.banner;

import android.view.View;

/**
 * The place a BannerManager shows its banners in: the manager hands each banner view in and takes
 * it out again, and hands it back after a screen change.
 */
public interface BannerHost {
    boolean addToLayout(View view);

    boolean removeFromLayout(View view);

    void onViewReleased(View view);
}
