package com.uc.widget.banner;

/**
 * Told when a banner is clicked or closed.
 */
public interface BannerListener2 {
    void onClick();

    void onClose();
}
