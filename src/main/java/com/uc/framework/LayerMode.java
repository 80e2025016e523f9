/*
 * Tells BaseWindow.initLayers which layers to build around the base layer.
 */
package com.uc.framework;

public enum LayerMode {
	ONLY_USE_BASE_LAYER, USE_BASE_AND_BAR_LAYER, USE_ALL_LAYER;
}
