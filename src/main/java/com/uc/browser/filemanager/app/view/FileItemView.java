/*
 * Builds one file-list row in code: a checkbox at the left, then an icon, then a content area
 * holding the name above a size and time line, all positioned by RelativeLayout ids. The checkbox
 * is shown or hidden by scrolling the whole row horizontally by checkboxSpan. setSlideState does
 * this at once, while expand and collapse animate it through one shared ValueAnimator that drives
 * SlideUpdateListener. applyTheme sets colors, text sizes and the pressed background; it runs at
 * construction and again on each EVENT_TYPE_3 notification.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import android.animation.ValueAnimator;

public final class FileItemView extends RelativeLayout implements
		NotificationListener {
	/**
	 * Slide animation length in milliseconds, also used as the divisor for scrollUnit.
	 */
	private static final int ANIMATION_DURATION = 300;

	private Context context;
	private ImageView iconView;
	private TextView nameView;
	private TextView sizeView;
	private TextView timeView;
	private SelectBoxView checkBox;

	private RelativeLayout contentView;
	private LinearLayout detailView;

	/**
	 * Horizontal scroll distance that hides the checkbox: the checkbox left margin plus its width,
	 * in pixels.
	 */
	int checkboxSpan = 0;
	/**
	 * Set to checkboxSpan / 300 by updateScrollRange, then overwritten by SlideUpdateListener with
	 * the current scroll offset during an animation.
	 */
	int scrollUnit = 0;
	/**
	 * 2 means scrolled to 0 with the checkbox showing; 1 means scrolled by checkboxSpan with it
	 * hidden. Starts at 2.
	 */
	private int scrollState = 2;

	/**
	 * Created on the first expand or collapse and reused afterwards, with only its start and end
	 * values replaced.
	 */
	private ValueAnimator slideAnimator = null;
	private ItemState itemState;

	public FileItemView(Context context) {
		super(context);
		this.context = context;
		itemState = new ItemState(this);

		checkBox = new SelectBoxView(this.context);
		// Ids 3 (checkbox), 1 (icon) and 2 (name) anchor the RIGHT_OF and BELOW rules that chain
		// the layout left to right and top to bottom.
		checkBox.setId(3);
		checkBox.setClickable(false);
		checkBox.setFocusable(false);
		ThemeManager.getInstance().getResourceProvider();
		int dimension = (int) ResourceProvider
				.getDimension(R.dimen.filemanager_listview_item_checkbox_width);
		int height = (int) ResourceProvider
				.getDimension(R.dimen.filemanager_listview_item_checkbox_height);
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(dimension, height);
		int left = (int) ResourceProvider
				.getDimension(R.dimen.filemanager_listview_item_checkbox_margin_left);
		int top = (int) ResourceProvider
				.getDimension(R.dimen.filemanager_listview_item_checkbox_margin_top);
		layoutParams.setMargins(left, top, 0, 0);
		addView(checkBox, layoutParams);

		iconView = new ImageView(this.context);
		iconView.setId(1);
		ThemeManager.getInstance().getResourceProvider();
		int iconView_width = (int) ResourceProvider
				.getDimension(R.dimen.filemanager_listview_item_view_icon_width);
		int iconView_height = (int) ResourceProvider
				.getDimension(R.dimen.filemanager_listview_item_view_icon_height);
		layoutParams = new RelativeLayout.LayoutParams(iconView_width, iconView_height);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, 3);
		int margin = (int) ResourceProvider
				.getDimension(R.dimen.filemanager_listview_item_icon_image_margin_left);
		layoutParams.leftMargin = margin;
		margin = (int) ResourceProvider
				.getDimension(R.dimen.filemanager_listview_item_icon_image_margin_top);
		layoutParams.topMargin = margin;
		addView(iconView, layoutParams);

		contentView = new RelativeLayout(this.context);
		LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1,-1);
		ThemeManager.getInstance().getResourceProvider();
		margin = (int) ResourceProvider
				.getDimension(R.dimen.filemanager_listview_item_right_view_margin_left);
		int margin2 = (int) ResourceProvider
				.getDimension(R.dimen.filemanager_listview_item_right_view_margin_right);
		layoutParams2.setMargins(margin, 0, margin2, 0);
		// The content area fills the rest of the row to the right of the icon.
		layoutParams2.addRule(RelativeLayout.RIGHT_OF, 1);
		addView(contentView, layoutParams2);

		nameView = new TextView(this.context);
		nameView.setId(2);
		nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		nameView.setSingleLine();
		// This END setting is the one that takes effect, replacing the MIDDLE value set two lines
		// above.
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
		ThemeManager.getInstance().getResourceProvider();
		margin = (int) ResourceProvider
				.getDimension(R.dimen.filemanager_listview_item_name_view_margin_top);
		layoutParams2.setMargins(0, margin, 0, 0);
		contentView.addView(nameView, layoutParams2);

		detailView = new LinearLayout(this.context);
		detailView.setOrientation(LinearLayout.HORIZONTAL);
		layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
		// Rule 3 is RelativeLayout.BELOW, which places the size and time line under the name (id
		// 2).
		layoutParams2.addRule(3, 2);
		ThemeManager.getInstance().getResourceProvider();
		margin = (int) ResourceProvider
				.getDimension(R.dimen.filemanager_listview_item_detail_view_margin_top);
		layoutParams2.setMargins(0, margin, 0, 0);
		contentView.addView(detailView, layoutParams2);

		sizeView = new TextView(this.context);
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
		detailView.addView(sizeView, layoutParams3);

		timeView = new TextView(this.context);
		layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
		ThemeManager.getInstance().getResourceProvider();
		margin = (int) ResourceProvider
				.getDimension(R.dimen.filemanager_listview_item_time_view_margin_left);
		layoutParams3.setMargins(margin, 0, 0, 0);
		detailView.addView(timeView, layoutParams3);

		// Registering for EVENT_TYPE_3 lets notify rerun applyTheme later; the first pass is done
		// here directly.
		applyTheme();
		EventDispatcher.getInstance();
		EventDispatcher.registerObserver(this,
				EventDispatcher.EVENT_TYPE_3);
	}

	@Override
	public final void notify(AppEvent event) {
		if (EventDispatcher.EVENT_TYPE_3 == event.type) {
			applyTheme();
		}
	}

	private void applyTheme() {
		// Only the pressed state has a drawable, so the row is transparent at other times and
		// shows the theme's click color while pressed.
		setBackgroundColor(0);
		StateListDrawable stateListDrawable = new StateListDrawable();
		ThemeManager.getInstance().getResourceProvider();
		ColorDrawable colorDrawable = new ColorDrawable(
				ResourceProvider
						.getColor("filemanager_filelist_item_view_click_background_color"));
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, colorDrawable);
		setBackgroundDrawable(stateListDrawable);
		checkBox.updateBackground();
		TextView textView = nameView;
		ThemeManager.getInstance().getResourceProvider();
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension values are applied as raw pixels.
		textView.setTextSize(0, ResourceProvider.getDimension(R.dimen.filemanager_listview_item_name_text_size));
		nameView.setSingleLine();
		textView = nameView;
		ThemeManager.getInstance().getResourceProvider();
		textView.setTextColor(ResourceProvider
				.getColor("filemanager_filelist_item_text_black_color"));
		textView = sizeView;
		ThemeManager.getInstance().getResourceProvider();
		textView.setTextSize(0, ResourceProvider.getDimension(R.dimen.filemanager_listview_item_size_text_size));
		textView = sizeView;
		ThemeManager.getInstance().getResourceProvider();
		textView.setTextColor(ResourceProvider.getColor("filemanager_filelist_item_text_gray_color"));
		textView = timeView;
		ThemeManager.getInstance().getResourceProvider();
		textView.setTextSize(0, ResourceProvider.getDimension(R.dimen.filemanager_listview_item_time_text_size));
		textView = timeView;
		ThemeManager.getInstance().getResourceProvider();
		textView.setTextColor(ResourceProvider.getColor("filemanager_filelist_item_text_gray_color"));
	}

	/**
	 * State 1 shows the checkbox; any other value scrolls it out of view.
	 */
	public final void setSlideState(int newState) {
		updateScrollRange(newState);
		// Snaps without animation: state 1 scrolls back to 0 if the checkbox is hidden, and any
		// other state scrolls by checkboxSpan if it is showing; a second call with the same state
		// does nothing.
		if (newState == 1) {
			if (scrollState == 1) {
				scrollTo(0, 0);
				scrollState = 2;
			}
		} else if (scrollState == 2) {
			scrollTo(checkboxSpan, 0);
			scrollState = 1;
		}
	}

	/**
	 * The span is margin plus width whichever state is passed; for example, a 12px margin plus a
	 * 48px width gives a checkboxSpan of 60 and a scrollUnit of 60 / 300 = 0 by integer division.
	 */
	private void updateScrollRange(int state) {
		if (state == 1) {
			ThemeManager.getInstance().getResourceProvider();
			int margin = (int) ResourceProvider.getDimension(R.dimen.filemanager_listview_item_checkbox_margin_left);
			ThemeManager.getInstance().getResourceProvider();
			checkboxSpan = margin
					+ (int) ResourceProvider.getDimension(R.dimen.filemanager_listview_item_checkbox_width);
			scrollUnit = checkboxSpan / ANIMATION_DURATION;
		} else {
			ThemeManager.getInstance().getResourceProvider();
			int margin = (int) ResourceProvider
					.getDimension(R.dimen.filemanager_listview_item_checkbox_margin_left);
			ThemeManager.getInstance().getResourceProvider();
			checkboxSpan = margin
					+ (int) ResourceProvider
							.getDimension(R.dimen.filemanager_listview_item_checkbox_width);
			scrollUnit = checkboxSpan / ANIMATION_DURATION;
		}
	}

	/**
	 * @return TextView
	 */
	public final TextView getNameView() {
		return nameView;
	}

	/**
	 * @return ImageView
	 */
	public final ImageView getIconView() {
		return iconView;
	}

	/**
	 * @return TextView
	 */
	public final TextView getSizeView() {
		return sizeView;
	}

	/**
	 * @return View
	 */
	public final View getCheckBox() {
		return checkBox;
	}

	/**
	 * @return TextView
	 */
	public final TextView getTimeView() {
		return timeView;
	}


	public final ItemState getItemState() {
		return itemState;
	}


	public final void collapse() {
		// Animates from checkboxSpan back to 0, revealing the checkbox; scrollState flips to 2 at
		// once, before the animation ends, so a repeated call is ignored.
		if (scrollState == 1) {
			animateScroll(2);
			if (slideAnimator != null) {
				slideAnimator.start();
			}
			scrollState = 2;
		}
	}


	public final void expand() {
		// Animates from 0 to checkboxSpan, sliding the checkbox out of view; scrollState becomes 1
		// immediately, so a second call while animating is ignored.
		if (scrollState == 2) {
			animateScroll(1);
			if (slideAnimator != null) {
				slideAnimator.start();
			}
			scrollState = 1;
		}
	}

	/**
	 * State 2 runs the fraction from 1 to 0, and any other state runs it from 0 to 1;
	 * SlideUpdateListener multiplies the fraction by checkboxSpan. The first call builds the
	 * animator with a decelerating interpolator and its listeners, and later calls only reset the
	 * float range on the existing animator.
	 */
	private void animateScroll(int state) {
		float from = 1.0f;
		float to = 0.0f;
		updateScrollRange(state);
		if (state != 2) {
			from = 0.0f;
			to = 1.0f;
		}
		if (slideAnimator == null) {
			slideAnimator = ValueAnimator.ofFloat(from, to);
			slideAnimator.setDuration(ANIMATION_DURATION);
			slideAnimator
					.addUpdateListener(new SlideUpdateListener(this));
			slideAnimator.setInterpolator(new DecelerateInterpolator());
			slideAnimator.addListener(new PageTouchListener(this));
		} else {
			slideAnimator.getValues()[0].setFloatValues(from, to);
		}
	}

	public final void setChecked(boolean checked) {
		// Drives the checkbox's selected state; FileBrowserAdapter sets the same state directly
		// through getCheckBox.
		checkBox.setSelected(checked);
	}
}
