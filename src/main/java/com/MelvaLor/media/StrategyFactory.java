/*
 * Chooses a helper strategy for a new source. A null result means the URI is played directly with
 * the default strategy.
 */
package com.MelvaLor.media;

import com.MelvaLor.media.cache.CachePolicy;
import com.MelvaLor.utils.NetMediaUtils;

public final class StrategyFactory {
	public static PlaybackStrategy create(AssistListener listener, MediaSource src) {
		PlaybackStrategy assist = null;
		try {
			// Applies only below API 19 and only for http or https. A cacheable URI gets
			// CachePlayer; otherwise, below API 17, it gets NetworkPlayer. Any exception also
			// yields null.
			if (NetMediaUtils.getSdkVersion() < 19) {
				String scheme = src.getUri().getScheme();
				if (scheme != null && (scheme.equals("http") || scheme.equals("https"))) {
					if (CachePolicy.canCache(src.getUri().toString())) {
						assist = new CachePlayer(listener, src);
					} else if (NetMediaUtils.getSdkVersion() < 17) {
						assist = new NetworkPlayer(listener, src);
					}
				}
			}
		} catch (Exception e) {
		}
		return assist;
	}
}
