/*
 * Maps a ModelType to a SecurityHandler: M8 gives an EncryptHandler, while null, NONE and any
 * other value give a PlainHandler that leaves content unencrypted.
 */
package com.uc.security;

public final class HandlerFactory {

    public static SecurityHandler createHandler(ModelType modelType) {
        if (modelType == null || modelType == ModelType.NONE) {
            return new PlainHandler();
        }
        SecurityHandler handler = null;
        switch (modelType) {
            case M8 : {
                handler = new EncryptHandler();
                break;
            }
            default : {
                handler = new PlainHandler();
                break;
            }
        }
        return handler;
    }
}
