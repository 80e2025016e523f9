/*
 * Sites whose sniffer events PlayerStats counts under separate codes.
 */
package com.uc.browser.mediaplayer;

/**
 * 目标网站名称
 * 
 */
public enum SnifferSite {
	Qvod, Youku
}
