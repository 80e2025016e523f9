/*
 * Fixed User-Agent text that embeds the device's Android release string.
 */
package com.MelvaLor.media;

import android.os.Build;

public final class UserAgent{
	public static final String USER_AGENT =
		"SamplePlayer/1.0.0 (Linux;Android " + Build.VERSION.RELEASE + ")";	
}
