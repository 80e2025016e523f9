/*
 * Contract for commands that take string parameters and return a string result.
 */
package com.uc.androidaddon;

public interface Command {

    String execute(String params[]);
}
