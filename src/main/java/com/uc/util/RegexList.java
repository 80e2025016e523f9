/*
 * Holds a set of regular-expression strings and tells whether any of them is found in a subject.
 */
package com.uc.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public final class RegexList
{
	private List patterns = new ArrayList();
	
	public boolean matches(String subject)
	{
		boolean matched = false;
		if (null != subject && patterns.size() > 0)
		{
			Iterator patternIterator = patterns.iterator();
			while (patternIterator.hasNext())
			{
				String pattern = (String) patternIterator.next();
				// The pattern is compiled again on every call. find accepts a match anywhere in
				// the subject, and the loop stops at the first hit.
				matched = Pattern.compile(pattern).matcher(subject).find();
				if (matched)
					break;
			}
		}
		
		return matched;
	}
	
	public void addPattern(String pattern)
	{
		// Empty and duplicate patterns are skipped. A pattern that is not valid regex is still
		// stored and fails only inside matches.
		if (!TextUtils.isEmpty(pattern) && !patterns.contains(pattern))
			patterns.add(pattern);
	}
	
	public boolean hasPatterns()
	{
		return patterns.size() > 0;
	}
}
