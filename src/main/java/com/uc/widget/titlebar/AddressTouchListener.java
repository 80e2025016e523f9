/*
 * Hit-tests each touch against the engine icon and a clear-button strip of the shared
 * SearchInputBar. Engine touches are consumed and, on release, open the engine options panel below
 * the top container and hide the keyboard. Clear touches wipe the text on release after a press.
 * Other touches return false, showing the keyboard unless a panel is up.
 */
package com.uc.widget.titlebar;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.TouchListener;

final class AddressTouchListener implements TouchListener {
    final SearchInputBar titleBar;

    AddressTouchListener(SearchInputBar t) {
        titleBar = t;
    }

    @Override
    public final boolean onTouch(MotionEvent motionEvent) {
        boolean handled = false;

        Drawable drawables[] = titleBar.editText.getDrawables();
        String editText = titleBar.editText.getText();

        /*
         * clear button
         */
        Rect clearButtonRect = new Rect();
        int[] location = new int[2];
        // Screen position of the edit text; the clear test adds it to the event's view-relative
        // coordinates so both sides of the test are in screen space.
        titleBar.editText.getLocationOnScreen(location);

        // Otherwise the rect stays empty and contains no point, so the clear branch cannot fire.
        if (drawables != null && drawables.length > 2 && drawables[2] != null && editText != null && editText.length() > 0) {
            // The strip spans the icon width plus right padding: x 100, width 600, padding 20 and
            // icon 40 give left 640 and right 700.
            clearButtonRect.left = location[0] + titleBar.editText.getMeasuredWidth()
                    - titleBar.editText.getPaddingRight() - titleBar.deleteIcon.getIntrinsicWidth();
            clearButtonRect.right = location[0] + titleBar.editText.getMeasuredWidth();
            clearButtonRect.top = location[1];
            clearButtonRect.bottom = location[1] + titleBar.editText.getMeasuredHeight();
        }

        /*
         * engine button
         */
        Rect buttonsRect = new Rect();
        if (titleBar.engineIcon != null) {
            buttonsRect.set(titleBar.engineIcon.getBounds());
            // Widens the hit area rightward by the text padding so touches between the icon and
            // the text still count.
            buttonsRect.right = buttonsRect.right
                    + (int) ThemeManager.getInstance().getTheme()
                            .getDimension(R.dimen.address_input_text_padding);
        }

        if (buttonsRect.contains((int) motionEvent.getX(),
                (int) motionEvent.getY())) {
            // touch engine button
            if (titleBar.panel == null) {
                titleBar.showPanel();
            }
            // Only release acts; down and move inside the icon are still consumed.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (!titleBar.panel.isOptionEnabled()) {
                    // Returns before hideKeyboard when no listener is set.
                    if (titleBar.searchListener == null) {
                        return true;
                    }
                    titleBar.searchListener.onShow();
                    titleBar.panel.setAnchor(new android.graphics.Point(0, titleBar.topContainer
                            .getHeight()));
                    titleBar.panel.resizeToScreenWidth();
                    titleBar.panel.setOptionVisible(true);
                    titleBar.panel.bringToFront();
                }
                titleBar.hideKeyboard(false);
            }
            handled = true;
        } else if (clearButtonRect.contains(
                (int) motionEvent.getX() + location[0],
                (int) motionEvent.getY() + location[1])) {

            // touch clear button
            if (titleBar.inputLocked
                    && (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent
                            .getAction() == MotionEvent.ACTION_UP)) {
                // Text is cleared only if the gesture began inside the strip with a down that set
                // inputLocked; a release without that down does nothing.
                titleBar.inputLocked = false;
                titleBar.editText.setText("");
            } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                titleBar.inputLocked = true;
            }
            handled = true;
        } else {
            if (titleBar.isPanelShowing()) {
                titleBar.hideKeyboard(false);
            } else if (!titleBar.shouldShowPanel) {
                new ShowSearchKeyboardRunnable(titleBar).run();
                titleBar.editText.getEditText().setCursorVisible(true);
            }
            // Returning false leaves the event unconsumed.
            handled = false;
        }

        return handled;
    }
}
