/*
 * Handler choices accepted by HandlerFactory; only M8 selects encryption.
 */
package com.uc.security;

public enum ModelType {
    NONE, M8;

    private ModelType() {
    }
}
