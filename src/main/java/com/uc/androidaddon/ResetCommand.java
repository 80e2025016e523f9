package com.uc.androidaddon;

final class ResetCommand implements Command {

	final VideoAddonController addon;

	ResetCommand(VideoAddonController controller) {
		addon = controller;
	}

	@Override
	public final String execute(String params[]) {
	    // Restarts identification; params are ignored and the reply is always empty.
	    addon.identify();
		return "";
	}

}
