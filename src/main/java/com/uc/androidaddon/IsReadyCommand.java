/*
 * Ignores its parameters and answers the controller's getVideoState value, converted with
 * String.valueOf.
 */
package com.uc.androidaddon;

final class IsReadyCommand implements Command {

    final VideoAddonController addon;

    IsReadyCommand(VideoAddonController controller) {
        addon = controller;
    }

    @Override
    public final String execute(String params[]) {
        return String.valueOf(addon.getVideoState());
    }
}
