package com.uc.addon.sdk;

/**
 * What an add-on hands back for one of its extensions: an action run on a click, or a receiver of
 * events.
 */
public interface AddonHandler {
}
