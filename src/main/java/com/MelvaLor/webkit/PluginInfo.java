package com.MelvaLor.webkit;

/**
 * Plain data holder; every field is null until assigned.
 */
public final class PluginInfo {

	public String pluginName;

	/**
	 * Mimetype of this plugin.
	 */
	public String mimeType;

	/**
	 * Mimetype description of this plugin.
	 */
	public String mimeDescription;
}
