/*
 * Marker type for the data argument of onAction; controllers test it against its sub-interfaces.
 */
package com.MelvaLor.novel.controller;

public interface ControllerData {
}
