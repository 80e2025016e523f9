/*
 * Builds and shows a context menu for one FileEntry and turns the chosen item into a
 * FileActionHandler action. onToolbarAction stores the entry in selectedFile, fills the shared
 * builder with items chosen by directory flag and type, and shows the menu with this object as
 * listener. onContextMenuItemClick later reads selectedFile, so a click acts on the entry from the
 * most recent onToolbarAction call. Item ids 20070 to 20080 link the two methods and must match in
 * both.
 */
package com.uc.browser.filemanager.app;

import com.uc.browser.filemanager.model.FileEntry;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.contextmenu.ContextMenuBuilder;
import com.uc.widget.contextmenu.ContextMenuItem;

public final class FileContextMenu extends DefaultWindowListener
{
    private OperationListener callback;
    private int        viewMode;
    private FileEntry  selectedFile; // The selected single item (transfered to action handler)
    private FileActionHandler actionHandler;

    public FileContextMenu(OperationListener callback, int viewMode)
    {
        this.callback = callback;
        this.viewMode = viewMode;
        // mContext and mDispatcher are passed as they are at construction; the handler keeps those
        // references and does not see later reassignments of the inherited fields.
        this.actionHandler = new FileActionHandler(mContext, this.mDispatcher, this.callback, this.viewMode);
    }

    public final void onToolbarAction(FileEntry fileEntry)
    {

        ThemeManager.getInstance().getResourceProvider();
        // Stored before the menu is built, including when the method returns early for a directory
        // in view mode 101.
        this.selectedFile = fileEntry;
        ContextMenuBuilder menu = this.getContextMenuManager().getBuilder();
        // The builder comes from the shared context menu manager, so items from an earlier menu
        // are cleared first.
        menu.clear();

        if (fileEntry.isDirectory())
        {
            // In view mode 101 a directory gets no menu at all, because the method returns before
            // show.
            if (this.viewMode == 101)
            {
                return;
            }
            else
            {
                ThemeManager.getInstance().getResourceProvider();
                // Directory items: 549 leads to the delete prompt (action 3), 550 to
                // showSetAsDialog, and 551 to file info (action 2).
                menu.addItem(ResourceProvider.getString(549), 20070);
                ThemeManager.getInstance().getResourceProvider();
                menu.addItem(ResourceProvider.getString(550), 20071);
                ThemeManager.getInstance().getResourceProvider();
                menu.addItem(ResourceProvider.getString(551), 20072);
            }
        }
        else
        {
            // Every file type gets 552, 553, 554 and 555: delete prompt, showSetAsDialog, share
            // and info. Type 3 adds 558 for the ringtone chooser (action 6). Type 4 adds 556 for
            // action 7 and 557 for the SGActivity editor (action 9). Types 1, 6 and any other
            // value get the same four items.
            switch (fileEntry.getType())
            {
                case 1 :
                    menu.addItem(ResourceProvider.getString(552), 20073);
                    menu.addItem(ResourceProvider.getString(553), 20074);
                    menu.addItem(ResourceProvider.getString(554), 20075);
                    menu.addItem(ResourceProvider.getString(555), 20076);
                    break;
                case 3 :
                    menu.addItem(ResourceProvider.getString(552), 20073);
                    menu.addItem(ResourceProvider.getString(553), 20074);
                    menu.addItem(ResourceProvider.getString(558), 20080);
                    menu.addItem(ResourceProvider.getString(554), 20075);
                    menu.addItem(ResourceProvider.getString(555), 20076);
                    break;
                case 4 :
                    menu.addItem(ResourceProvider.getString(552), 20073);
                    menu.addItem(ResourceProvider.getString(553), 20074);
                    menu.addItem(ResourceProvider.getString(556), 20077);
                    menu.addItem(ResourceProvider.getString(557), 20078);
                    menu.addItem(ResourceProvider.getString(554), 20075);
                    menu.addItem(ResourceProvider.getString(555), 20076);
                    break;
                case 6 :
                    menu.addItem(ResourceProvider.getString(552), 20073);
                    menu.addItem(ResourceProvider.getString(553), 20074);
                    menu.addItem(ResourceProvider.getString(554), 20075);
                    menu.addItem(ResourceProvider.getString(555), 20076);
                    break;
                default :
                    menu.addItem(ResourceProvider.getString(552), 20073);
                    menu.addItem(ResourceProvider.getString(553), 20074);
                    menu.addItem(ResourceProvider.getString(554), 20075);
                    menu.addItem(ResourceProvider.getString(555), 20076);
                    break;
            }
        }

        // Shown with this as listener, so the chosen item arrives in onContextMenuItemClick.
        this.getContextMenuManager().show(this);
    }

    // 菜单操作响应
    @Override
    public final void onContextMenuItemClick(ContextMenuItem item, Object object)
    {
        // Superclass handling runs first, before any dialog or activity is started.
        super.onContextMenuItemClick(item, object);

        switch (item.getItemId())
        {
            // 20070 and 20073 share action 3, and 20072 and 20076 both end in sendFileInfo, since
            // actions 2 and 1 behave the same.
            case 20070 :
                this.actionHandler.dispatchAction(3, selectedFile);
                break;
            case 20071 :
                // Passes null as the parent entry; showSetAsDialog forwards it to its listeners.
                FileActionHandler.showSetAsDialog(this.selectedFile, 
                        null, 
                        this.mContext, 
                        this.viewMode, 
                        this.callback, 
                        this.mDispatcher);
                break;
            case 20072 :
                this.actionHandler.dispatchAction(2, selectedFile);
                break;
            case 20073 :
                this.actionHandler.dispatchAction(3, selectedFile);
                break;
            case 20074 :
                FileActionHandler.showSetAsDialog(this.selectedFile, 
                        null, 
                        this.mContext, 
                        this.viewMode, 
                        this.callback, 
                        this.mDispatcher);
                break;
            case 20075 :
                this.actionHandler.dispatchAction(5, selectedFile);
                break;
            case 20076 :
                this.actionHandler.dispatchAction(1, selectedFile);
                break;
            case 20077 :
                this.actionHandler.dispatchAction(7, selectedFile);
                break;
            case 20078 :
                this.actionHandler.dispatchAction(9, selectedFile);
                break;
            case 20079 :
                this.actionHandler.dispatchAction(8, selectedFile);
                break;
            case 20080 :
                this.actionHandler.dispatchAction(6, selectedFile);
                break;
            default :
                break;
        }
    }
}
