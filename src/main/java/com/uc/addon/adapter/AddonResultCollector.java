package com.uc.addon.adapter;

import android.content.IntentFilter;
import android.os.PatternMatcher;

import com.uc.browser.addon.mgr.Location;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the intent filters of an add-on's locations: each pathPattern data entry goes to the
 * extension list, each prefix data entry to the URL prefix list.
 */
public final class AddonResultCollector extends AddonDispatcher
    implements ResultCallback
{
    @Override
    public final void onResults(ArrayList locations, List extensions, List prefixes)
    {
        if (locations == null)
            return;
        Iterator iterator = locations.iterator();
        while (iterator.hasNext())
        {
            IntentFilter filter = parseIntentFilter(((Location) iterator.next()).name);
            if (filter == null)
                continue;
            int count = filter.countDataPaths();
            for (int i = 0; i < count; i++)
            {
                PatternMatcher matcher = filter.getDataPath(i);
                if (matcher.getType() == PatternMatcher.PATTERN_SIMPLE_GLOB)
                    extensions.add(matcher.getPath());
                else if (matcher.getType() == PatternMatcher.PATTERN_PREFIX)
                    prefixes.add(matcher.getPath());
            }
        }
    }
}
