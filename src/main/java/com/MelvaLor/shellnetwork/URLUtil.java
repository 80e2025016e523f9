package com.MelvaLor.shellnetwork;

import com.MelvaLor.model.SettingKeysDef;
import com.MelvaLor.model.SettingModel;

/**
 * URL checks of the shell.
 */
public final class URLUtil {
	private URLUtil() {
	}

	/** True when url is the help page that the settings name (HelpPagePath). */
	public static boolean isCurHelpPageUrl(String url) {
		String helpPage = SettingModel.getValueByKey(SettingKeysDef.HELP_PAGE_PATH);
		return url != null && helpPage != null && helpPage.length() > 0 && url.equals(helpPage);
	}
}
