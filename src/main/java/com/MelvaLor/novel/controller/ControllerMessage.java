/*
 * Base for controller messages; type is the code SearchController.onResult switches on.
 */
package com.MelvaLor.novel.controller;

public abstract class ControllerMessage {
    protected int type;

    public ControllerMessage(int type) {
        this.type = type;
    }
}
