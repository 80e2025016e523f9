/*
 * Five kinds of request that a MediaRequest can be tagged with through setRequestType.
 */
package com.uc.browser.mediaplayer;

public enum RequestType {
	EPISODES, FLV,ADD_FAV,UPDATE_FAV,SNIFF
}
