/*
 * A floating banner with two states, both stacked in this FrameLayout. One is a full panel holding
 * an arrow, a separator and an extra area that subclasses fill; the other is a small square
 * collapsed tab. The constructor runs buildViews, applyTheme and bindListeners in that order, so
 * overrides get their views created before theming and wiring. setExpanded shows the banner in one
 * of the two states with a fade-in, and collapse hides it. Taps on the tab and the arrow switch
 * between the states with paired animations. The banner registers for theme-change events and
 * re-themes itself when one arrives.
 */
package com.uc.widget.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public class ExpandableBanner extends FrameLayout implements View.OnClickListener,
		NotificationListener {

	protected ImageView arrowIcon;
	protected ImageView separatorView;
	protected LinearLayout expandedPanel;
	protected FrameLayout collapseView;
	protected ImageView collapseIcon;
	protected FrameLayout extraContainer;

	/**
	 * Whether the banner is currently shown; it stops repeated setExpanded or collapse calls from
	 * acting twice, and isShown reports it.
	 */
	private boolean expanded = false;

	/**
	 * Set when the show animation starts; while it is true, collapse skips the hide animation and
	 * hides the views at once.
	 */
	boolean animating = false;

	private Animation pushAnimation;
	private Animation popAnimation;

	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;

	private Animation hideAnimation;
	private Animation showAnimation;

	private String arrowImageName = "expandable_banner_expand_arrow.png";

	public ExpandableBanner(Context context) {
		super(context);

		// These three are overridable and run before subclass constructors and field initializers,
		// so subclasses must create their views inside buildViews.
		buildViews();
		applyTheme();
		bindListeners();
	}

	protected void buildViews() {
		ResourceProvider theme = ThemeManager.getInstance().getResourceProvider();
		expandedPanel = new LinearLayout(mContext);

		arrowIcon = new ImageView(mContext);
		int arrowIconPadding = (int) theme
				.getDimension(R.dimen.expandable_banner_left_icon_hotview_padding);
		arrowIcon.setPadding(arrowIconPadding, arrowIconPadding,
				arrowIconPadding, arrowIconPadding);
		LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The arrow is padded to enlarge its touch area, and each margin subtracts that padding so
		// the drawn icon keeps its place: a 12 px margin with 8 px padding becomes 4 px.
		leftParams.leftMargin = (int) theme
				.getDimension(R.dimen.expandable_banner_left_icon_margin_left)
				- arrowIconPadding;
		leftParams.rightMargin = (int) theme
				.getDimension(R.dimen.expandable_banner_left_icon_margin_right)
				- arrowIconPadding;
		leftParams.topMargin = (int) theme
				.getDimension(R.dimen.expandable_banner_left_icon_margin_top)
				- arrowIconPadding;
		expandedPanel.addView(arrowIcon, leftParams);

		separatorView = new ImageView(mContext);
		LinearLayout.LayoutParams separatorViewLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		separatorViewLP.topMargin = (int) theme
				.getDimension(R.dimen.expandable_banner_separator_margin_top);
		separatorViewLP.rightMargin = (int) theme
				.getDimension(R.dimen.expandable_banner_left_icon_margin_right);
		expandedPanel.addView(separatorView, separatorViewLP);

		extraContainer = new FrameLayout(mContext);
		expandedPanel.addView(extraContainer);

		addView(expandedPanel);

		collapseView = new FrameLayout(mContext);
		// The collapsed tab is a square whose side is the collapse view width dimension, pinned to
		// the left.
		int expandIconWidth = (int) theme
				.getDimension(R.dimen.expandable_banner_collapse_view_width);
		FrameLayout.LayoutParams collapseViewLayoutParams = new FrameLayout.LayoutParams(
				expandIconWidth, expandIconWidth);
		collapseViewLayoutParams.gravity = Gravity.LEFT;
		collapseViewLayoutParams.topMargin = (int) theme
				.getDimension(R.dimen.expandable_banner_collaspe_icon_margin_top);
		collapseIcon = new ImageView(mContext);
		FrameLayout.LayoutParams expandIconLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		expandIconLayoutParams.gravity = Gravity.CENTER;
		collapseView.addView(collapseIcon, expandIconLayoutParams);

		addView(collapseView, collapseViewLayoutParams);
		// Registered for theme changes; notify reapplies the theme.
		EventDispatcher.getInstance().registerObserver(this,
				EventDispatcher.THEME_CHANGED);

		// create the animations for the banner's transitions.
		fadeInAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.color_fade_in);
		// Every animation is forced to 150 ms, replacing the duration in its resource, and gets
		// its duration and listener only if loading returned it.
		if (fadeInAnimation != null) {
			fadeInAnimation.setDuration(150);
		}

		popAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.expandable_banner_pop);
		if (popAnimation != null) {
			popAnimation.setDuration(150);
			popAnimation.setAnimationListener(new PopAnimationListener(this));
		}

		fadeOutAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.color_fade_out);
		if (fadeOutAnimation != null) {
			fadeOutAnimation.setDuration(150);
			fadeOutAnimation
					.setAnimationListener(new FadeOutAnimationListener(this));
		}

		pushAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.expandable_banner_push);
		if (pushAnimation != null) {
			pushAnimation.setDuration(150);
		}

		hideAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.color_fade_out);
		if (hideAnimation != null) {
			hideAnimation.setDuration(150);
			hideAnimation.setAnimationListener(new PushAnimationListener(this));
		}

		showAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.color_fade_in);
		if (showAnimation != null) {
			showAnimation.setDuration(150);
			showAnimation
					.setAnimationListener(new FadeInAnimationListener(this));
		}
	}

	protected void bindListeners() {
		// Giving the full panel a click listener makes it clickable, so touches on it are consumed
		// even though onClick does nothing for it.
		expandedPanel.setOnClickListener(this);
		collapseView.setOnClickListener(this);
		arrowIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == expandedPanel) {
			
		} else if (v == collapseView) {// Click to expand
			// Tapping the collapsed tab makes the panel visible, then plays the push animation on
			// it while the tab fades out.
			expandedPanel.setVisibility(View.VISIBLE);
			if (fadeInAnimation != null && popAnimation != null) {
				expandedPanel.startAnimation(pushAnimation);
                collapseView.startAnimation(fadeOutAnimation);
			}
		} else if (v == arrowIcon) {
			playShowAnimation();
		}
	}

	protected void playShowAnimation() {
		// The tab is made visible before it fades in, while the panel plays the pop animation.
		collapseView.setVisibility(View.VISIBLE);
		if (fadeInAnimation != null && popAnimation != null) {
			collapseView.startAnimation(fadeInAnimation);
			expandedPanel.startAnimation(popAnimation);
		}
	}

	public final void setExpanded(boolean isStayCollapsed) {
		// Acts only when the banner is not shown yet: true shows just the collapsed tab, false
		// shows the full panel, and then the whole banner fades in.
		if (!expanded) {
			if (isStayCollapsed) {
				expandedPanel.setVisibility(View.GONE);
				collapseView.setVisibility(View.VISIBLE);
			} else {
				expandedPanel.setVisibility(View.VISIBLE);
				collapseView.setVisibility(View.GONE);
			}

			if (showAnimation != null) {
				animating = true;
				startAnimation(showAnimation);
			}

			expanded = true;
		}
	}

	public final void collapse() {
		if (expanded) {
			// With no hide animation, or while the show animation is flagged as running, both
			// parts are hidden immediately instead.
			if (hideAnimation != null && !animating) {
				startAnimation(hideAnimation);
			} else {
				expandedPanel.setVisibility(View.GONE);
				collapseView.setVisibility(View.GONE);
			}

			expanded = false;
		}
	}

	@Override
	public boolean isShown() {
		return expanded;
	}

	protected void applyTheme() {
		ResourceProvider theme = ThemeManager.getInstance().getResourceProvider();

		collapseView.setBackgroundDrawable(theme
				.getDrawable("expandable_banner_floating_bg.9.png"));
		Drawable icon = theme.getDrawable(arrowImageName);
		// The tab icon is replaced only when the theme supplies one; otherwise the previous
		// drawable stays.
		if (icon != null) {
			collapseIcon.setImageDrawable(icon);
		}

		expandedPanel.setBackgroundDrawable(theme
				.getDrawable("expandable_banner_bg.9.png"));
		arrowIcon.setImageDrawable(theme
				.getDrawable("expandable_banner_collapse_arrow.png"));
		separatorView.setBackgroundDrawable(theme
				.getDrawable("expandable_banner_sperator.9.png"));
	}

	@Override
	public void notify(AppEvent event) {
		// Only theme-change events are handled; any other event is ignored.
		if (event.type == EventDispatcher.THEME_CHANGED) {
			applyTheme();
		}
	}
}
