/*
 * Value object for one shortcut entry; equality and the hash depend only on itemId.
 */
package com.uc.widget.panel.shortcut;

public final class ShortcutItem {
	private String title;
	private String iconName;
	private String subtitle;
	private String itemId;
	private boolean enabled;
	private boolean cacheable;
	private int clickCount = 0;
		
	public ShortcutItem(String title, String iconName, String subtitle, String itemId) {
		this.title = title;
		this.iconName = iconName;
		this.subtitle = subtitle;
		this.itemId = itemId;
		// Nothing in this class changes enabled, cacheable or clickCount after construction, so
		// they stay true, true and 0.
		this.enabled = true;
		this.cacheable = true;
	}

	public final String getTitle() { 
		return title;
	}

	public final String getIconName() {
		return iconName;
	}

	public final String getSubtitle() {
		return subtitle;
	}
	
	public final String getItemId() { 
		return itemId;
	}
	
	public final int getClickCount() {
		return clickCount;
	}
	
	public final boolean isEnabled() {
		return enabled;
	}
	
	public final boolean isCacheable() {
		return cacheable;
	}
	
	@Override
	public final int hashCode() {
		int result;
		// A null itemId hashes to 31; any other itemId hashes to its own hash plus 31, which
		// matches equals on itemId.
		if (itemId == null)
			result = 0;
		else
			result = itemId.hashCode();
		result += 31;
		return result;
	}

	@Override
	public final boolean equals(Object object) {
		boolean result = true;
		if (this != object) {
			if (object == null) {
				result = false;
			}
			else if (getClass() != object.getClass()) {
				result = false;
			}
			else {
				ShortcutItem shortcutItem = (ShortcutItem) object;
				// Two items with null itemIds are equal, and items that share an itemId are equal
				// even if their titles differ.
				if (itemId == null) {
					if (shortcutItem.itemId != null) {
						result = false;
					}
				}
				else if (!itemId.equals(shortcutItem.itemId)) {
					result = false;
				}
			}
		}
		return result;
	}
};
