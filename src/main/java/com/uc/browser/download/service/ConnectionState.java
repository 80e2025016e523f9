/*
 * Connection phases RemoteServiceClient moves through: idle, awaiting binding, then bound.
 */
package com.uc.browser.download.service;

enum ConnectionState {
	CONNECTION_IDLE,
	CONNECTION_CONNECTED,
	CONNECTION_WAITING;
}
