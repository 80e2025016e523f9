/*
 * One themed settings row, or a group-title divider, built in code inside a LinearLayout.
 * applyType reads the type byte and decides which parts exist: left icon, right icon, value text.
 * The main constructor places them in a RelativeLayout using fixed child ids. refresh, reached
 * through SettingItemList.refreshItems, then loads drawables, colors and sizes from the theme's
 * ResourceProvider. The value string drives the display: for check boxes (type 1) "1" selects the
 * right icon; on other rows the value text shows the raw value or, when an options array exists,
 * the option at that numeric index.
 */
package com.uc.browser.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.StringUtils;

public final class SettingItemView extends LinearLayout {
	private boolean hasLeftIcon;
	private boolean hasSummary;
	private boolean hasRightIcon;
	private boolean hasValue;
	private boolean showNewFlag;
	/**
	 * While true, a titled divider's top margin is doubled in refresh; removeTopSpacing clears it.
	 */
	private boolean topSpacing;
	/**
	 * Row kind set by applyType: 1 check box, 2 value text with a down-arrow icon, 3 chevron icon,
	 * 4 divider, 5 value text plus right icon, 6 left-icon row, 7 bind row.
	 */
	private byte type;
	private String leftIconName;
	/**
	 * Drawable name used for the right icon of check-box rows only; the other right-icon types use
	 * iconName.
	 */
	private String selectorName;
	private String iconName;
	/**
	 * Set by setDescription and applied as the background drawable on refresh; null leaves the
	 * background as it is.
	 */
	private String backgroundName;
	private String key;
	private String title;
	private String value;
	private String summary;
	private String[] values;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private TextView titleView;
	private TextView summaryView;
	private TextView valueView;
	private boolean forceEnglish;

	/**
	 * Each child view is created here, once; the blocks below test the flags that applyType sets,
	 * so the flags must be in place first.
	 */
	public SettingItemView(Context context, byte type, String key, String value,
			String title, String summary, String[] values, boolean forceEnglish, String leftIconName,
			boolean showNewFlag) {
		super(context);
		hasLeftIcon = false;
		hasSummary = false;
		hasRightIcon = false;
		hasValue = false;
		this.showNewFlag = false;
		topSpacing = true;

		this.forceEnglish = forceEnglish;
		this.showNewFlag = showNewFlag;
		this.leftIconName = leftIconName;

		// A summary line is built when the summary is non-empty and the language check passes, or
		// whenever forceEnglish is set; for example, an empty summary with forceEnglish still gets
		// a blank summary view.
		hasSummary = !(StringUtils.isEmpty(summary) || !SettingModel.isZhLanguage()) || forceEnglish;

		// Must come before the layout code, which reads the hasLeftIcon, hasRightIcon and hasValue
		// flags it sets.
		applyType(type);

		ResourceProvider provider = ThemeManager.getInstance()
				.getResourceProvider();
		int settingItemHeight = (int) provider
				.getDimension(R.dimen.setting_item_default_height);
		int padding_left = (int) provider
				.getDimension(R.dimen.setting_item_padding_left);    
        // Width -1 is MATCH_PARENT; the height is the themed row height.
        LinearLayout.LayoutParams linearLayoutParams = 
                new LinearLayout.LayoutParams(-1, settingItemHeight);

        RelativeLayout toplayout = new RelativeLayout(mContext);
        toplayout.setLayoutParams(linearLayoutParams);
        // Gravity 16 is CENTER_VERTICAL.
        toplayout.setGravity(16);
        toplayout.setPadding(padding_left, 0, 0, 0);
    
		if (hasLeftIcon) {
                int leftImageWidth =
                    (int) provider.getDimension(
                        R.dimen.setting_item_left_icon_width);
                int leftImageHeight =
                    (int) provider.getDimension(
                        R.dimen.setting_item_left_icon_height);
                
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        leftImageWidth, leftImageHeight);           
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
                int imageMarginLeft = (int) provider
                    .getDimension(R.dimen.cloudsync_setting_imagemarginleft);
                int imageMarginRight = (int) provider
                    .getDimension(R.dimen.cloudsync_setting_imagemarginright);
				lp.setMargins(imageMarginLeft, 0, imageMarginRight, 0);
                leftIcon = new ImageView(mContext);
                // The fixed id lets the text block be placed RIGHT_OF the icon.
                leftIcon.setId(ID_LEFT_ICON);       
                leftIcon.setLayoutParams(lp);
                toplayout.addView(leftIcon);
		}
        
        provider.getDimension(R.dimen.setting_item_text_container_margin_right);
        
		android.widget.RelativeLayout.LayoutParams relativeLayoutParams = 
			new android.widget.RelativeLayout.LayoutParams(-2, -2);    
		relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		// The text block ends left of the value view if there is one, else left of the right icon,
		// else at the parent's right edge. These rules name ids of views added further down, which
		// RelativeLayout resolves among its children when it lays them out.
		if (hasValue)
			relativeLayoutParams.addRule(RelativeLayout.LEFT_OF, ID_VALUE_VIEW);
		else if (hasRightIcon)        
			relativeLayoutParams.addRule(RelativeLayout.LEFT_OF, ID_RIGHT_ICON);
		else        
			relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		// On the left side the text block follows the left icon when there is one, otherwise the
		// parent's left edge.
		if(leftIcon != null) {    
			relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF, ID_LEFT_ICON);
		} else {
			relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}

		relativeLayoutParams.setMargins(0, 0, 0, 0);
		LinearLayout textlayout = new LinearLayout(mContext);
		textlayout.setLayoutParams(relativeLayoutParams);
		textlayout.setGravity(16);
		textlayout.setOrientation(LinearLayout.VERTICAL);
		toplayout.addView(textlayout);
        
		float textSize = provider.getTextSize(false, R.dimen.setting_item_title_text_size);
		titleView = new TextView(mContext);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		titleView.setSingleLine();
		textlayout.addView(titleView, relativeLayoutParams);

		if (hasSummary) {      
            float settingItemSummaryTextSize =
                (float) provider
                    .getDimension(R.dimen.setting_item_summary_text_size);
            int settingItemSummaryMarginTop =
                (int) provider
                    .getDimension(
                        R.dimen.setting_item_summary_margin_top);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                -2, -2);
            layoutParams.setMargins(0, settingItemSummaryMarginTop, 0, 0);
            
			summaryView = new TextView(mContext);
            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                settingItemSummaryTextSize);       
			summaryView.setLayoutParams(layoutParams);
			textlayout.addView(summaryView);
		}

		if (hasRightIcon) {
            int iconMarginRight =
                (int) provider.getDimension(
                    R.dimen.setting_item_icon_margin_right);           
            
			android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(-2, -2);    
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0, 0, iconMarginRight, 0);
            rightIcon = new ImageView(mContext);
            rightIcon.setId(ID_RIGHT_ICON);       
            rightIcon.setLayoutParams(params);
            toplayout.addView(rightIcon);
		}

		if (hasValue) {
            int valueViewMarginRight = (int) provider
                .getDimension(
                    R.dimen.setting_item_value_view_margin_right);
            float valueViewTextSize =
                provider
                    .getTextSize(
                            false,
                        R.dimen.setting_item_value_view_text_size);
            RelativeLayout.LayoutParams valueViewParams = new RelativeLayout.LayoutParams(
                -2, -2);
            valueViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // When both exist (types 2 and 5), the value text sits left of the right icon;
            // otherwise it takes the right edge.
            if (hasRightIcon) {
                valueViewParams.addRule(RelativeLayout.LEFT_OF, ID_RIGHT_ICON);
            } else {
				valueViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
			valueViewParams.setMargins(0, 0, valueViewMarginRight, 0);
            valueView = new TextView(mContext);
            valueView.setId(ID_VALUE_VIEW);       
            valueView.setLayoutParams(valueViewParams);
			valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueViewTextSize);
			toplayout.addView(valueView);
		}
		addView(toplayout);
		
		// key and values are stored before setValue, which needs values to map an index to its
		// display text.
		this.key = key;
		this.values = values;
		setValue(value);
		setTitle(title);
		this.summary = summary;
		// summaryView exists only when hasSummary was true above.
		if (summaryView != null) {
			summaryView.setText(this.summary);
		}
		// setEnabled also applies the enabled title color, makes the row clickable and, for check
		// boxes, enables the right icon.
		setEnabled(true);
		setClickable(true);
	}

	/**
	 * Divider row: only a single-line title view, type 4 with no extra parts, the fixed key
	 * ITEM_TYPE_DIVIDER, and not clickable.
	 */
	public SettingItemView(Context context, String title) {
		super(context);
		hasLeftIcon = false;
		hasSummary = false;
		hasRightIcon = false;
		hasValue = false;
		showNewFlag = false;
		topSpacing = true;
		titleView = new TextView(context);
		titleView.setSingleLine();
		applyType(TYPE_DIVIDER);
		key = "ITEM_TYPE_DIVIDER";
		setTitle(title);
		setEnabled(true);
		setClickable(false);
		addView(titleView);
	}
    
    public final void removeTopSpacing() {
        topSpacing = false;
    }

	/**
	 * Re-applies theme resources; each step sets only drawables, colors, sizes or layout params,
	 * so calling it repeatedly leaves the same result.
	 */
	public final void refresh()
	{
		ResourceProvider resourceprovider = ThemeManager.getInstance().getResourceProvider();
		if (rightIcon != null) {
			// Check box: the selector drawable, with selected state taken from the value; "1" is
			// selected, while "0" or null is not.
			if (type == 1) // checkbox
			{
				rightIcon.setImageDrawable(resourceprovider
						.getDrawable(selectorName));
				if ("1".equals(value))
					rightIcon.setSelected(true);
				else
					rightIcon.setSelected(false);
			}
			else if (type != 4) {
				// Right-icon types other than the check box show the drawable named by iconName.
				rightIcon.setImageDrawable(resourceprovider.getDrawable(iconName));
			}
		}
		// Divider: the bottom margin is always set. A non-empty title gets the group title size
		// and a top margin, doubled while topSpacing holds; an 8 px margin dimension, for example,
		// becomes 16 px. An empty title gets the empty-title size and no top margin.
		if (type == TYPE_DIVIDER) //divider
		{
			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-1, -2);
			layoutparams.bottomMargin = (int)resourceprovider.getDimension(R.dimen.setting_grouptitle_margin_bottom);
			titleView.setTextColor(resourceprovider.getColor("setting_item_group_title_color"));
			if (title != null && title.length() > 0) {
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resourceprovider.getDimension(R.dimen.setting_grouptitle_textsize));
				layoutparams.topMargin = (int)resourceprovider.getDimension(R.dimen.setting_grouptitle_margin_top);
                if (topSpacing)
                    layoutparams.topMargin *= 2;
			}
			else {
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resourceprovider.getDimension(R.dimen.setting_grouptitle_empty_textsize));
			}
			titleView.setLayoutParams(layoutparams);
		}
		else
		{
			titleView.setTextColor(resourceprovider.getColorStateList("settingitem_title_color_selector.xml"));
			if (summaryView != null)
				summaryView.setTextColor(resourceprovider.getColor("setting_item_summary_color"));
			if (valueView != null)
				valueView.setTextColor(resourceprovider.getColor("setting_item_value_color"));
		}
		if (backgroundName != null)
			setBackgroundDrawable(resourceprovider.getDrawable(backgroundName));
		//cloudsync premise setting section
		if(type == TYPE_CLOUDSYNC_SETTING) {
          // Type 6 rows load the left icon and are made unclickable; leftIcon exists here because
          // applyType sets hasLeftIcon for type 6.
          if (leftIconName != null) {
              leftIcon.setImageDrawable(
                  resourceprovider.getDrawable(leftIconName));
          } 
		  setClickable(false);
		}
		//bind setting
		else if(type == TYPE_BIND_SETTING) {
		  titleView.setTextColor(resourceprovider.getColorStateList("settingitem_title_color_selector.xml"));
        }
	}

    /**
     * Pressed state is set on touch down and cleared on up or cancel, except for dividers, type 6
     * rows and disabled rows.
     */
    @Override
	public final boolean onTouchEvent(MotionEvent motionEvent) {
		boolean flag = false;
		int action = motionEvent.getAction();
		// super runs first so default click handling still happens, and its result is returned
		// unchanged.
		flag = super.onTouchEvent(motionEvent);
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (type != TYPE_DIVIDER
					&& type != TYPE_CLOUDSYNC_SETTING
					&& isEnabled())
					this.setPressed(true);
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (type != TYPE_DIVIDER
					&& type != TYPE_CLOUDSYNC_SETTING
					&& isEnabled())
					this.setPressed(false);
				break;
		}
		return flag;
	}

	public final String getKey() {
		return key;
	}

	public final String getValue() {
		return value;
	}

	/**
	 * Parses the value; null or non-numeric text gives 0, so "2" returns 2 and "abc" returns 0.
	 */
	public final int getIntValue() {
		int value = 0;
		try {
			value = Integer.valueOf(this.value);
		} catch (Exception e) {
			String s = (new StringBuilder()).append(
					"Invalid String-To-Integer convertion, Key: ").append(key)
					.append(" ValueString: ").append(this.value).toString();
		}
		return value;
	}

	/**
	 * Returns the text actually displayed, which on option rows is the option label rather than
	 * the index; rows without a value view return an empty string.
	 */
	public final String getValueText() {
		if (valueView == null)
			return "";
		else
			return valueView.getText().toString();
	}

	public final void setValue(int i) {
		setValue(String.valueOf(i));
	}

	/**
	 * Stores the value first, so getValue reflects it even when the display is not updated.
	 */
	public final void setValue(String s) {
		value = s;
		// Check-box rows always have rightIcon, since applyType sets hasRightIcon for type 1.
		if (type == 1)
			if ("1".equals(value))
				rightIcon.setSelected(true);
			else
				rightIcon.setSelected(false);
		else if (valueView != null) {
			// Without an options array the raw string is shown as is.
			if (values == null) {
				valueView.setText(value);
				return;
			}
			// A non-numeric value falls back to showing the raw string.
			int j = 0;
			try {
				j = Integer.valueOf(value);
			} catch (Exception exception) {
				String s1 = (new StringBuilder())
						.append("Invalid String-To-Integer convertion, Key: ")
						.append(key).append(" ValueString: ").append(value)
						.toString();
				valueView.setText(value);
				return;
			}
			// With values {"Small","Large"}, value "1" shows "Large"; "5" or "-1" is out of range
			// and leaves the previous text in place.
			if (j >= 0 && j < values.length)
				valueView.setText(values[j]);
		}
	}

	public final byte getType() {
		return type;
	}

	/**
	 * Sets the type and the layout flags the constructor reads; type 4 and any unlisted type add
	 * no parts, and types 2 and 5 get both value text and a right icon.
	 */
	private void applyType(byte type) {
		this.type = type;
		switch (this.type) {
		case 2:
			hasRightIcon = true;
			hasValue = true;
			iconName = "arrow_down.png";
			break;

		case 3:
			hasRightIcon = true;
			iconName = "chevron_default.png";
			break;

		case 1:
			hasRightIcon = true;
			selectorName = "settingitem_checkbox_selector.xml";
			break;

		case 5:
			hasRightIcon = true;
			hasValue = true;
			break;
		//add cloudsync premise setting item layout       
        case 6: 
            hasLeftIcon = true;
            break;
            
        case 7:
            hasRightIcon = true;
            iconName = "ucaccount_center_icon_right_default.png";
            break;
            
        case 4:
			break;

		}
	}

	/**
	 * With showNewFlag set, a new-marker drawable is placed to the right of the title text, with a
	 * themed padding between them.
	 */
	private void setTitle(String s) {
		title = s;
		titleView.setText(title);
		if (showNewFlag) {
			Drawable drawable = ThemeManager.getInstance()
					.getResourceProvider().getDrawable("icon_navi_new.png");

			this.titleView.setCompoundDrawablePadding(this.mContext
					.getResources().getDimensionPixelSize(
							R.dimen.setting_item_newflag_padding));

			this.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					drawable, null);
		}
	}

	public final String[] getValues() {
		return values;
	}

	@Override
	public final void setEnabled(boolean flag) {
		super.setEnabled(flag);
		// Clickability follows the enabled state, so a disabled row ignores clicks; the title
		// switches between the selector colors and the disabled color.
		setClickable(flag);
		if (flag)
			titleView.setTextColor(ThemeManager.getInstance()
					.getResourceProvider()
					.getColorStateList("settingitem_title_color_selector.xml"));
		else
			titleView.setTextColor(ThemeManager.getInstance()
					.getResourceProvider()
					.getColor("setting_item_disable_color"));
		if (type == 1)
			rightIcon.setEnabled(flag);
	}

	/**
	 * Stores the background drawable name; it takes effect on the next refresh.
	 */
	public final void setDescription(String s) {
		backgroundName = s;
	}
    
    /**
     * Fixed child ids used only by the RelativeLayout rules among this row's children.
     */
    private static final int ID_LEFT_ICON = 4081;
    private static final int ID_VALUE_VIEW = 4082;
    private static final int ID_RIGHT_ICON = 4083;

    private static final byte TYPE_CLOUDSYNC_SETTING = 6;
    private static final byte TYPE_BIND_SETTING = 7;
    private static final byte TYPE_DIVIDER = 4;
}
