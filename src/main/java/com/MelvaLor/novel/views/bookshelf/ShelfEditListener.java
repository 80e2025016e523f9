/*
 * Callbacks for entering and leaving the shelf's edit mode.
 */
package com.MelvaLor.novel.views.bookshelf;

public interface ShelfEditListener {

	public abstract void onEnterEdit();
	public abstract void onExitEdit();

}
