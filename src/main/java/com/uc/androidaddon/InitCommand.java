/*
 * Command that starts identification through the controller's identify and always returns an empty
 * string.
 */
package com.uc.androidaddon;

final class InitCommand implements Command {

	final VideoAddonController addon;

	InitCommand(VideoAddonController controller) {
		addon = controller;
	}

	@Override
	public final String execute(String params[]) {
	    addon.identify();
		return "";
	}

}
