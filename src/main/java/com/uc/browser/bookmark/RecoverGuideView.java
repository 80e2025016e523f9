/*
 * Guide panel offering bookmark recovery: a tip text and a button whose click calls the listener's
 * onRecoverClick. The constructor inflates the layout, finds both views and calls refresh, which
 * applies strings, colours and button backgrounds. Refresh runs again on every UI refresh event
 * the panel is registered for.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.MelvaLor.bp.R;
import com.uc.customview.BaseView;
import com.uc.customview.ViewClickListener;
import com.uc.customview.container.ViewContainer;
import com.uc.customview.container.ViewGroupHolder;
import com.uc.customview.iconbar.SimpleTextView;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class RecoverGuideView extends ViewContainer implements ViewClickListener, NotificationListener{
	private ViewGroup rootView = null;
	private ResourceProvider resources = null;
	private SimpleTextView tipView;
	private SimpleTextView button;
	private RecoverGuideListener listener = null;
	public RecoverGuideView(Context context) {
		EventDispatcher.getInstance().registerObserver(this,
				EventDispatcher.EVENT_UI_REFRESH);
		resources = ThemeManager.getInstance().getResourceProvider();
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.bookmark_recoverguide, null);
		setViewHolder(new ViewGroupHolder(rootView));
		tipView = (SimpleTextView) findViewById(R.id.bookmark_recover_tip);
		tipView.disableTruncate();
		button = (SimpleTextView) findViewById(R.id.bookmark_recover_button);
		button.disableTruncate();
		button.setClickListener(this);
		button.setGravity(Gravity.CENTER);
		// refresh dereferences tipView and button, so it must come after the lookups.
		refresh();
	};
	public final void refresh() {
	    tipView.setTextColor(ResourceProvider.getColor("bookmark_recover_guide_tip"));
	    tipView.setText(resources.getString(1411));
		// Uses the plain and _pressed images as the first two states and none as the third.
		Drawable[] states = { resources.getDrawable("return_item_right_btn.9.png"),
               resources.getDrawable("return_item_right_btn_pressed.9.png"), null };
		button.setBackgroundDrawable(states);
		button.setTextColor(ResourceProvider.getColor("return_item_btn_text_color"));
		// Text colours are re-read from the resources on each refresh, so changed colour resources
		// take effect on the next refresh event.
		button.setPressedTextColor(ResourceProvider.getColor("return_item_btn_text_pressed_color"));
		button.setText(resources.getString(1412));
    };
	@Override
	public final void onClick(BaseView v){
	    // Clicks before setListener are ignored.
	    if (listener != null) {
           listener.onRecoverClick();
        }
	};
	public final void setListener(RecoverGuideListener listener){
	    this.listener = listener;
	}
    @Override
    public final void notify(AppEvent notification) {
        if(notification.type == EventDispatcher.EVENT_UI_REFRESH){
           refresh();
        }
    };
}
