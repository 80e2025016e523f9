package com.uc.browser.account;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;

public class AccountItemInfo {
	
	/**
	 * Read once when the class is first loaded, so a later theme change does not alter the default
	 * height.
	 */
	private static final int defaultHeight;
	static {
		
		ThemeManager.getInstance().getResources();
		defaultHeight = (int) ResourceProvider
				.getDimension(R.dimen.ucaccount_window_center_item_height);
	}
	
	// ===== ActionId
	public static final int ACTIONID_NONE = -1;

	// ===== Type
	public static final int TYPE_TEXT_SNS_VALUE = 21;
	/**
	 * These values serve only as switch labels and must stay distinct. Their numeric order does
	 * not match the order of declaration.
	 */
	public static final int TYPE_TEXT_SNS_LIST = 22;
	public static final int TYPE_IMAGE_TEXT_LIST = 23;
	public static final int TYPE_TEXT_ICON_LIST = 25;
	public static final int TYPE_TITLE = 24; //标题
	public static final int TYPE_CUSTOM = 26;

	// ===== Position resides in
	public static final int POSITION_SINGLE = 11; //单项
	/**
	 * POSITION_GROUP and POSITION_GROUP_TOP share the value 12. On an info it asks for group
	 * expansion; on a view it means top of group. The two can never be separate labels in one
	 * switch.
	 */
	public static final int POSITION_GROUP = 12; //逻辑组
	public static final int POSITION_GROUP_TOP = 12; //组顶
	public static final int POSITION_GROUP_MIDDLE = 13; //中间
	public static final int POSITION_GROUP_BOTTOM = 14; //组底
	
	// ===== Display Flag
	public static final int DISPLAY_NORMAL = 31;
	
	// ===== 下列为Item的各项属性. 若无特殊说明，各项的含义如下

	protected int position = POSITION_SINGLE; //默认单项
	private int type = TYPE_TEXT_SNS_VALUE;
	
	/** 对item显示的样式进行配置 @see AccountItemInfo#DISPLAY_* */
	private int displayType = DISPLAY_NORMAL;
	
	/** Item的标识号. 默认值为-10 */
	private int key = -10;
	private String title = null;
	private String subtitle = null;
	private String summary = null;

	/*
	 * actionId 代表item被点击时的动作
	 * @see AccountItemInfo.ACTIONID_*
	 */
	private int actionId = ACTIONID_NONE;

	/** item的图标文件名 */
	private String icon = null;
	
	/** item右侧的图标 */
	private String rightIcon = null;
	
	/** item的高度 */ 
	private int height = 0;

	/** 标识该账号项是否已经被显示了 */
	private boolean shown = false;
	
	/** 自定义item */
	private CustomItem customView;

	/**
	 * An instance built here keeps the field defaults: height 0, a null icon and a null right
	 * icon. The fallbacks of the main constructor are not applied.
	 */
	protected AccountItemInfo() {
	}
	
	/**
	 * 具体构造函数，一般情形下，使用其它适当的构造函数而不是直接使用此函数.
	 * 
	 * @param type
	 *            设定AccountItemInfo的类型，取值TYPE_*
	 * @param displayType
	 *            显示样式，取值DISPLAY_*
	 * @param title
	 *            标题
	 * @param subtitle
	 *            副标题
	 * @param summary
	 *            摘要信息
	 * @param actionId
	 *            消息通知id
	 * @param icon
	 *            item的主图标。当此参数为空的时候，使用默认图标
	 * @param customView
	 *            自定义的View层
	 * @param height
	 *            item的高度。<=0则使用默认高度
	 */
	private AccountItemInfo(int type, int displayType, String title,
			String subtitle, String summary, int actionId, String icon,
			CustomItem customView, int height) {
		this.position = POSITION_SINGLE;
		this.type = type;
		this.displayType = displayType;
		this.title = title;
		this.subtitle = subtitle;
		this.summary = summary;
		this.actionId = actionId;
		// An empty icon name falls back to the default head icon.
		if (CommonUtils.isEmpty(icon)) {
			this.icon = "ucaccount_center_icon_head.png";
		} else {
			this.icon = icon;
		}
		if (CommonUtils.isEmpty(null)) {
			this.rightIcon = "ucaccount_center_icon_right_default.png";
		} else {
			this.rightIcon = null;
		}
		// A height of 0 or less means the themed default height. The public constructors all pass
		// defaultHeight anyway.
		if (height <= 0) {
			this.height = defaultHeight;
		} else {
			this.height = height;
		}
		this.customView = customView;
	}

	/**
	 * 构造{@link #TYPE_TEXT_SNS_VALUE}类型的项.
	 * 
	 * @param displayType
	 *            display's type.
	 * @param title
	 *            The title.
	 * @param summary
	 *            The subtitle.
	 * @param subTitle
	 *            The summary.
	 * @param actionId
	 *            消息通知id
	 */
	public AccountItemInfo(int displayType, String title, String summary,
			String subTitle, int actionId) {
		// The second string argument is stored as the subtitle and the third as the summary.
		this(TYPE_TEXT_SNS_VALUE, displayType, title, summary, subTitle,
				actionId, null, null, defaultHeight);
	}

	public AccountItemInfo(String title, String subTitle, String iconResId) {
		// The third argument is stored as the icon file name; an empty one gets the default icon.
		// -1 equals ACTIONID_NONE.
		this(TYPE_TEXT_SNS_LIST, DISPLAY_NORMAL, title, subTitle, null,-1, iconResId,
				null, defaultHeight);
	}

	public AccountItemInfo(CustomItem customItem) {
		this(TYPE_CUSTOM, DISPLAY_NORMAL, null, null, null,
				-1, null, customItem, defaultHeight);
	}

	/**
	 * 设定本AccountItemInfo逻辑项的标识id，本项必须在构造之后设定才能生效.
	 */
	public final void setKey(int key) {
		// AccountItemManager reads the key only while it builds its views. Set it before the list
		// reaches AccountScrollView.setItems, because later changes are not reflected in the item
		// map.
		this.key = key;
	}
	
	/**
	 * 获得本AccountItemInfo逻辑项的标识id.
	 */
	public final int getKey() {
		return this.key;
	}
	
	/**
	 * 
	 * @return the icon file name
	 */
	public final String getIcon() {
		return icon;
	}
	
	/**
	 * 设置item的title
	 * @param title 显示的title
	 */
	public final void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * @return right icon file name
	 */
	public final String getRightIcon() {
		return this.rightIcon;
	}
	
	/**
	 * @param fileName
	 */
	public final void setRightIcon(String fileName) {
		// An empty name is ignored, so the current right icon stays and cannot be cleared through
		// this setter.
		if (!CommonUtils.isEmpty(fileName)) {
			this.rightIcon = fileName;
		}
	}
	
	/**
	 * @return if this info has shown.
	 */
	public final boolean isShown() {
		return shown;
	}
	
	/**
	 * Mark this info as shown.
	 */
	public final void markShown() {
		this.shown = true;
	}
	
	/**
	 * @return position
	 * @see AccountItemInfo.POSITION_*
	 */
	public final int getPosition() {
		return this.position;
	}

	/**
	 * @return 类型type
	 */
	public final int getType() {
		return this.type;
	}

	/**
	 * @return displayType
	 */
	public final int getDisplayType() {
		return this.displayType;
	}

	/**
	 * 获得的项标题.
	 * 
	 * @return 返回类型是String
	 */
	public final String getTitle() {
		return this.title;
	}

	/**
	 * @return 该组项的右侧的内容 返回类型是String
	 */
	public final String getSubtitle() {
		return this.subtitle;
	}


	/**
	 * 该项的摘要内容.
	 * 
	 * @return 返回类型是String
	 */
	public final String getSummary() {
		return summary;
	}

	/**
	 * 获得{@link #actionId AccountItemInfo的actionId};
	 * 
	 * @return actionId
	 */
	public final int getActionId() {
		return this.actionId;
	}
	
	public final CustomItem getCustomView() {
		return this.customView;
	}
}
