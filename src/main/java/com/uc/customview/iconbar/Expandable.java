/*
 * Contract for components with expanded and collapsed states and an integer offset.
 */
package com.uc.customview.iconbar;

/**
 * 可展开组件
 */
public interface Expandable {
	public boolean isExpanded();
	
	public int getOffset();
	
	public void setOffset(int offset);
	
	public boolean isCollapsed();
}
