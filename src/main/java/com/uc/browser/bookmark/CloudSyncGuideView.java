/*
 * Guide panel explaining cloud bookmark sync for one of two device kinds. The constructor picks a
 * tip string and picture by guide type, splits the tip into lines, binds the views and calls
 * refresh. Refresh applies the picture, colours, orientation-dependent margins and text layout,
 * and runs again on every UI refresh event. Clicking the help text forwards to the listener set
 * through setListener.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.uc.util.Utilities;

public final class CloudSyncGuideView extends ViewContainer implements ViewClickListener, NotificationListener {
	private ViewGroup contentView = null;
	private SimpleTextView helpView;
	private SimpleTextView textView;
	private SimpleTextView textView2;
	private SimpleTextView picView;
	private String helpText = null;
	private String tipLine1 = null;
	private String tipLine2 = null;
	private String fullTip = null;
	private String imageName = null;
	private ResourceProvider resources = null;
	private CloudSyncGuideListener listener = null;
	/**
	 * 0 selects the first guide string and image; every other value selects the second.
	 */
	private int guideType = 0;
	public CloudSyncGuideView(Context context, int type) {
		guideType = type;
		// Registers so that every EVENT_UI_REFRESH reapplies the picture, colours, margins and tip
		// layout.
		EventDispatcher.getInstance().registerObserver(this,
				EventDispatcher.EVENT_UI_REFRESH);
		resources = ThemeManager.getInstance().getResourceProvider();
		contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.bookmark_cloudsync_guide, null);
		setViewHolder(new ViewGroupHolder(contentView));
		fullTip = "";
		tipLine1 = "";
		tipLine2 = "";
		String[] tips = null;
		    switch (guideType) {
		    case 0:
		        fullTip = ThemeManager.getInstance().getResourceProvider()
		                .getString(1404);
		        tips = fullTip.split("\n");
		        imageName = "cloud_sync_pc_guide.png";
		        break;
		    default:
		        fullTip = ThemeManager.getInstance().getResourceProvider()
		                .getString(1405);
		        tips = fullTip.split("\n");
		        imageName = "cloud_sync_pad_guide.png";
		        break;
		    }
			// Rebuilds fullTip by joining the split lines with no separator, while keeping the
			// first two lines apart; for "A\nB\nC" that gives tipLine1 A, tipLine2 B and fullTip
			// ABC, with C shown only in landscape. A tip with one line leaves tipLine2 empty.
			fullTip = "";
			for (int i = 0; i < tips.length; i++) {
				if (i==0) {
					tipLine1 = tips[i];
				} else if (i ==1) {
					tipLine2 = tips[i];
				}
				fullTip += tips[i];
			}
			helpText = ThemeManager.getInstance().getResourceProvider().getString(1403);
			picView = (SimpleTextView) findViewById(R.id.bookmarkcloud_sync_guide_pic);
			textView = (SimpleTextView) findViewById(R.id.bookmarkcloud_sync_guide_text);
			textView.disableTruncate();
			textView2 = (SimpleTextView) findViewById(R.id.bookmarkcloud_sync_guide_text2);
			helpView = (SimpleTextView) findViewById(R.id.bookmarkcloud_sync_guide_help);
			textView2.disableTruncate();
			textView.setText(tipLine1);
			textView2.setText(tipLine2);
			helpView.setText(helpText);
			helpView.disableTruncate();
			helpView.setClickListener(this);
			// refresh needs picView, textView, textView2 and helpView, so it must run after the
			// lookups above.
			refresh();
	};
	public final void refresh() {
		Drawable pic = ThemeManager.getInstance().getResourceProvider().getDrawable(imageName);
		// The same picture is used for the first two states and none for the third.
		Drawable[] states = { pic, pic, null };
		picView.setBackgroundDrawable(states);
		
		helpView.setTextColor(ResourceProvider.getColor("bookmark_cloudsync_helpLink"));
		// Dimensions are read as floats and truncated by the int cast; landscape replaces all
		// three values.
		int helppic_margin_top = (int) resources.getDimension(R.dimen.cloudsync_bookmark_helppic_margintop);
		int guide_text_margin_top = (int) resources.getDimension(R.dimen.cloudsync_bookmark_guide_text_margintop);
		int help_text_margin_bottom = (int) resources.getDimension(R.dimen.cloudsync_bookmark_help_text_marginbottom);
		if(Utilities.getOrientation() == Configuration.ORIENTATION_LANDSCAPE){
			helppic_margin_top = (int) resources.getDimension(R.dimen.cloudsync_bookmark_helppic_margintop_land);
			guide_text_margin_top = (int) resources.getDimension(R.dimen.cloudsync_bookmark_guide_text_margintop_land);
			help_text_margin_bottom = (int) resources.getDimension(R.dimen.cloudsync_bookmark_help_text_marginbottom_land);
		}
		// The casts require each view's layout params to be RelativeLayout.LayoutParams; the
		// margins are changed in place.
		TextView marginView = (TextView)contentView.findViewById(R.id.bookmarkcloud_sync_guide_pic);
		((RelativeLayout.LayoutParams)marginView.getLayoutParams()).topMargin = helppic_margin_top;
		marginView = (TextView)contentView.findViewById(R.id.bookmarkcloud_sync_guide_text);
		((RelativeLayout.LayoutParams)marginView.getLayoutParams()).topMargin = guide_text_margin_top;
		marginView = (TextView)contentView.findViewById(R.id.bookmarkcloud_sync_guide_help);
		((RelativeLayout.LayoutParams)marginView.getLayoutParams()).bottomMargin = help_text_margin_bottom;
		// Landscape shows the joined tip in the first text view and sets the second's visibility
		// to 8. Portrait sets it to 0 and shows the two lines separately, so refresh re-sets both
		// texts each time.
		if(Utilities.getOrientation() == Configuration.ORIENTATION_LANDSCAPE){
			textView2.setVisibility((byte) 8);
			textView.setText(fullTip);
		}else{
			textView2.setVisibility((byte) 0);
			textView.setText(tipLine1);
			textView2.setText(tipLine2);
		}
		textView.setTextColor(ResourceProvider.getColor("bookmark_cloudsync_guide_tip"));
		textView2.setTextColor(ResourceProvider.getColor("bookmark_cloudsync_guide_tip"));
    };
	/**
	 * Help clicks are dropped until a listener is set.
	 */
	@Override
	public final void onClick(BaseView v) {
		if (listener != null) {
			listener.onHelpClick();
		}
	}
	public final void setListener(CloudSyncGuideListener listener) {
		this.listener = listener;
	}
	@Override
	public final void notify(AppEvent event) {
		if (event.type == EventDispatcher.EVENT_UI_REFRESH) {
		    refresh();
		}
	};
}
