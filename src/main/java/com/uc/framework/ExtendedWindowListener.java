package com.uc.framework;

/**
 * A listener for events of Window.
 */
public interface ExtendedWindowListener extends WindowEventListener {

}
