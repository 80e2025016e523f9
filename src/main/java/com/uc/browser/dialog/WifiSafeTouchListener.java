/*
 * Gives WifiSafeDialog's three option rows radio-button behavior by hand. A press highlights the
 * row and checks its icon. A release makes that row the only checked one and records it in
 * selectedOption. A cancel removes the highlight and unchecks the icon unless that row is already
 * selected. All state lives in the dialog's package fields.
 */
package com.uc.browser.dialog;

import android.view.MotionEvent;
import android.view.View;

final class WifiSafeTouchListener
        implements View.OnTouchListener
{
    final WifiSafeDialog owner;

    WifiSafeTouchListener(WifiSafeDialog wifisafedialog)
    {
        owner = wifisafedialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent me)
    {
        boolean flag = false;
        if (view != null)
        {
            // Action 0 is ACTION_DOWN. The pressed icon is checked at once, but the others are
            // cleared only on release, so two icons can appear checked while a finger is down.
            if (me.getAction() == 0)
            {
                view.setBackgroundDrawable(owner.focusBackground);
                // Padding is set again after each background change because a background drawable
                // can replace the view's padding with its own.
                view.setPadding(owner.padding, owner.padding, owner.padding, owner.padding);
                if (view.equals(owner.option1Layout))
                {
                    owner.option1Button.setImageDrawable(owner.checkedIcon);
                } else if (view.equals(owner.option2Layout))
                {
                    owner.option2Button.setImageDrawable(owner.checkedIcon);
                } else if (view.equals(owner.option3Layout))
                {
                    owner.option3Button.setImageDrawable(owner.checkedIcon);
                }
                flag = true;
            } else if (me.getAction() == 3 || me.getAction() == 1)
            {
                view.setBackgroundDrawable(null);
                view.setPadding(owner.padding, owner.padding, owner.padding, owner.padding);
                // A cancelled press on the current choice keeps its checked icon.
                if (me.getAction() == 3)
                {
                    if (view.equals(owner.option1Layout) && owner.selectedOption != 1)
                    {
                        owner.option1Button.setImageDrawable(owner.normalIcon);
                    } else if (view.equals(owner.option2Layout) && owner.selectedOption != 2)
                    {
                        owner.option2Button.setImageDrawable(owner.normalIcon);
                    } else if (view.equals(owner.option3Layout) && owner.selectedOption != 3)
                    {
                        owner.option3Button.setImageDrawable(owner.normalIcon);
                    }
                } else if (me.getAction() == 1)
                {
                    // Release clears the other two icons and stores the row's number. Releasing
                    // option 2 sets selectedOption to 2 and leaves only option2Button checked.
                    if (view.equals(owner.option1Layout))
                    {
                        owner.option2Button.setImageDrawable(owner.normalIcon);
                        owner.option3Button.setImageDrawable(owner.normalIcon);
                        owner.selectedOption = 1;
                    } else if (view.equals(owner.option2Layout))
                    {
                        owner.option1Button.setImageDrawable(owner.normalIcon);
                        owner.option3Button.setImageDrawable(owner.normalIcon);
                        owner.selectedOption = 2;
                    } else if (view.equals(owner.option3Layout))
                    {
                        owner.option1Button.setImageDrawable(owner.normalIcon);
                        owner.option2Button.setImageDrawable(owner.normalIcon);
                        owner.selectedOption = 3;
                    }
                }
                // True consumes the up or cancel event.
                flag = true;
            }
        }
        return flag;
    }
}
