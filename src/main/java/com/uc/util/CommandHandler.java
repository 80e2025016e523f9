/*
 * Callback that gets a sub-command and its arguments and returns a string.
 */
package com.uc.util;

public interface CommandHandler {

	public String invoke(String fun, String[] args);

}
