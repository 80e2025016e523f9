/*
 * Holds one name string: setName stores it and getLanguage returns it.
 */
package com.uc.addon.engine;

public final class AddonName
{
	
	private String name;
	
	
	public final String getLanguage()
	{
		return name;
	}

	public final void setName(final String name)
	{
		this.name = name;
	}

}
