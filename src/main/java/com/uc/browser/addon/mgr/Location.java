package com.uc.browser.addon.mgr;

/**
 * A place a recommended add-on is offered: name holds the intent filter XML of the place,
 * category groups places for the recommendation cooldown.
 */
public final class Location {
    public String name;
    public String category;
}
