/*
 * Builds a vertical panel of five rows in the order they are added. These are an account header, a
 * divider, a weighted scroll area holding a CellLayout of item views over a one-item tip, a second
 * divider, and a bottom bar with add and manager buttons. The fixed regions share one
 * ShortcutClickForwarder, which reports their view ids to actionListener, while item views get
 * itemClickListener instead. setListHeight supplies the height that setItems uses to load only the
 * visible rows first; the remaining items wait in pendingItems until resumePendingLoad posts a
 * ShortcutLoadTask. suspendLoading halts either loader between items, and updateBadgeState clears
 * that flag again.
 */
package com.uc.browser.addon.shortcutpanel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.account.UCAccountManager;
import com.uc.browser.account.UserPlatformInfo;
import com.uc.browser.addon.mgr.AddonDataProvider;
import com.uc.browser.comments.NewsCommentsBridge;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;
import com.uc.util.Utilities;

import java.util.ArrayList;

/**
 * 快捷扩展面板容器。包含顶部帐号区、中部扩展列表区(AddonScrollView/CellLayout)
 * 和底部添加/管理按钮区。外部通过ShortcutActionListener监听各可点击区域
 *
 */
public class ShortcutParentView extends LinearLayout {
	/**
	 * ShortcutClickForwarder reads this at click time, so it can be set after construction; while
	 * it is null, clicks on the header and bottom buttons do nothing.
	 */
	ShortcutActionListener actionListener;

	private AddonScrollView scrollView;
	private RelativeLayout accountLayout;
	/**
	 * Package-visible because ShortcutLoadTask adds deferred item views to it directly.
	 */
	CellLayout cellLayout;

	/**
	 * Attached to each item view when that view is created, so a new listener reaches only views
	 * made afterwards by setItems or ShortcutLoadTask.
	 */
	OnClickListener itemClickListener;

	private View addItemContainer;
	private ImageView addItemIcon;
	private View managerContainer;
	private ImageView managerIcon;
	private ImageView updateNumIcon;
	private TextView updateNumText;
	private ImageView emptyTipIcon;
	private TextView emptyTipText;

	private FrameLayout accountIconContainer;
	private ImageView accountIcon;//帐号区右侧红点，表示未读评论
	private TextView usernameText;
	private TextView loginPromptText;
	private TextView userInfoText;
	private View topDivider;
	private View bottomDivider;

	/**
	 * Stays 0 until setListHeight runs; at 0, setItems treats exactly one row of columns as
	 * visible.
	 */
	private int visibleHeight;//用于计算可见区域的item个数

	//延迟加载参数
	boolean hasPendingLoad = false;//标识是否有项需要延迟加载
	/**
	 * pendingStart and pendingEnd form an inclusive index range that setItems has already loaded.
	 * A value of -1 in either means there is no range, and ShortcutLoadTask then does nothing.
	 */
	int pendingStart = -1;//延迟加载首项
	int pendingEnd = -1;//延迟加载末项
	/**
	 * Holds the very list passed to setItems, not a copy, so ShortcutLoadTask's clear() empties
	 * the caller's list.
	 */
	ArrayList pendingItems;//保留延迟加载数据
	/**
	 * Checked before each item view in both loading loops; only updateBadgeState sets it back to
	 * false.
	 */
	boolean loadingSuspended = false;//为true时暂停正在进行的加载

	/**
	 * 按钮点击向上回传用的ClickListener,dispatch快捷扩展多个不同类型可点击部分
	 */
	private View.OnClickListener clickListener = new ShortcutClickForwarder(this);

	/**
	 * Both constructors build the whole view tree at once; attrs are passed only to the
	 * superclass.
	 */
	public ShortcutParentView(Context context) {
		super(context);
		initLayout(context);
	}
	public ShortcutParentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	/**
	 * Children are added to this vertical LinearLayout in display order, so the add order below is
	 * the on-screen order from top to bottom.
	 */
	private void initLayout(Context context){
		setOrientation(LinearLayout.VERTICAL);
		ThemeManager.getInstance().getResourceProvider();

		int accountH = (int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_account_region_height);
		LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,accountH);
		accountLayout = new RelativeLayout(context);
		// This id and the others set below, 1000 to 1005, are the values onItemSelected receives,
		// so a listener must switch on these same numbers.
		accountLayout.setId(1006);
		accountLayout.setOnClickListener(clickListener);
		addView(accountLayout, accountParams);

		// 帐号图标
		accountIconContainer = new FrameLayout(context);
		// 1002 is also the anchor of the RIGHT_OF rule for the info block, so both must change
		// together.
		accountIconContainer.setId(1002);
		RelativeLayout.LayoutParams accountIconLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		accountIconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// RelativeLayout treats -1 as its TRUE value, the same value the one-argument addRule used
		// elsewhere sets.
		accountIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		accountIconLayoutParams.leftMargin = (int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_account_icon_margin_left);
		accountIconLayoutParams.rightMargin = (int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_account_icon_margin_right);
		accountLayout.addView(accountIconContainer, accountIconLayoutParams);
		accountIconContainer.setOnClickListener(clickListener);

		// 帐号红点图标
		accountIcon = new ImageView(context);
		accountIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		FrameLayout.LayoutParams accountIconParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		accountIconParams.gravity = Gravity.RIGHT | Gravity.TOP;
		accountIconContainer.addView(accountIcon, accountIconParams);
		// INVISIBLE keeps the dot's space at start; updateBadgeState later switches it between
		// VISIBLE and GONE.
		accountIcon.setVisibility(View.INVISIBLE);

		// 存放用户信息和登录提示文字的容器
		LinearLayout info_layout = new LinearLayout(context);
		info_layout.setOrientation(LinearLayout.VERTICAL);
		info_layout.setGravity(Gravity.LEFT);
		RelativeLayout.LayoutParams infoLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoLayoutParams.rightMargin = (int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_account_biginfo_margin_right);
		infoLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Anchored to the right of the icon and also to the parent's right edge, the info block
		// gets a bounded width, which lets the single-line username ellipsize at its end.
		infoLayoutParams.addRule(RelativeLayout.RIGHT_OF, 1002);
		infoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
		accountLayout.addView(info_layout, infoLayoutParams);

		// 用户昵称
		usernameText = new TextView(context);
		usernameText.setId(1004);
		usernameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_account_tv_username_text_size));
		usernameText.setOnClickListener(clickListener);
		usernameText.setSingleLine(true);
		usernameText.setEllipsize(TextUtils.TruncateAt.END);
		info_layout.addView(usernameText);

		// 未登录时显示的登录提示文字
		loginPromptText = new TextView(context);
		loginPromptText.setId(1003);
		loginPromptText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_account_tv_username_text_size));
		loginPromptText.setOnClickListener(clickListener);
		info_layout.addView(loginPromptText);

		// 用户信息(国际版不添加到界面)
		userInfoText = new TextView(context);
		userInfoText.setId(1005);
		userInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_account_tv_userinfo_text_size));
		userInfoText.setSingleLine(true);
		userInfoText.setOnClickListener(clickListener);

		// userInfoText is built and given text either way, but it is attached only outside the
		// international version, so it never shows there.
		if (!SettingModel.isInternationalVersion()) {
			LinearLayout.LayoutParams userInfoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			userInfoParams.topMargin = (int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_account_tv_userinfo_margin_top);
			info_layout.addView(userInfoText, userInfoParams);
		}

		// 更新要显示的文字内容
		UCAccountManager accountManager = UCAccountManager.getInstance();
		UserPlatformInfo userInfo = accountManager.getUserPlatformInfo();
		// Logged in means getLoginState() equals 2002 and user info exists; updateBadgeState and
		// refreshAccountInfo repeat this exact test.
		boolean isLogin = (UCAccountManager.getInstance().getLoginState() == 2002)
		&& (userInfo != null);
		if (isLogin) {
			String userName = null;
			// Falls back to the user id when the user name is empty. This value feeds the
			// international name line and the user-info line.
			if (CommonUtils.isEmpty(userInfo.getUserName()) == false) {
				userName = userInfo.getUserName();
			} else {
				userName = userInfo.getUserId();
			}
			// Outside the international version, the name line shows the nickname, or resource
			// string 100 when the nickname is empty.
			if (!SettingModel.isInternationalVersion()) {
				String uiName = null;
				if (CommonUtils.isEmpty(userInfo.getUserNickName()) == false) {
					uiName = userInfo.getUserNickName();
				} else {
					// 默认用户名
					uiName = ThemeManager.getInstance().getResourceProvider().getString(100);
				}
				usernameText.setText(uiName);
			} else {
				usernameText.setText(userName);
			}
			userInfoText.setText(ThemeManager.getInstance().getResourceProvider().getString(649)+userName);
			// Only one of the name and login-prompt views is hidden here; refreshAccountInfo sets
			// both visibilities because the login state can flip later.
			loginPromptText.setVisibility(View.GONE);
		} else {
			loginPromptText.setText(ThemeManager.getInstance().getResourceProvider().getString(647));
			userInfoText.setText(ThemeManager.getInstance().getResourceProvider().getString(648));
			usernameText.setVisibility(View.GONE);
		}
		int lineMargelH = (int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_horizontal_divider_margin_horizontal);
		int lineHeight = (int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_horizontal_divider_height);
		topDivider = new View(context);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,lineHeight);
		lineParams.leftMargin=lineMargelH;
		lineParams.rightMargin=lineMargelH;
		lineParams.gravity=Gravity.CENTER_HORIZONTAL;
		addView(topDivider, lineParams);

		// 所有扩展View的父容器
		LinearLayout.LayoutParams scrollView_layout_params = new LinearLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, 0);
		// Zero height with weight 1 gives the scroll area all the height left after the
		// fixed-height header, dividers and bottom bar.
		scrollView_layout_params.weight = 1.0f;
		scrollView_layout_params.topMargin = (int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_scrollview_margin_top);
		scrollView_layout_params.bottomMargin = (int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_scrollview_margin_bottom);
		scrollView_layout_params.leftMargin = (int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_scrollview_margin_left);
		scrollView_layout_params.rightMargin = (int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_scrollview_margin_right);

		// The FrameLayout stacks the tip first and the scroll view on top of it, so the tip sits
		// behind the item grid.
		FrameLayout scrollViewContainer = new FrameLayout(context);
		FrameLayout.LayoutParams noItemTipLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		noItemTipLayoutParams.topMargin = (int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_no_addon_tip_top);
		noItemTipLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;

		ResourceProvider res = ThemeManager.getInstance().getResourceProvider();
		LinearLayout emptyTipLayout = new LinearLayout(context);
		emptyTipLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams emptyTipIconLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		emptyTipIconLayoutParams.leftMargin = (int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_no_addon_tip_left);

		// 添加更多扩展图标
		emptyTipIcon = new ImageView(context);
		emptyTipLayout.addView(emptyTipIcon,emptyTipIconLayoutParams);

		// 添加更多扩展提示
		LinearLayout.LayoutParams emptyTipTextLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		emptyTipText = new TextView(context);
		emptyTipText.setGravity(Gravity.CENTER_HORIZONTAL);
		emptyTipText.setText(res.getString(1256));
		emptyTipText.setTextColor(ResourceProvider.getColor("addon_shortcut_panel_add_more_text_color"));
		emptyTipLayout.addView(emptyTipText,emptyTipTextLayoutParams);

		// Both stay hidden until setItems receives exactly one item.
		emptyTipIcon.setVisibility(View.GONE);
		emptyTipText.setVisibility(View.GONE);

		scrollViewContainer.addView(emptyTipLayout,noItemTipLayoutParams);

		FrameLayout.LayoutParams scrollViewLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		scrollView = new AddonScrollView(context);
		scrollView.setVerticalFadingEdgeEnabled(false);

		cellLayout = new CellLayout(context);
		cellLayout.setPadding(
				(int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_celllayout_padding_left),
				(int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_celllayout_padding_top),
				(int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_celllayout_padding_right),
				(int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_celllayout_padding_bottom)
		);
		FrameLayout.LayoutParams cellLayoutParams = new FrameLayout.LayoutParams(scrollViewLayoutParams.WRAP_CONTENT, scrollViewLayoutParams.WRAP_CONTENT);
		scrollView.addView(cellLayout, cellLayoutParams);
		scrollViewContainer.addView(scrollView,scrollViewLayoutParams);

		addView(scrollViewContainer, scrollView_layout_params);

		lineMargelH = (int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_horizontal_divider_margin_horizontal);
		lineHeight = (int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_horizontal_divider_height);
		bottomDivider = new View(context);
		lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,lineHeight);
		lineParams.leftMargin=lineMargelH;
		lineParams.rightMargin=lineMargelH;
		lineParams.gravity=Gravity.CENTER_HORIZONTAL;
		addView(bottomDivider, lineParams);

		RelativeLayout bottombar = new RelativeLayout(context);

		addItemContainer = new FrameLayout(context);
		addItemContainer.setId(1000);
		addItemContainer.setOnClickListener(clickListener);
		int bottomBtnWidth = (int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_bottom_add_item_width);
		int bottomBtnHeight = (int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_bottom_add_item_height);

		FrameLayout.LayoutParams addIconLayoutParams = new FrameLayout.LayoutParams(bottomBtnWidth, bottomBtnHeight);

		addItemIcon = new ImageView(context);
		addItemIcon.setScaleType(ImageView.ScaleType.CENTER);
		// The icon takes neither clicks nor focus, so taps fall through to addItemContainer, which
		// carries id 1000 and the forwarder.
		addItemIcon.setClickable(false);
		addItemIcon.setFocusable(false);
		((FrameLayout) addItemContainer).addView(addItemIcon, addIconLayoutParams);

		RelativeLayout.LayoutParams addItemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		addItemParams.leftMargin = (int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_bottombar_margin_horizontal);
		addItemParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		addItemParams.addRule(RelativeLayout.CENTER_VERTICAL);
		bottombar.addView(addItemContainer, addItemParams);

		managerContainer = new FrameLayout(context);
		managerContainer.setId(1001);
		managerContainer.setOnClickListener(clickListener);

		managerIcon = new ImageView(context);
		managerIcon.setScaleType(ImageView.ScaleType.CENTER);
		FrameLayout.LayoutParams managerParams = new FrameLayout.LayoutParams(bottomBtnWidth, bottomBtnHeight);
		managerParams.gravity = Gravity.CENTER;
		((FrameLayout) managerContainer).addView(managerIcon,managerParams);

		ResourceProvider theme = ThemeManager.getInstance().getResourceProvider();
		FrameLayout update_total = new FrameLayout(context);

		// The intrinsic size of this badge background later sets the exact size of the badge
		// frame.
		Drawable updateNumBg = theme.getDrawable("addon_shortcut_panel_bottom_update_num.png");

		FrameLayout updateNumLayout = new FrameLayout(context);
		updateNumIcon = new ImageView(context);
		updateNumIcon.setImageDrawable(updateNumBg);
		updateNumIcon.setScaleType(ImageView.ScaleType.CENTER);

		FrameLayout.LayoutParams updateNumParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		updateNumLayout.addView(updateNumIcon, updateNumParams);

		updateNumText = new TextView(context);
		updateNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_bottom_mgr_item_text_size));
		updateNumText.setTextColor(ResourceProvider.getColor("addon_shortcut_panel_update_tips_text_color"));
		// Initial text only; updateBadgeState rewrites it and decides whether the badge shows.
		updateNumText.setText("99+");
		updateNumText.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams updateNumTextParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		updateNumTextParams.gravity = Gravity.CENTER;
		updateNumLayout.addView(updateNumText, updateNumTextParams);

		// Sized to the background image and pinned to the top-right of update_total, which is
		// itself centered over the manager icon.
		FrameLayout.LayoutParams tipPopParams = new FrameLayout.LayoutParams(updateNumBg.getIntrinsicWidth(), updateNumBg.getIntrinsicHeight());
		tipPopParams.gravity = Gravity.RIGHT | Gravity.TOP;
		update_total.addView(updateNumLayout, tipPopParams);

		FrameLayout.LayoutParams updateTotalParams = new FrameLayout.LayoutParams(
				(int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_bottom_mgr_update_item_width),
				(int)ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_bottom_mgr_update_item_height));
		updateTotalParams.gravity = Gravity.CENTER;

		((FrameLayout) managerContainer).addView(update_total, updateTotalParams);

		// Fixed width and full bottom-bar height, anchored to the right edge, while the add button
		// sits at the left edge.
		RelativeLayout.LayoutParams managerContainerParams = new RelativeLayout.LayoutParams(
				(int) ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_bottom_mgr_width),
				ViewGroup.LayoutParams.FILL_PARENT);
		managerContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		managerContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
		bottombar.addView(managerContainer, managerContainerParams);

		LinearLayout.LayoutParams bottomBarParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				(int) ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_bottom_item_height));
		bottomBarParam.gravity = Gravity.CENTER_VERTICAL;
		addView(bottombar, bottomBarParam);

		// Must run last because it sets drawables and colors on the views created above.
		applyTheme();
	}

	/**
	 * Applies theme colors and drawables to the views made in initLayout; it runs at construction
	 * and from onThemeChanged. An exception at any step skips the remaining steps in the try block
	 * and is not passed on.
	 */
	private void applyTheme() {
		ResourceProvider res = ThemeManager.getInstance().getResourceProvider();

		try {
			this.setBackgroundColor(ResourceProvider.getColor("addon_shortcut_panel_bg_color"));

			addItemContainer.setBackgroundDrawable(res.getDrawable("addon_shortcut_panel_bottombutton_bg.xml"));
			addItemIcon.setImageDrawable(res.getDrawable("addon_shortcut_panel_add.png"));
			managerIcon.setImageDrawable(res.getDrawable("addon_shortcut_panel_manager.png"));
			managerIcon.setBackgroundDrawable(res.getDrawable("addon_shortcut_panel_bottombutton_bg.xml"));

			// Reloaded here, not only in initLayout, so a theme change also swaps the badge image.
			updateNumIcon.setImageDrawable(res.getDrawable("addon_shortcut_panel_bottom_update_num.png"));
			updateNumText.setTextColor(ResourceProvider.getColor("addon_shortcut_panel_update_tips_text_color"));
			Drawable scrollBarThumb = res.getDrawable("scrollbar_thumb.9.png");
			// The Utilities helpers apply the themed scrollbar thumb and the overscroll edge and
			// glow drawables to scrollView.
			Utilities.setVerticalScrollbarThumb(scrollView, scrollBarThumb);
			Drawable overscrollEdge = res.getDrawable("overscroll_edge.png");
			Drawable overscrollGlow = res.getDrawable("overscroll_glow.png");
			Utilities.setScrollViewEdgeGlow(scrollView, overscrollEdge, overscrollGlow);

			usernameText.setTextColor(ResourceProvider.getColor("addon_shortcut_panel_account_login_btn_text_color"));
			loginPromptText.setTextColor(ResourceProvider.getColor("addon_shortcut_panel_account_login_btn_text_color"));

			accountIconContainer.setBackgroundDrawable(res.getDrawable("addon_shortcut_panel_account_icon.png"));
			accountIcon.setImageDrawable(res.getDrawable("news_comments_tip.png"));
			userInfoText.setTextColor(ResourceProvider.getColor("addon_shortcut_panel_account_info_text_color"));
			int horizontalDividerColor = ResourceProvider.getColor("addon_shortcut_panel_horizontal_divider_color");
			topDivider.setBackgroundColor(horizontalDividerColor);
			bottomDivider.setBackgroundColor(horizontalDividerColor);
		} catch (Exception e) {

		}
	}


	/**
	 * 设置列宽,并记录去掉底部栏后的可见高度,用于计算可见区域中应容纳的最多item个数
	 * @param columnWidth 列宽
	 * @param totleheight 总高度
	 */
	public final void setListHeight(int columnWidth, int totleheight) {
		//列宽
		int addonWidth = columnWidth;
		ThemeManager.getInstance().getResourceProvider();

		//总高度减去底部栏高度
		int height = (int) (totleheight - ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_bottom_item_height));

		// Only the bottom bar height is subtracted, not the header's. For example, a total of 800
		// with a 96-pixel bottom bar stores 704.
		visibleHeight = height;

		// setItems later reads the column count and row height back from CellLayout to size the
		// first visible batch.
		cellLayout.setColumnWidth(addonWidth);
	}

	/**
	 * 设置item点击的监听器
	 * @param listener 监听器
	 */
	public final void setItemClickListener(View.OnClickListener listener) {
		// Not applied to existing item views; only views created afterwards get this listener.
		itemClickListener = listener;
	}

	public final void setActionListener(ShortcutActionListener listener) {
		actionListener = listener;
	}

	/**
	 * Returns the live CellLayout typed as ViewGroup, so callers can change the grid directly.
	 */
	public final ViewGroup getCellLayout() {
		return cellLayout;
	}

	/**
	 * 更新帐号区的未读评论红点和管理按钮的更新数角标
	 */
	public final void updateBadgeState(){
		//是否有未读评论
		if (SettingModel.isInternationalVersion() == false
				&& NewsCommentsBridge.isCommentsEnabled()
				&& NewsCommentsBridge.getCount() > 0) {
			// The comment dot shows only when all of these hold: not the international version,
			// comments enabled, a comment count above 0, and a logged-in user. Every other case
			// sets it GONE, and the method ends by clearing loadingSuspended.
			UCAccountManager accountManager = UCAccountManager.getInstance();
			UserPlatformInfo userInfo = accountManager.getUserPlatformInfo();
			boolean isLogin = (UCAccountManager.getInstance().getLoginState() == 2002) && (userInfo != null);
			if (isLogin && accountIcon != null) {
				accountIcon.setVisibility(View.VISIBLE);
			} else {
				if(accountIcon != null){
					accountIcon.setVisibility(View.GONE);
				}
			}
		}else{
			if(accountIcon != null){
				accountIcon.setVisibility(View.GONE);
			}
		}

		// 更新管理按钮的角标显示状态
		boolean ret = false;
		// The badge shows only when this flag is exactly 1 and the recommend version count is
		// positive.
		long value= SettingFlags.getLongValue("key_mgr_button_update_flag");
		int recVerNun = AddonDataProvider.getRecommendVersion();
		
		if (value == 1 && recVerNun > 0) {
			ret = true;
		} else {
			ret = false;
		}

		//角标显示/隐藏
		if (ret) {
			updateNumIcon.setVisibility(View.VISIBLE);
			updateNumText.setVisibility(View.VISIBLE);
			
			// Counts are capped for display, so 150 shows 99+ while 42 shows 42.
			if(recVerNun > 99){
				updateNumText.setText("99+");
			}
			else{
				updateNumText.setText(recVerNun+"");
			}
		} else {
			updateNumIcon.setVisibility(View.GONE);
			updateNumText.setVisibility(View.GONE);
		}
		// 恢复加载
		this.loadingSuspended = false;
	}


	/**
	 * 中止加载
	 */
	public final void suspendLoading() {
		// Both loaders test this flag before each item, so a running setItems or ShortcutLoadTask
		// stops at the next item rather than partway through one.
		this.loadingSuspended = true;
	}

	public final void resumePendingLoad() {
		// setItems only marks a deferred load; this call is what schedules it. The flag is cleared
		// at once, so repeated calls post just one task, which runs on the view's UI thread after
		// 100 ms.
		if (hasPendingLoad) {
			postDelayed(new ShortcutLoadTask(this), 100);
			hasPendingLoad = false;
		}
	}
	/**
	 * 更新头部帐号区的信息
	 */
	public final void refreshAccountInfo(){
		// Rebuilds the header text the way initLayout does, but sets both name and prompt
		// visibilities and reapplies the prompt text size, because the login state may have
		// changed since construction.
		ResourceProvider res = ThemeManager.getInstance().getResourceProvider();
		// 更新要显示的文字内容
		UCAccountManager accountManager = UCAccountManager.getInstance();
		UserPlatformInfo userInfo = accountManager.getUserPlatformInfo();
		boolean isLogin = (UCAccountManager.getInstance().getLoginState() == 2002)
				&& (userInfo != null);
		if (isLogin) {
			usernameText.setVisibility(View.VISIBLE);
			loginPromptText.setVisibility(View.GONE);
			String uiName = null;
			if (CommonUtils.isEmpty(userInfo.getUserName()) == false) {
				uiName = userInfo.getUserName();
			} else {
				uiName = userInfo.getUserId();
			}
			if (!SettingModel.isInternationalVersion()) {
				String nickName = null;
				if (CommonUtils.isEmpty(userInfo.getUserNickName()) == false) {
					nickName = userInfo.getUserNickName();
				} else {
					nickName = res.getString(100);
				}
				usernameText.setText(nickName);
			} else {
				usernameText.setText(uiName);
			}
			//国际化版本不显示帐号信息
			if (!SettingModel.isInternationalVersion()) {
				userInfoText.setText(res.getString(649) + uiName);
			}

		} else {
			//显示登录提示
			loginPromptText.setVisibility(View.VISIBLE);
			usernameText.setVisibility(View.GONE);
			loginPromptText.setText(res.getString(647));
			float textSize = ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_account_tv_username_text_size);
			loginPromptText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			//国际化版本不显示帐号信息
			if (!SettingModel.isInternationalVersion()) {
				// International builds leave userInfoText untouched here, and it is not attached
				// to the layout there anyway.
				userInfoText.setText(res.getString(648));
			}
		}
	}

	/**
	 * 重新填充扩展列表。非直接加载且项数超过可见区域时,先只加载可见区域的项,其余延迟加载
	 * @param itemArray 扩展数据
	 * @param directLoad 是否一次加载全部项
	 */
	public final void setItems(ArrayList itemArray, boolean directLoad) {
		// Null or empty input returns before anything is cleared, so the previous item views stay
		// on screen.
		if (itemArray == null || itemArray.size() <= 0) {
			return;
		}
		// Removes every child without requesting a layout pass from here; the item count is then
		// set before any view is added.
		cellLayout.removeAllViewsInLayout();
		cellLayout.setItemCount(itemArray.size());

		// Exactly one item shows the add-more tip behind the grid; any other count hides it and
		// drops its drawable.
		if (itemArray.size() == 1){//只有一项时显示提示文字与图标
			ResourceProvider res = ThemeManager.getInstance().getResourceProvider();
			Drawable drawable = res.getDrawable("addon_shortcut_panel_add_more.png");

			emptyTipIcon.setImageDrawable(drawable);
			emptyTipIcon.setVisibility(View.VISIBLE);
			emptyTipText.setVisibility(View.VISIBLE);
		}
		else{
			emptyTipIcon.setImageDrawable(null);
			emptyTipIcon.setVisibility(View.GONE);
			emptyTipText.setVisibility(View.GONE);
		}
		int mNumCols = cellLayout.getNumColumns();
		// The extra row covers a partly visible row. For example, visibleHeight 700, row height
		// 150 and 4 columns give (4 + 1) * 4 = 20 items.
		int visibleItemCount = (visibleHeight / cellLayout.getRowHeight()+1) * mNumCols;
		// Deferral happens only when directLoad is false and the list is longer than
		// visibleItemCount; otherwise every item is built now.
		if (directLoad == false && itemArray.size() > visibleItemCount) {
			//需要进行延迟加载
			hasPendingLoad = true;
			pendingItems = itemArray;
			//延迟加载时，首加载区域取可见区域
			int scrY = scrollView.getScrollY();
			//计算滚动后首条可见item所在行
			int topPos = scrY / cellLayout.getRowHeight();

			// The first loaded item starts the top row currently scrolled into view. For example,
			// scrollY 320 with row height 150 gives row 2, so with 4 columns start is 8 and end is
			// 27.
			int startPos = (topPos < 0) ? 0 : topPos * mNumCols;
			int endPos = startPos + visibleItemCount -1;
			//检查边界
			if (endPos >= itemArray.size()){
				endPos = itemArray.size() - 1;
				//检查起始位置
				startPos = itemArray.size() - visibleItemCount;
				startPos = startPos >= 0 ? startPos : 0;
			}
			pendingStart = startPos;
			pendingEnd = endPos;
			final int loopCount = itemArray.size();
			// 直接先加载可见的item
			for (int i = startPos; i <= endPos && i < loopCount && !loadingSuspended; i++) {
				// Each view is added at its own list index, leaving gaps that ShortcutLoadTask
				// fills at matching indexes. hasPendingLoad stays true so that resumePendingLoad
				// can schedule that task.
				ShortcutItem item = (ShortcutItem) itemArray.get(i);

				View addonView = ShortcutViewFactory.createView(getContext(), item);
				if (addonView != null) {
					addonView.setOnClickListener(itemClickListener);
					cellLayout.addItemView(addonView, i);
				}
			}
		} else {
			// On the direct path, any earlier deferred state is dropped, so a later
			// resumePendingLoad does nothing.
			hasPendingLoad = false;
			if (itemArray == null || itemArray.size() <= 0) {
				return;
			}
			// An older deferred list is cleared only when it is a different object; the same list
			// passed again is kept intact.
			if (pendingItems != null && pendingItems != itemArray) {
				pendingItems.clear();
			}
			pendingStart = pendingEnd = -1;

			// index grows only when a view is created. If ShortcutViewFactory returns null, the
			// following items take lower slots, unlike the deferred path, which always uses the
			// list index.
			int index = 0;
			for (Object obj : itemArray) {
				// Once suspended, the loop breaks and the remaining items are not added, and
				// nothing records them for a later load.
				if (!loadingSuspended) {
					ShortcutItem item = (ShortcutItem) obj;
					View addonView = ShortcutViewFactory.createView(getContext(), item);
					if (addonView != null) {
						addonView.setOnClickListener(itemClickListener);
						cellLayout.addItemView(addonView, index++);
					}
				} else {
					// 加载被中止
					break;
				}
			}
		}
	}
	
	/**
	 * Reapplies this panel's theme first, then lets CellLayout refresh its own children.
	 */
	public final void onThemeChanged() {
		applyTheme();
		cellLayout.onThemeChanged();
	}
}
