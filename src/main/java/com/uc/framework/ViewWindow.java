package com.uc.framework;

/**
 * A module that WindowProvider builds for a module id. BaseMessageHandler is the one
 * implementation, so every controller the provider makes is one.
 */
public interface ViewWindow extends MessageHandler, NotificationListener {
}
