/*
 * Service lifecycle states; registering a client with 1006 sets SERVICE_FORGROUND.
 */
package com.uc.browser.download.service;

enum ServiceState {
	SERVICE_IDLE,
	SERVICE_FORGROUND,
	SERVICE_BACKGROUND,
	SERVICE_READY_TO_CLOSE;
}
