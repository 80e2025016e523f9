/*
 * Relays the settings panel's edit callbacks to the window, which forwards them: entering edit
 * calls sendEnterEditCommand, leaving edit calls sendExitEditCommand.
 */
package com.MelvaLor.novel.views.bookshelf;

final class PanelCallbackImpl implements ShelfEditListener {
    final BookshelfWindow owner;

    PanelCallbackImpl(BookshelfWindow window) {
        owner = window;
    }

    @Override
    public final void onEnterEdit() {
        owner.sendEnterEditCommand();
    }

    @Override
    public final void onExitEdit() {
        owner.sendExitEditCommand();
    }
}
