/*
 * Title bar that, on large screens, also hosts a landscape toolbar: switchToolbarPlacement moves
 * mContent between mContainer and the middle bottomBar item, creating the Toolbar on first use. A
 * second area, container2, shows one feature view at a time keyed by FeatureKey. Layout and reveal
 * are chained through posted tasks: scheduleLayoutUpdate posts ToolbarLayoutTask, whose callback
 * may be a ToolbarShowTask that calls animateShow. captureSnapshot draws the bar into a bitmap
 * that mContent uses as its background.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.webwindow.FeatureAccessHelper;
import com.uc.browser.webwindow.FeatureKey;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.toolbar.IncognitoToolbarItem;
import com.uc.widget.toolbar.ReadModeToolbarItem;
import com.uc.widget.toolbar.TipToolbarItem;
import com.uc.widget.toolbar.Toolbar;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

/**
 * Main toolbar
 */
public final class ToolbarView extends BaseTitleBar implements ToolbarCallback
{
	/**
	 * Allocated on the first capture at the bar width and address bar height, then reused.
	 */
	private Bitmap snapshot;	
	Toolbar toolbarWindow = null;
	// No initializers: initToolbarItems fills these from the super constructor (initViews).
	private ToolbarItems toolbarModel;
	/**
	 * Middle toolbar slot; switchToolbarPlacement moves mContent into it on large screens.
	 */
	ToolbarItem bottomBar;
	/**
	 * Set by a placement switch or markBusy, and cleared by scheduleLayoutUpdate; finishPending
	 * acts only while it is set.
	 */
	private boolean busy = false;
	/**
	 * True while container2 holds a feature view. scheduleLayoutUpdate posts nothing without it.
	 */
	private boolean hasContent = false;
	private boolean hasPendingUpdate;
	private boolean suppressed;
	/**
	 * Key of the view in container2; null when the container is empty.
	 */
	private FeatureKey webWindow;
	/**
	 * Created by the first showWindowContent, right-aligned, and kept GONE until animateShow.
	 */
	FrameLayout container2;

	public ToolbarView(Context context)
	{
		super(context);
	}

	@Override
	protected final void initViews()
	{
		// Items are built only on large screens, so toolbarModel and bottomBar stay null
		// otherwise.
		super.initViews();
		mContent.setListener(this);
		if (Utilities.isLargeScreen)
		{
			initToolbarItems();
		}
		refresh();
	}

	/**
	 * Returns false when mContent already sits where the screen size wants it. Either move sets
	 * busy, so finishPending lays out again afterwards.
	 */
	public final boolean switchToolbarPlacement(int parentWidth)
	{
		boolean suc = true;
		// This branch relies on bottomBar, which initToolbarItems builds.
		if (Utilities.isLargeScreen && mContent.getParent() == mContainer)
		{
			// The container's right margin came from mContent's separator position, so it is
			// hidden during the move.
			if (container2 != null && View.GONE != container2.getVisibility())
			{
				container2.setVisibility(View.GONE);
			}
			// A view must leave its old parent before addView, or Android throws
			// IllegalStateException.
			mContainer.removeView(mContent);
			// An offset at or below half of parentWidth becomes exactly half; for example, 400
			// with parentWidth 1080 becomes 540. A larger offset is kept.
			if (bottomBar.getIconOffset() <= parentWidth / 2)
			{
				bottomBar.setIconOffset(parentWidth / 2);
				if (toolbarWindow != null)
				{
					toolbarWindow.layoutItems(true);
				}
			}
			mContent.loadDrawables();
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			bottomBar.addView(mContent, lp);
			if (toolbarWindow == null)
			{
				toolbarWindow = new Toolbar(getContext(), false, null);
	            toolbarWindow.setItems(toolbarModel);
	            if (mListener != null) toolbarWindow.setListener(mListener.getToolBar());
	            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
	                    mBarHeight);
	            mContainer.addView(toolbarWindow, params);
			}
			
			toolbarWindow.setVisibility(View.VISIBLE);
			busy = true;
		}
		else if (!Utilities.isLargeScreen && mContent.getParent() != mContainer)
		{
			if (container2 != null && View.GONE != container2.getVisibility())
			{
				container2.setVisibility(View.GONE);
			}
			// Content outside mContainer means the large-screen branch ran before, so bottomBar
			// and toolbarWindow exist here.
			bottomBar.removeView(mContent);
			toolbarWindow.setVisibility(View.GONE);
			mContent.loadDrawables();
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			mContainer.addView(mContent, lp);
			busy = true;
		}
		else
		{
			suc = false;
		}
		return suc;
	}

	public final Toolbar getToolbarWindow()
	{
		return toolbarWindow;
	}

	public final ToolbarItems getToolbarModel()
	{
		return toolbarModel;
	}

	/**
	 * Builds the landscape toolbar items on the first call.
	 * @return true if the items already existed
	 */
	public final boolean initToolbarItems()
	{
		boolean suc = true;
		if (toolbarModel == null)
		{
			suc = false;
			// Items are added in bar order: back, forward, the empty bottomBar slot, menu, window
			// count, homepage.
			toolbarModel = new ToolbarItems();

            ToolbarItem item = new ToolbarItem(getContext(), 30035, "controlbar_backward",
                                               "toolbar_2_patchdrawable_landscape.xml", null);
            item.setEnabled(false);
            toolbarModel.addItem(item);

            item =
                new ReadModeToolbarItem(getContext(), "controlbar_forward",
                                        "toolbar_2_patchdrawable_landscape.xml");
            item.setEnabled(false);
            toolbarModel.addItem(item);

			bottomBar = new ToolbarItem(getContext());
			toolbarModel.addItem(bottomBar);

			item = new ToolbarItem(getContext(), 30029, "controlbar_menu",
								   "toolbar_2_patchdrawable_landscape.xml", null);
			item = new TipToolbarItem(getContext(), 30029, "controlbar_menu",
								   "toolbar_2_patchdrawable_landscape.xml");
			toolbarModel.addItem(item);

            // In incognito the window item uses the incognito icon. The count's colours are
            // refreshed before the icon.
            if (SettingModel.getBooleanValueByKey("IsNoFootmark"))
            {
            	item =
                    new IncognitoToolbarItem(getContext(),
                                             "toolbaritem_ext_incognito_on_multiwin_normal",
                                             "toolbar_2_patchdrawable_landscape.xml");
        	    item.setColorSelectorName("toolbaritem_winnum_color_selector_ls.xml");
        	    ((IncognitoToolbarItem) item).setIncognito(true);
            }
            else
            {
	            item =
	                new IncognitoToolbarItem(getContext(), "controlbar_window",
	                                         "toolbar_2_patchdrawable_landscape.xml");
	    	    item.setColorSelectorName("toolbaritem_winnum_color_selector_ls.xml");
	    	    ((IncognitoToolbarItem) item).setIncognito(false);
            }
            
    	    ((IncognitoToolbarItem) item).refreshTheme();
	        item.refreshIcon();	
	        
	        toolbarModel.addItem(item);
	        
	        item = new ToolbarItem(getContext(), 30040, "controlbar_homepage",
								   "toolbar_2_patchdrawable_landscape.xml", null);
			toolbarModel.addItem(item);
		}
		return suc;
	}

	/**
	 * Draws this bar into a bitmap and hands it to the content view as its background.
	 */
	private void captureSnapshot()
	{
		// mContent's drawing is suppressed while the bar draws itself, so the bitmap holds only
		// the surrounding bar. mContent then gets its left and right x in window coordinates; for
		// example, x 120 and width 600 give 120 to 720.
		if (snapshot == null)
		{
			ThemeManager.getInstance().ensureLoaded();
			int height = (int)ResourceProvider.getDimension(R.dimen.address_bar_height);
			snapshot = Bitmap.createBitmap(getWidth(),
										   height,
										   Bitmap.Config.ARGB_8888);
		}
		Canvas c = new Canvas(snapshot);
		mContent.setSuppressDraw(true);
		draw(c);
		mContent.setSuppressDraw(false);
		int[] location = new int[] {0, 0};
		mContent.getLocationInWindow(location);
		mContent.setBitmap(snapshot, location[0], location[0] + mContent.getWidth());
		if (bottomBar != null)
		{
			// The icon goes to the full cached width until ToolbarSyncTask puts it back at half.
			bottomBar.setIconOffset(Utilities.cachedWidth);
		}
		if (toolbarWindow != null)
		{
			toolbarWindow.layoutItems(true);
		}
	}

	@Override
	public final void loadBackground()
	{
		captureSnapshot();
	}

	@Override
	public final void onScreenshotRefresh()
	{
		captureSnapshot();
	}

	/**
	 * restore ToolbarItem icon to center once it's visible
	 */
	public final void syncToolbarLater()
	{
		post(new ToolbarSyncTask(this));
	}

	@Override
	public final void refresh()
	{
		super.refresh();
		if (toolbarModel == null)
		{
		}
	}

	public final void showWindowContent(View v, FrameLayout.LayoutParams lp, FeatureKey key, boolean fromRmb, Runnable callback)
	{
		// A null view or key does nothing. The new view replaces the current one when there is
		// none, the key is the same, or the current key's access value is not higher. For example,
		// a current value of 3 blocks a new value of 2 but allows 3 or 5.
		if (v != null && key != null && (webWindow == null || webWindow == key || FeatureAccessHelper.getAccessValue(webWindow) <= FeatureAccessHelper.getAccessValue(key)))
		{
			if (container2 == null)
			{
				if (container2 == null)
				{
					container2 = new FrameLayout(getContext());
					container2.setVisibility(View.GONE);
					RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					addView(container2, lp2);
				}
			}
			// Passing the current key with doAnim false clears the old view and resets hasContent
			// and webWindow before they are set for the new one.
			hideWindowContent(webWindow, false);
			webWindow = key;
			hasContent = true;
			if (container2.getChildCount() > 0)
			{
				container2.removeAllViews();
			}
			container2.addView(v, lp);
			// hasContent is true here, so the layout task is always posted and the reveal follows
			// it; fromRmb selects the scale animation.
			scheduleLayoutUpdate(new ToolbarShowTask(this, fromRmb, callback));
		}
	}

	public final boolean isShowingWindow(FeatureKey key)
	{
		// A null key asks whether any content is visible. Otherwise only the key identity is
		// compared, even while the container is hidden.
		if (key == null)
		{
			return container2 != null && container2.getVisibility() == View.VISIBLE;
		}
		return webWindow == key;
	}

	/**
	 * Only hides the container; its view and key stay, so animateShow can reveal it again.
	 */
	public final void hideCurrentWindow() {
		hideWindowContent(webWindow, true);
	}

	/**hide */
	public final void hideWindowContent(FeatureKey key, boolean doAnim)
	{
		if (container2 != null)
		{
			// With doAnim true, the container is only set GONE, whatever the key. With false, it
			// is emptied only when key is the current one, so a stale key does nothing.
			if (doAnim)
			{
				if (View.GONE != container2.getVisibility())
				{
					container2.setVisibility(View.GONE);
				}
			}
			else if (webWindow == key)
			{
				if (View.GONE != container2.getVisibility())
				{
					container2.setVisibility(View.GONE);
				}
				container2.removeAllViews();
				hasContent = false;
				webWindow = null;
			}
		}
	}

	void animateShow(boolean fromRmb, Runnable runnedOnAnimComplete)
	{
		if (container2 != null)
		{
			if (container2.getVisibility() != View.VISIBLE)
			{
				container2.setVisibility(View.VISIBLE);
			}
			// The container scales from 80% to full size around its centre over 600 ms, with the
			// callback attached through ContentAnimationListener. Otherwise the callback is
			// posted, and it is skipped when the view has no handler.
			if (fromRmb)
			{
				final float SHOW_SCALE_MIN = 0.8f;
				ScaleAnimation anim = new ScaleAnimation(SHOW_SCALE_MIN,
						1.0f,
						SHOW_SCALE_MIN,
						1.0f,
						ScaleAnimation.RELATIVE_TO_SELF,
						0.5f,
						ScaleAnimation.RELATIVE_TO_SELF,
						0.5f);
				final int ANIMATION_DURATION = 600;
				anim.setDuration(ANIMATION_DURATION);
				anim.setInterpolator(new DecelerateInterpolator(1.5f));
				if (runnedOnAnimComplete != null)
				{
					anim.setAnimationListener(new ContentAnimationListener(runnedOnAnimComplete));
				}
				container2.startAnimation(anim);
			}
			else if (getHandler() != null)
			{
				getHandler().post(new OptionalRunTask(this, runnedOnAnimComplete));
			}
		}
	}

	/**
	 * Re-lays out the content container while it holds content, then runs the callback.
	 */
	void scheduleLayoutUpdate(Runnable runnedOnAnimComplete)
	{
		// Without content the callback is dropped, not run.
		if (hasContent)
		{
			post(new ToolbarLayoutTask(this, runnedOnAnimComplete));
		}
		// busy is cleared even when nothing was posted.
		busy = false;
	}

	public final void finishPending()
	{
		if (busy)
		{
			scheduleLayoutUpdate(null);
		}
	}

	public final void markBusy()
	{
		busy = true;
	}

	public final void markDirty()
	{
		hasPendingUpdate = true;
	}

	public final void markSuppressed()
	{
		suppressed = true;
	}

	public final FeatureKey getCurrentWindow()
    {
        return webWindow;
    }

	public final void resetContent()
    {
        // The same closing steps as ToolbarSyncTask, without its icon-offset check.
        scheduleLayoutUpdate(null);
        animateShow(false, null);
    }

    public final View getContainer()
    {
		// Null until the first showWindowContent.
		return container2;
	}
}
