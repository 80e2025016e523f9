/*
 * Builds a toolbar button on a RelativeLayout that holds an optional icon and optional text, or,
 * in window-count mode, a centred number over the icon. Every constructor ends in init, which
 * subclasses may override. The refreshTheme and refreshIcon methods load the icon from a themed
 * drawable group or a plain resource. Text colour comes from a colour selector until setTextColor
 * locks it. The setWinNum method updates the count and lays the item out in place while
 * requestLayout is suppressed, and it can start a 400 ms animation in which dispatchDraw paints a
 * cached image plus a growing, fading copy.
 */
package com.uc.widget.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.DrawableResource;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import android.animation.Animator;
import android.animation.ValueAnimator;
import com.uc.util.BitmapUtils;
import com.uc.util.Utilities;

public class ToolbarItem extends RelativeLayout implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
	protected TextView textView;
	private String colorSelectorName;
	private String badgeText;
	private ImageView iconView;
	private int itemId;
	private boolean winNumMode;
	private int winNum;
	private String imageKey;
	private String themeGroup;
	private String title;
	private int iconOffset;
	/**
	 * While this is true, requestLayout is swallowed; setWinNum and setPressedState set it around
	 * their in-place changes.
	 */
	private boolean layoutSuppressed;
	/**
	 * True when the cached bitmap must be re-rendered from the children; it is set at animation
	 * start and when the cache is reallocated for a new size.
	 */
	private boolean cacheDirty;
	private Bitmap cacheBitmap;
	private Canvas cacheCanvas;
	private Matrix cacheMatrix;
	private Paint cachePaint;
	private ValueAnimator animator;
	/**
	 * The scale of the overlay copy, with animOffset setting its fade; both stay at 1 and 0
	 * outside an animation.
	 */
	private float animScale;
	private float animOffset;
	/**
	 * Set by setTextColor and never cleared here; once set, setTextColorList, setColorSelectorName
	 * and refreshTheme leave the text colour alone.
	 */
	private boolean textColorLocked;
	private boolean empty;

    /**
     * Clears the press background on a later message-loop turn; onTouchEvent posts it on release
     * or cancel.
     */
    private static class ReleasePressTask implements Runnable {
        final ToolbarItem owner;

        ReleasePressTask(ToolbarItem toolbaritem) {
            owner = toolbaritem;
        }

        @Override
        public final void run() {
            owner.setPressedState(false);
        }
    }


	public boolean isEmpty() {
		return empty;
	}

	public final boolean getWinNumMode() {
		return winNumMode;
	}

	private int mode;

	private ToolbarItem(Context context, int itemId, String imageKey,
			String themeGroup, String title, boolean flag) {
		super(context);
		this.itemId = 0;
		winNum = 0;
		iconOffset = 0;
		layoutSuppressed = false;
		cacheDirty = false;
		cacheBitmap = null;
		cacheCanvas = null;
		cacheMatrix = null;
		cachePaint = null;
		animator = null;
		animScale = 1.0F;
		animOffset = 0.0F;
		textColorLocked = false;
		android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(
				-2, -2);
		// Rule 15 centres the icon vertically, and the gravity of 17 passed below centres the
		// content.
		layoutparams.addRule(15);
		// Because init runs inside the constructor, an override in a subclass runs before that
		// subclass's own fields are assigned.
		init(context, itemId, imageKey, themeGroup, title, flag, 17,
				layoutparams);
	}

	public ToolbarItem(Context context, String imageKey, String title,
			android.widget.RelativeLayout.LayoutParams layoutparams) {
		super(context);
		itemId = 0;
		winNum = 0;
		iconOffset = 0;
		layoutSuppressed = false;
		cacheDirty = false;
		cacheBitmap = null;
		cacheCanvas = null;
		cacheMatrix = null;
		cachePaint = null;
		animator = null;
		animScale = 1.0F;
		animOffset = 0.0F;
		textColorLocked = false;
		// Gravity 51 places the content at the top left, and the caller's layout params go to the
		// icon.
		init(context, 0x11171, imageKey, null, title, false, 51, layoutparams);
	}

	public ToolbarItem(Context context) {
		this(context, 0, null, null, null, false);
	}

	public ToolbarItem(Context context, int itemId, String imageKey,
			String themeGroup, String title) {
		this(context, itemId, imageKey, themeGroup, title, false);
	}

	protected void init(Context context, int itemId, String imageKey,
			String themeGroup, String title, boolean winNumMode, int gravity,
			android.widget.RelativeLayout.LayoutParams layoutParams) {
		this.itemId = itemId;
		this.imageKey = imageKey;
		this.themeGroup = themeGroup;
		this.title = title;
		this.winNumMode = winNumMode;
		// An item with neither an image key nor a title is empty and is never made focusable or
		// clickable below.
		if (this.imageKey == null && this.title == null)
			empty = true;
		else
			empty = false;
		Resources resources = getResources();
		// The icon and the count text are both centred in the parent, so the number sits on the
		// icon. The icon view exists even without an image key, and the text starts as 1.
		if (this.winNumMode) {
			colorSelectorName = "toolbaritem_winnum_color_selector.xml";
			layoutParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
			layoutParams.addRule(13);
			iconView = new ImageView(context);
			iconView.setLayoutParams(layoutParams);
			textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			textView.setSingleLine(true);
			layoutParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
			layoutParams.addRule(13);
			textView.setLayoutParams(layoutParams);
			// A style of 1 makes the count bold.
			textView.setTypeface(null, 1);
			int paddingLeft = (int) resources
					.getDimension(R.dimen.toolbar_item_winnum_padding_left);
			int paddingTop = (int) resources
					.getDimension(R.dimen.toolbar_item_winnum_padding_top);
			textView.setPadding(paddingLeft, paddingTop, 0, 0);
			textView.setTextSize(0,
					resources.getDimension(R.dimen.toolbar_item_winnum_textsize));
			textView.setText("1");
		} else {
			colorSelectorName = "toolbaritem_text_color_selector.xml";
			setGravity(gravity);
			if (this.imageKey != null) {
				iconView = new ImageView(context);
				iconView.setLayoutParams(layoutParams);
				// This id lets the text's rule 1 place the text to the right of the icon.
				iconView.setId(0x8F90000);
			}
			if (this.title != null) {
				textView = new TextView(context);
				textView.setGravity(Gravity.CENTER);
				textView.setSingleLine(true);
				textView.setText(this.title);
				textView.setTextSize(0, resources
						.getDimension(R.dimen.toolbar_item_textsize));
				layoutParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
				layoutParams.addRule(15);
				// Place the text to the right of the icon
				layoutParams.addRule(1, 0x8F90000);
				layoutParams
						.setMargins((int) resources
								.getDimension(R.dimen.toolbar_item_image_margin_left),
								0, 0, 0);
				textView.setLayoutParams(layoutParams);
			}
		}
		if (iconView != null)
			addView(iconView);
		if (textView != null)
			addView(textView);
		if (!empty) {
			setEnabled(true);
			setFocusable(true);
			setClickable(true);
		}
	}

	protected final void updateBackground(boolean force) {
		if (!force && getBackground() != null) {
		}
	}

	/**
	 * Loads the icon with the same lookup as refreshIcon, then applies the selector chosen in init
	 * unless the colour is locked. A null drawable leaves the old icon in place.
	 */
	public void refreshTheme() {
		ResourceProvider resourceProvider = ThemeManager.getInstance()
				.getResourceProvider();
		if (!empty && getBackground() != null) {
			updateBackground(true);
		}
		if (themeGroup != null && imageKey != null) {
			DrawableResource drawableresource = (DrawableResource) resourceProvider
					.getResource(themeGroup);
			if (drawableresource != null) {
				Drawable drawable = drawableresource.getDrawable(imageKey);
				setIconDrawable(drawable);
			}
		} else if (imageKey != null) {
			Drawable drawable1 = resourceProvider.getResource(imageKey);
			setIconDrawable(drawable1);
		}
		if (textView != null) {
			ColorStateList colorstatelist = ResourceProvider
					.getColorStateList(colorSelectorName);
			if (colorstatelist != null && !textColorLocked)
				textView.setTextColor(colorstatelist);
		}
	}

	public final int getItemId() {
		return itemId;
	}

	public final void setItemId(int i) {
		itemId = i;
	}

	public final int getIconOffset() {
		return iconOffset;
	}

	public final void setIconOffset(int i) {
		iconOffset = i;
	}

	protected final ImageView getIconView() {
		return iconView;
	}

	protected final void setIconDrawable(Drawable drawable) {
		if (drawable != null && iconView != null)
			iconView.setImageDrawable(drawable);
	}

	public final String getImageKey() {
		return imageKey;
	}

	public final void setImageKey(String imageKey) {
		this.imageKey = imageKey;
	}

	public final String getThemeGroup() {
		return themeGroup;
	}

	public final void setThemeGroup(String group) {
		themeGroup = group;
	}

	public final void setBadgeText(String badgeText) {
		this.badgeText = badgeText;
	}

	public final void setText(String title) {
		if (textView != null)
			textView.setText(title);
	}

	public final void setTextColorList(ColorStateList colorstatelist) {
		if (textView != null && !textColorLocked)
			textView.setTextColor(colorstatelist);
	}

	/**
	 * A fixed colour wins from now on, and it also blocks later selector changes.
	 */
	public final void setTextColor(int i) {
		if (textView != null) {
			textView.setTextColor(i);
			textColorLocked = true;
		}
	}

	public final String getColorSelectorName() {
		return colorSelectorName;
	}

	/**
	 * Once the colour is locked, the new selector name is not even stored.
	 */
	public final void setColorSelectorName(String name) {
		if (!textColorLocked) {
			colorSelectorName = name;
			ThemeManager.getInstance().getResourceProvider();
			setTextColorList(ResourceProvider.getColorStateList(colorSelectorName));
		}
	}

	public final int getWinNum() {
		return winNum;
	}

	/**
	 * Does nothing outside window-count mode. Before the first layout, when the width is 0, only
	 * the text changes. After that, the item measures and lays itself out at its current bounds
	 * while requestLayout is swallowed, so the new count does not make the parent relayout.
	 */
	public void setWinNum(int count, boolean animate) {
		if (winNumMode) {
			winNum = count;
			if (getWidth() <= 0) {
				textView.setText(String.valueOf(winNum));
			} else {
				layoutSuppressed = true;
				textView.setText(String.valueOf(winNum));
				int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
				int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
				forceLayout();
				measure(widthSpec, heightSpec);
				layout(getLeft(), getTop(), getRight(), getBottom());
				invalidate();
				layoutSuppressed = false;
			}
			if (animate) {
				if (animator == null) {
					animator = ValueAnimator.ofFloat(new float[] { 1.0F });
					animator.setDuration(400L);
					animator.setInterpolator(new AccelerateDecelerateInterpolator());
					animator.addListener(this);
					animator.addUpdateListener(this);
				}
				// The animator is created once and reused; each start fires onAnimationStart,
				// which marks the cache dirty.
				animator.start();
				invalidate();
			}
		}
	}

	@Override
	public void requestLayout() {
		if (!layoutSuppressed)
			super.requestLayout();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The normal path runs unless the animation has started or scaled the copy.
		if (!cacheDirty && animScale == 1.0F) {
			super.dispatchDraw(canvas);
		} else {
			// Draw the cached content, then a scaled and fading copy over it
			int i = (int) (255F * (1.0F - animOffset));
			int j = getWidth();
			int k = getHeight();
			if (cacheCanvas == null) {
				cacheCanvas = new Canvas();
				cacheMatrix = new Matrix();
				cachePaint = new Paint();
			}
			if (cacheBitmap == null || cacheBitmap.getWidth() != j
					|| cacheBitmap.getHeight() != k) {
				cacheBitmap = BitmapUtils.createBitmap(j, k, android.graphics.Bitmap.Config.ARGB_8888);
				// If the bitmap cannot be allocated, nothing at all is drawn for this frame,
				// children included.
				if (cacheBitmap == null)
					return;
				cacheCanvas.setBitmap(cacheBitmap);
				cacheDirty = true;
			}
			// Children are rendered into the cache only once per animation, on the first frame
			// after start, and again into a cache reallocated for a new size.
			if (cacheDirty) {
				cacheBitmap.eraseColor(0);
				super.dispatchDraw(cacheCanvas);
				cacheDirty = false;
			}
			canvas.drawBitmap(cacheBitmap, 0.0F, 0.0F, Utilities.plainPaint);
			cachePaint.setAlpha(i);
			// Scales about the centre using integer division; for example, a 75x50 item scales
			// about the point (37, 25).
			canvas.scale(animScale, animScale, j / 2, k / 2);
			// cacheMatrix is never changed from identity, so only the canvas scale enlarges this
			// copy.
			canvas.drawBitmap(cacheBitmap, cacheMatrix, cachePaint);
		}
	}

	public final void applyLandscapePadding() {
		if (textView != null) {
			Resources resources = getResources();
			int i = (int) resources
					.getDimension(R.dimen.toolbar_item_winnum_padding_left_landscape);
			int j = (int) resources
					.getDimension(R.dimen.toolbar_item_winnum_padding_top_landscape);
			textView.setPadding(i, j, 0, 0);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		boolean hasBackground = false;
		if(getBackground() != null) {
			hasBackground = true;
		}
		if(enabled) {
			if(iconView != null) {
				iconView.setAlpha(0xff);
			}
		} else {
			if(hasBackground) {
				setPressedState(false);
			}
			if(iconView != null) {
				// A disabled icon is drawn at alpha 90 out of 255.
				iconView.setAlpha(0x5a);
			}
		}
		if(textView != null) {
			textView.setEnabled(enabled);
		}
		super.setEnabled(enabled);
		if(!enabled && hasBackground) {
			setPressedState(false);
		}
	}

	public void refreshIcon() {
		ResourceProvider resourceprovider = ThemeManager.getInstance()
				.getResourceProvider();
		if (themeGroup != null && imageKey != null) {
			DrawableResource drawableresource = (DrawableResource) resourceprovider
					.getResource(themeGroup);
			if (drawableresource != null) {
				Drawable drawable = drawableresource.getDrawable(imageKey);
				setIconDrawable(drawable);
			}
		} else if (imageKey != null) {
			Drawable drawable1 = resourceprovider.getResource(imageKey);
			setIconDrawable(drawable1);
		}
	}

	public final int getMode() {
		return mode;
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		// The base result is returned unchanged; the press colour is handled alongside it.
		boolean handled = super.onTouchEvent(me);
		if (!isEnabled() || !isClickable()) {
			setPressedState(false);
		} else {
			switch (me.getAction()) {
			default:
				break;
			case MotionEvent.ACTION_DOWN:
				setPressedState(true);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The release runs on a later message-loop turn instead of inside this event.
				post(new ReleasePressTask(this));
				break;
			}
		}
		return handled;
	}

	private void setPressedState(boolean pressed) {
		// The background change may call requestLayout. It is swallowed only when the item already
		// has a width and no layout is pending, so a pending layout still goes through.
		layoutSuppressed = ((getRight() - getLeft() > 0) && !isLayoutRequested());
		if (pressed) {
			ThemeManager.getInstance().getResourceProvider();
			int i = ResourceProvider.getColor("toolbar_item_press_color");
			setBackgroundColor(i);
		} else {
			setBackgroundDrawable(null);
		}
		layoutSuppressed = false;
	}

	private void resetAnimationState() {
		animScale = 1.0F;
		animOffset = 0.0F;
		cacheDirty = false;
	}

	@Override
	public void onAnimationStart(Animator animator1) {
		if (animator1 == animator) {
			resetAnimationState();
			// Forces the children to be rendered into the cache on the next frame.
			cacheDirty = true;
		}
	}

	@Override
	public void onAnimationEnd(Animator animator1) {
		if (animator1 == animator)
			resetAnimationState();
	}

	@Override
	public void onAnimationCancel(Animator animator1) {
		if (animator1 == animator)
			resetAnimationState();
	}

	@Override
	public void onAnimationRepeat(Animator animator1) {
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueanimator) {
		// With progress p, the overlay is drawn at scale 1+p and alpha 255·(1−p). For example, p =
		// 0.5 gives scale 1.5 and alpha 127.
		if (valueanimator == animator && (animator.getAnimatedValue() instanceof Float)) {
			float progress = ((Float) animator.getAnimatedValue()).floatValue();
			animScale = 1.0F + progress;
			animOffset = 0.0F + progress;
			invalidate();
		}
	}
}
