/*
 * Contract for commands that run on a list of items and return an untyped result.
 */
package com.uc.androidaddon;

import java.util.List;

interface ListCommand {

    Object execute(List items);
}
