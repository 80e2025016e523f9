/*
 * Groups setting keys that share one stat code, held by StatsOptionManager.
 */
package com.uc.browser.settings;

import java.util.ArrayList;
import java.util.List;

final class StatGroup
{
	final StatsOptionManager owner;
	
    String statCode;
    List keys;

    StatGroup(StatsOptionManager manager)
    {
		owner = manager;
		keys = new ArrayList();
	}
}
