/*
 * Keeps one banner shown at a time in the host. It removes the banner on a close click, on timeout
 * or on request, and passes other clicks to the banner's listener. show first dismisses every
 * current banner. It then wraps the new view in a clickable frame, adds it to the host, starts the
 * show animation and schedules a ten-second timeout through TimeoutHandler. Clicks arrive in
 * handleClick from the BannerClickListener made by createBuilder. dismissInternal removes the view
 * from the host, drops the list entry and pending timeouts, then calls onDismissed.
 */
package com.uc.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;

import java.util.ArrayList;
import java.util.List;

public final class BannerManager implements NotificationListener {
	private Context context;

	/**
	 * Banners now shown, in show order; each entry's view is the wrapping frame set in show.
	 */
	List banners = new ArrayList();

	private Animation.AnimationListener animationListener = new DismissAnimationListener(
			this);

	private BannerHost host;

	private Handler timeoutHandler = new TimeoutHandler(this);

	private Animation hideAnimation;

	private Animation showAnimation;

	/**
	 * Stops any running animation on every tracked banner's view.
	 */
	static void clearAnimations(BannerManager manager) {
		for (Object obj : manager.banners) {
			Banner banner = (Banner) obj;
			if (banner != null) {
				banner.getView().clearAnimation();
			}
		}
	}

	/**
	 * A click on the view whose id is BASE_ID, the close area, dismisses with animation as a user
	 * dismissal. Any other id goes to the banner's listener as the action id.
	 */
	static void handleClick(BannerManager manager, int bannerId, View view) {
		if (view != null) {
			// A copy: a listener may dismiss the banner, which removes it from the list.
			for (Object obj : new ArrayList(manager.banners)) {
				Banner banner = (Banner) obj;
				if (banner.bannerId == bannerId) {
					if (Banner.BASE_ID == view.getId()) {
						manager.dismissInternal(bannerId, true, true);
					} else if (banner.listener != null) {
						banner.listener.onAction(manager, bannerId, view.getId());
					}
				}
			}
		}
	}

	public BannerManager(Context context, BannerHost host) {
		this.context = context;
		this.host = host;
		EventDispatcher.getInstance().registerObserver(this,
				EventDispatcher.EVENT_TYPE_3);
		EventDispatcher.getInstance().registerObserver(this,
				EventDispatcher.EVENT_TYPE_1);
	}

	/**
	 * The type becomes the banner id, and the click listener is bound to it so clicks can be
	 * matched back to the banner.
	 */
	public final BannerBuilder createBuilder(int bannerType) {
		if (bannerType <= 0) {
			return null;
		}
		return new BannerBuilder(bannerType, context,
				new BannerClickListener(this, bannerType));
	}

	public final void show(Banner banner) {
		if (banner != null) {
			// Dismisses from the end so removals do not shift indexes not yet visited, with no
			// hide animation and not as a user dismissal.
			if (banners.size() > 0) {
				for (int i = banners.size() - 1; i >= 0; i--) {
					Banner b = (Banner) banners.get(i);
					dismissInternal(b.bannerId, false, false);
				}
			}
			// Without a host or a view, the banner is neither shown nor tracked, and no timeout is
			// scheduled.
			if (host != null && banner.getView() != null) {
				View bannerView = banner.getView();
				FrameLayout layout = new FrameLayout(context);
				layout.setClickable(true);
				layout.addView(bannerView);
				host.addToLayout(layout);
				// The banner's view becomes the frame, so later animations and removals act on the
				// frame while the show animation runs on the inner view.
				banner.setView(layout);
				Animation anim = AnimationUtils.loadAnimation(context,
						R.anim.banner_show);
				bannerView.startAnimation(anim);
				banners.add(banner);
				// dismiss automatically after ten seconds
				Message message = Message.obtain(timeoutHandler, 1);
				message.obj = banner;
				timeoutHandler.sendMessageDelayed(message, 10000L);
			}
		}
	}

	/**
	 * Dismissal requested by code, so the listener receives byUser as false.
	 */
	public final void dismiss(int bannerId, boolean animationEffect) {
		dismissInternal(bannerId, animationEffect, false);
	}

	/**
	 * Slides every banner up by the toolbar height when the share menu shows and down by the same
	 * amount otherwise, over 200 ms. Both animations are built once, shared by all banners and
	 * carry animationListener.
	 */
	public final void slideBanners(boolean isShareMenuShowing) {
		if (host != null) {
			if (banners.size() == 0) {
				return;
			}
			for (Object obj : banners) {
				Banner banner = (Banner) obj;
				View v = banner.getView();
				if (hideAnimation == null) {
					int toolbarHeight = (int) context.getResources()
							.getDimension(R.dimen.toolbar_height);
					hideAnimation = new TranslateAnimation(0, 0, 0,
							-toolbarHeight);
					hideAnimation.setDuration(200);
					hideAnimation.setAnimationListener(animationListener);
				}
				if (showAnimation == null) {
					int toolbarHeight = (int) context.getResources()
							.getDimension(R.dimen.toolbar_height);
					showAnimation = new TranslateAnimation(0, 0, 0,
							toolbarHeight);
					showAnimation.setDuration(200);
					showAnimation.setAnimationListener(animationListener);
				}
				if (isShareMenuShowing) {
					v.startAnimation(hideAnimation);
				} else {
					v.startAnimation(showAnimation);
				}
			}
		}
	}

	/**
	 * Removes only the first match, searching from the end. removeMessages(1) clears every pending
	 * timeout; with one banner shown, that is this banner's timeout.
	 */
	final void dismissInternal(int bannerId, boolean hasAnimation,
			boolean userDismiss) {
		for (int i = banners.size() - 1; i >= 0; i--) {
			Banner banner = (Banner) banners.get(i);
			if (banner.bannerId == bannerId) {
				if (hasAnimation) {
					Animation anim = AnimationUtils.loadAnimation(context,
							R.anim.banner_hide);
					banner.getView().startAnimation(anim);
				}
				host.removeFromLayout(banner.getView());
				banners.remove(i);
				timeoutHandler.removeMessages(1);

				if (banner.listener != null) {
					banner.listener.onDismissed(userDismiss);
				}
				break;
			}
		}
	}

	final void refreshBanners() {
		if (host != null) {
			for (Object obj : banners) {
				Banner banner = (Banner) obj;
				host.onViewReleased(banner.getView());
			}
		}
	}

	@Override
	public final void notify(AppEvent paramAppEvent) {
		// EVENT_TYPE_3 reapplies each banner's theme. EVENT_TYPE_1 passes each view to
		// host.onViewReleased.
		if (paramAppEvent.type == EventDispatcher.EVENT_TYPE_3) {
			for (Object obj : banners) {
				Banner banner = (Banner) obj;
				banner.refreshTheme();
			}
		} else {
			if (paramAppEvent.type == EventDispatcher.EVENT_TYPE_1) {
				refreshBanners();
			}
		}
	}
}
