/*
 * Routes cookie reads and writes to one of two CookieManager singletons, chosen on each call by
 * AppState.isUcCore: the com.MelvaLor.webkit one when it is set, otherwise android.webkit's.
 */
package com.MelvaLor.model;

import com.uc.AppState;

public class CookieManagerAdpater
{
	private static CookieManagerAdpater mCookieManager = null;
	
	/**
	 * Created lazily; synchronized so that concurrent first calls share one instance.
	 */
	public synchronized static CookieManagerAdpater getInstance()
	{
		if (mCookieManager == null)
		{
			mCookieManager = new CookieManagerAdpater();
		}
		
		return mCookieManager;
	}
	
	public void setCookie(String url, String value)
	{
		if (AppState.isUcCore)
		{
			com.MelvaLor.webkit.CookieManager.getInstance().setCookie(url, value);
		}
		else
		{
			android.webkit.CookieManager.getInstance().setCookie(url, value);
		}

	}
	
	public String getCookie(String url)
	{
		if (AppState.isUcCore)
		{
			return com.MelvaLor.webkit.CookieManager.getInstance().getCookie(url);
		}
		else
		{
			return android.webkit.CookieManager.getInstance().getCookie(url);
		}
	}
}
