/*
 * Title and id of one FreeMenu entry, fixed at construction; the id becomes the item view's id.
 */
package com.uc.widget;

public final class FreeMenuItem {

    private String title;

    private int id;

    public FreeMenuItem(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public final String getTitle() {
        return title;
    }

    public final int getId() {
        return id;
    }
}
