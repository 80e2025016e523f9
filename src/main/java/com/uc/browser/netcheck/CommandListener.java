/*
 * Callback that SecurityScanController implements to receive a command string together with a
 * numeric command id.
 */
package com.uc.browser.netcheck;

interface CommandListener
{
	public void handleCommand(String command, int commandId);
}
