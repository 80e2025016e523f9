/*
 * One recorded setting change: its key, with its old and new value strings.
 */
package com.uc.browser.settings;

final class PendingChange
{
	final StatsOptionManager owner;
	
    String key;
    String oldValue;
    String newValue;
	
    PendingChange(StatsOptionManager manager)
    {
		owner = manager;
	}
}
