/*
 * Callback the adaptor invokes, with no arguments, when a web item message arrives.
 */
package com.uc.uidl.gen.appcenterwebapp;

public interface AppCenterWebApp$AppCenterWebAppListener {
		public void onWebItemReceived();
	}
