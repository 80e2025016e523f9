/*
 * Base for the window's states: switchState releases the old one before applying the new one, and
 * button clicks call onClick.
 */
package com.uc.browser.upgrade;

abstract class UpgradeState {
	protected UpgradeRequest info;
	public void onClick(){
	}
	public abstract void applyState();
	public void release(){
	}
	
	UpgradeState(UpgradeWindow owner) {
		this.owner = owner;
	}
	
	UpgradeState(UpgradeWindow owner, byte unused) {
		this(owner);
	}
	
	final UpgradeWindow owner;
}
