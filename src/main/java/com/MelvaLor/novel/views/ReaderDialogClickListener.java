/*
 * Button handler for the dialog opened by scrollToBottom. The yes button forwards command 117 from
 * the owning page, and every button returns false.
 */
package com.MelvaLor.novel.views;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class ReaderDialogClickListener implements ClickInterceptor
{
	final NovelReaderPage owner;

	ReaderDialogClickListener(NovelReaderPage p)
    {
        owner = p;
    }

    @Override
	public final boolean handleClick(CustomDialog customdialog, int i)
    {
        if (CustomDialog.yesButtonId == i)
            owner.forwardCommand(5, 117, owner);
        return false;
    }
}
