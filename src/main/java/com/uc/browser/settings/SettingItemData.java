/*
 * Plain holder for one settings row, which SettingItemList turns into a SettingItemView. The
 * two-argument constructor makes a divider that has only an id and a title. The other constructors
 * make ordinary rows; the four-string one fixes id 0 and type 5, passes no values and no icon, and
 * sets forceEnglish.
 */
package com.uc.browser.settings;

public final class SettingItemData
{
	public int itemId;
	public String key;
	public byte type;
	public String value;
	public String summary;
	public String title;
	public String[] values;
	public boolean isDivider;
	public String iconName;
	public boolean showNewFlag;
	public boolean forceEnglish;

	public SettingItemData(int itemId,
						   byte type,
						   String key,
						   String value,
						   String title,
						   String summary,
						   String[] values,
						   String iconName)
	{
		this.itemId = 0;
		showNewFlag = false;
		forceEnglish = false;
		// The earlier zero assignment is overwritten here, so the id passed in is the one kept.
		this.itemId = itemId;
		this.type = type;
		this.key = key;
		this.title = title;
		this.value = value;
		this.summary = summary;
		this.values = values;
		isDivider = false;
		this.iconName = iconName;
	}

	public SettingItemData(int itemId, String title)
	{
		this.itemId = 0;
		showNewFlag = false;
		forceEnglish = false;
		this.itemId = itemId;
		this.title = title;
		isDivider = true;
	}

	public SettingItemData(int itemId,
						   byte type,
						   String key,
						   String value,
						   String title,
						   String summary,
						   String[] values)
	{
		// Delegates with a null icon name, so the row gets no left icon.
		this(itemId, type, key, value, title, summary, values, null);
	}

	public SettingItemData(String key, String value, String title, String summary)
	{
		this(0, (byte)5, key, value, title, summary, null);
		// Set after delegating; SettingItemView then builds a summary line for this row whatever
		// its language check returns.
		forceEnglish = true;
	}
}
