/*
 * Gets a resource key and type when ResourceManager misses a cached value.
 */
package com.MelvaLor.webkit;

public interface StateChangeListener {

	public void onStateChanged(String msg, int type);
}
