/*
 * Builds the rating prompt on top of BaseDialog: a title row with an icon and a close image, a
 * body text, then one horizontal row holding a "no" button, a stretchable spacer and a "yes"
 * button. All of the assembly happens in the constructor; RatingPromptController attaches its
 * listeners and calls show afterwards.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.TitleStyle;

 final class RatingDialog extends BaseDialog {

    public RatingDialog(Context context) {
        super(context);
        ThemeManager.getInstance().reload();
        final String title = ResourceProvider.getString(1524);
        final String content = ResourceProvider.getString(1525);
        final String dislikeBg = "google_play_rating_dialog_dislike.xml";
        final String likeBg = "google_play_rating_dialog_like.xml";
        final String closeImg = "google_play_rating_dialog_close.xml";
        final String titleImg = "google_play_rating_dialog_title_icon.png";
        CustomDialog cd = getWrapper();
        cd.addItemWithOptions(TitleStyle.Default, title, true);
        cd.setLastItemText(titleImg);
        cd.setLastItemTip(closeImg);
        setContentText(content);
        // The row is filled left to right in call order: the no button, then the spacer, then the
        // yes button.
        cd.addRow(0);
        cd.addButton(dislikeBg, CustomDialog.noButtonId);
        View space = new View(context);
        // The spacer gets a fixed id so it can be found again after addView, and its layout params
        // are then changed below.
        space.setId(74565);
        cd.addView(space);
        cd.addButton(likeBg, CustomDialog.yesButtonId);

        // The horizontal margin goes on the outer side of each button, left of "no" and right of
        // "yes". The top and bottom margins apply to both, and the spacer separates them.
        int weakMargin = (int)ResourceProvider.getDimension(R.dimen.google_play_rating_dialog_button_margin_horizontal);
        int strongMargin = (int)ResourceProvider.getDimension(R.dimen.google_play_rating_dialog_button_margin_top);
        int bottomMargin = (int)ResourceProvider.getDimension(R.dimen.google_play_rating_dialog_button_margin_bottom);
		setButtonMargins(cd, CustomDialog.noButtonId, weakMargin, strongMargin, 0, bottomMargin);
		setButtonMargins(cd, CustomDialog.yesButtonId, 0, strongMargin, weakMargin, bottomMargin);

        // let the spacer between the buttons take the remaining width
        View flexView = cd.findViewById(74565);
        if (flexView != null) {
            ViewGroup.LayoutParams params = flexView.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams)params).weight = 1.0f;
                ((LinearLayout.LayoutParams)params).width = 0;
                ((LinearLayout.LayoutParams)params).height = 1;
            }
        }
    }
	/**
	 * Sets the margins on the existing layout params of the view with buttonId. If no such view is
	 * found, or its params are not LinearLayout params, nothing changes.
	 */
	private static void setButtonMargins(CustomDialog dialog, int buttonId, int left, int top, int right, int bottom) { 
        View button = dialog.findViewById(buttonId); 
        if (button != null) { 
            ViewGroup.LayoutParams params = button.getLayoutParams(); 
            if (params instanceof LinearLayout.LayoutParams) { 
                ((LinearLayout.LayoutParams)params).setMargins(left, top, right, bottom); 
            } 
        } 
    }
}
