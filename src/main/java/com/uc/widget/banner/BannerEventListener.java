package com.uc.widget.banner;

/**
 * Told when a banner is clicked or closed.
 */
public interface BannerEventListener {
    void onClick();

    void onClose();
}
