/*
 * Shows the second and third panels, enables the primary and secondary buttons, and sets the left
 * and right buttons from two flags that setEnabledStates can change at any time. When this state
 * is the provider's current state, flag changes take effect at once; otherwise they wait until
 * applyState runs. SettingModel.isInternationalVersion() chooses how an off button looks: either
 * its drawables fade or the button is disabled.
 */
package com.uc.widget.pagestate;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import com.MelvaLor.model.SettingModel;
import com.uc.widget.pagestate.StateViewProvider;

public final class SelectedState extends ViewState
{
    /**
     * Shared zero-length state set that clears a background drawable's pressed or focused look.
     */
    private static final int[] emptyState;
    static
    {
        emptyState = new int[0];
    }

    /**
     * Both flags start false, so the left and right buttons stay inert until setEnabledStates is
     * called.
     */
    private boolean leftEnabled;
    private boolean rightEnabled;

    public SelectedState(StateViewProvider provider)
    {
        super(provider);
    }

    @Override
    public final void applyState()
    {
        firstPanel.setVisibility(View.GONE);
        secondPanel.setVisibility(View.VISIBLE);
        thirdPanel.setVisibility(View.VISIBLE);
        fourthPanel.setVisibility(View.GONE);
        applyButtonStates();

        int iconId = views.getIconId();
        views.iconHolder.setIcon(iconId);
    }

    private void applyButtonStates()
    {
        primaryButton.setClickable(true);
        primaryButton.setEnabled(true);
        secondaryButton.setClickable(true);
        secondaryButton.setEnabled(true);

        // Clickability always follows the flag. In the first branch setEnabled is never called, so
        // the button keeps its enabled state and only the alpha of its drawables marks it as off.
        leftButton.setClickable(leftEnabled);
        if (SettingModel.isInternationalVersion())
        {
            setButtonAlpha(leftButton, leftEnabled);
        }
        else
        {
            leftButton.setEnabled(leftEnabled);
        }
        if (!leftEnabled)
        {
            resetBackground(leftButton);
        }

        rightButton.setClickable(rightEnabled);
        if (SettingModel.isInternationalVersion())
        {
            setButtonAlpha(rightButton, rightEnabled);
        }
        else
        {
            rightButton.setEnabled(rightEnabled);
        }
        if (!rightEnabled)
        {
            resetBackground(rightButton);
        }
    }

    private static void resetBackground(Button button)
    {
        Drawable background = button.getBackground();
        if (background != null)
        {
            background.setState(emptyState);
        }
    }

    private static void setButtonAlpha(Button button, boolean enabled)
    {
        Drawable[] drawables = button.getCompoundDrawables();
        // 255 is fully opaque, and 64 leaves the drawables of an off button at about a quarter
        // opacity.
        int alpha = enabled ? 255 : 64;
        if (drawables != null)
        {
            for (int i = 0; i < drawables.length; i++)
            {
                if (drawables[i] != null)
                {
                    drawables[i].setAlpha(alpha);
                }
            }
        }
    }

    public final void setEnabledStates(boolean left, boolean right)
    {
        leftEnabled = left;
        rightEnabled = right;

        // Skips the update while another state is active, because changing the buttons then would
        // overwrite that state's look.
        if (views.currentState == this)
        {
            applyButtonStates();
        }
    }
}
