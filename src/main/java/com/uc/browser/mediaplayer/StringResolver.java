/*
 * Marker type: a CommandHandler that adds no members of its own.
 */
package com.uc.browser.mediaplayer;

import com.uc.util.CommandHandler;

public interface StringResolver extends CommandHandler{

}
