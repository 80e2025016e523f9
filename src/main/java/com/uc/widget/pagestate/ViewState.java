/*
 * Base class for page states. The constructor copies every control the provider exposes into
 * protected fields, and each subclass's applyState then sets visibility and enabled flags on those
 * fields. The fields are captured once, so a state keeps the views it got at construction even if
 * the provider later returns others.
 */
package com.uc.widget.pagestate;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.uc.widget.pagestate.StateViewProvider;

public abstract class ViewState
{
    protected StateViewProvider views;
    protected Button leftButton;
    protected Button rightButton;
    protected Button topButton;
    protected Button bottomButton;
    protected Button zoomInButton;
    protected Button zoomOutButton;
    protected Button shareButton;
    protected ImageView leftIcon;
    protected ImageView rightIcon;
    protected Button primaryButton;
    protected Button secondaryButton;
    protected ViewGroup firstPanel;
    protected ViewGroup thirdPanel;
    protected ViewGroup secondPanel;
    protected ViewGroup fourthPanel;

    public ViewState(StateViewProvider provider)
    {
        // With a null provider every control field stays null, so any subclass whose applyState
        // touches controls needs a non-null provider.
        this.views = provider;

        if (provider != null)
        {
            leftButton = provider.getLeftButton();
            rightButton = provider.getRightButton();
            topButton = provider.getTopButton();
            bottomButton = provider.getBottomButton();
            zoomInButton = provider.getZoomInButton();
            zoomOutButton = provider.getZoomOutButton();
            shareButton = provider.getShareButton();
            leftIcon = provider.getLeftIcon();
            rightIcon = provider.getRightIcon();
            primaryButton = provider.getPrimaryButton();
            secondaryButton = provider.getSecondaryButton();
            firstPanel = provider.getFirstPanel();
            thirdPanel = provider.getThirdPanel();
            secondPanel = provider.getSecondPanel();
            fourthPanel = provider.getFourthPanel();
        }
    }

    /**
     * Concrete implementations apply their respective view state here.
     */
    public abstract void applyState();
}
