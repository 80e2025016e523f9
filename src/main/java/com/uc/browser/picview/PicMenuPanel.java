/*
 * Bottom pop-up menu for picture mode with graffiti, page-attribute and save-all buttons. It
 * inflates its layout once, themes the frame and buttons in onThemeChanged, and places itself just
 * above the toolbar at the bottom of the screen. Every button click goes to a single
 * PicMenuListener as a view id. A touch-down to the right of the menu content is handled by the
 * panel itself and does not reach the buttons.
 */
package com.uc.browser.picview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.uc.addon.engine.AddonWrapper;
import com.uc.framework.AbstractPanel;
import com.uc.framework.AddonManager;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.CompositeDrawable;
import com.uc.util.Utilities;
import com.uc.widget.Button;

/**
 * 底部弹出框
 * 
 *
 */
public final class PicMenuPanel extends AbstractPanel implements View.OnClickListener {
	/**
	 * Root of the inflated menu. Its measured height sets the panel's position, and its measured
	 * width bounds the outside-touch test.
	 */
	private LinearLayout contentLayout = null;//布局
	private CompositeDrawable frameDrawable = null; //9.png
	private Button graffitiButton = null; //涂鸦
	private Drawable graffitiIcon = null; 
	private Button pageButton = null;//页面属性
	private ImageView separatorLine2 = null; 
	private Drawable pageIcon = null;
	private Button saveAllButton = null;//保存所有
	private Drawable saveAllIcon = null;
	private ImageView separatorLine3 = null;
	private PicMenuListener listener11 = null;
	private int cursorHeight;
	/**
	 * Subtracted when placing the panel so the menu sits above the toolbar.
	 */
	private int toolbarHeight;
	
	public PicMenuPanel(Context context) {
		super(context);
		contentLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.picturemode_panel, null);
		graffitiButton = (Button) contentLayout.findViewById(R.id.picturemode_graffiti);
		pageButton = (Button) contentLayout.findViewById(R.id.picturemode_page);
		saveAllButton = (Button) contentLayout.findViewById(R.id.picturemode_saveall);
		separatorLine2 = (ImageView) contentLayout.findViewById(R.id.picturemode_separate_line_2);
		separatorLine3 = (ImageView) contentLayout.findViewById(R.id.picturemode_separate_line_3);
		ThemeManager.getInstance().getResourceProvider();
		graffitiButton.setText(ResourceProvider.getString(623));
		ThemeManager.getInstance().getResourceProvider();
		pageButton.setText(ResourceProvider.getString(624));
		ThemeManager.getInstance().getResourceProvider();
		saveAllButton.setText(ResourceProvider.getString(1541));
		graffitiButton.setOnClickListener(this);
		pageButton.setOnClickListener(this);
		saveAllButton.setOnClickListener(this);
		// Graffiti stays visible when the addon is absent and is hidden only when the addon exists
		// but is inactive. INVISIBLE keeps the button's slot in the layout, so the other buttons
		// do not shift.
		AddonWrapper addon = AddonManager.getInstance().findAddon("scsht");
		if ((addon != null) && !addon.isActive()) {
			graffitiButton.setVisibility(View.INVISIBLE);
		}
		ThemeManager.getInstance().getResourceProvider();
		cursorHeight = (int) ResourceProvider.getDimension(R.dimen.mainmenu_cursor_height);
		ThemeManager.getInstance().getResourceProvider();
		toolbarHeight = (int) ResourceProvider.getDimension(R.dimen.toolbar_height);
		setContentView(contentLayout);
		// onThemeChanged needs the buttons and separators found above, so theming and placement
		// must come after those lookups.
		onThemeChanged();
		resizeToScreenWidth();
	}

	@Override
	public final void resizeToScreenWidth() {
		super.resizeToScreenWidth();
		if (contentLayout != null) {
			// y = screen height − toolbar height − menu height, so the menu's bottom meets the
			// toolbar's top. For example, 800 − 96 − 120 places it at y = 584.
			setPosition(0, Utilities.screenHeight - toolbarHeight - contentLayout.getMeasuredHeight());
		}
	}

	@Override
	public final void onThemeChanged() {
		super.onThemeChanged();
		ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
		// A fresh left, middle and right nine-patch frame is built on each theme change, so the
		// frame picks up the current theme's images.
		frameDrawable = new CompositeDrawable(new Drawable[] { provider.getDrawable("picview_frame_multi_window_left.9.png"),
				provider.getDrawable("picview_frame_multi_window_mid.9.png"), provider.getDrawable("picview_frame_multi_window_right.9.png") });
		frameDrawable.setRatio(0.27f);
		contentLayout.setBackgroundDrawable(frameDrawable);

		// Both paddings come from dimension resources. iconPadding separates each icon from its
		// text, and itemPadding sets each button's left and right padding.
		int iconPadding = (int) ResourceProvider.getDimension(R.dimen.picturemode_more_menu_item_icon_padding);
		int itemPadding = (int) ResourceProvider.getDimension(R.dimen.picturemode_pannel_item_padding);
		graffitiIcon = provider.getDrawable("picturemode_graffiti_icon.png");
		graffitiButton.setTextColorName("add_favourite_btn_text_color_selector.xml");
		graffitiButton.setBackgroundName("add_favourite_btn_bg_selector.xml");
		graffitiButton.applyTheme();
		graffitiButton.setCompoundDrawablesWithIntrinsicBounds(graffitiIcon, null, null, null);
		graffitiButton.setCompoundDrawablePadding(iconPadding);
		graffitiButton.setPadding(itemPadding, 0, itemPadding, 0);

		pageIcon = provider.getDrawable("picturemode_page_icon.png");
		pageButton.setTextColorName("add_favourite_btn_text_color_selector.xml");
		pageButton.setBackgroundName("add_favourite_btn_bg_selector.xml");
		pageButton.applyTheme();
		pageButton.setCompoundDrawablesWithIntrinsicBounds(pageIcon, null, null, null);
		pageButton.setCompoundDrawablePadding(iconPadding);
		pageButton.setPadding(itemPadding, 0, itemPadding, 0);

		saveAllIcon = provider.getDrawable("picturemode_saveall_icon.png");
		saveAllButton.setTextColorName("add_favourite_btn_text_color_selector.xml");
		saveAllButton.setBackgroundName("add_favourite_btn_bg_selector.xml");
		saveAllButton.applyTheme();
		saveAllButton.setCompoundDrawablesWithIntrinsicBounds(saveAllIcon, null, null, null);
		saveAllButton.setCompoundDrawablePadding(iconPadding);
		saveAllButton.setPadding(itemPadding, 0, itemPadding, 0);
		separatorLine2.setBackgroundDrawable(provider.getDrawable("picturemode_separate_line.png"));
		separatorLine3.setBackgroundDrawable(provider.getDrawable("picturemode_separate_line.png"));
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		boolean dispatch = true;
		// Action 0 is ACTION_DOWN. A press to the right of the content's measured width calls
		// setOptionSelected(true) and is consumed by returning true without reaching the children.
		// Every other event is dispatched normally.
		if (event.getAction() == 0 && event.getX() > contentLayout.getMeasuredWidth()) {
			setOptionSelected(true);
		} else {
			dispatch = super.dispatchTouchEvent(event);
		}
		return dispatch;
	}

	public final void setListener(PicMenuListener listener) {
		listener11 = listener;
	}

	@Override
	public final void onClick(View view) {
		if (listener11 != null) {
			listener11.onMenuClick(view.getId());
		}
	}

	@Override
	protected final void onShowStart() {
		super.onShowStart();
	}

	@Override
	protected final void onShowEnd() {
		super.onShowEnd();
	}
	
	/**
	 * Hides the graffiti and save-all buttons, leaving the page button, then recomputes the
	 * panel's position.
	 */
	public final void hideButtons() {
		if (graffitiButton != null) {
			graffitiButton.setVisibility(View.INVISIBLE);
		}
		if (saveAllButton != null) {
			saveAllButton.setVisibility(View.INVISIBLE);
		}
		resizeToScreenWidth();
	}

	/**
	 * Leaves the panel in the same state as hideButtons: graffiti and save-all are invisible, the
	 * page button is untouched, and the position is recomputed.
	 */
	public final void initialize() {
		if (graffitiButton != null) {
			graffitiButton.setVisibility(View.INVISIBLE);
		}
		if (saveAllButton != null) {
			saveAllButton.setVisibility(View.INVISIBLE);
		}
		resizeToScreenWidth();
	}
}
