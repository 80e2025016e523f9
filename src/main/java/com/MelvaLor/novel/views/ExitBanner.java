/*
 * Bottom banner inflated from a layout with one text line and two buttons, which the host page
 * wires through setJoinListener and setUnjoinListener before calling show and hide. While the
 * banner is shown, a listener on the parent view consumes every touch, so nothing behind the
 * banner can be touched; hide removes that listener again. Releasing the back key runs the same
 * listener as the unjoin button. applyTheme takes all colors and button backgrounds from the
 * theme; the constructor runs it once, and callers can run it again when the theme changes.
 */
package com.MelvaLor.novel.views;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class ExitBanner extends RelativeLayout
{

	private android.view.View.OnClickListener unjoinListener;
	private RelativeLayout bannerView;
	private TextView unjoinButton;
	private TextView joinButton;
	private TextView bannerText;

	public ExitBanner(Context context)
    {
        super(context);
        bannerView = (RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.novelreader_exit_banner, null, false);
        bannerView.setClickable(false);
        bannerText = (TextView)bannerView.findViewById(R.id.banner_text);
        joinButton = (TextView)bannerView.findViewById(R.id.banner_join_button);
        unjoinButton = (TextView)bannerView.findViewById(R.id.banner_unjoin_button);
        addView(bannerView);
        applyTheme();
        setClickable(false);
        // The banner starts hidden (8 is View.GONE) and appears only through show.
        setVisibility(8);
    }

	public final void applyTheme()
    {
        ResourceProvider thememanager = ThemeManager.getInstance().getResourceProvider();
        bannerView.setBackgroundColor(ResourceProvider.getColor("novel_reader_panel_bg_color"));
        bannerText.setTextColor(ResourceProvider.getColor("novel_reader_white"));
        joinButton.setBackgroundDrawable(thememanager.getDrawable("novel_reader_banner_confirm_button_selector.xml"));
        joinButton.setTextColor(ResourceProvider.getColor("novel_reader_white"));
        unjoinButton.setBackgroundDrawable(thememanager.getDrawable("novel_reader_banner_cancel_button_selector.xml"));
        unjoinButton.setTextColor(ResourceProvider.getColor("novel_reader_white"));
    }

	/**
	 * Both show and hide cast getParent() and use it, so the banner must already be attached to a
	 * parent view; 0 is View.VISIBLE.
	 */
	public final void show()
    {
        ((View)getParent()).setOnTouchListener(new TouchConsumeListener(this));
        setVisibility(0);
    }

	public final void hide()
    {
        ((View)getParent()).setOnTouchListener(null);
        setVisibility(8);
    }

	public final void setJoinListener(android.view.View.OnClickListener onclicklistener)
    {
        joinButton.setOnClickListener(onclicklistener);
    }

	public final void setUnjoinListener(android.view.View.OnClickListener onclicklistener)
    {
        // The listener is also kept in a field so that dispatchKeyEvent can trigger the same
        // action as a tap on the unjoin button.
        unjoinListener = onclicklistener;
        unjoinButton.setOnClickListener(onclicklistener);
    }

	@Override
	public final boolean dispatchKeyEvent(KeyEvent keyevent)
    {
        boolean backReleased;
        if (keyevent.getAction() == KeyEvent.ACTION_UP && keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK)
            backReleased = true;
        else
            backReleased = false;
        // A released back key is always consumed, even when no unjoin listener is set; every other
        // key event returns false.
        if (backReleased)
        {
            if (unjoinListener != null)
                unjoinListener.onClick(this);
            return true;
        } else
        {
            return false;
        }
    }
}
