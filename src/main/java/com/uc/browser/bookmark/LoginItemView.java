/*
 * A header item with a login button and a tip line, shown by BookmarkListView in state 1. The
 * constructor inflates the layout, fills both texts from resources, routes button clicks to itself
 * and applies the theme. onClick then calls the LoginListener if one is set.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.MelvaLor.bp.R;
import com.uc.customview.BaseView;
import com.uc.customview.ViewClickListener;
import com.uc.customview.container.ViewGroupHolder;
import com.uc.customview.iconbar.ProgressValueView;
import com.uc.customview.iconbar.SimpleTextView;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class LoginItemView extends ProgressValueView implements ViewClickListener {

    private SimpleTextView tipView;

    private SimpleTextView loginButton;

    private LoginListener loginListener;

    public LoginItemView(Context context) {
        // Any exception during construction is swallowed, which can leave parts of the view null;
        // the null checks in applyTheme rely on that.
        try {
            ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.bookmark_login_item, null);
            setViewHolder(new ViewGroupHolder(group));
            // Each view lookup is null-checked, so a layout without that view only skips that
            // part.
            loginButton = (SimpleTextView) findViewById(R.id.login_button);
            if (loginButton != null) {
                ThemeManager.getInstance().getResourceProvider();
                loginButton.setText(ResourceProvider.getString(1401));
                loginButton.disableTruncate();
                loginButton.setClickListener(this);
            }
            tipView = (SimpleTextView) findViewById(R.id.login_tip);
            if (tipView != null) {
                ThemeManager.getInstance().getResourceProvider();
                tipView.setText(ResourceProvider.getString(1402));
                tipView.disableTruncate();
            }
            applyTheme();
        } catch (Exception e) {
        }
    }

    /**
     * Can run again after a theme change, as BookmarkListView.refreshDefaultItems does, to reload
     * drawables and colours.
     */
    public final void applyTheme() {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        if (loginButton != null) {
            // Background slots hold the normal and pressed images; the third slot is left null.
            Drawable[] lastArray = new Drawable[3];
            Drawable firstElement = provider.getDrawable("return_item_right_btn.9.png");
            lastArray[0] = firstElement;
            Drawable secondElement = provider.getDrawable("return_item_right_btn_pressed.9.png");
            lastArray[1] = secondElement;
            lastArray[2] = null;
            loginButton.setBackgroundDrawable(lastArray);
            int color = ResourceProvider.getColor("return_item_btn_text_color");
            loginButton.setTextColor(color);
            color = ResourceProvider.getColor("return_item_btn_text_pressed_color");
            loginButton.setPressedTextColor(color);
        }
        if (tipView != null) {
            int color = ResourceProvider.getColor("bookmark_cloudsync_refresh_tip_color");
            tipView.setTextColor(color);
        }
    }

    @Override
    public final int getProgress() {
        // Fixed at 2; the value does not depend on any state.
        return 2;
    }

    @Override
    public final void onClick(BaseView clickView) {
        // Clicks made before setLoginListener is called are dropped.
        if (loginListener != null) {
            loginListener.onLoginClick();
        }
    }

    public final void setLoginListener(LoginListener listener) {
        this.loginListener = listener;
    }

}
