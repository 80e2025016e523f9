/*
 * Callback that receives a state code, such as a StateChangeDispatcher.State value, together with
 * an optional parameter.
 */
package com.MelvaLor.statemonitor;

public abstract interface StateListener {
	public abstract void onStateChanged(int what, Object param);
}
