/*
 * Shows two toggle rows that mirror two BookshelfManager switches. initialize builds the rows and
 * loads their states with refreshValues. It then attaches this panel as their check callback,
 * applies the theme and positions the panel. Checking or unchecking a row writes that row's
 * switch, then notifies the ShelfEditListener if one is set.
 */
package com.MelvaLor.novel.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.views.bookshelf.ShelfEditListener;
import com.uc.framework.AbstractPanel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel shows the buttons to turn on or turn off the settings
 */
public final class NovelSettingsPanel extends AbstractPanel implements SettingCheckCallback {

    public NovelSettingsPanel(Context context) {
        super(context);
        initialize();
    }

    private void initialize() {
        ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();

        toolbarHeight = (int) resources.getDimension(R.dimen.toolbar_height);
        itemHeight = (int) resources.getDimension(R.dimen.novel_bookshelf_settingitemheight);
        
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);

        String operationString = resources.getString(175);
        String sortString = resources.getString(176);
        String checkStart = resources.getString(177);
        String checkEnd = resources.getString(178);

        // Each row gets a fixed id, 1000 or 1001, which onChecked and onUnchecked use to tell the
        // rows apart, plus two strings from ids 175 to 178.
        firstItem = new SettingItemView(getContext(), firstItemId, operationString, sortString);
        secondItem = new SettingItemView(getContext(), secondItemId, checkStart, checkEnd);

        items.add(firstItem);
        items.add(secondItem);

        // States are loaded before setOnCheckedListener is attached below, so setting them cannot
        // reach onChecked or onUnchecked through this panel.
        refreshValues();

        LinearLayout.LayoutParams itemLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
        for (int i = 0; i < items.size(); ++i) {
            SettingItemView item = (SettingItemView) items.get(i);
            item.setOnCheckedListener(this);
            container.addView(item.getView(), itemLayout);
            // Only the last row hides its divider, so no line shows under the bottom row.
            if (i == items.size() - 1) {
                item.hideDivider();
            }

        }

        setContentView(container);

        onThemeChanged();
        resizeToScreenWidth();
    }


    @Override
    public void resizeToScreenWidth() {
        if (null != container) {
            int padding_bottom = container.getPaddingBottom();
            int padding_top = container.getPaddingTop();
            // Places the panel's top two rows plus vertical padding above the toolbar. For
            // example, screen 1920, toolbar 150, padding 0 and rows of 120 give y = 1920 - 150 -
            // 240 = 1530. The factor 2 matches the two rows added in initialize.
            setPosition(0, Utilities.screenHeight - toolbarHeight - padding_bottom - padding_top - itemHeight * 2);
        }
    }

    @Override
    public void onChecked(int id) {
        switch (id) {
        // The first row notifies onEnterEdit and the second onExitEdit, whether checked or
        // unchecked. The switch is always written before the listener runs.
        case firstItemId:
            BookshelfManager.getInstance().setFirstAttrSwitch(true);
            if(null != listener) listener.onEnterEdit();
            break;

        case secondItemId:
            BookshelfManager.getInstance().setSecondAttrSwitch(true);
            if(null != listener) listener.onExitEdit();
            break;
        default:
            break;
        }
    }

    @Override
    public void onUnchecked(int id) {
        switch (id) {
        case firstItemId:
            BookshelfManager.getInstance().setFirstAttrSwitch(false);
            if(null != listener) listener.onEnterEdit();
            break;

        case secondItemId:
            BookshelfManager.getInstance().setSecondAttrSwitch(false);
            if(null != listener) listener.onExitEdit();
            break;
        default:
            break;
        }
    }

    @Override
    public void onThemeChanged() {
        if (container != null) {
            ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
            
            container.setBackgroundColor(ResourceProvider.getColor("novel_bookshelf_toolbar_bg_color"));
        }

        if (items != null) {
            for (SettingItemView item : (List<SettingItemView>) items) {
                item.applyTheme();
            }
        }

    }


    public void refreshValues() {
        if (secondItem != null) {
            // Only secondItem is null-checked; firstItem is assigned just before it in initialize,
            // so both exist here.
            firstItem.setChecked(BookshelfManager.getInstance().getFirstAttrSwitch());
            secondItem.setChecked(BookshelfManager.getInstance().getSecondAttrSwitch());
        }
    }

    public void setListener(ShelfEditListener listener) {
        this.listener = listener;
    }

    private ShelfEditListener listener;
    private LinearLayout container;

    private SettingItemView firstItem;
    private SettingItemView secondItem;

    private List items = new ArrayList();
    private int toolbarHeight;
    private int itemHeight;

    /**
     * Constant-initialized final ints are compile-time constants, which lets them serve as the
     * case labels in onChecked and onUnchecked.
     */
    private final int firstItemId = 1000;
    private final int secondItemId = 1001;
}
