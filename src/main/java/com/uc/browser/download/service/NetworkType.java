/*
 * Network kind RemoteDownloadService stores in networkType: none, Wi-Fi or mobile.
 */
package com.uc.browser.download.service;

enum NetworkType {
	NONE,
	WIFI,
	MOBILE;
}
