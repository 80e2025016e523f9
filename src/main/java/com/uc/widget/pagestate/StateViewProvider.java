package com.uc.widget.pagestate;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Hands the page states the views they switch: the direction, zoom and share buttons, the two
 * side icons, the two action buttons and the four panels. It also holds the state in force and
 * the holder of the state icon.
 */
public abstract class StateViewProvider {

    /**
     * Shows the icon picked by getIconId.
     */
    public interface IconHolder {
        void setIcon(int iconId);
    }

    public ViewState currentState;

    public IconHolder iconHolder;

    public abstract Button getLeftButton();

    public abstract Button getRightButton();

    public abstract Button getTopButton();

    public abstract Button getBottomButton();

    public abstract Button getZoomInButton();

    public abstract Button getZoomOutButton();

    public abstract Button getShareButton();

    public abstract ImageView getLeftIcon();

    public abstract ImageView getRightIcon();

    public abstract Button getPrimaryButton();

    public abstract Button getSecondaryButton();

    public abstract ViewGroup getFirstPanel();

    public abstract ViewGroup getSecondPanel();

    public abstract ViewGroup getThirdPanel();

    public abstract ViewGroup getFourthPanel();

    public abstract int getIconId();
}
