/*
 * Builds the confirmation dialog shown before bookmarks are deleted. Both factory methods create
 * the dialog through the private constructor, assemble up to three lines of text and hand them to
 * setContent. setContent inflates the layout, hides each line that has no text, adds the confirm
 * and cancel buttons and then calls prepare to colour the lines. The third line carries a warning
 * string and is filled only when the build is not international and the account status equals
 * 2002. prepare reads all three TextViews, so it can run only after setContent has assigned them.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.account.AccountDataHelper;
import com.uc.browser.dialog.SimpleDialog;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.CustomDialog;

/**
 * 书签删除确认对话框
 */
public final class BookmarkDeleteDialog extends SimpleDialog
{
    /**
     * Context kept for inflating the content layout in setContent.
     */
    private Context context3;

    private TextView line1;
    private TextView line2;
    private TextView line3;

    /**
     * Both counts are set once by the constructor; itemCount also decides in setContent whether
     * the second line can be shown at all.
     */
    private int bookmarkCount;
    private int itemCount;

    private BookmarkDeleteDialog(Context context, int bookmarkCount, int itemCount)
    {
        super(context);
        this.context3 = context;
        this.bookmarkCount = bookmarkCount;
        this.itemCount = itemCount;
    }

    /**
     * 创建删除确认对话框
     */
    public static SimpleDialog createDeleteDialog(Context context, int bookmarkCount,
            int itemCount)
    {
        BookmarkDeleteDialog bdd = new BookmarkDeleteDialog(context, bookmarkCount, itemCount);
        // 组装content
        String title1 = ThemeManager.getInstance().getResourceProvider().getString(339);
        // First line is string 339, then the bookmark count, then string 340; second line is an
        // asterisk, the item count and string 341. For example bookmarkCount 3 and itemCount 5
        // give "3" between strings 339 and 340, and "*5" followed by string 341.
        String title2 = new StringBuilder(title1).append(bdd.bookmarkCount)
        .append(ThemeManager.getInstance().getResourceProvider().getString(340)).toString();
        String title3 = "*" + bdd.itemCount
        + ThemeManager.getInstance().getResourceProvider().getString(341);
        // Stays null unless both checks below pass, and setContent hides a null third line.
        String title4 = null;
        if (!SettingModel.isInternationalVersion())
        {
            if (AccountDataHelper.getAccountStatus() == 2002)
            {
                title4 = getWarningText();
            }
        }
        bdd.setContent(title2, title3, title4);
        return bdd;
    }

    public static SimpleDialog createSimpleDeleteDialog(Context context, String title)
    {
        // Both counts are 0, so setContent would hide the second line even if text were passed for
        // it.
        BookmarkDeleteDialog bdd = new BookmarkDeleteDialog(context, 0, 0);
        String title3 = null;
        if (!SettingModel.isInternationalVersion())
        {
            if (AccountDataHelper.getAccountStatus() == 2002)
            {
                title3 = getWarningText();
            }
        }
        bdd.setContent(title, null, title3);
        return bdd;
    }

    /**
     * 设置对话框内容
     */
    private void setContent(String title1, String title2, String title3)
    {
        View contentView = LayoutInflater.from(context3).inflate(
                R.layout.bookmark_delete_dialog_content, null);

        line1 = (TextView) contentView.findViewById(R.id.bmk_delete_dlg_line1);
        // GONE rather than INVISIBLE, so a missing line takes no space in the dialog.
        if (!TextUtils.isEmpty(title1))
        {
            line1.setText(title1);
        }
        else
        {
            line1.setVisibility(View.GONE);
        }

        line2 = (TextView) contentView.findViewById(R.id.bmk_delete_dlg_line2);
        // The second line needs both text and a positive itemCount, so a dialog from
        // createSimpleDeleteDialog never shows it.
        if (!TextUtils.isEmpty(title2) && itemCount > 0)
        {
            line2.setText(title2);
        }
        else
        {
            line2.setVisibility(View.GONE);
        }

        line3 = (TextView) contentView.findViewById(R.id.bmk_delete_dlg_line3);
        if (!TextUtils.isEmpty(title3))
        {
            line3.setText(title3);
        }
        else
        {
            line3.setVisibility(View.GONE);
        }

        getWrapper().addCenteredRow();
        getWrapper().addView(contentView);

        String yesLabel = ThemeManager.getInstance().getResourceProvider().getString(358);
        String noLabel = ThemeManager.getInstance().getResourceProvider().getString(261);
        setButtonLabels(yesLabel, noLabel);
        getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        // Must come after the three TextViews are assigned above, because prepare colours them
        // directly.
        prepare();
    }

    /**
     * @return 警告内容
     */
    private static String getWarningText()
    {
        return ThemeManager.getInstance().getResourceProvider().getString(342);
    }

    @Override
    public final void prepare()
    {
        // The first two lines share the regular dialog text colour and the warning line uses its
        // own colour key; calling prepare again re-reads both from the current theme.
        int textColor =
                ThemeManager.getInstance().getResourceProvider().getColor("dialog_text_color");
        line1.setTextColor(textColor);
        line2.setTextColor(textColor);
        textColor =
                ThemeManager.getInstance().getResourceProvider().getColor(
                        "dialog_cloudsynctip_text_color");
        line3.setTextColor(textColor);
    }
}
